/*
 * Calls SQLAnalyzer's static parsers on literal SQL and checks their results as strings. The first
 * test renders each PDescriptor as type:name/alias/ followed by the table identifier or the column
 * prefix, pinning the select list and tables of the first query block. The second checks the names
 * collected from a query with a subquery, and the empty results for text that is not a query and
 * for null.
 */
package oracle.dbtools.crest.exports.ddl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The select list and tables of a query as SDWObjectDDL.parseColumns reads them, and the names a
 * view's query depends on.
 */
public class SQLAnalyzerTest {

	@Test
	public void selectListOfFirstQueryBlockAndItsTables() {
		List<SQLAnalyzer.PDescriptor> list = SQLAnalyzer.getFirstColumnNamesAndTables(
				"select e.*, d.name dname, upper(e.email) as mail from hr.emp e join dept d on e.dept_id = d.dept_id"
				+ " union select * from x");
		List<String> items = new ArrayList<String>();
		for (SQLAnalyzer.PDescriptor p : list) {
			items.add(p.type + ":" + p.name + "/" + p.alias + "/" + (SQLAnalyzer.TYPE_TABLE.equals(p.type) ? p.getTableIdentifier() : p.getColumnPrefix()));
		}
		// Only the first branch of the union counts. An expression takes its alias as its name,
		// and a schema-qualified table keeps only its bare name, with the schema kept for
		// getTableLongName.
		assertEquals("[column:*/null/e, column:name/dname/d, column:mail/mail/null, table:emp/e/e, table:dept/d/d]", items.toString());
		assertEquals("hr.emp", list.get(3).getTableLongName("SCOTT"));
		// An unqualified table takes the default schema that is passed in.
		assertEquals("SCOTT.dept", list.get(4).getTableLongName("SCOTT"));
	}

	@Test
	public void tablesAndFunctionsOfAQueryAndNothingForTextThatIsNoQuery() {
		List<String> names = SQLAnalyzer.getTablesAndFunctions("SELECT d.name, f_total(d.id) FROM hr.dept d WHERE d.id IN (SELECT dept_id FROM emp)");
		assertTrue(names.toString(), names.contains("hr.dept") && names.contains("emp") && names.contains("f_total"));
		assertTrue(SQLAnalyzer.getTablesAndFunctions("this is no query").isEmpty());
		assertTrue(SQLAnalyzer.getFirstColumnNamesAndTables(null).isEmpty());
	}
}
