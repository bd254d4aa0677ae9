/*
 * Reads and writes building records in a SQL Server database for BuildingsModel callers, through
 * one shared instance obtained from getInstance. Each method opens its own connection from
 * SQLConnFactory, builds one SQL batch, binds its placeholders strictly in text order, and closes
 * the result set, statement and connection in finally. Displayed names and addresses come from
 * per-language rows in master_multi_language, falling back to the buildings columns through
 * isnull. Insert and update also run translation SQL supplied by JsonParserUtil, and delete
 * removes the matching translation rows. Methods report through an int: -1 when no connection is
 * available or a caught exception occurred, otherwise a new id or 1, while query results are added
 * to caller-supplied lists and PagingInfo.
 */
package com.zalsalix.building_service;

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

/**
 * Implements BuildingsModel with SQL Server batches built on SET NOCOUNT ON, SCOPE_IDENTITY,
 * ISNULL, ROW_NUMBER and DIFFERENCE. The only instance field is the logger, so calls share nothing
 * but that, and each call works on its own connection.
 */
public class BuildingsModelSQL implements BuildingsModel {

        /**
         * Lazily created single instance; it stays null until the first getInstance call.
         */
        private static BuildingsModelSQL _instance = null;
	/**
	 * Logger named after the runtime class, used for every connection and SQL failure message
	 * below.
	 */
	protected final Logger logger = Logger.getLogger(getClass());     
        /**
         * Guards creation of _instance so that concurrent first calls build only one object.
         */
        private static final Lock createLock_ = new ReentrantLock();
        
        public static BuildingsModelSQL getInstance() throws IOException  {
		// The unlocked check lets every call after creation return without taking the lock.
		if (null == _instance) {
                    createLock_.lock();
                    try{
                        // Rechecked under the lock because two threads can both pass the outer
                        // check, and only the first one to acquire the lock may create the
                        // instance.
                        if(_instance == null) {                                   
                                _instance = new BuildingsModelSQL();
                        }
                    }finally{
                        // Unlocking in finally releases the lock even if construction throws.
                        createLock_.unlock();
                    }
		}
		return _instance;
	}
   
