/*
 * Writes an ALTER TABLE ... ADD ( PERIOD FOR ... ) statement for a valid time dimension that the
 * comparison marks as creatable, but only when the table's storage design is the 12c one. doAppend
 * resolves that storage design from the table's design and selected RDBMS site, builds the
 * statement in a local buffer, and hands it to appendToBuffer together with a one-line summary
 * string. canHandle routes to this generator any selection whose object is a ValidTimeDimension,
 * and each emitted statement adds one to the alter-table count.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle.v11g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.ValidTimeDimension;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;

/**
 * Generates the ALTER TABLE ... ADD PERIOD FOR statement for a new valid time
 * dimension (Oracle v12c storage designs only)
 */

public class CSSBAddValidTimeOraclev11g extends AbstractCSSBOracle{

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		// The argument must be a CompareObjectSelection, or the cast throws ClassCastException.
		CompareObjectSelection sValidTimeSel = (CompareObjectSelection)object;
		ValidTimeDimension sourceValidTime = (ValidTimeDimension)sValidTimeSel.getObject();
		
		// Selections that cannot be created, or that hold no object, produce no output.
		if(sValidTimeSel.canBeCreate() && sourceValidTime!= null) {
			Table sourceTable = sourceValidTime.getTable();
			Design design = sourceTable.getDesign();
			RDBMSSite site = sourceTable.getSelectedRDBMSSite();
			StorageDesign storageDesign = design.getStorageDesign(site, sourceTable);
			
			// Any storage design other than the 12c one writes nothing, so the period clause
			// appears only for 12c targets.
			if (storageDesign instanceof StorageDesignOraclev12c ){
				CompareObjectSelection sTableSel = sValidTimeSel.getTableNode();
				StringBuffer buffer = new StringBuffer();
				appendStringWithSpace(buffer, "ALTER");
				appendStringWithSpace(buffer, "TABLE");
				appendStringWithSpace(buffer,getFormattedTableName(sTableSel, storageDesign));
				// The summary is taken before the line break, so it stays on one line, such as the
				// table name followed by "ADD period for P1".
				String advancedComment = buffer+"ADD period for "+sourceValidTime.getName();
				appendNewLine(buffer, prettyPrint, 1);
				appendStringWithSpace(buffer, "ADD");
				appendStringWithSpace(buffer, '(');
				appendStringWithSpace(buffer, "PERIOD FOR");
				appendStringWithSpace(buffer, sourceValidTime.getName());
				Column startCol = sourceValidTime.getStartTimeColumn();
				Column endCol = sourceValidTime.getEndTimeColumn();
				// If either boundary column is missing, the clause becomes just ADD ( PERIOD FOR
				// name ), with no column list.
				if (startCol!= null && endCol!=null){
					appendStringWithSpace(buffer, '(');
					appendStringWithSpace(buffer, storageDesign.getFormatedName(startCol));
					appendStringWithSpace(buffer, ',');
					appendStringWithSpace(buffer, storageDesign.getFormatedName(endCol));
					appendStringWithSpace(buffer, ')');
				}
				appendStringWithSpace(buffer, ')');
				appendToBuffer(oldbuffer, buffer, advancedComment);
				// The semicolon sits between optional line breaks, which appear only when
				// prettyPrint is on.
				appendNewLine(buffer, prettyPrint, 0);
				buffer.append(';');
				appendNewLine(buffer, prettyPrint, 0);
				appendToBuffer(oldbuffer, buffer, advancedComment);
				getStatus().incrementAlterTable();
			}
		}
		
	}

	@Override
	public boolean canHandle(Object object) {
		// This cast also requires a CompareObjectSelection; any other object type returns false.
		if(((CompareObjectSelection) object).getObject() instanceof ValidTimeDimension ) {
			return true;
		}
		return false;
	}

}
