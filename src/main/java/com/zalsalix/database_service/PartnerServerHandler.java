/*
 * Dispatches partner server commands (add, delete, update, detail, list) to methods that parse the
 * JSON request, call the SQL model from PartnerServerModelFactory and append a formatted reply.
 * Each method turns a model result above zero into status 0 and anything else into -1. It writes
 * its reply into the caller's StringBuilder rather than returning it. process also appends a
 * status-only reply to a second builder, and errors are logged rather than thrown.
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

public class PartnerServerHandler {
    private static PartnerServerHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
    /**
     * One Gson instance is shared by all calls; Gson can be used from several threads at once.
     */
    private static final Gson _gson = new Gson();
	
	private PartnerServerHandler(){ 

	}
	
	/**
	 * Same double-checked creation as the other singletons: a second null check under createLock_
	 * stops a waiting thread from creating a second handler.
	 */
	public static PartnerServerHandler getInstance() {
        if (null == _instance) {
            createLock_.lock();
            try {
                if (null == _instance) {
                    _instance = new PartnerServerHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * Runs the handler for cmd and writes its reply to respContent; an unknown cmd gets a "Not
     * support" reply with status -1. Whatever the command, verifyContent then receives the status
     * code with empty fields.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd)
		{
			case "add":
				err = addPartnerServer(data,respContent);
				break;
			case "delete":
				err = deletePartnerServer(data,respContent);
				break;
			case "update":
				err = updatePartnerServer(data,respContent); 
				break;
			case "detail":
				err = getPartnerServerById(data,respContent);
				break;
			case "list":
				err = getListPartnerServer(data, respContent); 
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Parses data as a PartnerServerReqInfo, inserts its partner_server and, when the model
	 * returns a positive id, replies with the object under partner_server. A body without
	 * partner_server leaves obj null, and any exception leaves ret at -1 with an empty reply.
	 */
	public int addPartnerServer(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		PartnerServer obj = null;
		try {
			PartnerServerModel dao = PartnerServerModelFactory.getDaoSQL();
			PartnerServerReqInfo reqInfo = _gson.fromJson(data, PartnerServerReqInfo.class);
			obj = reqInfo.getPartnerServer();
			uid = dao.insert(obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
            logger.error("PartnerServerHandler.addPartnerServer : " + ex.getMessage(),ex);
        }
		// The id is copied in only after a positive insert, so the echoed object carries the id
		// the database assigned.
		if (obj != null && uid > 0) {
			obj.setPartnerServerId(uid);
			content.append(CommonService.FormatResponse(ret, "", "partner_server", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Same flow as addPartnerServer, but it calls updateByID and echoes the object as it was sent,
	 * without changing its id.
	 */
	public int updatePartnerServer(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		PartnerServer obj = null;
		try {
			PartnerServerModel dao = PartnerServerModelFactory.getDaoSQL();
			PartnerServerReqInfo reqInfo = _gson.fromJson(data, PartnerServerReqInfo.class);
			obj = reqInfo.getPartnerServer();
			uid = dao.updateByID(obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
            logger.error("PartnerServerHandler.updatePartnerServer : " + ex.getMessage(),ex);
        }
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "partner_server", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Reads only partner_server.partner_server_id from the raw JSON, as a string, and passes it to
	 * deleteByID; status 0 when the model returns a positive number.
	 */
	public int deletePartnerServer(String data, StringBuilder content) {
		int ret = -1;
		try {
			PartnerServerModel dao = PartnerServerModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "partner_server", "partner_server_id");
			int uid = dao.deleteByID(id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
            logger.error("PartnerServerHandler.deletePartnerServer : " + ex.getMessage(),ex);
        }
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Fills a new PartnerServer by id and replies with it under partner_server; the early return
	 * stops the empty failure reply from also being appended after a success.
	 */
	public int getPartnerServerById(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			PartnerServerModel dao = PartnerServerModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "partner_server", "partner_server_id");
			PartnerServer obj = new PartnerServer();
			int uid = dao.selectByID(id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "partner_server", obj));
				return ret;
			}
		} catch (Exception ex) {
            logger.error("PartnerServerHandler.getPartnerServerById: " + ex.getMessage(),ex);
        }
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Loads all partner servers into a new list and replies with it under partner_server_list; an
	 * empty list still counts as success when the model returns a positive number.
	 */
	public int getListPartnerServer(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			PartnerServerModel dao = PartnerServerModelFactory.getDaoSQL();
			List<PartnerServer> list = new ArrayList<>();
			int uid = dao.selectAll(list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "partner_server_list", list));
				return ret;
			}
		} catch (Exception ex) {
            logger.error("PartnerServerHandler.getListPartnerServer : " + ex.getMessage(),ex);
        }
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
