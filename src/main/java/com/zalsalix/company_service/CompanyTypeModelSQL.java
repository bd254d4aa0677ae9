/*
 * Stores company types in SQL Server, keeping a base row in company_type and a per-language name
 * in master_multi_language. Each method opens its own connection from SQLConnFactory and runs one
 * prepared batch. It then reads either a single result value or the rows, and closes the result
 * set, statement and connection in finally. SQL errors are logged and never rethrown, so callers
 * see only the int code: -1 for failure, and a positive id or 1 for success. Delete can also
 * return -2. Reads show the translated name for the requested language and fall back to the base
 * name.
 */
package com.zalsalix.company_service;

import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;
import com.zalsalix.common.PagingInfo;
import com.zalsalix.common.UtilityConvert;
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

public class CompanyTypeModelSQL implements CompanyTypeModel {

    /**
     * Lazily created shared instance, null until the first getInstance call.
     */
    private static CompanyTypeModelSQL _instance = null;
    protected final Logger logger = Logger.getLogger(getClass());
    private static final Lock createLock_ = new ReentrantLock();

    /**
     * The fast path returns an existing instance without locking; otherwise the method takes
     * createLock_ and checks again, so a thread that waited on the lock reuses the instance
     * another thread just built.
     */
    public static CompanyTypeModelSQL getInstance() throws IOException {

        if (_instance != null) {
            return _instance;
        }

        createLock_.lock();
        try {
            if (_instance == null) {
                _instance = new CompanyTypeModelSQL();
            }
        } finally {
            createLock_.unlock();
        }

        return _instance;
    }

