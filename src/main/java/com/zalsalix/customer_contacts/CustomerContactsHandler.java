/*
 * Takes a command name and a JSON request string, runs one customer contact operation and writes
 * formatted responses into caller-supplied builders. Each operation gets the SQL model from the
 * factory, parses the request with the shared Gson, calls one model method and appends exactly one
 * response to the content builder. The result code is 0 on success and -1 otherwise. Each
 * operation catches every exception and logs it, so a failure reaches the caller only as -1 with
 * an empty payload. process then appends a second response, carrying only the code, to
 * verifyContent.
 */
package com.zalsalix.customer_contacts;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;
import com.zalsalix.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CustomerContactsHandler {

    /**
     * Created lazily by getInstance under createLock_ and then shared by all callers.
     */
    private static CustomerContactsHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Used both to parse incoming requests and to serialize lists and paging info in search
     * responses.
     */
    private final static Gson _gson = new Gson();

    private CustomerContactsHandler() {
    }

    public static CustomerContactsHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CustomerContactsHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * cmd matching is exact and case-sensitive. An unknown name skips every operation, so err
     * stays -1 and "Not support" is written; a null cmd makes the string switch throw
     * NullPointerException.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        long err = -1;
        switch (cmd) {
            case "add":
                err = addCustomerContacts(data, respContent);
                break;
            case "delete":
                err = deleteCustomerContacts(data, respContent);
                break;
            case "update":
                err = updateCustomerContacts(data, respContent);
                break;
            case "detail":
                err = getCustomerContactsById(data, respContent);
                break;
            case "list":
                err = getListCustomerContacts(data, respContent);
                break;
            case "search":
                err = getSearchCustomerContacts(data, respContent);
                break;

            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        // Runs for every command, including unknown ones, so verifyContent always receives one
        // code-only response.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Expects the contact under the "customer_contacts" key. The model returns the generated key,
     * or -1 on a SQL failure, and only a positive key counts as success.
     */
    public long addCustomerContacts(String data, StringBuilder content) {
        long uid = 0;
        long ret = -1;
        CustomerContacts obj = null;
        try {
            // getDaoSQL returns null if creation fails; the next call then throws, and the catch
            // below turns that into -1.
            CustomerContactsModel dao = CustomerContactsModelFactory.getDaoSQL();

            CustomerContactsReqInfo reqInfo = _gson.fromJson(data, CustomerContactsReqInfo.class);
            obj = reqInfo.getCustomerContacts();
            uid = dao.insert(obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("CustomerContactsHandler.addCustomerContacts : " + ex.getMessage(), ex);
        }
        // Both checks are needed: obj is null if parsing failed, and uid is not positive if the
        // insert failed. For example, key 42 makes the response carry the contact with
        // customer_contact_id 42 and the date insert stamped on it.
        if (obj != null && uid > 0) {
            obj.setCustomerContactId((uid));
            content.append(CommonService.FormatResponse(ret, "", "customer_contacts", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * The row to change is chosen by customer_contact_id inside the posted object. The response
     * echoes the posted object rather than re-reading the row, so created_date is whatever the
     * request sent.
     */
    public long updateCustomerContacts(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
        CustomerContacts obj = null;

        try {
            CustomerContactsModel dao = CustomerContactsModelFactory.getDaoSQL();

            CustomerContactsReqInfo reqInfo = _gson.fromJson(data, CustomerContactsReqInfo.class);
            obj = reqInfo.getCustomerContacts();

            // Passed through to the model, but updateByID in the SQL model does not read it.
            final String language_id = JsonParserUtil.getLanguageId(data);
            uid = dao.updateByID(language_id, obj);

            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("CustomerContactsHandler.updateCustomerContacts : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0) {

            content.append(CommonService.FormatResponse(ret, "", "customer_contacts", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * The id is read as a string from customer_contacts.customer_contact_id. The SQL model answers
     * 1 whenever its batch runs, so ret becomes 0 even when no row had that id.
     */
    public int deleteCustomerContacts(String data, StringBuilder content) {
        int ret = -1;
        try {
            CustomerContactsModel dao = CustomerContactsModelFactory.getDaoSQL();

            final String id = JsonParserUtil.parseStringValue(data, "customer_contacts", "customer_contact_id");
            int uid = dao.deleteByID(id);

            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("CustomerContactsHandler.deleteCustomerContacts : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The model fills the fresh object in place and returns 1 only when a row with that id exists;
     * otherwise the response has no payload.
     */
    public int getCustomerContactsById(String data, StringBuilder content) {
        int ret = -1;
        try {
            CustomerContactsModel dao = CustomerContactsModelFactory.getDaoSQL();
            final String id = JsonParserUtil.parseStringValue(data, "customer_contacts", "customer_contact_id");
            CustomerContacts obj = new CustomerContacts();

            final String language_id = JsonParserUtil.getLanguageId(data);
            final int uid = dao.selectByID(language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "customer_contacts", obj));
                // Returns early so the empty failure response after the try is not appended as
                // well.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("CustomerContactsHandler.getCustomerContactsById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The parsed filter object is handed over, but the unpaged selectAll ignores it and returns
     * every row, newest first. That model reports success even for an empty table, so an empty
     * list still yields code 0.
     */
    public int getListCustomerContacts(String data, StringBuilder content) {
        int ret = -1;
        try {
            CustomerContactsModel dao = CustomerContactsModelFactory.getDaoSQL();
            List<CustomerContacts> list = new ArrayList<CustomerContacts>();

            CustomerContactsReqInfo reqInfo = _gson.fromJson(data, CustomerContactsReqInfo.class);
            CustomerContacts obj = reqInfo.getCustomerContacts();

            final String language_id = JsonParserUtil.getLanguageId(data);
            final int uid = dao.selectAll(language_id, obj, list);

            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "customer_contacts_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("CustomerContactsHandler.getListCustomerContacts : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Page size and index stay strings here and are parsed by the model; a non-numeric value fails
     * there and gives -1. On success the payload is one object holding the matched list and the
     * filled PagingInfo.
     */
    public int getSearchCustomerContacts(String data, StringBuilder content) {
        int ret = -1;
        try {
            CustomerContactsModel dao = CustomerContactsModelFactory.getDaoSQL();
            List<CustomerContacts> list = new ArrayList<CustomerContacts>();

            CustomerContactsReqInfo reqInfo = _gson.fromJson(data, CustomerContactsReqInfo.class);
            CustomerContacts obj = reqInfo.getCustomerContacts();

            final String language_id = JsonParserUtil.getLanguageId(data);
            final String page_size = JsonParserUtil.getPageSize(data);
            final String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            final int uid = dao.selectAll(language_id, obj, page_size, page_index, list, page);

            if (uid > 0) {
                ret = 0;
                // Builds the two-key object by hand because FormatResponse is called here with a
                // single payload argument.
                JsonObject json = new JsonObject();
                json.add("customer_contacts_list", this._gson.toJsonTree(list));
                json.add("page", this._gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("CustomerContactsHandler.getSearchCustomerContacts : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
