/*
 * Routes company-device requests by command name to add, delete, update, detail, list and search
 * operations. Each operation parses the JSON request string, calls the SQL model obtained from the
 * factory, and appends exactly one formatted response with a numeric status to the caller's
 * buffer, including after a caught exception. Each operation returns 0 on success and a negative
 * code otherwise. One shared handler is created lazily under a lock, and one shared Gson instance
 * decodes requests.
 */
package com.zalsalix.company_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;
import com.zalsalix.common.PagingInfo;
import com.zalsalix.customer_service.Customers;
import com.zalsalix.customer_service.CustomersReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyDevicesHandler
{
	/**
	 * Created on the first call to getInstance; all callers then share this one handler.
	 */
	private static CompanyDevicesHandler _instance = null;
	/**
	 * Held only while creating the instance; the second null check inside it stops two threads
	 * that both saw null from each building one.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	
	private CompanyDevicesHandler()
	{
	}

	public static CompanyDevicesHandler getInstance()
    {
        // This unlocked check skips the lock once the instance exists.
        if (_instance == null )
        {
        	createLock_.lock();
            try 
            {
                if (_instance == null) {
                	_instance = new CompanyDevicesHandler();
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
	 * Dispatches on cmd, with data as the raw JSON body. The chosen operation writes its own
	 * response into respContent, while verifyContent always receives only the status code with an
	 * empty message and payload. An unknown cmd leaves err at -1, so both buffers report -1 and
	 * respContent carries the message Not support.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
	{
		int err = -1;

		switch(cmd)
		{
			case "add":
			{
				err = addCompanyDevices(data, respContent);
				break;
			}
			case "delete":
			{
				err = deleteCompanyDevices(data, respContent);
				break;
			}
			case "update":
			{
				err = updateCompanyDevices(data, respContent);
				break;
			}
			case "detail":
			{
				err = getCompanyDevicesById(data, respContent);
				break;
			}
			case "list":
			{
				err = getListCompanyDevices(data, respContent);
				break;
			}
			case "search":
			{
				err = getSearchCompanyDevices(data, respContent);
				break;
			}
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
		}

		// Format signature info
		verifyContent.append(CommonService.FormatResponse(err,"", ""));
	}
	
	/**
	 * Decodes the same JSON twice, once as a device request and once as a customer request, then
	 * inserts under the id read from company.company_id. A positive model result is the new id: it
	 * is set on the device, which is echoed back with status 0. A result of -2 means the device is
	 * already in the company, -3 means the quota is exceeded, and -1 is a generic failure. A
	 * missing customer, a customer id of 0 or less, any other result, or an exception all end in a
	 * -1 response.
	 */
	public int addCompanyDevices(String data, StringBuilder content)
	{
		int uid = 0;
		int ret = -1;
		CompanyDevices obj = null;
		Customers cus = null;
		
		try
		{
			CompanyDevicesModel dao = CompanyDevicesModelFactory.getDaoSQL();

			CompanyDevicesReqInfo reqInfo = _gson.fromJson(data,  CompanyDevicesReqInfo.class);
			obj = reqInfo.getCompanyDevices();
			
			CustomersReqInfo customersReqInfo = _gson.fromJson(data,  CustomersReqInfo.class);
			cus = customersReqInfo.getCustomers();
			
			if(cus != null && cus.getCustomerId() > 0)
			{
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				uid = dao.insert(company_id, obj, cus);
				
				if(uid > 0)
				{
					ret = 0;
					obj.setCompanyDeviceId(uid);
					content.append(CommonService.FormatResponse(ret, "", "company_devices", obj));
					return ret;
				}
				else if(uid == -2)
				{
					ret = -2;
					content.append(CommonService.FormatResponse(ret, "device is exist in company",""));
					return ret;
				}
				else if(uid == -3)
				{
					ret = -3;
					content.append(CommonService.FormatResponse(ret, "number of devices are larger total quota",""));
					return ret;
				}
				else if(uid == -1)
				{
					ret = -1;
					content.append(CommonService.FormatResponse(ret, "", ""));
					return ret;
				}
			}
		}
		catch (Exception ex)
		{
			logger.error("CompanyDevicesHandler.addCompanyDevices : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	/**
	 * Updates the device within company.company_id and maps the model result as insert does,
	 * except that -2 here means another device holds the device id. A positive result is written
	 * back as the device's id before the device is returned. A result of 0, any other negative
	 * value, or an exception gives a -1 response.
	 */
	public int updateCompanyDevices(String data, StringBuilder content)
	{
		int ret = -1;
		int uid = 0;
		CompanyDevices obj = null;
		
		try
		{
			CompanyDevicesModel dao = CompanyDevicesModelFactory.getDaoSQL();
			CompanyDevicesReqInfo reqInfo = _gson.fromJson(data,  CompanyDevicesReqInfo.class);
			obj = reqInfo.getCompanyDevices();
			
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			uid = dao.updateByID(company_id, obj);
			
			if(uid > 0)
			{
				ret = 0;
				obj.setCompanyDeviceId(uid);
				content.append(CommonService.FormatResponse(ret, "", "company_devices", obj));
				return ret;
			}
			else if(uid == -2)
			{
				ret = -2;
				content.append(CommonService.FormatResponse(ret, "device id already registered by other device",""));
				return ret;
			}
			else if(uid == -1)
			{
				ret = -1;
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			}
		}
		catch (Exception ex) 
		{
			logger.error("CompanyDevicesHandler.updateCompanyDevices : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}

	/**
	 * Both ids are read as strings, and the status is 0 only when the model reports a positive
	 * result; no data about the removed row is returned.
	 */
	public int deleteCompanyDevices(String data, StringBuilder content)
	{
		int ret = -1;
		
		try
		{
			// Parse device and company IDs from request data 
			CompanyDevicesModel dao = CompanyDevicesModelFactory.getDaoSQL();
			String company_device_id = JsonParserUtil.parseStringValue(data, "company_devices", "company_device_id");
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");

	
			int result = dao.deleteByID(company_id, company_device_id);
			if(result > 0)
			{
				ret = 0;
				
			}
		}
		catch (Exception ex) 
		{
			logger.error("CompanyDevicesHandler.deleteCompanyDevices : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	/**
	 * Fills a fresh CompanyDevices from the model and returns it only when selectByID reports a
	 * positive result; otherwise the response is -1 with no payload.
	 */
	public int getCompanyDevicesById(String data, StringBuilder content)
	{
		int ret = -1;
		
		try
		{
			// Parse device and company IDs from request data 
			CompanyDevicesModel dao = CompanyDevicesModelFactory.getDaoSQL();
			String company_device_id = JsonParserUtil.parseStringValue(data, "company_devices", "company_device_id");
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			

			CompanyDevices obj = new CompanyDevices();
			int result = dao.selectByID(company_id, company_device_id, obj);
			if(result > 0)
			{
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "company_devices", obj));
				return ret;
			}
		}
		catch (Exception ex)
		{
			logger.error("CompanyDevicesHandler.getCompanyDevicesById: " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	/**
	 * Returns the company's devices under company_devices_list. Any selectAll result that is not
	 * positive yields a -1 response with no list at all.
	 */
	public int getListCompanyDevices(String data, StringBuilder content)
	{
		int ret = -1;
		
		try
		{
			CompanyDevicesModel dao = CompanyDevicesModelFactory.getDaoSQL();
			List<CompanyDevices> list = new ArrayList<CompanyDevices>(); 
			
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			int uid = dao.selectAll(company_id, list);
			if(uid > 0)
			{
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "company_devices_list", list));

				return ret;
			}
		}
		catch (Exception ex) 
		{
			logger.error("CompanyDevicesHandler.getListCompanyDevices : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	/**
	 * The decoded device serves as the filter, together with page.page_size and page.page_index,
	 * which are passed on as strings. The model fills both the list and the PagingInfo, and they
	 * are returned in one JSON object under companies and page.
	 */
	public int getSearchCompanyDevices(String data, StringBuilder content)
	{
		int ret = -1;

		try
		{
			CompanyDevicesReqInfo reqInfo = _gson.fromJson(data,  CompanyDevicesReqInfo.class);
			CompanyDevices obj = reqInfo.getCompanyDevices();
			
			CompanyDevicesModel dao = CompanyDevicesModelFactory.getDaoSQL();
			List<CompanyDevices> list = new ArrayList<CompanyDevices>(); 
			PagingInfo page = new PagingInfo();
			
			String page_size =  JsonParserUtil.parseStringValue(data, "page", "page_size");
			String page_index =  JsonParserUtil.parseStringValue(data, "page", "page_index");
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			
			int uid = dao.selectAll(company_id, obj, page_size, page_index, list, page);
			if(uid > 0)
			{
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("companies", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}
		}
		catch (Exception ex) 
		{
			logger.error("CompanyDevicesHandler.getListCompanyDevices : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
}
