/*
 * Routes a command string to one of six contract operations: add, update, delete, detail, list or
 * search. Each operation parses the JSON request text, calls the SQL-backed model from the factory
 * and appends one formatted response to the caller's builder. Each operation returns 0 only when
 * the model's result is greater than zero and -1 otherwise. Exceptions, including the one thrown
 * when the factory returns null, are logged and become -1 rather than being thrown on. The class
 * is a lazily created singleton that keeps no per-request state.
 */
package com.zalsalix.contract_service;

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

public class ContractsHandler {

    private static ContractsHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = org.apache.log4j.Logger.getLogger(this.getClass());
    private static final Gson _gson = new Gson();

    private ContractsHandler() {

    }

    /**
     * Double-checked creation: the lock is taken only while the instance is still null, and the
     * second check inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static ContractsHandler getInstance() {
        if(_instance == null) {
            createLock_.lock();
            try {
                if(_instance == null) {
                    _instance = new ContractsHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }

        return _instance;
    }

    // process request to call api
    public void  process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
    {
        // Starts at -1, so an unknown command reports -1 in both builders.
        int err = -1;

        switch (cmd) {
            case "add":
                err = addContracts(data, respContent);
                break;
            case "delete":
                err = deleteContracts(data, respContent);
                break;
            case "update":
                err = updateContracts(data, respContent);
                break;
            case "detail":
                err = getContractsById(data, respContent);
                break;
            case "list":
                err = getListContracts(data, respContent);
                break;
            case "search":
                err = getSearchListContracts(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }

        // The verify builder always gets a response that carries only the code, whichever branch
        // ran, after the command's own response has been written.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    public int addContracts(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        Contracts obj = null;

        try {
            ContractsModel dao = ContractsModelFactory.getDaoSQL();

            ContractsReqInfo reqInfo = _gson.fromJson(data, ContractsReqInfo.class);
            obj = reqInfo.getContracts();
            // The model's int result is taken as the new contract id, and only a positive value
            // counts as success.
            uid = dao.insert(obj);
            if(uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ContractsHandler.addContracts : " + ex.getMessage(), ex);
        }

        // put response result
        if ((obj != null) && (uid > 0))
        {
            // Example: insert returns 42, so contract_id becomes 42 and the response holds code 0
            // with the object under "contracts". obj is still null if parsing threw before
            // reaching getContracts.
            obj.setContractId(uid);
            content.append(CommonService.FormatResponse(ret, "", "contracts", obj));
        } else {
            content.append( CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    public int updateContracts(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        Contracts obj = null;

        try {
            ContractsModel dao = ContractsModelFactory.getDaoSQL();

            ContractsReqInfo reqInfo = _gson.fromJson(data, ContractsReqInfo.class);
            obj = reqInfo.getContracts();
            // On success the response echoes the object from the request, not a copy read back
            // from storage.
            uid = dao.updateByID(obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ContractsHandler.updateContracts : " + ex.getMessage(), ex);
        }

        // put response result
        if ((obj != null) && (uid > 0))
        {
            content.append(CommonService.FormatResponse(ret, "", "contracts", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    public int deleteContracts(String data, StringBuilder content) {
        int ret = -1;
        try {
            ContractsModel dao = ContractsModelFactory.getDaoSQL();

            // The id is read as a string from the nested field "contracts" → "contract_id" and
            // passed to the model unparsed.
            String id = JsonParserUtil.parseStringValue(data, "contracts", "contract_id");
            int uid = dao.deleteByID(id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ContractsHandler.deleteContracts : " + ex.getMessage(), ex);
        }

        // put response result
        content.append( CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    public int getContractsById(String data, StringBuilder content) {
        int ret = -1;

        try {
            ContractsModel dao = ContractsModelFactory.getDaoSQL();

            String id = JsonParserUtil.parseStringValue(data, "contracts", "contract_id");
            // Passed to selectByID as an out-parameter that the model fills.
            Contracts obj = new Contracts();
            int uid = dao.selectByID(id, obj);
            if (uid > 0) {
                ret = 0;
                // put response result
                content.append( CommonService.FormatResponse(ret, "", "contracts", obj));
                // This early return keeps the failure response below from being appended as a
                // second response.
                return ret;
            }

        } catch (Exception ex) {
            logger.error("ContractsHandler.getContractsById: " + ex.getMessage(), ex);
        }

        // put response result
        content.append( CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    public int getListContracts(String data, StringBuilder content) {
        int ret = -1;
        try {
            ContractsModel dao = ContractsModelFactory.getDaoSQL();

            ContractsReqInfo reqInfo = _gson.fromJson(data, ContractsReqInfo.class);
            // The request is read twice: once by Gson into the filter object, and once more to
            // pull company_id out as a string.
            String company_id = JsonParserUtil.parseStringValue(data, "contracts", "company_id");
            Contracts obj = reqInfo.getContracts();
            List<Contracts> list = new ArrayList<>();
            // The result comes back in list. A model result of 0 is reported as -1 with an empty
            // response, the same as an error.
            int uid = dao.selectAll(company_id, obj, list);
            if (uid > 0) {
                ret = 0;
                // put response result
                content.append( CommonService.FormatResponse(ret, "", "contracts_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ContractsHandler.getListContracts : " + ex.getMessage(), ex);
        }

        // put response result
        content.append( CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    public int getSearchListContracts(String data, StringBuilder content) {
        int ret = -1;
        try {
            ContractsModel dao = ContractsModelFactory.getDaoSQL();
            ContractsReqInfo reqInfo = _gson.fromJson(data, ContractsReqInfo.class);
            // Filled by the model as an out-parameter, then returned to the caller beside the
            // rows.
            PagingInfo page = new PagingInfo();
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            Contracts obj = reqInfo.getContracts();
            List<Contracts> list = new ArrayList<>();
            // An empty company id is passed here, so this path takes no company value from the
            // request. The page size and page index stay strings.
            int uid = dao.selectSearchAll("", obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                // On success both outputs go into one JSON object, under "contracts_list" and
                // "page".
                JsonObject json = new JsonObject();
                json.add("contracts_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));

                // put response result
                content.append( CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ContractsHandler.getSearchListContracts : " + ex.getMessage(), ex);
        }

        // put response result
        content.append( CommonService.FormatResponse(ret, "", ""));

        return ret;
    }
}
