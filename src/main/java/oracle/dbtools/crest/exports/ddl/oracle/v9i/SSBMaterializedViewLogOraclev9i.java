/*
 * Turns a materialized view log that is flagged for generation into one CREATE MATERIALIZED VIEW
 * LOG statement. doAppend writes the clauses in a fixed order: physical attributes, a STORAGE
 * group, tablespace, logging, cache, parallel, the WITH list, new values, commit SCN and purge.
 * Each clause appears only when its value is set, and the physical ones also need the matching
 * design setting. The helpers are static or private and keep no state between calls; the only
 * lasting effect apart from the output is the counter incremented at the end.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v9i;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.storage.oracle.MaterializedViewLogOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.util.options.Settings;

/**
 * Writes CREATE MATERIALIZED VIEW LOG ON table: its physical attributes and storage, tablespace,
 * logging, cache and parallel clauses, what it logs (WITH PRIMARY KEY, ROWID, OBJECT ID, SEQUENCE
 * and columns), NEW VALUES, COMMIT SCN and the purge clause.
 */
public class SSBMaterializedViewLogOraclev9i extends AbstractSSBOracle {

	@Override
	public boolean canHandle(Object object) {
		return object instanceof MaterializedViewLogOracle && ((MaterializedViewLogOracle) object).isMarkedGenerate();
	}

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		MaterializedViewLogOracle log = (MaterializedViewLogOracle) object;
		StorageDesignOracle storageDesign = (StorageDesignOracle) log.getStorageDesign();
		Settings s = storageDesign.getDesign().getSettings();
		StringBuffer buffer = new StringBuffer();
		// The comment goes straight into the caller's buffer, ahead of the statement being built
		// locally.
		appendComment(oldbuffer, log);
		appendStringWithSpace(buffer, "CREATE MATERIALIZED VIEW LOG ON");
		appendStringWithSpace(buffer, log.getFormattedLongNameDDL());
		String advancedComment = buffer.toString();
		// The values here are strings, so a null or empty value, not zero, is what leaves a clause
		// out.
		appendValue(buffer, "PCTFREE", log.getPercentFree(), s.isIncludePctFreeInDDL(), prettyPrint);
		appendValue(buffer, "PCTUSED", log.getPercentUsed(), s.isIncludePctUsedInDDL(), prettyPrint);
		appendValue(buffer, "INITRANS", log.getInitrans(), s.isIncludeInitransInDDL(), prettyPrint);
		if (s.isIncludeStorageInDDL()) {
			StringBuffer storage = new StringBuffer();
			// withUnit joins size and unit without a space, e.g. 64 and K give 64K; a missing unit
			// leaves the bare value.
			appendValue(storage, "INITIAL", withUnit(log.getInitialExtent(), log.getInitialExtentUnit()), s.isIncludeInitialExtentInDDL(), prettyPrint);
			appendValue(storage, "NEXT", withUnit(log.getNextExtent(), log.getNextExtentUnit()), s.isIncludeNextExtentInDDL(), prettyPrint);
			appendValue(storage, "PCTINCREASE", log.getPercentIncrease(), s.isIncludePctIncreaseInDDL(), prettyPrint);
			appendValue(storage, "MINEXTENTS", log.getMinExtent(), s.isIncludeMinExtentsInDDL(), prettyPrint);
			// UNLIMITED replaces the numeric maximum when that flag is set, but it still needs the
			// MAXEXTENTS setting to be written.
			appendValue(storage, "MAXEXTENTS", log.isMaxExtentUnlimited() ? "UNLIMITED" : log.getMaxExtent(), s.isIncludeMaxExtentsInDDL(), prettyPrint);
			appendValue(storage, "FREELISTS", log.getFreelists(), s.isIncludeFreeListsInDDL(), prettyPrint);
			appendValue(storage, "FREELIST GROUPS", log.getFreelistGroups(), s.isIncludeFreeListGroupsInDDL(), prettyPrint);
			appendValue(storage, "BUFFER_POOL", log.getBufferPool(), s.isIncludeBufferPoolInDDL(), prettyPrint);
			// STORAGE ( ... ) is written only when at least one storage value passed its setting,
			// so an empty group never appears.
			if (storage.length() > 0) {
				appendNewLine(buffer, prettyPrint, 1);
				appendStringWithSpace(buffer, "STORAGE (");
				buffer.append(storage);
				appendNewLine(buffer, prettyPrint, 1);
				appendStringWithSpace(buffer, ')');
			}
		}
		if (log.getTablespace() != null && s.isIncludeTablespaceInDDL()) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "TABLESPACE");
			appendStringWithSpace(buffer, storageDesign.getFormatedName(log.getTablespace()));
		}
		// Uses the table builder's logging helper: NO becomes NOLOGGING and any other non-empty
		// value becomes LOGGING.
		SSBTableOraclev9i.appendLogging(buffer, log.getLogging(), storageDesign, prettyPrint);
		if ("Cache".equalsIgnoreCase(log.getCache())) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "CACHE");
		}
		// PARALLEL is written bare when no degree is set; degree 4 gives PARALLEL 4.
		if ("YES".equalsIgnoreCase(log.getParallel())) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "PARALLEL");
			if (isNotEmpty(log.getDegree())) {
				appendStringWithSpace(buffer, log.getDegree());
			}
		}
		// The logged kinds are collected comma-separated in a fixed order: primary key, rowid,
		// object id, sequence. For example, primary key and rowid give PRIMARY KEY, ROWID.
		StringBuffer with = new StringBuffer();
		appendLogged(with, "PRIMARY KEY", log.getPkLogged());
		appendLogged(with, "ROWID", log.getRowIDLogged());
		appendLogged(with, "OBJECT ID", log.getObjectIDLogged());
		appendLogged(with, "SEQUENCE", log.getSequenceLogged());
		String columns = log.getColumnNames();
		// WITH is written when either the kind list or the column names are non-empty; the column
		// names follow in parentheses after the kinds.
		if (with.length() > 0 || isNotEmpty(columns)) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "WITH");
			appendStringWithSpace(buffer, with);
			if (isNotEmpty(columns)) {
				appendStringWithSpace(buffer, "( " + columns + " )");
			}
		}
		// Both Including and YES, case ignored, turn on new values; any other value writes nothing
		// at all, not an EXCLUDING clause.
		if ("Including".equalsIgnoreCase(log.getNewValues()) || "YES".equalsIgnoreCase(log.getNewValues())) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "INCLUDING NEW VALUES");
		}
		if (log.isCommitSCN()) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "COMMIT SCN");
		}
		appendPurge(buffer, log, prettyPrint);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementCreateMViewLog();
	}

	/**
	 * PURGE IMMEDIATE [A]SYNCHRONOUS, or PURGE START WITH .. [NEXT ..] [REPEAT INTERVAL ..] for a
	 * deferred purge.
	 */
	private void appendPurge(StringBuffer buffer, MaterializedViewLogOracle log, boolean prettyPrint) {
		// A null purge type becomes the empty string, which matches neither branch, so no purge
		// clause is written.
		String purge = log.getPurgeType() == null ? "" : log.getPurgeType().trim();
		// The test is a case-sensitive prefix match, so whatever follows IMMEDIATE in the stored
		// text is copied verbatim after PURGE.
		if (purge.startsWith("IMMEDIATE")) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "PURGE");
			appendStringWithSpace(buffer, purge);
		} else if ("DEFERRED".equalsIgnoreCase(purge) && isNotEmpty(log.getPurgeSWExpression())) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "PURGE START WITH");
			appendStringWithSpace(buffer, log.getPurgeSWExpression().trim());
			if (isNotEmpty(log.getPurgeNextExpression())) {
				appendStringWithSpace(buffer, "NEXT");
				appendStringWithSpace(buffer, log.getPurgeNextExpression().trim());
			} else if (isNotEmpty(log.getPurgeRIExpression())) {
				appendStringWithSpace(buffer, "REPEAT INTERVAL");
				appendStringWithSpace(buffer, log.getPurgeRIExpression().trim());
			}
		}
	}

	private static void appendLogged(StringBuffer with, String what, String logged) {
		if ("YES".equalsIgnoreCase(logged)) {
			// The separator is added only once the list is non-empty, so it never starts with a
			// comma.
			with.append(with.length() > 0 ? ", " : "").append(what);
		}
	}

	private static String withUnit(String value, String unit) {
		// Both parts are trimmed when they are joined; otherwise the value is returned as it is,
		// and appendValue trims it later.
		return isNotEmpty(value) && isNotEmpty(unit) ? value.trim() + unit.trim() : value;
	}

	private static void appendValue(StringBuffer buffer, String keyword, String value, boolean included, boolean prettyPrint) {
		// A clause needs both its setting and a non-empty value.
		if (included && isNotEmpty(value)) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, keyword);
			appendStringWithSpace(buffer, value.trim());
		}
	}
}
