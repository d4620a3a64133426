/*
 * Generates CREATE DIMENSION for a dimension marked for generation, writing its levels, then its
 * hierarchies, then its attributes. doAppend stores the dimension's storage design in the
 * storageDesign field before anything else, and the helper methods read that field, so they work
 * only after doAppend has set it. Column lists are stored as comma-separated column IDs and
 * resolved through the design's column proxies into table-qualified names.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v9i;

import java.util.Iterator;
import java.util.StringTokenizer;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ColumnProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionAttributeOracle;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.HierarchyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.LevelOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.DimensionOraclev9i;

/**
 * Writes CREATE DIMENSION: its levels on table columns, its hierarchies of levels with their
 * join keys, and its attributes.
 */
public class SSBDimensionOraclev9i extends AbstractSSBOracle {

	/**
	 * Set on each doAppend call and shared with the helpers; subclasses that override
	 * appendAttribute or appendDetermines can read it.
	 */
	protected StorageDesignOracle storageDesign;

	@Override
	public boolean canHandle(Object object) {
		return object instanceof DimensionOraclev9i && ((DimensionOraclev9i) object).isMarkedGenerate();
	}

	/**
	 * Public, so the compare builder can recreate a dimension with it.
	 */
	@Override
	public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		DimensionOracle dimension = (DimensionOracle) object;
		storageDesign = (StorageDesignOracle) dimension.getStorageDesign();
		StringBuffer buffer = new StringBuffer();
		appendComment(oldbuffer, dimension);
		appendStringWithSpace(buffer, "CREATE DIMENSION");
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(dimension));
		String advancedComment = buffer.toString();
		Object[] levels = dimension.getLevelSet();
		for (int i = 0; i < levels.length; i++) {
			LevelOracle level = (LevelOracle) levels[i];
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "LEVEL");
			appendStringWithSpace(buffer, storageDesign.getFormatedName(level));
			appendStringWithSpace(buffer, "IS");
			appendStringWithSpace(buffer, "( " + getQualifiedColumns(level.getColumns()) + " )");
		}
		Object[] hierarchies = dimension.getHierarchySet();
		for (int i = 0; i < hierarchies.length; i++) {
			appendHierarchy(buffer, (HierarchyOracle) hierarchies[i], prettyPrint);
		}
		for (Iterator it = dimension.getAttributeList().iterator(); it.hasNext();) {
			appendAttribute(buffer, (DimensionAttributeOracle) it.next(), prettyPrint);
		}
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementCreateDimension();
	}

	/**
	 * HIERARCHY h ( child CHILD OF parent ... JOIN KEY ( columns ) REFERENCES level ... ).
	 */
	private void appendHierarchy(StringBuffer buffer, HierarchyOracle hierarchy, boolean prettyPrint) {
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, "HIERARCHY");
		appendStringWithSpace(buffer, storageDesign.getFormatedName(hierarchy));
		appendStringWithSpace(buffer, '(');
		// The first level opens the chain and each later one is preceded by CHILD OF, so the level
		// set must run from the lowest level upward, e.g. DAY, MONTH, YEAR give DAY CHILD OF MONTH
		// CHILD OF YEAR.
		for (int i = 0; i < hierarchy.getLevelSet().size(); i++) {
			appendNewLine(buffer, prettyPrint, 2);
			if (i > 0) {
				appendStringWithSpace(buffer, "CHILD OF");
			}
			// Each level is taken by its trimmed string form and formatted as a name.
			appendStringWithSpace(buffer, storageDesign.getFormatedName(hierarchy.getLevelSet().get(i).toString().trim()));
		}
		for (int i = 0; i < hierarchy.getJoinSet().size(); i++) {
			String join = hierarchy.getJoinSet().get(i).toString();
			// Each join entry is one string, split at its first REFERENCES found in any case, e.g.
			// "MONTH_ID REFERENCES MONTH" gives JOIN KEY ( MONTH_ID ) REFERENCES MONTH.
			int references = join.toUpperCase().indexOf("REFERENCES");
			// An entry without REFERENCES, or one that starts with it and so has no key columns
			// before it, is dropped without notice.
			if (references > 0) {
				appendNewLine(buffer, prettyPrint, 2);
				appendStringWithSpace(buffer, "JOIN KEY");
				appendStringWithSpace(buffer, "( " + join.substring(0, references).trim() + " )");
				appendStringWithSpace(buffer, join.substring(references).trim());
			}
		}
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, ')');
	}

	/**
	 * ATTRIBUTE level DETERMINES ( columns ).
	 */
	protected void appendAttribute(StringBuffer buffer, DimensionAttributeOracle attribute, boolean prettyPrint) {
		// Attributes without a level are skipped, since ATTRIBUTE needs one.
		if (attribute.getLevel() == null) {
			return;
		}
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, "ATTRIBUTE");
		appendStringWithSpace(buffer, storageDesign.getFormatedName(attribute.getLevel()));
		appendDetermines(buffer, attribute);
	}

	protected void appendDetermines(StringBuffer buffer, DimensionAttributeOracle attribute) {
		appendStringWithSpace(buffer, "DETERMINES");
		appendStringWithSpace(buffer, "( " + getQualifiedColumns(attribute.getColumns()) + " )");
	}

	/**
	 * "TABLE.COLUMN, ..." for a comma separated list of column IDs.
	 */
	private String getQualifiedColumns(String columnIDs) {
		StringBuffer result = new StringBuffer();
		// A null list is treated as empty.
		StringTokenizer st = new StringTokenizer(columnIDs == null ? "" : columnIDs, ",");
		while (st.hasMoreTokens()) {
			ColumnProxyOracle column = (ColumnProxyOracle) storageDesign.getColumnProxySet().getProxy(st.nextToken().trim());
			// IDs with no column proxy are skipped, and the separator goes only before the second
			// and later names.
			if (column != null) {
				result.append(result.length() > 0 ? ", " : "");
				// A column without a table proxy is written unqualified.
				if (column.getTableProxy() != null) {
					result.append(storageDesign.getFormatedLongNameDDL(column.getTableProxy())).append('.');
				}
				result.append(storageDesign.getFormatedName(column));
			}
		}
		return result.toString();
	}
}
