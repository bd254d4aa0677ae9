/*
 * Part of the SQL Server stand-in (see SqlServerStubDriver): what the SQL Server database holds besides its
 * tables. A stored procedure is a public static method of this class named as the procedure, taking the H2
 * connection and the procedure's arguments in order, doing the procedure's work with SQL in the database it is run
 * in (the connection's schema) and returning its result sets in order. The table-valued functions are H2 functions
 * (FUNCTIONS), with column VALUE.
 */
package sqlserver;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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
		ResultSet rates = query(h2, "select count(*) from exchange_rate where branch_id = ?", branch_id);
		rates.next();
		branch_id = rates.getInt(1) > 0 ? branch_id : 0;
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
			ResultSet rs = query(h2, latest, branch_id, direction == 1 ? base_currency : currency_code,
					direction == 1 ? currency_code : base_currency);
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
		result.addRow(row);
		return List.of(result);
	}

	/**
	 * sp_master_data_check_valid_delete(group_id, master_data_id): 1 where the master data of that group may be
	 * deleted, -2 where other master data hang under it (their freefield1 or parent_id names it).
	 */
	public static List<ResultSet> sp_master_data_check_valid_delete(Connection h2, Object[] args) throws SQLException {
		return List.of(query(h2, "select case when exists(select * from master_data c"
				+ " where (c.freefield1 = ? or c.parent_id = ?) and exists(select * from master_data p"
				+ " where p.master_data_id = ? and p.group_id = ?)) then -2 else 1 end as result", args[1], args[1], args[1], args[0]));
	}

	// ---- customers ----

	private static String text(Object value) {
		return value == null ? "" : value.toString().trim();
	}

	private static long number(Object value) {
		String text = text(value);
		return text.isEmpty() ? 0 : (long) Double.parseDouble(text);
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

	/**
	 * The master data naming the country (c1), province (c2) and district (c3) of c (its state and city, country in
	 * the column given), in the language given (an expression, used once for each of the three).
	 */
	private static String places(String country_column, String language) {
		return " left join master_data c1 on c1.master_data_id = " + country_column + " and c1.group_id = 'COUNTRY'"
				+ " and c1.language_id = " + language
				+ " left join master_data c2 on c2.master_data_id = c.state and c2.group_id = 'PROVINCE' and c2.language_id = " + language
				+ " left join master_data c3 on c3.master_data_id = c.city and c3.group_id = 'DISTRICT' and c3.language_id = " + language;
	}

	/** Customers (c) with the names of their country, province and district in a language (three values). */
	private static final String CUSTOMERS = "customers c" + places("c.country_id", "?");
	private static final String CUSTOMER_COLUMNS = "c.*, isnull(c1.master_data_name,'') as country_name,"
			+ " isnull(c2.master_data_name,'') as state_name, isnull(c3.master_data_name,'') as city_name";
	/** The apps (a) customers installed, with the app's name (t). */
	private static final String SETUP_APPS = " join customer_setup_app a on a.customer_id = c.customer_id"
			+ " left join app_type t on t.app_id = a.app_id and t.app_type_id = a.app_type_id";

	/** The page asked for of the customers found (from, with three language_id values first), in order, then the totals. */
	private static List<ResultSet> page(Connection h2, Object page_size, Object page_index, String columns, String from,
			Object language_id, String order, Filter filter) throws SQLException {
		List<Object> values = new ArrayList<>(List.of(text(language_id), text(language_id), text(language_id)));
		values.addAll(filter.values);
		return page(h2, "select " + columns + ", row_number() over (order by " + order + ") as row_order from " + from + " where "
				+ filter.where, "row_order", page_size, page_index, values.toArray());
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
		update(h2, "update customer_setup_app set currency_code = ?, language_id = ? where app_id = ? and app_type_id = ?"
				+ " and isnull(currency_code,'') = '' and customer_id in (select customer_id from company_customers where company_id = ?)",
				text(args[2]), text(args[3]), number(args[4]), number(args[5]), number(args[0]));
		return List.of();
	}

	/**
	 * sp_register_customer_wifi_access_point(customer_id, company_id, node_id, node_mac, gateway_id, client_ip,
	 * client_mac): the client (client_mac) gets the company's wifi for a day from now, for the customer: its
	 * customer_wifi_access_point row, made or renewed. Result: the row's id.
	 */
	public static List<ResultSet> sp_register_customer_wifi_access_point(Connection h2, Object[] args) throws SQLException {
		Object[] values = { number(args[0]), text(args[2]), text(args[3]), text(args[4]), text(args[5]), number(args[1]),
				text(args[6]) };
		ResultSet rs = query(h2, "select customer_wifi_access_point_id from customer_wifi_access_point where company_id = ? and client_mac = ?",
				number(args[1]), text(args[6]));
		if (rs.next()) {
			long id = rs.getLong(1);
			update(h2, "update customer_wifi_access_point set customer_id = ?, node_id = ?, node_mac = ?, gateway_id = ?, client_ip = ?,"
					+ " access_time = current_timestamp, expired_time = dateadd(day, 1, current_timestamp)"
					+ " where company_id = ? and client_mac = ?", values);
			return result(h2, (int) id);
		}
		update(h2, "insert into customer_wifi_access_point (customer_id, node_id, node_mac, gateway_id, client_ip, company_id, client_mac,"
				+ " access_time, expired_time) values (?,?,?,?,?,?,?, current_timestamp, dateadd(day, 1, current_timestamp))", values);
		return List.of(query(h2, "select cast(max(customer_wifi_access_point_id) as int) as result from customer_wifi_access_point"
				+ " where company_id = ? and client_mac = ?", number(args[1]), text(args[6])));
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
				+ " where w.company_id = ? and w.client_mac = ?", number(args[0]), text(args[5])));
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
				+ " order by is_suggest desc, key_search", number(args[0]), key, key, number(args[0]), key));
	}

	// ---- companies (company_service) ----

	/** The company columns in the order sp_company_add_new (main database) takes them. */
	private static final String COMPANY_COLUMNS = "company_code, company_name, company_name2, address, address2, state, city, zip_code, country_code, province_code, dictrict_code, wards_code, longitude, latitude, phone1, phone2, cell_phone, fax, email, vat_number, logo_path, background, images_list, sub_domain, parent_company_id, company_type_id, review_star_rate, review_star_comment, created_date, last_modified_date, created_by, last_modified_by, website, business_model, default_branch_id, position, is_active, key_search, is_store, working_time, active_promotion, label_promotion, image_promotion, promotion_from, promotion_to, active_tab_indicator, theme_settings, building_id, name_address, unit_address, number_of_devices_allowed, working_from_time, working_to_time, unit_price, title_tab_about, title_tab_chat, title_tab_review, title_tab_comment, title_tab_promotion, title_tab_package, is_show_mobile, is_close, title_tab_indicator";

	/** The databases sp_created_company_database created, as SYS.DATABASES lists them. */
	static final List<String> DATABASES = List.of("create schema if not exists sys",
			"create table if not exists sys.databases (name nvarchar(255) primary key)");

	private static PreparedStatement prepare(Connection h2, String sql, Object... params) throws SQLException {
		PreparedStatement ps = h2.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}

	private static ResultSet query(Connection h2, String sql, Object... params) throws SQLException {
		return prepare(h2, sql, params).executeQuery();
	}

	private static int update(Connection h2, String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = prepare(h2, sql, params)) {
			return ps.executeUpdate();
		}
	}

	/** One value as a result set of one row: the procedure's "select <value> as result". */
	private static List<ResultSet> result(Connection h2, Object value) throws SQLException {
		return List.of(query(h2, "select ? as result", value));
	}

	/** The page asked for of the rows of select (ordered by order), then total_pages and total_rows. */
	private static List<ResultSet> page(Connection h2, String select, String order, Object size, Object index,
			Object... params) throws SQLException {
		long page_size = Math.max(1, number(size));
		long page_index = Math.max(1, number(index));
		ResultSet rows = query(h2, "select * from (select row_number() over (order by " + order + ") as stt, q.* from ("
				+ select + ") as q) as t where t.stt > " + (page_index - 1) * page_size + " and t.stt <= "
				+ page_index * page_size + " order by t.stt", params);
		ResultSet count = query(h2, "select cast(ceiling(count(*) / cast(" + page_size + " as decimal(18,2))) as int)"
				+ " as total_pages, count(*) as total_rows from (" + select + ") as q", params);
		return List.of(rows, count);
	}

	/** Creates the company's own database, of the name its cluster server gives it, and lists it in sys.databases. */
	public static List<ResultSet> sp_created_company_database(Connection h2, Object[] args) throws SQLException {
		ResultSet rs = query(h2, "select top 1 d.database_name from cluster_server_detail as d"
				+ " left join cluster_server_database_config as c on c.cluster_server_detail_id = d.cluster_server_detail_id"
				+ " and c.company_id = ? where c.company_id is not null or d.is_default = 1"
				+ " order by case when c.company_id is null then 1 else 0 end", args[0]);
		if (rs.next()) {
			SqlServerStubDriver.createDatabase(h2, rs.getString(1));
			update(h2, "merge into sys.databases (name) key (name) values (?)", rs.getString(1));
		}
		return result(h2, 1);
	}

	/**
	 * A new company. With 63 arguments (this database): inserts it, its default branch being itself where none is
	 * given, and returns company_id and default_branch_id. With 47 (the company's own database: company_id, the
	 * columns up to position, branch_id, then is_active to promotion_to): copies the row in where it is not there.
	 */
	public static List<ResultSet> sp_company_add_new(Connection h2, Object[] args) throws SQLException {
		String[] columns = COMPANY_COLUMNS.split(", ");
		if (args.length == 47) {
			List<String> names = new ArrayList<>(List.of("company_id"));
			names.addAll(List.of(columns).subList(0, 36));
			names.addAll(List.of(columns).subList(36, 45));
			List<Object> values = new ArrayList<>(Arrays.asList(args).subList(0, 37));
			values.addAll(Arrays.asList(args).subList(38, 47));
			if (!query(h2, "select 1 from company where company_id = ?", args[0]).next()) {
				update(h2, "insert into company (" + String.join(", ", names) + ") values ("
						+ "?, ".repeat(names.size() - 1) + "?)", values.toArray());
			}
			return result(h2, 1);
		}
		long company_id;
		try (PreparedStatement ps = h2.prepareStatement("insert into company (" + COMPANY_COLUMNS + ") values ("
				+ "?, ".repeat(62) + "?)", Statement.RETURN_GENERATED_KEYS)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			ps.executeUpdate();
			ResultSet keys = ps.getGeneratedKeys();
			keys.next();
			company_id = keys.getLong(1);
		}
		update(h2, "update company set default_branch_id = company_id where company_id = ? and isnull(default_branch_id, 0) = 0",
				company_id);
		return List.of(query(h2, "select cast(company_id as varchar(32)), cast(default_branch_id as varchar(32))"
				+ " from company where company_id = ?", company_id));
	}

	/** language_id, company_id, then the 63 columns of sp_company_add_new; the dates are not changed. */
	public static List<ResultSet> sp_company_update(Connection h2, Object[] args) throws SQLException {
		List<String> columns = new ArrayList<>(List.of(COMPANY_COLUMNS.split(", ")));
		List<Object> values = new ArrayList<>(Arrays.asList(args).subList(2, 65));
		values.remove(28);
		values.remove(28);
		columns.remove("created_date");
		columns.remove("last_modified_date");
		values.add(args[1]);
		int updated = update(h2, "update company set " + String.join(" = ?, ", columns) + " = ?, last_modified_date = current_timestamp"
				+ " where company_id = ?", values.toArray());
		update(h2, "update company_multi_language set company_name = ?, address = ?, company_name2 = ?, address2 = ?,"
				+ " label_promotion = ?, title_tab_about = ?, title_tab_chat = ?, title_tab_review = ?, title_tab_comment = ?,"
				+ " title_tab_promotion = ?, title_tab_package = ?, title_tab_indicator = ? where company_id = ? and language_id = ?",
				args[3], args[5], args[4], args[6], args[43], args[56], args[57], args[58], args[59], args[60], args[61], args[64],
				args[1], args[0]);
		return result(h2, updated > 0 ? 1 : -1);
	}

	public static List<ResultSet> sp_company_key_search_update(Connection h2, Object[] args) throws SQLException {
		return result(h2, update(h2, "update company set key_search = ? where company_id = ?", args[1], args[0]));
	}

	/** Deletes the company with its branches and its rows in the other company tables. */
	public static List<ResultSet> sp_company_delete(Connection h2, Object[] args) throws SQLException {
		for (String table : List.of("company_multi_language", "company_working_schedule", "company_images", "company_devices")) {
			update(h2, "delete from " + table + " where company_id in (select company_id from company where company_id = ? or parent_company_id = ?)",
					args[0], args[0]);
		}
		int deleted = update(h2, "delete from company where company_id = ? or parent_company_id = ?", args[0], args[0]);
		return result(h2, deleted > 0 ? 1 : -1);
	}

	/** company_id, parent_company_id: deletes the branch and its store from the company's own database. */
	public static List<ResultSet> sp_company_delete_branch(Connection h2, Object[] args) throws SQLException {
		update(h2, "delete from store where branch_id = ?", args[0]);
		update(h2, "delete from company where company_id = ? and parent_company_id = ?", args[0], args[1]);
		return result(h2, 1);
	}

	/**
	 * The company's columns with names in the language asked for (company_multi_language) where it has them, and the
	 * names of its country, province and district (master_data).
	 */
	private static String companies(String language_id_param) {
		return "select c.company_id, c.company_code, isnull(m.company_name, c.company_name) as company_name,"
				+ " isnull(m.company_name2, c.company_name2) as company_name2, isnull(m.address, c.address) as address,"
				+ " isnull(m.address2, c.address2) as address2, c.zip_code, c.country_code, c.state, c.city, c.province_code,"
				+ " c.dictrict_code, c.wards_code, c.longitude, c.latitude, c.phone1, c.phone2, c.cell_phone, c.fax, c.email,"
				+ " c.website, c.vat_number, c.logo_path, c.background, c.images_list, c.sub_domain, c.parent_company_id,"
				+ " c.company_type_id, t.company_type_name, c.review_star_rate, c.review_star_comment, c.created_date, c.created_by,"
				+ " c.last_modified_by, cast((select count(*) from company as b where b.parent_company_id = c.company_id) as varchar(32))"
				+ " as quantity_branch, c.business_model, c.default_branch_id, c.position, c.working_time, c.active_promotion,"
				+ " isnull(m.label_promotion, c.label_promotion) as label_promotion, c.image_promotion, c.promotion_from,"
				+ " c.promotion_to, c.is_active, c.key_search, c.is_store, c.active_tab_indicator,"
				+ " isnull(m.title_tab_indicator, c.title_tab_indicator) as title_tab_indicator, c.theme_settings, c.building_id,"
				+ " c.name_address, c.unit_address, c.number_of_devices_allowed, c.working_from_time, c.working_to_time, c.is_close,"
				+ " c.unit_price, isnull(m.title_tab_about, c.title_tab_about) as title_tab_about,"
				+ " isnull(m.title_tab_chat, c.title_tab_chat) as title_tab_chat, isnull(m.title_tab_review, c.title_tab_review) as title_tab_review,"
				+ " isnull(m.title_tab_comment, c.title_tab_comment) as title_tab_comment,"
				+ " isnull(m.title_tab_promotion, c.title_tab_promotion) as title_tab_promotion,"
				+ " isnull(m.title_tab_package, c.title_tab_package) as title_tab_package, c.is_show_mobile,"
				+ " p.company_name as brand_name, c1.master_data_name as country_name, c2.master_data_name as state_name,"
				+ " c3.master_data_name as city_name"
				+ " from company as c cross join (select cast(" + language_id_param + " as nvarchar(10)) as language_id) as l"
				+ " left join company_type as t on t.company_type_id = c.company_type_id"
				+ " left join company as p on p.company_id = case when c.parent_company_id > 0 then c.parent_company_id else c.company_id end"
				+ " left join company_multi_language as m on m.company_id = c.company_id and m.language_id = l.language_id"
				+ places("c.country_code", "l.language_id");
	}

	/** The companies whose key_search or name holds the key (three times the key, '' for any). */
	private static final String KEY_SEARCH = " and (? = '' or key_search like '%' + ? + '%' or company_name like '%' + ? + '%')";

	/** The companies (company_id 0) or the branches of a company, nearest first, matching key_search and type. */
	public static List<ResultSet> sp_company_search(Connection h2, Object[] args) throws SQLException {
		return nearest(h2, Arrays.copyOfRange(args, 1, 10), "n.parent_company_id = ?", args[0]);
	}

	/** The companies (company_id 0) or the branches of a company whose columns hold the values given. */
	public static List<ResultSet> sp_company_get_list(Connection h2, Object[] args) throws SQLException {
		StringBuilder select = new StringBuilder("select * from (" + companies("?") + ") as s where s.parent_company_id = ?"
				+ KEY_SEARCH);
		List<Object> params = new ArrayList<>(List.of(args[3], args[0], args[4], args[4], args[4]));
		String[] filters = { "company_code", "company_name", "address", "country_code", "state", "city", "cell_phone", "email",
				"website", "vat_number" };
		for (int i = 0; i < filters.length; i++) {
			select.append(" and (? = '' or s.").append(filters[i]).append(" like '%' + ? + '%')");
			params.add(args[5 + i]);
			params.add(args[5 + i]);
		}
		return page(h2, select.toString(), "position, company_id", args[1], args[2], params.toArray());
	}

	/** Companies (company_id "0") or a company's branches for the report, by key_search and is_active (-1 = all). */
	public static List<ResultSet> sp_company_report_list(Connection h2, Object[] args) throws SQLException {
		String select = "select s.company_id, s.company_code, s.company_name, s.address, s.cell_phone, s.email,"
				+ " s.company_type_name, s.quantity_branch, s.is_active, cast(s.created_date as varchar(19)) as created_date from (" + companies("?")
				+ ") as s where s.parent_company_id = ? and (? = -1 or s.is_active = ?)"
				+ KEY_SEARCH;
		return page(h2, select, "company_id", args[1], args[2],
				args[3], args[0], args[5], args[5], args[4], args[4], args[4]);
	}

	/** A company's devices with the names of their types (master_data COMPANY_DEVICE_TYPE). */
	public static List<ResultSet> sp_company_devices_search(Connection h2, Object[] args) throws SQLException {
		return page(h2, "select d.company_device_id, d.device_id, d.device_name, d.device_type, m.master_data_name as device_type_name,"
				+ " d.created_date, d.last_modified_date, d.company_id, d.is_active from company_devices as d"
				+ " left join master_data as m on m.master_data_id = d.device_type and m.group_id = 'COMPANY_DEVICE_TYPE'"
				+ " where d.company_id = ?", "company_device_id", args[1], args[2], args[0]);
	}

	// ---- company provider services (company_provide_service) ----

	/**
	 * The active companies (n) that match where, nearest first, with the columns sp_company_search answers and the
	 * customer's favorite (company_customers). search: page_size, page_index, language_id, latitude, longitude,
	 * company_type_id (0 or less any), key_search, customer_id, cell_phone (the customer, by id or phone).
	 */
	private static List<ResultSet> nearest(Connection h2, Object[] search, String where, Object... where_params)
			throws SQLException {
		String select = "select * from (select s.*, 6371 * acos(least(1, greatest(-1, cos(radians(?)) * cos(radians(s.latitude))"
				+ " * cos(radians(s.longitude) - radians(?)) + sin(radians(?)) * sin(radians(s.latitude))))) as space,"
				+ " isnull((select max(f.favorite) from company_customers as f where f.company_id = s.company_id and f.customer_id in"
				+ " (select customer_id from customers where customer_id = ? or (? <> '' and cell_phone = ?))), 0) as favorite"
				+ " from (" + companies("?") + ") as s) as n where n.is_active = 1 and (? <= 0 or n.company_type_id = ?)"
				+ KEY_SEARCH + " and " + where;
		String key_search = text(search[6]);
		List<Object> params = new ArrayList<>(Arrays.asList(search[3], search[4], search[3], number(search[7]), text(search[8]),
				text(search[8]), search[2], search[5], search[5], key_search, key_search, key_search));
		params.addAll(Arrays.asList(where_params));
		return page(h2, select, "space, company_id", search[0], search[1], params.toArray());
	}

	/** The companies a company (?) has as its active providers. */
	private static final String PROVIDERS = "n.parent_company_id = 0 and n.company_id in"
			+ " (select provider_id from company_provide_service_partner where company_id = ? and is_active = 1)";

	/** The inputs of sp_company_search, the first being the company whose providers are searched. */
	public static List<ResultSet> sp_search_provider_service_by_company_id(Connection h2, Object[] args) throws SQLException {
		return nearest(h2, Arrays.copyOfRange(args, 1, 10), PROVIDERS, args[0]);
	}

	/**
	 * As sp_search_provider_service_by_company_id, with the customer's filters before screen_height: my_category (company
	 * type ids separated by commas, '' any) and my_distance (km from the place given, 0 any).
	 */
	public static List<ResultSet> sp_search_provider_service_by_company_id_v2(Connection h2, Object[] args) throws SQLException {
		return nearest(h2, Arrays.copyOfRange(args, 1, 10), PROVIDERS
				+ " and (? = '' or ',' + ? + ',' like '%,' + cast(n.company_type_id as varchar(11)) + ',%') and (? <= 0 or n.space <= ?)",
				args[0], text(args[10]), text(args[10]), number(args[11]), number(args[11]));
	}

	/** company_id, provider_id, then the inputs of sp_company_search from page_size: that one provider of the company. */
	public static List<ResultSet> sp_search_provider_service_by_provider_id(Connection h2, Object[] args) throws SQLException {
		return nearest(h2, Arrays.copyOfRange(args, 2, 11), PROVIDERS + " and n.company_id = ?", args[0], number(args[1]));
	}
}
