/*
 * Dispatches add, delete, update, detail and list commands for cluster server records. Each method
 * gets the SQL DAO from ClusterServerModelFactory, calls it once, and appends a single formatted
 * response to the caller's builder. Add and update deserialize a whole ClusterServer via
 * ClusterServerReqInfo and a shared Gson, delete and detail read just cluster_server_id with
 * JsonParserUtil, and list ignores the input. A DAO result above zero becomes status 0; any other
 * result, or a caught exception, becomes -1.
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

public class ClusterServerHandler {
	private static ClusterServerHandler 	_instance = null;
	private static final	Lock 	createLock_	= new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass().getName());
	private static final	Gson	_gson		= new Gson();
	
	private ClusterServerHandler()
	{
	}
	/**
	 * Lazy singleton: the lock is taken only while the instance is still null, and the inner
	 * re-check keeps two racing callers from each creating one.
	 */
	public static	ClusterServerHandler 	getInstance()
	{
		if (_instance == null)
		{
			createLock_.lock();
			try {
				if (_instance == null)
				{
					_instance = new ClusterServerHandler();
				}
			}
			finally
			{
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Both builders receive output from one call: the operation's response goes into respContent,
	 * and a status-only response with the same code goes into verifyContent. An unrecognized cmd
	 * gives -1 plus 'Not support'.
	 */
	public void  process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
	{
		long err = -1;
		switch (cmd)
		{
			case	"add":
					err = addClusterServer(data, respContent);
					break;
			case	"delete":
					err = deleteClusterServer(data, respContent);
					break;
			case	"update":
					err = updateClusterServer(data, respContent);
					break;
			case	"detail":
					err = getClusterServerById(data, respContent);
					break;
			case	"list":
					err = getListClusterServer(data, respContent);
					break;
			default:
					respContent.append(CommonService.FormatResponse(err, "Not support"));
					break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * A DAO key of 12, for example, is set on the parsed object and returned in the response under
	 * cluster_server with status 0. If parsing or the DAO fails, the payload is empty.
	 */
	public long addClusterServer(String data, StringBuilder content)
	{
		long uid = 0;
		long ret = -1;
		ClusterServer obj = null;
		try {
		 	ClusterServerModel dao = ClusterServerModelFactory.getDaoSQL();
		 	ClusterServerReqInfo reqInfo = _gson.fromJson(data, ClusterServerReqInfo.class);
			obj = reqInfo.getClusterServer();
			uid = dao.insert(obj);
		 	if (uid > 0)
		 	{
		 		ret = 0;
		 	}
		}catch(Exception ex){
			logger.error("ClusterServerHandler.addClusterServer : " + ex.getMessage(), ex);	
		}
		if (obj != null && uid > 0 )
		{
			obj.setClusterServerId(uid);
			content.append(CommonService.FormatResponse(ret, "", "cluster_server", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}		
		return ret;
	}
	
	/**
	 * Echoes the request object as parsed rather than rereading the stored row.
	 */
	public long updateClusterServer(String data, StringBuilder content)
	{
		long ret = -1;
		long uid = 0;
		ClusterServer obj = null;
		try {
		 	ClusterServerModel dao = ClusterServerModelFactory.getDaoSQL();
		 	ClusterServerReqInfo reqInfo = _gson.fromJson(data, ClusterServerReqInfo.class);
			obj = reqInfo.getClusterServer();
			uid = dao.updateByID(obj);
			if (uid > 0)
			{
				ret = 0;
			}
		} catch(Exception ex) {
			logger.error("ClusterServerHandler.updateClusterServer : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0 )
		{
			content.append(CommonService.FormatResponse(ret, "", "cluster_server", obj));
		}	else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	public int deleteClusterServer(String data, StringBuilder content)
	{
		int ret = -1;
		try {
		 	ClusterServerModel dao = ClusterServerModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "cluster_server", "cluster_server_id");
			int uid = dao.deleteByID(id);
			if (uid > 0)
			{
				ret = 0;
			}
		}catch(Exception ex){
			logger.error("ClusterServerHandler.deleteClusterServer : " + ex.getMessage(), ex);	
		}	
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}					
	
	/**
	 * Returns right after the success response, so the failure response below is appended only
	 * when the DAO reports no row or throws.
	 */
	public int getClusterServerById(String data, StringBuilder content)
	{
		int ret = -1;
		try {
		 	ClusterServerModel dao = ClusterServerModelFactory.getDaoSQL();
		 	
		 	String id = JsonParserUtil.parseStringValue(data, "cluster_server", "cluster_server_id");				

			ClusterServer obj = new ClusterServer();
		 	int uid = dao.selectByID(id, obj);
		 	if (uid > 0)
		 	{
		 		ret = 0;
		 		content.append(CommonService.FormatResponse(ret, "", "cluster_server", obj));
		 		return ret;
		 	}
		}catch(Exception ex){
			logger.error("ClusterServerHandler.getClusterServerById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The request data is not read, and only a DAO result above zero sends the collected list
	 * under cluster_server_list.
	 */
	public int getListClusterServer(String data, StringBuilder content)
	{
		int ret = -1;
		try {
		 	ClusterServerModel dao = ClusterServerModelFactory.getDaoSQL();

			List<ClusterServer> list = new ArrayList<ClusterServer>();
		 	int uid = dao.selectAll(list);
		 	if (uid > 0)
		 	{
		 		ret = 0;
		 		content.append(CommonService.FormatResponse(ret, "", "cluster_server_list", list));
		 		return ret;
		 	}	
		}catch(Exception ex){
			logger.error("ClusterServerHandler.getListClusterServer : " + ex.getMessage(), ex);	
		}		
		content.append(CommonService.FormatResponse(ret, "", ""));	
		return ret;
	}						
}
