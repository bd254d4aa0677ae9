/*
 * Stores and reads a company's setup-data settings in the setup_data_company table through SQL
 * Server statements. Each method borrows its own connection from SQLConnFactory and closes the
 * result set, statement and connection in a finally block. getInstance hands out one shared
 * instance. The list insert replaces a company's whole set in one transaction, while updateByID
 * and deleteByID act on one row matched by both its id and the company. selectAll and
 * checkValidActiveCompany join the SETUP_DATA_COMPANY master data entries to the company's rows,
 * so entries the company has not set up still appear with id 0 and status false.
 */
package com.zalsalix.core_service;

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

public class SetupDataCompanyModelSQL implements SetupDataCompanyModel{
    
    /**
     * Holds the one shared instance, built lazily by getInstance.
     */
    private static SetupDataCompanyModelSQL _instance = null;
    /**
     * Static so that every caller of getInstance locks the same object while the instance is
     * created.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * One logger per instance, named after the runtime class.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());
        
    public static SetupDataCompanyModelSQL getInstance() throws IOException {            
        // The unlocked check lets calls made after creation skip the lock entirely.
        if( _instance == null ) {
          createLock_.lock();
          try {
            // Checked again under the lock so two threads that both saw null do not each build an
            // instance.
            if( _instance == null ) {            
              _instance = new SetupDataCompanyModelSQL();
            }
          } finally {
            // Releasing in finally keeps the lock from staying held if the constructor throws.
            createLock_.unlock();
          }
        }
        return _instance;
    }
    
    /**
     * Inserts one row for the company and returns its new identity value, or -1 when no connection
     * is obtained or an SQLException is caught. The company id comes from the parameter, not the
     * passed object, and the object's setup data id is not written.
     */
    @Override
    public int insert(String company_id, SetupDataCompany setupdatacompany) {                
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // SET NOCOUNT ON suppresses the insert's row-count message, so the first result
                // executeQuery sees is the SCOPE_IDENTITY row holding the identity created by this
                // insert.
                cs = connection.prepareStatement("SET NOCOUNT ON;  insert into setup_data_company( "
                        + " [company_id]" 
                        +" ,[master_data_id]"
                        +" ,[master_data_name]"
                        +" ,[description]"
                        +" ,[status]"
                        +")"
                        +" values (?,?,?,?,?); "                      
                        +" SELECT SCOPE_IDENTITY() as result;");
                // Parameters are bound in the column order above: company, master data id, name,
                // description, status.
                int count = 1;
                cs.setString(count++, company_id);
                cs.setString(count++, setupdatacompany.getMasterDataId());
                cs.setString(count++, setupdatacompany.getMasterDataName());
                cs.setString(count++, setupdatacompany.getDescription());
                cs.setBoolean(count++, setupdatacompany.getStatus());                
                rs = cs.executeQuery();
                if (rs.next()) {
                    // SCOPE_IDENTITY is returned as a decimal; getInt narrows it to the int return
                    // value.
                    uid = rs.getInt(1);
                }
            }                
        } catch (SQLException ex) {
            logger.error( "SetupDataCompanyModelSQL.insert : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }       
        
        return uid;
    }
    
    /**
     * Replaces all of a company's rows with the list in one transaction, returning the identity of
     * the last inserted row. For example, a list of three rows returns the third row's new id. An
     * empty list deletes every row of the company, commits, and still returns -1.
     */
    @Override
    public int insert(String company_id, List<SetupDataCompany> list) {       
        
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        int uid = -1;
        
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                
                // With auto-commit off, the delete and the inserts form one unit, so a failing
                // insert cannot leave the company with its old rows already deleted.
                connection.setAutoCommit(false);
                //Delete
                cs = connection.prepareStatement("SET NOCOUNT ON; delete setup_data_company where company_id = ? ");
                cs.setString(1, company_id);
                // Deleting first makes the list the complete new set; entries missing from it are
                // gone after commit.
                cs.execute();               
                
                //insert
                for (int i = 0; i < list.size(); i++) {
                    
                    SetupDataCompany setupdatacompany = list.get(i);
                    
                    cs = connection.prepareStatement("SET NOCOUNT ON;  insert into setup_data_company( "
                            + " [company_id]" 
                            +" ,[master_data_id]"
                            +" ,[master_data_name]"
                            +" ,[description]"
                            +" ,[status]"
                            +")"
                            +" values (?,?,?,?,?); "                      
                            +" SELECT SCOPE_IDENTITY() as result;");
                    int count = 1;
                    cs.setString(count++, company_id);
                    cs.setString(count++, setupdatacompany.getMasterDataId());
                    cs.setString(count++, setupdatacompany.getMasterDataName());
                    cs.setString(count++, setupdatacompany.getDescription());
                    cs.setBoolean(count++, setupdatacompany.getStatus());   
                    
                    rs = cs.executeQuery();
                    if (rs.next()) {
                        // Overwritten on each pass, so only the last row's identity survives.
                        uid = rs.getInt(1);
                    }
                }                
                connection.commit();
            }          
        } catch (SQLException ex) {
            // Reset because uid may already hold an identity from an insert that the rollback now
            // undoes.
            uid = -1;
            SQLConnFactory.safeRollback(connection);
            logger.error("SetupDataCompanyModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }       
        
        return uid;
    }
    
    /**
     * Updates the row matched by both the object's setup data id and company_id, returning 1 when
     * the statement runs and -1 on no connection or an SQLException. The trailing SELECT 1 runs
     * whether or not a row matched, so an id that matches nothing still yields 1.
     */
    @Override
    public int updateByID(String company_id, SetupDataCompany setupdatacompany){
        
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON ; update setup_data_company set "
                        +" [company_id] = ? "
                        +" ,[master_data_id] = ? "
                        +" ,[master_data_name] = ? "
                        +" ,[description] = ? "
                        +" ,[status] = ? "
                        +" where setup_data_id = ? and company_id = ? ; "
                        +"SELECT 1 as result;");
                
                int count = 1;
                // company_id is written back unchanged; it is bound again in the where clause, so
                // a row belonging to another company is not touched.
                cs.setString(count++, company_id);
                cs.setString(count++, setupdatacompany.getMasterDataId());
                cs.setString(count++, setupdatacompany.getMasterDataName());
                cs.setString(count++, setupdatacompany.getDescription());                
                cs.setBoolean(count++, setupdatacompany.getStatus());
                // The id is bound as a long from the object, whereas deleteByID and selectByID
                // bind their id as a string.
                cs.setLong(count++, setupdatacompany.getSetupDataId());               
                cs.setString(count++, company_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
      
        } catch (SQLException ex) {
            logger.error( "SetupDataCompanyModelSQL.updateByID : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Deletes the row matched by both ids and returns 1 when the statement runs, whether or not
     * such a row existed, or -1 on no connection or an SQLException.
     */
    @Override
    public int deleteByID(String company_id, String setup_data_id){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + "delete setup_data_company where [setup_data_id] = ? and [company_id] = ? ;"
                        + " SELECT 1 as result;"
                );
                cs.setString(1,setup_data_id);
                cs.setString(2,company_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
       
        } catch (SQLException ex) {
            logger.error( "SetupDataCompanyModelSQL.deleteByID : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Fills the caller's object from the matching row and returns 1. When no row matches, no
     * connection is obtained or any exception is caught, it returns -1 and sets no fields.
     */
    @Override
    public int selectByID(String company_id, String setup_data_id, SetupDataCompany setupdatacompany){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;        
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {               
                cs = connection.prepareStatement("SET NOCOUNT ON; select * from setup_data_company where [setup_data_id] = ? and [company_id] = ?");
                cs.setString(1,setup_data_id);
                cs.setString(2,company_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    setupdatacompany.setSetupDataId(rs.getLong("setup_data_id"));
                    setupdatacompany.setCompanyId(rs.getLong("company_id"));
                    setupdatacompany.setMasterDataId(rs.getString("master_data_id"));
                    setupdatacompany.setMasterDataName(rs.getString("master_data_name"));               
                    setupdatacompany.setDescription(rs.getString("description"));                    
                    setupdatacompany.setStatus(rs.getBoolean("status")); 
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("SetupDataCompanyModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
      
        return uid;
    }
    
    /**
     * Appends one object per applicable master data entry to the caller's list, in freefield3
     * order. The list is not cleared first, and rows added before a failure stay in it.
     */
    @Override
    public int selectAll(String company_id, String language_id, String business_model, List<SetupDataCompany> listSetupDataCompany){
        
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;        
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {               
                // The left join keeps every SETUP_DATA_COMPANY entry for the language; where the
                // company has no row, isnull gives setup_data_id 0, status false and the passed
                // company id. Entries with an empty freefield1 apply to every business model,
                // others only to the one equal to business_model.
                cs = 
                        connection.prepareStatement("SET NOCOUNT ON; "
                                + "select "
                                + "	isnull(s.setup_data_id,0) as setup_data_id "
                                + "	,m.master_data_id "
                                + "	,m.master_data_name  "
                                + "	,isnull(m.[description],'') as [description] "
                                + "	,isnull(cast(s.company_id as varchar(32)),?) as company_id "
                                + "	,cast(isnull(s.[status],0) as bit) as [status] "
                                + "from "
                                + "     master_data m  "
                                + "     left join setup_data_company as s on s.master_data_id = m.master_data_id and s.company_id = ?"
                                + " where "
                                + "     m.group_id = 'SETUP_DATA_COMPANY' "
                                + "     and m.language_id = ? "
                                + "     and (freefield1 = '' or freefield1 = ?)"
                                + " order by "
                                + "     m.freefield3 asc");
                // Placeholders in query order: fallback company id for unjoined entries, the
                // join's company filter, the language, the business model.
                int count = 1;
                cs.setString(count++, company_id);
                cs.setString(count++, company_id);
                cs.setString(count++, language_id);
                cs.setString(count++, business_model);
                rs = cs.executeQuery();
                
                while (rs.next()) { 
                    SetupDataCompany setupdatacompany = new SetupDataCompany();
                    setupdatacompany.setSetupDataId(rs.getLong("setup_data_id"));
                    // For entries the company has not set up, this reads the company_id string the
                    // query substituted.
                    setupdatacompany.setCompanyId(rs.getLong("company_id"));
                    setupdatacompany.setMasterDataId(rs.getString("master_data_id"));
                    setupdatacompany.setMasterDataName(rs.getString("master_data_name"));               
                    setupdatacompany.setDescription(rs.getString("description"));                    
                    setupdatacompany.setStatus(rs.getBoolean("status")); 
                    
                    listSetupDataCompany.add(setupdatacompany);
                } 
                
                // Set after the loop, so a query that returns no rows still reports success.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("SetupDataCompanyModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
      
        return uid;
    }
    
    /**
     * Returns 1 when every applicable SETUP_DATA_COMPANY entry has a row for the company, -2 when
     * at least one lacks one, and -1 on no connection or a caught exception. For example, with
     * three applicable entries and company rows for two, the third joins as setup_data_id 0 and
     * status 0, so the not exists test fails and -2 is returned.
     */
    @Override
    public int checkValidActiveCompany(String company_id, String language_id, String business_model) {        
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;        
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {               
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; "
                        + "if(not exists( "
                        + "select * from ( "
                        + "select "
                        + "	isnull(s.setup_data_id,0) as setup_data_id "
                        + "	,m.master_data_id "
                        + "	,m.master_data_name  "
                        + "	,isnull(m.[description],'') as [description] "
                        + "	,isnull(cast(s.company_id as varchar(32)),?) as company_id "
                        + "	,cast(isnull(s.[status],0) as bit) as [status] "
                        + "from "
                        + "     master_data m  "
                        + "     left join setup_data_company as s on s.master_data_id = m.master_data_id and s.company_id = ?"
                        + " where "
                        + "     m.group_id = 'SETUP_DATA_COMPANY' "
                        + "     and m.language_id = ? "
                        + "     and (freefield1 = '' or freefield1 = ?) "
                        + " ) as temp where temp.setup_data_id = 0 and temp.[status] = 0)) "
                        + "select 1 as result "
                        + "else "
                        + "select -2 as result ");
                // Bound in the same order as selectAll, because the inner query is the same.
                int count = 1;
                cs.setString(count++, company_id);
                cs.setString(count++, company_id);
                cs.setString(count++, language_id);
                cs.setString(count++, business_model);
                rs = cs.executeQuery();
                
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (Exception ex) {
            logger.error("SetupDataCompanyModelSQL.checkValidActiveCompany : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
      
        return uid;
    }
}
