/*
 * Generates one CREATE BITMAP INDEX statement for a bitmap join index marked for generation. The
 * column list, FROM list and join condition are built from the index's column holders. doAppend
 * stores the index's storage design in a field that qualify reads, so qualify works only after
 * doAppend has set it. The statement is built in its own buffer and handed to oldbuffer through
 * appendToBuffer, and the create index counter goes up once per index.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBTableOraclev9i;
import oracle.dbtools.crest.model.design.storage.oracle.BitmapJoinIndexOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

/**
 * Writes CREATE BITMAP INDEX name ON fact ( dimension columns ) FROM fact, dimensions WHERE join
 * conditions, then LOCAL and the physical properties.
 */
public class SSBCreateBitmapJoinIndexOraclev10g extends AbstractSSBOracle {

	/**
	 * Set at the start of each doAppend and read by qualify for name formatting and for the schema
	 * setting.
	 */
	private StorageDesignOracle storageDesign;

	@Override
	public boolean canHandle(Object object) {
		return object instanceof BitmapJoinIndexOracle && ((BitmapJoinIndexOracle) object).isMarkedGenerate();
	}

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		BitmapJoinIndexOracle index = (BitmapJoinIndexOracle) object;
		storageDesign = (StorageDesignOracle) index.getStorageDesign();
		String fact = qualify(index.getTableOwner(), index.getTableName());
		// Insertion ordered and free of duplicates, so the fact table comes first and each table
		// appears once in FROM however many columns or joins name it.
		Set<String> tables = new LinkedHashSet<String>();
		tables.add(fact);
		StringBuffer buffer = new StringBuffer();
		appendComment(oldbuffer, index);
		appendStringWithSpace(buffer, "CREATE BITMAP INDEX");
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(index));
		appendStringWithSpace(buffer, "ON");
		appendStringWithSpace(buffer, fact);
		// Snapshot of the statement head up to the fact table, passed to both appendToBuffer
		// calls.
		String advancedComment = buffer.toString();
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, '(');
		boolean first = true;
		for (Iterator it = index.getIndexColumnHolders().iterator(); it.hasNext();) {
			BitmapJoinIndexOracle.ColumnHolder holder = (BitmapJoinIndexOracle.ColumnHolder) it.next();
			String table = qualify(holder.getOwner(), holder.getTable());
			tables.add(table);
			if (!first) {
				appendStringWithSpace(buffer, ',');
			}
			first = false;
			appendNewLine(buffer, prettyPrint, 1);
			appendSpace(buffer);
			appendStringWithSpace(buffer, table + "." + storageDesign.getFormatedName(holder.getColumn()));
			// Only a DESC sort order, in any case, is written; ASC, other values and null add
			// nothing.
			if ("DESC".equalsIgnoreCase(holder.sort)) {
				appendStringWithSpace(buffer, "DESC");
			}
		}
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, ')');
		StringBuffer where = new StringBuffer();
		// Each join holder adds both of its tables to FROM and one equality, inner column = outer
		// column, joined with AND; e.g. two holders give SALES.CUST_ID = CUSTOMERS.ID AND
		// SALES.TIME_ID = TIMES.ID.
		for (Iterator it = index.getJoinColumnHolders().iterator(); it.hasNext();) {
			BitmapJoinIndexOracle.ColumnHolder holder = (BitmapJoinIndexOracle.ColumnHolder) it.next();
			String inner = qualify(holder.getOwner(), holder.getTable());
			String outer = qualify(holder.getOuterOwner(), holder.getOuterTable());
			tables.add(inner);
			tables.add(outer);
			where.append(where.length() > 0 ? " AND " : "").append(inner).append('.').append(storageDesign.getFormatedName(holder.getColumn()))
					.append(" = ").append(outer).append('.').append(storageDesign.getFormatedName(holder.getOuterColumn()));
		}
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, "FROM");
		appendStringWithSpace(buffer, String.join(", ", tables));
		// With no join holders the WHERE clause is left out.
		if (where.length() > 0) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "WHERE");
			appendStringWithSpace(buffer, where);
		}
		// Only a YES local partitioning value, in any case, adds LOCAL.
		if ("YES".equalsIgnoreCase(index.getLocalPartitioning())) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "LOCAL");
		}
		SSBTableOraclev9i.appendPhysical(buffer, index.getSegment(), null, index.getLogging(), storageDesign, prettyPrint);
		if (isNotEmpty(index.getTablespace()) && storageDesign.getDesign().getSettings().isIncludeTablespaceInDDL()) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "TABLESPACE");
			appendStringWithSpace(buffer, storageDesign.getFormatedName(index.getTablespace()));
		}
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementCreateIndex();
	}

	/**
	 * Prefixes the formatted owner and a dot only when an owner is given and the design's settings
	 * ask for schemas in DDL; e.g. owner SH and table SALES give SH.SALES, or just SALES with the
	 * setting off.
	 */
	private String qualify(String owner, String table) {
		String name = storageDesign.getFormatedName(table);
		if (isNotEmpty(owner) && storageDesign.getDesign().getSettings().isIncludeSchemaInDDL()) {
			return storageDesign.getFormatedName(owner) + "." + name;
		}
		return name;
	}
}
