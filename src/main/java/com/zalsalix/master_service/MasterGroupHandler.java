/*
 * Dispatches master-group commands to SQL-backed create, delete, update, detail and list
 * operations and writes the outcome into buffers the caller supplies. Callers share one handler
 * obtained through getInstance. process maps the command string to one operation. Each operation
 * gets a DAO from MasterGroupModelFactory, reads the JSON payload, and turns a positive DAO return
 * into result code 0; anything else, including a caught exception, becomes -1. Each operation
 * appends one response to the content buffer, and process then appends a status-only response with
 * the same code to the verify buffer.
 */
package com.zalsalix.master_service;

import com.google.gson.Gson;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class MasterGroupHandler
{
	/**
	 * Created lazily by getInstance and null until its first call.
	 */
	private static MasterGroupHandler _instance = null;
	/**
	 * Guards creation of _instance so that racing first calls build only one handler.
	 */
	private static final Lock createLock_= new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * A single Gson shared by every call to decode request payloads.
	 */
	private final static Gson _gson =  new Gson();
	
	
	private MasterGroupHandler() { }	
    /**
     * Takes the lock only when no instance exists yet, then checks again under the lock, so later
     * callers skip locking and two racing first calls still construct one object.
     */
    public static MasterGroupHandler getInstance() {
        if (_instance == null) {        	
        	createLock_.lock();
            try {
                if (_instance == null)
                	_instance = new MasterGroupHandler();
            } finally {
            	createLock_.unlock();
            }            
        }        
        return _instance;
    }
    
    
    /**
     * Both buffers are only appended to, never cleared. err starts at -1, so an unrecognised
     * command such as "rename" keeps -1 and puts a "Not support" response in respContent.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
    	int err = -1;
    	switch (cmd) {
			case "add" :
				err = addMasterGroup(data, respContent);
				break;
			case "delete" :
				err = deleteMasterGroup(data, respContent);
				break;
			case "update" :
				err = updateMasterGroup(data, respContent);
				break;			
			case "detail" :
				err = getMasterGroupById(data, respContent);
				break;	
			case "list" :
				err = getListMasterGroup(data, respContent);
				break;			
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
		}
    	
    	// Runs after every branch, so verifyContent gets the status code whether or not the
    	// command was handled.
    	verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }	
    

    public int addMasterGroup(String data,StringBuilder content) {		
		int uid = 0;
		int ret = -1;
		MasterGroup obj = null;			
		try {
			MasterGroupModel dao = MasterGroupModelFactory.getDaoSQL();
			// If the payload decodes to null, the next line throws; the catch logs it and the
			// method answers -1 with no object.
			MasterGroupReqInfo reqInfo = _gson.fromJson(data, MasterGroupReqInfo.class);
			obj = reqInfo.getMasterGroup();			
			uid = dao.insert(obj);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {logger.error("MasterGroupHandler.addMasterGroup : " + ex.getMessage(),ex);}
		
		// The group is echoed back only when insert returned a positive value; for example, a
		// return of 0 leaves ret at -1 and sends an empty payload.
		if (obj != null && uid > 0) content.append(CommonService.FormatResponse(ret, "", "master_group", obj));
		else content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
    
    public int updateMasterGroup(String data, StringBuilder content){
		int ret = -1, uid = 0;
		MasterGroup obj = null;
		try {
			MasterGroupModel dao = MasterGroupModelFactory.getDaoSQL();			
			MasterGroupReqInfo reqInfo = _gson.fromJson(data, MasterGroupReqInfo.class);
			obj = reqInfo.getMasterGroup();
			uid = dao.updateByID(obj);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {logger.error("MasterGroupHandler.updateMasterGroup : " + ex.getMessage(),ex);}
		
		if (obj != null && uid > 0) content.append(CommonService.FormatResponse(ret, "", "master_group", obj));
		else content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;		
    }
		
	public int deleteMasterGroup(String data, StringBuilder content){		
		int ret = -1, uid = 0;		
		try {
			MasterGroupModel dao = MasterGroupModelFactory.getDaoSQL();
			// The id is read as a string from the "master_group_id" key and passed unchanged to
			// the DAO.
			String id = JsonParserUtil.parseStringValue(data, "master_group_id");
			uid	= dao.deleteByID(id);
			if (uid  > 0)
				ret = 0;
		} catch (Exception ex) {logger.error("MasterGroupHandler.deleteMasterGroup : " + ex.getMessage(),ex);}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getMasterGroupById(String data, StringBuilder content) {		
		int ret = -1, uid = 0;
		MasterGroup obj = null;
		try {			
			MasterGroupModel dao = MasterGroupModelFactory.getDaoSQL();		 
			String id = JsonParserUtil.parseStringValue(data, "master_group_id");
			// selectByID fills this empty object, and it is sent back only when that call returns
			// a positive value.
			obj = new MasterGroup();
			uid	= dao.selectByID(id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "master_group", obj));
				// Returning here skips the failure response below, so content still receives
				// exactly one response.
				return ret;				
			}		
		} catch (Exception ex) {logger.error("MasterGroupHandler.getMasterGroupById: " + ex.getMessage(),ex);}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListMasterGroup(String data, StringBuilder content) {		
		int ret = -1, uid = 0;		
		try {			
			MasterGroupModel dao = MasterGroupModelFactory.getDaoSQL();		
			List<MasterGroup> list = new ArrayList<MasterGroup>();
			// selectAll fills the list in place; a return of zero or less is reported as -1 with
			// no list, even though no exception was thrown.
			uid	= dao.selectAll(list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "master_group_list", list));
				return ret;				
			}		
		} catch (Exception ex) {logger.error("MasterGroupHandler.getListMasterGroup : " + ex.getMessage(),ex);}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