    /**
     * Inserts a building and returns its new identity value. It returns -1 if no connection was
     * available, a SQLException was caught, or the batch returned no row. created_date and
     * last_modified_date both get the same timestamp.
     */
    @Override
    public int insert(Buildings buildings) {
        // Stays -1 unless the identity select returns a row.
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            // Read once so that the created and last-modified dates are identical.
            String current_date = CommonService.getCurrentDate();
            connection = SQLConnFactory.getConnection();
            if(connection != null) {
                StringBuilder sql = new StringBuilder();
                // NOCOUNT stops the insert from producing an update count, so the first result
                // seen by executeQuery is the SCOPE_IDENTITY select rather than a row count.
                sql.append(" SET NOCOUNT ON; ");
                sql.append(" insert into buildings( ");
                // These 18 columns match the 18 placeholders below and the 18 setter calls in
                // order; adding or moving a column means changing all three together.
                sql.append(" [name_address] ,[unit_name] ,[address] ,[address2] ,[country_id] ,[state] ,[city] ,[district] ,[zip_code] ,[longitude] ,[latitude] ,[created_by] ,[last_modified_by] ,[created_date] ,[last_modified_date] ,[default_longitude] ,[default_latitude] ,company_id ");
                sql.append(" )  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); ");
                // SCOPE_IDENTITY returns the id generated by the insert in this same batch,
                // unaffected by inserts from other sessions.
                sql.append(" SELECT SCOPE_IDENTITY() as result; ");
                
                cs = connection.prepareStatement(sql.toString());
                // count advances after each bind, so parameter positions follow call order,
                // running from 1 to 18.
                int count = 1;
                cs.setString(count++, buildings.getNameAddress());
                cs.setString(count++, buildings.getUnitName());
                cs.setString(count++, buildings.getAddress());
                cs.setString(count++, buildings.getAddress2());
                cs.setString(count++, buildings.getCountryId());
                cs.setString(count++, buildings.getState());
                cs.setString(count++, buildings.getCity());
                cs.setString(count++, buildings.getDistrict());
                cs.setString(count++, buildings.getZipCode());
                // Longitude and latitude are bound as strings, while the default_ coordinates
                // below are bound as doubles.
                cs.setString(count++, buildings.getLongitude());
                cs.setString(count++, buildings.getLatitude());
                // Both the creator and the last modifier come from the object; the statement
                // supplies no default for either.
                cs.setLong(count++, buildings.getCreatedBy());
                cs.setLong(count++, buildings.getLastModifiedBy());
                cs.setString(count++, current_date);
                cs.setString(count++, current_date);
                cs.setDouble(count++, buildings.getDefaultLongitude());
                cs.setDouble(count++, buildings.getDefaultLatitude());
                cs.setLong(count++, buildings.getCompanyId());
                
                // executeQuery returns the identity select as a one-row, one-column result.
                rs = cs.executeQuery();
                if(rs.next()) {
                    // uid is assigned before the translation insert, so if that second statement
                    // throws, the SQLException is logged and the new id is still returned.
                    uid = rs.getInt(1);
                    
                    //save to master_multi_language 
                    count = 1;
                    // The translation SQL comes from JsonParserUtil and is bound with five values
                    // in this order: building id, table tag, name, unit name and address.
                    cs = connection.prepareStatement(JsonParserUtil.getMaster_SqlTranslateAdd());
                    cs.setLong(count++, uid);
                    // The literal "buildings" is the master_table value that the select queries
                    // and deleteByID filter on.
                    cs.setString(count++, "buildings");
                    // Only the name passes through UtilityConvert.ConvertString; the unit name and
                    // address are stored as given.
                    cs.setString(count++, UtilityConvert.ConvertString(buildings.getNameAddress()));
                    cs.setString(count++, buildings.getUnitName());
                    cs.setString(count++, buildings.getAddress());
                    cs.execute();
                                        
                }
            }
            else {
                // Without a connection nothing is written and -1 is returned.
                logger.error("BuildingsModelSQL.insert : can not get connection");
            }
        }
        catch(SQLException ex) {
            // Only SQLException is caught here; any other exception leaves the method after
            // finally has closed the resources.
            logger.error("BuildingsModelSQL.insert : " + ex.getMessage(),ex);
        }
        finally {
            // Resources close in reverse order of opening, on success and failure alike.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Updates every editable column of the building identified by buildings.getBuildingId, and the
     * translation row for language_id, in one batch. It returns 1 from the trailing select, or -1
     * on a missing connection or SQLException. created_by and created_date are not touched.
     */
    @Override
    public int updateByID(String language_id, Buildings buildings) {
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            String current_date = CommonService.getCurrentDate();
            connection = SQLConnFactory.getConnection();
            if(connection != null) {
                StringBuilder sql = new StringBuilder();
                
                sql.append(" SET NOCOUNT ON ; ");
                sql.append(" update buildings set ");
                // Sixteen assignments plus the building id in the where clause make 17
                // placeholders, bound first; the appended translation update follows with six
                // more.
                sql.append("  [name_address] = ? ,[unit_name] = ? ,[address] = ? ,[address2] = ? ,[country_id] = ? ,[state] = ? ,[city] = ? ,[district] = ? ,[zip_code] = ? ,[longitude] = ? ,[latitude] = ? ,last_modified_by = ? ,last_modified_date = ? ,[default_longitude] = ? ,[default_latitude] = ? ,[company_id] = ? ");
                sql.append(" where building_id = ? ; ");
                // The translation update SQL from JsonParserUtil is spliced into this batch, so
                // its placeholders come after building_id and are filled by the last six setters
                // below.
                sql.append(JsonParserUtil.getMaster_SqlTranslateUpdate());
                // A constant row is selected so that executeQuery has a result set to return after
                // the two updates. It yields 1 even when no building had the given id.
                sql.append(" SELECT 1 as result; ");
                cs = connection.prepareStatement(sql.toString());
                int count = 1;
                cs.setString(count++, buildings.getNameAddress());
                cs.setString(count++, buildings.getUnitName());
                cs.setString(count++, buildings.getAddress());
                cs.setString(count++, buildings.getAddress2());
                cs.setString(count++, buildings.getCountryId());
                cs.setString(count++, buildings.getState());
                cs.setString(count++, buildings.getCity());
                cs.setString(count++, buildings.getDistrict());
                cs.setString(count++, buildings.getZipCode());
                cs.setString(count++, buildings.getLongitude());
                cs.setString(count++, buildings.getLatitude());
                cs.setLong(count++, buildings.getLastModifiedBy());
                cs.setString(count++, current_date);
                cs.setDouble(count++, buildings.getDefaultLongitude());
                cs.setDouble(count++, buildings.getDefaultLatitude());
                cs.setLong(count++, buildings.getCompanyId());
                // building_id ends the first statement's parameters; the next six belong to the
                // translation update.
                cs.setLong(count++, buildings.getBuildingId());
                
                // Name, unit name and address are bound unconverted here, whereas insert passes
                // the name through UtilityConvert.ConvertString.
                cs.setString(count++, buildings.getNameAddress());
                cs.setString(count++, buildings.getUnitName());
                cs.setString(count++, buildings.getAddress());
                cs.setLong(count++, buildings.getBuildingId());
                // language_id together with the "buildings" tag selects which translation row is
                // changed.
                cs.setString(count++, language_id);
                cs.setString(count++, "buildings");
                
                // With NOCOUNT on, the two updates add no row counts ahead of the constant select,
                // so executeQuery receives it directly.
                rs = cs.executeQuery();
                if(rs.next()) {
                    uid = rs.getInt(1);
                }
            }
            else {
                logger.error("BuildingsModelSQL.selectSearchAll : can not get connection");
            }

        }
        catch(SQLException ex) {
            logger.error("BuildingsModelSQL.updateByID : " + ex.getMessage(),ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes a building and its translation rows in one batch. It returns 1, or -1 on a missing
     * connection or SQLException; an id that matches no rows still yields 1.
     */
    @Override
    public int deleteByID(String building_id) {
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection();
            if(connection != null) {
                StringBuilder sql = new StringBuilder();
                
                sql.append(" SET NOCOUNT ON; ");        
                // Translation rows for every language are removed, keyed by master_id equal to the
                // building id.
                sql.append(" delete master_multi_language where [master_id] = ? and master_table = 'buildings'; ");  
                sql.append(" delete buildings where [building_id] = ? ; ");
                // The constant select gives executeQuery a result set to return after the two
                // deletes.
                sql.append(" SELECT 1 as result; ");
                    
                cs = connection.prepareStatement(sql.toString());
                // The same string id fills both placeholders, first for the translation delete and
                // then for the building delete.
                cs.setString(1, building_id);
                cs.setString(2, building_id);
                    
                rs = cs.executeQuery();
                if(rs.next()) {
                    uid = rs.getInt(1);
                }
        
                
            }
            else {
                logger.error("BuildingsModelSQL.selectSearchAll : can not get connection");
            }
        }
        catch(SQLException ex) {
            logger.error("BuildingsModelSQL.deleteByID : " + ex.getMessage(),ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Loads one building, with names resolved for language_id, into the caller's object. It
     * returns 1 once the query has run, whether or not a row matched, and on no match buildings
     * keeps its previous values. -1 means no connection or a caught exception.
     */
    @Override
    public int selectByID(String language_id, String building_id, Buildings buildings) {
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection();
            if(connection != null) {
                StringBuilder sql = new StringBuilder();
                
                sql.append(" SET NOCOUNT ON; ");        
                sql.append(" select ");
                sql.append("      b.[building_id] ");
                // isnull shows the translated name when a translation row exists for the language,
                // else the base name. Address works the same way through master_name_03, while
                // unit_name always comes from the base table.
                sql.append("      ,isnull(m.master_name_01,b.[name_address]) as name_address ");
                sql.append("      ,b.[unit_name] as unit_name ");
                sql.append("      ,isnull(m.master_name_03,b.[address]) as address ");
                sql.append("      ,b.[address2] ");
                sql.append("      ,b.[country_id] ");
                sql.append("      ,b.[state] ");
                sql.append("      ,b.[city] ");
                sql.append("      ,b.[district] "); 
                sql.append("      ,c. master_data_name as country_name ");
                sql.append("      ,c1.master_data_name as [state_name] ");
                sql.append("      ,c2.master_data_name as city_name ");
                sql.append("      ,b.[zip_code] ");
                sql.append("      ,b.[longitude] ");
                sql.append("      ,b.[latitude] ");
                sql.append("      ,b.[created_date] ");
                sql.append("      ,b.[last_modified_date] ");
                sql.append("      ,b.[created_by] ");
                sql.append("      ,b.[last_modified_by] ");
                sql.append("      ,b.[default_longitude] ");
                sql.append("      ,b.[default_latitude] ");
                sql.append("      ,b.[company_id] ");
                sql.append("      ,com.company_name ");
                sql.append(" from "); 
                sql.append("      buildings as b "); 
                // All five joins are left joins, so a building still appears when its company,
                // translation or lookup row is missing; those columns then read as NULL.
                sql.append("      left join company_multi_language com on com.company_id = b.company_id and com.language_id = ? ");
                sql.append("      left join master_multi_language m on m.master_id = b.building_id and m.master_table = 'buildings' and m.language_id = ? ");
                // Country, state and city names come from master_data rows in the COUNTRY,
                // PROVINCE and DISTRICT groups for the same language; district has no name lookup.
                sql.append("      left join master_data c on c.master_data_id = b.country_id and c.group_id = 'COUNTRY' and c.language_id = ? ");
                sql.append("      left join master_data c1 on c1.master_data_id = b.[state] and c1.group_id = 'PROVINCE' and  c1.language_id = ? ");
                sql.append("      left join master_data c2 on c2.master_data_id = b.city and c2.group_id = 'DISTRICT' and  c2.language_id = ? ");
                sql.append(" where b.building_id = ? ");
                sql.append(" ");

                cs = connection.prepareStatement(sql.toString());

                int count = 1;
                // The first five placeholders are the language ids for the five joins, in join
                // order; the building id is the sixth.
                for(int i=0; i<5; i++) {
                    cs.setString(count++, language_id);
                }
                cs.setString(count++, building_id);
                // At most one row is expected per building id, but several can come back if a join
                // matches more than one row.
                rs = cs.executeQuery();
                // When several rows come back, each one overwrites the fields and the last row
                // wins.
                while(rs.next()) {
                    
                    buildings.setBuildingId(rs.getLong("building_id"));
                    buildings.setNameAddress(rs.getString("name_address"));
                    buildings.setCompanyId(rs.getLong("company_id"));
                    buildings.setCompanyName(rs.getString("company_name"));
                    buildings.setUnitName(rs.getString("unit_name"));
                    buildings.setAddress(rs.getString("address"));
                    buildings.setAddress2(rs.getString("address2"));
                    buildings.setCountryId(rs.getString("country_id"));
                    buildings.setState(rs.getString("state"));
                    buildings.setCity(rs.getString("city"));
                    buildings.setDistrict(rs.getString("district"));
                    buildings.setZipCode(rs.getString("zip_code"));
                    buildings.setLongitude(rs.getString("longitude"));
                    buildings.setLatitude(rs.getString("latitude"));

                    buildings.setCountryName(rs.getString("country_name"));
                    buildings.setStateName(rs.getString("state_name"));
                    buildings.setCityName(rs.getString("city_name"));
                    buildings.setCreatedDate(rs.getString("created_date"));
                    buildings.setLastModifiedDate(rs.getString("last_modified_date"));
                    buildings.setCreatedBy(rs.getLong("created_by"));
                    buildings.setLastModifiedBy(rs.getLong("last_modified_by"));
                    buildings.setDefaultLongitude(rs.getDouble("default_longitude"));
                    buildings.setDefaultLatitude(rs.getDouble("default_latitude"));                        
                }
                // Set after the loop regardless of how many rows were read.
                uid = 1;
            }
            else {
                logger.error("BuildingsModelSQL.selectSearchAll : can not get connection");
            }
        }
        catch(Exception ex) {
            // This method catches every Exception, whereas insert, update and delete catch only
            // SQLException.
            logger.error("BuildingsModelSQL.selectByID : " + ex.getMessage(),ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Adds every building to listBuildings, optionally limited to obj's country, with names
     * resolved for language_id. Items already in the list are kept. It returns 1 after the query
     * runs, even with zero rows, or -1 on failure.
     */
    @Override
    public int selectAll(String language_id, Buildings obj, List<Buildings> listBuildings) {
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection();
            if(connection != null) {
                StringBuilder sql = new StringBuilder();
                
                sql.append(" SET NOCOUNT ON; ");        
                sql.append(" select ");
                sql.append("      b.[building_id] ");
                sql.append("      ,isnull(m.master_name_01,b.[name_address]) as name_address ");
                sql.append("      ,b.[unit_name] as unit_name ");
                sql.append("      ,isnull(m.master_name_03,b.[address]) as address ");
                sql.append("      ,b.[address2] ");
                sql.append("      ,b.[country_id] ");
                sql.append("      ,b.[state] ");
                sql.append("      ,b.[city] ");
                sql.append("      ,b.[district] "); 
                sql.append("      ,c. master_data_name as country_name ");
                sql.append("      ,c1.master_data_name as [state_name] ");
                sql.append("      ,c2.master_data_name as city_name ");
                sql.append("      ,b.[zip_code] ");
                sql.append("      ,b.[longitude] ");
                sql.append("      ,b.[latitude] ");
                sql.append("      ,b.[created_date] ");
                sql.append("      ,b.[last_modified_date] ");
                sql.append("      ,b.[created_by] ");
                sql.append("      ,b.[last_modified_by] ");
                sql.append("      ,b.[default_longitude] ");
                sql.append("      ,b.[default_latitude] ");
                sql.append("      ,b.[company_id] ");
                sql.append("      ,com.company_name ");
                sql.append(" from "); 
                sql.append("      buildings as b "); 
                sql.append("      left join company_multi_language com on com.company_id = b.company_id and com.language_id = ? ");
                sql.append("      left join master_multi_language m on m.master_id = b.building_id and m.master_table = 'buildings' and m.language_id = ? ");
                sql.append("      left join master_data c on c.master_data_id = b.country_id and c.group_id = 'COUNTRY' and c.language_id = ? ");
                sql.append("      left join master_data c1 on c1.master_data_id = b.[state] and c1.group_id = 'PROVINCE' and  c1.language_id = ? ");
                sql.append("      left join master_data c2 on c2.master_data_id = b.city and c2.group_id = 'DISTRICT' and  c2.language_id = ? ");
                sql.append(" ");
                // The country filter applies only when obj is non-null and has a non-empty country
                // id; otherwise buildings from all countries are listed.
                boolean filterCountry = obj != null && obj.getCountryId() != null && !obj.getCountryId().equals("");
                if(filterCountry) {
                    sql.append(" where b.country_id = ? ");
                }
                // Sorting uses the translated name only. Buildings without a translation have NULL
                // here, and SQL Server places NULLs first in ascending order.
                sql.append(" order by m.master_name_01 ");
                cs = connection.prepareStatement(sql.toString());
                int count = 1;
                for(int i=0; i<5; i++) {
                    cs.setString(count++, language_id);
                }
                // The country id is bound only when its where clause was appended, which keeps the
                // placeholder count equal to the number of bindings.
                if(filterCountry) {
                    cs.setString(count++, obj.getCountryId());
                }
                
                rs = cs.executeQuery();
                while(rs.next()) {
                    // A fresh object per row, so list items never share state.
                    Buildings buildings = new Buildings();
                    
                    buildings.setBuildingId(rs.getLong("building_id"));
                    buildings.setNameAddress(rs.getString("name_address"));
                    buildings.setCompanyId(rs.getLong("company_id"));
                    buildings.setCompanyName(rs.getString("company_name"));
                    buildings.setUnitName(rs.getString("unit_name"));
                    buildings.setAddress(rs.getString("address"));
                    buildings.setAddress2(rs.getString("address2"));
                    buildings.setCountryId(rs.getString("country_id"));
                    buildings.setState(rs.getString("state"));
                    buildings.setCity(rs.getString("city"));
                    buildings.setDistrict(rs.getString("district"));
                    buildings.setZipCode(rs.getString("zip_code"));
                    buildings.setLongitude(rs.getString("longitude"));
                    buildings.setLatitude(rs.getString("latitude"));

                    buildings.setCountryName(rs.getString("country_name"));
                    buildings.setStateName(rs.getString("state_name"));
                    buildings.setCityName(rs.getString("city_name"));
                    buildings.setCreatedDate(rs.getString("created_date"));
                    buildings.setLastModifiedDate(rs.getString("last_modified_date"));
                    buildings.setCreatedBy(rs.getLong("created_by"));
                    buildings.setLastModifiedBy(rs.getLong("last_modified_by"));
                    buildings.setDefaultLongitude(rs.getDouble("default_longitude"));
                    buildings.setDefaultLatitude(rs.getDouble("default_latitude"));
                    
                    listBuildings.add(buildings);
                }
                uid = 1;
            }
            else {
                // A missing connection leaves the list unchanged and returns -1.
                logger.error("BuildingsModelSQL.selectSearchAll : can not get connection");
            }
        }
        catch(Exception ex) {
            logger.error("BuildingsModelSQL.selectAll : " + ex.getMessage(),ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Finds buildings whose displayed name sounds like obj's name, using SQL Server DIFFERENCE,
     * which compares the SOUNDEX codes of two strings and scores them from 0 to 4. Matches are
     * appended to listBuildings. It returns 1 after the query runs, or -1 on failure.
     */
    @Override
    public int FilterBuilding(String language_id, Buildings obj, List<Buildings> listBuildings) {
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection();
            if(connection != null) {
                StringBuilder sql = new StringBuilder();
                
                sql.append(" SET NOCOUNT ON; ");        
                sql.append(" select t.* ");
                sql.append(" from");
                sql.append(" ( ");
                sql.append("         SELECT ");
                // The search name is the first placeholder. It is compared with the translated
                // name, or with the base name when no translation exists.
                sql.append("               DIFFERENCE(?,isnull(m.master_name_01,b.[name_address])) as indexs ");
                // b.* brings in the base columns under their table names, so name and address are
                // read from the aliased name_address_01 and address_01 instead.
                sql.append("               ,b.* ");
                sql.append("               ,com.company_name ");
                sql.append("               ,isnull(m.master_name_01,b.[name_address]) as name_address_01 ");
                sql.append("               ,isnull(m.master_name_03,b.[address]) as address_01 ");
                sql.append("         from  ");
                sql.append("               buildings b ");
                sql.append("               left join company_multi_language com on com.company_id = b.company_id and com.language_id = ? ");
                sql.append("               left join master_multi_language m on m.master_id = b.building_id and m.master_table = 'buildings' and m.language_id = ? ");
                sql.append(" ) as t ");
                // Only a score of 4, where all four SOUNDEX characters agree, is kept; lower
                // scores are dropped.
                sql.append(" where t.indexs = 4 ");
                sql.append(" ");
                
                cs = connection.prepareStatement(sql.toString());
                // obj must be non-null here: a null obj throws NullPointerException, which the
                // catch below logs before -1 is returned.
                cs.setString(1, obj.getNameAddress());
                cs.setString(2, language_id);
                cs.setString(3, language_id);
                
                // Parameters 2 and 3 are the language ids for the company and translation joins.
                rs = cs.executeQuery();
                while(rs.next()) {
                    Buildings buildings = new Buildings();
                    
                    buildings.setBuildingId(rs.getLong("building_id"));
                    buildings.setNameAddress(rs.getString("name_address_01"));
                    buildings.setCompanyId(rs.getLong("company_id"));
                    buildings.setCompanyName(rs.getString("company_name"));
                    buildings.setUnitName(rs.getString("unit_name"));
                    buildings.setAddress(rs.getString("address_01"));
                    buildings.setAddress2(rs.getString("address2"));
                    buildings.setCountryId(rs.getString("country_id"));
                    buildings.setState(rs.getString("state"));
                    buildings.setCity(rs.getString("city"));
                    buildings.setDistrict(rs.getString("district"));
                    buildings.setZipCode(rs.getString("zip_code"));
                    buildings.setLongitude(rs.getString("longitude"));
                    buildings.setLatitude(rs.getString("latitude"));

                    // This query selects no country, state or city names, so those fields stay
                    // unset on the results.
                    buildings.setCreatedDate(rs.getString("created_date"));
                    buildings.setLastModifiedDate(rs.getString("last_modified_date"));
                    buildings.setCreatedBy(rs.getLong("created_by"));
                    buildings.setLastModifiedBy(rs.getLong("last_modified_by"));
                    buildings.setDefaultLongitude(rs.getDouble("default_longitude"));
                    buildings.setDefaultLatitude(rs.getDouble("default_latitude"));
                    
                    listBuildings.add(buildings);
                }
                uid = 1;
            }
            else {
                logger.error("BuildingsModelSQL.selectSearchAll : can not get connection");
            }
            }
        catch(Exception ex) {
            logger.error("BuildingsModelSQL.FilterBuilding : " + ex.getMessage(),ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns one page of buildings located in the same country and state as the company given by
     * company_id, ordered by translated name, and fills page with total pages and rows. Page
     * numbers start at 1.
     */
    @Override
    public int FilterBuilding(String language_id, String company_id, String page_size, String page_index, List<Buildings> listBuildings, PagingInfo page) {
        // Rows with stt above Lower and below Upper form the page. For example, page_index 2 with
        // page_size 10 gives Lower 10 and Upper 21, so rows 11 to 20. Parsing happens before the
        // try block, so a non-numeric value throws NumberFormatException to the caller instead of
        // yielding -1.
        int Lower = (Integer.parseInt(page_index)-1)*Integer.parseInt(page_size);
        int Upper = Integer.parseInt(page_index)*Integer.parseInt(page_size) + 1;
        
        
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {   
            //set parameters and condition
            StringBuilder sql_condition = new StringBuilder();  
            // Holds condition values in placeholder order. Each value is bound twice, once for the
            // page query and once for the count query.
            ArrayList sql_parameter = new ArrayList();  
                //company_id
            sql_condition.append("com.company_id = ? "); sql_parameter.add(company_id);
            
            
             String condition = sql_condition.toString();
                
             String sql = "";
               sql += " SET NOCOUNT ON; \n";      
               sql += " select t.* \n";
               sql += " from \n";
               sql += " ( \n";
                sql += "     select \n";
                // ROW_NUMBER numbers the filtered rows by translated name, starting at 1, and the
                // outer where clause cuts the requested page out of that numbering.
                sql += "         ROW_NUMBER() OVER (order by m.master_name_01) as stt \n";
                sql += "         ,b.[building_id] \n" ;
                sql += "         ,isnull(m.master_name_01,b.[name_address]) as name_address \n" ;
                sql += "         ,b.[unit_name]  as unit_name \n" ;
                sql += "         ,isnull(m.master_name_03,b.[address]) as address \n" ;
                sql += "         ,b.[address2] \n" ;
                sql += "         ,b.[country_id] \n" ;
                sql += "         ,b.[state] \n" ;
                sql += "         ,b.[city] \n" ;
                sql += "         ,b.[district] \n" ;
                sql += "         ,c.master_data_name as country_name \n" ;
                sql += "         ,c1.master_data_name as [state_name] \n" ;
                sql += "         ,c2.master_data_name as city_name \n" ;
                sql += "         ,b.[zip_code] \n" ;
                sql += "         ,b.[longitude] \n" ;
                sql += "         ,b.[latitude] \n" ;
                sql += "         ,b.[created_date] \n" ;
                sql += "         ,b.[last_modified_date] \n" ;
                sql += "         ,b.[created_by] \n" ;
                sql += "         ,b.[last_modified_by] \n" ;
                sql += "         ,b.[default_longitude] \n" ;
                sql += "         ,b.[default_latitude] \n" ;
                sql += "         ,b.company_id \n" ;
                sql += "         ,com1.company_name \n" ;
                sql += "     from  \n";
                // The query starts from company: the left join brings in buildings whose
                // country_id and state equal the company's country_code and state.
                sql += "         company com \n";
                
                sql += "         left join buildings as b on com.country_code = b.country_id and com.state = b.state \n";
                // com1 names each building's own company, which can differ from the company being
                // filtered on.
                sql += "         left join company_multi_language com1 on com1.company_id = b.company_id and com1.language_id = ? \n";
                sql += "         left join master_multi_language m on m.master_id = b.building_id and m.master_table = 'buildings' and m.language_id = ? \n";
                sql += "         left join master_data c on c.master_data_id = b.country_id and c.group_id = 'COUNTRY' and c.language_id = ? \n";
                sql += "         left join master_data c1 on c1.master_data_id = b.[state] and c1.group_id = 'PROVINCE' and  c1.language_id = ? \n";
                sql += "         left join master_data c2 on c2.master_data_id = b.city and c2.group_id = 'DISTRICT' and  c2.language_id = ? \n";
                sql += "     " + (!condition.equals("") ? " where  " + condition + " " : " ") +  " \n";
                sql += " ) as t \n";
                // Lower and Upper are ints computed above, so concatenating them adds no
                // placeholders.
                sql += " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper ) + " \n";               
               sql += " SELECT \n";
               // A second select in the same batch returns the totals. For example, 25 matching
               // buildings with page_size 10 give CEILING(2.5) = 3 pages; the decimal casts
               // prevent integer division from truncating.
               sql += "     CEILING(CAST(count(b.building_id) AS DECIMAL(18,2))/CAST(" + String.valueOf(Integer.parseInt(page_size)) + " AS DECIMAL(18,2))) as  total_pages, \n";
               // COUNT skips the NULL building ids that the left join yields when no building
               // shares the company's area, so such a company reports 0 rows.
               sql += "     COUNT(b.building_id)  as total_rows \n";
               sql += " FROM \n";
                sql += "     company com \n";
                sql += "     left join buildings as b on com.country_code = b.country_id and com.state = b.state \n";
               sql += " " + (!condition.equals("") ? "where  " + condition : " ") + "";
                
            connection = SQLConnFactory.getConnection();
            if(connection != null) {
                cs = connection.prepareStatement(sql);
                                
                 int count = 1;
                 // Five language ids for com1, m, c, c1 and c2, in that order.
                 for(int i=0; i<5; i++) {
                     cs.setString(count++, language_id);
                 }
                //add parameter
               if(sql_parameter.size() > 0) {
                   //bind condition parameters for the page query
                   for(int i=0; i<sql_parameter.size(); i++) {
                       // The company id fills the page query's where clause.
                       String  v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);  
                   }
                        //bind condition parameters again for the count query
                   for(int i=0; i<sql_parameter.size(); i++) {
                       // The same company id again, now for the count query's where clause.
                       String  v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);  
                   }
               }
                
                // execute is used because the batch returns two result sets; true means the first
                // result is the page rows.
                boolean results = cs.execute();
    
                if (results) {
                    rs = cs.getResultSet();
                    while(rs.next()) {
                        Buildings buildings = new Buildings();
                    buildings.setBuildingId(rs.getLong("building_id"));
                    buildings.setNameAddress(rs.getString("name_address"));
                    buildings.setCompanyId(rs.getLong("company_id"));
                    buildings.setCompanyName(rs.getString("company_name"));
                    buildings.setCompanyId(rs.getLong("company_id"));
                    buildings.setCompanyName(rs.getString("company_name"));
                    buildings.setUnitName(rs.getString("unit_name"));
                    buildings.setAddress(rs.getString("address"));
                    buildings.setAddress2(rs.getString("address2"));
                    buildings.setCountryId(rs.getString("country_id"));
                    buildings.setState(rs.getString("state"));
                    buildings.setCity(rs.getString("city"));
                    buildings.setDistrict(rs.getString("district"));
                    buildings.setZipCode(rs.getString("zip_code"));
                    buildings.setLongitude(rs.getString("longitude"));
                    buildings.setLatitude(rs.getString("latitude"));

                    buildings.setCountryName(rs.getString("country_name"));
                    buildings.setStateName(rs.getString("state_name"));
                    buildings.setCityName(rs.getString("city_name"));
                    buildings.setCreatedDate(rs.getString("created_date"));
                    buildings.setLastModifiedDate(rs.getString("last_modified_date"));
                    buildings.setCreatedBy(rs.getLong("created_by"));
                    buildings.setLastModifiedBy(rs.getLong("last_modified_by"));
                    buildings.setDefaultLongitude(rs.getDouble("default_longitude"));
                    buildings.setDefaultLatitude(rs.getDouble("default_latitude"));
                        
                        listBuildings.add(buildings);
                    }
                    // Moves to the count select; with NOCOUNT on, no update counts sit between the
                    // two result sets.
                    results = cs.getMoreResults();
                    if(results){
                        rs = cs.getResultSet();
                            while(rs.next()) {
                            // The count query returns a single row, so these values are set once.
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                            }
                    }
                    // Set only when the first result was a result set; otherwise uid stays -1.
                    uid = 1;
                }   
                    
            
            }
            else {
                logger.error("BuildingsModelSQL.FilterBuilding : can not get connection");
            }
        }
        catch(Exception ex) {
            logger.error("BuildingsModelSQL.FilterBuilding : " + ex.getMessage(),ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
        
    }
    
    /**
     * Pages through buildings matching any combination of obj's name, unit name, address, country,
     * state, city and zip code, all joined with and, and fills page with totals. A null obj
     * applies no filter.
     */
    @Override
    public int selectSearchAll(String language_id, Buildings obj, String page_size, String page_index, List<Buildings> listBuildings, PagingInfo page){
        // Same window as the company listing: page_index 3 with page_size 5 gives Lower 10 and
        // Upper 16, so rows 11 to 15. Parsing happens outside the try, so invalid numbers throw to
        // the caller.
        int Lower = (Integer.parseInt(page_index)-1)*Integer.parseInt(page_size);
        int Upper = Integer.parseInt(page_index)*Integer.parseInt(page_size) + 1;
        
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        StringBuilder sql_condition = new StringBuilder();  
        ArrayList sql_parameter = new ArrayList();              
        // nameaddress 
        if(obj != null){
        // Values for like conditions are bound unchanged, so wildcards such as % must already be
        // in the given value; without them, like acts as an exact match.
        if(obj.getNameAddress() != null && !obj.getNameAddress().equals("")){
          // The name filter tests only the translated name, so buildings without a translation in
          // language_id never match it.
          sql_condition.append("m.master_name_01 like ? \n ");  sql_parameter.add(obj.getNameAddress());
        }
        //unitname
        if(obj.getUnitName() != null && !obj.getUnitName().equals("")){
            // A non-empty parameter list means an earlier condition was written, so this one is
            // joined with and; otherwise it starts the clause.
            if(sql_parameter.size() > 0){ 
                sql_condition.append(" and b.[unit_name]  like ? \n ");  sql_parameter.add(obj.getUnitName());
            }
            else{
                sql_condition.append("b.[unit_name] like ? \n "); sql_parameter.add(obj.getUnitName());
            }
        }
        //address
        if(obj.getAddress() != null && !obj.getAddress().equals("")){
            if(sql_parameter.size() > 0){
                // Like the name, the address is matched only against the translated column.
                sql_condition.append(" and m.master_name_03 like ? \n ");  sql_parameter.add(obj.getAddress());
            }
            else{
                sql_condition.append("m.master_name_03 like ? \n ");  sql_parameter.add(obj.getAddress());
            }
        }
        //country
        if(obj.getCountryId() != null && !obj.getCountryId().equals("")){
            if(sql_parameter.size() > 0){
                // Country, state, city and zip code use equality against base-table columns, so a
                // translation is not needed for them to match.
                sql_condition.append(" and b.country_id = ? \n "); sql_parameter.add(obj.getCountryId());
            }
            else{
                sql_condition.append("b.country_id = ? \n ");sql_parameter.add(obj.getCountryId());
            }
        }
        //State
        if(obj.getState() != null && !obj.getState().equals("")){
            if(sql_parameter.size() > 0){
                sql_condition.append(" and b.state = ? \n "); sql_parameter.add(obj.getState());
            }
            else{
                sql_condition.append("b.state = ? \n ");sql_parameter.add(obj.getState());
            }
        }
        //city
        if(obj.getCity() != null && !obj.getCity().equals("")){
            if(sql_parameter.size() > 0){
                sql_condition.append(" and b.city = ? \n ");sql_parameter.add(obj.getCity());
            }
            else{ 
                sql_condition.append("b.city = ? \n ");sql_parameter.add(obj.getCity());
            }
        }
        
        //Zipcode
        if(obj.getZipCode() != null && !obj.getZipCode().equals("")){
            if(sql_parameter.size() > 0){
               sql_condition.append(" and b.zip_code = ? \n ");sql_parameter.add(obj.getZipCode()); 
            }
            else{
                sql_condition.append("b.zip_code = ? \n ");sql_parameter.add(obj.getZipCode());
            }
            
        }
        
        }
        
        // Empty when obj is null or every filter field is null or empty; in that case neither
        // query gets a where clause.
        String condition = sql_condition.toString();
                
        try {
            String sql = "";
               sql += " SET NOCOUNT ON; \n";      
               sql += " select t.* \n";
               sql += " from \n";
               sql += " ( \n";
                sql += "     select \n";
                sql += "         ROW_NUMBER() OVER (order by m.master_name_01) as stt \n";
                sql += "         ,b.[building_id] \n" ;
                sql += "         ,isnull(m.master_name_01,b.[name_address]) as name_address \n" ;
                sql += "         ,b.[unit_name]  as unit_name \n" ;
                sql += "         ,isnull(m.master_name_03,b.[address]) as address \n" ;
                sql += "         ,b.[address2] \n" ;
                sql += "         ,b.[country_id] \n" ;
                sql += "         ,b.[state] \n" ;
                sql += "         ,b.[city] \n" ;
                sql += "         ,b.[district] \n" ;
                sql += "         ,c. master_data_name as country_name \n" ;
                sql += "         ,c1.master_data_name as [state_name] \n" ;
                sql += "         ,c2.master_data_name as city_name \n" ;
                sql += "         ,b.[zip_code] \n" ;
                sql += "         ,b.[longitude] \n" ;
                sql += "         ,b.[latitude] \n" ;
                sql += "         ,b.[created_date] \n" ;
                sql += "         ,b.[last_modified_date] \n" ;
                sql += "         ,b.[created_by] \n" ;
                sql += "         ,b.[last_modified_by] \n" ;
                sql += "         ,b.[default_longitude] \n" ;
                sql += "         ,b.[default_latitude] \n" ;
                sql += "         ,b.company_id \n" ;
                // Buildings without a company translation for the language get an empty company
                // name instead of NULL.
                sql += "         ,isnull(com.company_name,'') as company_name \n" ;
                sql += "     from  \n";
                sql += "         buildings as b \n";
                sql += "         left join company_multi_language com on com.company_id = b.company_id and com.language_id = ? ";
                sql += "         left join master_multi_language m on m.master_id = b.building_id and m.master_table = 'buildings' and m.language_id = ? \n";
                sql += "         left join master_data c on c.master_data_id = b.country_id and c.group_id = 'COUNTRY' and c.language_id = ? \n";
                sql += "         left join master_data c1 on c1.master_data_id = b.[state] and c1.group_id = 'PROVINCE' and  c1.language_id = ? \n";
                sql += "         left join master_data c2 on c2.master_data_id = b.city and c2.group_id = 'DISTRICT' and  c2.language_id = ? \n";
                sql += "     " + (!condition.equals("") ? " where  " + condition + " " : " ") +  " \n";
                sql += " ) as t \n";
                // Concatenated integers, so no placeholder is added for the page window.
                sql += " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper ) + " \n";               
               sql += " SELECT \n";
               // Total pages are the count divided by page_size and rounded up: 11 rows with
               // page_size 5 give 3 pages.
               sql += "     CEILING(CAST(count(b.building_id) AS DECIMAL(18,2))/CAST(" + String.valueOf(Integer.parseInt(page_size)) + " AS DECIMAL(18,2))) as  total_pages, \n";
               sql += "     COUNT(b.building_id)  as total_rows \n";
               sql += " FROM \n";
                sql += "     buildings b \n";
                // The count query repeats only the translation join, since the conditions refer to
                // no alias other than b and m; it adds one language placeholder between the two
                // sets of condition values.
                sql += "     left join master_multi_language m on m.master_id = b.building_id and m.master_table = 'buildings' and m.language_id = ? \n";
               sql += "   " + (!condition.equals("") ? " where  " + condition : "  \n");

            connection = SQLConnFactory.getConnection();
            if(connection != null) {
                cs = connection.prepareStatement(sql);
                                
                // Binding order matches the text: five join languages, the page conditions, the
                // count join language, then the count conditions.
                int count = 1;
               for(int i=0; i<5; i++) {
                   cs.setString(count++, language_id);
               }
               //bind condition parameters for the page query
               for(int i=0; i<sql_parameter.size(); i++) {
                   String  v = sql_parameter.get(i).toString();
                    cs.setString(count++, v);  
               }
               // This language id belongs to the count query's translation join and must sit
               // between the page query's condition values and the count query's.
               cs.setString(count++, language_id);
                    //bind condition parameters again for the count query
               for(int i=0; i<sql_parameter.size(); i++) {
                   String  v = sql_parameter.get(i).toString();
                    cs.setString(count++, v);  
               }
                // true means the first result is the page rows, which NOCOUNT keeps ahead of any
                // update counts.
                boolean results = cs.execute();
    
                if (results) {
                    rs = cs.getResultSet();
                    while(rs.next()) {
                        Buildings buildings = new Buildings();
                        buildings.setBuildingId(rs.getLong("building_id"));
                        buildings.setNameAddress(rs.getString("name_address"));
                        buildings.setCompanyId(rs.getLong("company_id"));
                        buildings.setCompanyName(rs.getString("company_name"));
                        buildings.setUnitName(rs.getString("unit_name"));
                        buildings.setAddress(rs.getString("address"));
                        buildings.setAddress2(rs.getString("address2"));
                        buildings.setCountryId(rs.getString("country_id"));
                        buildings.setState(rs.getString("state"));
                        buildings.setCity(rs.getString("city"));
                        buildings.setDistrict(rs.getString("district"));
                        buildings.setZipCode(rs.getString("zip_code"));
                        buildings.setLongitude(rs.getString("longitude"));
                        buildings.setLatitude(rs.getString("latitude"));

                        buildings.setCountryName(rs.getString("country_name"));
                        buildings.setStateName(rs.getString("state_name"));
                        buildings.setCityName(rs.getString("city_name"));
                        buildings.setCreatedDate(rs.getString("created_date"));
                        buildings.setLastModifiedDate(rs.getString("last_modified_date"));
                        buildings.setCreatedBy(rs.getLong("created_by"));
                        buildings.setLastModifiedBy(rs.getLong("last_modified_by"));
                        buildings.setDefaultLongitude(rs.getDouble("default_longitude"));
                        buildings.setDefaultLatitude(rs.getDouble("default_latitude"));
                        listBuildings.add(buildings);
                    }
                    // The second result set carries total_pages and total_rows for page.
                    results = cs.getMoreResults();
                    if(results){
                        rs = cs.getResultSet();
                            while(rs.next()) {
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                            }
                    }
                    // Set only after the page rows were read; a first result that is not a result
                    // set leaves -1.
                    uid = 1;
                }   
            }
            else {
                logger.error("BuildingsModelSQL.selectSearchAll : can not get connection");
            }
        }
        catch(Exception ex) {
            // Any exception, including a SQL error in a condition, is logged and -1 is returned;
            // rows already added to listBuildings stay in the list.
            logger.error("BuildingsModelSQL.selectSearchAll : " + ex.getMessage(),ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
}
