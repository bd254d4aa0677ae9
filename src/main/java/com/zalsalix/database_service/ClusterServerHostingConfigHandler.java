/*
 * Serves create, update, delete, detail and list requests for hosting config records, each of
 * which ties a hosting value to a cluster server, a server detail and a company. process picks an
 * operation by command name. Each operation reads its input from a JSON string, either by parsing
 * it with Gson into a request wrapper or by pulling single values out with JsonParserUtil. It then
 * calls the SQL-backed storage object from the factory and appends a formatted response to the
 * caller's buffer. Every operation returns 0 on success and a negative code otherwise, and process
 * copies that code into a second verification buffer.
 */
package com.zalsalix.database_service;

import com.google.gson.Gson;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ClusterServerHostingConfigHandler {

    // Singleton
    private static ClusterServerHostingConfigHandler _instance = null;
    /**
     * Guards the one-time creation in getInstance: the outer null check skips locking once the
     * instance exists, and the inner check stops two threads that both saw null from building two
     * handlers.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());
    private static final Gson _gson = new Gson();

    private ClusterServerHostingConfigHandler() {
    }    

    public static ClusterServerHostingConfigHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ClusterServerHostingConfigHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * An unknown cmd leaves err at -1 and writes a "Not support" response. Whatever the branch,
     * verifyContent then gets a response that carries only the status, so a caller sees 0 after a
     * successful add and -1 after an unknown command.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        long err = -1;
        switch (cmd) {
            case "add":
                err = addClusterServerHostingConfig(data, respContent);
                break;
            case "delete":
                err = deleteClusterServerHostingConfig(data, respContent);
                break;
            case "update":
                err = updateClusterServerHostingConfig(data, respContent);
                break;
            case "detail":
                err = getClusterServerHostingConfigById(data, respContent);
                break;
            case "list":
                err = getListClusterServerHostingConfig(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Returns 0 on success and otherwise the insert's own code: a hosting value that already
     * exists gives -2, and a failed connection or query gives -1. Any exception, such as
     * unparsable JSON or a request without the wrapped object, is logged and leaves ret at -1.
     */
    public long addClusterServerHostingConfig(String data, StringBuilder content) {
        long uid = 0;
        long ret = -1;
        ClusterServerHostingConfig obj = null;
        try {
            ClusterServerHostingConfigModel dao = ClusterServerHostingConfigModelFactory.getDaoSQL();
            ClusterServerHostingConfigReqInfo reqInfo = _gson.fromJson(data, ClusterServerHostingConfigReqInfo.class);
            obj = reqInfo.getClusterServerHostingConfig();
            uid = dao.insert(obj);
            // The insert returns the new identity, so any positive value means a row was written;
            // for example 37 becomes ret 0, while -2 passes through unchanged.
            if (uid > 0) {
                ret = 0;
            } else {
                ret = uid;
            }
        } catch (Exception ex) {
            logger.error("ClusterServerHostingConfigHandler.addClusterServerHostingConfig : " + ex.getMessage(), ex);
        }
        // On success the new id is set on the request object, so the response echoes the stored
        // record with its key; every other outcome gets a response with the status alone.
        if(obj != null && uid > 0){
            obj.setClusterServerHostingConfigId(uid);
            content.append(CommonService.FormatResponse(ret, "", "cluster_server_hosting_config", obj));
        }
        else{
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Deserializes the whole record from data, and its id field selects the row to overwrite; the
     * response echoes the request object rather than a fresh read from the table.
     */
    public long updateClusterServerHostingConfig(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
        ClusterServerHostingConfig obj = null;
        try {
            ClusterServerHostingConfigModel dao = ClusterServerHostingConfigModelFactory.getDaoSQL();
            ClusterServerHostingConfigReqInfo reqInfo = _gson.fromJson(data, ClusterServerHostingConfigReqInfo.class);
            obj = reqInfo.getClusterServerHostingConfig();
            uid = dao.updateByID(obj);
            // The SQL update yields 1 whenever its statements run, so ret becomes 0 even when no
            // row had the given id; a failed connection or query yields -1.
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ClusterServerHostingConfigHandler.updateClusterServerHostingConfig : " + ex.getMessage(), ex);
        }
        if(obj != null && uid > 0){
            content.append(CommonService.FormatResponse(ret, "", "cluster_server_hosting_config", obj));
        }
        else{
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * The id is read as a string from the path
     * cluster_server_hosting_config.cluster_server_hosting_config_id in data. The delete statement
     * ends with SELECT 1, so it reports 1, and this method 0, whenever it runs, whether or not a
     * row was removed.
     */
    public int deleteClusterServerHostingConfig(String data, StringBuilder content) {
        int ret = -1;
        try {
            ClusterServerHostingConfigModel dao = ClusterServerHostingConfigModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data,
                    "cluster_server_hosting_config",
                    "cluster_server_hosting_config_id");
            int uid = dao.deleteByID(id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ClusterServerHostingConfigHandler.deleteClusterServerHostingConfig : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * On a hit it writes the filled record and returns 0 at once; a missing row, a failed query or
     * an exception all fall through to the shared failure response with -1.
     */
    public int getClusterServerHostingConfigById(String data, StringBuilder content) {
        int ret = -1;
        try {
            ClusterServerHostingConfigModel dao = ClusterServerHostingConfigModelFactory.getDaoSQL();
            String language_id = JsonParserUtil.getLanguageId(data);
            String id = JsonParserUtil.parseStringValue(data,
                    "cluster_server_hosting_config",
                    "cluster_server_hosting_config_id");
            ClusterServerHostingConfig obj = new ClusterServerHostingConfig();
            // language_id chooses which translation of the company name and address the query
            // joins in.
            int uid = dao.selectByID(language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "cluster_server_hosting_config", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ClusterServerHostingConfigHandler.getClusterServerHostingConfigById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Lists every record for the company_id read from data. selectAll reports success even when no
     * rows match, so an unknown company gives ret 0 and an empty list rather than an error.
     */
    public int getListClusterServerHostingConfig(String data, StringBuilder content) {
        int ret = -1;
        try {
            ClusterServerHostingConfigModel dao = ClusterServerHostingConfigModelFactory.getDaoSQL();
            List<ClusterServerHostingConfig> list = new ArrayList<>();
            String language_id = JsonParserUtil.getLanguageId(data);
            String company_id = JsonParserUtil.parseStringValue(data,
                    "cluster_server_hosting_config",
                    "company_id");
            int uid = dao.selectAll(language_id, company_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "cluster_server_hosting_config_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ClusterServerHostingConfigHandler.getListClusterServerHostingConfig : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

}
