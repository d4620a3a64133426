package oracle.dbtools.crest.exports.ddl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.expression.Alias;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.Function;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.AllColumns;
import net.sf.jsqlparser.statement.select.AllTableColumns;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.ParenthesedSelect;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectItem;
import net.sf.jsqlparser.statement.select.SetOperationList;
import net.sf.jsqlparser.util.TablesNamesFinder;
import oracle.dbtools.crest.util.logging.Logger;

/**
 * Reads the parts of a query that the DDL and import code need, through the SQL parser of
 * JSqlParser: the tables (and functions) a query reads, and the select list of its first query
 * block with the tables of its FROM clause. A text the parser cannot read gives empty lists.
 */
public class SQLAnalyzer {

	private static final Logger LOGGER = new Logger(SQLAnalyzer.class);

	public static final String TYPE_TABLE = "table";
	public static final String TYPE_COLUMN = "column";

	/**
	 * A table or select-list column of a query. For a table: its name, schema and alias; for a
	 * column: its name ("*" for all columns), its alias and, in schema, the qualifier written
	 * before it ("E" in E.NAME, "HR.EMP" in HR.EMP.*).
	 */
	public static class PDescriptor {
		public String alias;
		public String name;
		public String schema;
		public String type;

		PDescriptor(String type, String name, String schema, String alias) {
			this.type = type;
			this.name = unquote(name);
			this.schema = unquoteParts(schema);
			this.alias = unquote(alias);
		}

		/**
		 * The table part of a column's qualifier ("EMP" in HR.EMP.NAME); null when unqualified.
		 */
		public String getColumnPrefix() {
			if (schema == null) {
				return null;
			}
			int dot = schema.lastIndexOf('.');
			return dot < 0 ? schema : schema.substring(dot + 1);
		}

		/**
		 * How the query names a table: its alias, else its name.
		 */
		public String getTableIdentifier() {
			return alias != null ? alias : name;
		}

		/**
		 * schema.name, with the given schema for an unqualified table.
		 */
		public String getTableLongName(String defaultSchema) {
			String s = schema != null ? schema : defaultSchema;
			return s == null || s.isEmpty() ? name : s + "." + name;
		}

		@Override
		public String toString() {
			return schema != null && TYPE_TABLE.equals(type) ? schema + "." + name : name;
		}
	}

	/**
	 * The tables a query reads, from all its query blocks.
	 */
	public static List<PDescriptor> getTables(String sql) {
		List<PDescriptor> result = new ArrayList<PDescriptor>();
		Statement statement = parse(sql);
		if (statement != null) {
			for (String table : new TablesNamesFinder().getTables(statement)) {
				int dot = table.lastIndexOf('.');
				result.add(new PDescriptor(TYPE_TABLE, dot < 0 ? table : table.substring(dot + 1), dot < 0 ? null : table.substring(0, dot), null));
			}
		}
		return result;
	}

	/**
	 * The names ([schema.]name) of the tables and functions a query reads.
	 */
	public static List<String> getTablesAndFunctions(String sql) {
		Statement statement = parse(sql);
		if (statement == null) {
			return Collections.emptyList();
		}
		final Set<String> functions = new LinkedHashSet<String>();
		TablesNamesFinder finder = new TablesNamesFinder() {
			@Override
			public void visit(Function function) {
				functions.add(function.getName());
				super.visit(function);
			}
		};
		List<String> result = new ArrayList<String>();
		for (String table : finder.getTables(statement)) {
			result.add(unquoteParts(table));
		}
		for (String function : functions) {
			if (!result.contains(unquote(function))) {
				result.add(unquote(function));
			}
		}
		return result;
	}

	/**
	 * The select list of the first query block (columns in order) followed by the tables of its
	 * FROM clause and joins.
	 */
	public static List<PDescriptor> getFirstColumnNamesAndTables(String sql) {
		List<PDescriptor> result = new ArrayList<PDescriptor>();
		Statement statement = parse(sql);
		PlainSelect select = statement instanceof Select ? getFirstPlainSelect((Select) statement) : null;
		if (select == null) {
			return result;
		}
		for (SelectItem<?> item : select.getSelectItems()) {
			Expression expression = item.getExpression();
			String alias = aliasName(item.getAlias());
			if (expression instanceof AllTableColumns) {
				result.add(new PDescriptor(TYPE_COLUMN, "*", ((AllTableColumns) expression).getTable().getFullyQualifiedName(), null));
			} else if (expression instanceof AllColumns) {
				result.add(new PDescriptor(TYPE_COLUMN, "*", null, null));
			} else if (expression instanceof Column) {
				Column column = (Column) expression;
				result.add(new PDescriptor(TYPE_COLUMN, column.getColumnName(),
						column.getTable() == null ? null : column.getTable().getFullyQualifiedName(), alias));
			} else {
				result.add(new PDescriptor(TYPE_COLUMN, alias != null ? alias : expression.toString(), null, alias));
			}
		}
		addTable(result, select.getFromItem());
		if (select.getJoins() != null) {
			for (Join join : select.getJoins()) {
				addTable(result, join.getFromItem());
			}
		}
		return result;
	}

	private static void addTable(List<PDescriptor> result, FromItem item) {
		if (item instanceof Table) {
			Table table = (Table) item;
			result.add(new PDescriptor(TYPE_TABLE, table.getName(), table.getSchemaName(), aliasName(table.getAlias())));
		}
	}

	private static PlainSelect getFirstPlainSelect(Select select) {
		if (select instanceof PlainSelect) {
			return (PlainSelect) select;
		}
		if (select instanceof ParenthesedSelect) {
			return getFirstPlainSelect(((ParenthesedSelect) select).getSelect());
		}
		if (select instanceof SetOperationList && !((SetOperationList) select).getSelects().isEmpty()) {
			return getFirstPlainSelect(((SetOperationList) select).getSelects().get(0));
		}
		return null;
	}

	private static String aliasName(Alias alias) {
		return alias == null ? null : alias.getName();
	}

	private static Statement parse(String sql) {
		if (sql == null || sql.trim().isEmpty()) {
			return null;
		}
		String text = sql.trim();
		while (text.endsWith(";") || text.endsWith("/")) {
			text = text.substring(0, text.length() - 1).trim();
		}
		try {
			return CCJSqlParserUtil.parse(text);
		} catch (JSQLParserException e) {
			String message = String.valueOf(e.getMessage());
			LOGGER.warn("SQLAnalyzer: the query can't be parsed: " + message.split("\n")[0]);
			return null;
		}
	}

	/**
	 * A name without its double quotes.
	 */
	static String unquote(String name) {
		if (name != null && name.length() > 1 && name.startsWith("\"") && name.endsWith("\"")) {
			return name.substring(1, name.length() - 1);
		}
		return name;
	}

	/**
	 * A dotted name with the double quotes of each of its parts removed.
	 */
	private static String unquoteParts(String name) {
		if (name == null || name.indexOf('"') < 0) {
			return name;
		}
		List<String> parts = new ArrayList<String>();
		for (String part : name.split("\\.(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1)) {
			parts.add(unquote(part));
		}
		return String.join(".", parts);
	}
}
