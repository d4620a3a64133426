/*
 * Writes CREATE [PUBLIC] ROLLBACK SEGMENT for a segment marked for generation, optionally followed
 * by TABLESPACE and STORAGE clauses that the design settings switch on one by one. doAppend sets
 * the storageDesign field first, and the private helpers then append the name, tablespaces and
 * storage options to a scratch buffer. That buffer goes to appendToBuffer with the header text
 * before and after the line finisher. Each call counts one created rollback segment.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.RollbackSegmentOraclev10g;

public class SSBRollbackSegmentOraclev10g extends AbstractSSBOracle {

	private StorageDesign storageDesign;
	
	public SSBRollbackSegmentOraclev10g() { super(); }

	public boolean canHandle(Object object) {
    		return 	(object instanceof RollbackSegmentOraclev10g) 
    		    && 	((RollbackSegmentOraclev10g) object).isMarkedGenerate();
	}

	
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		StringBuffer buffer = new StringBuffer();
		String advancedComment = "";
		RollbackSegmentOraclev10g segment = (RollbackSegmentOraclev10g)object;
		storageDesign = segment.getStorageDesign();

		appendPrompt(buffer, segment, "ROLLBACK SEGMENT");
		appendComment(oldbuffer, segment);
		appendCreateSegment(buffer, segment);
		// The header kept for appendToBuffer ends at the segment name, before any tablespace or
		// storage text.
		advancedComment = buffer.toString();
		
		appendTablespaces(buffer, segment, prettyPrint);
		appendStorage(buffer, segment, prettyPrint);
		
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		
		incrementCreateRollbackSegment();
	}


	private void appendCreateSegment(StringBuffer buffer, RollbackSegmentOraclev10g segment) {
		appendCreate(buffer);
		if ("YES".equalsIgnoreCase(segment.getPub())) {
			appendStringWithSpace(buffer, "PUBLIC");
		}
		appendStringWithSpace(buffer, "ROLLBACK");
		appendStringWithSpace(buffer, "SEGMENT");
		appendStringWithSpace(buffer, storageDesign.getFormatedName(segment));
	}


	/**
	 * Tablespace ids held by the segment are looked up in the storage design. Ids with no match
	 * are skipped, and each one found adds its own TABLESPACE line.
	 */
	private void appendTablespaces(StringBuffer buffer, RollbackSegmentOraclev10g segment, boolean prettyPrint) {
		if (storageDesign.getDesign().getSettings().isIncludeTablespaceInDDL()) {
			for (int i=0; i < segment.getTablespaceSet().size(); i++) {
				TableSpaceOracle ts = null;
				ts = (TableSpaceOracle)segment.getStorageDesignOracle().getTableSpaceSet().getById((String)segment.getTablespaceSet().elementAt(i));
				if (ts != null) {
					appendNewLine(buffer, prettyPrint, 1);
					appendStringWithSpace(buffer, "TABLESPACE");
					appendStringWithSpace(buffer, storageDesign.getFormatedName(ts));
				}
			}
		}
	}


	private void appendStorage(StringBuffer buffer, RollbackSegmentOraclev10g segment, boolean prettyPrint) {
		if (storageDesign.getDesign().getSettings().isIncludeStorageInDDL()) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "STORAGE");
			appendStringWithSpace(buffer, '(');
			// props records whether any option was written inside the parentheses.
			boolean props = false;
			// INITIAL and NEXT need both their setting and a positive size. For example, an
			// initial extent of 0 is left out even when the setting is on. MINEXTENTS, MAXEXTENTS
			// and OPTIMAL depend on their settings alone.
			if (   (segment.getSCInitialExtent() > 0)
			    && (storageDesign.getDesign().getSettings().isIncludeInitialExtentInDDL())
			) {
				appendNewLine(buffer, prettyPrint, 2);
				appendStringWithSpace(buffer, "INITIAL");
				appendStringWithSpace(buffer, segment.getSCInitialExtent());
				appendStringWithSpace(buffer, segment.getInitialSizeUnit());
				props = true;
			}
			if ((segment.getSCNextExtent() > 0) && (storageDesign.getDesign().getSettings().isIncludeNextExtentInDDL())) {
				appendNewLine(buffer, prettyPrint, 2);
				appendStringWithSpace(buffer, "NEXT");
				appendStringWithSpace(buffer, segment.getSCNextExtent());
				appendStringWithSpace(buffer, segment.getNextSizeUnit());
				props = true;
			}
			if ( storageDesign.getDesign().getSettings().isIncludeMinExtentsInDDL() ) {
				appendNewLine(buffer, prettyPrint, 2);
				appendStringWithSpace(buffer, "MINEXTENTS");
				appendStringWithSpace(buffer, segment.getSCMinExtents());
				props = true;
			}
			if ( storageDesign.getDesign().getSettings().isIncludeMaxExtentsInDDL() ) {
				appendNewLine(buffer, prettyPrint, 2);
				appendStringWithSpace(buffer, "MAXEXTENTS");
				appendStringWithSpace(buffer, segment.getSCMaxExtents());
				props = true;
			}
			if ( storageDesign.getDesign().getSettings().isIncludeOptimalInDDL() ) {
				appendNewLine(buffer, prettyPrint, 2);
				appendStringWithSpace(buffer, "OPTIMAL");
				// A blank optimal value, such as spaces only, is written as OPTIMAL NULL rather
				// than as an empty option.
				if ("".equalsIgnoreCase(segment.getScOptimal().trim())) {
					appendStringWithSpace(buffer, "NULL");
				} else {
					appendStringWithSpace(buffer, segment.getScOptimal());
				}
				props = true;
			}
			if (props) {
				appendNewLine(buffer, prettyPrint, 1);
				appendStringWithSpace(buffer, ')');
			} else {
				// With no option written, the clause opened above is cut from its last STORAGE (
				// text to the end. replace edits the caller's buffer in place; the reassignment
				// only rebinds the parameter.
				buffer = buffer.replace(buffer.lastIndexOf("STORAGE ("), buffer.length(), "");
			}
		}
	}


}
