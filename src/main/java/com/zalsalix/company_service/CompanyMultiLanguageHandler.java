/*
 * Takes a command name and a JSON request string, calls the multi-language SQL model, and writes
 * the outcome into response builders. process sends each command to one method. Each method gets
 * the model from CompanyMultiLanguageModelFactory, parses its inputs from the JSON with Gson or
 * JsonParserUtil, and appends one formatted response to content, carrying the object or list only
 * on success. Methods return 0 on success and -1 otherwise, logging any exception, and process
 * also writes that code to verifyContent. One instance is shared and created lazily under a lock.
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

public class CompanyMultiLanguageHandler {

    private static CompanyMultiLanguageHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One Gson serves every call; Gson instances can be shared across threads.
     */
    private static final Gson _gson = new Gson();

    private CompanyMultiLanguageHandler() {
    }

    /**
     * Same double-checked creation as the model: the lock is taken only while the instance is
     * still null.
     */
    public static CompanyMultiLanguageHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CompanyMultiLanguageHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Both builders always receive output. respContent gets the chosen method's response, or a
     * "Not support" response with -1 for an unknown cmd. verifyContent then gets the final code
     * with an empty message and data.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;
        switch (cmd) {
            case "add":
                err = addCompanyMultiLanguage(data, respContent);
                break;
            case "delete":
                err = deleteCompanyMultiLanguage(data, respContent);
                break;
            case "update":
                err = updateCompanyMultiLanguage(data, respContent);
                break;
            case "detail":
                err = getCompanyMultiLanguageById(data, respContent);
                break;
            case "list":
                err = getListCompanyMultiLanguage(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));break;
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Reads the object and the language from the same JSON and inserts. Only a positive insert
     * result gives ret 0 and an echo of the object. A null model from the factory, or JSON without
     * a body, throws inside the try; the exception is logged and the empty -1 response is sent.
     */
    public int addCompanyMultiLanguage(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        CompanyMultiLanguage obj = null;
        try {
            CompanyMultiLanguageModel dao = CompanyMultiLanguageModelFactory.getDaoSQL();
            CompanyMultiLanguageReqInfo reqInfo = _gson.fromJson(data, CompanyMultiLanguageReqInfo.class);

            obj = reqInfo.getCompanyMultiLanguage();
            String language_id = JsonParserUtil.getLanguageId(data);
            uid = dao.insert(language_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("CompanyMultiLanguageHandler.addCompanyMultiLanguage : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            // The insert result is written into company_id before echoing; for example, an insert
            // returning 15 makes the echoed object show company_id 15.
            obj.setCompanyId(uid);
            content.append(CommonService.FormatResponse(ret, "", "company_multi_language", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Follows the same flow as add, but the object is echoed exactly as parsed; the update result
     * only decides success.
     */
    public int updateCompanyMultiLanguage(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        CompanyMultiLanguage obj = null;
        try {
            CompanyMultiLanguageModel dao = CompanyMultiLanguageModelFactory.getDaoSQL();
            CompanyMultiLanguageReqInfo reqInfo = _gson.fromJson(data, CompanyMultiLanguageReqInfo.class);

            obj = reqInfo.getCompanyMultiLanguage();
            String language_id = JsonParserUtil.getLanguageId(data);
            uid = dao.updateByID(language_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("CompanyMultiLanguageHandler.updateCompanyMultiLanguage : " + ex.getMessage(), ex);;
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "company_multi_language", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Reads only company_id from the JSON and passes no language to deleteByID, so the model alone
     * decides which rows are removed.
     */
    public int deleteCompanyMultiLanguage(String data, StringBuilder content) {
        int ret = -1;
        try {
            CompanyMultiLanguageModel dao = CompanyMultiLanguageModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "company_id");
            int uid = dao.deleteByID(id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("CompanyMultiLanguageHandler.deleteCompanyMultiLanguage : " + ex.getMessage(), ex);;
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The model fills a new object from company_id and language. The early return means the empty
     * -1 response below is sent only when nothing was found or an exception was logged.
     */
    public int getCompanyMultiLanguageById(String data, StringBuilder content) {
        int ret = -1;
        try {
            CompanyMultiLanguageModel dao = CompanyMultiLanguageModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.parseStringValue(data, "company_id");
            CompanyMultiLanguage obj = new CompanyMultiLanguage();
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "company_multi_language", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("CompanyMultiLanguageHandler.getCompanyMultiLanguageById: " + ex.getMessage(), ex);;
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Passes only the language to the model, so the list covers every company the model returns
     * for it, under the key company_multi_language_list.
     */
    public int getListCompanyMultiLanguage(String data, StringBuilder content) {
        int ret = -1;
        try {
            CompanyMultiLanguageModel dao = CompanyMultiLanguageModelFactory.getDaoSQL();
            List<CompanyMultiLanguage> list = new ArrayList<CompanyMultiLanguage>();
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectAll(language_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "company_multi_language_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("CompanyMultiLanguageHandler.getListCompanyMultiLanguage : " + ex.getMessage(), ex);;
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
