/*
 * Stores and reads exchange-rate rows in a SQL Server table through JDBC, sharing one instance
 * handed out by getInstance. Every method opens its own connection from SQLConnFactory and runs
 * one SQL batch. It copies any rows into ExchangeRate objects or caller-supplied lists, then
 * closes the result set, statement and connection in finally. Errors are logged rather than
 * thrown, and each method reports an int: -1 when no connection was obtained or the query failed,
 * otherwise a new identity or 1. Branch 0 holds the default rates: lookups fall back to it, and
 * the all-branch deletes leave it alone.
 */
package com.zalsalix.master_service;

import com.zalsalix.common.CommonService;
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

public class ExchangeRateModelSQL implements ExchangeRateModel {

    /**
     * Lazily created shared instance; it stays null until the first getInstance call.
     */
    private static ExchangeRateModelSQL _instance = null;
    /**
     * Guards creation so that concurrent first callers end up with a single instance.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger;

    public ExchangeRateModelSQL() {
        // getClass() names the logger after the runtime class, so a subclass logs under its own
        // name.
        logger = Logger.getLogger(getClass());
    }

    /**
     * Checks without the lock first so later calls skip locking. It checks again under the lock
     * because another thread may have created the instance while this one waited.
     */
    public static ExchangeRateModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ExchangeRateModelSQL();
                }
            } finally {
                // Unlocking in finally releases the lock even if construction throws.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Inserts one row for branch_id and returns the identity SQL Server gave it, or -1. SET
     * NOCOUNT ON stops the insert's row-count message, so the first result executeQuery sees is
     * the SCOPE_IDENTITY select. SCOPE_IDENTITY returns only the identity created in this batch's
     * own scope, not one made elsewhere such as in a trigger.
     */
    @Override
    public int insert(String branch_id, ExchangeRate exchangerate) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON;  insert into exchange_rate ( [branch_id] ,[base_currency] ,[base_rate] ,[exchange_date] ,[currency_code] ,[rate] ,[remark])  values (?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
                // Bind order must match the column list in the SQL: branch, base currency, base
                // rate, date, currency, rate, remark.
                int count = 1;
                cs.setString(count++, branch_id);
                cs.setString(count++, exchangerate.getBaseCurrencyId());
                cs.setDouble(count++, exchangerate.getBaseRate());
                cs.setString(count++, exchangerate.getExchangeDate());
                cs.setString(count++, exchangerate.getCurrencyId());
                cs.setDouble(count++, exchangerate.getRate());
                cs.setString(count++, exchangerate.getRemark());
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("ExchangeRateModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Inserts each list element in turn with the same SQL and writes each new identity back into
     * that element through setExchangeId. Returns the identity of the last row inserted, or -1 for
     * an empty list or when no connection is available. An SQLException ends the loop, so elements
     * before the failing one are inserted and carry ids while later ones are untouched. In that
     * case the method returns the id of the last row that succeeded, or -1 if none did.
     */
    @Override
    public int insert(String branch_id, List<ExchangeRate> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                for (int i = 0; i < list.size(); i++) {
                    ExchangeRate exchangerate = list.get(i);
                    // A fresh statement is prepared on every pass, with the same SQL text each
                    // time.
                    cs = connection.prepareStatement("SET NOCOUNT ON;  insert into exchange_rate( [branch_id] ,[base_currency] ,[base_rate] ,[exchange_date] ,[currency_code] ,[rate] ,[remark])  values (?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
                    int count = 1;
                    cs.setString(count++, branch_id);
                    cs.setString(count++, exchangerate.getBaseCurrencyId());
                    cs.setDouble(count++, exchangerate.getBaseRate());
                    cs.setString(count++, exchangerate.getExchangeDate());
                    cs.setString(count++, exchangerate.getCurrencyId());
                    cs.setDouble(count++, exchangerate.getRate());
                    cs.setString(count++, exchangerate.getRemark());
                    rs = cs.executeQuery();

                    if (rs.next()) {
                        uid = rs.getInt(1);
                        // list.get(i) is the same object as exchangerate, so the caller sees the
                        // id on its own element.
                        list.get(i).setExchangeId(uid);
                    }
                }
            }
        } catch (SQLException ex) {
            logger.error("ExchangeRateModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites every column of the row whose exchange_id matches, branch_id included, with the
     * values in exchangerate. The trailing SELECT 1 makes the result 1 whenever the batch runs,
     * whether or not a row matched. -1 means there was no connection or an SQL error.
     */
    @Override
    public int updateByID(String branch_id, ExchangeRate exchangerate) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON ; update exchange_rate set [branch_id] = ? ,[base_currency] = ? ,[base_rate] = ? ,[exchange_date] = ? ,[currency_code] = ? ,[rate] = ? ,[remark] = ? where exchange_id = ? ; SELECT 1 as result;");
                int count = 1;
                cs.setString(count++, branch_id);
                cs.setString(count++, exchangerate.getBaseCurrencyId());
                cs.setDouble(count++, exchangerate.getBaseRate());
                cs.setString(count++, exchangerate.getExchangeDate());
                cs.setString(count++, exchangerate.getCurrencyId());
                cs.setDouble(count++, exchangerate.getRate());
                cs.setString(count++, exchangerate.getRemark());
                // The eighth placeholder binds the where clause, so this binding must stay last.
                cs.setLong(count++, exchangerate.getExchangeId());
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("ExchangeRateModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes rows whose currency_code appears in a comma-separated list split by the database
     * function dbo.string_split_table. For example, "USD,EUR" removes the rows of both currencies
     * in every branch, branch 0 included. Returns 1 once the batch runs, even if nothing matched.
     */
    @Override
    public int deleteByCurrencyCode(String currency_code) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; delete exchange_rate where [currency_code] in (select value from dbo.string_split_table(?,',')) ; SELECT 1 as result;");
                cs.setString(1, currency_code);

                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("ExchangeRateModelSQL.deleteByCurrencyCode : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Uses the same comma-separated match as deleteByCurrencyCode, but branch_id <> 0 spares the
     * branch-0 rows, so the default rates survive.
     */
    @Override
    public int deleteAllBranchCurrencyCode(String currency_code) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; delete exchange_rate  where [currency_code] in (select value from dbo.string_split_table(?,',')) and branch_id <> 0 ; SELECT 1 as result;");
                cs.setString(1, currency_code);

                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("ExchangeRateModelSQL.deleteByCurrencyCode : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes the listed currencies within one branch only. The currency list binds first and
     * branch_id second, in the order the placeholders appear in the SQL.
     */
    @Override
    public int deleteByBranchCurrencyCode(String branch_id, String currency_code) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; delete exchange_rate where [currency_code] in (select value from dbo.string_split_table(?,','))  and branch_id = ? ; SELECT 1 as result;");
                cs.setString(1, currency_code);
                cs.setString(2, branch_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("ExchangeRateModelSQL.deleteByBranchCurrencyCode : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Matches a single base currency exactly, with no list splitting, across all branches
     * including branch 0.
     */
    @Override
    public int deleteByBaseCurrency(String base_currency) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; delete exchange_rate where [base_currency] = ? ; SELECT 1 as result;");
                cs.setString(1, base_currency);
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("ExchangeRateModelSQL.deleteByBaseCurrency : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Uses the same exact base-currency match as deleteByBaseCurrency, limited to branches other
     * than 0 so the default rates stay.
     */
    @Override
    public int deleteAllBranchBaseCurrency(String base_currency) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; delete exchange_rate where [base_currency] = ? and branch_id <> 0 ;SELECT 1 as result;");
                cs.setString(1, base_currency);
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("ExchangeRateModelSQL.deleteAllBranchBaseCurrency : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Removes rows with this base currency in one branch only; the placeholders are base currency,
     * then branch.
     */
    @Override
    public int deleteByBranchBaseCurrency(String branch_id, String base_currency) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; delete exchange_rate  where [base_currency] = ? and branch_id = ? ; SELECT 1 as result;");
                cs.setString(1, base_currency);
                cs.setString(2, branch_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("ExchangeRateModelSQL.deleteByBranchBaseCurrency : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes the single row with this exchange_id, bound as a string. Returns 1 once the batch
     * runs, even if the id did not exist.
     */
    @Override
    public int deleteByID(String exchange_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; delete exchange_rate  where [exchange_id] = ? ; SELECT 1 as result;");
                cs.setString(1, exchange_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("ExchangeRateModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills the caller's exchangerate from the matching row and returns 1. When no row matches, it
     * leaves exchangerate untouched and returns -1. Exception rather than only SQLException is
     * caught, so a failure in the setters is logged and yields -1 instead of propagating. One such
     * failure is a null exchangerate when a row is found.
     */
    @Override
    public int selectByID(String exchange_id, ExchangeRate exchangerate) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; select * from exchange_rate  where [exchange_id] = ?");
                cs.setString(1, exchange_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    exchangerate.setExchangeId(rs.getLong("exchange_id"));
                    exchangerate.setBranchId(rs.getLong("branch_id"));
                    exchangerate.setBaseCurrencyId(rs.getString("base_currency"));
                    exchangerate.setBaseRate(rs.getDouble("base_rate"));
                    exchangerate.setExchangeDate(rs.getString("exchange_date"));
                    exchangerate.setCurrencyId(rs.getString("currency_code"));
                    exchangerate.setRate(rs.getDouble("rate"));
                    exchangerate.setRemark(rs.getString("remark"));

                    // Set only after every field is copied, so a failure partway returns -1 with
                    // exchangerate partly filled.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("ExchangeRateModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends every row to listExchangeRate without clearing the list first. Rows come grouped by
     * branch and then currency, with the newest exchange_date first in each group. Returns 1 even
     * when the table is empty, so an empty list with result 1 means there were no rows, not a
     * failure.
     */
    @Override
    public int selectAll(List<ExchangeRate> listExchangeRate) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; select * from  exchange_rate  order by branch_id,currency_code,exchange_date desc ; ");
                rs = cs.executeQuery();
                while (rs.next()) {
                    ExchangeRate exchangerate = new ExchangeRate();
                    exchangerate.setExchangeId(rs.getLong("exchange_id"));
                    exchangerate.setBranchId(rs.getLong("branch_id"));
                    exchangerate.setBaseCurrencyId(rs.getString("base_currency"));
                    exchangerate.setBaseRate(rs.getDouble("base_rate"));
                    exchangerate.setExchangeDate(rs.getString("exchange_date"));
                    exchangerate.setCurrencyId(rs.getString("currency_code"));
                    exchangerate.setRate(rs.getDouble("rate"));
                    exchangerate.setRemark(rs.getString("remark"));
                    listExchangeRate.add(exchangerate);
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ExchangeRateModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends all rows of one currency for a branch. The fallback test is whether the branch has
     * any row at all, in any currency. If branch 5 holds only USD rows, asking it for EUR returns
     * an empty list rather than branch 0's EUR rows.
     */
    @Override
    public int selectAllByCurrencyId(String branch_id, String currency_code, List<ExchangeRate> listExchangeRate) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // Falls back to the default rates (branch 0) when the branch has none of its own
                cs = connection.prepareStatement("SET NOCOUNT ON; if(exists(select * from exchange_rate  where branch_id = ?))\n"
                        + "begin\n"
                        + "	select \t\n"
                        + "		t.[exchange_id]\n"
                        + "		,t.[branch_id]\n"
                        + "		,t.[base_currency]\n"
                        + "		,t.[base_rate]\n"
                        + "		,t.[exchange_date]\n"
                        + "		,t.[currency_code]\n"
                        + "		,t.[rate]\n"
                        + "		,t.[remark]\n"
                        + "	from  exchange_rate  as t\n"
                        + "	where t.branch_id = ? and t.[currency_code] = ?\n"
                        + "end\n"
                        + "else\n"
                        + "begin\n"
                        + "	select \t\n"
                        + "		t.[exchange_id]\n"
                        + "		,t.[branch_id]\n"
                        + "		,t.[base_currency]\n"
                        + "		,t.[base_rate]\n"
                        + "		,t.[exchange_date]\n"
                        + "		,t.[currency_code]\n"
                        + "		,t.[rate]\n"
                        + "		,t.[remark]\n"
                        + "	from  exchange_rate  as t\n"
                        + "	where t.branch_id = 0 and t.[currency_code] = ?\n"
                        + "	 \n"
                        + "end");
                // Four placeholders in text order: the branch for the exists test, then the branch
                // and currency for the branch query, then the currency for the branch-0 query.
                // Only one of the two selects runs, but all four must be bound.
                cs.setString(1, branch_id);
                cs.setString(2, branch_id);
                cs.setString(3, currency_code);
                cs.setString(4, currency_code);
                rs = cs.executeQuery();
                while (rs.next()) {
                    ExchangeRate exchangerate = new ExchangeRate();
                    exchangerate.setExchangeId(rs.getLong("exchange_id"));
                    exchangerate.setBranchId(rs.getLong("branch_id"));
                    exchangerate.setBaseCurrencyId(rs.getString("base_currency"));
                    exchangerate.setBaseRate(rs.getDouble("base_rate"));
                    exchangerate.setCurrencyId(rs.getString("currency_code"));
                    exchangerate.setExchangeDate(rs.getString("exchange_date"));
                    exchangerate.setRate(rs.getDouble("rate"));
                    exchangerate.setRemark(rs.getString("remark"));
                    listExchangeRate.add(exchangerate);
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ExchangeRateModelSQL.selectAllByCurrencyId : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends, for each currency, the row with the latest exchange_date not after the cutoff,
     * ordered by currency code. It uses the same whole-branch fallback to branch 0 as
     * selectAllByCurrencyId. An empty or null currency_id lists every currency, while a non-empty
     * one limits both selects to that currency.
     */
    @Override
    public int selectAllToEffectiveDate(String branch_id, String currency_id, String exchange_date, List<ExchangeRate> listExchangeRate) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String where = "";
            // The filter text holds only a placeholder, never the value, and is spliced into both
            // selects.
            if (currency_id != null && !currency_id.equals("")) {
                where = " and currency_code = ? ";
            }
            // A null or empty date becomes the value of CommonService.getCurrentJustDate with the
            // time 23:59:59.998 appended, so the cutoff falls just before midnight of that date.
            if (exchange_date == null || (exchange_date != null && exchange_date.equals(""))) {
                exchange_date = CommonService.getCurrentJustDate() + " 23:59:59.998";
            }

            connection = SQLConnFactory.getConnection();
            // Each select first takes the max exchange_date per branch and currency up to the
            // cutoff, then joins back on branch, currency and date to get the full row. If two
            // rows share the latest date for a currency, both come out, because distinct only
            // merges identical rows.
            if (connection != null) {
                // Latest rate per currency up to the given date; falls back to branch 0 when the branch has no rates
                cs = connection.prepareStatement("SET NOCOUNT ON; if(exists(select * from  exchange_rate  where branch_id = ?))\n"
                        + "begin\n"
                        + "	select distinct	\n"
                        + "		t1.[exchange_id]\n"
                        + "		,t.[branch_id]\n"
                        + "		,t1.[base_currency]\n"
                        + "		,t1.[base_rate]\n"
                        + "		,t.[exchange_date]\n"
                        + "		,t.[currency_code]\n"
                        + "		,t1.[rate]\n"
                        + "		,t1.[remark]\n"
                        + "	from\n"
                        + "	(\n"
                        + "		select max(exchange_date) as exchange_date,branch_id,currency_code\n"
                        + "		from  exchange_rate  \n"
                        + "		where branch_id = ? and exchange_date <= ? " + where + " \n"
                        + "		group by branch_id,currency_code\n"
                        + "	) as t\n"
                        + "	left join  exchange_rate  t1 on t.currency_code = t1.currency_code and t.exchange_date = t1.exchange_date and t.branch_id = t1.branch_id \n"
                        + "       order by t.currency_code \n"
                        + "end\n"
                        + "else\n"
                        + "begin\n"
                        + "	select distinct  \n"
                        + "		t1.[exchange_id]\n"
                        + "		,t.[branch_id]\n"
                        + "		,t1.[base_currency]\n"
                        + "		,t1.[base_rate]\n"
                        + "		,t.[exchange_date]\n"
                        + "		,t.[currency_code]\n"
                        + "		,t1.[rate]\n"
                        + "		,t1.[remark]\n"
                        + "	from\n"
                        + "	(\n"
                        + "		select  max(exchange_date) as exchange_date,branch_id,currency_code\n"
                        + "		from  exchange_rate \n"
                        + "		where branch_id = 0 and exchange_date <= ? " + where + " \n"
                        + "		group by branch_id,currency_code\n"
                        + "	) as t\n"
                        + "	left join  exchange_rate t1 on t.currency_code = t1.currency_code and t.exchange_date = t1.exchange_date and t.branch_id = t1.branch_id \n"
                        + "       order by t.currency_code \n"
                        + "end ");
                // The number of placeholders depends on the filter: branch, branch, date,
                // [currency], date, [currency]. With currency "USD" six values are bound; with no
                // currency, four are.
                int count = 1;
                cs.setString(count++, branch_id);
                cs.setString(count++, branch_id);
                cs.setString(count++, exchange_date);
                if (!where.equals("")) {
                    cs.setString(count++, currency_id);
                }
                cs.setString(count++, exchange_date);
                if (!where.equals("")) {
                    cs.setString(count++, currency_id);
                }

                rs = cs.executeQuery();
                while (rs.next()) {
                    ExchangeRate exchangerate = new ExchangeRate();
                    // branch_id, exchange_date and currency_code come from the grouped subquery t;
                    // the id, base currency, rates and remark come from the joined row t1.
                    exchangerate.setExchangeId(rs.getLong("exchange_id"));
                    exchangerate.setBranchId(rs.getLong("branch_id"));
                    exchangerate.setBaseCurrencyId(rs.getString("base_currency"));
                    exchangerate.setBaseRate(rs.getDouble("base_rate"));
                    exchangerate.setExchangeDate(rs.getString("exchange_date"));
                    exchangerate.setCurrencyId(rs.getString("currency_code"));
                    exchangerate.setRate(rs.getDouble("rate"));
                    exchangerate.setRemark(rs.getString("remark"));
                    listExchangeRate.add(exchangerate);
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ExchangeRateModelSQL.selectAllToEffectiveDate : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Asks the stored procedure sp_exchange_rate_get_exchange for a conversion. It copies the
     * procedure's err, result, effective date and exchange id, plus the _temp variants, into
     * exchangerate. Returns 1 whenever the procedure yields a row, whatever its err value; the
     * error code is passed on through setErrorCode, not judged here.
     */
    @Override
    public int selectExchangeRate(String branch_id, String base_currency, String base_amount, String currency_code, ExchangeRate exchangerate) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // Arguments are positional, in the order base currency, amount, target currency,
                // branch.
                cs = connection.prepareStatement("exec sp_exchange_rate_get_exchange ?,?,?,?");
                cs.setString(1, base_currency);
                // An empty base_amount is sent as 0.0. Only SQLException is caught, so a null
                // base_amount (NullPointerException) or a non-numeric one (NumberFormatException)
                // escapes the method. finally still closes what was opened.
                cs.setDouble(2, !base_amount.equals("") ? Double.parseDouble(base_amount) : 0.0);
                cs.setString(3, currency_code);
                cs.setString(4, branch_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    exchangerate.setErrorCode(rs.getInt("err"));
                    exchangerate.setExchange(rs.getDouble("result"));
                    exchangerate.setEffectiveDate(rs.getString("effective_date"));
                    exchangerate.setExchangeId(rs.getLong("exchange_id"));
                    exchangerate.setEffectiveDateTemp(rs.getString("effective_date_temp"));
                    exchangerate.setExchangeIdTemp(rs.getLong("exchange_id_temp"));

                    uid = 1;
                }
            }
        } catch (SQLException ex) {
            logger.error("ExchangeRateModelSQL.selectExchangeRate : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
