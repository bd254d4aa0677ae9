/*
 * Routes a command name and its JSON payload to create, batch-create, update, delete, fetch, list
 * and active-check operations on setup-data-company records. Each operation gets the SQL DAO from
 * the factory, reads its inputs from the payload, makes one DAO call and turns a positive result
 * into code 0. Anything else, including a caught exception, gives -1, except the active check,
 * which passes non-positive DAO values through. Every operation appends one formatted response to
 * the caller's builder. The only shared state is the lazily created singleton and a static Gson
 * instance; a null DAO surfaces as a caught NullPointerException and code -1.
 */
package com.zalsalix.core_service;

import com.google.gson.Gson;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class SetupDataCompanyHandler {
    
  /**
   * Created on the first getInstance call and reused afterwards; the private constructor leaves
   * getInstance as the only way to obtain it.
   */
  private static SetupDataCompanyHandler _instance = null;
  private static final Lock createLock_ = new ReentrantLock();
  protected final Logger logger = Logger.getLogger(this.getClass());
  private static final Gson _gson= new Gson();  
  
  private SetupDataCompanyHandler() { }
  
  /**
   * The outer null check skips locking once the instance exists, and the second check under the
   * lock stops two racing first callers from each constructing one.
   */
  public static SetupDataCompanyHandler getInstance() {
    if( _instance == null ) {
      createLock_.lock();
      try {
        if( _instance == null ) {
          _instance = new SetupDataCompanyHandler();
        }
      } finally {
        createLock_.unlock();
      }
    }
    return _instance;
  }
  
  /**
   * respContent gets the operation's own response, then verifyContent always gets a second
   * response carrying only the resulting code. An unknown cmd such as "remove" appends "Not
   * support" with code -1.
   */
  public void process( String cmd, String data, StringBuilder respContent, StringBuilder verifyContent ) {
        
      // Stays -1 when no case matches, so the default branch and the verify response both report
      // failure.
      int err = -1;
        
      switch(cmd) {            
          case "add":
              err = addSetupDataCompany( data, respContent );
              break;
          case "add_list":
              err = addListSetupDataCompany( data, respContent );
              break;              
          case "delete":
              err = deleteSetupDataCompany( data, respContent );
              break;
          case "update":
              err = updateSetupDataCompany( data, respContent );
              break;
          case "detail":
              err = getSetupDataCompanyById( data, respContent );
              break;
          case "list":
              err = getListSetupDataCompany( data, respContent );
              break;
          case "check_valid_active_company":
              err = getCheckValidActiveCompany(data, respContent );
              break;
          default:
              respContent.append( CommonService.FormatResponse( err, "Not support" ) );
              break;
      }
        
      verifyContent.append( CommonService.FormatResponse( err, "", "" ) );
    }
  
  /**
   * The DAO's positive return is used as the new record's id: if insert returns 42, ret becomes 0,
   * setup_data_id is set to 42 and the record is echoed back under "setup_data_company".
   */
  public int addSetupDataCompany( String data, StringBuilder content ) {        
      
      long uid = 0;
      int ret = -1;
      
      SetupDataCompany obj = null;
        
      try {
          SetupDataCompanyModel dao = SetupDataCompanyModelFactory.getDaoSQL();
          SetupDataCompanyReqInfo reqInfo = _gson.fromJson(data, SetupDataCompanyReqInfo.class);         
          String company_id = JsonParserUtil.getCompanyId(data);
          
          obj = reqInfo.getSetupDataCompany();          
          uid = dao.insert( company_id, obj );
          if( uid > 0) {
              ret = 0;
          }
      } catch ( Exception ex ) {
          logger.error( "SetupDataCompanyHandler.addSetupDataCompany : " + ex.getMessage(), ex );
      }

      // The object is echoed only when the payload held a record and the insert produced an id;
      // otherwise the response carries just the code.
      if( obj != null && uid > 0) {
          obj.setSetupDataId(uid);
          content.append( CommonService.FormatResponse( ret, "", "setup_data_company", obj ) );
      }
      else {
          content.append( CommonService.FormatResponse( ret, "", "" ) );
      }
        
      return ret;
  }
  
  /**
   * The whole batch yields one code from a single DAO call, and the response carries no record
   * data even on success.
   */
  public int addListSetupDataCompany( String data, StringBuilder content ) {        
      
      long uid = 0;
      int ret = -1;
      
      List<SetupDataCompany> obj_list = null;
        
      try {
          SetupDataCompanyModel dao = SetupDataCompanyModelFactory.getDaoSQL();
          SetupDataCompanyReqInfo reqInfo = _gson.fromJson(data, SetupDataCompanyReqInfo.class);          
          String company_id = JsonParserUtil.getCompanyId(data);
          
          obj_list = reqInfo.getListSetupDataCompany();
          uid = dao.insert( company_id, obj_list );
          if( uid > 0) {
              ret = 0;
          }
      } catch ( Exception ex ) {
          logger.error( "SetupDataCompanyHandler.addSetupDataCompany : " + ex.getMessage(), ex );
      }
      
      content.append( CommonService.FormatResponse( ret, "", "" ) );        
      return ret;
  }
  
  /**
   * On success the response echoes the request object as sent, not a record reloaded from storage.
   */
  public int updateSetupDataCompany( String data, StringBuilder content ) {        
      
      int ret = -1;
      
      long uid = 0;
        
      SetupDataCompany obj = null;
        
      try {
          SetupDataCompanyModel dao = SetupDataCompanyModelFactory.getDaoSQL();
          SetupDataCompanyReqInfo reqInfo = _gson.fromJson(data, SetupDataCompanyReqInfo.class);          
          String company_id = JsonParserUtil.getCompanyId(data);
          
          obj = reqInfo.getSetupDataCompany();
          uid = dao.updateByID(company_id, obj);
          if (uid > 0) {
              ret = 0;
          }
      } catch (Exception ex) {
          logger.error("SetupDataCompanyHandler.updateSetupDataCompany : " + ex.getMessage(), ex);
      }
        
      if (obj != null && uid > 0) {
          content.append(CommonService.FormatResponse(ret, "", "setup_data_company", obj));
      } else {
          content.append(CommonService.FormatResponse(ret, "", ""));
      }
        
      return ret;
  }

  /**
   * Reads the id as a string from the setup_data_company.setup_data_id path directly, with no Gson
   * step, and responds with the code alone.
   */
  public int deleteSetupDataCompany( String data, StringBuilder content ) {
      
      int ret = -1;
      
      String id;
      
      try {
          SetupDataCompanyModel dao = SetupDataCompanyModelFactory.getDaoSQL();
          String company_id = JsonParserUtil.getCompanyId(data);
          id = JsonParserUtil.parseStringValue( data, "setup_data_company","setup_data_id");
          
          int uid = dao.deleteByID(company_id, id);
          if (uid > 0) {
              ret = 0;
          }
      } catch (Exception ex) {
          logger.error("SetupDataCompanyHandler.deleteSetupDataCompany : " + ex.getMessage(), ex);
      }      
      
      content.append( CommonService.FormatResponse( ret, "", "" ) );
      
      return ret;
  }
  
  /**
   * The DAO fills a fresh empty record in place. On success the method returns early, so the
   * failure response at the end is never appended as well.
   */
  public int getSetupDataCompanyById( String data, StringBuilder content ) {
      
      int ret = -1;        
      String id;
        
      try {                
          SetupDataCompanyModel dao = SetupDataCompanyModelFactory.getDaoSQL();
          id = JsonParserUtil.parseStringValue( data, "setup_data_company","setup_data_id");
          String company_id = JsonParserUtil.getCompanyId(data);
          
          SetupDataCompany obj = new SetupDataCompany();
          int uid = dao.selectByID(company_id, id, obj);
          if(uid > 0) {
              ret = 0;
              content.append( CommonService.FormatResponse( ret, "", "setup_data_company", obj) ); 
              
              return ret;
          }
      } catch ( Exception ex ) {
          logger.error( "SetupDataCompanyHandler.getSetupDataCompanyById: " + ex.getMessage(), ex );
      }
      
      content.append( CommonService.FormatResponse( ret, "", ""));
      
      return ret;
  }
  
    /**
     * Filters by company, language and the business_model property under setup_data_company. Only
     * a positive DAO result appends the filled list under "setup_data_company_list"; otherwise a
     * code-only -1 response follows.
     */
    public int getListSetupDataCompany(String data, StringBuilder content) {

        int ret = -1;
        
        try {
            SetupDataCompanyModel dao = SetupDataCompanyModelFactory.getDaoSQL();
            List<SetupDataCompany> list = new ArrayList<SetupDataCompany>();
            
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String business_model = JsonParserUtil.getProperties(data, "setup_data_company", "business_model");
                        
            int uid = dao.selectAll(company_id, language_id, business_model, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "setup_data_company_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("SetupDataCompanyHandler.getListSetupDataCompany : " + ex.getMessage(), ex);
        }
              
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Unlike the other operations, a non-positive DAO result becomes the code itself: a DAO return
     * of 5 gives 0, while -3 gives -3. An exception still leaves -1.
     */
    public int getCheckValidActiveCompany( String data, StringBuilder content ) {   
        
        int ret = -1;
        
        try {
            SetupDataCompanyModel dao = SetupDataCompanyModelFactory.getDaoSQL();
            
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String business_model = JsonParserUtil.getProperties(data, "setup_data_company", "business_model");
            
            int uid = dao.checkValidActiveCompany(company_id, language_id, business_model);
            if(uid > 0) {
                ret = 0;
            }else {
                ret = uid;
            }
        } catch (Exception ex) {
            logger.error("SetupDataCompanyHandler.getCheckValidActiveCompany : " + ex.getMessage(), ex);
        }
      
        content.append( CommonService.FormatResponse( ret, "", "" ) );    
        
        return ret;
    }
}
