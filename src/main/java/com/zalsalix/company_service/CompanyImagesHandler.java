/*
 * Dispatches company image commands to one of five operations, each parsing the JSON request,
 * calling the SQL data access object from CompanyImagesModelFactory and appending a formatted
 * response. A lazily created singleton shares one Gson instance across calls. Every operation
 * starts at -1 and switches to 0 only when the data access object returns a positive id or count.
 * Exceptions are logged and leave -1. After the operation writes its response, process appends a
 * status-only entry to the verify buffer.
 */
package com.zalsalix.company_service;

import com.google.gson.Gson;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyImagesHandler {

    /**
     * Set once by getInstance and returned on every later call.
     */
    private static CompanyImagesHandler _instance		   	        = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    private CompanyImagesHandler()
    {
        
    }
    public static CompanyImagesHandler getInstance()
    {
        // The outer check skips the lock once the instance exists; the inner check stops a thread
        // that waited on the lock from building a second instance.
        if (null == _instance) {
            createLock_.lock();
            try {
                if (null == _instance) {
                    _instance = new CompanyImagesHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }

        return _instance;
    }
    /**
     * Shared by all calls to turn request JSON into CompanyImagesReqInfo.
     */
    private static final Gson _gson = new Gson();
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent){
        int err = -1;
        switch (cmd) {
            // All five add commands share one path, and cmd is handed on to insert so it can tell
            // which image field is being added.
            case "add_logo":
            case "add_operating_company_logo":
            case "add_background":
            case "add_image_list":
            case "add_image_promotion":
                err = addCompanyImages(cmd, data, respContent);
                break;
            case "delete":
                err = deleteCompanyImages(data, respContent);
                break;
            case "update":
                err = updateCompanyImages(data, respContent);
                break;
            case "detail":
                err = getCompanyImagesById(data, respContent);
                break;
            case "list":
                err = getListCompanyImages(data, respContent);
                break;
            // Unknown commands keep err at -1 and get a Not support response.
            default:
                respContent.append(CommonService.FormatResponse(err,"Not support"));
                break;
        }
        // The verify buffer gets only the result code with empty text, whatever was written to
        // respContent.
        verifyContent.append(CommonService.FormatResponse(err,"", ""));
    }
    /**
     * Returns 0 only when insert yields a positive id; a null data access object, a null parsed
     * request or an exception gives -1.
     */
    public int addCompanyImages(String cmd, String data, StringBuilder content){
        long uid = 0;
        int ret = -1;
        CompanyImages obj = null;
        try{
            CompanyImagesModel dao = CompanyImagesModelFactory.getDaoSQL();
            CompanyImagesReqInfo reqInfo = _gson.fromJson(data,  CompanyImagesReqInfo.class);
            if (dao != null && reqInfo != null)
            {
                obj = reqInfo.getCompanyImages();
                uid = dao.insert(cmd, obj);
                if(uid > 0){
                    ret = 0;
                }
            }
            
        }catch(Exception ex){
            logger.error("CompanyImagesHandler.addCompanyImages : "+ex.getMessage(), ex);
        }
        // The object is echoed only after a successful insert, with the new id copied in first, so
        // an insert returning 42 replies with company_images_id 42.
        if(obj != null && uid > 0){
            obj.setCompanyImagesId(uid);
            content.append(CommonService.FormatResponse(ret, "","company_images",obj));
        }else{
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    
    /**
     * updateByID finds the row from the id inside the parsed object; on a positive return the
     * request object itself is echoed, not a re-read row.
     */
    public int updateCompanyImages(String data, StringBuilder content){
        int ret = -1;
        long uid = 0;
        CompanyImages obj = null;
        try{
            CompanyImagesModel dao = CompanyImagesModelFactory.getDaoSQL();
            CompanyImagesReqInfo reqInfo = _gson.fromJson(data,  CompanyImagesReqInfo.class);
            if (dao != null && reqInfo != null)
            {
                obj = reqInfo.getCompanyImages();
                uid = dao.updateByID( obj);
                if(uid > 0){
                    ret = 0;
                }
            }
        }catch(Exception ex){
            logger.error("CompanyImagesHandler.updateCompanyImages : "+ex.getMessage(), ex);
        }
        if(obj != null && uid > 0){
            content.append(CommonService.FormatResponse(ret, "","company_images",obj));
        }else{
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Reads company_images_id as a string from the company_images object with JsonParserUtil
     * instead of Gson; the reply body is empty whether or not the delete succeeds.
     */
    public int deleteCompanyImages(String data, StringBuilder content){
        int ret = -1;
        try{
            CompanyImagesModel dao = CompanyImagesModelFactory.getDaoSQL();
            if (dao != null)
            {
                String id = JsonParserUtil.parseStringValue(data,"company_images","company_images_id");
                int uid = dao.deleteByID(id);
                if(uid > 0){
                    ret = 0;
                }
            }
        }catch(Exception ex){
            logger.error("CompanyImagesHandler.deleteCompanyImages : "+ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * selectByID fills a fresh CompanyImages; on a positive result the method returns early with
     * the filled object, skipping the empty fallback reply below.
     */
    public int getCompanyImagesById(String data, StringBuilder content){
        int ret = -1;
        try{
            CompanyImagesModel dao = CompanyImagesModelFactory.getDaoSQL();
            if (dao != null)
            {
                String id = JsonParserUtil.parseStringValue(data,"company_images","company_images_id");
                CompanyImages obj = new CompanyImages();
                int uid = dao.selectByID( id,obj);
                if(uid > 0){
                    ret = 0;
                    content.append(CommonService.FormatResponse(ret, "", "company_images",obj));
                    return ret;
                }
            }
        }catch(Exception ex){
            logger.error("CompanyImagesHandler.getCompanyImagesById: "+ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * The parsed company_images object is the filter handed to selectAll, which adds matches to
     * the list; a missing object or a non-positive return gives -1 and no list.
     */
    public int getListCompanyImages(String data, StringBuilder content){
        int ret = -1;
        try{
            CompanyImagesModel dao = CompanyImagesModelFactory.getDaoSQL();
            CompanyImagesReqInfo reqInfo = _gson.fromJson(data, CompanyImagesReqInfo.class);
            if (dao != null && reqInfo != null)
            {
                List<CompanyImages> list = new ArrayList<CompanyImages>();
                CompanyImages obj = reqInfo.getCompanyImages();
                if(obj != null){
                    int uid = dao.selectAll(obj,  list);
                    if(uid > 0){
                        ret = 0;
                        content.append(CommonService.FormatResponse(ret, "", "company_images_list",list));
                        return ret;
                    }
                }
            }
        }catch(Exception ex){
            logger.error("CompanyImagesHandler.getListCompanyImages : "+ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
