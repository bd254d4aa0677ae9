/*
 * Part of the SQL Server stand-in (see SqlServerStubDriver): one T-SQL batch, prepared as a PreparedStatement or
 * CallableStatement, run statement by statement on H2. It drops SET NOCOUNT and COLLATE, reads a database name as
 * the H2 schema of that database (dbo. and unqualified names: the connection's own), runs exec in the database named,
 * splits the batch into statements (at ';' and where a new statement begins), runs IF/ELSE and BEGIN/END itself,
 * hands exec/{call} to the procedure stand-ins in Procedures, converts '' as SQL Server does where H2 refuses it,
 * keeps T-SQL's [..] character classes in LIKE, and returns the result sets in order, as under SET NOCOUNT ON.
 */
package sqlserver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Batch implements InvocationHandler {
	/** Words that begin a statement, and so end the one before where no ';' does. */
	private static final Set<String> STARTERS = Set.of("SELECT", "INSERT", "UPDATE", "DELETE", "IF", "BEGIN", "EXEC",
			"EXECUTE", "USE", "DROP", "DECLARE");
	/** Words after which a SELECT continues the statement before it. */
	private static final Set<String> SET_OPERATORS = Set.of("UNION", "ALL", "EXCEPT", "INTERSECT");

	/** A token of the batch: a word (also [name] and numbers), a string literal, a '?' or a symbol. */
	private static final class Tok {
		final String text;
		final int start;
		final int end;
		final char kind;
		final int param;

		Tok(String sql, int start, int end, char kind, int param) {
			this.text = sql.substring(start, end);
			this.start = start;
			this.end = end;
			this.kind = kind;
			this.param = param;
		}

		String kw() {
			return kind == 'w' && !text.startsWith("[") ? text.toUpperCase() : "";
		}

		boolean is(String symbol) {
			return kind == 'x' && text.equals(symbol);
		}
	}

	/** A statement (toks), an IF (toks = condition, then, otherwise), a BEGIN..END block, or an exec of name(args). */
	private static final class Node {
		List<Tok> toks;
		Node then;
		Node otherwise;
		List<Node> block;
		String database;
		String name;
		List<List<Tok>> args;
	}

	private final Connection h2;
	private final Connection owner;
	private final List<Tok> toks;
	private final int param_count;
	private final Node root;
	private final Map<Integer, Object> values = new HashMap<>();
	private final List<Statement> open = new ArrayList<>();
	private final List<ResultSet> results = new ArrayList<>();
	private int pos;
	private int current;
	private boolean closed;

	private Batch(Connection h2, Connection owner, String sql) throws SQLException {
		this.h2 = h2;
		this.owner = owner;
		this.toks = tokenize(sql);
		this.param_count = (int) toks.stream().filter(t -> t.kind == 'p').count();
		this.root = parseBlock(false);
	}

	static CallableStatement prepare(Connection h2, Connection owner, String sql) throws SQLException {
		return (CallableStatement) Proxy.newProxyInstance(Batch.class.getClassLoader(),
				new Class<?>[] { CallableStatement.class }, new Batch(h2, owner, sql));
	}

	// ---- tokens ----

	private static List<Tok> tokenize(String sql) throws SQLException {
		List<Tok> list = new ArrayList<>();
		int i = 0;
		int n = sql.length();
		int params = 0;
		while (i < n) {
			char c = sql.charAt(i);
			char next = i + 1 < n ? sql.charAt(i + 1) : 0;
			int start = i;
			if (Character.isWhitespace(c)) {
				i++;
				continue;
			} else if (c == '-' && next == '-') {
				i = sql.indexOf('\n', i);
				i = i < 0 ? n : i;
				continue;
			} else if (c == '/' && next == '*') {
				i = sql.indexOf("*/", i);
				i = i < 0 ? n : i + 2;
				continue;
			} else if (c == '\'' || ((c == 'N' || c == 'n') && next == '\'')) {
				i = c == '\'' ? i + 1 : i + 2;
				while (i < n && (sql.charAt(i) != '\'' || sql.startsWith("''", i))) {
					i += sql.startsWith("''", i) ? 2 : 1;
				}
				if (i >= n) {
					throw new SQLException("Unclosed quotation mark in: " + sql);
				}
				list.add(new Tok(sql, start, ++i, 's', -1));
			} else if (c == '[' || c == '"') {
				i = sql.indexOf(c == '[' ? ']' : '"', i + 1) + 1;
				if (i <= 0) {
					throw new SQLException("Unclosed identifier in: " + sql);
				}
				list.add(new Tok(sql, start, i, 'w', -1));
			} else if (Character.isLetterOrDigit(c) || c == '_' || c == '@' || c == '#') {
				boolean number = Character.isDigit(c);
				while (i < n && (Character.isLetterOrDigit(sql.charAt(i)) || "_@#$".indexOf(sql.charAt(i)) >= 0
						|| (number && sql.charAt(i) == '.'))) {
					i++;
				}
				list.add(new Tok(sql, start, i, 'w', -1));
			} else if (c == '?') {
				list.add(new Tok(sql, start, ++i, 'p', params++));
			} else {
				list.add(new Tok(sql, start, ++i, 'x', -1));
			}
		}
		// what SQL Server takes and H2 does not: SET NOCOUNT ON|OFF, COLLATE <name>, <database>.dbo.<name> and
		// <database>..<name> (the schema <database>.<name>), dbo.<name> (the connection's own database: <name>)
		for (int k = 0; k < list.size(); k++) {
			if (list.get(k).kw().equals("SET") && k + 2 < list.size() && list.get(k + 1).kw().equals("NOCOUNT")) {
				list.subList(k, k + 3).clear();
				k--;
			} else if (list.get(k).kw().equals("COLLATE") && k + 1 < list.size()) {
				list.subList(k, k + 2).clear();
				k--;
			} else if (k + 3 < list.size() && list.get(k).kind == 'w' && list.get(k + 1).is(".")
					&& (dbo(list.get(k + 2)) && list.get(k + 3).is(".") || list.get(k + 2).is("."))) {
				if (list.get(k).text.equals("[]")) {
					throw new SQLException("An object or column name is missing or empty.");
				}
				list.subList(k + 1, list.get(k + 2).is(".") ? k + 2 : k + 3).clear();
			} else if (k + 1 < list.size() && dbo(list.get(k)) && list.get(k + 1).is(".") && (k == 0 || !list.get(k - 1).is("."))) {
				list.subList(k, k + 2).clear();
				k--;
			}
		}
		return list;
	}

	private static boolean dbo(Tok tok) {
		return tok.text.replaceAll("[\\[\\]]", "").equalsIgnoreCase("dbo");
	}

	private static String render(List<Tok> toks, Map<Integer, String> replaced) {
		StringBuilder sql = new StringBuilder();
		Tok previous = null;
		for (int k = 0; k < toks.size(); k++) {
			Tok tok = toks.get(k);
			if (previous != null && previous.end != tok.start) {
				sql.append(' ');
			}
			sql.append(replaced.getOrDefault(k, tok.text));
			previous = tok;
		}
		return sql.toString();
	}

	// ---- parsing ----

	private Node parseBlock(boolean until_end) throws SQLException {
		Node node = new Node();
		node.block = new ArrayList<>();
		while (pos < toks.size()) {
			if (toks.get(pos).is(";")) {
				pos++;
			} else if (until_end && toks.get(pos).kw().equals("END")) {
				pos++;
				return node;
			} else {
				node.block.add(parseStatement());
			}
		}
		if (until_end) {
			throw new SQLException("Incorrect syntax: BEGIN without END.");
		}
		return node;
	}

	private Node parseStatement() throws SQLException {
		String kw = toks.get(pos).kw();
		if (kw.equals("BEGIN")) {
			pos++;
			return parseBlock(true);
		}
		Node node = new Node();
		if (kw.equals("IF")) {
			pos++;
			node.toks = scan(false);
			node.then = parseStatement();
			int after = pos;
			while (pos < toks.size() && toks.get(pos).is(";")) {
				pos++;
			}
			if (pos < toks.size() && toks.get(pos).kw().equals("ELSE")) {
				pos++;
				node.otherwise = parseStatement();
			} else {
				pos = after;
			}
		} else if (kw.equals("EXEC") || kw.equals("EXECUTE") || toks.get(pos).is("{")) {
			boolean call = toks.get(pos).is("{");
			pos += call ? 2 : 1;
			StringBuilder name = new StringBuilder();
			while (pos < toks.size() && (toks.get(pos).kind == 'w' || toks.get(pos).is("."))) {
				name.append(toks.get(pos++).text.replaceAll("[\\[\\]]", ""));
			}
			node.name = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
			node.database = name.lastIndexOf(".") < 0 ? null : name.substring(0, name.indexOf("."));
			List<Tok> args;
			if (call) {
				// {call name(args)}: the whole text up to the closing brace
				args = toks.subList(pos, toks.size() - 1);
				pos = toks.size();
				if (!args.isEmpty() && args.get(0).is("(")) {
					args = args.subList(1, args.size() - 1);
				}
			} else {
				Tok first = pos < toks.size() ? toks.get(pos) : null;
				args = first == null || first.is(";") || STARTERS.contains(first.kw()) || first.kw().equals("END")
						|| first.kw().equals("ELSE") ? List.of() : scan(true);
			}
			node.args = new ArrayList<>();
			int depth = 0;
			List<Tok> arg = new ArrayList<>();
			for (Tok tok : args) {
				depth += tok.is("(") ? 1 : tok.is(")") ? -1 : 0;
				if (depth == 0 && tok.is(",")) {
					node.args.add(arg);
					arg = new ArrayList<>();
				} else {
					arg.add(tok);
				}
			}
			if (!arg.isEmpty()) {
				node.args.add(arg);
			}
		} else if (kw.equals("END") || kw.equals("ELSE")) {
			throw new SQLException("Incorrect syntax near the keyword '" + kw + "'.");
		} else {
			node.toks = scan(true);
		}
		return node;
	}

	/**
	 * The tokens from pos to the end of a statement (whole = true) or of an IF condition (whole = false): a ';',
	 * END or ELSE, or a word that begins a statement, outside parentheses and CASE..END. A SELECT still belongs to
	 * an INSERT that has no VALUES or SELECT yet, and to a UNION, EXCEPT or INTERSECT.
	 */
	private List<Tok> scan(boolean whole) {
		int start = pos;
		if (whole) {
			pos++;
		}
		boolean insert = toks.get(start).kw().equals("INSERT");
		int depth = 0;
		int cases = 0;
		for (; pos < toks.size(); pos++) {
			Tok tok = toks.get(pos);
			String kw = tok.kw();
			if (tok.is("(")) {
				depth++;
			} else if (tok.is(")")) {
				depth--;
			} else if (depth > 0) {
				continue;
			} else if (kw.equals("CASE")) {
				cases++;
			} else if (kw.equals("END") && cases > 0) {
				cases--;
			} else if (cases == 0) {
				if (tok.is(";") || kw.equals("END") || kw.equals("ELSE")) {
					break;
				}
				if (kw.equals("VALUES")) {
					insert = false;
				} else if (kw.equals("SELECT")) {
					String previous = toks.get(pos - 1).kw();
					if (insert) {
						insert = false;
					} else if (!whole || !SET_OPERATORS.contains(previous)) {
						break;
					}
				} else if (STARTERS.contains(kw)) {
					break;
				}
			}
		}
		return toks.subList(start, pos);
	}

	// ---- running ----

	private void run() throws SQLException {
		closeOpen();
		results.clear();
		current = 0;
		run(root);
	}

	private void run(Node node) throws SQLException {
		if (node.block != null) {
			for (Node statement : node.block) {
				run(statement);
			}
		} else if (node.name != null) {
			List<Object> args = new ArrayList<>();
			for (List<Tok> arg : node.args) {
				args.add(literal(arg));
			}
			String current = h2.getSchema();
			h2.setSchema(node.database == null ? current : node.database);
			try {
				results.addAll(Procedures.call(node.name, h2, args.toArray()));
			} finally {
				h2.setSchema(current);
			}
		} else if (node.then != null) {
			ResultSet rs = execute(node.toks, "SELECT CASE WHEN ", " THEN 1 ELSE 0 END");
			rs.next();
			Node chosen = rs.getInt(1) == 1 ? node.then : node.otherwise;
			if (chosen != null) {
				run(chosen);
			}
		} else if (node.toks.get(0).kw().equals("DROP") && node.toks.get(1).kw().equals("DATABASE")) {
			// the databases are the schemas sp_created_company_database created and listed (Procedures.DATABASES)
			String database = node.toks.get(2).text.replaceAll("[\\[\\]]", "");
			try (PreparedStatement ps = h2.prepareStatement("delete from sys.databases where name = ?")) {
				ps.setString(1, database);
				ps.executeUpdate();
			}
			try (Statement statement = h2.createStatement()) {
				statement.execute("drop schema \"" + database + "\" cascade");
			}
		} else if (!node.toks.get(0).kw().equals("USE")) {
			ResultSet rs = execute(node.toks, "", "");
			if (rs != null) {
				results.add(rs);
			}
		}
	}

	/** The value of an exec argument: a bound '?', a string, a number or NULL. */
	private Object literal(List<Tok> arg) throws SQLException {
		Tok tok = arg.get(0);
		if (tok.kind == 'p') {
			return value(tok);
		} else if (tok.kind == 's') {
			String text = tok.text.substring(tok.text.indexOf('\'') + 1, tok.text.length() - 1);
			return text.replace("''", "'");
		} else if (tok.kw().equals("NULL")) {
			return null;
		}
		String text = render(arg, Map.of());
		return text.matches("-?\\d+") ? (Object) Long.valueOf(text) : (Object) Double.valueOf(text);
	}

	private Object value(Tok tok) throws SQLException {
		if (!values.containsKey(tok.param + 1)) {
			throw new SQLException("The value is not set for the parameter number " + (tok.param + 1) + ".");
		}
		return values.get(tok.param + 1);
	}

	/** Runs one statement on H2 with its own '?' values; its result set, or null where it has none. */
	private ResultSet execute(List<Tok> statement, String before, String after) throws SQLException {
		Map<Integer, String> replaced = new HashMap<>();
		List<Object> bound = new ArrayList<>();
		for (int k = 0; k < statement.size(); k++) {
			Tok tok = statement.get(k);
			if (tok.text.equals("''")) {
				// H2 gives '' compared with a column in a derived table the type VARCHAR_IGNORECASE(0), which it refuses
				replaced.put(k, "CAST('' AS VARCHAR)");
			}
			if (tok.kind != 'p') {
				continue;
			}
			Object value = value(tok);
			if (k > 0 && statement.get(k - 1).kw().equals("LIKE") && value instanceof String && ((String) value).contains("[")) {
				replaced.put(k - 1, "REGEXP");
				value = likeToRegex((String) value);
			}
			bound.add(value);
		}
		PreparedStatement ps = h2.prepareStatement(before + render(statement, replaced) + after);
		open.add(ps);
		ParameterMetaData meta = null;
		for (int k = 0; k < bound.size(); k++) {
			Object value = bound.get(k);
			if ("".equals(value)) {
				meta = meta == null ? ps.getParameterMetaData() : meta;
				switch (meta.getParameterType(k + 1)) {
				case Types.BIGINT, Types.INTEGER, Types.SMALLINT, Types.TINYINT, Types.BOOLEAN, Types.DOUBLE, Types.FLOAT, Types.REAL:
					value = 0;
					break;
				case Types.TIMESTAMP, Types.DATE:
					value = "1900-01-01 00:00:00";
					break;
				default:
					break;
				}
			}
			ps.setObject(k + 1, value);
		}
		return ps.execute() ? ps.getResultSet() : null;
	}

	/** A T-SQL LIKE pattern (%, _ and [..] classes) as a whole-value, case-insensitive regular expression. */
	private static String likeToRegex(String pattern) {
		StringBuilder regex = new StringBuilder("(?i)^");
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			int close = pattern.indexOf(']', i + 1);
			if (c == '%') {
				regex.append(".*");
			} else if (c == '_') {
				regex.append('.');
			} else if (c == '[' && close > i) {
				regex.append(pattern, i, close + 1);
				i = close;
			} else {
				regex.append(Character.isLetterOrDigit(c) ? "" : "\\").append(c);
			}
		}
		return regex.append('$').toString();
	}

	private void closeOpen() {
		for (Statement statement : open) {
			try {
				statement.close();
			} catch (SQLException ex) {
				// already gone with its connection
			}
		}
		open.clear();
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		if (name.startsWith("set") && args != null && args.length >= 2 && args[0] instanceof Integer) {
			int index = (Integer) args[0];
			if (index < 1 || index > param_count) {
				throw new SQLException("The index " + index + " is out of range.");
			}
			values.put(index, name.equals("setNull") ? null : args[1]);
			return null;
		}
		switch (name) {
		case "executeQuery":
			run();
			if (results.isEmpty()) {
				throw new SQLException("The statement did not return a result set.");
			}
			return results.get(0);
		case "execute":
			run();
			return !results.isEmpty();
		case "getResultSet":
			return current < results.size() ? results.get(current) : null;
		case "getMoreResults":
			return ++current < results.size();
		case "getUpdateCount":
			return -1;
		case "clearParameters":
			values.clear();
			return null;
		case "close":
			closeOpen();
			closed = true;
			return null;
		case "isClosed":
			return closed;
		case "getConnection":
			return owner;
		case "hashCode":
			return System.identityHashCode(proxy);
		case "equals":
			return proxy == args[0];
		case "toString":
			return render(toks, Map.of());
		default:
			throw new SQLFeatureNotSupportedException("The SQL Server stand-in does not do " + name);
		}
	}
}
