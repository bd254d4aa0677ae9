/*
 * Part of the SQL Server stand-in (see SqlServerStubDriver): what the SQL Server database holds besides its
 * tables. A stored procedure is a public static method of this class named as the procedure, taking the H2
 * connection and the procedure's arguments in order, doing the procedure's work with SQL on the same database and
 * returning its result sets in order. The table-valued functions are H2 functions (FUNCTIONS), with column VALUE.
 */
package sqlserver;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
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
}
