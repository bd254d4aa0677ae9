/*
 * Reads and writes rows of a SQL Server table named master_data, where each master data id is
 * stored once per language, and reads related settings from core_config_data. Each data method
 * opens its own connection from SQLConnFactory and binds parameters into a prepared T-SQL
 * statement, in most methods prefixed with SET NOCOUNT ON. It then copies result rows into a
 * caller-supplied MasterData object or list and closes the result set, statement and connection in
 * a finally block. Data goes back through those output arguments, while the int return carries
 * status: in most methods 1 for success and -1 after a logged exception, with insert, updateByID,
 * deleteByID and checkValidDeleteMaster returning a value selected by the SQL itself. The only
 * shared state is the lazily created instance returned by getInstance and its logger.
 */
package com.zalsalix.master_service;

import com.zalsalix.common.CommonService;
import com.zalsalix.common.PagingInfo;
import com.zalsalix.common.SQLCommon;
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

/**
 * Holds no per-call fields; every data method works only on its arguments and local JDBC objects,
 * so separate calls never share a connection, statement or result set.
 */
public class MasterDataModelSQL implements MasterDataModel {
/**
 * Set once by getInstance and never cleared; null until the first call.
 */
private static MasterDataModelSQL _instance = null;
/**
 * Guards creation of _instance so that concurrent first calls build only one object.
 */
private static final Lock createLock_ = new ReentrantLock();
/**
 * Named after the runtime class and used by the data methods to record exceptions before they
 * return a failure value.
 */
protected final Logger logger = Logger.getLogger(getClass());

/**
 * Double-checked creation: the unlocked test skips locking once the instance exists, and the
 * second test inside the lock stops a thread that waited on the lock from building a second
 * instance after another thread already did.
 */
public static MasterDataModelSQL getInstance() throws IOException {
    if (_instance == null) {
        createLock_.lock();
        try {
            if (_instance == null) { 
                _instance = new MasterDataModelSQL();
            }
        } finally {
            createLock_.unlock();
        }
    }
    return _instance;
}

/**
 * Adds one row per entry in the languages table for masterdata's id. The id is either supplied by
 * the caller, when getCreatedId() is true, or generated from the prefix and stored back into
 * masterdata. Returns 1 when rows were inserted, -2 when a row with that id already exists, and -1
 * when id generation throws, when no id source applies, when the batch returns no row, or on
 * SQLException.
 */
@Override
public int insert(MasterData masterdata){
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
        String master_data_id = "";
        try{
            // An id is generated only when the caller did not supply one and a non-empty prefix is
            // given; it is written into masterdata so the caller can read it after the call. Any
            // exception here returns -1 before a connection is opened.
            if(!masterdata.getCreatedId() && masterdata.getPrefix() != null && !masterdata.getPrefix().equals("")){
            master_data_id = SQLCommon.getInstance().getCreatedId("master_data", "master_data_id", masterdata.getPrefix());
            masterdata.setMasterDataId(master_data_id);
            }
        } catch(Exception exe){
            logger.error("OrdersModelSQL.insert : "+exe.getMessage(),exe);
            return -1;
        }
        // Without a supplied id, a non-empty prefix and a non-empty generated id are all required;
        // if this test fails no SQL runs and uid stays -1, for example when getCreatedId() is
        // false and the prefix is null.
        if(masterdata.getCreatedId() || (!masterdata.getCreatedId() && masterdata.getPrefix() != null && !masterdata.getPrefix().equals("") && !master_data_id.equals(""))){
            connection = SQLConnFactory.getConnection();
            // One row is inserted per language; -2 is returned when the id already exists
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                                                + "if(not exists(select top 1 master_data_id from master_data where master_data_id = ? )) "
                                                + " begin "
                                                + " insert into master_data ([master_data_id] ,[master_data_name] ,[group_id] ,[freefield1] ,[freefield2] ,[freefield3] ,[description] ,[parent_id] ,[language_id]) "
                                                + " select ?,?,?,?,?,?,?,?,l.language_id "
                                                + " from languages l "
                                                + " SELECT 1 as result ; "
                                                + " end "
                                                + " else select -2 as result ");
            // The id is bound twice, once for the existence test and once as the inserted value,
            // followed by seven columns in the order of the insert list. language_id is not a
            // parameter but comes from each languages row, so with three languages three rows
            // share this id and these values.
            int count = 1;
            cs.setString(count++, UtilityConvert.ConvertString(masterdata.getMasterDataId()));
            cs.setString(count++, UtilityConvert.ConvertString(masterdata.getMasterDataId()));
            cs.setString(count++, UtilityConvert.ConvertString(masterdata.getMasterDataName()));
            cs.setString(count++, UtilityConvert.ConvertString(masterdata.getGroupId()));
            cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield1()));
            cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield2()));
            cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield3()));
            cs.setString(count++, UtilityConvert.ConvertString(masterdata.getDescription()));
            cs.setString(count++, UtilityConvert.ConvertString(masterdata.getParentId()));
            // SET NOCOUNT ON keeps the insert from producing an update count, so the first result
            // is the single-row 1 or -2 select and executeQuery can read it.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        }  
    } catch (SQLException ex) {
        // uid is returned as it stood, which is -1 unless the result row had already been read.
        logger.error("MasterDataModel.insert : " + ex.getMessage(), ex);
        return uid;
    } finally {
        // Runs on every exit, including the early returns inside the try, closing in reverse order
        // of opening.
        SQLConnFactory.safeClose(rs);
        SQLConnFactory.safeClose(cs);
        SQLConnFactory.safeClose(connection);
    }
    return uid;
}

