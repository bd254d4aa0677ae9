/*
 * Reads and writes rows of the SQL Server country table as Country objects, keyed by the
 * caller-supplied country_code. Each method opens its own connection from SQLConnFactory and runs
 * one prepared batch. Its finally block then closes the result set, statement and connection in
 * that order, so calls share no JDBC state. Failures are logged and reported as -1 rather than
 * thrown, writes return 1 from a trailing SELECT, and reads fill objects passed in by the caller.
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
 * Data Access for country
 *
 */
public class CountryModelSQL implements CountryModel {

   /**
    * Lazily created shared instance; getInstance checks it before and again after taking
    * createLock_, so a thread that waited on the lock reuses the instance another thread just
    * made.
    */
   private static CountryModelSQL _instance = null;
   private static final Lock createLock_ = new ReentrantLock();
   /**
    * Logger named after the runtime class; every method reports failures here instead of throwing
    * them.
    */
   protected final Logger logger = Logger.getLogger(this.getClass());

   /**
    * Create only one instance
    *
    * @return the instance to access database
    * @throws java.io.IOException declared for callers
    */
   public static CountryModelSQL getInstance() throws IOException {
      if (_instance == null) {
         createLock_.lock();
         try {
            if (_instance == null) {
               _instance = new CountryModelSQL();
            }
         } finally {
            createLock_.unlock();
         }
      }
      return _instance;
   }

