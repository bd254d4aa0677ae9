/*
 * Stores, updates, deletes and reads newsletter templates in SQL Server tables through JDBC, with
 * one shared instance handed out by getInstance. A template has a base row in newsletter_template
 * and per-language rows in newsletter_template_multi_language, keyed by template_code and
 * language_id. Reads left-join the row for the requested language and, column by column, fall back
 * to the base row with isnull. Each data method opens its own connection from SQLConnFactory, runs
 * one batch that starts with SET NOCOUNT ON, copies result columns into NewsletterTemplate
 * objects, and closes the result set, statement and connection in finally. Methods return 1 on
 * success and -1 when an exception is caught and logged, so callers must check the return value
 * rather than wait for an exception.
 */
package com.zalsalix.utility_service;

import com.zalsalix.common.CommonService;
import com.zalsalix.common.PagingInfo;
import com.zalsalix.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class NewsletterTemplateModelSQL implements NewsletterTemplateModel {

  /**
   * Lazily created shared instance; it stays null until the first getInstance call.
   */
  private static NewsletterTemplateModelSQL _instance = null;
  /**
   * Guards creation of _instance so that concurrent first calls construct at most one object.
   */
  private static final Lock createLock_ = new ReentrantLock();
  protected final Logger logger = Logger.getLogger(getClass());

  /**
   * Double-checked creation. The unlocked null test skips locking once the instance exists, and
   * the second test under the lock stops a thread that waited on the lock from building another
   * instance after the first thread finished.
   */
  public static NewsletterTemplateModelSQL getInstance() throws IOException {
    if (_instance == null) {
      createLock_.lock();
      try {
        if (_instance == null) {
          _instance = new NewsletterTemplateModelSQL();
        }
      } finally {
        createLock_.unlock();
      }
    }
    return _instance;

  }

  /**
   * Upserts a template by template_code in one batch. For a new code it inserts the base row and
   * copies the same text, preprocessed text, subject and sender name into one multi-language row
   * for every row of the languages table, so language_id is not used on this path. For an existing
   * code it updates the base row, keeping created_date and setting last_modified_date to now, and
   * updates only the multi-language row for language_id. Returns the 1 selected at the end of
   * either branch, or -1 after a logged SQLException.
   */
  @Override
  public int insert(String language_id, NewsletterTemplate newslettertemplate) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;

    try {

      // One timestamp serves created_date and last_modified_date on insert and last_modified_date
      // on update, so a new row starts with both dates equal.
      String current_date = CommonService.getCurrentDate() ;
      connection = SQLConnFactory.getConnection();
      // SET NOCOUNT ON stops the insert and update statements from reporting row counts, so the
      // first result the driver sees is the SELECT 1 result set that executeQuery expects.
      cs = connection.prepareStatement("SET NOCOUNT ON; "
              + "if(not exists(select * from newsletter_template where template_code =? )) "
              + "begin "
              + "insert into newsletter_template ([template_code] ,[template_text] ,[template_text_preprocessed] ,[template_styles] ,[template_type] ,[template_subject] ,[template_sender_name] ,[template_sender_email] ,[template_actual] ,[created_date] ,[last_modified_date]) values (?,?,?,?,?,?,?,?,?,?,?); "
              + "INSERT INTO newsletter_template_multi_language ([template_code],[language_id],[template_text],[template_text_preprocessed],[template_subject],[template_sender_name]) select ?,language_id,?,?,?,? from languages ; "
              + "SELECT 1 as result; "
              + "end else "
              + "begin "
              + "update newsletter_template set [template_text] = ? ,[template_text_preprocessed] = ? ,[template_styles] = ? ,[template_type] = ? ,[template_subject] = ? ,[template_sender_name] = ? ,[template_sender_email] = ? ,[template_actual] = ? ,[last_modified_date] = ? where template_code = ? ; "
              + "update newsletter_template_multi_language set [template_text] = ?,[template_text_preprocessed] = ?,[template_subject] = ?,[template_sender_name] = ? where template_code = ? and language_id = ? ; "
              + "SELECT 1 as result; "
              + "end "
      );

      // All 33 placeholders of both branches are bound on every call, in text order: 1 for the
      // exists test, 11 for the base insert, 5 for the language insert, 10 for the base update and
      // 6 for the language update. Adding a column means adding its setter at the matching
      // position in each branch where it appears.
      int count = 1;

      cs.setString(count++, newslettertemplate.getTemplateCode());
      // Start of the 11 base-insert values; created_date and last_modified_date are the last two,
      // and both get current_date.
      cs.setString(count++, newslettertemplate.getTemplateCode());
      cs.setString(count++, newslettertemplate.getTemplateText());
      cs.setString(count++, newslettertemplate.getTemplateTextPreprocessed());
      cs.setString(count++, newslettertemplate.getTemplateStyles());
      cs.setInt(count++, newslettertemplate.getTemplateType());
      cs.setString(count++, newslettertemplate.getTemplateSubject());
      cs.setString(count++, newslettertemplate.getTemplateSenderName());
      cs.setString(count++, newslettertemplate.getTemplateSenderEmail());
      cs.setBoolean(count++, newslettertemplate.getTemplateActual());
      cs.setString(count++, current_date);
      cs.setString(count++, current_date);
      // Five values for the insert-select into the language table; each row's language_id comes
      // from the languages table, not from a parameter.
      cs.setString(count++, newslettertemplate.getTemplateCode());
      cs.setString(count++, newslettertemplate.getTemplateText());
      cs.setString(count++, newslettertemplate.getTemplateTextPreprocessed());
      cs.setString(count++, newslettertemplate.getTemplateSubject());
      cs.setString(count++, newslettertemplate.getTemplateSenderName());
      // Start of the base-table update; the ninth value is the last-modified date and the tenth is
      // the template_code in the where clause.
      cs.setString(count++, newslettertemplate.getTemplateText());
      cs.setString(count++, newslettertemplate.getTemplateTextPreprocessed());
      cs.setString(count++, newslettertemplate.getTemplateStyles());
      cs.setInt(count++, newslettertemplate.getTemplateType());
      cs.setString(count++, newslettertemplate.getTemplateSubject());
      cs.setString(count++, newslettertemplate.getTemplateSenderName());
      cs.setString(count++, newslettertemplate.getTemplateSenderEmail());
      cs.setBoolean(count++, newslettertemplate.getTemplateActual());
      cs.setString(count++, current_date);
      cs.setString(count++, newslettertemplate.getTemplateCode());
      // Language-row update: four values, then template_code and language_id in the where clause,
      // so only the row for the caller's language changes and a missing row is not created.
      cs.setString(count++, newslettertemplate.getTemplateText());
      cs.setString(count++, newslettertemplate.getTemplateTextPreprocessed());
      cs.setString(count++, newslettertemplate.getTemplateSubject());
      cs.setString(count++, newslettertemplate.getTemplateSenderName());
      cs.setString(count++, newslettertemplate.getTemplateCode());
      cs.setString(count++, language_id);
      rs = cs.executeQuery();
      // Both branches end with SELECT 1, so uid becomes 1 whenever the batch runs through.
      if (rs.next()) {
        uid = rs.getInt(1);
      }

    } catch (SQLException ex) {
      // Only SQLException is caught here; any other exception, such as one raised by a getter call
      // on a null template, leaves the method.
      logger.error("NewsletterTemplateModelSQL.insert : " + ex.getMessage(), ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }

  /**
   * Overwrites the base row and the caller's language row for an existing template_code, taking
   * created_date and last_modified_date from the passed object rather than the clock. Returns 1
   * even when no row matches the code, since the trailing SELECT 1 runs regardless; -1 comes only
   * after a logged SQLException.
   */
  @Override
  public int updateByID(String language_id, NewsletterTemplate newslettertemplate) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;

    try {
      
      connection = SQLConnFactory.getConnection();
      cs = connection.prepareStatement("SET NOCOUNT ON ; "
              + "update newsletter_template set [template_text] = ? ,[template_text_preprocessed] = ? ,[template_styles] = ? ,[template_type] = ? ,[template_subject] = ? ,[template_sender_name] = ? ,[template_sender_email] = ? ,[template_actual] = ? ,[created_date] = ? ,[last_modified_date] = ? where template_code = ? ; "
              + "update newsletter_template_multi_language set [template_text] = ?,[template_text_preprocessed] = ?,[template_subject] = ?,[template_sender_name] = ? where template_code = ? and language_id = ? ; "
              + "SELECT 1 as result;"
      );

      // 17 placeholders: ten set values plus template_code for the base row, then four set values
      // plus template_code and language_id for the language row.
      int count = 1;

      cs.setString(count++, newslettertemplate.getTemplateText());
      cs.setString(count++, newslettertemplate.getTemplateTextPreprocessed());
      cs.setString(count++, newslettertemplate.getTemplateStyles());
      cs.setInt(count++, newslettertemplate.getTemplateType());
      cs.setString(count++, newslettertemplate.getTemplateSubject());
      cs.setString(count++, newslettertemplate.getTemplateSenderName());
      cs.setString(count++, newslettertemplate.getTemplateSenderEmail());
      cs.setBoolean(count++, newslettertemplate.getTemplateActual());
      cs.setString(count++, newslettertemplate.getCreatedDate());
      cs.setString(count++, newslettertemplate.getLastModifiedDate());
      cs.setString(count++, newslettertemplate.getTemplateCode());
      cs.setString(count++, newslettertemplate.getTemplateText());
      cs.setString(count++, newslettertemplate.getTemplateTextPreprocessed());
      cs.setString(count++, newslettertemplate.getTemplateSubject());
      cs.setString(count++, newslettertemplate.getTemplateSenderName());
      cs.setString(count++, newslettertemplate.getTemplateCode());
      cs.setString(count++, language_id);
      rs = cs.executeQuery();
      if (rs.next()) {
        uid = rs.getInt(1);
      }

    } catch (SQLException ex) {
      logger.error("NewsletterTemplateModelSQL.updateByID : " + ex.getMessage(), ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }

  /**
   * Removes a template's language rows first and then its base row, both matched on template_code,
   * so no language row is left holding a removed code. Returns 1 even if the code did not exist.
   */
  @Override
  public int deleteByID(String template_code) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
      connection = SQLConnFactory.getConnection();
      cs = connection.prepareStatement("SET NOCOUNT ON; "
              + "delete newsletter_template_multi_language "
              + "where [template_code] = ? ; "
              + "delete newsletter_template "
              + "where [template_code] = ? ; "
              + "SELECT 1 as result;"
      );

      // The same code fills both where clauses.
      cs.setString(1, template_code);
      cs.setString(2, template_code);
      // executeQuery works here because, under SET NOCOUNT ON, the two deletes report no counts
      // and the SELECT 1 is the first result.
      rs = cs.executeQuery();
      if (rs.next()) {
        uid = rs.getInt(1);
      }

    } catch (SQLException ex) {
      logger.error("NewsletterTemplateModelSQL.deleteByID : " + ex.getMessage(), ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }

  /**
   * Reads one template into the caller's object, taking translatable columns from the language_id
   * row when it holds a non-null value and from the base row otherwise. Returns 1 also when no row
   * matches, leaving the object untouched, so the return value alone does not tell a miss from a
   * hit; -1 comes after a logged exception.
   */
  @Override
  public int selectByID(String language_id, String template_code, NewsletterTemplate newslettertemplate) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
      try {
        connection = SQLConnFactory.getConnection();
        cs = connection.prepareStatement("SET NOCOUNT ON; "
                + "select n.template_code,  "
                + "isnull(n1.template_text,n.template_text ) as template_text,  "
                + "isnull(n1.template_text_preprocessed,n.template_text_preprocessed ) as template_text_preprocessed,  "
                + "n.template_styles,  "
                + "n.template_type,  "
                + "isnull(n1.template_subject,n.template_subject ) as template_subject,  "
                + "isnull(n1.template_sender_name,n.template_sender_name ) as template_sender_name,  "
                + "n.template_sender_email,  "
                + "n.template_actual,  "
                + "n.created_date,  "
                + "n.last_modified_date "
                + "from newsletter_template as n "
                + "left join newsletter_template_multi_language as n1 on n.template_code = n1.template_code and n1.language_id = ? "
                + "where n.[template_code] = ?"
        );

        // language_id goes into the join condition, not the where clause, so a template with no
        // row for that language is still returned with its base values.
        cs.setString(1, language_id);
        cs.setString(2, template_code);
        rs = cs.executeQuery();
        if (rs.next()) {
          newslettertemplate.setTemplateCode(rs.getString("template_code"));
          newslettertemplate.setTemplateText(rs.getString("template_text"));
          newslettertemplate.setTemplateTextPreprocessed(rs.getString("template_text_preprocessed"));
          newslettertemplate.setTemplateStyles(rs.getString("template_styles"));
          newslettertemplate.setTemplateType(rs.getInt("template_type"));
          newslettertemplate.setTemplateSubject(rs.getString("template_subject"));
          newslettertemplate.setTemplateSenderName(rs.getString("template_sender_name"));
          newslettertemplate.setTemplateSenderEmail(rs.getString("template_sender_email"));
          newslettertemplate.setTemplateActual(rs.getBoolean("template_actual"));
          newslettertemplate.setCreatedDate(rs.getString("created_date"));
          newslettertemplate.setLastModifiedDate(rs.getString("last_modified_date"));
        }
        // Set after the if, so a missing template and a found one both give 1.
        uid = 1;
      } catch (Exception ex) {
        logger.error("NewsletterTemplateModelSQL.selectByID : " + ex.getMessage(), ex);
      }
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }

  /**
   * Same lookup as selectByID, but it appends a new object to the list instead of filling one. At
   * most one object is added because only the first row is read, and the list is not cleared
   * first.
   */
  @Override
  public int selectListByID(String language_id, String template_code, List<NewsletterTemplate> list) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
      try {
        connection = SQLConnFactory.getConnection();
        cs = connection.prepareStatement("SET NOCOUNT ON; "
                + "select n.template_code,  "
                + "isnull(n1.template_text,n.template_text ) as template_text,  "
                + "isnull(n1.template_text_preprocessed,n.template_text_preprocessed ) as template_text_preprocessed,  "
                + "n.template_styles,  "
                + "n.template_type,  "
                + "isnull(n1.template_subject,n.template_subject ) as template_subject,  "
                + "isnull(n1.template_sender_name,n.template_sender_name ) as template_sender_name,  "
                + "n.template_sender_email,  "
                + "n.template_actual,  "
                + "n.created_date,  "
                + "n.last_modified_date "
                + "from newsletter_template as n "
                + "left join newsletter_template_multi_language as n1 on n.template_code = n1.template_code and n1.language_id = ? "
                + "where n.[template_code] = ?"
        );

        cs.setString(1, language_id);
        cs.setString(2, template_code);
        rs = cs.executeQuery();
        if (rs.next()) {
          NewsletterTemplate newslettertemplate = new NewsletterTemplate();
          newslettertemplate.setTemplateCode(rs.getString("template_code"));
          newslettertemplate.setTemplateText(rs.getString("template_text"));
          newslettertemplate.setTemplateTextPreprocessed(rs.getString("template_text_preprocessed"));
          newslettertemplate.setTemplateStyles(rs.getString("template_styles"));
          newslettertemplate.setTemplateType(rs.getInt("template_type"));
          newslettertemplate.setTemplateSubject(rs.getString("template_subject"));
          newslettertemplate.setTemplateSenderName(rs.getString("template_sender_name"));
          newslettertemplate.setTemplateSenderEmail(rs.getString("template_sender_email"));
          newslettertemplate.setTemplateActual(rs.getBoolean("template_actual"));
          newslettertemplate.setCreatedDate(rs.getString("created_date"));
          newslettertemplate.setLastModifiedDate(rs.getString("last_modified_date"));
          list.add(newslettertemplate);
        }
        uid = 1;
      } catch (Exception ex) {
        logger.error("NewsletterTemplateModelSQL.selectByID : " + ex.getMessage(), ex);
      }
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }

  /**
   * Lists all templates, or only those of one template type when obj has a type above zero, sorted
   * by template_subject and appended to the list without clearing it. A null obj, or a type of
   * zero or below, means no filter.
   */
  @Override
  public int selectAll(String language_id, NewsletterTemplate obj, List<NewsletterTemplate> listNewsletterTemplate) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
      try {

        StringBuffer sql = new StringBuffer();
        ArrayList parameter = new ArrayList();

        // The filter text and its values are collected separately, so the where keyword is added
        // only when at least one condition exists.
        if (obj != null) {
          if (obj.getTemplateType() > 0) {
            if (parameter.size() > 0) {
              sql.append(" and n.template_type = ? ");
              parameter.add(obj.getTemplateType());
            } else {
              sql.append(" n.template_type = ? ");
              parameter.add(obj.getTemplateType());
            }
          }
        }

        String sql1 = "";
        if (parameter.size() > 0) {
          sql1 = "where " + sql.toString();
        }

        connection = SQLConnFactory.getConnection();
        cs = connection.prepareStatement("SET NOCOUNT ON;  "
                + "select  "
                + "n.template_code,  "
                + "isnull(n1.template_text,n.template_text ) as template_text,  "
                + "isnull(n1.template_text_preprocessed,n.template_text_preprocessed ) as template_text_preprocessed,  "
                + "n.template_styles,  "
                + "n.template_type,  "
                + "isnull(n1.template_subject,n.template_subject ) as template_subject,  "
                + "isnull(n1.template_sender_name,n.template_sender_name ) as template_sender_name,  "
                + "n.template_sender_email,  "
                + "n.template_actual,  "
                + "n.created_date,  "
                + "n.last_modified_date  "
                + "from newsletter_template as n  "
                + "left join newsletter_template_multi_language as n1 on n.template_code = n1.template_code and n1.language_id = ?  "
                + sql1
                + " order by template_subject "
        );

        int count = 1;
        // language_id is always the first placeholder because the join comes before the where
        // clause; the filter values follow in the order their conditions were appended.
        cs.setString(count++, language_id);
        for (int i = 0; i < parameter.size(); i++) {
          // Filter values are bound as strings, so a template type of 3 is sent as "3".
          cs.setString(count++, parameter.get(i).toString());
        }

        rs = cs.executeQuery();
        while (rs.next()) {
          NewsletterTemplate newslettertemplate = new NewsletterTemplate();
          newslettertemplate.setTemplateCode(rs.getString("template_code"));
          newslettertemplate.setTemplateText(rs.getString("template_text"));
          newslettertemplate.setTemplateTextPreprocessed(rs.getString("template_text_preprocessed"));
          newslettertemplate.setTemplateStyles(rs.getString("template_styles"));
          newslettertemplate.setTemplateType(rs.getInt("template_type"));
          newslettertemplate.setTemplateSubject(rs.getString("template_subject"));
          newslettertemplate.setTemplateSenderName(rs.getString("template_sender_name"));
          newslettertemplate.setTemplateSenderEmail(rs.getString("template_sender_email"));
          newslettertemplate.setTemplateActual(rs.getBoolean("template_actual"));
          newslettertemplate.setCreatedDate(rs.getString("created_date"));
          newslettertemplate.setLastModifiedDate(rs.getString("last_modified_date"));
          listNewsletterTemplate.add(newslettertemplate);
        }
        uid = 1;
      } catch (Exception ex) {
        logger.error("NewsletterTemplateModelSQL.selectAll : " + ex.getMessage(), ex);
      }
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }

  /**
   * Returns one page of templates matching the optional filters in obj, ordered by subject with
   * the language fallback, and fills page with the total page and row counts for the same filters.
   * The batch holds two selects that each join the language row, so language_id and the filter
   * values are bound twice. A non-numeric page_size or page_index throws NumberFormatException,
   * which is caught and logged, leaving -1.
   */
  @Override
  public int selectAll(String language_id, NewsletterTemplate obj, String page_size, String page_index, List<NewsletterTemplate> list, PagingInfo page) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;

    int uid = -1;
    try {
      // Page bounds on the row number are exclusive at both ends: page_index 2 with page_size 10
      // gives Lower 10 and Upper 21, so rows 11 through 20 are kept; page_index 1 gives rows 1
      // through page_size.
      int Lower = (Integer.parseInt(page_index) - 1) * (Integer.parseInt(page_size));
      int Upper = (Integer.parseInt(page_index) * (Integer.parseInt(page_size))) + 1;

      String condition = "";
      ArrayList parameter = new ArrayList();
      if (obj != null) {

        if (obj.getTemplateType() > 0) {
          // The first condition gets a leading space and each later one " and ", so conditions
          // chain in the order type, code, subject, text.
          condition += parameter.size() > 0 ? " and " : " ";
          condition += " n.template_type = ? \n ";
          parameter.add(obj.getTemplateType());
        }

        // A null or empty search string adds no condition; a non-empty one matches anywhere in the
        // value.
        if (obj.getTemplateCode() != null && !obj.getTemplateCode().equals("")) {
          condition += parameter.size() > 0 ? " and " : " ";
          condition += " n.template_code like ? \n ";
          // Wrapped in % wildcards, so "news" matches any code that contains news.
          parameter.add("%" + obj.getTemplateCode() + "%");
        }

        if (obj.getTemplateSubject() != null && !obj.getTemplateSubject().equals("")) {
          condition += parameter.size() > 0 ? " and " : " ";
          // The subject and text filters test the language value with base fallback, the same
          // expression the returned row shows.
          condition += " isnull(n1.template_subject,n.template_subject) like ? \n ";
          parameter.add("%" + obj.getTemplateSubject() + "%");
        }

        if (obj.getTemplateText() != null && !obj.getTemplateText().equals("")) {
          condition += parameter.size() > 0 ? " and " : " ";
          condition += " isnull(n1.template_text,n.template_text) like ? \n ";
          parameter.add("%" + obj.getTemplateText() + "%");
        }

      }

      connection = SQLConnFactory.getConnection();
      // page_size is written into the count query as text, and the filter text appears in both
      // selects, so both carry the same placeholders. total_pages is the row count divided by
      // page_size, rounded up: 25 matching rows with page_size 10 give 3 pages.
      cs = connection.prepareStatement("SET NOCOUNT ON; \n "
              + " select t.* \n "
              + " from ( \n"
              + "     select \n"
              + "         ROW_NUMBER() OVER (ORDER BY isnull(n1.template_subject,n.template_subject) asc ) as stt, \n"
              + "         n.template_code, \n"
              + "         isnull(n1.template_text,n.template_text) as template_text, \n"
              + "         isnull(n1.template_text_preprocessed,n.template_text_preprocessed ) as template_text_preprocessed,\n "
              + "          n.template_styles, \n"
              + "         n.template_type, \n"
              + "         isnull(n1.template_subject,n.template_subject ) as template_subject, \n"
              + "         isnull(n1.template_sender_name,n.template_sender_name ) as template_sender_name, \n"
              + "         n.template_sender_email, \n"
              + "         n.template_actual, \n"
              + "         n.created_date,\n "
              + "          n.last_modified_date \n"
              + "     from newsletter_template as n \n"
              + "     left join newsletter_template_multi_language as n1 on n.template_code = n1.template_code and n1.language_id = ? \n"
              + " " + (condition.equals("") ? " " : "       where " + condition)
              + " \n"
              + " ) as t \n"
              + " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
              + "  select ceiling(cast(count(n.template_code) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(n.template_code) as total_rows \n "
              + " from  newsletter_template as n \n "
              + " left join newsletter_template_multi_language as n1 on n.template_code = n1.template_code and n1.language_id = ? \n "
              + " " + (condition.equals("") ? " " : " where " + condition) + " \n "
              + " "
      );

      // Bind order mirrors the batch: language_id and the filters for the paged select, then
      // language_id and the same filters again for the count select.
      int count = 1;
      cs.setString(count++, language_id);
      for (int i = 0; i < parameter.size(); i++) {
        cs.setString(count++, parameter.get(i).toString());
      }

      cs.setString(count++, language_id);
      for (int i = 0; i < parameter.size(); i++) {
        cs.setString(count++, parameter.get(i).toString());
      }

      // execute is used instead of executeQuery because the batch returns two result sets. SET
      // NOCOUNT ON makes the first result the page rows, so results is true when the batch runs.
      boolean results = cs.execute();
      if (results) {
        rs = cs.getResultSet();
        while (rs.next()) {
          NewsletterTemplate newslettertemplate = new NewsletterTemplate();
          newslettertemplate.setTemplateCode(rs.getString("template_code"));
          newslettertemplate.setTemplateText(rs.getString("template_text"));
          newslettertemplate.setTemplateTextPreprocessed(rs.getString("template_text_preprocessed"));
          newslettertemplate.setTemplateStyles(rs.getString("template_styles"));
          newslettertemplate.setTemplateType(rs.getInt("template_type"));
          newslettertemplate.setTemplateSubject(rs.getString("template_subject"));
          newslettertemplate.setTemplateSenderName(rs.getString("template_sender_name"));
          newslettertemplate.setTemplateSenderEmail(rs.getString("template_sender_email"));
          newslettertemplate.setTemplateActual(rs.getBoolean("template_actual"));
          newslettertemplate.setCreatedDate(rs.getString("created_date"));
          newslettertemplate.setLastModifiedDate(rs.getString("last_modified_date"));
          list.add(newslettertemplate);
        }
        // getMoreResults moves to the count result set and closes the page result set, so only the
        // last rs needs closing in finally.
        results = cs.getMoreResults();
        if (results) {
          rs = cs.getResultSet();
          if (rs.next()) {
            page.setTotalPage(rs.getInt("total_pages"));
            page.setTotalRow(rs.getInt("total_rows"));
          }
        }

        // Set only when the first result was a result set; the page counts stay unset if the
        // second result is missing.
        uid = 1;
      }

    } catch (Exception ex) {
      logger.error("NewsletterTemplateModelSQL.selectAll : " + ex.getMessage(), ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }

  /**
   * Lists templates of the given type with the language fallback, ordered by template_subject, and
   * appends them to the list. The type is bound as a string, and 1 is returned also when nothing
   * matches.
   */
  @Override
  public int selectAll(String language_id, String template_type, List<NewsletterTemplate> listNewsletterTemplate) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
      try {
        connection = SQLConnFactory.getConnection();
        cs = connection.prepareStatement("SET NOCOUNT ON; "
                + "select  "
                + "n.template_code,  "
                + "isnull(n1.template_text,n.template_text ) as template_text,  "
                + "isnull(n1.template_text_preprocessed,n.template_text_preprocessed ) as template_text_preprocessed,  "
                + "n.template_styles,  "
                + "n.template_type,  "
                + "isnull(n1.template_subject,n.template_subject ) as template_subject,  "
                + "isnull(n1.template_sender_name,n.template_sender_name ) as template_sender_name,  "
                + "n.template_sender_email,  "
                + "n.template_actual,  "
                + "n.created_date,  "
                + "n.last_modified_date "
                + "from  "
                + "newsletter_template as n "
                + "left join newsletter_template_multi_language as n1 on n.template_code = n1.template_code and n1.language_id = ? "
                + "where n.template_type = ? "
                + "order by template_subject "
        );

        cs.setString(1, language_id);
        cs.setString(2, template_type);
        rs = cs.executeQuery();
        while (rs.next()) {
          NewsletterTemplate newslettertemplate = new NewsletterTemplate();
          newslettertemplate.setTemplateCode(rs.getString("template_code"));
          newslettertemplate.setTemplateText(rs.getString("template_text"));
          newslettertemplate.setTemplateTextPreprocessed(rs.getString("template_text_preprocessed"));
          newslettertemplate.setTemplateStyles(rs.getString("template_styles"));
          newslettertemplate.setTemplateType(rs.getInt("template_type"));
          newslettertemplate.setTemplateSubject(rs.getString("template_subject"));
          newslettertemplate.setTemplateSenderName(rs.getString("template_sender_name"));
          newslettertemplate.setTemplateSenderEmail(rs.getString("template_sender_email"));
          newslettertemplate.setTemplateActual(rs.getBoolean("template_actual"));
          newslettertemplate.setCreatedDate(rs.getString("created_date"));
          newslettertemplate.setLastModifiedDate(rs.getString("last_modified_date"));
          listNewsletterTemplate.add(newslettertemplate);
        }
        // Reached after all rows are read, so an empty list still gives 1; -1 comes only after a
        // logged exception.
        uid = 1;
      } catch (Exception ex) {
        logger.error("NewsletterTemplateModelSQL.selectAll : " + ex.getMessage(), ex);
      }
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }
}
