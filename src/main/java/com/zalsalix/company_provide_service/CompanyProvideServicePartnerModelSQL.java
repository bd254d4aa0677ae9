/*
 * Stores, reads and deletes links between a company and the companies that provide services to it,
 * kept as rows of company_provide_service_partner in a SQL Server database, and runs provider
 * search stored procedures for mobile listings. One lazily created instance is shared, and each
 * method takes its own connection from SQLConnFactory, runs one prepared batch, copies result
 * columns into CompanyProvideServicePartner or Company objects, and closes result set, statement
 * and connection in a finally block. No method lets a SQLException reach its caller: failures are
 * logged and reported through the returned status, where -1 means no connection or a logged
 * exception. List and paging results come back through caller-supplied List and PagingInfo
 * objects. The link reads join company and its language rows twice, once for the owning company
 * and once for the provider.
 */
package com.zalsalix.company_provide_service;

import com.zalsalix.common.PagingInfo;
import com.zalsalix.common.UtilityConvert;
import com.zalsalix.company_service.Company;
import com.zalsalix.customer_service.Customers;
import com.zalsalix.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Holds no state beyond the logger, so every method works only on its arguments and on a
 * connection it opens and closes itself within the same call.
 */
public class CompanyProvideServicePartnerModelSQL implements CompanyProvideServicePartnerModel {
    /**
     * Created by the first getInstance call and then returned to every later caller; it stays null
     * until that first call.
     */
    private static CompanyProvideServicePartnerModelSQL _instance = null;
    /**
     * Static lock guarding the creation of _instance, so two threads that arrive together before
     * it exists end up with a single object.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Logger named after the runtime class; every catch block below writes the method name, the
     * exception message and the stack trace here.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Double-checked creation: the unlocked test skips the lock once the instance exists, and the
     * second test inside the lock stops a thread that waited on the lock from building a second
     * instance after another thread has already built one.
     */
    public static CompanyProvideServicePartnerModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CompanyProvideServicePartnerModelSQL();
                }
            } finally {
                // Unlocking in finally releases the lock even if construction throws, so later
                // callers are not blocked forever.
                createLock_.unlock();
            }
        }
        return _instance;
    }


    /**
     * Adds a company-provider link only if that exact pair is not stored yet, sending the
     * existence test and the insert in one batch. Returns the value the batch selects: 1 when the
     * row was inserted and -2 when the pair already existed. It returns -1 when no connection was
     * obtained, the batch gave no row, or a SQLException was logged. Although the method is
     * declared long, the value comes from an int.
     */
    @Override
    public long insert(CompanyProvideServicePartner companyprovideservicepartner) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays -1 unless the batch's single result row is read.
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // SET NOCOUNT ON keeps the insert's row count out of the results, so the first
                // result executeQuery meets is the selected 1 or -2. The text has nine
                // placeholders: two for the existence test and seven for the inserted columns.
                cs = connection.prepareStatement(
                "SET NOCOUNT ON; \n" +
                "  if(not exists(select top 1 * from company_provide_service_partner where company_id = ? and provider_id = ? )) \n" +
                "  begin \n" +
                "  insert into company_provide_service_partner( \n" +
                "  [company_id] \n" +
                "  ,[provider_id] \n" +
                "  ,[is_active] \n" +
                "  ,[created_by_id] \n" +
                "  ,[created_by_name] \n" +
                "  ,[effective_date] \n" +
                "  ,[to_date]) \n" +
                "   values (?,?,?,?,?,?,?); \n" +
                "  SELECT 1 as result; \n" +
                "  end  else select -2 as result; ");
                // Parameters are bound by position, so this order must match the text: company and
                // provider for the exists test, then company, provider, is_active, created_by_id,
                // created_by_name, effective_date and to_date for the values list.
                int count = 1;
                cs.setLong(count++, companyprovideservicepartner.getCompanyId());
                cs.setLong(count++, companyprovideservicepartner.getProviderId());
                // Company and provider are bound a second time because the values list repeats
                // them after the exists test; for company 7 and provider 12 the bindings start 7,
                // 12, 7, 12.
                cs.setLong(count++, companyprovideservicepartner.getCompanyId());
                cs.setLong(count++, companyprovideservicepartner.getProviderId());
                cs.setInt(count++, companyprovideservicepartner.getIsActive());
                cs.setLong(count++, companyprovideservicepartner.getCreatedById());
                cs.setString(count++, companyprovideservicepartner.getCreatedByName());
                // Dates are bound as strings exactly as the object holds them, with no parsing or
                // formatting here.
                cs.setString(count++, companyprovideservicepartner.getEffectiveDate());
                cs.setString(count++, companyprovideservicepartner.getToDate());
                rs = cs.executeQuery();
                // Only the first column of the first row is read; it is the 1 or -2 selected at
                // the end of the batch.
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("CompanyProvideServicePartnerModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Resources are handed to SQLConnFactory.safeClose in reverse order of opening, result
            // set, then statement, then connection, on success and failure alike.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        // Callers see 1, -2 or -1; -2 comes only from the else branch of the SQL.
        return uid;
    }

    /**
     * Overwrites the five mutable columns of the link identified by the object's company and
     * provider ids; the two ids are used only to find the row. Returns 1 whenever the batch runs,
     * because the trailing SELECT 1 does not depend on how many rows the update touched, so the
     * result does not tell whether a row matched. It returns -1 on no connection or a logged
     * SQLException.
     */
    @Override
    public long updateByID(String language_id, CompanyProvideServicePartner companyprovideservicepartner) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // The SET list comes before the WHERE clause in the text, so its five values are
                // bound before the two key values.
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON ; " +
                        " update company_provide_service_partner " +
                        " set  [is_active] = ? " +
                        ",[created_by_id] = ? " +
                        ",[created_by_name] = ? " +
                        ",[effective_date] = ? " +
                        ",[to_date] = ? " +
                        " where company_id = ? " +
                        " and [provider_id] = ? ; " +
                        " SELECT 1 as result;");
                // Binding order: is_active, created_by_id, created_by_name, effective_date,
                // to_date, then company_id and provider_id for the WHERE clause.
                int count = 1;
                cs.setInt(count++, companyprovideservicepartner.getIsActive());
                cs.setLong(count++, companyprovideservicepartner.getCreatedById());
                cs.setString(count++, companyprovideservicepartner.getCreatedByName());
                cs.setString(count++, companyprovideservicepartner.getEffectiveDate());
                cs.setString(count++, companyprovideservicepartner.getToDate());
                cs.setLong(count++, companyprovideservicepartner.getCompanyId());
                cs.setLong(count++, companyprovideservicepartner.getProviderId());
                // executeQuery reads the selected 1; SET NOCOUNT ON keeps the update's row count
                // from arriving ahead of it.
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("CompanyProvideServicePartnerModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Removes the link for the object's company and provider ids. Like updateByID it returns 1
     * whenever the batch runs, even if no row matched, and -1 on no connection or a logged
     * SQLException.
     */
    @Override
    public int deleteByID(CompanyProvideServicePartner obj) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // Deletes by the two key columns only; every other field of obj is ignored.
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; " +
                        " delete company_provide_service_partner " +
                        " where [company_id] = ? and provider_id = ? ; " +
                        " SELECT 1 as result;");
                // Placeholder 1 takes the company id and placeholder 2 the provider id, in the
                // order of the WHERE clause.
                cs.setLong(1, obj.getCompanyId());
                cs.setLong(2, obj.getProviderId());
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("CompanyProvideServicePartnerModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills the caller's object with one link plus the code, name and address of both the company
     * and the provider in the given language. Returns 1 when a row was found and copied, and -1
     * when no row matched, no connection was obtained or any exception was logged. When no row
     * matches, the object is left untouched. The ids arrive as strings and are bound as strings.
     */
    @Override
    public int selectByID(String language_id, String company_id, String provider_id, CompanyProvideServicePartner companyprovideservicepartner) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // Every join is a left join, so a link still comes back when its company or
                // provider has no top-level company row (parent_company_id = 0) or no text in the
                // requested language; those columns are then null. Aliases c and com describe the
                // owning company, and p and pro describe the provider.
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; \n" +
                        " select \n" +
                        "     cp.*,\n" +
                        "     c.company_code,\n" +
                        "     com.company_name,\n" +
                        "     com.[address] as company_address,\n" +
                        "     p.company_code as provider_code,\n" +
                        "     pro.company_name as provider_name,\n" +
                        "     pro.[address] as provider_address\n" +
                        " from company_provide_service_partner as cp\n" +
                        "     left join company c on c.company_id = cp.company_id and c.parent_company_id = 0\n" +
                        "     left join company_multi_language com on c.company_id = com.company_id and com.language_id = ?\n" +
                        "     left join company p on p.company_id = cp.provider_id and p.parent_company_id = 0 \n" +
                        "     left join company_multi_language pro on p.company_id = pro.company_id and pro.language_id = ? " +
                        " where \n " +
                        "     cp.company_id = ? and cp.provider_id = ? ");
                // The language is bound twice, once for each language join, before the two key
                // values of the WHERE clause.
                cs.setString(1, language_id);
                cs.setString(2, language_id);
                cs.setString(3, company_id);
                cs.setString(4, provider_id);
                rs = cs.executeQuery();
                // Only the first row is read; insert in this class refuses a pair that already
                // exists, so a key pair normally matches one link.
                if (rs.next()) {
                    companyprovideservicepartner.setCompanyId(rs.getLong("company_id"));
                    companyprovideservicepartner.setCompanyCode(rs.getString("company_code"));
                    companyprovideservicepartner.setCompanyName(rs.getString("company_name"));
                    companyprovideservicepartner.setCompanyAddress(rs.getString("company_address"));
                    companyprovideservicepartner.setProviderId(rs.getLong("provider_id"));
                    companyprovideservicepartner.setProviderCode(rs.getString("provider_code"));
                    companyprovideservicepartner.setProviderName(rs.getString("provider_name"));
                    companyprovideservicepartner.setProviderAddress(rs.getString("provider_address"));
                    companyprovideservicepartner.setIsActive(rs.getInt("is_active"));
                    companyprovideservicepartner.setCreatedById(rs.getLong("created_by_id"));
                    companyprovideservicepartner.setCreatedByName(rs.getString("created_by_name"));
                    companyprovideservicepartner.setEffectiveDate(rs.getString("effective_date"));
                    companyprovideservicepartner.setToDate(rs.getString("to_date"));
                    // Set only after every column is copied, so a failure partway through the copy
                    // still returns -1.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("CompanyProvideServicePartnerModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Lists the top-level companies that could still be added as providers for obj's company.
     * These are the companies with parent_company_id = 0, other than that company itself, that
     * have no link to it as a provider yet. Each candidate is returned as a new
     * CompanyProvideServicePartner whose companyId, code, name and address hold the candidate's
     * own data. Rows are appended to list, so earlier entries are kept. Returns 1 after the query
     * runs and -1 on no connection or a logged exception.
     */
    @Override
    public int selectProviderAvailable(String language_id, CompanyProvideServicePartner obj, List<CompanyProvideServicePartner> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {

            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // The left join to company_provide_service_partner is filtered afterwards by
                // cp.provider_id is null, so only companies with no link row for this owner
                // remain. Example: owner 5 is already linked to provider 9, so company 9 gets a
                // joined row with provider_id 9 and is dropped, while company 11 has no link, gets
                // nulls and is kept. The owner id is written into the SQL text rather than bound.
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; " +
                        " select \n" +
                        "     c.company_id,\n" +
                        "     c.company_code,\n" +
                        "     com.company_name,\n" +
                        "     com.[address] as company_address \n" +
                        " from company as c \n" +
                        "     left join company_multi_language com on c.company_id = com.company_id and com.language_id = ? \n" +
                        "      left join company_provide_service_partner cp on cp.provider_id = c.company_id and cp.company_id = " + String.valueOf(obj.getCompanyId()) + " " +
                        " where " +
                        "      c.parent_company_id = 0 \n" +
                        "      and c.company_id <> " + String.valueOf(obj.getCompanyId()) +" \n"+
                        "      and cp.provider_id is null ");
                // The language is the only bound parameter in this query.
                cs.setString(1, language_id);
                rs = cs.executeQuery();
                while (rs.next()) {
                    // A fresh object for each row, so list entries never share state.
                    CompanyProvideServicePartner companyprovideservicepartner = new CompanyProvideServicePartner();
                    companyprovideservicepartner.setCompanyId(rs.getLong("company_id"));
                    companyprovideservicepartner.setCompanyCode(rs.getString("company_code"));
                    companyprovideservicepartner.setCompanyName(rs.getString("company_name"));
                    companyprovideservicepartner.setCompanyAddress(rs.getString("company_address"));
                    list.add(companyprovideservicepartner);
                }
                // Set after the loop, so an empty candidate list still counts as success.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("CompanyProvideServicePartnerModelSQL.selectProviderAvailable : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns one page of links that match obj's filters, ordered by provider name, and writes the
     * total page and row counts into page. page_index and page_size are parsed as integers, and a
     * non-numeric value throws NumberFormatException, which the catch turns into -1 with nothing
     * added. Returns 1 only when the batch's first result is a result set. Rows are appended to
     * the caller's list.
     */
    @Override
    public int selectAll(String language_id, CompanyProvideServicePartner obj, String page_size, String page_index
            , List<CompanyProvideServicePartner> listCompanyProvideServicePartner, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Lower and Upper are exclusive bounds on the row number. Page 3 of size 10 gives
            // Lower = (3-1)*10 = 20 and Upper = 3*10+1 = 31, so stt > 20 and stt < 31 keeps rows
            // 21 to 30, and page 1 keeps rows 1 to page_size.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1);
            int count = 1;
            String condition = "";
            // Filter values kept in the same order as their placeholders in condition; the list is
            // bound once for the page query and again for the count query.
            ArrayList parameter = new ArrayList();

            // With obj null there is no WHERE clause, so every link is paged and counted.
            if (obj != null) {
                // A negative is_active turns off the status filter, while 0 and above filter on
                // that exact value. Each clause gets a leading and only when a filter was already
                // added. parameter.size() tracks this because each clause adds exactly one value:
                // is_active 1 with company 5 gives cp.is_active = ? and cp.company_id =? .
                if (obj.getIsActive() >= 0) {
                    condition += ((parameter.size() > 0) ? " and cp.is_active = ? \n " : " cp.is_active = ? \n ");
                    parameter.add(obj.getIsActive());
                }
                // A company id of 0 or less means links of every owning company.
                if (obj.getCompanyId() > 0) {
                    condition += ((parameter.size() > 0) ? " and cp.company_id =? \n " : " cp.company_id = ? \n ");
                    parameter.add(obj.getCompanyId());
                }
                // Text filters match substrings, so provider code AB is bound as %AB%; null or an
                // empty string skips the filter.
                if (obj.getProviderCode() != null && !obj.getProviderCode().equals("")) {
                    condition += ((parameter.size() > 0) ? " and p.company_code like ? \n " : " p.company_code like ? \n ");
                    parameter.add("%" + obj.getProviderCode() + "%");
                }
                if (obj.getProviderName() != null && !obj.getProviderName().equals("")) {
                    condition += ((parameter.size() > 0) ? " and pro.company_name like ? \n " : " pro.company_name like ? \n ");
                    parameter.add("%" + obj.getProviderName() + "%");
                }
                if (obj.getProviderAddress() != null && !obj.getProviderAddress().equals("")) {
                    condition += ((parameter.size() > 0) ? " and  pro.[address] like ? \n " : "  pro.[address] like ? \n ");
                    parameter.add("%" + obj.getProviderAddress() + "%");
                }
                // Both date filters apply to cp.effective_date; this one is its inclusive lower
                // limit.
                if (obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")) {
                    condition += ((parameter.size() > 0) ? " and cp.effective_date >= ? \n " : " cp.effective_date >= ? \n ");
                    parameter.add(obj.getEffectiveDate());
                }
                // The object's to date is used as an inclusive upper limit on cp.effective_date,
                // so links are chosen by a start date that falls within the range.
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition += ((parameter.size() > 0) ? " and cp.effective_date <= ? \n " : " cp.effective_date <= ? \n ");
                    parameter.add(obj.getToDate());
                }
            }

            // The connection is opened only after the filters are built, so a parse error above
            // never opens one.
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // The batch returns two result sets. The first is the requested page, numbered by
                // ROW_NUMBER over provider name. The second holds total_pages and total_rows
                // computed over the same joins and filters. total_pages is the ceiling of rows
                // divided by page_size in decimals, so 25 rows with size 10 give ceiling(2.5) = 3.
                // page_size, Lower and Upper are written into the text, while the language and
                // filter values are bound.
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; \n" +
                        "  select t.* \n" +
                        "  from ( \n" +
                        "      select \n" +
                        "         ROW_NUMBER() OVER (ORDER BY pro.company_name asc ) as stt,\n" +
                        "         cp.*,\n" +
                        "         c.company_code,\n" +
                        "         com.company_name,\n" +
                        "         com.[address] as company_address,\n" +
                        "         p.company_code as provider_code,\n" +
                        "         pro.company_name as provider_name,\n" +
                        "         pro.[address] as provider_address\n" +
                        "     from company_provide_service_partner as cp\n" +
                        "         left join company c on c.company_id = cp.company_id and c.parent_company_id = 0\n" +
                        "         left join company_multi_language com on c.company_id = com.company_id and com.language_id = ?\n" +
                        "         left join company p on p.company_id = cp.provider_id and p.parent_company_id = 0 \n" +
                        "         left join company_multi_language pro on p.company_id = pro.company_id and pro.language_id = ? \n" +
                        "      " + ((condition.equals("") ? " " : " where  " + condition) + " \n") +
                        "  ) as t  \n" +
                        "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";  \n" +
                        "  select ceiling(cast(count(cp.company_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages," +
                        "count(cp.company_id) as total_rows \n" +
                        "  from company_provide_service_partner cp \n" +
                        "  left join company c on c.company_id = cp.company_id and c.parent_company_id = 0\n" +
                        " left join company_multi_language com on c.company_id = com.company_id and com.language_id = ?\n" +
                        " left join company p on p.company_id = cp.provider_id and p.parent_company_id = 0 \n" +
                        " left join company_multi_language pro on p.company_id = pro.company_id and pro.language_id = ? \n" +
                        "  " + (condition.equals("") ? " " : " where  " + condition) + " \n");
                // Binding order follows the text: two languages for the page query, then its
                // filter values, then two languages for the count query, then the filter values
                // again. With one filter that is language, language, filter, language, language,
                // filter, six placeholders in all.
                cs.setString(count++, language_id);
                cs.setString(count++, language_id);
                // Every filter value is bound as a string through toString, including the numeric
                // is_active and company id.
                for (int i = 0; i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }
                cs.setString(count++, language_id);
                cs.setString(count++, language_id);
                for (int i = 0; i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }
                // execute reports whether the first result is a result set, and SET NOCOUNT ON
                // keeps row counts from coming ahead of it. When it is false, neither the list nor
                // page is filled and -1 is returned.
                if (cs.execute()) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        CompanyProvideServicePartner companyprovideservicepartner = new CompanyProvideServicePartner();
                        companyprovideservicepartner.setCompanyId(rs.getLong("company_id"));
                        companyprovideservicepartner.setCompanyCode(rs.getString("company_code"));
                        companyprovideservicepartner.setCompanyName(rs.getString("company_name"));
                        companyprovideservicepartner.setCompanyAddress(rs.getString("company_address"));
                        companyprovideservicepartner.setProviderId(rs.getLong("provider_id"));
                        companyprovideservicepartner.setProviderCode(rs.getString("provider_code"));
                        companyprovideservicepartner.setProviderName(rs.getString("provider_name"));
                        companyprovideservicepartner.setProviderAddress(rs.getString("provider_address"));
                        companyprovideservicepartner.setIsActive(rs.getInt("is_active"));
                        companyprovideservicepartner.setCreatedById(rs.getLong("created_by_id"));
                        companyprovideservicepartner.setCreatedByName(rs.getString("created_by_name"));
                        companyprovideservicepartner.setEffectiveDate(rs.getString("effective_date"));
                        companyprovideservicepartner.setToDate(rs.getString("to_date"));
                        listCompanyProvideServicePartner.add(companyprovideservicepartner);
                    }
                    // getMoreResults moves to the count query's result set and, as JDBC does by
                    // default, closes the page result set first.
                    if (cs.getMoreResults()) {
                        rs = cs.getResultSet();
                        // The count query has no GROUP BY, so it yields one row, which this loop
                        // copies into page.
                        while (rs.next()) {
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                        }
                    }
                    // Reached only when the first result was a result set, even if the page held
                    // no rows.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("CompanyProvideServicePartnerModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns every link that matches obj's is_active and company filters, with the same joined
     * names and addresses as the paged version, but with no ordering, paging, or text and date
     * filters. Returns 1 after the query runs and -1 on no connection or a logged exception. Rows
     * are appended to the caller's list.
     */
    @Override
    public int selectAll(String language_id, CompanyProvideServicePartner obj, List<CompanyProvideServicePartner> listCompanyProvideServicePartner) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            int count = 1;
            String condition = "";
            ArrayList parameter = new ArrayList();
            // Same filter rules as the paged version: is_active below 0 and a company id of 0 or
            // less are ignored, and a null obj means no WHERE clause.
            if (obj != null) {
                if (obj.getIsActive() >= 0) {
                    condition += ((parameter.size() > 0) ? " and cp.is_active =? " : " cp.is_active = ? ");
                    parameter.add(obj.getIsActive());
                }
                if (obj.getCompanyId() > 0) {
                    condition += ((parameter.size() > 0) ? " and cp.company_id =? " : " cp.company_id = ? ");
                    parameter.add(obj.getCompanyId());
                }
            }
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // The WHERE clause is appended only when condition is non-empty; otherwise every
                // link row is read.
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; " +
                        " select \n" +
                        "     cp.*,\n" +
                        "     c.company_code,\n" +
                        "     com.company_name,\n" +
                        "     com.[address] as company_address,\n" +
                        "     p.company_code as provider_code,\n" +
                        "     pro.company_name as provider_name,\n" +
                        "     pro.[address] as provider_address\n" +
                        " from company_provide_service_partner as cp\n" +
                        "     left join company c on c.company_id = cp.company_id and c.parent_company_id = 0\n" +
                        "     left join company_multi_language com on c.company_id = com.company_id and com.language_id = ?\n" +
                        "     left join company p on p.company_id = cp.provider_id and p.parent_company_id = 0 \n" +
                        "     left join company_multi_language pro on p.company_id = pro.company_id and pro.language_id = ? " +
                        " " + (condition.equals("") ? " " : " where  " + condition) + " \n  ");
                // Two language bindings for the two language joins, then the filter values as
                // strings in the order they were added.
                cs.setString(count++, language_id);
                cs.setString(count++, language_id);
                for (int i = 0; i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }
                rs = cs.executeQuery();
                while (rs.next()) {
                    CompanyProvideServicePartner companyprovideservicepartner = new CompanyProvideServicePartner();
                    companyprovideservicepartner.setCompanyId(rs.getLong("company_id"));
                    companyprovideservicepartner.setCompanyCode(rs.getString("company_code"));
                    companyprovideservicepartner.setCompanyName(rs.getString("company_name"));
                    companyprovideservicepartner.setCompanyAddress(rs.getString("company_address"));
                    companyprovideservicepartner.setProviderId(rs.getLong("provider_id"));
                    companyprovideservicepartner.setProviderCode(rs.getString("provider_code"));
                    companyprovideservicepartner.setProviderName(rs.getString("provider_name"));
                    companyprovideservicepartner.setProviderAddress(rs.getString("provider_address"));
                    companyprovideservicepartner.setIsActive(rs.getInt("is_active"));
                    companyprovideservicepartner.setCreatedById(rs.getLong("created_by_id"));
                    companyprovideservicepartner.setCreatedByName(rs.getString("created_by_name"));
                    companyprovideservicepartner.setEffectiveDate(rs.getString("effective_date"));
                    companyprovideservicepartner.setToDate(rs.getString("to_date"));
                    listCompanyProvideServicePartner.add(companyprovideservicepartner);
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("CompanyProvideServicePartnerModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Runs the stored procedure sp_search_provider_service_by_company_id for obj's company,
     * mapping its first result set to Company objects and its second to page totals. Position,
     * company type and search text come from obj, and the customer comes from cus. A null cus
     * sends customer id 0 and an empty phone. obj must not be null: dereferencing it throws, and
     * the catch logs that and returns -1. Returns 1 once the procedure runs, even if it produced
     * no result set.
     */
    @Override
    public int selectAllMobile1(String language_id, Company obj, Customers cus, CompanyProvideServicePartner providor, String screen_height, String page_size, String page_index, List<Company> list, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Defaults used when cus is null or its fields are unset: customer id 0 as text and an
            // empty phone number.
            String customer_id = "0";
            String cell_phone = "";
            if (cus != null) {
                if (cus.getCustomerId() > 0) {
                    customer_id = String.valueOf(cus.getCustomerId());
                }
                if (cus.getCellPhone() != null && !cus.getCellPhone().equals("")) {
                    cell_phone = cus.getCellPhone();
                }
            }
            // A missing or empty screen height becomes 1080 before being parsed; any other
            // non-numeric text throws and gives -1.
            if (screen_height == null || (screen_height != null && screen_height.equals(""))) {
                screen_height = "1080";
            }
            int count = 1;
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // Eleven positional arguments, bound below in this order: company id, page size,
                // page index, language, latitude, longitude, company type, search text, customer
                // id, phone, screen height.
                cs = connection.prepareStatement("exec sp_search_provider_service_by_company_id ?,?,?,?,?,?,?,?,?,?,?");
                if (cs != null) {
                    cs.setLong(count++, obj.getCompanyId());
                    // An empty page size means 12 and an empty page index means 1; a null for
                    // either throws inside the try and yields -1.
                    cs.setInt(count++, page_size.equals("") ? 12 : Integer.parseInt(page_size));
                    cs.setInt(count++, page_index.equals("") ? 1 : Integer.parseInt(page_index));
                    cs.setString(count++, language_id);
                    // Latitude, longitude and company type pass through UtilityConvert before
                    // binding; a null search text is sent as an empty string.
                    cs.setDouble(count++, UtilityConvert.ConvertDouble(obj.getLatitude()));
                    cs.setDouble(count++, UtilityConvert.ConvertDouble(obj.getLongitude()));
                    cs.setInt(count++, UtilityConvert.ConvertInteger(obj.getCompanyTypeId()));
                    cs.setString(count++, (obj.getKeySearch() == null) ? "" : obj.getKeySearch());
                    cs.setString(count++, UtilityConvert.ConvertString(customer_id));
                    cs.setString(count++, UtilityConvert.ConvertString(cell_phone));
                    cs.setInt(count++, screen_height.equals("") ? 1080 : Integer.parseInt(screen_height));
                    // True means the procedure's first result is the company list; false skips
                    // both reads but still returns 1.
                    boolean results = cs.execute();
                    if (results) {
                        rs = cs.getResultSet();
                        // Each row becomes a new Company with its listing, branding, working time,
                        // tab title and favorite columns copied one by one. If a column is missing
                        // from the procedure's output, a SQLException ends the call with -1, and
                        // rows already added stay in the list.
                        while (rs.next()) {
                            Company company = new Company();
                            company.setCompanyId(rs.getLong("company_id"));
                            company.setCompanyCode(rs.getString("company_code"));
                            company.setCompanyName(rs.getString("company_name"));
                            company.setAddress(rs.getString("address"));
                            company.setCompanyName2(rs.getString("company_name2"));
                            company.setAddress2(rs.getString("address2"));
                            company.setLongitude(rs.getDouble("longitude"));
                            company.setLatitude(rs.getDouble("latitude"));
                            company.setLogoPath(rs.getString("logo_path"));
                            company.setBackground(rs.getString("background"));
                            company.setImagesList(rs.getString("images_list"));
                            company.setSubDomain(rs.getString("sub_domain"));
                            company.setReviewStarRate(rs.getDouble("review_star_rate"));
                            company.setReviewStarComment(rs.getString("review_star_comment"));
                            company.setgetQuantityBranch(rs.getString("quantity_branch"));
                            company.setDefaultBranchId(rs.getLong("default_branch_id"));
                            company.setPosition(rs.getInt("position"));
                            company.setWokingTime(rs.getString("working_time"));
                            company.setLabelPromotion(rs.getString("label_promotion"));
                            company.setImagePromotion(rs.getString("image_promotion"));
                            company.setBusinessModel(rs.getString("business_model"));
                            company.setCompanyTypeName(rs.getString("company_type_name"));
                            company.setSpace(rs.getDouble("space"));
                            company.setBrandName(rs.getString("brand_name"));
                            company.setActiveTabIndicator(rs.getString("active_tab_indicator"));
                            company.setTitleTabIndicator(rs.getString("title_tab_indicator"));
                            company.setThemeSettings(rs.getString("theme_settings"));
                            company.setNameAddress(rs.getString("name_address"));
                            company.setUnitAddress(rs.getString("unit_address"));
                            company.setWorkingFromTime(rs.getString("working_from_time"));
                            company.setWorkingToTime(rs.getString("working_to_time"));
                            company.setIsClose(rs.getInt("is_close"));
                            company.setUnitPrice(rs.getDouble("unit_price"));
                            company.setTitleTabAbout(rs.getString("title_tab_about"));
                            company.setTitleTabChat(rs.getString("title_tab_chat"));
                            company.setTitleTabReview(rs.getString("title_tab_review"));
                            company.setTitleTabComment(rs.getString("title_tab_comment"));
                            company.setTitleTabPromotion(rs.getString("title_tab_promotion"));
                            company.setTitleTabPackage(rs.getString("title_tab_package"));
                            company.setFavorite(rs.getInt("favorite"));
                            list.add(company);
                        }
                        // The second result, if present, carries total_pages and total_rows; if it
                        // has several rows, the last one read wins.
                        results = cs.getMoreResults();

                        if (results) {
                            rs = cs.getResultSet();
                            while (rs.next()) {
                                page.setTotalPage(rs.getInt("total_pages"));
                                page.setTotalRow(rs.getInt("total_rows"));
                            }
                        }
                    }
                    uid = 1;
                } else {
                    logger.error("CompanyProvideServicePartnerModelSQL.selectAllMobile1 : can not prepare statement");
                }
            } else {
                logger.error("CompanyProvideServicePartnerModelSQL.selectAllMobile1 : can not get connection");
            }
        } catch (Exception ex) {
            logger.error("CompanyProvideServicePartnerModelSQL.selectAllMobile1 : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Same flow as selectAllMobile1, but calls sp_search_provider_service_by_company_id_v2, which
     * takes the customer's category and distance as two extra arguments after the phone number.
     * When cus is null or those values are unset, an empty category and distance 0 are sent.
     */
    @Override
    public int selectAllMobile2(String language_id, Company obj, Customers cus, CompanyProvideServicePartner providor, String screen_height, String page_size, String page_index, List<Company> list, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String customer_id = "0";
            String cell_phone = "";
            String my_category = "";
            int my_distance = 0;
            if (cus != null) {
                if (cus.getCustomerId() > 0) {
                    customer_id = String.valueOf(cus.getCustomerId());
                }
                if (cus.getCellPhone() != null && !cus.getCellPhone().equals("")) {
                    cell_phone = cus.getCellPhone();
                }
                if (cus.getMyCategory() != null && !cus.getMyCategory().equals("")) {
                    my_category = cus.getMyCategory();
                }
                // Only a positive distance is passed on; zero or negative stays 0.
                if (cus.getMyDistance() > 0) {
                    my_distance = cus.getMyDistance();
                }
            }
            if (screen_height == null || (screen_height != null && screen_height.equals(""))) {
                screen_height = "1080";
            }
            int count = 1;
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // Thirteen positional arguments: the eleven of the first version, with category
                // and distance inserted before screen height.
                cs = connection.prepareStatement("exec sp_search_provider_service_by_company_id_v2 ?,?,?,?,?,?,?,?,?,?,?,?,?");
                if (cs != null) {
                    cs.setLong(count++, obj.getCompanyId());
                    cs.setInt(count++, page_size.equals("") ? 12 : Integer.parseInt(page_size));
                    cs.setInt(count++, page_index.equals("") ? 1 : Integer.parseInt(page_index));
                    cs.setString(count++, language_id);
                    cs.setDouble(count++, UtilityConvert.ConvertDouble(obj.getLatitude()));
                    cs.setDouble(count++, UtilityConvert.ConvertDouble(obj.getLongitude()));
                    cs.setInt(count++, UtilityConvert.ConvertInteger(obj.getCompanyTypeId()));
                    cs.setString(count++, (obj.getKeySearch() == null) ? "" : obj.getKeySearch());
                    cs.setString(count++, UtilityConvert.ConvertString(customer_id));
                    cs.setString(count++, UtilityConvert.ConvertString(cell_phone));
                    cs.setString(count++, UtilityConvert.ConvertString(my_category));
                    // The distance is turned into text through UtilityConvert.ConvertString and
                    // bound as a string, not an int.
                    cs.setString(count++, UtilityConvert.ConvertString(my_distance));
                    cs.setInt(count++, screen_height.equals("") ? 1080 : Integer.parseInt(screen_height));
                    // As in the first version, true means a result set came first; false leaves
                    // list and page untouched and still returns 1.
                    boolean results = cs.execute();
                    if (results) {
                        rs = cs.getResultSet();
                        while (rs.next()) {
                            Company company = new Company();
                            company.setCompanyId(rs.getLong("company_id"));
                            company.setCompanyCode(rs.getString("company_code"));
                            company.setCompanyName(rs.getString("company_name"));
                            company.setAddress(rs.getString("address"));
                            company.setCompanyName2(rs.getString("company_name2"));
                            company.setAddress2(rs.getString("address2"));
                            company.setLongitude(rs.getDouble("longitude"));
                            company.setLatitude(rs.getDouble("latitude"));
                            company.setLogoPath(rs.getString("logo_path"));
                            company.setBackground(rs.getString("background"));
                            company.setImagesList(rs.getString("images_list"));
                            company.setSubDomain(rs.getString("sub_domain"));
                            company.setReviewStarRate(rs.getDouble("review_star_rate"));
                            company.setReviewStarComment(rs.getString("review_star_comment"));
                            company.setgetQuantityBranch(rs.getString("quantity_branch"));
                            company.setDefaultBranchId(rs.getLong("default_branch_id"));
                            company.setPosition(rs.getInt("position"));
                            company.setWokingTime(rs.getString("working_time"));
                            company.setLabelPromotion(rs.getString("label_promotion"));
                            company.setImagePromotion(rs.getString("image_promotion"));
                            company.setBusinessModel(rs.getString("business_model"));
                            company.setCompanyTypeName(rs.getString("company_type_name"));
                            company.setSpace(rs.getDouble("space"));
                            company.setBrandName(rs.getString("brand_name"));
                            company.setActiveTabIndicator(rs.getString("active_tab_indicator"));
                            company.setTitleTabIndicator(rs.getString("title_tab_indicator"));
                            company.setThemeSettings(rs.getString("theme_settings"));
                            company.setNameAddress(rs.getString("name_address"));
                            company.setUnitAddress(rs.getString("unit_address"));
                            company.setWorkingFromTime(rs.getString("working_from_time"));
                            company.setWorkingToTime(rs.getString("working_to_time"));
                            company.setIsClose(rs.getInt("is_close"));
                            company.setUnitPrice(rs.getDouble("unit_price"));
                            company.setTitleTabAbout(rs.getString("title_tab_about"));
                            company.setTitleTabChat(rs.getString("title_tab_chat"));
                            company.setTitleTabReview(rs.getString("title_tab_review"));
                            company.setTitleTabComment(rs.getString("title_tab_comment"));
                            company.setTitleTabPromotion(rs.getString("title_tab_promotion"));
                            company.setTitleTabPackage(rs.getString("title_tab_package"));
                            company.setFavorite(rs.getInt("favorite"));
                            list.add(company);
                        }
                        // Paging totals come from the second result, as in the first version.
                        results = cs.getMoreResults();

                        if (results) {
                            rs = cs.getResultSet();
                            while (rs.next()) {
                                page.setTotalPage(rs.getInt("total_pages"));
                                page.setTotalRow(rs.getInt("total_rows"));
                            }
                        }
                    }
                    uid = 1;
                } else {
                    logger.error("CompanyProvideServicePartnerModelSQL.selectAllMobile2 : can not prepare statement");
                }
            } else {
                logger.error("CompanyProvideServicePartnerModelSQL.selectAllMobile2 : can not get connection");
            }
        } catch (Exception ex) {
            logger.error("CompanyProvideServicePartnerModelSQL.selectAllMobile2 : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Runs sp_search_provider_service_by_provider_id for obj's company and the provider id taken
     * from providor, mapping rows to Company objects and the second result to paging totals, as
     * the list searches do. providor must not be null, and neither must obj. Company type and
     * search text are sent as -1 and null, and page size and index as 12 and 1.
     */
    @Override
    public int selectByIDMobile(String language_id, Company obj, Customers cus, CompanyProvideServicePartner providor, String screen_height, String page_size, String page_index, List<Company> list, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String customer_id = "0";
            String cell_phone = "";
            if (cus != null) {
                if (cus.getCustomerId() > 0) {
                    customer_id = String.valueOf(cus.getCustomerId());
                }
                if (cus.getCellPhone() != null && !cus.getCellPhone().equals("")) {
                    cell_phone = cus.getCellPhone();
                }
            }
            if (screen_height == null || (screen_height != null && screen_height.equals(""))) {
                screen_height = "1080";
            }
            int count = 1;
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // Twelve positional arguments: company id, provider id as text, page size, page
                // index, language, latitude, longitude, company type, search text, customer id,
                // phone, screen height.
                cs = connection.prepareStatement("exec sp_search_provider_service_by_provider_id ?,?,?,?,?,?,?,?,?,?,?,?");
                if (cs != null) {
                    cs.setLong(count++, obj.getCompanyId());
                    cs.setString(count++, UtilityConvert.ConvertString(providor.getProviderId()));
                    // Page size 12 and page index 1 are bound as constants.
                    cs.setInt(count++, 12);
                    cs.setInt(count++, 1);
                    cs.setString(count++, language_id);
                    cs.setDouble(count++, UtilityConvert.ConvertDouble(obj.getLatitude()));
                    cs.setDouble(count++, UtilityConvert.ConvertDouble(obj.getLongitude()));
                    cs.setInt(count++, -1); //company_type_id
                    cs.setString(count++, null); //keysearch
                    cs.setString(count++, UtilityConvert.ConvertString(customer_id));
                    cs.setString(count++, UtilityConvert.ConvertString(cell_phone));
                    cs.setInt(count++, screen_height.equals("") ? 1080 : Integer.parseInt(screen_height));
                    // Result handling matches the other mobile searches: companies first, then
                    // totals if a second result set follows.
                    boolean results = cs.execute();
                    if (results) {
                        rs = cs.getResultSet();
                        while (rs.next()) {
                            Company company = new Company();
                            company.setCompanyId(rs.getLong("company_id"));
                            company.setCompanyCode(rs.getString("company_code"));
                            company.setCompanyName(rs.getString("company_name"));
                            company.setAddress(rs.getString("address"));
                            company.setCompanyName2(rs.getString("company_name2"));
                            company.setAddress2(rs.getString("address2"));
                            company.setLongitude(rs.getDouble("longitude"));
                            company.setLatitude(rs.getDouble("latitude"));
                            company.setLogoPath(rs.getString("logo_path"));
                            company.setBackground(rs.getString("background"));
                            company.setImagesList(rs.getString("images_list"));
                            company.setSubDomain(rs.getString("sub_domain"));
                            company.setReviewStarRate(rs.getDouble("review_star_rate"));
                            company.setReviewStarComment(rs.getString("review_star_comment"));
                            company.setgetQuantityBranch(rs.getString("quantity_branch"));
                            company.setDefaultBranchId(rs.getLong("default_branch_id"));
                            company.setPosition(rs.getInt("position"));
                            company.setWokingTime(rs.getString("working_time"));
                            company.setLabelPromotion(rs.getString("label_promotion"));
                            company.setImagePromotion(rs.getString("image_promotion"));
                            company.setBusinessModel(rs.getString("business_model"));
                            company.setCompanyTypeName(rs.getString("company_type_name"));
                            company.setSpace(rs.getDouble("space"));
                            company.setBrandName(rs.getString("brand_name"));
                            company.setActiveTabIndicator(rs.getString("active_tab_indicator"));
                            company.setTitleTabIndicator(rs.getString("title_tab_indicator"));
                            company.setThemeSettings(rs.getString("theme_settings"));
                            company.setNameAddress(rs.getString("name_address"));
                            company.setUnitAddress(rs.getString("unit_address"));
                            company.setWorkingFromTime(rs.getString("working_from_time"));
                            company.setWorkingToTime(rs.getString("working_to_time"));
                            company.setIsClose(rs.getInt("is_close"));
                            company.setUnitPrice(rs.getDouble("unit_price"));
                            company.setTitleTabAbout(rs.getString("title_tab_about"));
                            company.setTitleTabChat(rs.getString("title_tab_chat"));
                            company.setTitleTabReview(rs.getString("title_tab_review"));
                            company.setTitleTabComment(rs.getString("title_tab_comment"));
                            company.setTitleTabPromotion(rs.getString("title_tab_promotion"));
                            company.setTitleTabPackage(rs.getString("title_tab_package"));
                            company.setFavorite(rs.getInt("favorite"));
                            company.setDefaultBranchId(rs.getLong("default_branch_id"));
                            list.add(company);
                        }
                        // Advancing closes the company result set, so every Company row must be
                        // read before this call.
                        results = cs.getMoreResults();

                        if (results) {
                            rs = cs.getResultSet();
                            while (rs.next()) {
                                page.setTotalPage(rs.getInt("total_pages"));
                                page.setTotalRow(rs.getInt("total_rows"));
                            }
                        }
                    }
                    // Set whenever the statement ran, whether or not it produced rows.
                    uid = 1;
                } else {
                    logger.error("CompanyProvideServicePartnerModelSQL.selectAllMobile : can not prepare statement");
                }
            } else {
                logger.error("CompanyProvideServicePartnerModelSQL.selectAllMobile : can not get connection");
            }
        } catch (Exception ex) {
            logger.error("CompanyProvideServicePartnerModelSQL.selectAllMobile : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
