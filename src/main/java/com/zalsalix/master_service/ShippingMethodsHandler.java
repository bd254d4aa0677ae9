/*
 * Turns command names and JSON request data into calls on the shipping-method store and writes
 * JSON replies. process picks an operation by command; each operation gets the SQL-backed model
 * from ShippingMethodsModelFactory, maps a positive model result to code 0 and anything else to
 * -1, and appends one formatted reply to the given builder. Exceptions inside an operation are
 * logged and end as -1 instead of propagating. A single instance and one Gson object are shared by
 * all calls.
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

public class ShippingMethodsHandler {
    private ShippingMethodsHandler() {}
  
    private static ShippingMethodsHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    private static final Gson _gson = new Gson();
  
    /**
     * Uses double-checked creation: the second null test under the lock stops two threads from
     * each building an instance.
     */
    public static ShippingMethodsHandler getInstance() {
        if (_instance == null) {
          createLock_.lock();
          try {
            if (_instance == null) {
              _instance = new ShippingMethodsHandler();
            }
          } finally {
            createLock_.unlock();
          }
        }
        return _instance;
    }
  
    /**
     * respContent gets the chosen operation's full reply, then verifyContent gets only the result
     * code with empty text. Example: cmd "rename" matches no case, so err stays -1 and respContent
     * receives a Not support reply.
     */
    public void process(String cmd, String data,
        StringBuilder respContent, StringBuilder verifyContent) {
      int err = -1;
      switch (cmd) {
        case "add":
            err = addShippingMethods(data, respContent);
            break;
        case "delete":
            err = deleteShippingMethods(data, respContent);
            break;
        case "update":
            err = updateShippingMethods(data, respContent);
            break;
        case "detail":
            err = getShippingMethodsById(data, respContent);
            break;
        case "list":
            err = getListShippingMethods(data, respContent);
            break;
        default:
            respContent.append(CommonService.FormatResponse(err, "Not support"));
      }
      // Runs for every command, unknown ones included, after respContent has been written.
      verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }
  
    //Thêm một phương thức vận chuyển mới
    public int addShippingMethods(String data, StringBuilder content) {
      int uid = 0;
      int ret = -1;
      ShippingMethods obj = null;
      try {
        ShippingMethodsModel dao = ShippingMethodsModelFactory.getDaoSQL();
        // The body must wrap the record under a shipping_methods key. A null or empty body gives a
        // null reqInfo, and the resulting exception ends in -1.
        ShippingMethodsReqInfo reqInfo = _gson.fromJson(data, ShippingMethodsReqInfo.class);
        obj = reqInfo.getShippingMethods();
        uid = dao.insert(obj);
        if (uid > 0) {
          ret = 0;
        }
      } catch (Exception ex) {
        logger.error("ShippingMethodsHandler.addShippingMethods : " + ex.getMessage(), ex);
      }
      // On success the request object itself is echoed back, not a copy read again from the store.
      if (obj != null && uid > 0) { 
        content.append(CommonService.FormatResponse(ret, "", "shipping_methods", obj));  
      } else {
          content.append(CommonService.FormatResponse(ret, "", ""));
      }
      return ret;
    }
  
    // Cập nhật phương thức vận chuyển
    public int updateShippingMethods(String data, StringBuilder content) {
      int ret = -1;
      int uid = 0;
      ShippingMethods obj = null;
      try {
        ShippingMethodsModel dao = ShippingMethodsModelFactory.getDaoSQL();
        ShippingMethodsReqInfo reqInfo = _gson.fromJson(data, ShippingMethodsReqInfo.class);
        
        obj = reqInfo.getShippingMethods();
        uid = dao.updateByID(obj);
        if (uid > 0) {
            ret = 0;
        }
      } catch (Exception ex) {
        logger.error("ShippingMethodsHandler.updateShippingMethods : " + ex.getMessage(), ex);
      }
      // obj is checked because parsing can fail before it is assigned; a failed update sends only
      // the code.
      if (obj != null && uid > 0) {
        content.append(CommonService.FormatResponse(ret, "", "shipping_methods", obj));        
      } else {
        content.append(CommonService.FormatResponse(ret, "", ""));
      }
      return ret;
    }
  
    //Xóa một phương thức vận chuyển
    public int deleteShippingMethods(String data, StringBuilder content) {
      int ret = -1;
      try {
        ShippingMethodsModel dao = ShippingMethodsModelFactory.getDaoSQL();
        // Only the shipping_method_id key is read from the body.
        String id = JsonParserUtil.parseStringValue(data, "shipping_method_id");
        
        int uid = dao.deleteByID(id);
        
        if (uid > 0) {
            ret = 0;
        }
      } catch (Exception ex) {
          logger.error("ShippingMethodsHandler.deleteShippingMethods : " + ex.getMessage(), ex);
      }
      content.append(CommonService.FormatResponse(ret, "", ""));
      return ret;
    }
  
    //Lấy thông tin phương thức vận chuyển theo ID
    public int getShippingMethodsById(String data, StringBuilder content) {
      int ret = -1;
      try {
        ShippingMethodsModel dao = ShippingMethodsModelFactory.getDaoSQL();
        String id = JsonParserUtil.parseStringValue(data, "shipping_method_id");
        ShippingMethods obj = new ShippingMethods();
        
        // The model fills obj in place, and obj is sent only when the result is positive.
        int uid = dao.selectByID(id, obj);
        
        if (uid > 0) {
          ret = 0;
          content.append(CommonService.FormatResponse(ret, "", "shipping_methods", obj));
          // Returning here stops the failure reply below from being appended as a second response.
          return ret;
        }
      } catch (Exception ex) {
          logger.error("ShippingMethodsHandler.getShippingMethodsById: " + ex.getMessage(), ex);
      }
      content.append(CommonService.FormatResponse(ret, "", ""));
      return ret;
    }
  
    //Lấy danh sách các phương thức vận chuyển
    public int getListShippingMethods(String data, StringBuilder content) {
      int ret = -1;
      try {
        ShippingMethodsModel dao = ShippingMethodsModelFactory.getDaoSQL();
        List<ShippingMethods> list = new ArrayList<ShippingMethods>();
        
        // A fresh list per call means the reply, under shipping_methods_list, holds only rows read
        // now.
        int uid = dao.selectAll(list);
        
        if (uid > 0) {
          ret = 0;
          content.append(CommonService.FormatResponse(ret, "", "shipping_methods_list", list));
          return ret;
        }
      } catch (Exception ex) {
          logger.error("ShippingMethodsHandler.getListShippingMethods : " + ex.getMessage(), ex);
      }
      content.append(CommonService.FormatResponse(ret, "", ""));
      return ret;
    }
}
