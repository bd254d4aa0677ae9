/*
 * Dispatches hotline commands: process picks an operation by command name, each operation reads
 * the request JSON, calls the SQL data-access object from HotlineModelFactory, and appends a
 * formatted result to respContent. Every operation returns 0 on success and -1 on failure.
 * Exceptions, including a null data-access object, are logged and turned into the -1 response
 * rather than thrown. One shared handler comes from getInstance, and verifyContent always receives
 * only the return code.
 */
package com.zalsalix.hotline;

import com.google.gson.Gson;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class HotlineHandler {
    
    /**
     * Created lazily by getInstance and shared by all callers afterwards.
     */
    private static HotlineHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass()); 
	private final static Gson _gson = new Gson(); 
    
    /**
     * Double-checked locking: the unlocked check skips the lock once the handler exists, and the
     * locked check stops two threads that both saw null from each creating one.
     */
    public static HotlineHandler getInstance() {
        // Initaliztion object
        if (_instance == null) { // Check for the first time
            createLock_.lock();
            try {
                if (_instance == null) { // Check for the second time.
                    // if there is no instance available... create new
                    // one
                    _instance = new HotlineHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        
        return _instance;
    }
    /**
     * An unknown command leaves err at -1 and writes a "Not support" response. verifyContent gets
     * a response holding only err, so callers can read the outcome without parsing respContent.
     */
    public void process(String cmd,
            String data,
            StringBuilder respContent,
            StringBuilder verifyContent) {
        long err = -1;
        switch (cmd) {
            case "add":                
                err = addHotline(data, respContent);                
                break;
            case "delete":
                err = deleteHotline(data, respContent);
                break;
            case "update":
                err = updateHotline(data, respContent);
                break;
            case "detail":
                err = getHotlineById(data, respContent);
                break;
            case "list":
                err = getListHotline(respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }
    /**
     * Returns 0 only when insert yields a generated id above 0. On success that id is copied into
     * the parsed hotline so the response echoes the stored row, e.g. identity 42 makes hotline_id
     * 42. A null DAO or bad JSON throws inside the try and ends as -1 with an empty response.
     */
    public  long addHotline(String data, StringBuilder respContent) {
        long uid = 0;
        long ret = -1;

        Hotline obj = null;
		try {
			HotlineModel dao = HotlineModelFactory.getDaoSQL();
			HotlineReqInfo reqInfo = _gson.fromJson(data, HotlineReqInfo.class);
			obj = reqInfo.getHotline();

			uid = dao.insert(obj);
            if (uid > 0) {
                ret = 0;
            }          
		} catch (Exception ex) {
            logger.error("HotlineHandler.addHotline : " + ex.getMessage(), ex); 
		}

		if (obj != null && uid > 0) { 
            obj.setHotline_id((int) uid); 
			respContent.append(CommonService.FormatResponse(ret, "", "hotline", obj));
		} else {
			respContent.append(CommonService.FormatResponse(ret, "", ""));
		}

        return ret;
    }

    /**
     * The row is chosen by the hotline_id inside the request. The SQL layer answers 1 once its
     * batch runs, so ret becomes 0 whether or not a row had that id, and the response echoes the
     * request's hotline.
     */
    public int updateHotline(String data, StringBuilder respContent) {      
        int ret = -1;
        long uid = 0;
        Hotline obj = null;

        try {
        	HotlineModel dao = HotlineModelFactory.getDaoSQL();
            // Parses json format
            HotlineReqInfo reqInfo = _gson.fromJson(data, HotlineReqInfo.class);
            obj = reqInfo.getHotline();
        	uid = dao.updateByID(obj);
            if (uid > 0) {
            	ret = 0;
            }
        } catch (Exception ex) {
            logger.error("HotlineHandler.updateHotline : " + ex.getMessage(), ex); 
        }
         
        if (obj != null && uid > 0) {     
        	respContent.append(CommonService.FormatResponse(ret, "", "hotline", obj));
		} else {
			respContent.append(CommonService.FormatResponse(ret, "", ""));
		}

        return ret;
    }
    /**
     * selectAll returns 1 after reading every row, even when there are none, so an empty table
     * still answers 0 with an empty hotline_list. -1 comes only from a failed query, a missing
     * connection or a null DAO.
     */
    private long getListHotline( StringBuilder respContent) {
        int ret = -1;
		try {
			HotlineModel dao = HotlineModelFactory.getDaoSQL();	

			List<Hotline> list = new ArrayList<Hotline>();
			int uid = dao.selectAll(list);
            if (uid > 0) {
                ret = 0;
				respContent.append(CommonService.FormatResponse(ret, "", "hotline_list", list));
				return ret;
            }          
		} catch (Exception ex) {
            logger.error("HotlineHandler.getListHotline : " + ex.getMessage(), ex); 
		}
		respContent.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }    

    /**
     * Only hotline_id of the parsed hotline is used, and the response carries just the code, never
     * the deleted row.
     */
    private long deleteHotline(String data, StringBuilder respContent) {
        long ret = -1;
        Hotline obj = null;
        try {
        	HotlineModel dao = HotlineModelFactory.getDaoSQL();
            // Parses json format
            HotlineReqInfo reqInfo = _gson.fromJson(data, HotlineReqInfo.class);
            obj = reqInfo.getHotline();

            long uid = dao.deleteByID(obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("HotlineHandler.deleteHotline : " + ex.getMessage(), ex); 
        }
        respContent.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }    
    /**
     * Reads hotline_id as a string straight from the nested hotline object rather than mapping the
     * whole request. selectByID fills obj in place and returns 1 only when a row matches, so an
     * unknown id yields -1 and an empty response.
     */
    private long getHotlineById(String data, StringBuilder respContent) {
        long ret = -1;
        long uid = -1;

		Hotline obj = new Hotline();
		try {
			HotlineModel dao = HotlineModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "hotline", "hotline_id");
			uid = dao.selectByID(id, obj);
            if (uid > 0) {
                ret = 0;
				respContent.append(CommonService.FormatResponse(ret, "hotline", obj));
				return ret;
            }         
			
		} catch (Exception ex) {
            logger.error("HotlineHandler.getHotlineById : " + ex.getMessage(), ex); 
		}

		respContent.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
