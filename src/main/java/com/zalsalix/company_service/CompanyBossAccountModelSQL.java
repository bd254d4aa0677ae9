/*
 * Reads and writes rows of the company_boss_account table on SQL Server through JDBC, copying
 * columns to and from CompanyBossAccount objects. Callers reach it through getInstance, which
 * lazily builds one shared instance holding only a logger, so calls share no other state. Each
 * data method takes a fresh connection from SQLConnFactory, runs one batch starting with SET
 * NOCOUNT ON, reads the first result and closes everything in finally. Errors are logged, not
 * thrown; the returned code tells the outcome, with -1 covering a missing connection, a caught
 * exception and, for single-row lookups, no matching row.
 */
package com.zalsalix.company_service;

import com.zalsalix.common.PagingInfo;
import com.zalsalix.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyBossAccountModelSQL implements CompanyBossAccountModel {

    /**
     * Shared instance, null until the first getInstance call and assigned only while createLock_
     * is held.
     */
    private static CompanyBossAccountModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each building one. The unlock sits
     * in finally so a failing constructor still releases the lock; an IOException passes to the
     * caller, and the factory turns it into null.
     */
    public static CompanyBossAccountModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CompanyBossAccountModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    @Override
    public long insert(CompanyBossAccount companybossaccount) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // SET NOCOUNT ON suppresses the INSERT's row-count message, so executeQuery
                // receives the following SELECT as its first result rather than an update count.
                cs = connection.prepareStatement("SET NOCOUNT ON;  "
                        + "if(not exists(select * from company_boss_account where phone_number = ? "
                        + "  )) \n "
                        + " begin "
                        + " \n     insert into company_boss_account ( "
                        + " \n     [company_id] "
                        + " \n     ,[area_code] "
                        + " \n     ,[phone_number] "
                        + " \n     ,[account_name] "
                        + " \n     ,[created_date] "
                        + " \n     ,[created_by_id] "
                        + " \n     ,[created_by_name] "
                        + " \n     ,[account_type])"
                        + " \n     values (?,?,?,?,?,?,?,?); "
                        + " \n     SELECT SCOPE_IDENTITY() as result,'' as company_name ; "
                        + " \n end "
                        + " \n else "
                        + " \n begin "
                        + " \n     select top 1 "
                        + " \n         -2 as result, "
                        + " \n         c.company_name "
                        + " \n     from company_boss_account c1"
                        + " \n     left join company as c on c1.company_id = c.company_id "
                        + " \n     where c1.phone_number = ? ;"
                        + " \n end "
                        + " \n ");
                // Placeholders fill in text order: 1 is the phone for the exists check, 2 to 9 the
                // eight inserted columns (phone again at 4), 10 the phone for the duplicate
                // lookup; adding a column shifts every later index.
                int count = 1;
                cs.setString(count++, companybossaccount.getPhoneNumber());
                cs.setLong(count++, companybossaccount.getCompanyId());
                cs.setString(count++, companybossaccount.getAreaCode());
                cs.setString(count++, companybossaccount.getPhoneNumber());
                cs.setString(count++, companybossaccount.getAccountName());
                cs.setString(count++, companybossaccount.getCreatedDate());
                cs.setLong(count++, companybossaccount.getCreatedById());
                cs.setString(count++, companybossaccount.getCreatedByName());
                cs.setInt(count++, companybossaccount.getAccountType());
                cs.setString(count++, companybossaccount.getPhoneNumber());
                rs = cs.executeQuery();
                if (rs.next()) {
                    // Both branches put their code in the first column, the new id or -2, so one
                    // read serves either path.
                    uid = rs.getInt(1);
                    companybossaccount.setCompanyName(rs.getString(2));
                }
            }
        } catch (SQLException ex) {
            logger.error("CompanyBossAccountModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Closes in reverse order of acquisition, on success and failure alike.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public long updateByID(CompanyBossAccount companybossaccount) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // Same NOCOUNT reason as insert: otherwise the UPDATE's row count would come first
                // and executeQuery would not see the SELECT.
                cs = connection.prepareStatement("SET NOCOUNT ON ; "
                        + "    if(not exists(select * from company_boss_account where phone_number = ? and company_boss_account_id <> ? ))  "
                        + "     begin  "
                        + "         update company_boss_account  "
                        + "             set  "
                        + "             [company_id] = ?  "
                        + "             ,[area_code] = ?  "
                        + "             ,[phone_number] = ?  "
                        + "             ,[account_name] = ?  "
                        + "             ,[created_date] = ?  "
                        + "             ,[created_by_id] = ?  "
                        + "             ,[created_by_name] = ?  "
                        + "             ,[account_type] = ?    "
                        + "             where company_boss_account_id = ? ;  "
                        + "             SELECT 1 as result;"
                        + "           end "
                        + "             else "
                        + "             select -2 as result "
                        + " ");
                // Binding order: 1 phone and 2 id for the exists check, 3 to 10 the new values, 11
                // the id in WHERE. created_date and the creator fields are overwritten too, so
                // callers must pass the stored values to keep them.
                int count = 1;
                cs.setString(count++, companybossaccount.getPhoneNumber());
                cs.setLong(count++, companybossaccount.getCompanyBossAccountId());
                cs.setLong(count++, companybossaccount.getCompanyId());
                cs.setString(count++, companybossaccount.getAreaCode());
                cs.setString(count++, companybossaccount.getPhoneNumber());
                cs.setString(count++, companybossaccount.getAccountName());
                cs.setString(count++, companybossaccount.getCreatedDate());
                cs.setLong(count++, companybossaccount.getCreatedById());
                cs.setString(count++, companybossaccount.getCreatedByName());
                cs.setInt(count++, companybossaccount.getAccountType());
                cs.setLong(count++, companybossaccount.getCompanyBossAccountId());
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("CompanyBossAccountModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int deleteByID(String company_boss_account_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement(" SET NOCOUNT ON; "
                        + " delete company_boss_account " + " where [company_boss_account_id] = ? ; "
                        + " SELECT 1 as result;");
                cs.setString(1, company_boss_account_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("CompanyBossAccountModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectByID(String company_boss_account_id, CompanyBossAccount companybossaccount) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; " + "select * from company_boss_account where [company_boss_account_id] = ?");
                cs.setString(1, company_boss_account_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    companybossaccount.setCompanyBossAccountId(rs.getLong("company_boss_account_id"));
                    companybossaccount.setCompanyId(rs.getLong("company_id"));
                    companybossaccount.setAreaCode(rs.getString("area_code"));
                    companybossaccount.setPhoneNumber(rs.getString("phone_number"));
                    companybossaccount.setAccountName(rs.getString("account_name"));
                    companybossaccount.setCreatedDate(rs.getString("created_date"));
                    companybossaccount.setCreatedById(rs.getLong("created_by_id"));
                    companybossaccount.setCreatedByName(rs.getString("created_by_name"));
                    companybossaccount.setAccountType(rs.getInt("account_type"));
                    uid = 1;
                }
            }

        } catch (Exception ex) {
            logger.error("CompanyBossAccountModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectByCellPhone(String phone_number, String account_type, CompanyBossAccount companybossaccount) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement(
                        " SET NOCOUNT ON; \n "
                        + " select top 1 * \n "
                        + " from company_boss_account \n "
                        + " where  [phone_number] = ? and account_type = ? \n "
                        + " ");
                cs.setString(1, phone_number);
                cs.setString(2, account_type);
                rs = cs.executeQuery();
                if (rs.next()) {
                    companybossaccount.setCompanyBossAccountId(rs.getLong("company_boss_account_id"));
                    companybossaccount.setCompanyId(rs.getLong("company_id"));
                    companybossaccount.setAreaCode(rs.getString("area_code"));
                    companybossaccount.setPhoneNumber(rs.getString("phone_number"));
                    companybossaccount.setAccountName(rs.getString("account_name"));
                    companybossaccount.setCreatedDate(rs.getString("created_date"));
                    companybossaccount.setCreatedById(rs.getLong("created_by_id"));
                    companybossaccount.setCreatedByName(rs.getString("created_by_name"));
                    companybossaccount.setAccountType(rs.getInt("account_type"));
                    uid = 1;
                }
            }

        } catch (Exception ex) {
            logger.error("CompanyBossAccountModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAll(CompanyBossAccount obj, List<CompanyBossAccount> listCompanyBossAccount) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            int count = 1;
            // Company id and type are numbers turned into text and placed straight into the SQL,
            // so nothing is bound before executing.
            String sql = " SET NOCOUNT ON; \n "
                    + " select * \n "
                    + " from  company_boss_account \n "
                    + " where company_id = " + String.valueOf(obj.getCompanyId()) + " \n ";
            // Account type 0 or less means no type filter; type 2 adds "and account_type = 2".
            if (obj.getAccountType() > 0) {
                sql += " and account_type = " + String.valueOf(obj.getAccountType()) + " \n ";
            }
            sql += " order by account_type desc,account_name asc; \n ";
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement(sql);
                rs = cs.executeQuery();
                while (rs.next()) {
                    CompanyBossAccount companybossaccount = new CompanyBossAccount();
                    companybossaccount.setCompanyBossAccountId(rs.getLong("company_boss_account_id"));
                    companybossaccount.setCompanyId(rs.getLong("company_id"));
                    companybossaccount.setAreaCode(rs.getString("area_code"));
                    companybossaccount.setPhoneNumber(rs.getString("phone_number"));
                    companybossaccount.setAccountName(rs.getString("account_name"));
                    companybossaccount.setCreatedDate(rs.getString("created_date"));
                    companybossaccount.setCreatedById(rs.getLong("created_by_id"));
                    companybossaccount.setCreatedByName(rs.getString("created_by_name"));
                    companybossaccount.setAccountType(rs.getInt("account_type"));
                    listCompanyBossAccount.add(companybossaccount);
                }
                // Reached after the loop even with zero rows, so 1 means the query ran, not that
                // anything was found.
                uid = 1;
            }

        } catch (Exception ex) {
            logger.error("CompanyBossAccountModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAll(CompanyBossAccount obj, String page_size, String page_index, List<CompanyBossAccount> listCompanyBossAccount, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            int count = 1;
            // Bounds are exclusive row numbers. Example: page_size 10, page_index 3 gives Lower 20
            // and Upper 31, so rows 21 to 30 come back; page_index 1 gives rows 1 to 10.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;
            String sql = " SET NOCOUNT ON; \n "
                    + " select t.* \n "
                    + " from ( \n "
                    + "     select \n "
                    + "         ROW_NUMBER() OVER (ORDER BY c.account_type desc, c.account_name asc ) as stt, \n "
                    + "         c.* \n "
                    + "     from  company_boss_account as c \n "
                    + "     where \n "
                    + "         c.company_id = " + String.valueOf(obj.getCompanyId()) + " \n ";
            if (obj.getAccountType() > 0) {
                sql += ""
                        + "        and account_type = " + String.valueOf(obj.getAccountType()) + " \n ";
            }
            // A second statement counts the same company and type filter, so totals match the rows
            // being paged; both filters must change together. total_pages is rows divided by
            // page_size rounded up: 25 rows with page_size 10 gives ceiling(2.5) = 3. page_size
            // goes into the SQL text as given.
            sql += " ) as t \n "
                    + " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                    + " select ceiling(cast(count(c.company_boss_account_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.company_boss_account_id) as total_rows "
                    + " from company_boss_account as c \n "
                    + " where c.company_id = " + String.valueOf(obj.getCompanyId()) + " \n ";
            if (obj.getAccountType() > 0) {
                sql += ""
                        + "      and c.account_type = " + String.valueOf(obj.getAccountType()) + " \n ";
            }
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement(sql);
                // execute is used instead of executeQuery because the batch yields two result
                // sets; it returns true when the first result is a row set, which SET NOCOUNT ON
                // makes it here.
                boolean kq = cs.execute();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        CompanyBossAccount companybossaccount = new CompanyBossAccount();
                        companybossaccount.setCompanyBossAccountId(rs.getLong("company_boss_account_id"));
                        companybossaccount.setCompanyId(rs.getLong("company_id"));
                        companybossaccount.setAreaCode(rs.getString("area_code"));
                        companybossaccount.setPhoneNumber(rs.getString("phone_number"));
                        companybossaccount.setAccountName(rs.getString("account_name"));
                        companybossaccount.setCreatedDate(rs.getString("created_date"));
                        companybossaccount.setCreatedById(rs.getLong("created_by_id"));
                        companybossaccount.setCreatedByName(rs.getString("created_by_name"));
                        companybossaccount.setAccountType(rs.getInt("account_type"));
                        listCompanyBossAccount.add(companybossaccount);
                    }
                    // getMoreResults moves to the totals and, by JDBC default, closes the page
                    // result set, so only the last rs is left for finally to close.
                    if (cs.getMoreResults()) {
                        rs = cs.getResultSet();
                        while (rs.next()) {
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                            break;
                        }
                    }
                    // Set once the first result was a row set, even if the totals result was
                    // absent and page stayed unchanged.
                    uid = 1;
                }
            }

        } catch (Exception ex) {
            logger.error("CompanyBossAccountModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
