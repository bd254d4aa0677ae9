/*
 * Reads and writes rows of the SQL Server currency_actives table as CurrencyActives objects, keyed
 * by the generated currency_active_id. Each method opens its own connection from SQLConnFactory
 * and runs one prepared batch. Its finally block then closes the result set, statement and
 * connection, so calls share no JDBC state. Failures are logged and reported as -1 rather than
 * thrown. insert returns the new id, the other writes return 1 from a trailing SELECT, and reads
 * fill caller-supplied objects.
 */
package com.zalsalix.master_service;

import com.zalsalix.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Data Access for currencyactives
 *
 */
public class CurrencyActivesModelSQL implements CurrencyActivesModel {

   /**
    * Lazily created shared instance, checked before and again after taking createLock_ so a thread
    * that waited on the lock reuses the one just made.
    */
   private static CurrencyActivesModelSQL _instance = null;
   private static final Lock createLock_ = new ReentrantLock();
   protected final Logger logger = Logger.getLogger(this.getClass());

   /**
    * Create only one instance
    *
    * @return the instance to access database
    * @throws java.io.IOException declared for callers
    */
   public static CurrencyActivesModelSQL getInstance() throws IOException {
      if (_instance == null) {
         createLock_.lock();
         try {
            if (_instance == null) {
               _instance = new CurrencyActivesModelSQL();
            }
         } finally {
            createLock_.unlock();
         }
      }
      return _instance;
   }

   /**
    * Returns the identity value generated for the new row, or -1 after a logged SQLException. The
    * record's own currency_active_id is neither used nor set here; the caller applies the result.
    */
   @Override
   public int insert(CurrencyActives currencyactives) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      int uid = -1;
      try {
         connection = SQLConnFactory.getConnection();
         // SET NOCOUNT ON keeps the INSERT's row count out of the results, so executeQuery gets
         // the SELECT's row. SCOPE_IDENTITY() returns the identity created in this batch's scope,
         // so inserts by triggers or other sessions do not change it.
         cs = connection.prepareStatement(
              "SET NOCOUNT ON;  "
                 + "insert into [currency_actives]("
                 + "[company_id] ,"
                 + "[currency_id]"
                 + ")  values (?,?);"
                 + "  SELECT SCOPE_IDENTITY() as result;"
         );

         int count = 1;
         cs.setLong(count++, currencyactives.getCompanyId());
         cs.setInt(count++, currencyactives.getCurrencyId());

         rs = cs.executeQuery();
         if (rs.next()) {
            uid = rs.getInt(1);

         }
      } catch (SQLException ex) {
         logger.error("CurrencyActivesModelSQL.insert : " + ex.getMessage(), ex);
      } finally {
         SQLConnFactory.safeClose(rs);
         SQLConnFactory.safeClose(cs);
         SQLConnFactory.safeClose(connection);
      }
      return uid;
   }

   /**
    * Overwrites company_id and currency_id of the row whose currency_active_id equals the record's
    * id. It returns 1 from the trailing SELECT whether or not a row matched, and -1 after a logged
    * SQLException.
    */
   @Override
   public int updateByID(CurrencyActives currencyactives) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      int uid = -1;
      try {
         connection = SQLConnFactory.getConnection();
         cs = connection.prepareStatement(
              "SET NOCOUNT ON ; "
                 + "update [currency_actives] set "
                 + "[company_id] = ? ,"
                 + "[currency_id] = ? "
                 + "where currency_active_id = ? ; SELECT 1 as result;"
         );
         int count = 1;
         cs.setLong(count++, currencyactives.getCompanyId());
         cs.setInt(count++, currencyactives.getCurrencyId());
         // The key binds third because its placeholder follows the two SET placeholders.
         cs.setLong(count++, currencyactives.getCurrencyActiveId());
         rs = cs.executeQuery();
         if (rs.next()) {
            uid = rs.getInt(1);
         }
      } catch (SQLException ex) {
         logger.error("CurrencyActivesModelSQL.updateByID : " + ex.getMessage(), ex);
      } finally {
         SQLConnFactory.safeClose(rs);
         SQLConnFactory.safeClose(cs);
         SQLConnFactory.safeClose(connection);
      }
      return uid;
   }

   /**
    * The id is bound as a string for comparison with currency_active_id. It returns 1 even when no
    * row matched, and -1 after a logged SQLException.
    */
   @Override
   public int deleteByID(String currency_active_id) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      int uid = -1;
      try {
         connection = SQLConnFactory.getConnection();
         cs = connection.prepareStatement(
              "SET NOCOUNT ON; delete [currency_actives] where [currency_active_id] = ? ; SELECT 1 as result;"
         );

         cs.setString(1, currency_active_id);
         rs = cs.executeQuery();
         if (rs.next()) {
            uid = rs.getInt(1);

         }
      } catch (SQLException ex) {
         logger.error("CurrencyActivesModelSQL.deleteByID : " + ex.getMessage(), ex);
      } finally {
         SQLConnFactory.safeClose(rs);
         SQLConnFactory.safeClose(cs);
         SQLConnFactory.safeClose(connection);
      }
      return uid;
   }

   /**
    * Copies the first matching row into the caller's record and returns 1, or returns -1 when no
    * row matched or any exception was caught.
    */
   @Override
   public int selectByID(String currency_active_id, CurrencyActives currencyactives) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      int uid = -1;
      try {
         connection = SQLConnFactory.getConnection();
         cs = connection.prepareStatement(
              "SET NOCOUNT ON; select * from [currency_actives] where [currency_active_id] = ?"
         );
         cs.setString(1, currency_active_id);
         
         rs = cs.executeQuery();

         if (rs.next()) {
            currencyactives.setCurrencyActiveId(rs.getLong("currency_active_id"));
            currencyactives.setCompanyId(rs.getLong("company_id"));
            currencyactives.setCurrencyId(rs.getInt("currency_id"));

            uid = 1;

         }
      } catch (Exception ex) {
         logger.error("CurrencyActivesModelSQL.selectByID : " + ex.getMessage(), ex);
      } finally {
         SQLConnFactory.safeClose(rs);
         SQLConnFactory.safeClose(cs);
         SQLConnFactory.safeClose(connection);
      }
      return uid;
   }

   /**
    * Appends every row, in no set order, to the caller's list without clearing it, and returns 1
    * even for an empty table. An exception mid-loop returns -1 with earlier rows already added.
    */
   @Override
   public int selectAll(List<CurrencyActives> listCurrencyActives) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      int uid = -1;
      try {
         connection = SQLConnFactory.getConnection();
         cs = connection.prepareStatement(
              "SET NOCOUNT ON; select * from [currency_actives]"
         );
         rs = cs.executeQuery();
         while (rs.next()) {
            CurrencyActives currencyactives = new CurrencyActives();
            currencyactives.setCurrencyActiveId(rs.getLong("currency_active_id"));
            currencyactives.setCompanyId(rs.getLong("company_id"));
            currencyactives.setCurrencyId(rs.getInt("currency_id"));
            listCurrencyActives.add(currencyactives);
         }
         uid = 1;
      } catch (Exception ex) {
         logger.error("CurrencyActivesModelSQL.selectAll : " + ex.getMessage(), ex);
      } finally {
         SQLConnFactory.safeClose(rs);
         SQLConnFactory.safeClose(cs);
         SQLConnFactory.safeClose(connection);
      }
      return uid;
   }

}