/**
 * Overwrites the seven editable columns of the row with masterdata's id and the given language_id.
 * For the COUNTRY and PROVINCE groups it then copies the location fields to that id's rows in the
 * other languages. Returns the 1 produced by the trailing select, which is selected whether or not
 * any row matched, or -1 when an SQLException occurs before that value is read.
 */
@Override
public int updateByID(String language_id, MasterData masterdata) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
        connection = SQLConnFactory.getConnection();
        cs = connection.prepareStatement("SET NOCOUNT ON ; "
                                            + "update master_data set "
                                            + "[master_data_name] = ? "
                                            + ",[group_id] = ? "
                                            + ",[freefield1] = ? "
                                            + ",[freefield2] = ? "
                                            + ",[freefield3] = ? "
                                            + ",[description] = ? "
                                            + ",[parent_id] = ? "
                                            + "where master_data_id = ? and language_id = ? ; "
                                            + "SELECT 1 as result;");
        // Placeholders run through the seven set columns first and end with the two where-clause
        // values, id then language_id.
        int count = 1;
        cs.setString(count++, UtilityConvert.ConvertString(masterdata.getMasterDataName()));
        cs.setString(count++, UtilityConvert.ConvertString(masterdata.getGroupId()));
        cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield1()));
        cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield2()));
        cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield3()));
        cs.setString(count++, UtilityConvert.ConvertString(masterdata.getDescription()));
        cs.setString(count++, UtilityConvert.ConvertString(masterdata.getParentId()));
        cs.setString(count++, UtilityConvert.ConvertString(masterdata.getMasterDataId()));
        cs.setString(count++, language_id);
        rs = cs.executeQuery();
        if (rs.next()) {
            uid = rs.getInt(1);
            // For COUNTRY only freefield3, and for PROVINCE freefield1 through freefield3, are
            // treated as shared by all languages of an id and copied to the rows whose language_id
            // differs. Names and descriptions stay per language, and any other group touches only
            // the one language row.
            if(masterdata.getGroupId() != null && !masterdata.getGroupId().equals("") && masterdata.getGroupId().equals("COUNTRY")){
                count = 1;
                // count is reset because the new statement numbers its placeholders from 1 again.
                cs = connection.prepareStatement("SET NOCOUNT ON ; update master_data set [freefield3] = ? where master_data_id = ? and language_id <> ? ;"
                                                 );
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield3()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getMasterDataId()));
                cs.setString(count++, language_id);
                // Its outcome does not change uid, which already holds the value read from the
                // first statement.
                cs.execute();
            } else if(masterdata.getGroupId() != null && !masterdata.getGroupId().equals("") && masterdata.getGroupId().equals("PROVINCE")){
                count = 1;
                cs = connection.prepareStatement("SET NOCOUNT ON ; update master_data set [freefield1] = ?,[freefield2] = ?, [freefield3] = ? where master_data_id = ? and language_id <> ? ;"
                                                 );  
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield1()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield2()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getFreefield3()));
                cs.setString(count++, UtilityConvert.ConvertString(masterdata.getMasterDataId()));
                cs.setString(count++, language_id);
                cs.execute();
            }
        }
    } catch (SQLException ex) {
        logger.error("MasterDataModel.updateByID : " + ex.getMessage(), ex);
        return uid;
    } finally {
        SQLConnFactory.safeClose(rs);
        SQLConnFactory.safeClose(cs);
        SQLConnFactory.safeClose(connection);
    }
    return uid;
}
/**
 * Removes every language row for the id, since no language filter is applied. Returns the 1 from
 * the trailing select even when no row matched, or -1 on SQLException.
 */
