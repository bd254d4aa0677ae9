/*
 * Routes report-service commands to handlers that manage stored report definitions and run them.
 * process passes the command string to the add, delete, update, detail, list or report handler.
 * Each handler writes a formatted response into respContent and returns 0 on success or -1
 * otherwise, and process then writes a second response carrying only that code into verifyContent.
 * The report path loads a definition by id and builds an ordered argument list from the
 * definition's parameter spec and the request data. It then runs the definition's named stored
 * procedure and wraps the rows with paging details under the definition's response key.
 */
package com.zalsalix.report_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;
import com.zalsalix.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ReportInfoHandler 
{
    /**
     * Single shared instance, built lazily by getInstance and read without the lock once it
     * exists.
     */
    private static ReportInfoHandler _instance = null;
    /**
     * Serialises creation of _instance so racing first callers still build only one handler.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());	
    /**
     * One Gson shared by all calls for parsing requests and building response trees; Gson
     * instances are thread-safe.
     */
    private static final Gson _gson = new Gson();		
    /**
     * Substituted when the request's page_size is empty, so "" becomes 20.
     */
    private static final int default_page_size = 20;
    private static final int default_page_index = 1;
    private ReportInfoHandler() 
    {
    }

    /**
     * The second null check inside the lock stops a thread that waited on the lock from replacing
     * the instance another thread has just created.
     */
    public static ReportInfoHandler getInstance() 
    {
        if (_instance == null) 
        {
            createLock_.lock();
            try 
            {
                if (_instance == null) 
                {
                    _instance = new ReportInfoHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * err starts at -1, so an unsupported command yields a "Not support" response with code -1; a
     * null cmd throws NullPointerException from the String switch.
     */
    public void process( String cmd, String data, StringBuilder respContent, StringBuilder verifyContent )
    {
        int err = -1;
        switch( cmd )
        {                
            case "add":
            {
                err = addReportInfo( data, respContent );
            }
            break;
            case "delete":
            {
                err = deleteReportInfo( data, respContent );
            }
            break;
            case "update":
            {
                err = updateReportInfo( data, respContent );
            }
            break;
            case "detail":
            {
                err = getReportInfoById( data, respContent );
            }
            break;
            case "list":
            {
                err = getListReportInfo( data, respContent );
            }
            break;
            case "report":
            {
                err = getJsonPosReport( data, respContent );
            }
            break;
            default:
            {
                respContent.append( CommonService.FormatResponse( err, "Not support" ) );
            }
            break;
        }
                
        // Appended for every command, including unsupported ones, with an empty message and
        // payload, so verifyContent holds only the result code.
        verifyContent.append( CommonService.FormatResponse(err, "", "") );		
    }    
    
    /**
     * Builds the positional argument list in the order of the report's parameter spec, returning
     * an empty list when the spec is absent or empty, and null when any step throws, which
     * getJsonPosReport treats as failure.
     */
    private ArrayList getJsonParameter( String data, ReportInfo report )
    {
        try 
        {		            
            String language_id = JsonParserUtil.getLanguageId( data );            
            String branch_id = JsonParserUtil.getBranchId( data );                        
            String page_size = JsonParserUtil.getPageSize( data );
            String page_index = JsonParserUtil.getPageIndex( data );

            ArrayList parameter = new ArrayList();
            
            // Gson returns null for a null or empty spec string, which the null check on reqInfo
            // below absorbs.
            JsonParameterReqInfo reqInfo = _gson.fromJson( report.getJsonParameter(), JsonParameterReqInfo.class);
            List<JsonParameter> list_parameter = reqInfo == null ? null : reqInfo.getListJsonParameter();
            if(list_parameter != null && list_parameter.size() > 0)
            {
                for (int i = 0; i < list_parameter.size(); i++) 
                {
                    JsonParameter obj = list_parameter.get(i);
                    // The four named cases are filled from the request's common fields; every
                    // other name is read from the report-specific object in the request.
                    switch( obj.getParameterName() )
                    {
                        case "language_id" :
                        {
                            parameter.add(language_id);
                        }
                        break;
                        case "page_size" :
                        {
                            // Both ternary branches are int, so an Integer is added; a non-numeric
                            // value throws NumberFormatException, caught below, and the whole list
                            // becomes null.
                            parameter.add(page_size.equals("")?default_page_size:Integer.parseInt(page_size));
                        }	
                        break;
                        case "page_index" :
                        {
                            // An empty page_index becomes 1, and "3" becomes 3.
                            parameter.add(page_index.equals("")?default_page_index:Integer.parseInt(page_index));
                        }
                        break;
                        case "branch_id" :
                        {
                            // Numeric promotion turns the literal 0 into a long, so a Long is
                            // added either way, 0L when branch_id is empty.
                            parameter.add(branch_id.equals("")?0:Long.parseLong(branch_id));
                        }
                        break;		
                        default:
                        {						                        									
                            // Looks up the parameter by its own name inside the request object
                            // named by the report's getJsonRequest key.
                            String value = JsonParserUtil.getProperties( data, report.getJsonRequest(), obj.getParameterName() );
                            switch(obj.getParameterType())
                            {
                                case "int":
                                {
                                    // A missing int becomes -1, unlike the long, double and
                                    // boolean cases, which fall back to 0.
                                    parameter.add(value.equals("")?-1:Integer.parseInt(value));
                                }
                                break;
                                case "long":
                                {
                                    parameter.add(value.equals("")?0:Long.parseLong(value));
                                }
                                break;
                                case "double":
                                {
                                    // The 0 is promoted to double, so an empty value adds 0.0.
                                    parameter.add(value.equals("")?0:Double.parseDouble(value));
                                }
                                break;
                                case "boolean":
                                {
                                    // Booleans are sent as integers and must be numeric, so "1"
                                    // gives 1 and "true" throws, failing the whole list.
                                    parameter.add(value.equals("")?0:Integer.parseInt(value));
                                }
                                break;
                                case "datetime":
                                {
                                    // Passed through as text, including an empty string.
                                    parameter.add(value);
                                }
                                break;
                                case "fulldate":
                                {
                                    if(value != null && ! value.equals(""))
                                    {
                                        // A value of at most ten characters, such as a bare date,
                                        // gets an end-of-day time appended so it covers the whole
                                        // day; longer values already carry a time and pass
                                        // unchanged.
                                        parameter.add( value.length() <= 10 ? value + " 23:59:59.998" : value );
                                    }
                                    else
                                    {
                                        // With no value, today's date at end of day is used.
                                        parameter.add( CommonService.getCurrentJustDate() + " 23:59:59.998" );
                                    }
                                }
                                break;
                                default:
                                {
                                    // Any other declared type is passed as the raw string.
                                    parameter.add( value );
                                }
                                break;
                            }                                            
                        }
                        break;
                    }
                }
            }		
            
            return parameter;
        } 
        catch (Exception ex) 
        {		
            // Logs the report id so a failing spec can be traced; execution then falls through to
            // return null.
            logger.error("ReportInfoHandler.getJsonParameter:{id:" + report.getReportId() + ",ex:" + ex.getMessage() + "}", ex);
        }
        return null;		
        
    }		
    
    /**
     * Runs the report named by report_info.report_id against the request's company. The result is
     * -1 with an empty payload when the definition is not found, the parameters fail to build, the
     * procedure call returns a non-positive value, or anything throws.
     */
    public int getJsonPosReport( String data, StringBuilder content ) 
    {
        long uid = 0;
        int ret = -1;	
        String report_id = "";
        try 
        {		            
            String company_id = JsonParserUtil.getCompanyId( data );
            report_id = JsonParserUtil.getProperties( data, "report_info", "report_id" );
            
            ReportInfoModel dao = ReportInfoModelFactory.getDaoSQL();   
            ReportInfo report = new ReportInfo();
            // selectByID fills report and returns a positive value only when the definition
            // exists.
            uid = dao.selectByID( report_id, report );
            if( uid > 0 && report != null )
            {
                ArrayList parameter = getJsonParameter( data, report );
                if(parameter != null)
                {
                    StringBuilder result = new StringBuilder();
                    
                    PagingInfo page = new PagingInfo();

                    DataAccessLayerModel data_access_layer = DataAccessLayerModelFactory.getDaoSQL();
                    // The call writes the rows as JSON text into result and the paging details
                    // into page.
                    uid = data_access_layer.getExecuteStoreProcedure( company_id, report.getStoreName(), parameter, result, page );
                    
                    if (uid > 0) 
                    {
                        ret = 0;
                        // Reparsing the text embeds the rows as JSON structure rather than as one
                        // quoted string; the response shape is {<json_response key>: rows, "page":
                        // paging}.
                        JsonElement element = JsonParserUtil.getGson().fromJson( result.toString(), JsonElement.class );
                        JsonObject json = new JsonObject();
                        json.add( report.getJsonResponse(), _gson.toJsonTree( element ) );                
                        json.add( "page", _gson.toJsonTree(page) );                            
                        content.append( CommonService.FormatResponse( ret, "", json ) );
                        
                        return ret;
                    }
                }
            }	
        } 
        catch (Exception ex) 
        {		
            logger.error("ReportInfoHandler.getJsonPosReport:{id:" + report_id + ",ex:" + ex.getMessage() + "}", ex);
        }
        // Shared failure exit, reached both by the non-positive checks and after a caught
        // exception.
        content.append( CommonService.FormatResponse( ret, "", "" ) );
        return ret;		
    }
    
    /**
     * Parses the whole body as a request wrapper and inserts its report_info; on success the
     * inserted object is echoed back, and an empty body gives a null wrapper whose dereference is
     * caught and returns -1.
     */
    public int addReportInfo( String data, StringBuilder content ) 
    {
        long uid = 0;
        int		ret = -1;	
        ReportInfo	obj = null;
        try 
        {		
            ReportInfoModel dao = ReportInfoModelFactory.getDaoSQL();
            ReportInfoReqInfo reqInfo = _gson.fromJson(data, ReportInfoReqInfo.class);
            obj = reqInfo.getReportInfo();
            uid = dao.insert( obj );
            if( uid > 0 ) 
            {
                ret = 0;
                content.append( CommonService.FormatResponse( ret, "", "report_info", obj ) );
                
                return ret;
            }			
        } 
        catch (Exception ex) 
        {		
            logger.error( "ReportInfoHandler.addReportInfo : " + ex.getMessage(), ex);
        }
        
        content.append( CommonService.FormatResponse( ret, "", "" ) );
        return ret;		
    }

    /**
     * Updates by the id inside the parsed report_info and echoes the object only when updateByID
     * returns a positive value; otherwise the payload is empty and the code stays -1.
     */
    public int updateReportInfo( String data, StringBuilder content )
    {
        int ret = -1;	
        long uid = 0;
        ReportInfo obj = null;		
        try 
        {		
            ReportInfoModel dao = ReportInfoModelFactory.getDaoSQL();
            ReportInfoReqInfo reqInfo = _gson.fromJson(data, ReportInfoReqInfo.class);
            obj = reqInfo.getReportInfo();
            uid = dao.updateByID( obj );
            if( uid > 0 ) 
            {
                ret = 0;				
            }
        } 
        catch (Exception ex) 
        {		
            logger.error("ReportInfoHandler.updateReportInfo : " + ex.getMessage(), ex);			
        }
        
        // obj can be set while uid is still 0, as when no row matched, so both conditions are
        // needed before echoing it.
        if( obj != null && uid > 0 )
            content.append( CommonService.FormatResponse( ret, "", "report_info", obj ) );
        else
            content.append( CommonService.FormatResponse( ret, "", "" ) );
        
        return ret;		
    }		

    /**
     * The response never carries a payload; only the code shows whether deleteByID returned a
     * positive value.
     */
    public int deleteReportInfo( String data, StringBuilder content ) 
    {
        int ret = -1;
        try 
        {		
            ReportInfoModel dao = ReportInfoModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue( data, "report_info", "report_id" );
            int uid = dao.deleteByID( id );
            if( uid > 0 ) 
            {
                ret = 0;                
            }
        } 
        catch (Exception ex) 
        {		
            logger.error("ReportInfoHandler.deleteReportInfo : " + ex.getMessage(), ex);			
        }
		
        content.append( CommonService.FormatResponse( ret, "", "" ) );
        return ret;		
    }	

    /**
     * Loads one definition by report_info.report_id into a fresh ReportInfo and returns it under
     * the "report_info" key when selectByID returns a positive value.
     */
    public int getReportInfoById( String data, StringBuilder content ) 
    {
        int ret = -1;
        try 
        {		
            ReportInfoModel dao = ReportInfoModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue( data, "report_info", "report_id" );
            
            ReportInfo obj = new ReportInfo();			
            int uid = dao.selectByID( id, obj );			
            if( uid > 0 ) 
            {
                ret = 0;
                content.append( CommonService.FormatResponse( ret, "", "report_info", obj ) );
                
                return ret;
            }
        } 
        catch (Exception ex) 
        {		
            logger.error("ReportInfoHandler.getReportInfoById: " + ex.getMessage(), ex);
        }
        content.append( CommonService.FormatResponse( ret, "", "" ) );
        return ret;	
    }	

    /**
     * Success requires selectAll to return a positive value; otherwise the response is -1 with an
     * empty payload rather than an empty list.
     */
    public int getListReportInfo( String data, StringBuilder content ) 
    {
        int ret = -1;
        try 
        {		
            ReportInfoModel dao = ReportInfoModelFactory.getDaoSQL();
            List<ReportInfo> list = new ArrayList<>();
            int uid = dao.selectAll( list );
            if( uid > 0 ) 
            {
                ret = 0;
                content.append( CommonService.FormatResponse( ret, "", "report_info_list", list ) );
                
                return ret;
            }
        } 
        catch (Exception ex) 
        {		
            logger.error("ReportInfoHandler.getListReportInfo : " + ex.getMessage(), ex);	
        }
        content.append( CommonService.FormatResponse( ret, "", "" ) );
        return ret;		
    }
}
