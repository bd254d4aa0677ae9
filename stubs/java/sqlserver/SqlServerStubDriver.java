/*
 * Stand-in for Microsoft SQL Server and its JDBC driver, for tests and for running the service on a machine
 * without SQL Server. A URL "jdbc:sqlserver-stub:<h2 database>" (e.g. "jdbc:sqlserver-stub:mem:wahsis") opens an
 * H2 database in MSSQLServer mode, with the tables of schema.sql created on first open, and every T-SQL batch the
 * service sends is run by Batch. Not part of the product: the main code talks to a real SQL Server.
 */
package sqlserver;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

public final class SqlServerStubDriver implements Driver {
	private static final String PREFIX = "jdbc:sqlserver-stub:";
	private static final String H2_SETTINGS = ";MODE=MSSQLServer;DATABASE_TO_LOWER=TRUE;CASE_INSENSITIVE_IDENTIFIERS=TRUE"
			+ ";IGNORECASE=TRUE;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1;INIT=CREATE SCHEMA IF NOT EXISTS dbo\\;SET SCHEMA dbo";
	private static final Set<String> prepared = new HashSet<>();

	static {
		try {
			DriverManager.registerDriver(new SqlServerStubDriver());
		} catch (SQLException ex) {
			throw new ExceptionInInitializerError(ex);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String h2_url = "jdbc:h2:" + url.substring(PREFIX.length()) + H2_SETTINGS;
		Properties h2_info = new Properties();
		h2_info.setProperty("user", "sa");
		h2_info.setProperty("password", "");
		Connection h2 = new org.h2.Driver().connect(h2_url, h2_info);
		prepare(h2_url, h2);
		return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
				(proxy, method, args) -> {
					if (method.getName().equals("prepareStatement") || method.getName().equals("prepareCall")) {
						return Batch.prepare(h2, (Connection) proxy, (String) args[0]);
					}
					try {
						return method.invoke(h2, args);
					} catch (InvocationTargetException ex) {
						throw ex.getCause();
					}
				});
	}

	/** Creates the tables of schema.sql and the functions of Procedures in a database that has none yet. */
	private static synchronized void prepare(String h2_url, Connection h2) throws SQLException {
		if (!prepared.add(h2_url)) {
			return;
		}
		try (Statement statement = h2.createStatement()) {
			ResultSet rs = statement.executeQuery("select count(*) from information_schema.tables where table_schema = 'dbo'");
			rs.next();
			if (rs.getInt(1) == 0) {
				// rowversion: a number of the database, larger on each insert and update of a row
				statement.execute("create sequence dbo.rowversion_sequence");
				statement.execute("create domain dbo.rowversion as bigint default next value for dbo.rowversion_sequence"
						+ " on update next value for dbo.rowversion_sequence");
				try (InputStream in = SqlServerStubDriver.class.getResourceAsStream("/schema.sql")) {
					for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
						if (!sql.isBlank()) {
							statement.execute(sql);
						}
					}
				} catch (IOException ex) {
					throw new SQLException("schema.sql: " + ex.getMessage(), ex);
				}
			}
			for (String sql : Procedures.DATABASES) {
				statement.execute(sql);
			}
			for (String function : Procedures.FUNCTIONS) {
				statement.execute("CREATE ALIAS IF NOT EXISTS dbo." + function + " FOR \"" + Procedures.class.getName() + "." + function + "\"");
			}
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() {
		return Logger.getLogger("sqlserver");
	}
}
