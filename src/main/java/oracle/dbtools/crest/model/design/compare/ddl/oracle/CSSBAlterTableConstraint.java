/*
 * Builds Oracle ALTER TABLE ... ADD ... CHECK statements for table-level check constraints found
 * by a design compare. doAppend resolves the Oracle storage design for the constraint's table and
 * keeps it in a field that the other methods read. It then either adds a new constraint or, for
 * one that exists on both sides, writes a drop through CSSBDropTableConstraint and re-adds the
 * constraint with the rule chosen on the compared node. Deferrable, enable, validate and
 * exceptions-table clauses come from the table proxy's constraint object, and clauses that hold
 * default values appear only when the design settings ask for defaults in DDL.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.PropertiesComparator;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableCheckConstraintOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;

public class CSSBAlterTableConstraint extends AbstractCSSBOracle {
    /**
     * Created on the first modify and reused for every later constraint this instance handles.
     */
    private CSSBDropTableConstraint dropConstraint;
    /**
     * Set by doAppend for each object before either append method runs; appendTableConstraintState
     * and getTableName read it, so they must only be called after doAppend has set it.
     */
    protected StorageDesignOracle storageDesign;

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		CompareObjectSelection obj = (CompareObjectSelection) object;
		CompareObjectSelection tobj = obj.getCorrespondentNode();
		TableLevelConstraint sourceConstraint = (TableLevelConstraint) obj.getObject();
		Table sourceTable = sourceConstraint.getTable();
		// A constraint with no table produces no output at all.
		if (sourceTable != null) {
			Design design = sourceTable.getDesign();
			RDBMSSite site = sourceTable.getSelectedRDBMSSite();
		    storageDesign = (StorageDesignOracle) design.getStorageDesign(site, sourceTable);
            // canBeCreate selects a plain add; otherwise the constraint exists on both sides and
            // is replaced by a drop followed by an add.
            if (obj.canBeCreate()) {
                appendAddConstraint(oldbuffer, obj, sourceTable, prettyPrint);
            } else {
                appendModifyConstraint(oldbuffer, obj, tobj, sourceTable, prettyPrint);
            }
		}
	}

    private void appendModifyConstraint(StringBuffer oldbuffer, CompareObjectSelection obj, CompareObjectSelection tobj, Table sourceTable, boolean prettyPrint) {
        TableProxyOracle tableProxy = (TableProxyOracle) storageDesign.getTableProxySet().getProxy(sourceTable.getObjectID());
        Map propMap = getPropertiesMap(obj);
        // propMap only tells whether NAME or RULE is selected; its values are never read, so
        // unselected changes leave the output empty.
        if (tableProxy == null || propMap.isEmpty()) return;
        TableLevelConstraint sourceConstraint = (TableLevelConstraint) obj.getObject();
        TableCheckConstraintOracle checkConstraint = tableProxy.getTableConstraint(sourceConstraint);
        
        if (sourceConstraint.isGenerateInDDL()) {
            if (dropConstraint == null) dropConstraint = new CSSBDropTableConstraint();
            // The drop is written before the ADD so that the new constraint does not collide with
            // the existing one of the same name.
            dropConstraint.doAppend(oldbuffer, obj, prettyPrint);
            
            String formattedCName = getFormattedSelectedName(obj, storageDesign);
            String cname = formattedCName;
            // strip surrounding quotes from the formatted name
            if (formattedCName.startsWith("\"")) cname = formattedCName.substring(1, formattedCName.length() - 1);
            // The CHECK body uses the rule chosen on the corresponding node, not the rule stored
            // on the source constraint.
            String rule = tobj.getChoosedPropertyValue(PropertiesComparator.RULE);
            
            StringBuffer buffer = new StringBuffer();
            appendBeforeAlterScript(oldbuffer, prettyPrint, sourceTable);
            appendStringWithSpace(buffer, "ALTER");
            appendStringWithSpace(buffer, "TABLE");
            appendStringWithSpace(buffer, getTableName(tobj));
            appendStringWithSpace(buffer, "ADD");
            // An empty name, or one starting with SYS_ in any case, is left out so that only ADD
            // CHECK(...) is written; for example "sys_c0012" gives no CONSTRAINT clause.
            if (!"".equals(cname) && !cname.toUpperCase().startsWith("SYS_")) {
                appendStringWithSpace(buffer, "CONSTRAINT");
                appendStringWithSpace(buffer, formattedCName);
            }
            // advancedComment holds the statement header up to the constraint name and is passed
            // with each appendToBuffer call below.
            String advancedComment = buffer.toString();
            appendNewLine(buffer, prettyPrint, 1);
            appendStringWithSpace(buffer, "CHECK");
            appendString(buffer, '(');
            appendString(buffer, rule);
            appendString(buffer, ')');
            appendTableConstraintState(buffer, checkConstraint, prettyPrint);
            appendToBuffer(oldbuffer, buffer, advancedComment);
            
            // The terminator is added after the CHECK clause has been passed on, and the same
            // advancedComment goes with it.
            appendNewLine(buffer, prettyPrint, 0);
            appendLineFinisher(buffer, prettyPrint);
            appendNewLine(buffer, prettyPrint, 0);
            appendToBuffer(oldbuffer, buffer, advancedComment);
            getStatus().incrementAlterTable();
            appendAfterAlterScript(oldbuffer, prettyPrint, sourceTable);
        }
    }

    /**
     * Collects the left-side values of the selected NAME and RULE properties into a TreeMap keyed
     * by property name; other properties are ignored, and a repeated name keeps the last value.
     */
    private Map getPropertiesMap(CompareObjectSelection obj) {
        Map propMap = new TreeMap();
        Iterator it = obj.getPropertiesComparator().getPropertiesList().iterator();
        while (it.hasNext()) {
            EngPropertyHolder ph = (EngPropertyHolder) it.next();
            if (ph.isSelected()) {
                if (ph.getName().equals(PropertiesComparator.NAME)) {
                    propMap.put(PropertiesComparator.NAME, ph.getLeftValue());                    
                } else if (ph.getName().equals(PropertiesComparator.RULE)) {
                    propMap.put(PropertiesComparator.RULE, ph.getLeftValue());
                }
            }
        }
        return propMap;
    }

    private void appendAddConstraint(StringBuffer oldbuffer, CompareObjectSelection sourceConstraint, Table table, boolean prettyPrint) {
		TableLevelConstraint tableConstraint = (TableLevelConstraint) sourceConstraint.getObject();
		String rule = tableConstraint.getRule();
		// Nothing is written when the rule is empty or the constraint is not marked for DDL
		// generation.
		if(!"".equals(rule) && tableConstraint.isGenerateInDDL()) {
			TableProxyOracle tableProxy = (TableProxyOracle) storageDesign.getTableProxySet().getProxy(table.getObjectID());
			if (tableProxy != null) {
				TableCheckConstraintOracle checkConstraint = tableProxy.getTableConstraint(tableConstraint);
				StringBuffer buffer = new StringBuffer();
				appendBeforeAlterScript(oldbuffer, prettyPrint, table);
				appendStringWithSpace(buffer, "ALTER");
				appendStringWithSpace(buffer, "TABLE");
				appendStringWithSpace(buffer, getTableName(sourceConstraint));
				appendStringWithSpace(buffer, "ADD");
				// The name is upper-cased only for these tests, while the formatted name is what
				// gets written; names starting with SYS_ or NULL SET GENERATED_ are left unnamed
				// in the DDL.
				String cname = checkConstraint.getName().toUpperCase();
                if (!"".equals(cname) && !cname.startsWith("SYS_") && !cname.startsWith("NULL SET GENERATED_")) {
                    appendStringWithSpace(buffer, "CONSTRAINT");
					appendStringWithSpace(buffer, storageDesign.getFormatedName(checkConstraint)); 
                }					
				String advancedComment = buffer.toString();
				appendNewLine(buffer, prettyPrint, 1);
				appendStringWithSpace(buffer, "CHECK");
				appendString(buffer, '(');
				appendString(buffer, rule);
				appendString(buffer, ')');
				appendTableConstraintState(buffer, checkConstraint, prettyPrint);
				appendToBuffer(oldbuffer, buffer, advancedComment);
				appendNewLine(buffer, prettyPrint, 0);
				appendLineFinisher(buffer, prettyPrint);
				appendNewLine(buffer, prettyPrint, 0);
				appendToBuffer(oldbuffer, buffer, advancedComment);
	            getStatus().incrementAlterTable();
				appendAfterAlterScript(oldbuffer, prettyPrint, table);
			}
		}
	}
	
	/**
	 * Appends the constraint state clauses. For example, with deferrable YES, initially IMMEDIATE,
	 * enable YES and validate YES, only DEFERRABLE is written when defaults are off, and
	 * DEFERRABLE INITIALLY IMMEDIATE ENABLE VALIDATE when they are on.
	 */
	private void appendTableConstraintState(StringBuffer buffer, TableCheckConstraintOracle constraint, boolean prettyPrint) {
		// Any deferrable value other than NO, including null, counts as deferrable.
		if (!"NO".equalsIgnoreCase(constraint.getDeferrable())) {
			appendNewLine(buffer, prettyPrint, 2);
			appendStringWithSpace(buffer, "DEFERRABLE");
			if ("DEFERRED".equalsIgnoreCase(constraint.getInitially())) {
				appendStringWithSpace(buffer, "INITIALLY");
				appendStringWithSpace(buffer, "DEFERRED");
			} else {
				if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
					appendStringWithSpace(buffer, "INITIALLY");
					appendStringWithSpace(buffer, "IMMEDIATE");
				}
			}
		} else {
			if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
				appendNewLine(buffer, prettyPrint, 2);
				appendStringWithSpace(buffer, "NOT");
				appendStringWithSpace(buffer, "DEFERRABLE");
			}
		}
		if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
			appendNewLine(buffer, prettyPrint, 2);
			if ("YES".equalsIgnoreCase(constraint.getEnable())) {
				appendStringWithSpace(buffer, "ENABLE");				
			} else {
				appendStringWithSpace(buffer, "DISABLE");
			}
			if ("YES".equalsIgnoreCase(constraint.getValidate())) {
				appendStringWithSpace(buffer, "VALIDATE");				
			} else {
				appendStringWithSpace(buffer, "NOVALIDATE");
			}
		} else {
			// With defaults off, DISABLE is written only for an explicit NO, followed by VALIDATE
			// only for an explicit YES; a validate value of NO adds NOVALIDATE on its own line,
			// whether or not the constraint is enabled.
			if ("NO".equalsIgnoreCase(constraint.getEnable())) {
				appendNewLine(buffer, prettyPrint, 2);
				appendStringWithSpace(buffer, "DISABLE");
				if ("YES".equalsIgnoreCase(constraint.getValidate())) {
					appendStringWithSpace(buffer, "VALIDATE");				
				}
			}
			if ("NO".equalsIgnoreCase(constraint.getValidate())) {
				appendNewLine(buffer, prettyPrint, 2);
				appendStringWithSpace(buffer, "NOVALIDATE");				
			}
		}
		// The exceptions table, when set, is written with its long formatted DDL name.
		if (constraint.getExceptionsTable() != null) {
			appendNewLine(buffer, prettyPrint, 2);
			appendStringWithSpace(buffer, "EXCEPTIONS");
			appendStringWithSpace(buffer, "INTO");
			appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(constraint.getExceptionsTable()));		
		}
	}

	@Override
	public boolean canHandle(Object object) {
		if (((CompareObjectSelection)object).getObject() instanceof TableLevelConstraint) {
			return true;
		}
		return false;
	}

    /**
     * Returns an empty string when the constraint has no table node, which leaves a blank table
     * name in the statement.
     */
    protected String getTableName(CompareObjectSelection constraint) {
        CompareObjectSelection table = constraint.getTableNode();
        if (table != null) {
            return getFormattedTableName(table, storageDesign);
        }
        return "";
    }
}
