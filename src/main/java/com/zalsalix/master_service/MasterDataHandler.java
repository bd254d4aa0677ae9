/*
 * Dispatches master-data commands to the model layer and writes a formatted response for each
 * call. process picks a method by command name. Each method reads its fields from the JSON
 * request, gets the SQL model from MasterDataModelFactory, treats a model return above zero as
 * success, appends a FormatResponse result to the content builder, and returns 0 on success or a
 * negative code otherwise. The address lookup chains three model queries, narrowing country, then
 * province, then district by closest name match. One handler instance is shared through
 * getInstance.
 */
package com.zalsalix.master_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;
import com.zalsalix.common.PagingInfo;
import com.zalsalix.compared_service.JRequestCurrentLocation;
import com.zalsalix.compared_service.JRequestCurrentLocationReqInfo;
import com.zalsalix.compared_service.StringDistanceChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class MasterDataHandler {
	private static MasterDataHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	
	private MasterDataHandler(){
	}
	
	/**
	 * Creates the shared instance lazily. The second null check inside the lock stops two threads
	 * that both saw null from each creating a handler.
	 */
	public static MasterDataHandler getInstance(){		
		if(_instance==null)
		{
			createLock_.lock();
			try{
				if(_instance==null)
				{
					_instance = new MasterDataHandler();
				}
			}finally{
				createLock_.unlock();
			}
		}
		return _instance;
	}
	/**
	 * Runs the named command and appends its response to respContent, then appends to
	 * verifyContent a second response built from the same result code with empty fields. An
	 * unknown command keeps err at -1 and answers "Not support". Command names must match exactly,
	 * since the switch compares strings.
	 */
	public void process(String cmd,String data,StringBuilder respContent,StringBuilder verifyContent){
		int err	= -1;
		switch(cmd)
		{
		case "add":
			err = addMasterData(data,respContent);
			break;
		case "delete":
			err = deleteMasterData(data,respContent);
			break;
		case "update":
			err = updateMasterData(data,respContent);
			break;
		case "detail":
			err = getMasterDataById(data,respContent);
			break;
		case "list":
			err = getListMasterDataByGroup(data,respContent);
			break;
		case "search":
			err = getSearchMasterDataByGroup(data,respContent);
			break;
		case "list_parent":
			err = getListMasterDataByGroupParent(data,respContent);
			break;
		case "check_valid_delete":
			err = getCheckValidDeleteMaster(data,respContent);
			break;
		case "country_default":
			err = getDefaultCountryConfig(data,respContent);
			break;
		case "country_allow":
			err = getAllowCountryConfig(data,respContent);
			break;
			
		case "address_by_distance":
			err = getMasterAddressByDistance(data,respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		verifyContent.append( CommonService.FormatResponse(err, "",""));
	}
	
	/**
	 * Resolves free-text country, state and city names in a JRequestCurrentLocation to master-data
	 * ids, using the best match StringDistanceChecker picks at each level. Each level is searched
	 * only among children of the previous match: the matched country's id is the parent for the
	 * PROVINCE query, and the matched state's id is the parent for the DISTRICT query.
	 */
	public int getMasterAddressByDistance(String data,StringBuilder content){
		int ret=-1;
		try
		{
			MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
			JRequestCurrentLocationReqInfo reqInfo = _gson.fromJson(data, JRequestCurrentLocationReqInfo.class);
			JRequestCurrentLocation obj  = reqInfo.getJRequestCurrentLocation();
			// A null model or location skips straight to the -1 response. A null parsed request
			// throws at the getter above and is caught below.
			if ((dao != null) && (obj != null))
			{
				ArrayList<MasterData> list_country = new ArrayList<MasterData>();
				ArrayList<MasterData> list_country_return = new ArrayList<MasterData>();
				ArrayList<MasterData> list_state = new ArrayList<MasterData>();
				ArrayList<MasterData> list_city = new ArrayList<MasterData>();
				
				String master_group_country = "COUNTRY";
				String master_group_state = "PROVINCE";
				String master_group_city = "DISTRICT";
				
				String language_id="";
				language_id = JsonParserUtil.getLanguageId(data);
				// get country list
				int uid = dao.selectByGroupId(language_id,master_group_country, list_country);
				// With no country rows there is nothing to match against, so the method ends with
				// -1.
				if ((uid > 0) && (list_country.size() > 0))
				{
					StringDistanceChecker<com.zalsalix.master_service.MasterData> checker = new StringDistanceChecker<MasterData>();
					MasterData country = checker.getBestMatch(obj.getCountryName(),list_country);
					// Only a matched country yields success. A failed state or city match below
					// still returns 0 and leaves those fields of the location as sent.
					if (country != null)
					{
						obj.setCountryCode(country.getMasterDataId());
						obj.setCountryName(country.getMasterDataName());
						// The country list in the response holds just the match. The state and
						// city lists hold every candidate fetched under the matched parent, or
						// stay empty when that level was not reached.
						list_country_return.add(country);
						uid = dao.selectByGroupIdParentId(language_id,master_group_state, country.getMasterDataId(),list_state);
						if ((uid > 0) && (list_state.size() > 0))
						{
							MasterData state = checker.getBestMatch(obj.getStateName(),list_state);
							if (state != null)
							{
								obj.setState(state.getMasterDataId());
								obj.setStateName(state.getMasterDataName());
								uid = dao.selectByGroupIdParentId(language_id,master_group_city, state.getMasterDataId(),list_city);
								if ((uid > 0) && list_city.size() > 0)
								{
									MasterData city = checker.getBestMatch(obj.getCityName(),list_city);
									if (city != null)
									{
										obj.setCity(city.getMasterDataId());
										obj.setCityName(city.getMasterDataName());
									}
								}
							}
						}
						ret=0;
						JsonObject json= new JsonObject();
						json.add("master_data_list_country", _gson.toJsonTree(list_country_return));
						json.add("master_data_list_state", _gson.toJsonTree(list_state));
						json.add("master_data_list_city", _gson.toJsonTree(list_city));
						// The location goes back with matched ids and stored names overwriting the
						// names from the input.
						json.add("request_current_location", _gson.toJsonTree(obj));
						content.append( CommonService.FormatResponse(ret, "", "request_current_location",json));
						return ret;
					}
				}
			}
		}
		catch (Exception ex)
		{
			logger.error("MasterDataHandler.getMasterAddressByDistance : " + ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	/**
	 * Inserts the request's master_data object. The response carries that same instance only when
	 * insert returned above zero; otherwise it carries just the -1 code.
	 */
	public int addMasterData(String data,StringBuilder content){
		int ret=-1;
		MasterData obj = null;
		// Starts at 0 so that a failure before the insert fails the success check after the try.
		int uid = 0;
		try{
			MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
			MasterDataReqInfo reqInfo = _gson.fromJson(data, MasterDataReqInfo.class);
			if (dao != null && reqInfo != null){
				 obj = reqInfo.getMasterData();
				 uid = dao.insert(obj);
				if (uid > 0){
					ret =0;
				}
			}
		}catch (Exception ex){
			logger.error("MasterDataHandler.addMasterData : " + ex.getMessage(),ex);
		}
		if((obj  != null) && (uid > 0)){
			content.append( CommonService.FormatResponse(ret, "", "master_data",obj));
		}else{
			content.append(CommonService.FormatResponse(ret, "",""));	
		}
		return ret;
	}
	
	
	/**
	 * Works like addMasterData but passes the request's language id to updateByID. uid starts at
	 * -1, which the final check also treats as failure.
	 */
	public int updateMasterData(String data,StringBuilder content){
		int ret=-1;
		int uid=-1;
		MasterData obj =null;
		try{
			MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
			MasterDataReqInfo reqInfo = _gson.fromJson(data, MasterDataReqInfo.class);
			if (dao != null && reqInfo != null){
				 obj = reqInfo.getMasterData();
				 String language_id="";
				 language_id = JsonParserUtil.getLanguageId(data);
				 uid = dao.updateByID(language_id,obj);
				if (uid > 0){
					ret =0;
				}
			}
		}catch (Exception ex){
			logger.error("MasterDataHandler.updateMasterData : " + ex.getMessage(),ex);
		}
		if((obj  != null) && uid > 0){
			content.append( CommonService.FormatResponse(ret, "", "master_data", obj));
		}else{
			content.append(CommonService.FormatResponse(ret, "",""));	
		}
		return ret;
	}
	
	/**
	 * Deletes by the id found at master_data.master_data_id in the request. The response carries
	 * only the code: 0 when deleteByID returned above zero, otherwise -1.
	 */
	public int deleteMasterData(String data,StringBuilder content){
		int ret=-1;
		try{
			MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
			
			if (dao != null){
				String master_data_id="";
				master_data_id = JsonParserUtil.parseStringValue(data, "master_data", "master_data_id");
				int uid = dao.deleteByID(master_data_id);
				if (uid >0){
					ret =0;
				}
			}
		}catch (Exception ex){
			logger.error("CountryHandler.deleteCountry: " + ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	/**
	 * Fills a fresh MasterData from the model by id and language. The record is sent only on
	 * success, so a non-positive model result yields a bare -1 response.
	 */
	public int getMasterDataById(String data,StringBuilder content){
		int ret=-1;
		try{
			MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
			
			if (dao != null){
				String master_data_id = JsonParserUtil.parseStringValue(data, "master_data", "master_data_id");
				MasterData obj = new MasterData();
				String language_id="";
				 language_id = JsonParserUtil.getLanguageId(data);
				int uid = dao.selectByID(language_id,master_data_id, obj);
				if (uid > 0){
					ret =0;
					content.append( CommonService.FormatResponse(ret, "", "master_data", obj));
					return ret;
				}
			}
		}catch (Exception ex){
			logger.error("MasterDataHandler.getMasterDataById: " + ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	/**
	 * Returns the entries the model gives for the group named at master_data.master_group in the
	 * request's language, under the key master_data. A model result of zero counts as failure even
	 * if the list was filled.
	 */
	public int getListMasterDataByGroup(String data,StringBuilder content){
		int ret=-1;
		try{
			MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
			
			if (dao != null){
				List<MasterData> list = new ArrayList<MasterData>();
				String master_group = JsonParserUtil.getProperties(data, "master_data", "master_group");
				String language_id="";
				language_id = JsonParserUtil.getLanguageId(data);
				int uid = dao.selectByGroupId(language_id,master_group, list);
				if (uid > 0){
					ret =0;
					content.append( CommonService.FormatResponse(ret, "", "master_data",list));
					return ret;
				}
			}
		}catch (Exception ex){
			logger.error("MasterDataHandler.getListMasterData : " + ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	/**
	 * Searches within a group with paging. The request's master_data object serves as the filter,
	 * with its group id replaced by master_group read from the same JSON. Page size and index are
	 * passed to the model as strings. The model fills both the list and the PagingInfo, which are
	 * sent together as master_data and page.
	 */
	public int getSearchMasterDataByGroup(String data,StringBuilder content){
		int ret=-1;
		try{
			MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
			
			if (dao != null){
				List<MasterData> list = new ArrayList<MasterData>();
				 // A request with no master_data object makes obj null, so the setter below throws
				 // and the catch sends -1.
				 MasterDataReqInfo reqInfo = _gson.fromJson(data, MasterDataReqInfo.class);
				MasterData obj = reqInfo.getMasterData();
				String master_group = JsonParserUtil.getProperties(data, "master_data", "master_group");
				obj.setGroupId(master_group);
				String language_id="";
				language_id = JsonParserUtil.getLanguageId(data);
				String page_size="";
				 page_size = JsonParserUtil.getPageSize(data);
				String page_index="";
				 page_index= JsonParserUtil.getPageIndex(data);
				PagingInfo page = new PagingInfo();
				int uid = dao.selectSearchByGroupId(language_id,obj,page_size,page_index, list, page);
				if (uid > 0){
					ret =0;
					JsonObject json = new JsonObject();
					json.add("master_data", _gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append( CommonService.FormatResponse(ret, "",json));
					return ret;
				}
			}
		}catch (Exception ex){
			logger.error("MasterDataHandler.getListMasterData : " + ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	/**
	 * Lists entries of master_data.master_group under parent master_data.parent_id, using the same
	 * model query the address lookup runs at each level.
	 */
	public int getListMasterDataByGroupParent(String data,StringBuilder content){
		int ret=-1;
		try{
			MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
			
			if (dao != null){
				List<MasterData> list = new ArrayList<MasterData>();
				String master_group="";
				master_group = JsonParserUtil.parseStringValue(data, "master_data", "master_group");
				String master_group_parent="";
				master_group_parent = JsonParserUtil.parseStringValue(data, "master_data", "parent_id");
				String language_id="";
				language_id = JsonParserUtil.getLanguageId(data);
				int uid = dao.selectByGroupIdParentId(language_id,master_group, master_group_parent, list);
				if (uid > 0){
					ret =0;
					content.append( CommonService.FormatResponse(ret, "", "master_data",list));
					return ret;
				}
			}
		}catch (Exception ex){
			logger.error("MasterDataHandler.getListMasterDataByGroupParent : " + ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	/**
	 * Maps the model's verdict to three codes. Above zero gives 0. Exactly -2 gives -2 with "can
	 * not delete master data". Any other value, or an exception, gives -1.
	 */
	public int getCheckValidDeleteMaster(String data,StringBuilder content){
		int ret=-1;
		try{
			MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
			
			if (dao != null){
				String master_group="";
				master_group = JsonParserUtil.parseStringValue(data, "master_data", "master_group");
				String master_data_id="";
				master_data_id = JsonParserUtil.parseStringValue(data, "master_data", "master_data_id");
				int uid = dao.checkValidDeleteMaster(master_group, master_data_id);
				if (uid > 0){
					ret =0;
					content.append( CommonService.FormatResponse(ret, "", ""));
					return ret;
				}else{
					if(uid == -2) {
					ret = uid;
					content.append(CommonService.FormatResponse(ret, "", "can not delete master data"));
					return ret;
					}
				}
			}
		} catch (Exception ex) {
			logger.error("MasterDataHandler.getCheckValidDeleteMaster : " + ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	/**
	 * Fetches the record getDefaultCountry fills for the request's language into a new MasterData
	 * and sends it under master_data on success.
	 */
	public int getDefaultCountryConfig(String data,StringBuilder content){
		int ret=-1;
		try{
			MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
			
			if (dao != null){
				MasterData obj = new MasterData();
				String language_id="";
				language_id = JsonParserUtil.getLanguageId(data);
				int uid = dao.getDefaultCountry(language_id,obj);
				if (uid > 0){
					ret =0;
					content.append( CommonService.FormatResponse(ret, "","master_data",obj));
					return ret;
				}
			}
		}catch (Exception ex){
			logger.error("MasterDataHandler.getListMasterData : " + ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	/**
	 * Sends the list filled by getAllowCountry under master_data_list, a different key from the
	 * other list commands.
	 */
	public int getAllowCountryConfig(String data,StringBuilder content){
		int ret=-1;
		try{
			MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
			
			if (dao != null){
				List<MasterData> list = new ArrayList<MasterData>();
				String language_id="";
				language_id = JsonParserUtil.getLanguageId(data);
				int uid = dao.getAllowCountry(language_id,list);
				if (uid > 0){
					ret =0;
					content.append( CommonService.FormatResponse(ret, "", "master_data_list",list));
					return ret;
				}
			}
		}catch (Exception ex){
			logger.error("MasterDataHandler.getAllowCountryConfig : " + ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	
}
