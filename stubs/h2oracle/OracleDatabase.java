package h2oracle;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for an Oracle database, which can't be had here: an H2 database in its Oracle mode
 * whose data dictionary is the set of views that dictionary.sql (beside this class) creates over
 * H2's own catalogue. A connection of the stand-in searches those views after its current schema
 * and takes Oracle's outer join operator, which H2 lacks: a query whose last FROM table is joined
 * by conditions "x = y (+)" gets them as a LEFT JOIN of that table.
 */
public final class OracleDatabase {

	private static final String SCRIPT = "dictionary.sql";

	private OracleDatabase() {
	}

	/**
	 * Opens the H2 database of the URL (jdbc:h2:..., user and password as its USER and PASSWORD
	 * settings; MODE=Oracle is put first when missing) and (re)creates its dictionary views.
	 */
	public static Connection connect(String url) throws SQLException {
		if (!url.toUpperCase().contains("MODE=ORACLE")) {
			url = url.replaceFirst("^(jdbc:h2:[^;]*)", "$1;MODE=Oracle");
		}
		Connection connection = DriverManager.getConnection(url);
		try (Statement statement = connection.createStatement()) {
			statement.execute("RUNSCRIPT FROM '" + getScript() + "'");
			statement.execute("SET SCHEMA_SEARCH_PATH SYS");
		}
		return (Connection) Proxy.newProxyInstance(OracleDatabase.class.getClassLoader(), new Class[] { Connection.class }, new Translator(connection));
	}

	// the script on the class path, else in the stubs folder of the working directory
	private static String getScript() {
		if (OracleDatabase.class.getResource(SCRIPT) != null) {
			return "classpath:/h2oracle/" + SCRIPT;
		}
		return new File("stubs/h2oracle/" + SCRIPT).getAbsolutePath().replace('\\', '/');
	}

	/**
	 * SYS_CONTEXT(namespace, parameter) of the dictionary script: the stand-in is no container
	 * database, so CON_ID is 0; other parameters are null.
	 */
	public static String sysContext(String namespace, String parameter) {
		return "CON_ID".equalsIgnoreCase(parameter) ? "0" : null;
	}

	private static final Pattern WHERE = Pattern.compile("\\sWHERE\\s", Pattern.CASE_INSENSITIVE);
	private static final Pattern ORDER_BY = Pattern.compile("\\sORDER\\s+BY\\s", Pattern.CASE_INSENSITIVE);
	private static final Pattern FROM = Pattern.compile("\\sFROM\\s", Pattern.CASE_INSENSITIVE);
	private static final Pattern AND = Pattern.compile("\\s+AND\\s+", Pattern.CASE_INSENSITIVE);

	/**
	 * "SELECT .. FROM t1 a, t2 b WHERE c1 AND a.x = b.y (+) ORDER BY .." becomes "SELECT .. FROM
	 * t1 a LEFT JOIN t2 b ON a.x = b.y WHERE c1 ORDER BY ..". Other SQL is returned as it is.
	 */
	static String translate(String sql) {
		if (sql == null || !sql.contains("(+)")) {
			return sql;
		}
		Matcher where = WHERE.matcher(sql);
		if (!where.find()) {
			return sql;
		}
		String head = sql.substring(0, where.start());
		String conditions = sql.substring(where.end());
		String tail = "";
		Matcher orderBy = ORDER_BY.matcher(conditions);
		if (orderBy.find()) {
			tail = conditions.substring(orderBy.start());
			conditions = conditions.substring(0, orderBy.start());
		}
		List<String> inner = new ArrayList<String>();
		List<String> outer = new ArrayList<String>();
		for (String condition : AND.split(conditions.trim())) {
			if (condition.contains("(+)")) {
				outer.add(condition.replace("(+)", " ").trim());
			} else {
				inner.add(condition.trim());
			}
		}
		Matcher from = FROM.matcher(head);
		int fromEnd = -1;
		while (from.find()) {
			fromEnd = from.end();
		}
		int comma = head.lastIndexOf(',');
		if (fromEnd < 0 || comma < fromEnd) {
			return sql;
		}
		StringBuilder result = new StringBuilder(head.substring(0, comma));
		result.append(" LEFT JOIN ").append(head.substring(comma + 1).trim());
		result.append(" ON ").append(String.join(" AND ", outer));
		if (!inner.isEmpty()) {
			result.append(" WHERE ").append(String.join(" AND ", inner));
		}
		return result.append(' ').append(tail).toString();
	}

	/**
	 * Hands every call to the H2 object, translating the SQL of the calls that take some and
	 * wrapping the statements the connection creates.
	 */
	private static final class Translator implements InvocationHandler {

		private final Object target;

		Translator(Object target) {
			this.target = target;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			if (args != null && args.length > 0 && args[0] instanceof String) {
				args[0] = translate((String) args[0]);
			}
			Object result;
			try {
				result = method.invoke(target, args);
			} catch (InvocationTargetException e) {
				if ("prepareStatement".equals(method.getName()) && e.getCause() instanceof SQLException) {
					// Oracle's driver sends a statement when it runs, so a wrong one fails there
					return Proxy.newProxyInstance(OracleDatabase.class.getClassLoader(), new Class[] { PreparedStatement.class }, new Failing((SQLException) e.getCause()));
				}
				throw e.getCause();
			}
			if ("createStatement".equals(method.getName())) {
				return Proxy.newProxyInstance(OracleDatabase.class.getClassLoader(), new Class[] { Statement.class }, new Translator(result));
			}
			return result;
		}
	}

	/**
	 * A statement H2 could not prepare: running it throws H2's error, the other calls do nothing.
	 */
	private static final class Failing implements InvocationHandler {

		private final SQLException error;

		Failing(SQLException error) {
			this.error = error;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			if (method.getName().startsWith("execute")) {
				throw error;
			}
			Class<?> type = method.getReturnType();
			if (type == boolean.class) {
				return Boolean.FALSE;
			}
			return type == int.class ? (Object) Integer.valueOf(0) : type == long.class ? (Object) Long.valueOf(0) : null;
		}
	}
}
