/*
 * Routes a command string to create, delete, update, fetch-one or list operations on cluster
 * server detail records, and writes one formatted response per request. Each operation gets the
 * SQL DAO from ClusterServerDetailModelFactory, reads its input from the request JSON, and calls
 * the DAO once. A DAO result above zero maps to status 0; any other result, or a caught exception,
 * maps to -1. Add and update parse the whole record through ClusterServerDetailReqInfo with a
 * shared Gson, delete and detail read only the id, and list ignores the input.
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

public class ClusterServerDetailHandler {
	private static ClusterServerDetailHandler 	_instance = null;
	private static final	Lock 	createLock_	= new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass().getName());
	private static final	Gson	_gson		= new Gson();
	
	private ClusterServerDetailHandler()
	{
	}
	/**
	 * Double-checked creation: the unlocked test skips the lock once the instance exists, and the
	 * second test under the lock stops two threads that both saw null from each building one.
	 */
	public static	ClusterServerDetailHandler 	getInstance()
	{
		if (_instance == null)
		{
			createLock_.lock();
			try {
				if (_instance == null)
				{
					_instance = new ClusterServerDetailHandler();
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
	 * respContent gets the operation's full response and verifyContent a bare status with the same
	 * code. An unknown cmd keeps err at -1 and adds 'Not support'. A null cmd throws
	 * NullPointerException from the switch before either builder is touched.
	 */
	public void  process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
	{
		long err = -1;
		switch (cmd)
		{
			case	"add":
					err = addClusterServerDetail(data, respContent);
					break;
			case	"delete":
					err = deleteClusterServerDetail(data, respContent);
					break;
			case	"update":
					err = updateClusterServerDetail(data, respContent);
					break;
			case	"detail":
					err = getClusterServerDetailById(data, respContent);
					break;
			case	"list":
					err = getListClusterServerDetail(data, respContent);
					break;
			default:
					respContent.append(CommonService.FormatResponse(err, "Not support"));
					break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * On a returned key of 57, the request object gets id 57 and the response carries it with
	 * status 0. A missing connection, a null DAO or a null record all end in -1 with an empty
	 * payload.
	 */
	public long addClusterServerDetail(String data, StringBuilder content)
	{
		long uid = 0;
		long ret = -1;
		ClusterServerDetail obj = null;
		try {
		 	ClusterServerDetailModel dao = ClusterServerDetailModelFactory.getDaoSQL();
		 	// A null data string makes fromJson return null, so the next line throws and the catch
		 	// below logs it.
		 	ClusterServerDetailReqInfo reqInfo = _gson.fromJson(data, ClusterServerDetailReqInfo.class);
			obj = reqInfo.getClusterServerDetail();
			uid = dao.insert(obj);
		 	if (uid > 0)
		 	{
		 		ret = 0;
		 	}
		}catch(Exception ex){
			logger.error("ClusterServerDetailHandler.addClusterServerDetail : " + ex.getMessage(), ex);	
		}
		if (obj != null && uid > 0 )
		{
			obj.setClusterServerDetailId(uid);
			content.append(CommonService.FormatResponse(ret, "", "cluster_server_detail", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}		
		return ret;
	}
	
	/**
	 * The response echoes the object as sent rather than reading it back. Because the DAO's batch
	 * ends in SELECT 1, success does not prove that a row with that id existed.
	 */
	public long updateClusterServerDetail(String data, StringBuilder content)
	{
		long ret = -1;
		long uid = 0;
		ClusterServerDetail obj = null;
		try {
		 	ClusterServerDetailModel dao = ClusterServerDetailModelFactory.getDaoSQL();
		 	ClusterServerDetailReqInfo reqInfo = _gson.fromJson(data, ClusterServerDetailReqInfo.class);
			obj = reqInfo.getClusterServerDetail();
			uid = dao.updateByID(obj);
			if (uid > 0)
			{
				ret = 0;
			}
		} catch(Exception ex) {
			logger.error("ClusterServerDetailHandler.updateClusterServerDetail : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0 )
		{
			content.append(CommonService.FormatResponse(ret, "", "cluster_server_detail", obj));
		}	else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	public int deleteClusterServerDetail(String data, StringBuilder content)
	{
		int ret = -1;
		try {
		 	ClusterServerDetailModel dao = ClusterServerDetailModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "cluster_server_detail", "cluster_server_detail_id");
			int uid = dao.deleteByID(id);
			if (uid > 0)
			{
				ret = 0;
			}
		}catch(Exception ex){
			logger.error("ClusterServerDetailHandler.deleteClusterServerDetail : " + ex.getMessage(), ex);	
		}	
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}					
	
	/**
	 * selectByID fills the fresh object in place. The early return keeps the fallback failure
	 * response from being appended after the success one.
	 */
	public int getClusterServerDetailById(String data, StringBuilder content)
	{
		int ret = -1;
		try {
		 	ClusterServerDetailModel dao = ClusterServerDetailModelFactory.getDaoSQL();
		 	
		 	String id = JsonParserUtil.parseStringValue(data, "cluster_server_detail", "cluster_server_detail_id");				

			ClusterServerDetail obj = new ClusterServerDetail();
		 	int uid = dao.selectByID(id, obj);
		 	if (uid > 0)
		 	{
		 		ret = 0;
		 		content.append(CommonService.FormatResponse(ret, "", "cluster_server_detail", obj));
		 		return ret;
		 	}
		}catch(Exception ex){
			logger.error("ClusterServerDetailHandler.getClusterServerDetailById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * data is not read. Because selectAll reports 1 after scanning even zero rows, an empty table
	 * yields status 0 with an empty list.
	 */
	public int getListClusterServerDetail(String data, StringBuilder content)
	{
		int ret = -1;
		try {
		 	ClusterServerDetailModel dao = ClusterServerDetailModelFactory.getDaoSQL();

			List<ClusterServerDetail> list = new ArrayList<ClusterServerDetail>();
		 	int uid = dao.selectAll(list);
		 	if (uid > 0)
		 	{
		 		ret = 0;
		 		content.append(CommonService.FormatResponse(ret, "", "cluster_server_detail_list", list));
		 		return ret;
		 	}	
		}catch(Exception ex){
			logger.error("ClusterServerDetailHandler.getListClusterServerDetail : " + ex.getMessage(), ex);	
		}		
		content.append(CommonService.FormatResponse(ret, "", ""));	
		return ret;
	}						
}
