package oracle.dbtools.crest.jsimports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.imports.Token;
import oracle.dbtools.crest.jsimports.metadata.DBObject;
import oracle.dbtools.crest.jsimports.metadata.MOHTable;
import oracle.dbtools.crest.jsmodel.TypeSubstitution;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.KeyObject;
import oracle.dbtools.crest.jsmodel.design.datatypes.StructuredType;
import oracle.dbtools.crest.jsmodel.design.relational.Column;
import oracle.dbtools.crest.jsmodel.design.relational.FKElement;
import oracle.dbtools.crest.jsmodel.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.relational.RelationalDesign;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.relational.TableView;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StructuredTypeProxy;
import oracle.dbtools.crest.jsmodel.design.storage.Trigger;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.FKProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StructuredTypeProxySetOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TriggerOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

/**
 * Retrieve schema table metadata from Oracle database.
 */
public abstract class MOHTableOracle extends MOHTable {

	private static final Logger LOGGER = new Logger(MOHTableOracle.class);

	protected boolean dbaUser;

	/**
	 * Markers searched for in trigger bodies; after each match, the marker's length is skipped.
	 */
	String CWD_TS_TAB_META = "<cwd_ts_tab ";
	String CWD_TS_COLUMN_META = "<cwd_ts_column ";