@Override
public int deleteByID(String master_data_id){
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
        connection = SQLConnFactory.getConnection();
        cs = connection.prepareStatement("SET NOCOUNT ON; delete master_data where [master_data_id] = ? ; SELECT 1 as result;");
        cs.setString(1, master_data_id);
        rs = cs.executeQuery();
        if (rs.next()) {
            uid = rs.getInt(1);
        }
        } catch (SQLException ex) {
            logger.error("MasterDataModel.deleteMasterData : " + ex.getMessage(), ex);
        return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
    }
    return uid;
}

/**
 * Copies the row matching both id and language into the caller's masterdata. Returns 1 when the
 * query ran, whether or not a row was found; on no match masterdata keeps its previous values, so
 * callers detect not-found from its fields. Any Exception, not only SQLException, gives -1.
 */
@Override
public int selectByID(String language_id, String master_data_id, MasterData masterdata) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareStatement( "SET NOCOUNT ON; select * from master_data where [master_data_id] = ? and language_id = ? ");
            cs.setString(1, master_data_id);
            cs.setString(2, language_id);
            rs = cs.executeQuery();
            // Only the first row is read if several match.
            if (rs.next()) {
                masterdata.setMasterDataId(rs.getString("master_data_id"));
                masterdata.setMasterDataName(rs.getString("master_data_name"));
                masterdata.setGroupId(rs.getString("group_id"));
                masterdata.setFreefield1(rs.getString("freefield1"));
                masterdata.setFreefield2(rs.getString("freefield2"));
                masterdata.setFreefield3(rs.getString("freefield3"));
                masterdata.setDescription(rs.getString("description"));
                masterdata.setParentId(rs.getString("parent_id"));
                masterdata.setLanguageId(rs.getString("language_id"));
            }
        } catch (Exception ex) {
            logger.error("MasterDataModel.getObjectMasterData : " + ex.getMessage(), ex);
            return uid;
        }
        // Reached only when the inner block finished without an exception, whether or not a row
        // was found.
        uid = 1;
    }finally {
        SQLConnFactory.safeClose(rs);
        SQLConnFactory.safeClose(cs);
        SQLConnFactory.safeClose(connection);
    }
    return uid;
}

/**
 * Appends every row of the group in the given language to listMasterData without clearing it
 * first, ordered by freefield1 and then name. Returns 1 even when nothing matched; on an exception
 * mid-read the list keeps the rows already added and -1 is returned.
 */
@Override
public int selectByGroupId(String language_id, String group_id, List<MasterData> listMasterData){
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareStatement( "SET NOCOUNT ON; select * from master_data where group_id = ? and language_id = ? order by freefield1, master_data_name asc ");
            cs.setString(1, group_id);
            cs.setString(2, language_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                MasterData masterdata = new MasterData();
                masterdata.setMasterDataId(rs.getString("master_data_id"));
                masterdata.setMasterDataName(rs.getString("master_data_name"));
                masterdata.setGroupId(rs.getString("group_id"));
                masterdata.setFreefield1(rs.getString("freefield1"));
                masterdata.setFreefield2(rs.getString("freefield2"));
                masterdata.setFreefield3(rs.getString("freefield3"));
                masterdata.setDescription(rs.getString("description"));
                masterdata.setParentId(rs.getString("parent_id"));
                masterdata.setLanguageId(rs.getString("language_id"));
                listMasterData.add(masterdata);
            }
        } catch (Exception ex) {
            logger.error("MasterDataModel.getListObjectMasterData : " + ex.getMessage(), ex);
            return uid;
        }
        uid = 1;
    }finally {
        SQLConnFactory.safeClose(rs);
        SQLConnFactory.safeClose(cs);
        SQLConnFactory.safeClose(connection);
    }
    return uid;
}
/**
 * Fills one page of rows matching the optional filters into list, and the total pages and rows
 * into page. page_index counts from 1, and both page strings must parse as integers; otherwise the
 * NumberFormatException is caught and -1 returned.
 */
