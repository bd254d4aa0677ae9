/*
 * Resolves and opens the connection to a company's own database. One query against the main
 * database through SQLConnFactory picks the server detail, whose address, port and database name
 * are substituted into the partner_url template from Config. Every call to getDatabaseName or
 * getMasterConnection repeats that lookup, since nothing is cached. Callers own the connection
 * they get back and can close it through the safeClose helpers, which pass straight on to
 * SQLConnFactory.
 */
package com.zalsalix.database_service;

import com.zalsalix.common.Config;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Connections to a company's own database, on the cluster server detail assigned to the company
 * (cluster_server_database_config), or on the default one (is_default) where it has none.
 */
public class PartnerConnFactory {
	private static final Logger logger = Logger.getLogger(PartnerConnFactory.class);

	/** ip_address, port_number, database_name, user_name, password of the company's server; null where none. */
	private static String[] getServerDetail(String company_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		String[] detail = null;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				// The left join keeps every detail row but marks the one configured for this
				// company. The where clause drops rows that are neither that nor a default, and
				// the order by puts the company's own row first, so top 1 takes it and otherwise
				// falls back to a default. Example: with configured detail 7 and default detail 1,
				// both pass and 7 wins. With no config, only 1 remains. With neither, no row comes
				// back and null is returned.
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ " select top 1 d.[ip_address] ,d.[port_number] ,d.[database_name] ,d.[user_name] ,d.[password] "
						+ " from cluster_server_detail as d "
						+ " left join cluster_server_database_config as c on c.cluster_server_detail_id = d.cluster_server_detail_id and c.company_id = ? "
						+ " where c.company_id is not null or d.is_default = 1 "
						+ " order by case when c.company_id is null then 1 else 0 end ;");
				cs.setString(1, company_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					// Positions follow the select list: 0 ip_address, 1 port_number, 2
					// database_name, 3 user_name, 4 password.
					detail = new String[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4),
							rs.getString(5) };
				}
			}
		} catch (SQLException ex) {
			logger.error("PartnerConnFactory.getServerDetail : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return detail;
	}

	public static String getDatabaseName(String company_id) {
		String[] detail = getServerDetail(company_id);
		// Returns an empty string, not null, when no server is found or the lookup fails.
		return detail == null ? "" : detail[2];
	}

	public static Connection getMasterConnection(String company_id) {
		String[] detail = getServerDetail(company_id);
		if (detail == null) {
			logger.error("PartnerConnFactory.getMasterConnection : no database server for company " + company_id);
			return null;
		}
		// Each placeholder in the template is replaced literally. A null address, port or database
		// name from the row makes replace throw NullPointerException, which is not caught here.
		String url = Config.getConfigParam("database", "partner_url").replace("{ip_address}", detail[0])
				.replace("{port_number}", detail[1]).replace("{database_name}", detail[2]);
		// The user name and password come from the chosen row, not from Config.
		return SQLConnFactory.getConnection(url, detail[3], detail[4]);
	}

	public static void safeClose(Connection connection) {
		SQLConnFactory.safeClose(connection);
	}

	public static void safeClose(PreparedStatement statement) {
		SQLConnFactory.safeClose(statement);
	}

	public static void safeClose(ResultSet rs) {
		SQLConnFactory.safeClose(rs);
	}
}