	private void initTriggerTypeSubstitution(Table table, TriggerOracle trigger, String trBody) {
		List list = new ArrayList();
		String body = trBody;
		int l = CWD_TS_TAB_META.length();
		int ind = body.indexOf(CWD_TS_TAB_META);
		// Each pass cuts the body past the marker, so the next search starts after it. A parse
		// failure keeps the entries read before it.
		try {
			while (ind > -1) {
				body = body.substring(ind + l);
				String tableName = Token.getFirstToken(Token.getStringAfter(body, "table="));
				String typeName = Token.getFirstToken(Token.getStringAfter(body, "type="));
				String parenTypeName = Token.getFirstToken(Token.getStringAfter(body, "parent_type="));
				Temp temp = new Temp();
				temp.tableName = Token.removeQuotes(tableName);
				temp.typeName = Token.removeQuotes(typeName);
				temp.parenTypeName = Token.removeQuotes(parenTypeName);
				list.add(temp);
				ind = body.indexOf(CWD_TS_TAB_META);
			}
		}
		catch (RuntimeException e) {
			LOGGER.error("MOHTableOracle.initTriggerTypeSubstitution():", e);
		}
		List rlist = new ArrayList();
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Temp temp = (Temp) it.next();
			Table tab = (Table) table.getDesign().getRelationalDesign().getTableSet().getByName(temp.tableName);
			// Only tables not yet in the relational design are created, and only when both the
			// type and its parent type resolve.
			if (tab == null) {
				StructuredType st = getStructuredType(temp.typeName, table.getDesign(), trigger.getStorageDesign());
				StructuredType stPar = getStructuredType(temp.parenTypeName, table.getDesign(), trigger
						.getStorageDesign());
				if (st != null && stPar != null) {
					temp.st = st;
					temp.stPar = stPar;
					rlist.add(temp);
				}
			}
		}
		createSubTables(table, rlist);
	}

	private void initTriggerColumnTypeSubstitution(Table table, Trigger trigger, String trBody) {
		List list = new ArrayList();
		String body = trBody;
		int l = CWD_TS_COLUMN_META.length();
		int ind = body.indexOf(CWD_TS_COLUMN_META);
		try {
			while (ind > -1) {
				body = body.substring(ind + l);
				String columnName = Token.getFirstToken(Token.getStringAfter(body, "column="));
				String typeName = Token.getFirstToken(Token.getStringAfter(body, "type="));
				Temp temp = new Temp();
				// For column markers, tableName holds the column name.
				temp.tableName = Token.removeQuotes(columnName);
				temp.typeName = Token.removeQuotes(typeName);
				list.add(temp);
				ind = body.indexOf(CWD_TS_COLUMN_META);
			}
		}
		catch (RuntimeException e) {
			LOGGER.error("MOHTableOracle.initTriggerColumnTypeSubstitution():", e);
		}
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Temp temp = (Temp) it.next();
			Column column = (Column) table.getElementByName(temp.tableName);
			if (column != null) {
				StructuredType st = getStructuredType(temp.typeName, table.getDesign(), trigger.getStorageDesign());
				if (st != null) {
					List types = column.getPermittedSubTypes();
					// Avoids duplicate permitted subtypes when several markers name the same type.
					if (!types.contains(st)) {
						types.add(st);
					}
					column.setAllowSubtypeSubstitution(true);
					column.setRestrictedTypeSubstitution(true);
				}
			}
		}
	}

	private void createSubTables(Table table, List list) {
		RelationalDesign pd = (RelationalDesign) table.getDesignPart();
		List subtypes = getElementsForType(table.getBasedOnStructuredType(), list);
		// Matched entries leave the shared list before recursing, so each entry creates exactly
		// one table. Entries whose parent type never matches a created table's base type are
		// dropped.
		list.removeAll(subtypes);
		Iterator it = subtypes.iterator();
		while (it.hasNext()) {
			Temp temp = (Temp) it.next();
			Table newTab = pd.createTable();
			newTab.setName(temp.tableName);
			newTab.setBasedOnStructuredType(temp.st);
			// A name that differs from its upper-case form is flagged as quoted, e.g. Emp_Sub.
			if (!temp.tableName.equals(temp.tableName.toUpperCase())) {
				newTab.setNameHasQuotes(true);
			}
			stampModelObject(newTab, table.getSchema(), temp.tableName);
			TypeSubstitution ts = pd.createTypeSubstitution();
			ts.setChildContainerObject(newTab);
			ts.setParentContainerObject(table);
			if (list.size() > 0) {
				createSubTables(newTab, list);
			}
		}
	}

	private List getElementsForType(StructuredType parent, List list) {
		List elems = new ArrayList();
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Temp temp = (Temp) it.next();
			// This is an identity comparison, so the parent must be the same StructuredType
			// instance that getStructuredType returned for the table's base type.
			if (temp.stPar == parent) {
				elems.add(temp);
			}
		}
		return elems;
	}

	private StructuredType getStructuredType(String longName, Design design, StorageDesign sd) {
		StructuredType st = null;
		int ind = longName.indexOf('.');
		// A qualified "owner.name" is split at the first dot and looked up among the storage
		// proxies. An unqualified name is looked up in the data types design. Both paths return
		// null when nothing is found.
		if (ind > -1) {
			String user = longName.substring(0, ind);
			String name = longName.substring(ind + 1);
			StructuredTypeProxy stp = ((StructuredTypeProxySetOracle) sd.getStructuredTypeProxySet()).getByLongName(name, user);
			if (stp != null) {
				st = stp.getStructuredType();
			}
		}
		else {
			st = (StructuredType) design.getDataTypesDesign().getStructuredTypeSet().getByName(longName);
		}
		return st;
	}

	/**
	 * Holds one parsed marker. st and stPar are filled only for table markers whose types resolve.
	 */
	class Temp {
		String tableName;
		String typeName;
		String parenTypeName;
		StructuredType st;
		StructuredType stPar;
	}

	private void createFKeys(Connection sqlConnection, List fkTempList, Map ukMap) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT").append(' ');
		buffer.append("TABLE_NAME").append(',');
		buffer.append("COLUMN_NAME").append(' ');
		// dbaUser chooses the DBA_ dictionary view over the ALL_ one.
		buffer.append("FROM").append(' ').append(dbaUser ? "dba_cons_columns" : "all_cons_columns").append(' ');
		buffer.append("WHERE").append(' ').append("OWNER").append('=').append('?').append(' ');
		buffer.append("AND").append(' ').append("CONSTRAINT_NAME").append('=').append('?').append(' ');
		buffer.append("ORDER BY").append(' ').append("POSITION").append(',').append("COLUMN_NAME");
		String fk_sql = buffer.toString();
		PreparedStatement fk_statement = null;
		try {
		Map vukMap = null;
		Iterator it = fkTempList.iterator();
		while (it.hasNext()) {
			FKTemp fkt = (FKTemp) it.next();
			try {
				// Keys are owner and name joined with no separator, e.g. "HR" + "EMP_PK" gives
				// "HREMP_PK". The view handler map is looked up with the same key form.
				DesignObject ukMapObject = (DesignObject)ukMap.get(fkt.UK_Owner + fkt.UK_Name);
				if (ukMapObject == null) {
					// The view handler map is fetched at most once per call, and only when some FK
					// misses ukMap.
					if (vukMap == null) {
						vukMap = getViewHandlerOracle().getUkMap();
					}
					if (vukMap != null) {
						ukMapObject = (DesignObject)vukMap.get(fkt.UK_Owner + fkt.UK_Name);
					}
				}
				KeyObject index;
				if (ukMapObject instanceof Table) {
					index = ((Table)ukMapObject).getPK();
				}
				else if (ukMapObject instanceof TableView) {
					index = ((TableView)ukMapObject).getPK();
				}
				else {
					index = (KeyObject)ukMapObject;
				}
				List<String> refColumns = new ArrayList<String>();
				String refTable = null;
				// With no key object resolved yet, the lookup tries the global index set by schema
				// and name, then the related sync model. As a last step it reads the referenced
				// key's columns from the dictionary and matches an index by table and columns.
				if (index == null) {
					index = (Index)((RelationalDesign)(fkt.table).getDesignPart()).getGlobalIndexSet().getBySchemaAndName(fkt.UK_Owner, fkt.UK_Name);
					RelationalDesign rd = ((RelationalDesign)(fkt.table).getDesignPart()).getRelatedSyncModel();
					if (index == null && rd != null) {
						index = (Index)rd.getGlobalIndexSet().getBySchemaAndName(fkt.UK_Owner, fkt.UK_Name);
					}
					if (index == null) {
						if (fk_statement == null) {
							// Prepared on the first dictionary lookup and reused for later FKs;
							// the outer finally closes it.
							fk_statement = sqlConnection.prepareStatement(fk_sql);
						}
						fk_statement.setString(1, fkt.UK_Owner);
						fk_statement.setString(2, fkt.UK_Name);
						try (ResultSet fk_rs = fk_statement.executeQuery()) {
							if (fk_rs != null) {
								while (fk_rs.next()) {
									// All rows of one constraint share a table, so keeping the
									// last value is enough. ORDER BY POSITION keeps refColumns in
									// key order for the column match.
									refTable = fk_rs.getString("TABLE_NAME");
									refColumns.add(fk_rs.getString("COLUMN_NAME"));
								}
							}
						}
						index = (Index)((RelationalDesign)(fkt.table).getDesignPart()).getGlobalIndexSet().getByMatchingColumns(fkt.UK_Owner, refTable, refColumns);
						if (index == null && rd != null) {
							index = (Index)rd.getGlobalIndexSet().getByMatchingColumns(fkt.UK_Owner, refTable, refColumns);
						}
					}
				}
				FKIndexAssociation fk = null;
				KeyObject localFKIndex = null;
				if (index != null) {
					fk = (fkt.table).addFK(index);
					fk.setName(fkt.name);
					stampModelObject(fk, fkt.table.getSchema(), fkt.name);
					localFKIndex = fk.getLocalFKIndex();
					localFKIndex.setName(fkt.name);
					if (!fkt.name.equals(fkt.name.toUpperCase())) {
						localFKIndex.setNameHasQuotes(true);
					}
					fk.setDeleteRule(fkt.delete_rule);
					// Pairs the i-th FK column with the i-th element of the referenced key, so
					// both lists must be in constraint POSITION order. If the key has fewer
					// elements, getElement fails, cols stays null and that column is skipped.
					for (int i = 0; i < fkt.columns.size(); i++) {
						String colName = (String) fkt.columns.get(i);
						Column column = (Column) (fkt.table).getElementByName(colName);
						FKElement cols = null;
						try {
							cols = (FKElement) index.getElement(i);
						}
						catch (Exception e) {
							cols = null;
						}
						if (column != null && cols != null) {
							column.addFKAssociation(cols, fk);
							localFKIndex.add(column);
						}
					}
				}
				else if (refTable != null && refColumns.size() > 0) {
					fk = ((RelationalDesign)(fkt.table).getDesignPart()).createForeignKey();
					fk.setContainerWithKeyObject(fkt.table);
					fk.setName(fkt.name);
					(fkt.table).setLoadedCompletely(true);
					fk.addToTable();
					stampModelObject(fk, fkt.table.getSchema(), fkt.name);
					localFKIndex = fk.getLocalFKIndex();
					localFKIndex.setName(fkt.name);
					if (!fkt.name.equals(fkt.name.toUpperCase())) {
						localFKIndex.setNameHasQuotes(true);
					}
					fk.setDeleteRule(fkt.delete_rule);
					String refTableOwner = fkt.UK_Owner;
					if (!refTableOwner.equals(refTableOwner.toUpperCase())) {
						// Names that differ from their upper-case form keep quotes, e.g. owner HR
						// and table Emp give HR."Emp".
						refTableOwner = '"' + refTableOwner + '"';
					}
					String refTableName = refTable;
					if (!refTableName.equals(refTableName.toUpperCase())) {
						refTableName = '"' + refTableName + '"';
					}
					fk.setReferredTableLongName(refTableOwner + '.' + refTableName);
					fk.setReferredKeyName(fkt.UK_Name);
					String refCols = null;
					Iterator it1 = refColumns.iterator();
					while (it1.hasNext()) {
						String cname = (String) it1.next();
						if (!cname.equals(cname.toUpperCase())) {
							cname = '"' + cname + '"';
						}
						if (refCols == null) {
							refCols = cname;
						}
						else {
							// E.g. refColumns [ID, Code] give ID,"Code".
							refCols += ',' + cname;
						}
					}
					fk.setReferredColumnNames(refCols);
					for (int i = 0; i < fkt.columns.size(); i++) {
						String cname = (String) fkt.columns.get(i);
						Column column = (Column) (fkt.table).getElementByName(cname);
						if (column != null) {
							localFKIndex.add(column);
						}
					}
				}
				if (fk != null) {
					fk.resetMandatoryUsingColumns();
					// Storage properties are keyed by the local FK index's object ID, so they
					// apply to FKs from both branches above.
					FKProxyOracle fkProxy = (FKProxyOracle) getStorageDesign().getStorageObject(localFKIndex.getObjectID());
					if (fkProxy != null) {
						if (fkt.status.equals("ENABLED")) {
							fkProxy.setEnable("YES");
						}
						else {
							fkProxy.setEnable("NO");
						}
						if (fkt.deferrable.equals("DEFERRABLE")) {
							fkProxy.setDeferrable("YES");
						}
						else {
							fkProxy.setDeferrable("NO");
						}
						if (fkt.deferred.equals("DEFERRED")) {
							fkProxy.setInitially("DEFERRED");
						}
						else {
							fkProxy.setInitially("IMMEDIATE");
						}
						// Rely is set only for non-validated keys; for a validated key the proxy's
						// rely value is left untouched.
						if (fkt.validated.equals("VALIDATED")) {
							fkProxy.setValidate("YES");
						}
						else {
							fkProxy.setValidate("NO");
							if (fkt.rely != null && fkt.rely.equals("RELY")) {
								fkProxy.setRely("YES");
							}
							else {
								fkProxy.setRely("NO");
							}
						}
					}
				}
			}
			catch (Exception e) {
				// Failures are logged per FK, so one bad constraint does not stop the rest.
				LOGGER.error("MOHTableOracle.createFKeys(): " + fkt.name, e);
			}
		}
		}
		finally {
			Closeables.close(fk_statement);
		}
	}

	private static void processFKColomns(Connection sqlConnection, List fkTempList, boolean dbaUser) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT").append(' ');
		buffer.append("TABLE_NAME").append(',');
		buffer.append("COLUMN_NAME").append(' ');
		buffer.append("FROM").append(' ').append(dbaUser ? "dba_cons_columns" : "all_cons_columns").append(' ');
		buffer.append("WHERE").append(' ').append("OWNER").append('=').append('?').append(' ');
		buffer.append("AND").append(' ').append("CONSTRAINT_NAME").append('=').append('?').append(' ');
		buffer.append("ORDER BY").append(' ').append("POSITION").append(',').append("COLUMN_NAME");
		String fk_sql = buffer.toString();
		PreparedStatement fk_statement = null;
		try {
			Iterator it = fkTempList.iterator();
			while (it.hasNext()) {
				ResultSet fk_rs = null;
				FKTemp fkt = (FKTemp) it.next();
				try {
					if (fk_statement == null) {
						fk_statement = sqlConnection.prepareStatement(fk_sql);
					}
					// Reads the FK's own columns by its owner and name, appending them in POSITION
					// order, which createFKeys relies on. Running this twice on the same FKTemp
					// list appends the columns again.
					fk_statement.setString(1, fkt.owner);
					fk_statement.setString(2, fkt.name);
					fk_rs = fk_statement.executeQuery();
					if (fk_rs != null) {
						while (fk_rs.next()) {
							fkt.columns.add(fk_rs.getString("COLUMN_NAME"));
						}
						fk_rs.close();
					}
				}
				catch (Exception e) {
					LOGGER.error("MOHTableOracle.createFKeys(): " + fkt.name, e);
				}
				finally {
					Closeables.close(fk_rs);
				}
			}
		}
		finally {
			Closeables.close(fk_statement);
		}
	}

	public static class FKTemp {
		public String name;
		public String UK_Owner;
		public String UK_Name;
		public String delete_rule;
		public List<String> columns = new ArrayList<String>();
		public Table table;
		public String status;
		public String deferrable;
		public String deferred;
		public String validated;
		public String rely;
		public String tname;
		public String owner;
		public boolean onView=false;
		public PK_UK_helper hlp;
	}

	private void addRedactionPolicies(Connection sqlConnection, List dbos) throws SQLException {
		// Redaction policies are read only for v11g storage designs and their subclasses.
		if (getStorageDesign() instanceof StorageDesignOraclev11g) {
			PreparedStatement column_statement = null;
			StringBuffer buffer = new StringBuffer();
			buffer.append("SELECT").append(' ');
			buffer.append("POLICY_NAME").append(',');
			buffer.append("EXPRESSION").append(',');
			buffer.append("ENABLE").append(' ');
			buffer.append("FROM").append(' ').append("REDACTION_POLICIES rp").append(' ');
			buffer.append("WHERE").append(' ').append("OBJECT_OWNER").append('=').append('?').append(' ');
			buffer.append("AND").append(' ').append("OBJECT_NAME").append('=').append('?').append(' ');
			buffer.append("AND").append(' ').append("NOT").append(' ').append("EXISTS").append(' ').append('(');
			// Policies listed in DBA_TSDP_POLICY_PROTECTION are left out.
			buffer.append("SELECT").append(' ').append("1").append(' ').append("FROM").append(' ').append("DBA_TSDP_POLICY_PROTECTION").append(' ');
			buffer.append("WHERE").append(' ').append("security_feature_policy").append('=').append("rp.policy_name").append(')');
			String sql = buffer.toString();
			PreparedStatement statement = null;
			try {
					Iterator it = dbos.iterator();
					while (it.hasNext()) {
						DBObject dbo = (DBObject) it.next();
						Table table = (Table) dbo.getTable();
						ResultSet rs = null;
						try {
							if (statement == null) {
								statement = sqlConnection.prepareStatement(sql);
							}
							statement.setString(1, dbo.getSchema());
							statement.setString(2, table.getName());
							try {
								rs = statement.executeQuery();
							}
							catch (SQLSyntaxErrorException e) {
								// The same SQL would fail for every table, so the whole loop
								// stops. Tables not yet visited get no redaction policy.
								break;
							}
							if (rs != null) {
								// Only the first matching policy row is used for each table.
								if (rs.next()) {
									String policyName = rs.getString("POLICY_NAME");
									String expression = rs.getString("EXPRESSION");
									String enabled = rs.getString("ENABLE");
									table.setRedactionPolicyName(policyName.trim());
									table.setRedactionPolicyDefaultExpression(expression);
									if ("YES".equalsIgnoreCase(enabled.trim())) {
										table.setRedactionPolicyEnabled(true);
									}
									else {
										table.setRedactionPolicyEnabled(false);
									}
									table.setRedactionPolicyGenerateInDDL(true);
									// The column query is prepared once, only after some table has
									// a policy, and is reused for later tables.
									if (column_statement == null) {
										buffer = new StringBuffer();
										buffer.append("SELECT").append(' ');
										buffer.append("COLUMN_NAME").append(',');
										buffer.append("FUNCTION_TYPE").append(',');
										buffer.append("FUNCTION_PARAMETERS").append(',');
										buffer.append("REGEXP_PATTERN").append(',');
										buffer.append("REGEXP_REPLACE_STRING").append(',');
										buffer.append("REGEXP_POSITION").append(',');
										buffer.append("REGEXP_OCCURRENCE").append(',');
										buffer.append("REGEXP_MATCH_PARAMETER").append(' ');
										buffer.append("FROM").append(' ').append("REDACTION_COLUMNS").append(' ');
										buffer.append("WHERE").append(' ').append("OBJECT_OWNER").append('=').append('?').append(' ');
										buffer.append("AND").append(' ').append("OBJECT_NAME").append('=').append('?');
										String csql = buffer.toString();
										column_statement = sqlConnection.prepareStatement(csql);
									}
									addColumnRedactionPolicies(column_statement, table);
								}
								rs.close();
							}
						}
						catch (Exception e) {
							LOGGER.error("MOHTableOracle.addRedactionPolicies():", e);
						}
						finally {
							Closeables.close(rs);
						}
					}
			}
			finally {
				Closeables.close(column_statement, statement );
			}
		}
	}
}
