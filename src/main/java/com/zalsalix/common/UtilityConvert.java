/*
 * Converts nullable boxed values and strings to primitives, text or dates, replacing null or
 * unparseable input with a fixed default ("", 0, 0.0, false or the current time), so callers
 * cannot tell a missing value from a real zero.
 */
package com.zalsalix.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings({ "unused", "SameReturnValue", "WeakerAccess" })
public class UtilityConvert {
    public static String ConvertString(Object obj) {
        if (obj == null) {
            return "";
        } else {
            return String.valueOf(obj);
        }
    }

    public static long ConvertLong(Long obj) {
        if (obj == null) {
            return 0;
        } else {
            return obj;
        }
    }

    // Any parse failure, including "", surrounding spaces or a value outside the long range,
    // returns 0 instead of throwing.
    public static long ConvertLong(String strobj) {
        if (strobj == null) {
            return 0;
        } else {
            try {
                return Long.parseLong(strobj);
            } catch (Exception e) {
                return 0;
            }
        }
    }
    // Returns a boxed Double, unlike the Double overload, which returns a primitive.
    public static Double ConvertDouble(String strobj) {
        if (strobj == null) {
            return 0.0D;
        } else {
            try {
                return Double.parseDouble(strobj);
            } catch (Exception e) {
                return 0.0D;
            }

        }
    }

    public static double ConvertDouble(Double obj) {
        if (obj == null) {
            return 0.0D;
        } else {
            return obj;
        }
    }

    // Overflow such as "3000000000" throws inside parseInt and also falls back to 0.
    public static int ConvertInteger(String obj) {
        if (obj == null || obj.equals("")) {
            return 0;
        } else
            try {
                return Integer.parseInt(obj);
            } catch (Exception ex) {
                return 0;
            }
    }

    public static int ConvertInteger(Integer obj) {
        if (obj == null) {
            return 0;
        } else {
            return obj;
        }
    }

    public static boolean ConvertBoolean(Boolean obj) {
        if (obj == null) {
            return false;
        } else {
            return obj;
        }
    }

    // These formatters are shared, and SimpleDateFormat keeps mutable parse state, so concurrent
    // users must lock on the instance as ConvertDateTime does.
    public static final SimpleDateFormat formatter_vn = new SimpleDateFormat("dd/MM/yyyy");
    public static final SimpleDateFormat formatter_sql = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateFormat_sql = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // Null, empty or unparseable text yields the current time; parse errors go to the stack trace,
    // not the caller. Parsing is lenient by default, so a day of 32 rolls into the next month.
    public static Date ConvertDateTime(String obj, SimpleDateFormat formatter) {
        if (obj == null || (obj != null && obj.equals(""))) {
            return new Date();
        } else {
            try {
                synchronized (formatter) {
                    return formatter.parse(obj);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return new Date();
        }
    }
}
