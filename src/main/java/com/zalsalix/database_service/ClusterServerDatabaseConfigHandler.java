/*
 * Handles requests for cluster-server database configs. process picks an operation by command
 * string, and each operation parses the JSON request text, calls the SQL DAO from
 * ClusterServerDatabaseConfigModelFactory and appends a formatted response to the caller's
 * builder. Results are codes: 0 on success, -1 otherwise. Exceptions are logged and turned into -1
 * rather than thrown. One shared instance is created lazily, and the static Gson decodes request
 * bodies into ClusterServerDatabaseConfigReqInfo.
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

public class ClusterServerDatabaseConfigHandler {
    private static ClusterServerDatabaseConfigHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());
    private static final Gson _gson = new Gson();

    private ClusterServerDatabaseConfigHandler() {
    }

    /**
     * Creates the instance lazily. The second null check, made while holding createLock_, stops
     * two threads that both saw null from each building their own instance.
     */
    public static ClusterServerDatabaseConfigHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();

            try {
                if (_instance == null) {
                    _instance = new ClusterServerDatabaseConfigHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }

        return _instance;
    }

    /**
     * respContent gets the operation's own response, and verifyContent gets a status-only response
     * with the same code. For an unsupported command such as "update", err stays at -1, so both
     * builders carry -1 and respContent also gets "Not support".
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        long err = -1L;
        switch (cmd) {
            case "add":
                err = addClusterServerDatabaseConfig(data, respContent);
                break;
            case "delete":
                err = deleteClusterServerDatabaseConfig(data, respContent);
                break;
            case "list":
                err = getListClusterServerDatabaseConfig(data, respContent);
                break;
            case "unassigned":
                err = getListClusterServerDatabaseConfigUnassigned(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
        }

        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Expects JSON with a cluster_server_database_config_list array and inserts all its entries in
     * one DAO call. It reports 0 only when the DAO returns a positive value; zero, or any
     * exception such as bad JSON or a null DAO, gives -1. The response carries only the code,
     * never the inserted rows.
     */
    public long addClusterServerDatabaseConfig(String data, StringBuilder content) {
        long uid;
        uid = 0L;
        long ret = -1L;
        List<ClusterServerDatabaseConfig> list = null;
        try {
            ClusterServerDatabaseConfigModel dao = ClusterServerDatabaseConfigModelFactory.getDaoSQL();
            ClusterServerDatabaseConfigReqInfo reqInfo = _gson.fromJson(data, ClusterServerDatabaseConfigReqInfo.class);
            list = reqInfo.getClusterServerDatabaseConfigList();
            uid = dao.insert(list);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ClusterServerDatabaseConfigHandler.addClusterServerDatabaseConfig : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Reads the single cluster_server_database_config object and deletes by it. Only a positive
     * count from deleteByID counts as success, so deleting a row that does not exist returns -1,
     * the same as a failure.
     */
    public int deleteClusterServerDatabaseConfig(String data, StringBuilder content) {
        int ret = -1;
        try {
            ClusterServerDatabaseConfigModel dao = ClusterServerDatabaseConfigModelFactory.getDaoSQL();
            ClusterServerDatabaseConfigReqInfo reqInfo = _gson.fromJson(data, ClusterServerDatabaseConfigReqInfo.class);
            ClusterServerDatabaseConfig obj = reqInfo.getClusterServerDatabaseConfig();
            int uid = dao.deleteByID(obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ClusterServerDatabaseConfigHandler.deleteClusterServerDatabaseConfig : " + ex.getMessage(),
                    ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The filters are read from the raw JSON text with JsonParserUtil rather than through Gson:
     * the language id, plus cluster_server_id and cluster_server_detail_id under the
     * cluster_server_database_config object. The DAO fills the supplied list in place.
     */
    public int getListClusterServerDatabaseConfig(String data, StringBuilder content) {
        int ret = -1;
        try {
            ClusterServerDatabaseConfigModel dao = ClusterServerDatabaseConfigModelFactory.getDaoSQL();
            List<ClusterServerDatabaseConfig> list = new ArrayList<>();
            String language_id = JsonParserUtil.getLanguageId(data);
            String cluster_server_id = JsonParserUtil.parseStringValue(data, "cluster_server_database_config", "cluster_server_id");
            String cluster_server_detail_id = JsonParserUtil.parseStringValue(data, "cluster_server_database_config", "cluster_server_detail_id");
            int uid = dao.selectAll(language_id, cluster_server_id, cluster_server_detail_id, list);
            // On a positive result the rows go out under cluster_server_database_config_list and
            // the method returns early. The bare -1 response below is therefore appended only on
            // an exception or when selectAll returns zero or less, for example on an empty result.
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "cluster_server_database_config_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ClusterServerDatabaseConfigHandler.getListClusterServerDatabaseConfig : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Follows the same flow as the list query but filters by language and cluster_server_id only,
     * through selectAllConpanyUnAssign. An empty result also yields -1 with no list in the
     * response.
     */
    public int getListClusterServerDatabaseConfigUnassigned(String data, StringBuilder content) {
        int ret = -1;
        try {
            ClusterServerDatabaseConfigModel dao = ClusterServerDatabaseConfigModelFactory.getDaoSQL();
            List<ClusterServerDatabaseConfig> list = new ArrayList<>();
            String language_id = JsonParserUtil.getLanguageId(data);
            String cluster_server_id = JsonParserUtil.parseStringValue(data, "cluster_server_database_config", "cluster_server_id");
            int uid = dao.selectAllConpanyUnAssign(language_id, cluster_server_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "cluster_server_database_config_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ClusterServerDatabaseConfigHandler.getListClusterServerDatabaseConfigUnassigned : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

}
