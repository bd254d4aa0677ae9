/*
 * Turns a command name plus a JSON request string into one call on the SQL-backed DeviceSetupApp
 * DAO, and writes the JSON reply into builders the caller supplies. process picks the handler for
 * the command. Each handler parses the request with the shared Gson or JsonParserUtil, checks
 * fields where needed, calls the DAO from DeviceSetupAppModelFactory.getDaoSQL, and appends
 * exactly one formatted reply before returning a code. Code 0 means success and negative codes
 * name the failing check. -1 is left by a caught exception or a failed lookup, while add and
 * update pass a non-positive DAO result through unchanged.
 */
package com.zalsalix.device_setup_app;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;
import com.zalsalix.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class DeviceSetupAppHandler {
	
	private static DeviceSetupAppHandler _instance = null;
		
	/**
	 * Guards only the creation of _instance, not request handling.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	/**
	 * One static copy serves every call and thread; Gson keeps no per-call state between
	 * conversions.
	 */
	private static final Gson _gson = new Gson();
		
    //CTOR 
    private DeviceSetupAppHandler() {
    		
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test under createLock_ stops two threads that both saw null from each building a
     * handler.
     */
    public static DeviceSetupAppHandler getInstance(){
        if(_instance == null){
			createLock_.lock();
			try {
	            if(_instance == null){
	            	_instance = new DeviceSetupAppHandler();
	            }	
			} finally {
				createLock_.unlock();
			}
        }
        return _instance;
    }    
  
    /**
     * Each handler writes its own reply into respContent. The returned code then goes into
     * verifyContent with empty message fields, so verifyContent gets one entry even for an unknown
     * command. Command names match case-sensitively, and a null cmd throws NullPointerException
     * from the switch before anything is written.
     */
    public void process(String cmd,String data, StringBuilder respContent, StringBuilder verifyContent){
        // Stays -1 for an unsupported command, which is also the code sent with "Not support".
        long err = -1;
        switch (cmd) {
        case "add": {
         	err = addDeviceSetupApp(data, respContent);
            break;
        }     
        case "delete": {
        	err = deleteDeviceSetupApp(data, respContent);
            break;
        }       
        case "update": {
        	err = updateDeviceSetupApp(data, respContent);
            break;
        } 
        case "detail": {
        	err = getDeviceSetupAppById(data, respContent);
            break;
        } 
        case "list": {
        	err = getListDeviceSetupApp(data, respContent);
            break;
        } 
        case "search": {
        	err = getSearchDeviceSetupApp(data, respContent);
            break;
        } 

        default:{
            respContent.append(CommonService.FormatResponse(err,"Not support"));
        }
        }
        verifyContent.append(CommonService.FormatResponse(err,"",""));        
    } 	
    
    /**
     * Checks the device_setup_app object in the request, inserts it, and on success sends it back
     * with its new id. Checks run in a fixed order and the first failure wins: null object -2, app
     * id -3, customer id -4, area code -5, cell phone -6, model -7, serial -8, OS -9, FCM token
     * -10. For example, appId 5 with customerId 0 returns -4 without reaching the database.
     */
    public long addDeviceSetupApp(String data, StringBuilder content){
        long uid = 0;
        long ret = -1;
        DeviceSetupApp obj = null;
        try{
            // If the factory returns null, the checks below still run and only the insert call
            // fails, which lands in the catch with code -1.
            DeviceSetupAppModel dao = DeviceSetupAppModelFactory.getDaoSQL();
            // Gson throws on a malformed body, and a body that yields no request object makes
            // getDeviceSetupApp throw. Both are caught, leaving -1 with obj null.
            DeviceSetupAppReqInfo reqInfo = _gson.fromJson(data , DeviceSetupAppReqInfo.class);
            obj = reqInfo.getDeviceSetupApp();
            // Each failed check appends its own reply and returns at once, so the shared reply at
            // the end is not written a second time.
            if ( obj == null  ) {
            		ret = -2;  // object is invalid;
                content.append(CommonService.FormatResponse(ret,"object is null",""));                
                return ret;                
			}
            
            if ( obj.getAppId() <= 0  ) {
            	ret = -3;  // app id is invalid;
                content.append(CommonService.FormatResponse(ret,"app id is invalid",""));                
                return ret;                
			}
            
            if ( obj.getCustomerId() <= 0  ) {
            	ret = -4;  // Customer Id is invalid;
                content.append(CommonService.FormatResponse(ret,"customer id is invalid",""));                
                return ret;                
			}
            
            // Null and the empty string are both rejected, but a string of spaces passes because
            // only equals("") is tested.
            if ( obj.getAreaCode() == null  || ( obj.getAreaCode() != null && obj.getAreaCode().equals("") )) {
            	ret = -5;  // area code is invalid;
                content.append(CommonService.FormatResponse(ret,"area code is invalid",""));                
                return ret;                
			}
            
            if ( obj.getCellPhone() == null  || ( obj.getCellPhone() != null && obj.getCellPhone().equals("") )) {
            	ret = -6;  // cell phong is invalid;
                content.append(CommonService.FormatResponse(ret,"cell phong is invalid",""));                
                return ret;                
			}
            
            if ( obj.getDeviceModel() == null  || ( obj.getDeviceModel() != null && obj.getDeviceModel().equals("") )) {
            	ret = -7;  // device model is invalid;
                content.append(CommonService.FormatResponse(ret,"device model is invalid",""));                
                return ret;                
			}
            
            if ( obj.getDeviceSerial() == null  || ( obj.getDeviceSerial() != null && obj.getDeviceSerial().equals("") )) {
            	ret = -8;  // device serial is invalid;
                content.append(CommonService.FormatResponse(ret,"device serial is invalid",""));                
                return ret;                
			}
            
            if ( obj.getDeviceOs() == null  || ( obj.getDeviceOs() != null && obj.getDeviceOs().equals("") )) {
            	ret = -9;  // device os is invalid;
                content.append(CommonService.FormatResponse(ret,"operating system is invalid",""));                
                return ret;                
			}
            
            if ( obj.getTokenFcm() == null  || ( obj.getTokenFcm() != null && obj.getTokenFcm().equals("") )) {
            	ret = -10;  // token is invalid;
                content.append(CommonService.FormatResponse(ret,"token is invalid",""));                
                return ret;                
			}
           
            

            // A positive result is taken as the new id and maps to code 0. Any other value is
            // passed through unchanged as the code.
            uid = dao.insert(obj);
            if ( uid > 0){
                ret = 0;
            }else{
                ret = uid;
            }
        }catch(Exception ex){
            logger.error("DeviceSetupAppHandler.addDeviceSetupApp : " + ex.getMessage(),ex);
        }
        // The object is echoed only when uid is positive. After an exception uid is still 0, so
        // the reply carries just the code.
        if ( (obj != null ) && uid > 0){
        	obj.setDeviceSetupAppId(uid);
            content.append(CommonService.FormatResponse(ret,"","device_setup_app",obj));
        }            
        else{
            content.append(CommonService.FormatResponse(ret,"",""));
        }            
        return ret;        
    }
    
    /**
     * Runs the same checks with the same codes in the same order as addDeviceSetupApp, then
     * updates through the DAO using the request's language id.
     */
    public long updateDeviceSetupApp(String data, StringBuilder content){
        long uid = 0;
        long ret = -1;
        DeviceSetupApp obj = null;
        try{
            DeviceSetupAppModel dao = DeviceSetupAppModelFactory.getDaoSQL();
            DeviceSetupAppReqInfo reqInfo = _gson.fromJson(data , DeviceSetupAppReqInfo.class);
            String  language_id = JsonParserUtil.getLanguageId(data);
            obj = reqInfo.getDeviceSetupApp();
            if ( obj == null ) {
                ret = -2;  // object is invalid;
                content.append(CommonService.FormatResponse(ret,"object is null",""));                
                return ret;                
			}
            
            if ( obj.getAppId() <= 0  ) {
                ret = -3;  // app id is invalid;
                content.append(CommonService.FormatResponse(ret,"app id is invalid",""));                
                return ret;                
            }
            
            if ( obj.getCustomerId() <= 0  ) {
                ret = -4;  // Customer Id is invalid;
                content.append(CommonService.FormatResponse(ret,"customer id is invalid",""));                
                return ret;                
            }
            
            if ( obj.getAreaCode() == null  || ( obj.getAreaCode() != null && obj.getAreaCode().equals("") )) {
                ret = -5;  // area code is invalid;
                content.append(CommonService.FormatResponse(ret,"area code is invalid",""));                
                return ret;                
            }
            
            if ( obj.getCellPhone() == null  || ( obj.getCellPhone() != null && obj.getCellPhone().equals("") ) ) {
                ret = -6;  // cell phong is invalid;
                content.append(CommonService.FormatResponse(ret,"cell phong is invalid",""));                
                return ret;                
            }
            
            if ( obj.getDeviceModel() == null  || ( obj.getDeviceModel() != null && obj.getDeviceModel().equals("") ) ) {
                ret = -7;  // device model is invalid;
                content.append(CommonService.FormatResponse(ret,"device model is invalid",""));                
                return ret;                
            }
            
            if ( obj.getDeviceSerial() == null  || ( obj.getDeviceSerial() != null && obj.getDeviceSerial().equals("") ) ) {
                ret = -8;  // device serial is invalid;
                content.append(CommonService.FormatResponse(ret,"device serial is invalid",""));                
                return ret;                
            }
            
            if ( obj.getDeviceOs() == null  || ( obj.getDeviceOs() != null && obj.getDeviceOs().equals("") ) ) {
                ret = -9;  // device os is invalid;
                content.append(CommonService.FormatResponse(ret,"operating system is invalid",""));                
                return ret;                
            }
            
            if ( obj.getTokenFcm() == null  || ( obj.getTokenFcm() != null && obj.getTokenFcm().equals("") ) ) {
                ret = -10;  // token is invalid;
                content.append(CommonService.FormatResponse(ret,"token is invalid",""));                
                return ret;                
            }
            
            
            // A positive result maps to 0 and is written into the object's id field before
            // echoing. A non-positive result becomes the code.
            uid = dao.updateByID(language_id , obj);
            if ( uid > 0){
                ret = 0;
            }else{
                ret = uid;
            }
        }catch(Exception ex){
            logger.error("DeviceSetupAppHandler.updateDeviceSetupApp : " + ex.getMessage(),ex);
        }
        if ( (obj != null ) && uid > 0){ 
        	obj.setDeviceSetupAppId(uid);
            content.append(CommonService.FormatResponse(ret,"","device_setup_app",obj));
        }            
        else{
            content.append(CommonService.FormatResponse(ret,"",""));
        }            
        return ret;        
    }
    
    /**
     * Deletes by the id read from device_setup_app.device_setup_app_id and passes it to the DAO as
     * a string. Only a positive DAO result gives 0; zero, a negative result or an exception all
     * give -1, and the reply never holds an object.
     */
    public int deleteDeviceSetupApp(String data, StringBuilder content){
        int ret = -1;
        try{
            DeviceSetupAppModel dao = DeviceSetupAppModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data,"device_setup_app","device_setup_app_id");
            int uid = dao.deleteByID(id);
            if ( uid > 0){
                ret = 0;
            }
        }catch(Exception ex){
            logger.error("DeviceSetupAppHandler.deleteDeviceSetupApp : " + ex.getMessage(),ex);
        }
        {
            // This block runs on every path, since nothing above returns early.
            content.append(CommonService.FormatResponse(ret,"",""));
        }            
        return ret;        
    }
    
    /**
     * Loads one record by id and echoes it. A positive result from selectByID writes the object
     * and returns at once; otherwise the shared tail writes -1 with no object.
     */
    public int getDeviceSetupAppById(String data, StringBuilder content){
        int ret = -1;
        try{
            DeviceSetupAppModel dao = DeviceSetupAppModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data,"device_setup_app","device_setup_app_id");
            // Passed to selectByID and then serialized as is, so the reply holds whatever fields
            // were set on it there.
            DeviceSetupApp obj = new DeviceSetupApp();
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(language_id, id, obj);
            if ( uid > 0){
                ret = 0;
                content.append(CommonService.FormatResponse(ret,"","device_setup_app",obj));            
                return ret;                
            }
        }catch(Exception ex){
            logger.error("DeviceSetupAppHandler.getDeviceSetupAppById: " + ex.getMessage(),ex);
        }
        {
            content.append(CommonService.FormatResponse(ret,"",""));
        }            
        return ret;        
    }
    
    /**
     * Passes the request's device_setup_app object unchanged to selectAll as the filter; it is
     * null when the request has none, and no field is checked here. A positive result gives 0 with
     * the list under device_setup_app_list, and any other result gives -1 with no list.
     */
    public int getListDeviceSetupApp(String data, StringBuilder content){
        int ret = -1;
        try{
            DeviceSetupAppModel dao = DeviceSetupAppModelFactory.getDaoSQL();
            List<DeviceSetupApp>  list = new ArrayList<DeviceSetupApp>();
            DeviceSetupAppReqInfo reqInfo = _gson.fromJson(data , DeviceSetupAppReqInfo.class);
            DeviceSetupApp obj = reqInfo.getDeviceSetupApp();
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectAll(language_id,obj, list);
            if ( uid > 0){
                ret = 0;
                content.append(CommonService.FormatResponse(ret,"","device_setup_app_list",list));
           
                return ret;                
            }
            
        }catch(Exception ex){
            logger.error("DeviceSetupAppHandler.getListDeviceSetupApp : " + ex.getMessage(),ex);
        }
        {
            content.append(CommonService.FormatResponse(ret,"",""));
        }            
        return ret;        
    }
    
    /**
     * Paged form of the list. Page size and index are read as strings and handed to the DAO
     * unparsed, and the DAO fills both the list and the PagingInfo.
     */
    public int getSearchDeviceSetupApp(String data, StringBuilder content){
        int ret = -1;
        try{
            DeviceSetupAppModel dao = DeviceSetupAppModelFactory.getDaoSQL();
            List<DeviceSetupApp>  list = new ArrayList<DeviceSetupApp>();
            DeviceSetupAppReqInfo reqInfo = _gson.fromJson(data , DeviceSetupAppReqInfo.class);
            DeviceSetupApp obj = reqInfo.getDeviceSetupApp();
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);            
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(language_id, obj, page_size, page_index, list, page);
            if ( uid > 0){
                ret = 0;
                // Wraps the list and the paging data in one JsonObject so the reply nests them
                // under device_setup_app_list and page.
                JsonObject  json = new JsonObject();
                json.add("device_setup_app_list",_gson.toJsonTree(list));
                json.add("page",_gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret,"",json));
               
                return ret;                
            }
        }catch(Exception ex){
            logger.error("DeviceSetupAppHandler.getSearchDeviceSetupApp : " + ex.getMessage(),ex);
        }
        {
            content.append(CommonService.FormatResponse(ret,"",""));
        }            
        return ret;        
    }
    


		
}