@Override
public int selectSearchByGroupId(String language_id, MasterData obj, String page_size, String page_index, List<MasterData> list, PagingInfo page) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
        // With page_index 3 and page_size 10, Lower is 20 and Upper is 31, and the strict
        // comparisons in the query keep row numbers 21 to 30.
        int Lower = ((Integer.parseInt(page_index)-1)*Integer.parseInt(page_size));
        int Upper = ((Integer.parseInt(page_index)*Integer.parseInt(page_size))+1);
        String condition = "";
        // Each non-empty filter appends one clause and one parameter in the same order, with and
        // only before later clauses; name and description match as substrings through % wrapping.
        // For name ab and language en the condition becomes c.master_data_name like ? and
        // c.language_id = ? with parameters %ab% and en. A null obj skips the first three filters,
        // and with no filter both queries run without a where clause.
        ArrayList parameter = new ArrayList();
            if (obj != null) {
                if (obj.getMasterDataName() != null && !obj.getMasterDataName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.master_data_name like ? \n " : " c.master_data_name like ? \n ");
                    parameter.add("%" + obj.getMasterDataName() + "%");
            }
            if (obj.getGroupId() != null && !obj.getGroupId().equals("")) {
                condition += (parameter.size() > 0 ? " and c.group_id = ? \n " : " c.group_id = ? \n ");
                parameter.add(obj.getGroupId());
            }
            if (obj.getDescription() != null && !obj.getDescription().equals("")) {
                condition += (parameter.size() > 0 ? " and c.description like ? \n " : " c.description like ? \n ");
                parameter.add( "%" + obj.getDescription() + "%" );
            }
        }
        if (language_id != null && !language_id.equals("")) {
                    condition += (parameter.size() > 0 ? " and c.language_id = ? \n " : " c.language_id = ? \n ");
                    parameter.add(language_id);
        }
        connection = SQLConnFactory.getConnection();
        // The batch numbers the filtered rows by name, keeps those between the bounds, then counts
        // the same filtered rows. total_pages divides as decimals and rounds up, so 25 rows with
        // page_size 10 give 2.5 and then 3. The bounds are computed integers placed in the text,
        // while page_size is placed in the count query as given.
        cs = connection.prepareStatement("SET NOCOUNT ON; "
                                                + " select t.* \n "
                                                + " from ( \n "
                                                + "     select \n "
                                                + "          ROW_NUMBER() OVER (ORDER BY c.master_data_name asc ) as stt, \n "
                                                + "         c.* \n "
                                                + "     from master_data as c \n  "
                                                + (condition.equals("") ? " " : "       where " + condition) +" \n "
                                                + " ) as t \n "
                                                + " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
                                                + "  select ceiling(cast(count(c.master_data_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.master_data_id) as total_rows \n "
                                                + " from  master_data as c \n  " 
                                                + (condition.equals("") ? " " : " where " + condition) + " \n ");
        // The condition appears in both the page query and the count query, so its parameters are bound twice
        int count = 1;
        for(int i = 0; i < parameter.size(); i++){
            cs.setString(count++, parameter.get(i).toString());
        }
        for(int i = 0; i < parameter.size(); i++){
            cs.setString(count++, parameter.get(i).toString());
        }
        // When the first result is not a result set, uid stays -1 and neither list nor page is
        // touched.
        boolean kq = cs.execute();
        if (kq) {
            rs = cs.getResultSet();
            while (rs.next()) {
                MasterData masterdata = new MasterData();
                masterdata.setMasterDataId(rs.getString("master_data_id"));
                masterdata.setMasterDataName(rs.getString("master_data_name"));
                masterdata.setGroupId(rs.getString("group_id"));
                masterdata.setFreefield1(rs.getString("freefield1"));
                masterdata.setFreefield2(rs.getString("freefield2"));
                masterdata.setFreefield3(rs.getString("freefield3"));
                masterdata.setDescription(rs.getString("description"));
                masterdata.setParentId(rs.getString("parent_id"));
                masterdata.setLanguageId(rs.getString("language_id"));
                list.add(masterdata);
            }
        // getMoreResults moves to the count select and closes the page result set; page is set
        // only when that count row is present.
        if (cs.getMoreResults()) {
            rs = cs.getResultSet();
            if (rs.next()) {
                page.setTotalPage(rs.getInt("total_pages"));
                page.setTotalRow(rs.getInt("total_rows"));
            }
        }
        // Success is reported once the page rows were read, even if no count result followed.
        uid = 1;
        }
    } catch (Exception ex) {
        logger.error("MasterDataModel.selectSearchByGroupId : " + ex.getMessage(), ex);
    return uid;
    } finally {
        SQLConnFactory.safeClose(rs);
        SQLConnFactory.safeClose(cs);
        SQLConnFactory.safeClose(connection);
    }
    return uid;
}

