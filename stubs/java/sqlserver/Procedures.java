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
import java.util.ArrayList;
import java.util.Arrays;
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

	// ---- customers ----

	private static String text(Object value) {
		return value == null ? "" : value.toString().trim();
	}

	private static long number(Object value) {
		String text = text(value);
		return text.isEmpty() ? 0 : (long) Double.parseDouble(text);
	}

	/** Runs one statement with its values; its result set, or null where it has none. */
	private static ResultSet query(Connection h2, String sql, List<Object> values) throws SQLException {
		PreparedStatement statement = h2.prepareStatement(sql);
		for (int i = 0; i < values.size(); i++) {
			statement.setObject(i + 1, values.get(i));
		}
		return statement.execute() ? statement.getResultSet() : null;
	}

	/** The conditions of a search (joined by and) with their values in order. */
	private static final class Filter {
		final StringBuilder where = new StringBuilder("1 = 1");
		final List<Object> values = new ArrayList<>();

		Filter add(boolean used, String condition, Object... condition_values) {
			if (used) {
				where.append(" and ").append(condition);
				values.addAll(Arrays.asList(condition_values));
			}
			return this;
		}

		Filter like(String column, Object value) {
			return add(!text(value).isEmpty(), column + " like ?", "%" + text(value) + "%");
		}

		Filter equal(String column, Object value) {
			return add(!text(value).isEmpty(), column + " = ?", text(value));
		}
	}

	/** Customers (c) with the names of their country, province and district in a language (three values). */
	private static final String CUSTOMERS = "customers c"
			+ " left join master_data c1 on c1.master_data_id = c.country_id and c1.group_id = 'COUNTRY' and c1.language_id = ?"
			+ " left join master_data c2 on c2.master_data_id = c.state and c2.group_id = 'PROVINCE' and c2.language_id = ?"
			+ " left join master_data c3 on c3.master_data_id = c.city and c3.group_id = 'DISTRICT' and c3.language_id = ?";
	private static final String CUSTOMER_COLUMNS = "c.*, isnull(c1.master_data_name,'') as country_name,"
			+ " isnull(c2.master_data_name,'') as state_name, isnull(c3.master_data_name,'') as city_name";
	/** The apps (a) customers installed, with the app's name (t). */
	private static final String SETUP_APPS = " join customer_setup_app a on a.customer_id = c.customer_id"
			+ " left join app_type t on t.app_id = a.app_id and t.app_type_id = a.app_type_id";

	/**
	 * The page page_index (from 1) of page_size rows of the search, in order, and then its total_pages and
	 * total_rows: the two result sets of the search procedures.
	 */
	private static List<ResultSet> page(Connection h2, Object page_size, Object page_index, String columns, String from,
			Object language_id, String order, Filter filter) throws SQLException {
		long size = Math.max(1, number(page_size));
		long index = Math.max(1, number(page_index));
		List<Object> values = new ArrayList<>(List.of(text(language_id), text(language_id), text(language_id)));
		values.addAll(filter.values);
		ResultSet rows = query(h2, "select t.* from (select row_number() over (order by " + order + ") as stt, " + columns
				+ " from " + from + " where " + filter.where + ") as t where t.stt > " + (index - 1) * size + " and t.stt <= "
				+ index * size + " order by t.stt", values);
		ResultSet count = query(h2, "select cast(ceiling(count(*) / cast(" + size + " as decimal(18,2))) as int) as total_pages,"
				+ " count(*) as total_rows from " + from + " where " + filter.where, values);
		return List.of(rows, count);
	}

	/** The filter of sp_customers_search and sp_customers_setup_app_search: their inputs 3 to 18 (company_id..is_active). */
	private static Filter customerFilter(Object[] args) {
		long company_id = number(args[2]);
		return new Filter()
				.add(company_id > 0, "(c.company_id = ? or c.customer_id in (select customer_id from company_customers where company_id = ?))",
						company_id, company_id)
				.add(number(args[3]) > 0, "c.branch_id = ?", number(args[3]))
				.like("c.customer_name", args[4]).like("c.address", args[5]).equal("c.state", args[6]).equal("c.city", args[7])
				.equal("c.zip_code", args[8]).like("c.cell_phone", args[9]).like("c.home_phone", args[10]).like("c.email", args[11])
				.like("c.identify_number", args[12]).like("c.passport_number", args[13]).like("c.visa_number", args[14])
				.add(number(args[15]) >= 0, "c.customer_type_id = ?", number(args[15]))
				.like("c.imei", args[16])
				.add(number(args[17]) >= 0, "c.is_active = ?", number(args[17]) == 1);
	}

	/**
	 * sp_customers_search(page_size, page_index, company_id, branch_id, customer_name, address, state, city, zip_code,
	 * cell_phone, home_phone, email, identify_number, passport_number, visa_number, customer_type_id (-1 any), imei,
	 * is_active (-1 any), language_id): a page of the customers found, by name, with their place, company and branch
	 * names, and total_pages, total_rows. Texts match by part, state, city and zip code whole.
	 */
	public static List<ResultSet> sp_customers_search(Connection h2, Object[] args) throws SQLException {
		return page(h2, args[0], args[1], CUSTOMER_COLUMNS + ", isnull(com.company_name,'') as company_name,"
				+ " isnull(b.company_name,'') as branch_name", CUSTOMERS + " left join company com on com.company_id = c.company_id"
				+ " left join company b on b.company_id = c.branch_id", args[18], "c.customer_name, c.customer_id", customerFilter(args));
	}

	/**
	 * sp_customers_setup_app_search(the inputs of sp_customers_search up to is_active, app_id (0 any), language_id): a page
	 * of the customers' installed apps (customer_setup_app) found, with the app's name, and total_pages, total_rows.
	 */
	public static List<ResultSet> sp_customers_setup_app_search(Connection h2, Object[] args) throws SQLException {
		return page(h2, args[0], args[1], CUSTOMER_COLUMNS + ", a.app_id, isnull(t.app_name,'') as app_name", CUSTOMERS + SETUP_APPS,
				args[19], "c.customer_name, a.customer_setup_app_id", customerFilter(args).add(number(args[18]) > 0, "a.app_id = ?",
						number(args[18])));
	}

	/**
	 * sp_customers_setup_app_search_ve2(page_size, page_index, customer_name, address, state, city, zip_code, cell_phone,
	 * email, app_id (0 any), created_date, to_date, language_id): a page of the installed apps (customer_setup_app), the
	 * report: those installed from created_date to to_date (days, each optional), with from_date = the day installed.
	 */
	public static List<ResultSet> sp_customers_setup_app_search_ve2(Connection h2, Object[] args) throws SQLException {
		Filter filter = new Filter().like("c.customer_name", args[2]).like("c.address", args[3]).equal("c.state", args[4])
				.equal("c.city", args[5]).equal("c.zip_code", args[6]).like("c.cell_phone", args[7]).like("c.email", args[8])
				.add(number(args[9]) > 0, "a.app_id = ?", number(args[9]))
				.add(!text(args[10]).isEmpty(), "cast(a.created_date as date) >= cast(? as date)", text(args[10]))
				.add(!text(args[11]).isEmpty(), "cast(a.created_date as date) <= cast(? as date)", text(args[11]));
		return page(h2, args[0], args[1], CUSTOMER_COLUMNS + ", a.created_date as from_date, a.app_id, isnull(t.app_name,'') as app_name",
				CUSTOMERS + SETUP_APPS, args[12], "a.created_date desc, a.customer_setup_app_id desc", filter);
	}

	/**
	 * sp_customers_update_currency_default(company_id, country_id, currency_id, language_id, app_id, app_type_id): the
	 * currency and language become those of the app's installations (customer_setup_app) of the company's customers
	 * that have none yet. No result.
	 */
	public static List<ResultSet> sp_customers_update_currency_default(Connection h2, Object[] args) throws SQLException {
		query(h2, "update customer_setup_app set currency_code = ?, language_id = ? where app_id = ? and app_type_id = ?"
				+ " and isnull(currency_code,'') = '' and customer_id in (select customer_id from company_customers where company_id = ?)",
				List.of(text(args[2]), text(args[3]), number(args[4]), number(args[5]), number(args[0])));
		return List.of();
	}

	/**
	 * sp_register_customer_wifi_access_point(customer_id, company_id, node_id, node_mac, gateway_id, client_ip,
	 * client_mac): the client (client_mac) gets the company's wifi for a day from now, for the customer: its
	 * customer_wifi_access_point row, made or renewed. Result: the row's id.
	 */
	public static List<ResultSet> sp_register_customer_wifi_access_point(Connection h2, Object[] args) throws SQLException {
		List<Object> values = List.of(number(args[0]), text(args[2]), text(args[3]), text(args[4]), text(args[5]), number(args[1]),
				text(args[6]));
		ResultSet rs = query(h2, "select customer_wifi_access_point_id from customer_wifi_access_point where company_id = ? and client_mac = ?",
				List.of(number(args[1]), text(args[6])));
		if (rs.next()) {
			long id = rs.getLong(1);
			query(h2, "update customer_wifi_access_point set customer_id = ?, node_id = ?, node_mac = ?, gateway_id = ?, client_ip = ?,"
					+ " access_time = current_timestamp, expired_time = dateadd(day, 1, current_timestamp)"
					+ " where company_id = ? and client_mac = ?", values);
			return List.of(query(h2, "select cast(" + id + " as int) as result", List.of()));
		}
		query(h2, "insert into customer_wifi_access_point (customer_id, node_id, node_mac, gateway_id, client_ip, company_id, client_mac,"
				+ " access_time, expired_time) values (?,?,?,?,?,?,?, current_timestamp, dateadd(day, 1, current_timestamp))", values);
		return List.of(query(h2, "select cast(max(customer_wifi_access_point_id) as int) as result from customer_wifi_access_point"
				+ " where company_id = ? and client_mac = ?", List.of(number(args[1]), text(args[6]))));
	}

	/**
	 * sp_customer_wifi_access_point_check_continue(company_id, node_id, node_mac, gateway_id, client_ip, client_mac): may
	 * the client (client_mac) go on using the company's wifi? One row: result (0 yes, -2 never registered, -3 expired),
	 * customer_id, the access point row's id and the customer's phone.
	 */
	public static List<ResultSet> sp_customer_wifi_access_point_check_continue(Connection h2, Object[] args) throws SQLException {
		return List.of(query(h2, "select case when max(w.customer_wifi_access_point_id) is null then -2"
				+ " when max(w.expired_time) < current_timestamp then -3 else 0 end as result,"
				+ " isnull(max(w.customer_id),0) as customer_id, isnull(max(w.customer_wifi_access_point_id),0) as auto_id,"
				+ " isnull(max(c.cell_phone),'') as phone_number"
				+ " from customer_wifi_access_point w left join customers c on c.customer_id = w.customer_id"
				+ " where w.company_id = ? and w.client_mac = ?", List.of(number(args[0]), text(args[5]))));
	}

	/**
	 * sp_company_key_search_get_list(customer_id, key_search): what the customer may be looking for: the companies whose
	 * name or key_search holds the key (is_suggest 1, their company_id and name), then the customer's own earlier
	 * searches that hold it (customer_search_company, is_suggest 0).
	 */
	public static List<ResultSet> sp_company_key_search_get_list(Connection h2, Object[] args) throws SQLException {
		String key = "%" + text(args[1]) + "%";
		return List.of(query(h2, "select cast(0 as bigint) as customer_search_company_id, cast(? as bigint) as customer_id,"
				+ " '' as cell_phone, company_name as key_search, 1 as is_suggest, company_id from company"
				+ " where company_name like ? or key_search like ?"
				+ " union all select customer_search_company_id, customer_id, cell_phone, key_search, 0, cast(0 as bigint)"
				+ " from customer_search_company where customer_id = ? and key_search like ?"
				+ " order by is_suggest desc, key_search", List.of(number(args[0]), key, key, number(args[0]), key)));
	}
}
