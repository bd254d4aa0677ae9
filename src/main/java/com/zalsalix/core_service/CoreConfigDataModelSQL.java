/*
 * Reads and writes configuration rows in the SQL Server tables core_config_data and
 * core_config_data_multi_language over JDBC, and getInstance hands out one shared instance. Each
 * data method borrows a connection from SQLConnFactory and runs one T-SQL batch, either per list
 * item or per call. It closes the result set, statement and connection in finally. Write methods
 * run an insert-or-update batch for each item, and delete methods remove translation rows before
 * base rows. Select methods left-join the translation table for one language and copy the columns
 * into objects or lists the caller supplies. Results come back as 1 for success or -1 for failure,
 * and caught errors are logged, not rethrown.
 */
package com.zalsalix.core_service;

import com.zalsalix.common.JsonParserUtil;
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

public class CoreConfigDataModelSQL implements CoreConfigDataModel {
    /**
     * Lazily created shared instance, built at most once under createLock_ and then returned to
     * every caller.
     */
    private static CoreConfigDataModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Double-checked creation: the unlocked null test keeps the usual path free of locking, and
     * the second test under the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static CoreConfigDataModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null)
                    _instance = new CoreConfigDataModelSQL();
            } finally {
                // Released in finally so the lock is never left held, even if construction throws.
                createLock_.unlock();
            }
        }

        return _instance;
    }

    /**
     * Upserts each item keyed by config_key and branch_id. A pair that is not yet present gets a
     * new base row plus a translation insert, and a pair that exists gets its config_value
     * overwritten plus a translation update. Returns 1 once every item's batch has executed.
     * Returns -1 for a null or empty list, or when an SQLException stops the loop; items after the
     * failing one are not sent.
     */
    @Override
    public int insert(String language_id, List<CoreConfigData> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays -1 unless the loop runs to the end.
        int uid = -1;
        String sql;

        try {
            // A null or empty list returns -1 without opening a connection.
            if (list != null && list.size() > 0) {
                // One connection serves every item in the list.
                connection = SQLConnFactory.getConnection();

                for (int i = 0; i < list.size(); i++) {
                    CoreConfigData coreconfigdata = list.get(i);
                    // The batch is rebuilt for each item. The two JsonParserUtil fragments are
                    // spliced in after the base-table statements and before the closing SELECT, so
                    // their placeholders take the positions bound below. The update branch changes
                    // only config_value, so an existing row keeps its group and description.
                    sql = "  if(not exists(select * from  core_config_data where config_key = ? and branch_id = ?))  begin      insert into  core_config_data ( " +
                            "    [branch_id]      " +
                            ",[config_key]      ," +
                            "[config_value]      ," +
                            "[config_group]      ," +
                            "[description])      " +
                            "values " +
                            "(?,?,?,?,?);      "
                            + JsonParserUtil.getCoreConfigDataSqlTranslateAdd() +
                            "     SELECT SCOPE_IDENTITY() as result;  end else   begin      " +
                            "update  core_config_data       set      [config_value] = ?      " +
                            "where [config_key] = ? and [branch_id] = ? ;      "
                            + JsonParserUtil.getCoreConfigDataSqlTranslateUpdate() +
                            "     SELECT 1 as result; end ";

                    // SET NOCOUNT ON suppresses the row-count messages of the inserts and updates,
                    // so they do not come back as extra update counts ahead of the SELECT result.
                    cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);

                    // Placeholders are numbered by position across the whole batch, both sides of
                    // the if included, so all 18 are bound even though only one side runs: 2 for
                    // the existence check, 5 for the insert, 4 for the translation insert, 3 for
                    // the update and 4 for the translation update.
                    int count = 1;
                    // existence check
                    cs.setString(count++, coreconfigdata.getConfigKey());
                    cs.setLong(count++, coreconfigdata.getBranchId());
                    // insert into core_config_data
                    cs.setLong(count++, coreconfigdata.getBranchId());
                    cs.setString(count++, coreconfigdata.getConfigKey());
                    cs.setString(count++, coreconfigdata.getConfigValue());
                    cs.setString(count++, coreconfigdata.getConfigGroup());
                    cs.setString(count++, coreconfigdata.getDescription());
                    // translation insert
                    cs.setLong(count++, coreconfigdata.getBranchId());
                    cs.setString(count++, coreconfigdata.getConfigKey());
                    cs.setString(count++, coreconfigdata.getConfigValue());
                    cs.setString(count++, coreconfigdata.getDescription());

                    // update of core_config_data
                    cs.setString(count++, coreconfigdata.getConfigValue());
                    cs.setString(count++, coreconfigdata.getConfigKey());
                    cs.setLong(count++, coreconfigdata.getBranchId());

                    // translation update
                    cs.setString(count++, coreconfigdata.getConfigValue());
                    cs.setString(count++, coreconfigdata.getConfigKey());
                    cs.setString(count++, language_id);
                    cs.setLong(count++, coreconfigdata.getBranchId());

                    // The batch's SELECT result is not read; an item counts as done when no
                    // exception is thrown.
                    cs.execute();
                }

                // Reached only after every item's batch has executed.
                uid = 1;
            }
        } catch (SQLException ex) {
            // The exception is logged and swallowed, so the caller sees only -1.
            logger.error("CoreConfigDataModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Runs the same insert-or-update batch with the same 18 bindings as insert, so an item whose
     * key and branch pair is absent is inserted, not skipped. Return values and failure handling
     * match insert.
     */
    @Override
    public int updateByID(String language_id, List<CoreConfigData> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        int count = 1;

        try {
            if (list != null && list.size() > 0) {
                connection = SQLConnFactory.getConnection();

                for (int i = 0; i < list.size(); i++) {
                    CoreConfigData coreconfigdata = list.get(i);

                    // Reset so each item's statement numbers its placeholders from 1.
                    count = 1;

                    // insert when missing, otherwise update
                    cs = connection.prepareStatement("SET NOCOUNT ON;  if(not exists(select * from core_config_data where config_key = ? and branch_id = ?))  begin      " +
                            "insert into  core_config_data (     " +
                            "[branch_id]      " +
                            ",[config_key]      ," +
                            "[config_value]      ," +
                            "[config_group]      ," +
                            "[description])      " +
                            "values (" +
                            "?,?,?,?,?);      "
                            + JsonParserUtil.getCoreConfigDataSqlTranslateAdd() +
                            "     SELECT SCOPE_IDENTITY() as result;  end else   begin      " +
                            "update core_config_data      set      [config_value] = ?      " +
                            "where [config_key] = ? and [branch_id] = ? ;      "
                            + JsonParserUtil.getCoreConfigDataSqlTranslateUpdate() +
                            "     SELECT 1 as result; end ");

                    cs.setString(count++, coreconfigdata.getConfigKey());
                    cs.setLong(count++, coreconfigdata.getBranchId());
                    cs.setLong(count++, coreconfigdata.getBranchId());
                    cs.setString(count++, coreconfigdata.getConfigKey());
                    cs.setString(count++, coreconfigdata.getConfigValue());
                    cs.setString(count++, coreconfigdata.getConfigGroup());
                    cs.setString(count++, coreconfigdata.getDescription());
                    // Bindings 8 to 11 are branch, key, value and description for the
                    // translation-insert fragment, 12 to 14 are the base update, and 15 to 18 are
                    // the translation update.
                    cs.setLong(count++, coreconfigdata.getBranchId());
                    cs.setString(count++, coreconfigdata.getConfigKey());

                    cs.setString(count++, coreconfigdata.getConfigValue());
                    cs.setString(count++, coreconfigdata.getDescription());
                    cs.setString(count++, coreconfigdata.getConfigValue());
                    cs.setString(count++, coreconfigdata.getConfigKey());
                    cs.setLong(count++, coreconfigdata.getBranchId());

                    cs.setString(count++, coreconfigdata.getConfigValue());
                    cs.setString(count++, coreconfigdata.getConfigKey());
                    cs.setString(count++, language_id);
                    cs.setLong(count++, coreconfigdata.getBranchId());

                    cs.execute();
                }

                uid = 1;
            }
        } catch (SQLException ex) {
            logger.error("CoreConfigDataModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Deletes the base row with this config_id and every translation row sharing its config_key,
     * then returns the 1 from the closing SELECT. That 1 comes back even when no row matched; -1
     * means an SQLException.
     */
    @Override
    public int deleteByID(String config_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();

            // Translations are deleted first because their subquery finds the key through the base
            // row; deleting the base row first would leave the subquery empty and the translations
            // in place. The subquery matches on config_key alone, so translations of that key in
            // every branch are removed.
            cs = connection.prepareStatement("SET NOCOUNT ON; " +
                    "delete  core_config_data_multi_language " +
                    "where [config_key] in " +
                    "( select config_key from  core_config_data " +
                    "where [config_id] = ? ) ; " +
                    "delete  core_config_data  " +
                    "where [config_id] = ? ; " +
                    "SELECT 1 as result;");

            // The same id fills both placeholders, one per delete.
            cs.setString(1, config_id);
            cs.setString(2, config_id);

            // executeQuery needs the batch to produce a result set; SET NOCOUNT ON keeps the
            // DELETE row counts from arriving ahead of the SELECT.
            rs = cs.executeQuery();

            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("CoreConfigDataModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Same two-step delete as deleteByID, applied to the whole group. It removes translations
     * whose key belongs to any row in the group, in any branch, and then the group's base rows.
     */
    @Override
    public int deleteByConfigGroup(String config_group) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();

            cs = connection.prepareStatement("SET NOCOUNT ON; " +
                    "delete  core_config_data_multi_language " +
                    " where [config_key] in ( select config_key from  core_config_data " +
                    " where [config_group] = ? ) ; " +
                    "delete  core_config_data where [config_group] = ? ; " +
                    "SELECT 1 as result;");

            cs.setString(1, config_group);
            cs.setString(2, config_group);

            // Returns 1 even when the group had no rows.
            rs = cs.executeQuery();

            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("CoreConfigDataModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Fills the caller's object from the row with this config_id, taking config_value and
     * description from the translation row in language_id with the same key and branch. Because
     * the join is a left join, a missing translation leaves both fields null instead of falling
     * back to the base columns. Returns 1 when the query ran, whether or not a row matched (with
     * no match the object is left untouched), and -1 on any exception.
     */
    @Override
    public int selectByID(String language_id, String config_id, CoreConfigData coreconfigdata) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            // The inner try turns any exception into an early -1 return, and the outer finally
            // still closes everything on both paths.
            try {
                connection = SQLConnFactory.getConnection();

                cs = connection.prepareStatement("SET NOCOUNT ON; " +
                        "select c.*,m.config_value as config_value_01,m.description as description_01 from  core_config_data as c " +
                        "left join  core_config_data_multi_language as m on m.config_key = c.config_key and " +
                        "m.branch_id = c.branch_id " +
                        "and m.language_id = ? " +
                        "where c.[config_id] = ?");

                cs.setString(1, language_id);
                cs.setString(2, config_id);

                rs = cs.executeQuery();

                if (rs.next()) {
                    coreconfigdata.setConfigId(rs.getLong("config_id"));
                    coreconfigdata.setBranchId(rs.getLong("branch_id"));
                    coreconfigdata.setConfigKey(rs.getString("config_key"));
                    // config_value_01 and description_01 are the translation columns, not the base
                    // ones.
                    coreconfigdata.setConfigValue(rs.getString("config_value_01"));
                    coreconfigdata.setConfigGroup(rs.getString("config_group"));
                    coreconfigdata.setDescription(rs.getString("description_01"));
                }
            } catch (Exception ex) {
                logger.error("CoreConfigDataModelSQL.selectByID : " + ex.getMessage(), ex);
                return uid;
            }
            uid = 1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Same lookup and null behaviour as selectByID, but matched on config_key. The key is not
     * filtered by branch, so when several branches have it only the first row returned is copied,
     * and no ORDER BY decides which one that is.
     */
    @Override
    public int selectByConfigKey(String language_id, String config_key, CoreConfigData coreconfigdata) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            try {
                connection = SQLConnFactory.getConnection();

                cs = connection.prepareStatement("SET NOCOUNT ON; select c.*," +
                        "m.config_value as config_value_01," +
                        "m.description as description_01 " +
                        "from  core_config_data  as c " +
                        "left join core_config_data_multi_language as m " +
                        "on m.config_key = c.config_key " +
                        "and m.branch_id = c.branch_id " +
                        "and m.language_id = ? " +
                        "where c.[config_key] = ?");

                cs.setString(1, language_id);
                cs.setString(2, config_key);

                rs = cs.executeQuery();

                if (rs.next()) {
                    coreconfigdata.setConfigId(rs.getLong("config_id"));
                    coreconfigdata.setBranchId(rs.getLong("branch_id"));
                    coreconfigdata.setConfigKey(rs.getString("config_key"));
                    coreconfigdata.setConfigValue(rs.getString("config_value_01"));
                    coreconfigdata.setConfigGroup(rs.getString("config_group"));
                    coreconfigdata.setDescription(rs.getString("description_01"));
                }
            } catch (Exception ex) {
                logger.error("CoreConfigDataModelSQL.selectByID : " + ex.getMessage(), ex);
                return uid;
            }
            uid = 1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    @Override
    public int selectByConfigKey(String config_key, CoreConfigData coreconfigdata) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            try {
                connection = SQLConnFactory.getConnection();

                cs = connection.prepareStatement("SET NOCOUNT ON; " +
                        "select * from  core_config_data " +
                        "where [config_key] = ?");

                cs.setString(1, config_key);

                rs = cs.executeQuery();

                if (rs.next()) {
                    coreconfigdata.setConfigId(rs.getLong("config_id"));
                    coreconfigdata.setBranchId(rs.getLong("branch_id"));
                    coreconfigdata.setConfigKey(rs.getString("config_key"));
                    coreconfigdata.setConfigValue(rs.getString("config_value"));
                    coreconfigdata.setConfigGroup(rs.getString("config_group"));
                    coreconfigdata.setDescription(rs.getString("description"));
                }
            } catch (Exception ex) {
                logger.error("CoreConfigDataModelSQL.selectByID : " + ex.getMessage(), ex);
                return uid;
            }
            uid = 1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Appends the group's rows for branch_id to the caller's list, or those of branch "0" when
     * branch_id has none in the group, with translations fixed to language "en". The list is not
     * cleared first, and rows without an "en" translation get a null value and description.
     * Returns 1 when the query ran, even if no rows were added, and -1 on any exception.
     */
    @Override
    public int selectAllByBranchAndGroupId(String branch_id, String config_group, List<CoreConfigData> listCoreConfigData) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            try {
                connection = SQLConnFactory.getConnection();

                // falls back to branch "0" when the branch has no rows in the group
                cs = connection.prepareStatement("SET NOCOUNT ON; " +
                        "if((select count(*) from  core_config_data " +
                        "where config_group = ? " +
                        "and branch_id = ?) = 0) " +
                        "begin " +
                        "select c.*,m.config_value " +
                        "as config_value_01,m.description as description_01 " +
                        "from  core_config_data as c " +
                        "left join  core_config_data_multi_language as m " +
                        "on m.config_key = c.config_key " +
                        "and m.branch_id = c.branch_id " +
                        "and m.language_id = ? " +
                        "where c.config_group = ? " +
                        "and c.branch_id = ? ; " +
                        "end " +
                        "else " +
                        "begin " +
                        "select c.*,m.config_value as config_value_01," +
                        "m.description as description_01 " +
                        "from  core_config_data as c " +
                        "left join  core_config_data_multi_language as m " +
                        "on m.config_key = c.config_key " +
                        "and m.branch_id = c.branch_id " +
                        "and m.language_id = ? " +
                        "where c.config_group = ? and c.branch_id = ?; end ");

                // All eight placeholders are bound although only one side runs: 2 for the count, 3
                // for the fallback select and 3 for the normal select. For example, branch "7"
                // with no rows in group "mail" gives a count of 0, so the "mail" rows of branch
                // "0" are returned.
                int count = 1;
                cs.setString(count++, config_group);
                cs.setString(count++, branch_id);

                cs.setString(count++, "en");
                cs.setString(count++, config_group);
                cs.setString(count++, "0");

                cs.setString(count++, "en");
                cs.setString(count++, config_group);
                cs.setString(count++, branch_id);

                rs = cs.executeQuery();

                // A new object is built for each row, so list entries never share state.
                while (rs.next()) {
                    CoreConfigData coreconfigdata = new CoreConfigData();

                    coreconfigdata.setConfigId(rs.getLong("config_id"));
                    coreconfigdata.setBranchId(rs.getLong("branch_id"));
                    coreconfigdata.setConfigKey(rs.getString("config_key"));
                    coreconfigdata.setConfigValue(rs.getString("config_value_01"));
                    coreconfigdata.setConfigGroup(rs.getString("config_group"));
                    coreconfigdata.setDescription(rs.getString("description_01"));

                    listCoreConfigData.add(coreconfigdata);
                }
            } catch (Exception ex) {
                logger.error("CoreConfigDataModelSQL.selectAllByBranchAndGroupId : " + ex.getMessage(), ex);
                return uid;
            }
            uid = 1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Same as the three-argument overload, except that translations are taken in language_id
     * instead of "en".
     */
    @Override
    public int selectAllByBranchAndGroupId(String language_id, String branch_id, String config_group, List<CoreConfigData> listCoreConfigData) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            try {
                connection = SQLConnFactory.getConnection();

                cs = connection.prepareStatement("SET NOCOUNT ON; if((select count(*) " +
                        "from  core_config_data  " +
                        "where config_group = ? " +
                        "and branch_id = ?) = 0) " +
                        "begin " +
                        "select c.*,m.config_value as config_value_01," +
                        "m.description as description_01 " +
                        "from  core_config_data as c " +
                        "left join  core_config_data_multi_language  as m " +
                        "on m.config_key = c.config_key " +
                        "and m.branch_id = c.branch_id " +
                        "and m.language_id = ? " +
                        "where c.config_group = ? " +
                        "and c.branch_id = ? ; " +
                        "end " +
                        "else " +
                        "begin " +
                        "select c.*,m.config_value as config_value_01," +
                        "m.description as description_01 " +
                        "from  core_config_data as c " +
                        "left join core_config_data_multi_language as m " +
                        "on m.config_key = c.config_key " +
                        "and m.branch_id = c.branch_id " +
                        "and m.language_id = ? " +
                        "where c.config_group = ? and c.branch_id = ?; end ");

                int count = 1;
                cs.setString(count++, config_group);
                cs.setString(count++, branch_id);

                // language_id is bound to both selects, so the fallback rows use the same
                // language.
                cs.setString(count++, language_id);
                cs.setString(count++, config_group);
                cs.setString(count++, "0");

                cs.setString(count++, language_id);
                cs.setString(count++, config_group);
                cs.setString(count++, branch_id);

                rs = cs.executeQuery();

                while (rs.next()) {
                    CoreConfigData coreconfigdata = new CoreConfigData();

                    coreconfigdata.setConfigId(rs.getLong("config_id"));
                    coreconfigdata.setBranchId(rs.getLong("branch_id"));
                    coreconfigdata.setConfigKey(rs.getString("config_key"));
                    coreconfigdata.setConfigValue(rs.getString("config_value_01"));
                    coreconfigdata.setConfigGroup(rs.getString("config_group"));
                    coreconfigdata.setDescription(rs.getString("description_01"));

                    listCoreConfigData.add(coreconfigdata);
                }
            } catch (Exception ex) {
                logger.error("CoreConfigDataModelSQL.selectAllByBranchAndGroupId : " + ex.getMessage(), ex);
                return uid;
            }
            // Reached only after the query and every row copy succeeded; the inner catch has
            // already returned -1 on failure.
            uid = 1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }
}
