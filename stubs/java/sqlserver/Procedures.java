/*
 * Part of the SQL Server stand-in (see SqlServerStubDriver): what the SQL Server database holds besides its
 * tables. A stored procedure is a public static method of this class named as the procedure, taking the H2
 * connection and the procedure's arguments in order, doing the procedure's work with SQL on the same database and
 * returning its result sets in order. The table-valued functions are H2 functions (FUNCTIONS), with column VALUE.
 */
package sqlserver;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import org.h2.tools.SimpleResultSet;

public final class Procedures {
	static final List<String> FUNCTIONS = List.of("string_split_table", "integer_split_table");

	static List<ResultSet> call(String name, Connection h2, Object[] args) throws SQLException {
		try {
			@SuppressWarnings("unchecked")
			List<ResultSet> results = (List<ResultSet>) Procedures.class.getMethod(name, Connection.class, Object[].class)
					.invoke(null, h2, args);
			return results;
		} catch (NoSuchMethodException ex) {
			throw new SQLException("Could not find stored procedure '" + name + "'.");
		} catch (IllegalAccessException ex) {
			throw new SQLException(ex);
		} catch (InvocationTargetException ex) {
			throw ex.getCause() instanceof SQLException ? (SQLException) ex.getCause() : new SQLException(ex.getCause());
		}
	}

	/** dbo.string_split_table(list, separator): the pieces of the list, one row each. */
	public static ResultSet string_split_table(String list, String separator) {
		return split(list, separator, Types.VARCHAR);
	}

	/** dbo.integer_split_table(list, separator): the numbers of the list, one row each. */
	public static ResultSet integer_split_table(String list, String separator) {
		return split(list, separator, Types.BIGINT);
	}

	private static ResultSet split(String list, String separator, int type) {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("VALUE", type, 1024, 0);
		if (list != null && separator != null && !separator.isEmpty()) {
			for (String piece : list.split(java.util.regex.Pattern.quote(separator))) {
				if (!piece.isBlank()) {
					rs.addRow(type == Types.BIGINT ? (Object) Long.valueOf(piece.trim()) : piece.trim());
				}
			}
		}
		return rs;
	}

	/**
	 * sp_exchange_rate_get_exchange(base_currency, base_amount, currency_code, branch_id): base_amount of
	 * base_currency in currency_code, at the latest rate in effect now, from the branch's own rates or from the
	 * default rates (branch 0) where the branch has none. A row reads: base_rate of base_currency = rate of
	 * currency_code. The row stored in that direction is used (effective_date, exchange_id), else the row stored the
	 * other way round (effective_date_temp, exchange_id_temp). err is 0, or -2 where neither exists.
	 */
	public static List<ResultSet> sp_exchange_rate_get_exchange(Connection h2, Object[] args) throws SQLException {
		String base_currency = (String) args[0];
		double base_amount = ((Number) args[1]).doubleValue();
		String currency_code = (String) args[2];
		Object branch_id = args[3];
		try (PreparedStatement ps = h2.prepareStatement("select count(*) from exchange_rate where branch_id = ?")) {
			ps.setObject(1, branch_id);
			ResultSet rs = ps.executeQuery();
			rs.next();
			branch_id = rs.getInt(1) > 0 ? branch_id : 0;
		}
		SimpleResultSet result = new SimpleResultSet();
		result.addColumn("err", Types.INTEGER, 10, 0);
		result.addColumn("result", Types.DOUBLE, 17, 0);
		result.addColumn("effective_date", Types.VARCHAR, 30, 0);
		result.addColumn("exchange_id", Types.BIGINT, 19, 0);
		result.addColumn("effective_date_temp", Types.VARCHAR, 30, 0);
		result.addColumn("exchange_id_temp", Types.BIGINT, 19, 0);
		Object[] row = { -2, 0.0, null, null, null, null };
		String latest = "select top 1 exchange_id, exchange_date, base_rate, rate from exchange_rate where branch_id = ?"
				+ " and base_currency = ? and currency_code = ? and exchange_date <= current_timestamp"
				+ " order by exchange_date desc, exchange_id desc";
		for (int direction = 1; direction >= 0; direction--) {
			try (PreparedStatement ps = h2.prepareStatement(latest)) {
				ps.setObject(1, branch_id);
				ps.setString(2, direction == 1 ? base_currency : currency_code);
				ps.setString(3, direction == 1 ? currency_code : base_currency);
				ResultSet rs = ps.executeQuery();
				if (rs.next()) {
					row[direction == 1 ? 2 : 4] = rs.getString("exchange_date");
					row[direction == 1 ? 3 : 5] = rs.getLong("exchange_id");
					if ((Integer) row[0] != 0) {
						row[0] = 0;
						row[1] = direction == 1 ? base_amount * rs.getDouble("rate") / rs.getDouble("base_rate")
								: base_amount * rs.getDouble("base_rate") / rs.getDouble("rate");
					}
				}
			}
		}
		result.addRow(row);
		return List.of(result);
	}

	/**
	 * sp_master_data_check_valid_delete(group_id, master_data_id): 1 where the master data of that group may be
	 * deleted, -2 where other master data hang under it (their freefield1 or parent_id names it).
	 */
	public static List<ResultSet> sp_master_data_check_valid_delete(Connection h2, Object[] args) throws SQLException {
		PreparedStatement ps = h2.prepareStatement("select case when exists(select * from master_data c"
				+ " where (c.freefield1 = ? or c.parent_id = ?) and exists(select * from master_data p"
				+ " where p.master_data_id = ? and p.group_id = ?)) then -2 else 1 end as result");
		ps.setObject(1, args[1]);
		ps.setObject(2, args[1]);
		ps.setObject(3, args[1]);
		ps.setObject(4, args[0]);
		return List.of(ps.executeQuery());
	}

	/**
	 * sp_report_cluster_server_companies page_size, page_index, cluster_server_id: a report of the servers of a
	 * cluster server with the number of companies assigned to each (a page of them, by server name), then
	 * total_pages and total_rows.
	 */
	public static List<ResultSet> sp_report_cluster_server_companies(Connection h2, Object[] args) throws SQLException {
		String rows = " from cluster_server_detail d left join cluster_server_database_config c"
				+ " on c.cluster_server_detail_id = d.cluster_server_detail_id where d.cluster_server_id = ?"
				+ " group by d.cluster_server_detail_id, d.server_name, d.ip_address, d.database_name";
		int page_size = ((Number) args[0]).intValue();
		int page_index = ((Number) args[1]).intValue();
		PreparedStatement page = h2.prepareStatement("select t.server_name, t.ip_address, t.database_name, t.company_count"
				+ " from (select row_number() over (order by d.server_name) as stt, d.server_name, d.ip_address,"
				+ " d.database_name, count(c.company_id) as company_count" + rows + ") t"
				+ " where t.stt > ? and t.stt <= ? order by t.stt");
		page.setObject(1, args[2]);
		page.setInt(2, (page_index - 1) * page_size);
		page.setInt(3, page_index * page_size);
		PreparedStatement total = h2.prepareStatement("select cast(ceiling(count(*) * 1.0 / ?) as int) as total_pages,"
				+ " count(*) as total_rows from (select d.cluster_server_detail_id" + rows + ") t");
		total.setInt(1, page_size);
		total.setObject(2, args[2]);
		return List.of(page.executeQuery(), total.executeQuery());
	}
}
