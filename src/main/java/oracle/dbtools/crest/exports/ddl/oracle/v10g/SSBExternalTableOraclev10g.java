/*
 * Generates CREATE TABLE ... ORGANIZATION EXTERNAL from either of two model shapes: a dedicated
 * external table object or a table proxy whose organization is EXTERNAL. doAppend first reads the
 * clause values from whichever shape it got into local strings. It then writes the clauses from
 * those strings in one fixed order, so both shapes share the output code. The storageDesign field
 * is set by doAppend and read by the column helpers, which therefore run only inside it. Each
 * statement increments the create table counter.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import java.util.Iterator;
import java.util.StringTokenizer;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ColumnProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ExternalTableColumnOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ExternalTableOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;

/**
 * Writes CREATE TABLE ... ORGANIZATION EXTERNAL for an external table, given as an external table
 * object or as a table whose organization is EXTERNAL: its columns, access driver, default
 * directory, access parameters, locations and reject limit.
 */
public class SSBExternalTableOraclev10g extends AbstractSSBOracle {

	/**
	 * Set for each doAppend call and read by appendExternalColumns and appendTableColumns.
	 */
	private StorageDesignOracle storageDesign;

	@Override
	public boolean canHandle(Object object) {
		// An external table object is accepted on its generate flag alone; a table proxy must also
		// have EXTERNAL organization, in any case.
		if (object instanceof ExternalTableOracle) {
			return ((ExternalTableOracle) object).isMarkedGenerate();
		}
		return object instanceof TableProxyOracle && "EXTERNAL".equalsIgnoreCase(((TableProxyOracle) object).getOrganization())
				&& ((TableProxyOracle) object).isMarkedGenerate();
	}

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		StorageObject table = (StorageObject) object;
		storageDesign = (StorageDesignOracle) table.getStorageDesign();
		StringBuffer buffer = new StringBuffer();
		appendComment(oldbuffer, table);
		appendStringWithSpace(buffer, "CREATE TABLE");
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(table));
		String advancedComment = buffer.toString();
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, '(');
		// Filled by one of the two branches below; a null or empty value means the matching clause
		// is left out.
		String driver, parametersType, directory, opaque, clob, location, rejectLimit, parallel;
		if (table instanceof ExternalTableOracle) {
			ExternalTableOracle external = (ExternalTableOracle) table;
			appendExternalColumns(buffer, external, prettyPrint);
			driver = external.getAccessDriverType();
			parametersType = external.getAccessParametersType();
			// Null when there is no default directory, which skips DEFAULT DIRECTORY later.
			directory = external.getDefaultDir() == null ? null : storageDesign.getFormatedName(external.getDefaultDir());
			opaque = external.getOpaqueFormatSpec();
			clob = external.getClobSubquery();
			location = external.getLocation();
			rejectLimit = external.getRejectLimit();
			// A PARALLEL setting with a number above zero gives, e.g., PARALLEL 4, and with zero
			// just PARALLEL. Any other setting gives null and no clause.
			parallel = "PARALLEL".equalsIgnoreCase(external.getParallel()) ? "PARALLEL" + (external.getParallelNum() > 0 ? " " + external.getParallelNum() : "") : null;
		} else {
			TableProxyOracle tableProxy = (TableProxyOracle) table;
			appendTableColumns(buffer, tableProxy, prettyPrint);
			driver = tableProxy.getAccessDriverType();
			parametersType = tableProxy.getAccessParametersType();
			directory = isNotEmpty(tableProxy.getDefaultDirName()) ? storageDesign.getFormatedName(tableProxy.getDefaultDirName()) : null;
			opaque = tableProxy.getOpaqueFormatSpec();
			clob = tableProxy.getClobSubquery();
			location = tableProxy.getLocation();
			rejectLimit = tableProxy.getRejectLimit();
			// Here the switch is YES and the degree is a string: YES with degree 4 gives PARALLEL
			// 4, and YES with no degree gives PARALLEL.
			parallel = "YES".equalsIgnoreCase(tableProxy.getParallel()) ? "PARALLEL" + (isNotEmpty(tableProxy.getDegree()) ? " " + tableProxy.getDegree() : "") : null;
		}
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, ')');
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, "ORGANIZATION EXTERNAL");
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, '(');
		if (isNotEmpty(driver)) {
			appendNewLine(buffer, prettyPrint, 2);
			appendStringWithSpace(buffer, "TYPE");
			appendStringWithSpace(buffer, driver);
		}
		if (directory != null) {
			appendNewLine(buffer, prettyPrint, 2);
			appendStringWithSpace(buffer, "DEFAULT DIRECTORY");
			appendStringWithSpace(buffer, directory);
		}
		// A CLOB subquery wins when that parameters type is chosen and its text is present.
		// Otherwise, opaque text is wrapped in parentheses unless the type is NONE. A null type
		// counts as not NONE, so opaque text is still written.
		if (ExternalTableOracle.CLOB_SUBQUERY.equals(parametersType) && isNotEmpty(clob)) {
			appendNewLine(buffer, prettyPrint, 2);
			appendStringWithSpace(buffer, "ACCESS PARAMETERS USING CLOB");
			appendStringWithSpace(buffer, clob.trim());
		} else if (!"NONE".equals(parametersType) && isNotEmpty(opaque)) {
			appendNewLine(buffer, prettyPrint, 2);
			appendStringWithSpace(buffer, "ACCESS PARAMETERS");
			appendStringWithSpace(buffer, "( " + opaque.trim() + " )");
		}
		// Each listed location is quoted by getLocations before being wrapped in parentheses.
		if (isNotEmpty(location)) {
			appendNewLine(buffer, prettyPrint, 2);
			appendStringWithSpace(buffer, "LOCATION");
			appendStringWithSpace(buffer, "( " + getLocations(location) + " )");
		}
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, ')');
		// The reject limit is written trimmed, and only when it is not empty.
		if (isNotEmpty(rejectLimit)) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "REJECT LIMIT");
			appendStringWithSpace(buffer, rejectLimit.trim());
		}
		if (parallel != null) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, parallel);
		}
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementCreateTable();
	}

	private void appendExternalColumns(StringBuffer buffer, ExternalTableOracle external, boolean prettyPrint) {
		boolean first = true;
		for (Iterator it = external.getColumns().iterator(); it.hasNext();) {
			ExternalTableColumnOracle column = (ExternalTableColumnOracle) it.next();
			String type = column.getDatatype();
			// Size is tried before precision, so precision is never written when a size is. E.g.
			// VARCHAR2 with size 20 and units BYTE gives VARCHAR2 (20 BYTE), NUMBER with precision
			// 10 and scale 2 gives NUMBER (10, 2), and scale 0 gives NUMBER (10).
			if (column.getSize() > 0 && column.isSizeAllowed(type)) {
				type += " (" + column.getSize() + (isNotEmpty(column.getUnits()) && column.isUnitsAllowed(column.getDatatype()) ? " " + column.getUnits() : "") + ")";
			} else if (column.getPrecision() > 0 && column.isPrecisionAllowed(type)) {
				type += " (" + column.getPrecision() + (column.getScale() > 0 && column.isScaleAllowed(column.getDatatype()) ? ", " + column.getScale() : "") + ")";
			}
			first = appendColumn(buffer, storageDesign.getFormatedName(column), type, first, prettyPrint);
		}
	}

	private void appendTableColumns(StringBuffer buffer, TableProxyOracle tableProxy, boolean prettyPrint) {
		boolean first = true;
		// Columns follow the order of the relational table's elements. Each is looked up by object
		// ID in the column proxy set and skipped when it has no proxy.
		ContainedObject[] columns = ((Table) tableProxy.getObject()).getElements();
		for (int i = 0; i < columns.length; i++) {
			ColumnProxyOracle column = (ColumnProxyOracle) storageDesign.getColumnProxySet().getProxy(columns[i].getObjectID());
			if (column != null) {
				first = appendColumn(buffer, storageDesign.getFormatedName(column), column.getDatatypeString(), first, prettyPrint);
			}
		}
	}

	/**
	 * Writes a comma before every column but the first and returns false. Callers store that back
	 * into first, so only the first written column skips the comma.
	 */
	private boolean appendColumn(StringBuffer buffer, String name, String type, boolean first, boolean prettyPrint) {
		if (!first) {
			appendStringWithSpace(buffer, ',');
		}
		appendNewLine(buffer, prettyPrint, 1);
		appendSpace(buffer);
		appendStringWithSpace(buffer, name);
		appendStringWithSpace(buffer, type);
		return false;
	}

	/**
	 * Quotes each file of a comma separated list, keeping a "directory:" prefix outside the
	 * quotes: "a.csv, dir:b.csv" gives "'a.csv', dir:'b.csv'".
	 */
	private String getLocations(String location) {
		StringBuffer result = new StringBuffer();
		StringTokenizer st = new StringTokenizer(location, ",");
		while (st.hasMoreTokens()) {
			// Tokens are trimmed and empty ones skipped, so a.csv,,b.csv gives two files and a
			// trailing comma adds nothing.
			String file = st.nextToken().trim();
			if (file.isEmpty()) {
				continue;
			}
			result.append(result.length() > 0 ? ", " : "");
			int colon = file.indexOf(':');
			// A file that already starts with a quote, or has a quote right after a colon, is
			// taken as written.
			if (file.startsWith("'") || file.contains(":'")) {
				result.append(file);
			} else if (colon > 0) {
				// A colon after the first character splits off the directory prefix, which stays
				// unquoted while the file name after it is quoted.
				result.append(file, 0, colon + 1).append(addQuotes(file.substring(colon + 1), true));
			} else {
				// No colon, or a colon in first place, quotes the whole token.
				result.append(addQuotes(file, true));
			}
		}
		return result.toString();
	}
}
