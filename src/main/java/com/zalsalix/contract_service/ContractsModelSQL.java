/*
 * Stores and reads contract rows in a SQL Server table through one shared instance obtained from
 * getInstance. Each method opens its own connection from SQLConnFactory and runs one prepared
 * batch that starts with SET NOCOUNT ON, so the first result the driver sees is a result set
 * rather than an update count. In finally it closes the result set, then the statement, then the
 * connection. Methods return an int status, with -1 when an exception is caught, and write row
 * data into caller-supplied Contracts objects, lists and PagingInfo. Insert derives a contract
 * number before writing, and the search builds its WHERE clause from the non-empty fields of a
 * filter object.
 */
package com.zalsalix.contract_service;

import com.zalsalix.common.CommonService;
import com.zalsalix.common.PagingInfo;
import com.zalsalix.common.SQLCommon;
import com.zalsalix.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ContractsModelSQL implements ContractsModel {

	private static ContractsModelSQL _instance = null;
	/**
	 * Guards construction so that threads racing on the first getInstance call build the instance
	 * once.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Checks for an instance without locking, then checks again under createLock_ because another
	 * thread may have created it while this one waited for the lock.
	 */
	public static ContractsModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ContractsModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Assigns a contract number, writes it back into the passed object, inserts the row and
	 * returns the new identity value, or -1 if no number was produced or any exception was caught.
	 */
	@Override
	public int insert(Contracts contracts) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			// The prefix is HD/ joined to the string getCurrentYears returns for the effective
			// date of the contract's create date; SQLCommon returns the number for that prefix,
			// given the contracts table and its contract_no column.
			Date date = CommonService.getEffectiveDate(contracts.getCreateDate());
			String years = CommonService.getCurrentYears(date);
			String refix = "HD/" + years;
			String contract_no = SQLCommon.getInstance().getCreatedContractNo("contracts", "contract_no", refix);
			// A null or empty number skips the insert, so no connection is opened and -1 is
			// returned.
			if (contract_no != null && !contract_no.equals("")) {
				contracts.setContractNo(contract_no);
				connection = SQLConnFactory.getConnection();
				// SCOPE_IDENTITY gives the identity generated by this insert in the same scope, so
				// the trailing SELECT yields the new row's id as the result set that executeQuery
				// reads.
				cs = connection.prepareStatement(
						"SET NOCOUNT ON;  insert into contracts( [contract_no] ,[attach_file] ,[create_date] ,[from_date] ,[to_date] ,[days_extend] ,[note] ,[create_by] ,[wahsis_signed_name] ,[wahsis_signed_position] ,[wahsis_signed_nationality] ,[company_id] ,[company_signed_name] ,[company_signed_position] ,[company_signed_nationality] ,[status])  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
				// Bind order must follow the column list above: sixteen placeholders, contract
				// number first and status last.
				int count = 1;
				cs.setString(count++, contracts.getContractNo());
				cs.setString(count++, contracts.getAttachFile());
				cs.setString(count++, contracts.getCreateDate());
				cs.setString(count++, contracts.getFromDate());
				cs.setString(count++, contracts.getToDate());
				cs.setInt(count++, contracts.getDaysExtend());
				cs.setString(count++, contracts.getNote());
				cs.setLong(count++, contracts.getCreateBy());
				cs.setString(count++, contracts.getWahsisSignedName());
				cs.setString(count++, contracts.getWahsisSignedPosition());
				cs.setString(count++, contracts.getWahsisSignedNationality());
				cs.setLong(count++, contracts.getCompanyId());
				cs.setString(count++, contracts.getCompanySignedName());
				cs.setString(count++, contracts.getCompanySignedPosition());
				cs.setString(count++, contracts.getCompanySignedNationality());
				cs.setInt(count++, contracts.getStatus());
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (Exception ex) {
			// Any exception, including one from the number lookup, is logged and leaves uid at -1.
			logger.error("ContractsModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Overwrites all sixteen data columns of the row whose contract_id matches, contract_no
	 * included, and returns 1 from the trailing SELECT once the batch runs, whether or not a row
	 * matched. Only SQLException is caught, so other exceptions reach the caller.
	 */
	@Override
	public int updateByID(Contracts contracts) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement(
					"SET NOCOUNT ON ; update contracts set [contract_no] = ? ,[attach_file] = ? ,[create_date] = ? ,[from_date] = ? ,[to_date] = ? ,[days_extend] = ? ,[note] = ? ,[create_by] = ? ,[wahsis_signed_name] = ? ,[wahsis_signed_position] = ? ,[wahsis_signed_nationality] = ? ,[company_id] = ? ,[company_signed_name] = ? ,[company_signed_position] = ? ,[company_signed_nationality] = ? ,[status] = ? where contract_id = ? ; SELECT 1 as result;");
			int count = 1;
			cs.setString(count++, contracts.getContractNo());
			cs.setString(count++, contracts.getAttachFile());
			cs.setString(count++, contracts.getCreateDate());
			cs.setString(count++, contracts.getFromDate());
			cs.setString(count++, contracts.getToDate());
			cs.setInt(count++, contracts.getDaysExtend());
			cs.setString(count++, contracts.getNote());
			cs.setLong(count++, contracts.getCreateBy());
			cs.setString(count++, contracts.getWahsisSignedName());
			cs.setString(count++, contracts.getWahsisSignedPosition());
			cs.setString(count++, contracts.getWahsisSignedNationality());
			cs.setLong(count++, contracts.getCompanyId());
			cs.setString(count++, contracts.getCompanySignedName());
			cs.setString(count++, contracts.getCompanySignedPosition());
			cs.setString(count++, contracts.getCompanySignedNationality());
			cs.setInt(count++, contracts.getStatus());
			// The seventeenth placeholder is the WHERE key, so it is bound after every SET value.
			cs.setLong(count++, contracts.getContractId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ContractsModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Returns 1 from SELECT 1 whenever the statement runs, even when no row had that id; -1 only
	 * after a SQLException.
	 */
	@Override
	public int deleteByID(String contract_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON; delete contracts where [contract_id] = ? ; SELECT 1 as result;");
			cs.setString(1, contract_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ContractsModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Copies the matching row into the caller's Contracts object and returns 1; when no row has
	 * that id the object is left as it was and -1 is returned.
	 */
	@Override
	public int selectByID(String contract_id, Contracts contracts) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from contracts where [contract_id] = ?");
			cs.setString(1, contract_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				contracts.setContractId(rs.getLong("contract_id"));
				contracts.setContractNo(rs.getString("contract_no"));
				contracts.setAttachFile(rs.getString("attach_file"));
				contracts.setCreateDate(rs.getString("create_date"));
				contracts.setFromDate(rs.getString("from_date"));
				contracts.setToDate(rs.getString("to_date"));
				contracts.setDaysExtend(rs.getInt("days_extend"));
				contracts.setNote(rs.getString("note"));
				contracts.setCreateBy(rs.getLong("create_by"));
				contracts.setWahsisSignedName(rs.getString("wahsis_signed_name"));
				contracts.setWahsisSignedPosition(rs.getString("wahsis_signed_position"));
				contracts.setWahsisSignedNationality(rs.getString("wahsis_signed_nationality"));
				contracts.setCompanyId(rs.getLong("company_id"));
				contracts.setCompanySignedName(rs.getString("company_signed_name"));
				contracts.setCompanySignedPosition(rs.getString("company_signed_position"));
				contracts.setCompanySignedNationality(rs.getString("company_signed_nationality"));
				contracts.setStatus(rs.getInt("status"));
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ContractsModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;

	}

	/**
	 * Appends every contract of the company to listContracts in contract_id order and returns 1
	 * even when nothing was added; after a caught exception it returns -1 and rows already read
	 * stay in the list.
	 */
	@Override
	public int selectAll(String company_id, Contracts obj, List<Contracts> listContracts) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from  contracts where company_id = ? order by contract_id asc ;");
			cs.setString(1, company_id);
			rs = cs.executeQuery();
			while (rs.next()) {
				Contracts contracts = new Contracts();
				contracts.setContractId(rs.getLong("contract_id"));
				contracts.setContractNo(rs.getString("contract_no"));
				contracts.setAttachFile(rs.getString("attach_file"));
				contracts.setCreateDate(rs.getString("create_date"));
				contracts.setFromDate(rs.getString("from_date"));
				contracts.setToDate(rs.getString("to_date"));
				contracts.setDaysExtend(rs.getInt("days_extend"));
				contracts.setNote(rs.getString("note"));
				contracts.setCreateBy(rs.getLong("create_by"));
				contracts.setWahsisSignedName(rs.getString("wahsis_signed_name"));
				contracts.setWahsisSignedPosition(rs.getString("wahsis_signed_position"));
				contracts.setWahsisSignedNationality(rs.getString("wahsis_signed_nationality"));
				contracts.setCompanyId(rs.getLong("company_id"));
				contracts.setCompanySignedName(rs.getString("company_signed_name"));
				contracts.setCompanySignedPosition(rs.getString("company_signed_position"));
				contracts.setCompanySignedNationality(rs.getString("company_signed_nationality"));
				contracts.setStatus(rs.getInt("status"));
				listContracts.add(contracts);
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("ContractsModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;

	}

	/**
	 * Fills listContracts with one page of matching contracts and sets total pages and rows on
	 * page, returning 1 when the first result is a result set. A NumberFormatException from the
	 * parse steps is not a SQLException, so it escapes this method instead of giving -1.
	 */
	@Override
	public int selectSearchAll(String company_id, Contracts obj, String page_size, String page_index, List<Contracts> listContracts, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Bounds are exclusive row numbers: page_size 10 and page_index 3 give Lower 20 and
			// Upper 31, selecting rows 21 to 30; page_index 1 gives 0 and 11, rows 1 to 10.
			int pageSize = Integer.parseInt(page_size);
			int Lower = (Integer.parseInt(page_index) - 1) * pageSize;
			int Upper = (Integer.parseInt(page_index) * pageSize) + 1;
			// A non-empty company_id that is not numeric throws here, before any connection is
			// opened.
			if (company_id != null && !company_id.equals("")) {
				Long.parseLong(company_id);
			}

			// Each non-empty filter field appends one clause to condition and one value to
			// parameter in the same order, so the nth placeholder matches the nth value.
			String condition = "";
			ArrayList parameter = new ArrayList();
			if (obj != null) {
				if (obj.getContractNo() != null && !obj.getContractNo().equals("")) {
					// The size check gives only the first clause no leading and, whichever field
					// it comes from.
					condition += parameter.size() > 0 ? " and c.contract_no like ? " : " c.contract_no like ? ";
					parameter.add("%" + obj.getContractNo() + "%");
				}
				// Create date and to date form an inclusive range on create_date; appending
				// 23:59:59.999 to the upper bound makes a date with no time cover that whole day.
				if (obj.getCreateDate() != null && !obj.getCreateDate().equals("")) {
					condition += parameter.size() > 0 ? " and c.create_date >= ? " : " c.create_date >= ? ";
					parameter.add(obj.getCreateDate());
				}
				if (obj.getToDate() != null && !obj.getToDate().equals("")) {
					condition += parameter.size() > 0 ? " and c.create_date <= ? " : " c.create_date <= ? ";
					parameter.add(obj.getToDate() + " 23:59:59.999");
				}
				// Numeric filters for create_by and company_id apply only when positive, so 0
				// means no filter.
				if (obj.getCreateBy() > 0) {
					condition += parameter.size() > 0 ? " and c.create_by = ? " : " c.create_by = ? ";
					parameter.add(obj.getCreateBy());
				}
				if (obj.getWahsisSignedName() != null && !obj.getWahsisSignedName().equals("")) {
					condition += parameter.size() > 0 ? " and c.wahsis_signed_name like ? " : " c.wahsis_signed_name like ? ";
					parameter.add("%" + obj.getWahsisSignedName() + "%");
				}
				if (obj.getWahsisSignedPosition() != null && !obj.getWahsisSignedPosition().equals("")) {
					condition += parameter.size() > 0 ? " and c.wahsis_signed_position like ? " : " c.wahsis_signed_position like ? ";
					parameter.add("%" + obj.getWahsisSignedPosition() + "%");
				}
				if (obj.getWahsisSignedNationality() != null && !obj.getWahsisSignedNationality().equals("")) {
					condition += parameter.size() > 0 ? " and c.wahsis_signed_nationality like ? " : " c.wahsis_signed_nationality like ? ";
					parameter.add("%" + obj.getWahsisSignedNationality() + "%");
				}
				if (obj.getCompanySignedName() != null && !obj.getCompanySignedName().equals("")) {
					condition += parameter.size() > 0 ? " and c.company_signed_name like ? " : " c.company_signed_name like ? ";
					parameter.add("%" + obj.getCompanySignedName() + "%");
				}
				if (obj.getCompanySignedPosition() != null && !obj.getCompanySignedPosition().equals("")) {
					condition += parameter.size() > 0 ? " and c.company_signed_position like ? " : " c.company_signed_position like ? ";
					parameter.add("%" + obj.getCompanySignedPosition() + "%");
				}
				if (obj.getCompanySignedNationality() != null && !obj.getCompanySignedNationality().equals("")) {
					condition += parameter.size() > 0 ? " and c.company_signed_nationality like ? " : " c.company_signed_nationality like ? ";
					parameter.add("%" + obj.getCompanySignedNationality() + "%");
				}
				if (obj.getCompanyId() > 0) {
					condition += parameter.size() > 0 ? " and c.company_id = ? " : " c.company_id = ? ";
					parameter.add(obj.getCompanyId());
				}
				// Status uses >= 0, so 0 is a real filter value and a caller must set a negative
				// status to match every status.
				if (obj.getStatus() >= 0) {
					condition += parameter.size() > 0 ? " and c.status = ? " : " c.status = ? ";
					parameter.add(obj.getStatus());
				}
			}

			connection = SQLConnFactory.getConnection();
			// The batch returns two result sets: the page, numbered by ROW_NUMBER over company_id
			// ascending then contract_no descending, and a count row where total_pages is rows
			// divided by page size rounded up, e.g. 25 rows at size 10 gives 3. Lower, Upper and
			// pageSize are ints joined into the text, while filter values stay placeholders.
			cs = connection.prepareStatement("SET NOCOUNT ON;  select t.*  from (      select          ROW_NUMBER() OVER (ORDER BY c.company_id asc, c.[contract_no] desc ) as stt,          c.*      from  "
					+ "contracts as c " + (condition.equals("") ? " " : "     where " + condition) + " ) as t  where  t.stt > " + String.valueOf(Lower) + " and t.stt < "
					+ String.valueOf(Upper) + ";  select ceiling(cast(count(c.contract_id) AS DECIMAL(18,2))/cast(" + String.valueOf(pageSize) + " AS DECIMAL(18,2))) as  total_pages,count(c.contract_id) as total_rows  from "
					+ CommonService.getTableName(company_id, "contracts") + " as c " + (condition.equals("") ? " " : " where " + condition) + "");

			// the same parameters are bound once for the page query and once for the count query
			int count = 1;
			// Every value, numeric ones included, is bound with setString.
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}

			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			// execute returns true when the first result is a result set, which with NOCOUNT on is
			// the page query; otherwise uid stays -1.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					Contracts contracts = new Contracts();
					contracts.setContractId(rs.getLong("contract_id"));
					contracts.setContractNo(rs.getString("contract_no"));
					contracts.setAttachFile(rs.getString("attach_file"));
					contracts.setCreateDate(rs.getString("create_date"));
					contracts.setFromDate(rs.getString("from_date"));
					contracts.setToDate(rs.getString("to_date"));
					contracts.setDaysExtend(rs.getInt("days_extend"));
					contracts.setNote(rs.getString("note"));
					contracts.setCreateBy(rs.getLong("create_by"));
					contracts.setWahsisSignedName(rs.getString("wahsis_signed_name"));
					contracts.setWahsisSignedPosition(rs.getString("wahsis_signed_position"));
					contracts.setWahsisSignedNationality(rs.getString("wahsis_signed_nationality"));
					contracts.setCompanyId(rs.getLong("company_id"));
					contracts.setCompanySignedName(rs.getString("company_signed_name"));
					contracts.setCompanySignedPosition(rs.getString("company_signed_position"));
					contracts.setCompanySignedNationality(rs.getString("company_signed_nationality"));
					contracts.setStatus(rs.getInt("status"));
					listContracts.add(contracts);

				}
				// Moves to the count query's result set; if none comes back, page keeps its
				// earlier totals but uid is still set to 1.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					if (rs.next()) {

						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));

					}

				}
				uid = 1;
			}
		} catch (SQLException ex) {
			logger.error("ContractsModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

}
