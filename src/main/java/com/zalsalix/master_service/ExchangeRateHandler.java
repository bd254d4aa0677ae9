/*
 * Handles exchange-rate commands. process maps a command string to one handler method. Each
 * handler parses the JSON request, calls the SQL data-access object from ExchangeRateModelFactory,
 * and appends a formatted response to the caller's StringBuilder. Every handler starts from ret =
 * -1 and sets 0 only when the DAO returns a positive value (selectExchangeRate takes its code from
 * the result instead). Any exception is logged and still produces a response. Branch id is fixed
 * to "0" in most handlers; only addListExchangeRate reads it from the request, and some calls pass
 * no branch at all.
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

public class ExchangeRateHandler {
    /**
     * Created lazily by getInstance and shared by all callers afterwards.
     */
    private static ExchangeRateHandler _instance = null;
    /**
     * Guards only the creation of _instance, not the handler methods.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());
    /**
     * One Gson serves every request; Gson instances are safe to share between threads.
     */
    private final static Gson _gson = new Gson();

    private ExchangeRateHandler() {
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check, made while holding
     * the lock, stops two threads that both saw null from each building an instance.
     */
    public static ExchangeRateHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ExchangeRateHandler();
                }
            } finally {
                // Released in finally so a failing constructor cannot leave the lock held.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * The chosen handler appends its full response to respContent and returns a status code.
     * verifyContent then gets a second response built from that code alone. For an unknown cmd,
     * err stays -1 and only "Not support" is written to respContent.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;
        switch (cmd) {
            case "add":
                err = addExchangeRate(data, respContent);
                break;
            case "add_list":
                err = addListExchangeRate(data, respContent);
                break;
            case "delete":
                err = deleteExchangeRate(data, respContent);
                break;
            case "delete_by_base_currency":
                err = deleteExchangeRateByBaseCurrency(data, respContent);
                break;
            case "delete_by_branch_base_currency":
                err = deleteExchangeRateByBranchBaseCurrency(data, respContent);
                break;
            case "delete_all_branch_base_currency":
                err = deleteExchangeRateAllBranchBaseCurrency(data, respContent);
                break;
            case "delete_by_currency_code":
                err = deleteExchangeRateByCurrencyCode(data, respContent);
                break;
            case "delete_by_branch_currency_code":
                err = deleteExchangeRateByBranchCurrencyCode(data, respContent);
                break;
            case "delete_all_branch_currency_code":
                err = deleteExchangeRateAllBranchCurrencyCode(data, respContent);
                break;
            case "update":
                err = updateExchangeRate(data, respContent);
                break;
            case "detail":
                err = getExchangeRateById(data, respContent);
                break;
            case "list":
                err = getListExchangeRate(data, respContent);
                break;
            case "history":
                err = selectAllByCurrencyId(data, respContent);
                break;
            case "current":
                err = selectAllToEffectiveDate(data, respContent);
                break;
            case "exchange":
                err = selectExchangeRate(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
        }
        // Runs for every command, including unknown ones, so each call adds exactly one entry to
        // verifyContent.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Parses the whole request into ExchangeRateReqInfo and reads the branch id separately. It
     * then inserts the entire list in one DAO call. Unlike addExchangeRate, the value returned by
     * insert is not copied into the listed items.
     */
    public int addListExchangeRate(String data, StringBuilder content) {
        long uid = 0;
        String branch_id;
        int ret = -1;
        List<ExchangeRate> listObj = null;
        try {
            ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
            ExchangeRateReqInfo reqInfo = _gson.fromJson(data, ExchangeRateReqInfo.class);
            branch_id = JsonParserUtil.getBranchId(data);
            listObj = reqInfo.getListExchangeRate();
            uid = dao.insert(branch_id, listObj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ExchangeRateHandler.addListExchangeRate : " + ex.getMessage(), ex);
        }
        // listObj stays null if parsing threw before it was set. The list is echoed back only when
        // both it exists and insert returned a positive value; otherwise the response has no
        // payload.
        if (listObj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "exchange_rate_list", listObj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Inserts a single rate under branch "0". A positive return from insert counts as success and
     * is also used as the new record's id.
     */
    public int addExchangeRate(String data, StringBuilder content) {
        long uid = 0;
        String branch_id;
        int ret = -1;
        ExchangeRate obj = null;
        try {
            ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
            ExchangeRateReqInfo reqInfo = _gson.fromJson(data, ExchangeRateReqInfo.class);
            branch_id = "0";
            obj = reqInfo.getExchangeRate();
            uid = dao.insert(branch_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ExchangeRateHandler.addExchangeRate : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            // Writes the value returned by insert into the object, so the response shows the id as
            // well as the fields the caller sent.
            obj.setExchangeId(uid);
            content.append(CommonService.FormatResponse(ret, "", "exchange_rate", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    public int updateExchangeRate(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        String branch_id;
        ExchangeRate obj = null;
        try {
            ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
            ExchangeRateReqInfo reqInfo = _gson.fromJson(data, ExchangeRateReqInfo.class);
            JsonParserUtil.getCompanyId(data);
            branch_id = "0";
            obj = reqInfo.getExchangeRate();
            // A positive return from updateByID is the only success signal. Zero, for example when
            // nothing matched, leaves ret at -1.
            uid = dao.updateByID(branch_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ExchangeRateHandler.updateExchangeRate : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            // Echoes the object as parsed from the request, not a copy read back from the
            // database.
            content.append(CommonService.FormatResponse(ret, "", "exchange_rate", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Reads the id as a string from the nested "exchange_rate"."exchange_id" field. deleteByID
     * must return a positive value for success, so an id that deletes nothing is reported as -1.
     * The response never carries a payload.
     */
    public int deleteExchangeRate(String data, StringBuilder content) {
        int ret = -1;
        int uid;

        try {
            ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "exchange_rate", "exchange_id");
            JsonParserUtil.getCompanyId(data);
            uid = dao.deleteByID(id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ExchangeRateHandler.deleteExchangeRate : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

    /**
     * First of three base-currency deletes. This one and the all-branch variant pass only the
     * currency; the by-branch variant also passes branch "0". The difference in scope lies in the
     * DAO methods called.
     */
    public int deleteExchangeRateByBaseCurrency(String data, StringBuilder content) {
        int ret = -1;
        int uid;
        try {
            ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
            String base_currency = JsonParserUtil.parseStringValue(data, "exchange_rate", "base_currency");
            uid = dao.deleteByBaseCurrency(base_currency);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ExchangeRateHandler.deleteExchangeRateByBaseCurrency : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int deleteExchangeRateAllBranchBaseCurrency(String data, StringBuilder content) {
        int ret = -1;
        int uid;
        try {
            ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
            String base_currency = JsonParserUtil.parseStringValue(data, "exchange_rate", "base_currency");
            uid = dao.deleteAllBranchBaseCurrency(base_currency);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ExchangeRateHandler.deleteExchangeRateByBaseCurrency : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Uses the fixed branch "0" instead of a branch id from the request.
     */
    public int deleteExchangeRateByBranchBaseCurrency(String data, StringBuilder content) {
        int ret = -1;
        int uid;
        try {
            ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
            String base_currency = JsonParserUtil.parseStringValue(data, "exchange_rate", "base_currency");
            String branch_id = "0";
            uid = dao.deleteByBranchBaseCurrency(branch_id, base_currency);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ExchangeRateHandler.deleteExchangeRateByBaseCurrency : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * First of three currency-code deletes. Each reads "exchange_rate"."currency_code" and differs
     * from the others only in the DAO method called and, for the by-branch form, the fixed branch
     * "0".
     */
    public int deleteExchangeRateByCurrencyCode(String data, StringBuilder content) {
        int ret = -1;
        int uid;
        try {
            ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
            String currency_code = JsonParserUtil.parseStringValue(data, "exchange_rate", "currency_code");
            uid = dao.deleteByCurrencyCode(currency_code);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ExchangeRateHandler.deleteExchangeRateByCurrencyCode : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int deleteExchangeRateAllBranchCurrencyCode(String data, StringBuilder content) {
        int ret = -1;
        int uid;
        try {
            ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
            String currency_code = JsonParserUtil.parseStringValue(data, "exchange_rate", "currency_code");
            uid = dao.deleteAllBranchCurrencyCode(currency_code);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ExchangeRateHandler.deleteExchangeRateAllBranchCurrencyCode : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Passes the fixed branch "0" together with the currency code.
     */
    public int deleteExchangeRateByBranchCurrencyCode(String data, StringBuilder content) {
        int ret = -1;
        int uid;
        try {
            ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
            String currency_code = JsonParserUtil.parseStringValue(data, "exchange_rate", "currency_code");
            String branch_id = "0";
            uid = dao.deleteByBranchCurrencyCode(branch_id, currency_code);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ExchangeRateHandler.deleteExchangeRateByBranchCurrencyCode : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The DAO fills obj in place and returns a positive value when it found the record. For
     * example, a return of 1 gives ret 0 and an "exchange_rate" payload.
     */
    public int getExchangeRateById(String data, StringBuilder content) {
        int ret = -1;
        int uid;

        try {
            ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "exchange_rate", "exchange_id");
            ExchangeRate obj = new ExchangeRate();
            uid = dao.selectByID(id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "exchange_rate", obj));
                // The early return keeps the empty failure response below from being appended as
                // well.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ExchangeRateHandler.getExchangeRateById: " + ex.getMessage(), ex);
        }
        // Reached only when selectByID returned zero or less, or when anything in the try threw.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

    /**
     * Ignores the request data and asks the DAO for all rows, which it adds to list. A return of
     * zero or less is reported as -1 with no list.
     */
    public int getListExchangeRate(String data, StringBuilder content) {
        int ret = -1;
        int uid;

        try {
            ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
            List<ExchangeRate> list = new ArrayList<>();
            uid = dao.selectAll(list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "exchange_rate_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ExchangeRateHandler.getListExchangeRate : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

    /**
     * Reads the currency code with getProperties rather than parseStringValue. It fetches rows for
     * branch "0" into list, and on a positive return sends them as "exchange_rate_list".
     */
    public int selectAllByCurrencyId(String data, StringBuilder content) {
        int ret = -1;
        int uid;
        try {
            ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
            List<ExchangeRate> list = new ArrayList<>();
            String branch_id = "0";
            String currency_code = JsonParserUtil.getProperties(data, "exchange_rate", "currency_code");
            uid = dao.selectAllByCurrencyId(branch_id, currency_code, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "exchange_rate_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ExchangeRateHandler.getListExchangeRate : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * All three inputs, including base_amount, are read as strings and passed to the DAO
     * unconverted. The DAO writes its result into to, and a positive return means it produced one.
     */
    public int selectExchangeRate(String data, StringBuilder content) {
        int ret = -1;
        int uid;
        try {
            ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
            ExchangeRate to = new ExchangeRate();
            String branch_id = "0";
            String base_currency = JsonParserUtil.getProperties(data, "exchange_rate", "base_currency");
            String base_amount = JsonParserUtil.getProperties(data, "exchange_rate", "base_amount");
            String currency_code = JsonParserUtil.getProperties(data, "exchange_rate", "currency_code");

            uid = dao.selectExchangeRate(branch_id, base_currency, base_amount, currency_code, to);
            if (uid > 0) {
                // The status comes from the result object rather than a fixed 0. For example, if
                // the DAO returns 1 and sets error code 0, ret is 0; if the error code is null,
                // ret becomes -1.
                ret = to.getErrorCode() == null ? -1 : to.getErrorCode();
                // The "exchange_rate" payload is sent even when ret is nonzero, so callers can see
                // whatever the DAO put in to.
                content.append(CommonService.FormatResponse(ret, "", "exchange_rate", to));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ExchangeRateHandler.selectExchangeRate : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

    /**
     * Passes the currency code and exchange_date strings unchanged to the DAO, together with
     * branch "0". Rows are collected into list, and a positive return sends them as
     * "exchange_rate_list".
     */
    public int selectAllToEffectiveDate(String data, StringBuilder content) {
        int ret = -1;
        int uid;
        try {
            ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
            List<ExchangeRate> list = new ArrayList<>();
            String branch_id = "0";
            String currency_code = JsonParserUtil.getProperties(data, "exchange_rate", "currency_code");
            String exchange_date = JsonParserUtil.getProperties(data, "exchange_rate", "exchange_date");
            uid = dao.selectAllToEffectiveDate(branch_id, currency_code, exchange_date, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "exchange_rate_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ExchangeRateHandler.getListExchangeRate : " + ex.getMessage(), ex);
        }
        // Reached when the DAO returned zero or less, or when anything in the try threw; ret is
        // still -1 here.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }
}
