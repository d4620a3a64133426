/*
 * Generates a CREATE [PUBLIC] ROLLBACK SEGMENT statement for a segment marked for generation.
 * Optional TABLESPACE and STORAGE clauses are included or left out according to the design's DDL
 * settings. doAppend stores the segment's storage design in a field that the helpers then read. It
 * writes the segment comment to oldbuffer, builds the statement in a local buffer and hands it on
 * through appendToBuffer.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v9i;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.RollbackSegmentOraclev9i;

public class SSBRollbackSegmentOraclev9i extends AbstractSSBOracle {
	
	private StorageDesign storageDesign;
	
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		
		StringBuffer buffer = new StringBuffer();
		String advancedComment = "";
		
		RollbackSegmentOraclev9i segment = (RollbackSegmentOraclev9i)object;
		storageDesign = segment.getStorageDesign();
		
		appendComment(oldbuffer, segment);
		appendCreateSegment(buffer, segment);
		// advancedComment keeps only the part up to the segment name, taken before the tablespace
		// and storage clauses are added.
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
	
	private void appendCreateSegment(StringBuffer buffer, RollbackSegmentOraclev9i segment) {
		
		appendCreate(buffer);
		// PUBLIC is written only when the pub field equals "YES", ignoring case.
		if ("YES".equalsIgnoreCase(segment.getPub())) {
			appendStringWithSpace(buffer, "PUBLIC");
		}
		appendStringWithSpace(buffer, "ROLLBACK");
		appendStringWithSpace(buffer, "SEGMENT");
		
		appendStringWithSpace(buffer, storageDesign.getFormatedName(segment));
	}
	
	/**
	 * Each entry in the segment's tablespace set is an id that is looked up in the storage
	 * design's tablespace set. Ids that resolve to nothing are skipped, and each tablespace found
	 * gets its own indented TABLESPACE line. Nothing is written when tablespace output is
	 * disabled.
	 */
	private void appendTablespaces(StringBuffer buffer, RollbackSegmentOraclev9i segment, boolean prettyPrint) {
		
		if (storageDesign.getDesign().getSettings().isIncludeTablespaceInDDL()) {
			for (int i = 0; i < segment.getTablespaceSet().size(); i++) {
				TableSpaceOracle ts = (TableSpaceOracle)segment.getStorageDesignOracle().getTableSpaceSet().getById((String)segment.getTablespaceSet().elementAt(i));
				if (ts != null) {
					appendNewLine(buffer, prettyPrint, 1);
					appendStringWithSpace(buffer, "TABLESPACE");
					appendStringWithSpace(buffer, ts.getStorageDesign().getFormatedName(ts));
				}
			}
		}
	}
	
	private void appendStorage(StringBuffer buffer, RollbackSegmentOraclev9i segment, boolean prettyPrint) {
		
		if (storageDesign.getDesign().getSettings().isIncludeStorageInDDL()) {
			
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "STORAGE");
			appendStringWithSpace(buffer, '(');
			
			// props records whether any option followed STORAGE (. INITIAL and NEXT also need a
			// value above zero, so an initial extent of 0 is left out even with its setting on.
			// MINEXTENTS, MAXEXTENTS and OPTIMAL depend on their settings alone.
			boolean props = false;
			if (segment.getSCInitialExtent() > 0 && storageDesign.getDesign().getSettings().isIncludeInitialExtentInDDL()) {
				appendNewLine(buffer, prettyPrint, 2);
				appendStringWithSpace(buffer, "INITIAL");
				appendStringWithSpace(buffer, segment.getSCInitialExtent());
				appendStringWithSpace(buffer, segment.getInitialSizeUnit());
				props = true;
			}
			if (segment.getSCNextExtent() > 0 && storageDesign.getDesign().getSettings().isIncludeNextExtentInDDL()) {
				appendNewLine(buffer, prettyPrint, 2);
				appendStringWithSpace(buffer, "NEXT");
				appendStringWithSpace(buffer, segment.getSCNextExtent());
				appendStringWithSpace(buffer, segment.getNextSizeUnit());
				props = true;
			}
			if (storageDesign.getDesign().getSettings().isIncludeMinExtentsInDDL()) {
				appendNewLine(buffer, prettyPrint, 2);
				appendStringWithSpace(buffer, "MINEXTENTS");
				appendStringWithSpace(buffer, segment.getSCMinExtents());
				props = true;
			}
			if (storageDesign.getDesign().getSettings().isIncludeMaxExtentsInDDL()) {
				appendNewLine(buffer, prettyPrint, 2);
				appendStringWithSpace(buffer, "MAXEXTENTS");
				appendStringWithSpace(buffer, segment.getSCMaxExtents());
				props = true;
			}
			if (storageDesign.getDesign().getSettings().isIncludeOptimalInDDL()) {
				appendNewLine(buffer, prettyPrint, 2);
				appendStringWithSpace(buffer, "OPTIMAL");
				// An optimal value that is blank after trimming is written as OPTIMAL NULL.
				if ("".equalsIgnoreCase(segment.getScOptimal().trim()))
					appendStringWithSpace(buffer, "NULL");
				else
					appendStringWithSpace(buffer, segment.getScOptimal());
				props = true;
			}
			
			// If no option was written, the text from the last STORAGE ( to the end is cut.
			// replace changes the buffer in place, so the caller's buffer loses that text. The
			// search string must match what the two calls above produced.
			if (props) {
				appendNewLine(buffer, prettyPrint, 1);
				appendStringWithSpace(buffer, ')');
			} else
				buffer = buffer.replace(buffer.lastIndexOf("STORAGE ("), buffer.length(), "");
			
		}
	}
	
	public boolean canHandle(Object object) {
		return (object instanceof RollbackSegmentOraclev9i && ((RollbackSegmentOraclev9i)object).isMarkedGenerate());
	}
	
}
