/*
 * Handles customer Wi-Fi access point commands by turning a command name and a JSON request into a
 * database call and a formatted response. process picks one of six operations. Each operation
 * reads its input from the JSON with Gson or JsonParserUtil, calls the SQL-backed model from
 * CustomerWifiAccessPointModelFactory, and appends one FormatResponse result to the caller's
 * buffer. Each operation returns 0 on success and a negative code otherwise. The handler instance
 * and its Gson are shared across callers and hold no per-request state.
 */
package com.zalsalix.customer_service;

import com.google.gson.Gson;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;
import com.zalsalix.common.UtilityConvert;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CustomerWifiAccessPointHandler  {
    /**
     * Created lazily by getInstance and reused for every later call.
     */
    private static CustomerWifiAccessPointHandler _instance = null;
    /**
     * Held only while the instance is being created, so concurrent first callers do not each build
     * one.
     */
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());
    private static final Gson _gson = new Gson();

    private CustomerWifiAccessPointHandler() {}

    /**
     * The outer null check skips locking once the instance exists. The inner check stops a second
     * thread that was waiting on the lock from building another instance.
     */
    public static CustomerWifiAccessPointHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CustomerWifiAccessPointHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * err starts at -1, so an unknown command writes -1 to both buffers. verifyContent gets only
     * the status code, while respContent also gets the payload.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;
        switch(cmd) {
            case "register_access":
                err = addCustomerWifiAccessPoint(data, respContent);
                break;
            case "continue_access":
                err = getCustomerWifiAccessPointContinueAccess(data, respContent);
                break;
            case "delete":
                err = deleteCustomerWifiAccessPoint(data, respContent);
                break;
            case "update":
                err = updateCustomerWifiAccessPoint(data, respContent);
                break;
            case "detail":
                err = getCustomerWifiAccessPointById(data, respContent);
                break;
            case "list":
                err = getListCustomerWifiAccessPoint(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Returns 0 only when the insert yields a positive key. A key of 0, a -1 from the model, or
     * any exception (bad JSON, missing wrapper, null model) gives -1.
     */
    public int addCustomerWifiAccessPoint(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        CustomerWifiAccessPoint obj = null;
        try {
            CustomerWifiAccessPointModel dao = CustomerWifiAccessPointModelFactory.getDaoSQL();
            CustomerWifiAccessPointReqInfo reqInfo  = _gson.fromJson(data, CustomerWifiAccessPointReqInfo.class);
            obj = reqInfo.getCustomerWifiAccessPoint();
            // The company and customer ids are read straight from the raw JSON, not from the
            // access point object. They are passed to insert as strings and also stored on the
            // object as longs, so the response echoes them.
            String company_id = JsonParserUtil.getCompanyId(data);
            String customer_id = JsonParserUtil.getProperties(data, "customers", "customer_id");
            obj.setCompanyId(UtilityConvert.ConvertLong(company_id));
            obj.setCustomerId(UtilityConvert.ConvertLong(customer_id));
            uid = dao.insert(company_id,customer_id,obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("CustomerWifiAccessPointHandler.addCustomerWifiAccessPoint : " + ex.getMessage(), ex);
        }

        // The new key is copied onto the object only after a successful insert. For example, a key
        // of 42 makes the response carry customer_wifi_access_point_id 42.
        if (obj != null && uid > 0) {
            obj.setCustomerWifiAccessPointId(uid);
            content.append(CommonService.FormatResponse(ret, "", "customer_wifi_access_point", obj));
        }
        else{
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Uses three outcomes: a model code of 0 or more is success, and obj comes back filled in by
     * the model. Any other negative code, such as -3, is returned and reported as-is. A -1 or an
     * exception falls through to the generic -1 response.
     */
    public int getCustomerWifiAccessPointContinueAccess(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        CustomerWifiAccessPoint obj = null;
        try {
            CustomerWifiAccessPointModel dao = CustomerWifiAccessPointModelFactory.getDaoSQL();
            CustomerWifiAccessPointReqInfo reqInfo  = _gson.fromJson(data, CustomerWifiAccessPointReqInfo.class);
            obj = reqInfo.getCustomerWifiAccessPoint();
            String company_id = JsonParserUtil.getCompanyId(data);
            // continue_access fills the id, customer id and phone number into obj only when its
            // code is 0 or more.
            uid = dao.continue_access(company_id,obj);

            if (uid >= 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "customer_wifi_access_point", obj));
                return ret;
            }
            // any negative code other than -1 is passed back as the error code
            if (uid != -1) {
                ret = (int)uid;
                content.append(CommonService.FormatResponse(ret, "", ""));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("CustomerWifiAccessPointHandler.getCustomerWifiAccessPointContinueAccess : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The request object must carry customer_wifi_access_point_id, because the model updates by
     * that key. The model's result is 1 whenever the SQL batch runs, so success here does not
     * prove that a row matched.
     */
    public int updateCustomerWifiAccessPoint(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        CustomerWifiAccessPoint obj = null;
        try {
            CustomerWifiAccessPointModel dao = CustomerWifiAccessPointModelFactory.getDaoSQL();
            CustomerWifiAccessPointReqInfo reqInfo = _gson.fromJson(data, CustomerWifiAccessPointReqInfo.class);
            obj = reqInfo.getCustomerWifiAccessPoint();
            uid = dao.updateByID(obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("CustomerWifiAccessPointHandler.updateCustomerWifiAccessPoint : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "customer_wifi_access_point", obj));
        }
        else{
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * The id is read as a string from the nested customer_wifi_access_point object. As with
     * update, the model reports 1 once the batch runs, even if no row was deleted.
     */
    public int deleteCustomerWifiAccessPoint(String data, StringBuilder content) {

        int ret = -1;
        try {
            CustomerWifiAccessPointModel dao = CustomerWifiAccessPointModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "customer_wifi_access_point", "customer_wifi_access_point_id");

            int uid  = dao.deleteByID(id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("CustomerWifiAccessPointHandler.deleteCustomerWifiAccessPoint : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The model fills the empty object in place and returns 1 only when a row exists for the id.
     * Otherwise the response is a bare -1.
     */
    public int getCustomerWifiAccessPointById(String data, StringBuilder content) {
        int ret = -1;
        try {
            CustomerWifiAccessPointModel dao = CustomerWifiAccessPointModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "customer_wifi_access_point", "customer_wifi_access_point_id");
            CustomerWifiAccessPoint obj = new CustomerWifiAccessPoint();
            int uid = dao.selectByID(id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "customer_wifi_access_point", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("CustomerWifiAccessPointHandler.getCustomerWifiAccessPointById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * selectAll returns 1 whenever its query runs, so an empty table still gives ret 0 with an
     * empty list. Rows gathered before a failure are not sent, because the model then returns -1.
     */
    public int getListCustomerWifiAccessPoint(String data, StringBuilder content) {
        int ret = -1;
        try {
            CustomerWifiAccessPointModel dao = CustomerWifiAccessPointModelFactory.getDaoSQL();
            List<CustomerWifiAccessPoint> listCustomerWifiAccessPoint  = new ArrayList<>();
            int uid = dao.selectAll(listCustomerWifiAccessPoint);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "customer_wifi_access_point_list", listCustomerWifiAccessPoint));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("CustomerWifiAccessPointHandler.getListCustomerWifiAccessPoint : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
