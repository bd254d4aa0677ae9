/*
 * Generates sequential text ids and runs single-value queries against two connection sources. The
 * id overloads share one routine: take the current largest id, drop its prefix, parse the numeric
 * tail, add one, left-pad with zeros and attach a prefix. The database-backed generators first
 * read the largest matching id with a LIKE filter and then pass it to that routine. Query helpers
 * open a connection per call and close the result set, statement and connection in finally.
 */
package com.zalsalix.common;

import com.zalsalix.database_service.PartnerConnFactory;
import com.zalsalix.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

@SuppressWarnings({ "SqlNoDataSourceInspection", "SqlDialectInspection" })
public class SQLCommon {
    private static SQLCommon _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    // Log4j logger named after the runtime class; the query methods log the SQLExceptions they
    // catch here instead of throwing them.
    protected final Logger logger = Logger.getLogger(this.getClass());
    // Double-checked creation: the outer check skips locking once the instance exists, and the
    // inner check stops two threads that both saw null from each building one.
    public static SQLCommon getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null)
                    _instance = new SQLCommon();
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    public Object getMaxData(String table
            , String column
            , String[] condition
            , String[] values) {
        return "";
    }
    // A new SimpleDateFormat is built per call, so no formatter is shared between threads; output
    // uses the JVM default time zone.
    public String getCurrentDate(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String current_date = dateFormat.format(date) ;
        return current_date;
    }
    public String getCurrentDate(Date date){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String current_date = dateFormat.format(date) ;
        return current_date;
    }

    // Null or empty input becomes "0", and any value of zero or below restarts at 1. For "00999"
    // with length 5, 999 becomes 1000, one digit short, so one zero is added: "01000". Padding
    // never truncates, so 9999 with length 3 gives "10000". Non-numeric input throws
    // NumberFormatException through the rethrow.
    public String getCreatedId(String sInputMax, int iLenght){
        if(sInputMax==null || (!sInputMax.equals(null) && sInputMax.equals(""))){
            sInputMax="0";
        }
        try {
            // 001
            // 00999
            String sOut = "";
            int iCurId = Integer.parseInt(sInputMax);
            if (iCurId <= 0)
                iCurId = 1;
            else
                iCurId++;
            // int to String
            sOut = String.valueOf(iCurId);
            // Lenght of Output
            int iMustLenght = iLenght - sOut.length();
            // Add more 0
            for (int i = 0; i < iMustLenght; i++) {
                sOut = "0" + sOut;
            }
            return sOut;
        } catch(Exception ex){
            throw ex;
        }
    }

    // Treats the first four characters as a prefix and drops them before parsing. For "ABCD0041",
    // length 4, prefix "ABCD": "0041" becomes 42, padded to "0042", giving "ABCD0042".
    public String getCreatedDigitsId(String sInputMax, int iLenght, String sPrefix)
    {

        if(sInputMax==null || (sInputMax!=null && sInputMax.equals(""))){
            sInputMax="0";
        }
        // Skip the first four characters (the prefix part)
        if(sInputMax.length()>4){
            sInputMax = sInputMax.substring(4);
        }else{
            sInputMax = "0";
        }

        try {
            // 001
            // 00999
            String sOut = "";
            int iCurId = Integer.parseInt(sInputMax);
            if (iCurId <= 0)
                iCurId = 1;
            else
                iCurId++;
            // int to String
            sOut = String.valueOf(iCurId);
            // Lenght of Output
            int iMustLenght = iLenght - sOut.length();
            // Add more 0
            for (int i = 0; i < iMustLenght; i++) {
                sOut = "0" + sOut;
            }

            return sPrefix + sOut;

        }
        catch(Exception ex){
            throw ex;
        }
    }

    // Splitting "HD.0009" on a literal dot gives two parts; "0009" becomes 10, padded to "0010",
    // returning sPrefix + ".0010". With two dots the third part is used; with none, numbering
    // restarts at 1. The input's own prefix is discarded.
    public String getCreatedId(String sInputMax, int iLenght, String sPrefix) {
        if (sInputMax == null || (!sInputMax.equals(null) && sInputMax.equals(""))) {
            sInputMax = "0";
        }
        // The limit of 3 leaves later dots inside the third part, so "A.B.C.7" keeps "C.7", which
        // fails to parse and throws.
        String[] list = sInputMax.split("\\.", 3);
        if (list.length == 3) {
            sInputMax = list[2];
        } else if (list.length == 2) {
            sInputMax = list[1];
        } else {
            sInputMax = "0";
        }
        try {
            // PREFIX.0001
            // PREFIX.0009
            String sOut = "";
            int iCurId = Integer.parseInt(sInputMax);
            if (iCurId <= 0)
                iCurId = 1;
            else
                iCurId++;
            // int to String
            sOut = String.valueOf(iCurId);
            // Lenght of Output
            int iMustLenght = iLenght - sOut.length();
            // Add more 0
            for (int i = 0; i < iMustLenght; i++) {
                sOut = "0" + sOut;
            }

            return sPrefix + "." + sOut;
        } catch (Exception ex) {
            throw ex;
        }
    }

    // Returns the first column of the first row as an int from the master connection for
    // company_id. Returns -1 when no row comes back, no connection is obtained, or a SQLException
    // is logged.
    public int getExcuteQueryPartner(String company_id, String sql){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = PartnerConnFactory.getMasterConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(sql);
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("SQLCommon.getExcuteQuery : " + ex.getMessage(), ex);
        }
        finally {
            PartnerConnFactory.safeClose(rs);
            PartnerConnFactory.safeClose(cs);
            PartnerConnFactory.safeClose(connection);
        }
        return uid;
    }


    // Same contract as getExcuteQueryPartner, using the SQLConnFactory connection instead.
    public int getExcuteQuery(String sql){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement(sql);
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("SQLCommon.getExcuteQuery : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    // Returns the next "prefix.NNNN" id for the column. isnull turns an empty match into '', which
    // maps to sub_refix + ".0001"; otherwise the max goes through the three-argument getCreatedId
    // with width 4. On SQLException it logs and returns "", so callers must treat an empty result
    // as failure.
    public String getCreatedId(String table_name, String column_get_max, String sub_refix){
        String value = "";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection();
            // SET NOCOUNT ON stops SQL Server sending a row-count message ahead of the result set
            // that executeQuery expects; the prefix is bound as the LIKE parameter.
            cs = connection.prepareStatement("SET NOCOUNT ON; select top 1 isnull(max(" + column_get_max + "),'') from "
                    + table_name + " where " + column_get_max + " like ? ;");
            cs.setString(1, sub_refix + ".%");
            rs = cs.executeQuery();
            if(rs.next()){
                String max_id = rs.getString(1);
                if(max_id.equals("")){
                    value = sub_refix + ".0001";
                }else{
                    value = getCreatedId(max_id, 4, sub_refix);
                }
            }
        } catch (SQLException ex) {
            logger.error(String.format("SQLCommon.getCreatedId ( class :{0} property :{1}) " + ex.getMessage()
                    , table_name
                    , column_get_max), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return value;
    }

    // splitKey is preceded by a backslash so that "." or "/" matches literally in the regex. For
    // "HD/00009", width 5, "/": 9 becomes 10, padded to "00010", giving sPrefix + "/00010".
    private String getCreatedId(String sInputMax, int iLenght, String sPrefix, String splitKey) {
        if (sInputMax == null || (sInputMax != null && sInputMax.equals(""))) {
            sInputMax = "0";
        }
        String[] list = sInputMax.split("\\" + splitKey + "", 3);
        if (list != null && list.length == 3) {
            sInputMax = list[2];
        } else if (list != null && list.length == 2) {
            sInputMax = list[1];
        } else {
            sInputMax = "0";
        }
        try {
            // PREFIX/00001
            // PREFIX/00009
            String sOut = "";
            int iCurId = Integer.parseInt(sInputMax);
            if (iCurId <= 0)
                iCurId = 1;
            else
                iCurId++;
            // int to String
            sOut = String.valueOf(iCurId);
            // Lenght of Output
            int iMustLenght = iLenght - sOut.length();
            // Add more 0
            for (int i = 0; i < iMustLenght; i++) {
                sOut = "0" + sOut;
            }

            return sPrefix + splitKey + "" + sOut;
        } catch (Exception ex) {
            throw ex;
        }
    }


    // The SQL Server LIKE pattern requires a digit right after the slash, so other suffixes are
    // ignored. Because max compares text, equal-width zero padding keeps text order in line with
    // number order. No match gives sub_refix + "/00001"; otherwise the splitter overload adds one
    // with width 5.
    public String getCreatedContractNo(String table_name, String column_get_max, String sub_refix){
        String value = "";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; select isnull(max(" + column_get_max + "),'') from " + table_name
                        + " where " + column_get_max + " like ?;");
                cs.setString(1, sub_refix + "/[0-9]%");
                rs = cs.executeQuery();
                if(rs.next()){
                    String max_id = rs.getString(1);
                    if(max_id.equals("")){
                        value = sub_refix + "/00001";
                    }else{
                        value = getCreatedId(max_id, 5, sub_refix, "/");
                    }
                }
            }
        } catch (SQLException ex) {
            logger.error(String.format("SQLCommon.getCreatedContractNo ( class :{0} property :{1}) " + ex.getMessage()
                    , table_name
                    , column_get_max), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return value;
    }
}
