/*
 * Turns JSON command requests into calls on the currency_actives data access object and writes a
 * formatted response for each. process picks the operation by command name, and each operation
 * appends exactly one response to respContent. process then appends a status-only response with
 * the same code to verifyContent. The code is 0 for success and -1 otherwise: a DAO result above 0
 * counts as success. Any exception from parsing or the DAO is logged and becomes -1.
 */
package com.zalsalix.master_service;

import com.google.gson.Gson;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Handler for currency_actives commands (add, delete, update, detail, list).
 *
 */
public class CurrencyActivesHandler {

   private static CurrencyActivesHandler _instance = null;
   private final static Lock createLock_ = new ReentrantLock();
   protected final Logger logger = Logger.getLogger(this.getClass());
   /**
    * Shared by all requests; Gson instances are thread-safe, so concurrent calls can use it.
    */
   private final static Gson _gson = new Gson();

   /**
    * Private constructor to prevent from outside class instancing.
    */
   private CurrencyActivesHandler() {
   }

   /**
    * Note : This Singleton class should only create one instance when first
    * time calling and always return the first instance, calling function only
    * need to call to this method (not New).
    *
    * @return A single instance of this class
    */
   public static CurrencyActivesHandler getInstance() {
      if (_instance == null) {
         createLock_.lock();
         try {
            if (_instance == null) {
               _instance = new CurrencyActivesHandler();
            }
         } finally {
            createLock_.unlock();
         }
      }
      return _instance;
   }

   /**
    * Matches the command string exactly and case-sensitively; an unknown command gets a "Not
    * support" response with code -1.
    */
   public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {

      int err = -1;
      switch (cmd) { // The command code
          case "add":
             err = addCurrencyActives(data, respContent);
             break;
          case "delete":
             err = deleteCurrencyActives(data, respContent);
             break;
          case "update":
             err = updateCurrencyActives(data, respContent);
             break;
          case "detail":
             err = getCurrencyActivesById(data, respContent);
             break;
          case "list":
             err = getListCurrencyActives(data, respContent);
             break;           
          default: {
             respContent.append(CommonService.FormatResponse(err, "Not support"));
          }
      }

      verifyContent.append(CommonService.FormatResponse(err, "", ""));
   }

   /**
    * Add a currency_actives record.
    *
    * @param data request JSON containing "currency_actives"
    * @param content response content
    * @return 0 on success, -1 on error
    */
   public int addCurrencyActives(String data, StringBuilder content) {

      int ret = -1;

      // Receives the id generated by the insert, which is written back onto the parsed record on
      // success.
      long uid = 0;
      CurrencyActives obj = null;

      try {
         CurrencyActivesModel dao = CurrencyActivesModelFactory.getDaoSQL();

         CurrencyActivesReqInfo reqInfo = _gson.fromJson(data, CurrencyActivesReqInfo.class);
         obj = reqInfo.getCurrencyActives();

         uid = dao.insert(obj);
         if (uid > 0) {
            ret = 0;
         }
      } catch (Exception ex) {

         logger.error("CurrencyActivesHandler.addCurrencyActives : " + ex.getMessage(), ex);
      }

      // Example: if the insert returns 42, the record gets currency_active_id 42 and is echoed
      // under "currency_actives" with code 0. If parsing failed or the insert returned -1, only
      // the status is sent.
      if (obj != null && uid > 0) {
         obj.setCurrencyActiveId(uid);

         content.append(CommonService.FormatResponse(ret, "", "currency_actives", obj));
      } else {
         content.append(CommonService.FormatResponse(ret, "", ""));
      }

      return ret;
   }

   /**
    * Update a currency_actives record by its id.
    *
    * @param data : data request
    * @param content : content response
    * @return status int
    */
   public int updateCurrencyActives(String data, StringBuilder content) {

      int ret = -1;
      int uid = 0;
      CurrencyActives obj = null;
      try {

         CurrencyActivesModel dao = CurrencyActivesModelFactory.getDaoSQL();
         CurrencyActivesReqInfo reqInfo = _gson.fromJson(data, CurrencyActivesReqInfo.class);
         obj = reqInfo.getCurrencyActives();

         // The DAO returns 1 whenever its batch runs, even if no row has that id, so a positive
         // result shows the statement ran, not that a row changed.
         uid = dao.updateByID(obj);
         if (uid > 0) {
            ret = 0;
         }
      } catch (Exception ex) {
         logger.error("CurrencyActivesHandler.updateCurrencyActives : " + ex.getMessage(), ex);
      }

      if (obj != null && uid > 0) {
         // Echoes the record as received in the request; nothing is re-read from the database.
         content.append(CommonService.FormatResponse(ret, "", "currency_actives", obj));
      } else {
         content.append(CommonService.FormatResponse(ret, "", ""));
      }

      return ret;
   }

   /**
    * Delete a currency_actives record.
    * <p>
    * <b>Request Parameters</b>
    * <ul>
    * <li>currency_active_id, currency_active_id</ul>
    *
    * @param data : data request
    * @param content : content response
    * @return status int
    */
   public int deleteCurrencyActives(String data, StringBuilder content) {

      int ret = -1;
      try {

         CurrencyActivesModel dao = CurrencyActivesModelFactory.getDaoSQL();

         // The id stays a string for the DELETE; as with update, an unknown id still yields 1 and
         // so code 0.
         String id = JsonParserUtil.parseStringValue(data, "currency_active_id");

         int uid = dao.deleteByID(id);

         if (uid > 0) {
            ret = 0;
         }

      } catch (Exception ex) {
         logger.error("CurrencyActivesHandler.deleteCurrencyActives : " + ex.getMessage(), ex);
      }

      content.append(CommonService.FormatResponse(ret, "", ""));

      return ret;

   }

   public int getCurrencyActivesById(String data, StringBuilder content) {

      int ret = -1;
      try {

         CurrencyActivesModel dao = CurrencyActivesModelFactory.getDaoSQL();

         String id = JsonParserUtil.parseStringValue(data, "currency_active_id");

         // Filled in place by selectByID and sent only when a row was found; otherwise the
         // status-only response with -1 follows.
         CurrencyActives obj = new CurrencyActives();
         int uid = dao.selectByID(id, obj);
         if (uid > 0) {
            ret = 0;
            content.append(CommonService.FormatResponse(ret, "", "currency_actives", obj));
            return ret;
         }

      } catch (Exception ex) {
         logger.error("CurrencyActivesHandler.getCurrencyActivesById: " + ex.getMessage(), ex);
      }

      content.append(CommonService.FormatResponse(ret, "", ""));
      return ret;

   }

   /**
    * Sends every row under "currency_actives_list" without reading the request data; an empty
    * table still gives code 0 with an empty list.
    */
   public int getListCurrencyActives(String data, StringBuilder content) {

      int ret = -1;
      try {

         CurrencyActivesModel dao = CurrencyActivesModelFactory.getDaoSQL();

         List<CurrencyActives> list = new ArrayList<>();
         
         int uid = dao.selectAll(list);
         if (uid > 0) {
            ret = 0;
            content.append(CommonService.FormatResponse(ret, "", "currency_actives_list", list));
            return ret;
         }

      } catch (Exception ex) {
         logger.error("CurrencyActivesHandler.getListCurrencyActives : " + ex.getMessage(), ex);
      }

      content.append(CommonService.FormatResponse(ret, "", ""));
      return ret;

   }

}
