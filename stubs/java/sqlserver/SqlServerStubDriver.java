/*
 * Stand-in for Microsoft SQL Server and its JDBC driver, for tests and for running the service on a machine
 * without SQL Server. A URL "jdbc:sqlserver-stub:<h2 database>" (e.g. "jdbc:sqlserver-stub:mem:wahsis") opens an
 * H2 database in MSSQLServer mode, in which each SQL Server database is a schema of its name: the last name of the
 * URL ("wahsis") is the connection's own database, created with the tables of schema.sql on first open, and
 * sp_created_company_database creates the others. Every T-SQL batch the service sends is run by Batch. Not part of
 * the product: the main code talks to a real SQL Server.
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
			+ ";IGNORECASE=TRUE;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1";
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
		String database = url.replaceAll(".*[:/\\\\]", "");
		prepare(h2_url, h2, database);
		h2.setSchema(database);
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

	/** On the first open of the H2 database: the list of databases (sys.databases) and the URL's own database. */
	private static synchronized void prepare(String h2_url, Connection h2, String database) throws SQLException {
		if (!prepared.add(h2_url)) {
			return;
		}
		try (Statement statement = h2.createStatement()) {
			for (String sql : Procedures.DATABASES) {
				statement.execute(sql);
			}
		}
		createDatabase(h2, database);
	}

	/**
	 * Creates the database where there is none of that name: an H2 schema with the tables of schema.sql and the
	 * functions of Procedures.
	 */
	static synchronized void createDatabase(Connection h2, String database) throws SQLException {
		String current = h2.getSchema();
		try (Statement statement = h2.createStatement()) {
			statement.execute("create schema if not exists \"" + database + "\"");
			h2.setSchema(database);
			ResultSet rs = statement.executeQuery("select count(*) from information_schema.tables where table_schema = '"
					+ database.replace("'", "''") + "'");
			rs.next();
			if (rs.getInt(1) == 0) {
				// rowversion: a number of the database, larger on each insert and update of a row
				statement.execute("create sequence rowversion_sequence");
				try (InputStream in = SqlServerStubDriver.class.getResourceAsStream("/schema.sql")) {
					for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
						if (!sql.isBlank()) {
							statement.execute(sql.replaceAll("(?i)\\browversion\\b",
									"bigint default next value for rowversion_sequence on update next value for rowversion_sequence"));
						}
					}
				} catch (IOException ex) {
					throw new SQLException("schema.sql: " + ex.getMessage(), ex);
				}
			}
			for (String function : Procedures.FUNCTIONS) {
				statement.execute("CREATE ALIAS IF NOT EXISTS " + function + " FOR \"" + Procedures.class.getName() + "." + function + "\"");
			}
		} finally {
			h2.setSchema(current);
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
