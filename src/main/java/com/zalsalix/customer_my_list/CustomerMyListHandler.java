/*
 * Routes customer list commands to handlers. process maps a command string to one of seven
 * handlers. Each handler parses the JSON request with Gson, calls the SQL model returned by the
 * factory, appends a formatted response to the caller's buffer, and returns 0 on success or -1
 * otherwise. One shared handler is built lazily under a lock, and the static Gson instance is
 * shared by every call. process always writes the handler's response to respContent first, then a
 * status-only response with the same code to verifyContent.
 */
package com.zalsalix.customer_my_list;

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

/**
 * Customer my list handler
 */
public class CustomerMyListHandler
{
    /**
     * Holds the single handler, created on the first getInstance call and reused after that.
     */
    private static CustomerMyListHandler _instance = null;

    /**
     * Guards creation so that two threads making the first call at once do not each build a
     * handler.
     */
    private final static Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * One Gson instance parses every request and builds the JSON trees for paged responses.
     */
    private final static Gson _gson = new Gson();
    
    /**
     * The private constructor means the only way to get a handler is through getInstance.
     */
    private CustomerMyListHandler()
    {
    }

    public static CustomerMyListHandler getInstance()
    {
        // The first check skips the lock once the handler exists. The second check, made inside
        // the lock, stops a thread that was waiting on the lock from replacing a handler another
        // thread has just built.
        if(_instance == null)
        {
            createLock_.lock();
            try
            {
                if(_instance == null)
                {
                    _instance = new CustomerMyListHandler();
                }
            } finally {
                // Unlocking in finally releases the lock even if the constructor throws.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     *  Process caller
     * @param cmd
     * @param data
     * @param respContent
     * @param verifyContent
     */
    public void process(String cmd, String data, StringBuilder respContent,
            StringBuilder verifyContent)
    {
        // err starts at -1, so an unsupported command reports failure in both buffers.
        long err = -1;
        // A null cmd makes the string switch throw NullPointerException before anything is
        // appended to either buffer.
        switch (cmd)
        {
            case "add":
            {
                err = addCustomerMyList(data, respContent);
            }
            break;
            case "delete":
            {
                err = deleteCustomerMyList(data, respContent);
            }
            break;
            case "update":
            {
                err = updateCustomerMyList(data, respContent);
            }
            break;
            case "detail":
            {
                err = getCustomerMyListById(data, respContent);
            }
            break;
            case "list":
            {
                err = getListCustomerMyList(data, respContent);
            }
            break;
            case "my_list":
            {
                err = getMyListByCustomers(data, respContent);
            }
            break;
            case "search":
            {
                err = getSearchCustomerMyList(data, respContent);
            }
            break;
            // An unknown command calls no handler and writes a "Not support" message with code -1.
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        // verifyContent receives only the code, with an empty message and no data, whichever
        // branch ran.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Insert customer_my_list data
     *
     * @param data
     * @param content
     * @return
     */
    public long addCustomerMyList(String data, StringBuilder content) {
        // uid receives the key returned by insert. ret stays at -1 unless that key is positive.
        long uid = 0;
        long ret = -1;
        CustomerMyList obj = null;

        try
        {
            // Any exception from the factory, the parse or the model is caught below and logged,
            // and the method then falls back to the -1 response.
            CustomerMyListModel dao = CustomerMyListModelFactory.getDaoSQL();
            CustomerMyListReqInfo reqInfo= _gson.fromJson(data, CustomerMyListReqInfo.class);
            obj = reqInfo.getCustomerMyList();
            uid = dao.insert(obj);
            if(uid > 0)
            {
                ret = 0;
            }
        }
        catch (Exception ex)
        {
            logger.error("CustomerMyListHandler.addCustomerMyList : "+ ex.getMessage(), ex);
        }

        // The null check covers a parse that failed before obj was assigned.
        if(obj != null && uid > 0)
        {
            // The generated key is copied into the request object so the response carries it. For
            // example, if insert returns 42, the returned customer_my_list has customer_cart_id
            // 42.
            obj.setCustomerCartId(uid);
            content.append(CommonService.FormatResponse(ret, "", "customer_my_list", obj));
        }
        else
        {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }
    
    /**
     * Update customer_my_list data
     *
     * @param data
     * @param content
     * @return
     */
    public long updateCustomerMyList(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;

        CustomerMyList obj = null;
        try
        {
            CustomerMyListModel dao = CustomerMyListModelFactory.getDaoSQL();
            CustomerMyListReqInfo reqInfo = _gson.fromJson(data, CustomerMyListReqInfo.class);
            obj = reqInfo.getCustomerMyList();
            // The language id is read from the raw JSON, separately from the Gson parse of the
            // object.
            String language_id = JsonParserUtil.getLanguageId(data);
            uid = dao.updateByID(language_id, obj);
            if(uid > 0)
            {
                ret = 0;
            }
        }
        catch (Exception ex)
        {
            logger.error("CustomerMyListHandler.updateCustomerMyList : "+ ex.getMessage(), ex);
        }

        if(obj != null && uid > 0)
        {
            // The response echoes the object as it was sent in the request, not as it was reread
            // from the store.
            content.append(CommonService.FormatResponse(ret, "", "customer_my_list", obj));
        }
        else
        {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    /**
     * Remove customer_my_list
     *
     * @param data
     * @param content
     * @return
     */
    public int deleteCustomerMyList(String data, StringBuilder content) {
        int ret = -1;

        CustomerMyList obj = null;
        try
        {
            CustomerMyListModel dao = CustomerMyListModelFactory.getDaoSQL();
            CustomerMyListReqInfo reqInfo = _gson.fromJson(data, CustomerMyListReqInfo.class);
            obj = reqInfo.getCustomerMyList();
            // Only the status is returned for a delete. The deleted object is never included in
            // the response.
            int uid = dao.deleteByID(obj);
            if(uid > 0)
            {
                ret = 0;
            }
        }
        catch (Exception ex)
        {
            logger.error("CustomerMyListHandler.deleteCustomerMyList : "+ ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Get customer_my_list
     *
     * @param data
     * @param content
     * @return
     */
    public int getCustomerMyListById(String data, StringBuilder content) {
        int ret = -1;

        try
        {
            CustomerMyListModel dao = CustomerMyListModelFactory.getDaoSQL();
            // The inner lookup of customer_my_cart_id runs first, and its result is passed as the
            // third argument to the lookup of customer_cart_id.
            String id = JsonParserUtil.getProperties(data, "customer_my_list", "customer_cart_id",
                    JsonParserUtil.getProperties(data, "customer_my_list", "customer_my_cart_id"));
            // This empty object is filled in place by selectByID when a row is found.
            CustomerMyList obj = new CustomerMyList();
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(language_id, id, obj);
            if (uid > 0)
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "customer_my_list", obj));
                // Returning early means the data-less response below is appended only when the
                // lookup finds nothing or throws.
                return ret;
            }
        }
        catch (Exception ex)
        {
            logger.error("CustomerMyListHandler.getCustomerMyListById: "+ ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Get customer_my_list list
     *
     * @param data
     * @param content
     * @return
     */
    public int getListCustomerMyList(String data, StringBuilder content) {
        int ret = -1;

        try
        {
            CustomerMyListModel dao = CustomerMyListModelFactory.getDaoSQL();
            List<CustomerMyList> list = new ArrayList<>();
            CustomerMyListReqInfo reqInfo= _gson.fromJson(data, CustomerMyListReqInfo.class);
            CustomerMyList obj = reqInfo.getCustomerMyList();
            String language_id = JsonParserUtil.getLanguageId(data);
            // selectAll fills list and returns a count. A count of zero gives -1 and a response
            // with no data, the same as an exception.
            int uid = dao.selectAll(language_id, obj, list);
            if (uid > 0)
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "customer_my_list_list", list));
                return ret;
            }
        }
        catch (Exception ex)
        {
            logger.error("CustomerMyListHandler.getListCustomerMyList : "+ ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Get my list by customers
     *
     * @param data
     * @param content
     * @return
     */
    public int getMyListByCustomers(String data, StringBuilder content) {
        int ret = -1;

        try
        {
            CustomerMyListModel dao = CustomerMyListModelFactory.getDaoSQL();
            List<CompanyMyList> list = new ArrayList<>();
            // The request is parsed as a customer, not as a list entry, and the results come back
            // grouped into CompanyMyList objects.
            CustomersReqInfo reqInfo= _gson.fromJson(data, CustomersReqInfo.class);
            Customers obj = reqInfo.getCustomers();
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectMyListByCustomers(language_id, obj, list);
            if (uid > 0)
            {
                ret = 0;
                // The result is sent under company_my_list_list, not customer_my_list_list, so
                // clients must read that key for this command.
                content.append(CommonService.FormatResponse(ret, "", "company_my_list_list", list));
                return ret;
            }
        }
        catch (Exception ex)
        {
            logger.error("CustomerMyListHandler.getMyListByCustomers : "+ ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Get customer_my_list with paging
     *
     * @param data
     * @param content
     * @return
     */
    public int getSearchCustomerMyList(String data, StringBuilder content) {
        int ret = -1;
        try
        {
            CustomerMyListModel dao = CustomerMyListModelFactory.getDaoSQL();
            List<CustomerMyList> list = new ArrayList<>();
            CustomerMyListReqInfo reqInfo= _gson.fromJson(data, CustomerMyListReqInfo.class);
            CustomerMyList obj = reqInfo.getCustomerMyList();
            String language_id = JsonParserUtil.getLanguageId(data);
            // Page size and page index are passed to the model as strings, exactly as read from
            // the request.
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            // This object starts empty and is filled by the paged selectAll, so it must be created
            // before that call.
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(language_id, obj, page_size, page_index, list, page);
            if (uid > 0)
            {
                ret = 0;
                // The data part of the response holds two keys, for example
                // {"customer_my_list_list": [...], "page": {...}}, so clients get the rows and the
                // paging details together.
                JsonObject json = new JsonObject();
                json.add("customer_my_list_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        }
        catch (Exception ex)
        {
            logger.error("CustomerMyListHandler.getSearchCustomerMyList : "+ ex.getMessage(), ex);
        }

        // A search with no rows, a failed parse or an exception from the model all end here with
        // code -1.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