/**
 * Like selectByGroupId but also requires freefield1 to equal parent_id, so the parent is matched
 * against freefield1 rather than the parent_id column. Rows are ordered by freefield2 and then
 * name and appended to listMasterData. Returns 1 even on no match, -1 after a logged exception.
 */
@Override
public int selectByGroupIdParentId(String language_id, String group_id,String parent_id, List<MasterData> listMasterData) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareStatement( "SET NOCOUNT ON; select * from master_data where group_id = ? and language_id = ? and freefield1 = ? order by freefield2, master_data_name asc ");
            cs.setString(1, group_id);
            cs.setString(2, language_id);
            cs.setString(3, parent_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                MasterData masterdata = new MasterData();
                masterdata.setMasterDataId(rs.getString("master_data_id"));
                masterdata.setMasterDataName(rs.getString("master_data_name"));
                masterdata.setGroupId(rs.getString("group_id"));
                masterdata.setFreefield1(rs.getString("freefield1"));
                masterdata.setFreefield2(rs.getString("freefield2"));
                masterdata.setFreefield3(rs.getString("freefield3"));
                masterdata.setDescription(rs.getString("description"));
                masterdata.setParentId(rs.getString("parent_id"));
                masterdata.setLanguageId(rs.getString("language_id"));
                listMasterData.add(masterdata);
            }
        } catch (Exception ex) {
            logger.error("MasterDataModel.getListObjectMasterData : " + ex.getMessage(), ex);
            return uid;
        }
        uid = 1;
    }finally {
        SQLConnFactory.safeClose(rs);
        SQLConnFactory.safeClose(cs);
        SQLConnFactory.safeClose(connection);
    }
    return uid;
}

/**
 * Loads the PROVINCE, DISTRICT and WARD rows under one country in a single batch of three selects,
 * appending each set to its own list. The hierarchy runs through freefield1: a province's
 * freefield1 holds the country id, a district's holds its province id and a ward's holds its
 * district id. Returns 1 when the first result was a result set, otherwise -1.
 */
