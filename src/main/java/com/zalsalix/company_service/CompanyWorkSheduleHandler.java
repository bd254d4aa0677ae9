/*
 * Handles work-schedule requests as text commands. process maps cmd to one of five operations and
 * writes a formatted response into respContent, then always writes just the status code into
 * verifyContent. Each operation gets a model from CompanyWorkSheduleModelFactory.getDaoSQL and
 * parses data, either as a Gson request object or by reading a single id field. It then calls the
 * model and turns a positive model result into code 0; anything else, including exceptions, leaves
 * -1. The class is a lazily created singleton that keeps no per-request state.
 */
package com.zalsalix.company_service;

import com.google.gson.Gson;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyWorkSheduleHandler {

    private static CompanyWorkSheduleHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * A single static Gson is reused across calls, since the handler holds no per-request state in
     * it.
     */
    private static final Gson _gson = new Gson();

    private CompanyWorkSheduleHandler() {

    }

    /**
     * Same double-check pattern as elsewhere: return the existing instance, otherwise lock, check
     * again, and create.
     */
    public static CompanyWorkSheduleHandler getInstance() {
        if (_instance != null) {
            return _instance;
        }

        // take care of synchronization
        createLock_.lock();

        try {
            if (_instance == null) {
                _instance = new CompanyWorkSheduleHandler();
            }
        } finally {
            createLock_.unlock();
        }

        return _instance;
    }

    /**
     * Command names must match exactly, including case. An unknown cmd keeps err at -1 and
     * produces a "Not support" response, and a null cmd throws NullPointerException from the
     * String switch. verifyContent is appended in every case that returns normally.
     */
    public void process(String cmd, String data, StringBuilder respContent,
            StringBuilder verifyContent) {
        int err = -1;

        switch (cmd) {
            case "add":
                err = addCompanyWorkShedule(data, respContent);
                break;
            case "delete":
                err = deleteCompanyWorkShedule(data, respContent);
                break;
            case "update":
                err = updateCompanyWorkShedule(data, respContent);
                break;
            case "detail":
                err = getCompanyWorkSheduleById(data, respContent);
                break;
            case "list":
                err = getListCompanyWorkShedule(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err,
                        "Not support"));
                break;
        }

        verifyContent.append(CommonService.FormatResponse(err, "", ""));

    }

    /**
     * A positive id from insert gives code 0. The id is then copied onto the request object, which
     * is echoed back under company_work_shedule.
     */
    public int addCompanyWorkShedule(String data, StringBuilder content) {
        int ret = -1;
        int uid = 0;
        CompanyWorkShedule obj = null;
        try {
            CompanyWorkSheduleModel dao = CompanyWorkSheduleModelFactory
                    .getDaoSQL();

            CompanyWorkSheduleReqInfo reqInfo = _gson.fromJson(data,
                    CompanyWorkSheduleReqInfo.class);
            obj = reqInfo.getCompanyWorkShedule();
            uid = dao.insert(obj);

            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error(
                    "CompanyWorkSheduleHandler.addCompanyWorkShedule : "
                    + ex.getMessage(), ex);
        }
        // obj is null when parsing failed before the request object was read, and then only the
        // bare status response is written.
        if ((obj != null) && (uid > 0)) {
            obj.setCompanyWorkSheduleId(uid);
            content.append(CommonService.FormatResponse(
                    ret,
                    "",
                    "company_work_shedule",
                    obj
            ));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * A positive result from updateByID gives code 0. The response echoes the object as sent in
     * the request rather than re-reading it from storage.
     */
    public int updateCompanyWorkShedule(String data, StringBuilder content) {
        int ret = -1;
        int uid = 0;
        CompanyWorkShedule obj = null;
        try {
            CompanyWorkSheduleModel dao = CompanyWorkSheduleModelFactory
                    .getDaoSQL();

            CompanyWorkSheduleReqInfo reqInfo = _gson.fromJson(data,
                    CompanyWorkSheduleReqInfo.class);

            obj = reqInfo.getCompanyWorkShedule();
            uid = dao.updateByID(obj);

            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error(
                    "CompanyWorkSheduleHandler.updateCompanyWorkShedule : "
                    + ex.getMessage(), ex);
        }
        if ((obj != null) && (uid > 0)) {
            content.append(CommonService.FormatResponse(
                    ret,
                    "",
                    "company_work_shedule",
                    obj
            ));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Reads company_work_shedule_id from the JSON as a string and passes it unchanged to the
     * model; the response carries only the status code.
     */
    public int deleteCompanyWorkShedule(String data, StringBuilder content) {
        int ret = -1;

        try {
            CompanyWorkSheduleModel dao = CompanyWorkSheduleModelFactory
                    .getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data,
                    "company_work_shedule_id");
            int uid = dao.deleteByID(id);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error(
                    "CompanyWorkSheduleHandler.deleteCompanyWorkShedule : "
                    + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

    /**
     * On success this returns early after writing the object. Without that return, the fallback
     * failure response below would also be appended to content.
     */
    public int getCompanyWorkSheduleById(String data, StringBuilder content) {
        int ret = -1;

        try {
            CompanyWorkSheduleModel dao = CompanyWorkSheduleModelFactory
                    .getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data,
                    "company_work_shedule_id");
            CompanyWorkShedule obj = new CompanyWorkShedule();
            int uid = dao.selectByID(id, obj);
            if (uid > 0) {

                ret = 0;

                content.append(CommonService.FormatResponse(
                        ret, "",
                        "company_work_shedule", obj));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("CompanyWorkSheduleHandler.getCompanyWorkSheduleById: "
                    + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

    /**
     * The request data is not used, so every record the model returns is listed; the early return
     * on success keeps the failure response from also being appended.
     */
    public int getListCompanyWorkShedule(String data, StringBuilder content) {
        int ret = -1;

        try {
            CompanyWorkSheduleModel dao = CompanyWorkSheduleModelFactory
                    .getDaoSQL();
            List<CompanyWorkShedule> list = new ArrayList<CompanyWorkShedule>();

            int uid = dao.selectAll(list);
            if (uid > 0) {

                ret = 0;

                content.append(CommonService.FormatResponse(
                        ret,
                        "",
                        "company_work_shedule_list", list
                ));
                return ret;
            }

        } catch (Exception ex) {
            logger.error(
                    "CompanyWorkSheduleHandler.getListCompanyWorkShedule : "
                    + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

}
