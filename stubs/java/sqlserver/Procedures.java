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