@Override
public int selectProvinceDistrictWard(String language_id, String country_id, List<MasterData> province,List<MasterData> district,List<MasterData> ward) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
        // The where conditions on the joined parent rows reject the null rows a left join would
        // give, so only districts and wards with a complete parent chain up to the country are
        // returned. language_id filters only the rows being listed, not the joined parents.
        String sql = " select tinh.* "
                        +"\tfrom  master_data as tinh "
                        +"\twhere tinh.group_id = 'PROVINCE' and language_id = ? and tinh.freefield1 =  ? ; "
                        +" \tselect quan.*  "
                        +"\tfrom master_data as quan "
                        +"\tleft join  master_data as tinh on tinh.master_data_id = quan.freefield1 "
                        +"\twhere quan.group_id = 'DISTRICT' and tinh.group_id = 'PROVINCE'  and quan.language_id = ?  and tinh.freefield1 = ? ; "
                        +" \tselect phuong.*  "
                        +"\tfrom  master_data phuong "
                        +"\tleft join master_data as quan on quan.master_data_id = phuong.freefield1  "
                        +"\tleft join master_data as tinh on tinh.master_data_id = quan.freefield1 "
                        +"\twhere phuong.group_id = 'WARD' and quan.group_id = 'DISTRICT' and phuong.language_id = ? and tinh.freefield1 = ? ;";
        connection = SQLConnFactory.getConnection();
        cs = connection.prepareStatement( "SET NOCOUNT ON; " + sql );
        // Each select takes language_id then country_id, so the pair repeats three times in batch
        // order.
        cs.setString(1, language_id);
        cs.setString(2, country_id);
        cs.setString(3, language_id);
        cs.setString(4, country_id);
        cs.setString(5, language_id);
        cs.setString(6, country_id);
        boolean kq = cs.execute();
        MasterData masterdata = null;
        if (kq) {
            rs = cs.getResultSet();
            while (rs.next()) {
                masterdata = new MasterData();
                masterdata.setMasterDataId(rs.getString("master_data_id"));
                masterdata.setMasterDataName(rs.getString("master_data_name"));
                masterdata.setGroupId(rs.getString("group_id"));
                masterdata.setFreefield1(rs.getString("freefield1"));
                masterdata.setFreefield2(rs.getString("freefield2"));
                masterdata.setFreefield3(rs.getString("freefield3"));
                masterdata.setDescription(rs.getString("description"));
                masterdata.setParentId(rs.getString("parent_id"));
                masterdata.setLanguageId(rs.getString("language_id"));
                province.add(masterdata);
            }
            // Each getMoreResults advances to the next select in batch order and closes the
            // previous result set, so districts and wards must be read in this order; a missing
            // result leaves that list unchanged.
            kq = cs.getMoreResults();
            if(kq){
                rs = cs.getResultSet();
                while (rs.next()) {
                    masterdata = new MasterData();
                    masterdata.setMasterDataId(rs.getString("master_data_id"));
                    masterdata.setMasterDataName(rs.getString("master_data_name"));
                    masterdata.setGroupId(rs.getString("group_id"));
                    masterdata.setFreefield1(rs.getString("freefield1"));
                    masterdata.setFreefield2(rs.getString("freefield2"));
                    masterdata.setFreefield3(rs.getString("freefield3"));
                    masterdata.setDescription(rs.getString("description"));
                    masterdata.setParentId(rs.getString("parent_id"));
                    masterdata.setLanguageId(rs.getString("language_id"));
                    district.add(masterdata);
                }
            }
            kq = cs.getMoreResults();
            if(kq){
                rs = cs.getResultSet();
                while (rs.next()) {
                    masterdata = new MasterData();
                    masterdata.setMasterDataId(rs.getString("master_data_id"));
                    masterdata.setMasterDataName(rs.getString("master_data_name"));
                    masterdata.setGroupId(rs.getString("group_id"));
                    masterdata.setFreefield1(rs.getString("freefield1"));
                    masterdata.setFreefield2(rs.getString("freefield2"));
                    masterdata.setFreefield3(rs.getString("freefield3"));
                    masterdata.setDescription(rs.getString("description"));
                    masterdata.setParentId(rs.getString("parent_id"));
                    masterdata.setLanguageId(rs.getString("language_id"));
                    ward.add(masterdata);
                }
            }
            // Set even when the district or ward result was missing, as long as the province
            // result was read.
            uid = 1;
        }
    } catch (Exception ex) {
        logger.error("MasterDataModel.getListObjectMasterData : " + ex.getMessage(), ex);
        return uid;
    }finally {
        SQLConnFactory.safeClose(rs);
        SQLConnFactory.safeClose(cs);
        SQLConnFactory.safeClose(connection);
    }
    return uid;
}
/**
 * Looks up the id stored under general/setting/default_country in core_config_data and copies the
 * matching master_data row for language_id into masterdata. isnull turns a null setting into an
 * empty string; when no row matches, masterdata is left unchanged and the return is still 1 unless
 * an exception was logged.
 */
