/*
 * Serves building requests by command: process maps a command name to one operation, and each
 * operation parses the JSON request text, calls the SQL-backed BuildingsModel from
 * BuildingsModelFactory, and appends one formatted response to the caller's buffer. Each operation
 * returns 0 only when the model call returns a positive value, and -1 otherwise, including on any
 * exception, which is logged rather than rethrown. The status is then echoed into a second
 * verification buffer. One shared instance is obtained through getInstance and holds no
 * per-request state.
 */
package com.zalsalix.building_service;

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

public class BuildingsHandler  {
    private static BuildingsHandler _instance = null;
    /**
     * Guards first creation so that concurrent callers who all see a null instance construct only
     * one handler.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Gson instances are thread-safe, so this single one is shared by all requests.
     */
    private static final Gson _gson = new Gson();

    private BuildingsHandler() {
    }

    /**
     * The unlocked test skips locking once the instance exists, and the second test under the lock
     * stops a thread that waited for the lock from creating another one.
     */
    public static BuildingsHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new BuildingsHandler();
                }
            }
            finally {
                // Released in finally so the lock is freed even if creation throws.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * respContent receives the chosen operation's full response and verifyContent only its numeric
     * status; for example, an unsupported command such as "rename" leaves err at -1 and writes
     * "Not support".
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {

        // Stays -1 for unknown commands, since only the recognised cases assign it.
        int err = -1;

        switch (cmd) {
            case "add":
                err = addBuildings(data, respContent);
                break;
            case "delete":
                err = deleteBuildings(data, respContent);
                break;
            case "update":
                err = updateBuildings(data, respContent);
                break;
            case "detail":
                err = getBuildingsById(data, respContent);
                break;
            case "list":
                err = getListBuildings(data, respContent);
                break;
            case "exists":
                err = getCheckExistBuildings(data, respContent);
                break;
            case "search":
                err = getSearchListBuildings(data, respContent);
                break;
            case "company_direction":
                err = getListDirectionBuildings(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }

        // Appended for every command, including unsupported ones, carrying the status with an
        // empty message and payload.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Creates a building from the request's "buildings" object; the insert result is taken as the
     * new id, so a result of 42 becomes building_id 42 in the echoed object.
     */
    public int addBuildings(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        Buildings obj = null;
        try {
            BuildingsModel dao = BuildingsModelFactory.getDaoSQL();
            BuildingsReqInfo reqInfo = _gson.fromJson(data, BuildingsReqInfo.class);
            obj = reqInfo.getBuildings();
            uid = dao.insert(obj);
            if (uid > 0) {
                ret = 0;
            }
        }
        catch (Exception ex) {
            logger.error("BuildingsHandler.addBuildings : " + ex.getMessage(), ex);
        }

        // Both conditions are needed: the new id is written into the request object only when
        // insert succeeded and that object exists, otherwise only the bare status is returned.
        if (obj != null && uid > 0) {
            obj.setBuildingId(uid);
            content.append(CommonService.FormatResponse(ret, "", "buildings", obj));
        }
        else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    /**
     * Updates in the request's language; on success the response echoes the request object as sent
     * rather than reading the stored row back.
     */
    public int updateBuildings(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        Buildings obj = null;
        try {
            BuildingsModel dao = BuildingsModelFactory.getDaoSQL();
            BuildingsReqInfo reqInfo = _gson.fromJson(data, BuildingsReqInfo.class);
            obj = reqInfo.getBuildings();
            String language_id = JsonParserUtil.getLanguageId(data);
            uid = dao.updateByID(language_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        }
        catch (Exception ex) {
            logger.error("BuildingsHandler.updateBuildings : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "buildings", obj));
        }
        else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    /**
     * Deletes by the id found at buildings.building_id, passed to the model as a string; no
     * payload is returned either way.
     */
    public int deleteBuildings(String data, StringBuilder content) {
        int ret = -1;
        try {
            BuildingsModel dao = BuildingsModelFactory.getDaoSQL();

            String id = JsonParserUtil.parseStringValue(data, "buildings", "building_id");
            int uid = dao.deleteByID(id);
            if (uid > 0) {
                ret = 0;
            }
        }
        catch (Exception ex) {
            logger.error("BuildingsHandler.deleteBuildings : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * The model fills the empty Buildings passed in; returning inside the try on success keeps the
     * failure response below from also being appended.
     */
    public int getBuildingsById(String data, StringBuilder content) {
        int ret = -1;
        try {
            BuildingsModel dao = BuildingsModelFactory.getDaoSQL();

            String id = JsonParserUtil.parseStringValue(data, "buildings", "building_id");
            String language_id = JsonParserUtil.getLanguageId(data);
            Buildings obj = new Buildings();
            int uid = dao.selectByID(language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "buildings", obj));
                return ret;
            }
        }
        catch (Exception ex) {
            logger.error("BuildingsHandler.getBuildingsById: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * Lists buildings for the request's language, handing the request's "buildings" object to the
     * model as the filter; results come back through the list argument.
     */
    public int getListBuildings(String data, StringBuilder content) {

        int ret = -1;
        try {
            BuildingsModel dao = BuildingsModelFactory.getDaoSQL();
            List<Buildings> list = new ArrayList<Buildings>();
            String language_id = JsonParserUtil.getLanguageId(data);
            BuildingsReqInfo reqInfo = _gson.fromJson(data, BuildingsReqInfo.class);
            Buildings obj = reqInfo.getBuildings();
            int uid = dao.selectAll(language_id, obj, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "buildings_list", list));
                return ret;
            }
        }
        catch (Exception ex) {
            logger.error("BuildingsHandler.getListBuildings : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * Uses the three-argument FilterBuilding overload with the request's building as the criteria;
     * a positive result returns the matches as buildings_list, otherwise only the -1 status.
     */
    public int getCheckExistBuildings(String data, StringBuilder content) {

        int ret = -1;
        Buildings obj = null;
        try {
            BuildingsModel dao = BuildingsModelFactory.getDaoSQL();
            List<Buildings> list = new ArrayList<Buildings>();

            String language_id = JsonParserUtil.getLanguageId(data);

            BuildingsReqInfo reqInfo = _gson.fromJson(data, BuildingsReqInfo.class);
            obj = reqInfo.getBuildings();
            int uid = dao.FilterBuilding(language_id, obj, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "buildings_list", list));
                return ret;
            }
        }
        catch (Exception ex) {
            logger.error("BuildingsHandler.getCheckExistBuildings : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * Pages the buildings of the request's company: page_size and page_index are read as strings
     * from the "page" object and passed unparsed, and the model fills both the list and the
     * PagingInfo.
     */
    public int getListDirectionBuildings(String data, StringBuilder content) {

        int ret = -1;
        try {
            BuildingsModel dao = BuildingsModelFactory.getDaoSQL();
            List<Buildings> list = new ArrayList<Buildings>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
            String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
            PagingInfo page = new PagingInfo();
            int uid = dao.FilterBuilding(language_id, company_id, page_size, page_index,list, page);
            if (uid > 0) {
                ret = 0;
                // The list and paging data are wrapped in one JSON object so the response payload
                // carries both, under buildings_list and page.
                JsonObject json = new JsonObject();
                json.add("buildings_list", _gson.toJsonTree(list));
                json.add("page",_gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        }
        catch (Exception ex) {
            logger.error("BuildingsHandler.getListDirectionBuildings : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * Same paging flow as the company listing, but filtered by the request's "buildings" object
     * through selectSearchAll.
     */
    public int getSearchListBuildings(String data, StringBuilder content) {

        int ret = -1;
        try {
            BuildingsReqInfo reqInfo = _gson.fromJson(data, BuildingsReqInfo.class);
            BuildingsModel dao = BuildingsModelFactory.getDaoSQL();
            List<Buildings> list = new ArrayList<Buildings>();
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
            String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
            PagingInfo page = new PagingInfo();
            Buildings obj = reqInfo.getBuildings();
            int uid = dao.selectSearchAll(language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("buildings_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        }
        catch (Exception ex) {

            logger.error("BuildingsHandler.getSearchListBuildings : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }
}