   /**
    * Inserts one row from the five string fields of the given Country and returns 1, the value of
    * the trailing SELECT 1, when the batch completes. It returns -1 after logging an SQLException.
    * No key is read back because the code comes from the caller.
    */
   @Override
   public int insert(Country country) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      int uid = -1;
      try {
         connection = SQLConnFactory.getConnection();
         // SET NOCOUNT ON suppresses the INSERT's row-count message, so executeQuery sees the
         // SELECT's result set as the first result instead of an update count.
         cs = connection.prepareStatement(
              "SET NOCOUNT ON;  "
                 + "insert into [country]("
                 + "[country_code] ,"
                 + "[country_code_iso3] ,"
                 + "[country_name] ,"
                 + "[country_phone_code] ,"
                 + "[country_num_code]"
                 + ")  values (?,?,?,?,?);"
                 + "  SELECT 1 as result;"
         );

         // JDBC parameter indexes start at 1 and count advances with each bind, so these calls
         // must match the column list order: code, iso3, name, phone code, numeric code.
         int count = 1;
         cs.setString(count++, country.getCountryCode());
         cs.setString(count++, country.getCountryCodeIso3());
         cs.setString(count++, country.getCountryName());
         cs.setString(count++, country.getCountryPhoneCode());
         cs.setString(count++, country.getCountryNumCode());

         rs = cs.executeQuery();
         if (rs.next()) {
            uid = rs.getInt(1);

         }
      } catch (SQLException ex) {
         logger.error("CountryModelSQL.insert : " + ex.getMessage(), ex);
      } finally {
         SQLConnFactory.safeClose(rs);
         SQLConnFactory.safeClose(cs);
         SQLConnFactory.safeClose(connection);
      }
      return uid;
   }

   /**
    * Updates the four non-key columns of the row with the Country's code. The trailing SELECT 1
    * runs whether or not a row matched, so an unknown code still returns 1; only an SQLException
    * gives -1.
    */
   @Override
   public int updateByID(Country country) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      int uid = -1;
      try {
         connection = SQLConnFactory.getConnection();
         cs = connection.prepareStatement(
              "SET NOCOUNT ON ; "
                 + "update  [country] set "
                 + "[country_code_iso3] = ? ,"
                 + "[country_name] = ? ,"
                 + "[country_phone_code] = ? ,"
                 + "[country_num_code] = ? "
                 + "where country_code = ? ; SELECT 1 as result;"
         );
         int count = 1;
         cs.setString(count++, country.getCountryCodeIso3());
         cs.setString(count++, country.getCountryName());
         cs.setString(count++, country.getCountryPhoneCode());
         cs.setString(count++, country.getCountryNumCode());
         // The key binds last because its placeholder sits in the WHERE clause after the four SET
         // placeholders.
         cs.setString(count++, country.getCountryCode());
         rs = cs.executeQuery();
         if (rs.next()) {
            uid = rs.getInt(1);
         }
      } catch (SQLException ex) {
         logger.error("CountryModelSQL.updateByID : " + ex.getMessage(), ex);
      } finally {
         SQLConnFactory.safeClose(rs);
         SQLConnFactory.safeClose(cs);
         SQLConnFactory.safeClose(connection);
      }
      return uid;
   }

   /**
    * Returns 1 from the trailing SELECT even when no row had that code, and -1 after a logged
    * SQLException.
    */
   @Override
   public int deleteByID(String country_code) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      int uid = -1;
      try {
         connection = SQLConnFactory.getConnection();
         cs = connection.prepareStatement(
              "SET NOCOUNT ON; delete [country] where [country_code] = ?; SELECT 1 as result;"
         );

         cs.setString(1, country_code);
         rs = cs.executeQuery();
         if (rs.next()) {
            uid = rs.getInt(1);

         }
      } catch (SQLException ex) {
         logger.error("CountryModelSQL.deleteByID : " + ex.getMessage(), ex);
      } finally {
         SQLConnFactory.safeClose(rs);
         SQLConnFactory.safeClose(cs);
         SQLConnFactory.safeClose(connection);
      }
      return uid;
   }

   /**
    * Copies the first matching row into the caller's Country and returns 1. It returns -1 when no
    * row matched or any exception was caught, not only SQLException.
    */
   @Override
   public int selectByID(String country_code, Country country) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      int uid = -1;
      try {
         connection = SQLConnFactory.getConnection();
         cs = connection.prepareStatement(
              "SET NOCOUNT ON; select * from [country] where [country_code] = ?"
         );
         cs.setString(1, country_code);

         rs = cs.executeQuery();

         if (rs.next()) {
            country.setCountryCode(rs.getString("country_code"));
            country.setCountryCodeIso3(rs.getString("country_code_iso3"));
            country.setCountryName(rs.getString("country_name"));
            country.setCountryPhoneCode(rs.getString("country_phone_code"));
            country.setCountryNumCode(rs.getString("country_num_code"));

            uid = 1;

         }
      } catch (Exception ex) {
         logger.error("CountryModelSQL.selectByID : " + ex.getMessage(), ex);
      } finally {
         SQLConnFactory.safeClose(rs);
         SQLConnFactory.safeClose(cs);
         SQLConnFactory.safeClose(connection);
      }
      return uid;
   }

   /**
    * Appends one new Country per row to the caller's list in country_name order, without clearing
    * the list first. It returns 1 even for an empty table. An exception mid-loop returns -1 with
    * the rows read so far already added.
    */
   @Override
   public int selectAll(List<Country> listCountry) {
      Connection connection = null;
      ResultSet rs = null;
      PreparedStatement cs = null;
      int uid = -1;
      try {
         connection = SQLConnFactory.getConnection();
         cs = connection.prepareStatement(
              "SET NOCOUNT ON; select * from [country] order by country_name"
         );
         rs = cs.executeQuery();
         while (rs.next()) {
            Country country = new Country();
            country.setCountryCode(rs.getString("country_code"));
            country.setCountryCodeIso3(rs.getString("country_code_iso3"));
            country.setCountryName(rs.getString("country_name"));
            country.setCountryPhoneCode(rs.getString("country_phone_code"));
            country.setCountryNumCode(rs.getString("country_num_code"));
            listCountry.add(country);
         }
         uid = 1;
      } catch (Exception ex) {
         logger.error("CountryModelSQL.selectAll : " + ex.getMessage(), ex);
      } finally {
         SQLConnFactory.safeClose(rs);
         SQLConnFactory.safeClose(cs);
         SQLConnFactory.safeClose(connection);
      }
      return uid;
   }

}