@Override
public int getDefaultCountry(String language_id,MasterData masterdata) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    String sql = "select * from master_data where language_id = ? and  master_data_id in ("
                    +"\tselect top 1 cast(isnull(config_value,'') as varchar(1024)) as config_value "
                    +"\t\t\t\t\t\t\tfrom core_config_data "
                    +"\t\t\t\t\t\t\twhere config_key = 'general/setting/default_country' "
                    +"\t\t\t\t\t     ) ";
    try {
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareStatement( "SET NOCOUNT ON; " + sql );
            cs.setString(1, language_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                masterdata.setMasterDataId(rs.getString("master_data_id"));
                masterdata.setMasterDataName(rs.getString("master_data_name"));
                masterdata.setGroupId(rs.getString("group_id"));
                masterdata.setFreefield1(rs.getString("freefield1"));
                masterdata.setFreefield2(rs.getString("freefield2"));
                masterdata.setFreefield3(rs.getString("freefield3"));
                masterdata.setDescription(rs.getString("description"));
                masterdata.setParentId(rs.getString("parent_id"));
                masterdata.setLanguageId(rs.getString("language_id"));
            }
        } catch (Exception ex) {
            logger.error("MasterDataModel.getDefaultCountry : " + ex.getMessage(), ex);
            return uid;
        }
        uid = 1;
    }finally {
        SQLConnFactory.safeClose(rs);
        SQLConnFactory.safeClose(cs);
        SQLConnFactory.safeClose(connection);
    }
    return uid;
}

/**
 * Reads the comma-separated setting general/setting/allow_country and splits it with the database
 * function dbo.string_split_table. Each master_data row in language_id whose id appears in the
 * value column of that split is appended to list, sorted by name. Returns 1 even when nothing
 * matched, -1 after a logged exception.
 */
@Override
public int getAllowCountry(String language_id, List<MasterData> list) {
    String sql = "select * from master_data where language_id = ? and  master_data_id in (" +
                                                "                             select value" +
                                                "                              from dbo.string_split_table( (" +
                                                "  select top 1 cast(isnull(config_value,'') as varchar(1024))" +
                                                "                                                             from core_config_data" +
                                                "                                                             where config_key = 'general/setting/allow_country'),','" +
                                                "                                                         )" +
                                                "                                                 ) order by master_data_name asc ";
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareStatement( "SET NOCOUNT ON; " + sql );
            cs.setString(1, language_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                MasterData masterdata = new MasterData();
                masterdata.setMasterDataId(rs.getString("master_data_id"));
                masterdata.setMasterDataName(rs.getString("master_data_name"));
                masterdata.setGroupId(rs.getString("group_id"));
                masterdata.setFreefield1(rs.getString("freefield1"));
                masterdata.setFreefield2(rs.getString("freefield2"));
                masterdata.setFreefield3(rs.getString("freefield3"));
                masterdata.setDescription(rs.getString("description"));
                masterdata.setParentId(rs.getString("parent_id"));
                masterdata.setLanguageId(rs.getString("language_id"));
                list.add(masterdata);
            }
        } catch (Exception ex) {
            logger.error("MasterDataModel.getAllowCountry : " + ex.getMessage(), ex);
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
 * Runs the stored procedure sp_master_data_check_valid_delete with group_id and master_data_id,
 * the call text being built by CommonService.getStoreName. Returns the first column of its first
 * row as given by the procedure; -1 means the procedure returned no row or an SQLException was
 * logged.
 */
@Override
public int checkValidDeleteMaster(String group_id, String master_data_id) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
        String sql = CommonService.getStoreName("","sp_master_data_check_valid_delete","?,?");
        connection = SQLConnFactory.getConnection();
        cs = connection.prepareStatement(sql);
        int count = 1;
        cs.setString(count++, group_id);
        cs.setString(count++, master_data_id);
        rs =  cs.executeQuery();
        if (rs.next()) {
            uid = rs.getInt(1);
        }
    } catch (SQLException ex) {
        logger.error("CompanyModel.checkValidDeleteMaster : " + ex.getMessage(), ex);
        return uid;
    } finally {
        SQLConnFactory.safeClose(rs);
        SQLConnFactory.safeClose(cs);
        SQLConnFactory.safeClose(connection);
    }
    return uid;
}
}
