/*
 * Turns a command name plus a JSON request body into a call on the SQL-backed CoordinatorModel and
 * a formatted response. process picks the operation and appends its reply to _respContent and a
 * reply carrying only the result code to _verifyContent. Each operation parses the body into a
 * CoordinatorReqInfo, calls one DAO method and returns 0 on success or -1 otherwise. Any exception
 * is logged and turned into a -1 reply, never rethrown to the caller.
 */
package com.zalsalix.coordinator;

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

public class CoordinatorHandler {
    /**
     * Created lazily under createLock_ so that concurrent first calls share one instance.
     */
    private static CoordinatorHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(this.getClass());

    private final static Gson _gson = new Gson();

    private CoordinatorHandler() {
    }

    /**
     * Checks once without the lock for speed, then again inside it, because another thread may
     * have created the instance while this one waited.
     */
    public static CoordinatorHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null)
                    _instance = new CoordinatorHandler();
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Both builders are only appended to, never cleared, so callers must pass empty ones per
     * request.
     */
    public void process(String cmd, String data, StringBuilder _respContent, StringBuilder _verifyContent) {
        long err = -1;
        switch (cmd) {
            case "add":
                err = addCoordinator(data, _respContent);
                break;
            case "delete":
                err = deleteCoordinator(data, _respContent);
                break;
            case "update":
                err = updateCoordinator(data, _respContent);
                break;
            case "detail":
                err = getCoordinatorById(data, _respContent);
                break;
            case "list":
                err = getListCoordinator(data, _respContent);
                break;
            case "search":
                err = getSearchCoordinator(data, _respContent);
                break;
            default:
                // err is still -1 here, so an unknown command gets a failure reply.
                _respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;

        }

        // Runs after every branch, including the unsupported one, so the verify reply always
        // carries the same code as the main reply.
        _verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    public long addCoordinator(String _data, StringBuilder _content){
        long uid = 0;
        long ret = -1;
        Coordinator obj = null;
        try{
            CoordinatorModel dao = CoordinatorModelFactory.getDaoSQL();
            CoordinatorReqInfo reqInfo = _gson.fromJson(_data, CoordinatorReqInfo.class);
            obj = reqInfo.getCoordinator();
            // A positive value is taken as the new record's id; it is copied into obj below before
            // the record is echoed.
            uid = dao.insert(obj);
            if(uid > 0){
                ret = 0;
            }
        }catch (Exception ex){
            logger.error("CoordinatorHandler.addCoordinator : " + ex.getMessage(), ex);
        }
        // Built outside the try so a reply is written even when parsing or the insert throws.
        if(obj != null && uid > 0){
            obj.setCoordinatorId(uid);
            _content.append(CommonService.FormatResponse(ret, "", "coordinator", obj ));
        }else
            _content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * Only a positive DAO result counts as success; the reply echoes the request object as sent,
     * not a reread row.
     */
    public long updateCoordinator(String _data, StringBuilder _content){
        long ret = -1;
        long uid = 0;
        Coordinator obj = null;
        try{
            CoordinatorModel dao= CoordinatorModelFactory.getDaoSQL();
            CoordinatorReqInfo reqInfo = _gson.fromJson(_data, CoordinatorReqInfo.class);
            obj = reqInfo.getCoordinator();
            // The language id comes from the raw body, not from CoordinatorReqInfo, and is passed
            // to the DAO alongside the record.
            String language_id = JsonParserUtil.getLanguageId(_data);
            uid = dao.updateByID(language_id, obj);
            if(uid > 0){
                ret = 0;
            }
        }catch (Exception ex){
            logger.error("CoordinatorHandler.updateCoordinator : " + ex.getMessage(), ex);
        }
        if(obj != null && uid > 0){
            _content.append(CommonService.FormatResponse(ret, "", "coordinator", obj ));
        }else
            _content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    public int deleteCoordinator(String _data, StringBuilder _content){
        int ret = -1;
        Coordinator obj = null;
        try{

            CoordinatorModel dao= CoordinatorModelFactory.getDaoSQL();
            CoordinatorReqInfo reqInfo = _gson.fromJson(_data, CoordinatorReqInfo.class);
            obj = reqInfo.getCoordinator();
            // The numeric id is sent as a string; a null coordinator in the request throws here
            // and ends as -1.
            int uid = dao.deleteByID(String.valueOf(obj.getCoordinatorId()));
            if(uid > 0){
                ret = 0;
            }
        }catch (Exception ex){
            logger.error("CoordinatorHandler.deleteCoordinator : " + ex.getMessage(), ex);
        }

        _content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    public int getCoordinatorById(String _data, StringBuilder _content){
        int ret = -1;
        try{
            CoordinatorModel dao = CoordinatorModelFactory.getDaoSQL();
            // The id is read straight from the raw body with JsonParserUtil instead of through
            // Gson.
            String id = JsonParserUtil.parseStringValue(_data, "coordinator", "coordinator_id");

            Coordinator obj = new Coordinator();
            String language_id = JsonParserUtil.getLanguageId(_data);
            int uid = dao.selectByID(language_id, id, obj);
            if(uid > 0){
                ret = 0;
                _content.append(CommonService.FormatResponse(ret, "", "coordinator", obj ));
                // Returning early keeps the failure reply below from being appended after the
                // success reply.
                return ret;
            }
        }catch (Exception ex){
            logger.error("CoordinatorHandler.getCoordinatorById: " + ex.getMessage(), ex);
        }

        _content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    public int getListCoordinator(String _data, StringBuilder _content){
        int ret = -1;
        try{
            CoordinatorModel dao = CoordinatorModelFactory.getDaoSQL();
            List<Coordinator> list = new ArrayList<>();

            CoordinatorReqInfo reqInfo = _gson.fromJson(_data, CoordinatorReqInfo.class);
            Coordinator obj = reqInfo.getCoordinator();
            String language_id = JsonParserUtil.getLanguageId(_data);

            // The request record is passed as the filter and the DAO fills list; a non-positive
            // result writes the generic failure reply instead of an empty list.
            int uid = dao.selectWaitingExecute(language_id, obj, list);
            if(uid > 0){
                ret = 0;
                _content.append(CommonService.FormatResponse(ret, "", "coordinator_list", list ));
                return ret;
            }
        }catch (Exception ex){
            logger.error("CoordinatorHandler.getListCoordinator : " + ex.getMessage(), ex);
        }

        _content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    public int getSearchCoordinator(String _data, StringBuilder _content) {
        int ret = -1;
        try {
            CoordinatorModel dao = CoordinatorModelFactory.getDaoSQL();
            List<Coordinator> list = new ArrayList<>();

            CoordinatorReqInfo reqInfo = _gson.fromJson(_data, CoordinatorReqInfo.class);
            Coordinator obj = reqInfo.getCoordinator();
            String language_id = JsonParserUtil.getLanguageId(_data);
            // Page size and index stay strings and go to the DAO unchanged; no range check happens
            // here.
            String page_size = JsonParserUtil.getPageSize(_data);
            String page_index = JsonParserUtil.getPageIndex(_data);
            PagingInfo page = new PagingInfo();
            // Besides filling list, the DAO fills page, which is returned beside it.
            int uid = dao.selectAll(language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                // The reply object has two keys: coordinator_list with the rows and page with the
                // paging data.
                json.add("coordinator_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                _content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("CoordinatorHandler.getSearchCoordinator : " + ex.getMessage(), ex);
        }

        // Reached on a non-positive DAO result or after any exception.
        _content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

}
