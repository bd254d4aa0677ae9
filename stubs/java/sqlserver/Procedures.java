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

	// ---- companies (company_service) ----

	/** The company columns in the order sp_company_add_new (main database) takes them. */
	private static final String COMPANY_COLUMNS = "company_code, company_name, company_name2, address, address2, state, city, zip_code, country_code, province_code, dictrict_code, wards_code, longitude, latitude, phone1, phone2, cell_phone, fax, email, vat_number, logo_path, background, images_list, sub_domain, parent_company_id, company_type_id, review_star_rate, review_star_comment, created_date, last_modified_date, created_by, last_modified_by, website, business_model, default_branch_id, position, is_active, key_search, is_store, working_time, active_promotion, label_promotion, image_promotion, promotion_from, promotion_to, active_tab_indicator, theme_settings, building_id, name_address, unit_address, number_of_devices_allowed, working_from_time, working_to_time, unit_price, title_tab_about, title_tab_chat, title_tab_review, title_tab_comment, title_tab_promotion, title_tab_package, is_show_mobile, is_close, title_tab_indicator";

	/** The databases sp_created_company_database was asked to create, as SYS.DATABASES lists them. */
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
		long page_size = Long.parseLong(String.valueOf(size));
		long page_index = Long.parseLong(String.valueOf(index));
		Object[] twice = new Object[params.length * 2];
		System.arraycopy(params, 0, twice, 0, params.length);
		System.arraycopy(params, 0, twice, params.length, params.length);
		ResultSet rows = query(h2, "select * from (select row_number() over (order by " + order + ") as stt, q.* from ("
				+ select + ") as q) as t where t.stt > " + (page_index - 1) * page_size + " and t.stt <= "
				+ page_index * page_size + " order by t.stt", params);
		ResultSet count = query(h2, "select cast(ceiling(count(*) / cast(" + page_size + " as decimal(18,2))) as int)"
				+ " as total_pages, count(*) as total_rows from (" + select + ") as q", params);
		return List.of(rows, count);
	}

	/** Creates the company's own database: here, remembers the name its cluster server gives it. */
	public static List<ResultSet> sp_created_company_database(Connection h2, Object[] args) throws SQLException {
		update(h2, "merge into sys.databases (name) key (name) select top 1 d.database_name from cluster_server_detail as d"
				+ " left join cluster_server_database_config as c on c.cluster_server_detail_id = d.cluster_server_detail_id"
				+ " and c.company_id = ? where c.company_id is not null or d.is_default = 1"
				+ " order by case when c.company_id is null then 1 else 0 end", args[0]);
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

	/** The company's columns with names in the language asked for (company_multi_language) where it has them. */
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
				+ " p.company_name as brand_name, cast(null as nvarchar(255)) as country_name, cast(null as nvarchar(255)) as state_name,"
				+ " cast(null as nvarchar(255)) as city_name"
				+ " from company as c left join company_type as t on t.company_type_id = c.company_type_id"
				+ " left join company as p on p.company_id = case when c.parent_company_id > 0 then c.parent_company_id else c.company_id end"
				+ " left join company_multi_language as m on m.company_id = c.company_id and m.language_id = " + language_id_param;
	}

	/** The companies (company_id 0) or the branches of a company, nearest first, matching key_search and type. */
	public static List<ResultSet> sp_company_search(Connection h2, Object[] args) throws SQLException {
		String select = "select s.*, 6371 * acos(least(1, greatest(-1, cos(radians(?)) * cos(radians(s.latitude))"
				+ " * cos(radians(s.longitude) - radians(?)) + sin(radians(?)) * sin(radians(s.latitude))))) as space"
				+ " from (" + companies("?") + ") as s where s.parent_company_id = ? and s.is_active = 1"
				+ " and (? <= 0 or s.company_type_id = ?) and (? = '' or s.key_search like '%' + ? + '%' or s.company_name like '%' + ? + '%')";
		return page(h2, select, "space, company_id", args[1], args[2], args[4], args[5], args[4], args[3], args[0],
				args[6], args[6], args[7], args[7], args[7]);
	}

	/** The companies (company_id 0) or the branches of a company whose columns hold the values given. */
	public static List<ResultSet> sp_company_get_list(Connection h2, Object[] args) throws SQLException {
		StringBuilder select = new StringBuilder("select * from (" + companies("?") + ") as s where s.parent_company_id = ?"
				+ " and (? = '' or s.key_search like '%' + ? + '%' or s.company_name like '%' + ? + '%')");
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
				+ " and (? = '' or s.key_search like '%' + ? + '%' or s.company_name like '%' + ? + '%')";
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
}