    @Override
    public int insert(CompanyType companytype) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        String current_date = CommonService.getCurrentDate();
        try {
            connection = SQLConnFactory.getConnection();

            cs = connection.prepareStatement(
                    "SET NOCOUNT ON;  insert into company_type( [company_type_name] ,[created_date] ,[last_modified_date] ,[created_by] ,[last_modified_by])  values (?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
            // Positions match the column list: name, created_date, last_modified_date, created_by,
            // last_modified_by; both dates get the same current-date string.
            int count = 1;
            cs.setString(count++, companytype.getCompanyTypeName());

            cs.setString(count++, current_date);
            cs.setString(count++, current_date);
            cs.setLong(count++, companytype.getCreatedBy());
            cs.setLong(count++, companytype.getLastModifiedBy());

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);

                // The translation row is written only after a positive id. Its SQL comes from
                // JsonParserUtil and takes five parameters in this order: the new id, the table
                // name, the converted name and two empty strings.
                if (uid > 0) {

                    count = 1;
                    cs = connection.prepareStatement(JsonParserUtil.getMaster_SqlTranslateAdd());

                    cs.setLong(count++, uid);
                    cs.setString(count++, "company_type");
                    cs.setString(count++, UtilityConvert.ConvertString(companytype.getCompanyTypeName()));
                    cs.setString(count++, "");
                    cs.setString(count++, "");
                    cs.execute();
                }
            }

        } catch (SQLException ex) {
            // If the translation insert throws after the base row was written, uid still holds the
            // positive id, so the caller is told the insert succeeded.
            logger.error("CompanyTypeModelSQL.insert : " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;

    }

    @Override
    public int updateByID(String language_id, CompanyType companytype) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        String current_date = CommonService.getCurrentDate();
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareStatement("SET NOCOUNT ON ; update company_type set [company_type_name] = ? ,[last_modified_date] = ? ,[created_by] = ? ,[last_modified_by] = ? where company_type_id = ? ; "
                    + JsonParserUtil.getMaster_SqlTranslateUpdate() + "SELECT 1 as result;");
            // The first five parameters belong to the base update. The next six feed the
            // translation SQL in this order: name, two empty strings, id, language_id, table name.
            // Reordering them shifts every placeholder.
            int count = 1;
            cs.setString(count++, companytype.getCompanyTypeName());

            cs.setString(count++, current_date);
            cs.setLong(count++, companytype.getCreatedBy());
            cs.setLong(count++, companytype.getLastModifiedBy());
            cs.setInt(count++, companytype.getCompanyTypeId());

            cs.setString(count++, companytype.getCompanyTypeName());
            cs.setString(count++, "");
            cs.setString(count++, "");

            cs.setLong(count++, companytype.getCompanyTypeId());
            cs.setString(count++, language_id);
            cs.setString(count++, "company_type");

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            logger.error("CompanyTypeModelSQL.updateByID : " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;

    }

    @Override
    public int deleteByID(String company_type_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();

            cs = connection.prepareStatement("SET NOCOUNT ON; if(not exists(select company_id from  company where company_type_id = ?)) begin delete master_multi_language where [master_id] = ? and master_table = 'company_type' ; delete company_type where [company_type_id] = ? ; SELECT 1 as result; end else select -2 as result ; ");
            // The same id fills the existence check, the translation delete and the base delete,
            // in that order.
            cs.setString(1, company_type_id);
            cs.setString(2, company_type_id);
            cs.setString(3, company_type_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            logger.error("CompanyTypeModelSQL.deleteByID : " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;

    }

    @Override
    public int selectByID(String language_id, String company_type_id, CompanyType companytype) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();

            cs = connection.prepareStatement("SET NOCOUNT ON; select  c.company_type_id,isnull(m.master_name_01,c.company_type_name) as company_type_name,c.created_date,c.last_modified_date, c.created_by,c.last_modified_by from company_type as c left join master_multi_language as m on m.master_id = c.company_type_id and m.master_table = 'company_type' and m.language_id = ? where c.[company_type_id] = ?");
            cs.setString(1, language_id);
            cs.setString(2, company_type_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                companytype.setCompanyTypeId(rs.getInt("company_type_id"));
                companytype.setCompanyTypeName(rs.getString("company_type_name"));
                companytype.setCreatedDate(rs.getString("created_date"));
                companytype.setLastModifiedDate(rs.getString("last_modified_date"));
                companytype.setCreatedBy(rs.getLong("created_by"));
                companytype.setLastModifiedBy(rs.getLong("last_modified_by"));
                uid = 1;
            }

        } catch (Exception ex) {
            logger.error("CompanyTypeModelSQL.selectByID : " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAll(String language_id, CompanyType obj, List<CompanyType> listCompanyType) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String condition = "";
            ArrayList parameter = new ArrayList();
            if (obj != null) {
                // The filter applies only to a non-null, non-empty name and is wrapped in % for a
                // substring LIKE. It tests only the translated name, so types with no translation
                // in language_id are excluded while filtering.
                if ((obj.getCompanyTypeName() != null) && !(obj.getCompanyTypeName().equals(""))) {
                    condition = condition + "m.master_name_01 like ? ";
                    parameter.add("%" + obj.getCompanyTypeName() + "%");
                }

            }

            connection = SQLConnFactory.getConnection();

            cs = connection.prepareStatement(
                    "SET NOCOUNT ON;  select       c.company_type_id,isnull(m.master_name_01,c.company_type_name) as company_type_name,c.created_date,c.last_modified_date, c.created_by,c.last_modified_by  from      company_type as c      left join master_multi_language as m on m.master_id = c.company_type_id and m.master_table = 'company_type' and m.language_id = ?      "
                    + ((parameter.size() > 0) ? " where " + condition : " ") + " order by m.master_name_01 ");
            // language_id fills the ON-clause placeholder and comes before any filter value,
            // matching the order of the placeholders in the text.
            int count = 1;
            cs.setString(count++, language_id);

            if (parameter.size() > 0) {
                for (int i = 0; i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }

            }

            rs = cs.executeQuery();
            while (rs.next()) {
                CompanyType companytype = new CompanyType();
                companytype.setCompanyTypeId(rs.getInt("company_type_id"));
                companytype.setCompanyTypeName(rs.getString("company_type_name"));
                companytype.setCreatedDate(rs.getString("created_date"));
                companytype.setLastModifiedDate(rs.getString("last_modified_date"));
                companytype.setCreatedBy(rs.getLong("created_by"));
                companytype.setLastModifiedBy(rs.getLong("last_modified_by"));

                listCompanyType.add(companytype);
            }
            uid = 1;

        } catch (Exception ex) {
            logger.error("CompanyTypeModelSQL.selectAll : " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAll(String language_id, CompanyType obj, String page_size, String page_index, List<CompanyType> list, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // The bounds are exclusive and page_index is 1-based. For page_size 10 and page_index
            // 3, Lower is 20 and Upper is 31, so the page holds stt values 21 to 30.
            int Lower = ((Integer.parseInt(page_index) - 1) * (Integer.parseInt(page_size))) + 0;
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;

            String condition = "";
            ArrayList parameter = new ArrayList();
            if (obj != null) {
                if ((obj.getCompanyTypeName() != null) && !(obj.getCompanyTypeName().equals(""))) {
                    condition = condition + "m.master_name_01 like ? ";
                    parameter.add("%" + obj.getCompanyTypeName() + "%");
                }

            }

            // total_pages divides as DECIMAL so a partial last page counts; with 25 rows and
            // page_size 10, ceiling(2.5) gives 3.
            connection = SQLConnFactory.getConnection();

            // first result: the requested page, second result: total pages and rows
            cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                    + " select t.* \n "
                    + " from ( \n "
                    + " select \n "
                    + "     ROW_NUMBER() OVER (ORDER BY isnull(m.master_name_01,c.company_type_name) asc ) as stt, \n "
                    + "     c.company_type_id,\n "
                    + "     isnull(m.master_name_01,c.company_type_name) as company_type_name, \n "
                    + "     c.created_date,\n "
                    + "     c.last_modified_date, \n "
                    + "     c.created_by,\n "
                    + "     c.last_modified_by \n "
                    + " from \n "
                    + "     company_type as c \n "
                    + "     left join master_multi_language as m on m.master_id = c.company_type_id and m.master_table = 'company_type' and m.language_id = ?      "
                    + ((parameter.size() > 0) ? " where " + condition : " \n ") + " ) as t \n "
                    + " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n  "
                    + " select ceiling(cast(count(c.company_type_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.company_type_id) as total_rows \n "
                    + " from  company_type as c \n "
                    + "     left join master_multi_language as m on m.master_id = c.company_type_id and m.master_table = 'company_type' and m.language_id = ? \n "
                    + " " + ((condition.equals("")) ? " " : " where " + condition) + " \n "
                    + " ");
            // The first statement's placeholders are language_id followed by the filter values.
            int count = 1;
            cs.setString(count++, language_id);

            if (parameter.size() > 0) {
                for (int i = 0; i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }

            }

            // The count statement repeats the same placeholders, so language_id and the filter
            // values are bound a second time in the same order.
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }

            // NOCOUNT keeps row counts out of the result stream, so the first result read through
            // getResultSet is the page query; the boolean from execute is not used.
            if (cs.execute()) {

            }
            rs = cs.getResultSet();
            while (rs.next()) {
                CompanyType companytype = new CompanyType();
                companytype.setCompanyTypeId(rs.getInt("company_type_id"));
                companytype.setCompanyTypeName(rs.getString("company_type_name"));
                companytype.setCreatedDate(rs.getString("created_date"));
                companytype.setLastModifiedDate(rs.getString("last_modified_date"));
                companytype.setCreatedBy(rs.getLong("created_by"));
                companytype.setLastModifiedBy(rs.getLong("last_modified_by"));

                list.add(companytype);
            }
            // getMoreResults moves to the count query's result and closes the page ResultSet, so
            // rs is reassigned before the finally block closes it.
            if (cs.getMoreResults()) {

                rs = cs.getResultSet();

                if (rs.next()) {
                    page.setTotalPage(rs.getInt("total_pages"));
                    page.setTotalRow(rs.getInt("total_rows"));
                }
            }
            // A page past the last one still returns 1, with an empty list and totals filled.
            uid = 1;

        } catch (Exception ex) {
            logger.error("CompanyTypeModelSQL.selectAll : " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
