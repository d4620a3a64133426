/*
 * Builds the Oracle CREATE SEQUENCE statement for a sequence marked for generation, followed by
 * GRANT statements for the permissions attached to that sequence. doAppend writes the prompt,
 * comment and statement head into a local buffer, each option helper then adds its clause, and the
 * text goes to oldbuffer through appendToBuffer together with advancedComment. The helpers read
 * the storageDesign field, which doAppend sets from the sequence before calling any of them, so
 * they only work inside a doAppend call. Most options fall back to explicit default clauses when
 * the design settings ask to include defaults in DDL.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import java.util.Iterator;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.PermissionsOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.SequenceOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;

public class SSBSequenceOraclev10g extends AbstractSSBOracle {

	/**
	 * Storage design of the sequence being generated. It is reassigned at the start of each
	 * doAppend call and read by the helpers below for settings, names and permissions.
	 */
	private StorageDesign storageDesign;

	@Override
	protected void doAppend(StringBuffer oldbuffer,Object object, boolean prettyPrint) {
		StringBuffer buffer = new StringBuffer();
		String advancedComment = "";
		// CREATE SEQUENCE [schema.]sequence
		// [sequence_start_options]
		// [sequence_maxvalue_opitons]
		// [sequence_cycle_options]
		// [sequence_cache_options]
		// [sequence_order_options]
		
		SequenceOraclev10g sequence = (SequenceOraclev10g)object;
		storageDesign = sequence.getStorageDesign();
		appendPrompt(buffer, sequence,"SEQUENCE");
		
		// appends comment
		appendComment(buffer, sequence);
		appendStringWithSpace(buffer, "CREATE");
		appendStringWithSpace(buffer, "SEQUENCE");
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(sequence));
		// advancedComment keeps the text only up to the sequence name, before any option clause,
		// and is passed with each later appendToBuffer call.
		advancedComment = buffer.toString();
		
		// Clauses are added in a fixed order: START WITH, INCREMENT BY, MAXVALUE, MINVALUE, CYCLE,
		// CACHE, ORDER, then SESSION or GLOBAL. Example with start 100, all other values empty,
		// defaults enabled and a non-12c storage design: CREATE SEQUENCE name START WITH 100
		// INCREMENT BY 1 NOMAXVALUE NOMINVALUE NOCYCLE CACHE 20 NOORDER, with each clause preceded
		// by appendNewLine at indent 1.
		appendStartWith(buffer, sequence, prettyPrint);
		appendIncrementBy(buffer, sequence, prettyPrint);
		appendMaxValue(buffer, sequence, prettyPrint);
		appendMinValue(buffer, sequence, prettyPrint);
		appendCycle(buffer, sequence, prettyPrint);
		appendCache(buffer, sequence, prettyPrint);
		appendOrder(buffer, sequence, prettyPrint);
		appendSession(buffer, sequence, prettyPrint);
		
		// The statement body and its terminator reach oldbuffer in two appendToBuffer calls; the
		// terminator comes from appendNewLine and appendLineFinisher.
		appendToBuffer(oldbuffer, buffer, advancedComment);
		
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		// Counts one generated CREATE SEQUENCE.
		incrementCreateSequence();
		
		// Permissions are emitted after the CREATE statement, so the grants name a sequence
		// already defined earlier in the output.
		appendPermissions(oldbuffer, sequence, prettyPrint);
		
		appendNewLine(oldbuffer, prettyPrint, 0);
	}

	@Override
	public boolean canHandle(Object object) {
		// Returns false for any non-sequence object and for a sequence not flagged for generation.
		return object instanceof SequenceOraclev10g
				&& ((SequenceOraclev10g) object).isMarkedGenerate();
	}

	/**
	 * START WITH has no default branch: it is written only when a start value is present, even
	 * when default settings are requested.
	 */
	private void appendStartWith(StringBuffer buffer, SequenceOraclev10g sequence,boolean prettyPrint) {
		if (isNotEmpty(sequence.getStartWith())){
			appendNewLine(buffer, prettyPrint,1);	
			appendStringWithSpace(buffer, "START");
			appendStringWithSpace(buffer, "WITH");
			appendStringWithSpace(buffer, sequence.getStartWith());
		} 
	}
	
	/**
	 * Uses the stored increment when present; otherwise, if the settings include defaults in DDL,
	 * writes INCREMENT BY 1, and if not, the clause is omitted.
	 */
	private void appendIncrementBy(StringBuffer buffer, SequenceOraclev10g sequence, boolean prettyPrint){
		if (isNotEmpty(sequence.getIncrementBy())) {
			appendNewLine(buffer, prettyPrint,1);
			appendStringWithSpace(buffer, "INCREMENT");
			appendStringWithSpace(buffer, "BY");
			appendStringWithSpace(buffer, sequence.getIncrementBy());	
		} else if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
			appendNewLine(buffer, prettyPrint,1);
			appendStringWithSpace(buffer, "INCREMENT");	
			appendStringWithSpace(buffer, "BY");
			appendStringWithSpace(buffer, "1");
		}
	}

	/**
	 * With no maximum set, NOMAXVALUE is written only when defaults are included in DDL;
	 * appendMinValue follows the same pattern with NOMINVALUE.
	 */
	private void appendMaxValue(StringBuffer buffer, SequenceOraclev10g sequence, boolean prettyPrint){
		if (isNotEmpty(sequence.getMaxValue())) {
			appendNewLine(buffer, prettyPrint,1);
			appendStringWithSpace(buffer, "MAXVALUE");
			appendStringWithSpace(buffer, sequence.getMaxValue());
		} else if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
			appendNewLine(buffer, prettyPrint,1);
			appendStringWithSpace(buffer, "NOMAXVALUE");
		}
	}

	private void appendMinValue(StringBuffer buffer, SequenceOraclev10g sequence, boolean prettyPrint){
		if (isNotEmpty(sequence.getMinValue())) {
			appendNewLine(buffer, prettyPrint,1);
			appendStringWithSpace(buffer, "MINVALUE");
			appendStringWithSpace(buffer, sequence.getMinValue());
		} else if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
			appendNewLine(buffer, prettyPrint,1);
			appendStringWithSpace(buffer, "NOMINVALUE");
		}
	}

	/**
	 * The cycle flag is compared to YES ignoring case; any other value, null included, yields
	 * NOCYCLE under the defaults setting or nothing at all. appendOrder works the same way with
	 * ORDER and NOORDER.
	 */
	private void appendCycle(StringBuffer buffer, SequenceOraclev10g sequence, boolean prettyPrint){
		if ("YES".equalsIgnoreCase(sequence.getCycle())) {
			appendNewLine(buffer, prettyPrint,1);
			appendStringWithSpace(buffer, "CYCLE");	
		} else if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
			appendNewLine(buffer, prettyPrint,1);
			appendStringWithSpace(buffer, "NOCYCLE");	
		}
	}

	/**
	 * NOCACHE takes precedence over a cache size and is chosen when the no-cache flag equals
	 * exactly YES, matched case-sensitively unlike the other flags. Next comes CACHE with the
	 * stored size, and with neither, CACHE 20 when defaults are included.
	 */
	private void appendCache(StringBuffer buffer, SequenceOraclev10g sequence, boolean prettyPrint){
		if ("YES".equals(sequence.getNoCache())) {
			appendNewLine(buffer, prettyPrint,1);
			appendStringWithSpace(buffer, "NOCACHE");
		}else if (isNotEmpty(sequence.getCache())) {
			appendNewLine(buffer, prettyPrint,1);
			appendStringWithSpace(buffer, "CACHE");
			appendStringWithSpace(buffer, sequence.getCache());
		} else if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
			appendNewLine(buffer, prettyPrint,1);
			appendStringWithSpace(buffer, "CACHE");
			appendStringWithSpace(buffer, "20");
		}
	}

	private void appendOrder(StringBuffer buffer, SequenceOraclev10g sequence, boolean prettyPrint){
		if ("YES".equalsIgnoreCase(sequence.getOrder())) {
			appendNewLine(buffer, prettyPrint,1);
			appendStringWithSpace(buffer, "ORDER");	
		} else if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
			appendNewLine(buffer, prettyPrint,1);
			appendStringWithSpace(buffer, "NOORDER");	
		}
	}

	private void appendSession(StringBuffer buffer, SequenceOraclev10g sequence, boolean prettyPrint){
		// SESSION or GLOBAL is written only when the storage design is a StorageDesignOraclev12c
		// instance; for any other storage design this method adds nothing.
		if (storageDesign instanceof StorageDesignOraclev12c) {
			if ("YES".equalsIgnoreCase(sequence.getSession())) {
				appendNewLine(buffer, prettyPrint,1);
				appendStringWithSpace(buffer, "SESSION");	
			} else if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
				appendNewLine(buffer, prettyPrint,1);
				appendStringWithSpace(buffer, "GLOBAL");
			}
		}
		
	}
	
	/**
	 * Scans every permission in the storage design, cast to StorageDesignOracle, and handles only
	 * those whose sequence equals this one. Each match can yield two GRANT statements, one for the
	 * plain privilege list and one for the privileges with grant option, each skipped when its
	 * list is empty.
	 */
	private void appendPermissions(StringBuffer oldbuffer, SequenceOraclev10g sequence, boolean prettyPrint) {
		StringBuffer buffer = new StringBuffer();
		String advancedComment = "";
		for (Iterator it=((StorageDesignOracle)storageDesign).getPermissionsSet().iterator(); it.hasNext(); ) {
			PermissionsOraclev10g permissions = (PermissionsOraclev10g)it.next();
			if (permissions.getSequence() != null && permissions.getSequence().equals(sequence)) {
				// add comment
				if (!permissions.getPrivileges().equalsIgnoreCase("")) {
					appendNewLine(oldbuffer, prettyPrint,0);
					appendNewLine(oldbuffer, prettyPrint, 0);
					appendComment(oldbuffer, permissions);
					
					appendStringWithSpace(buffer, "GRANT");
					appendStringWithSpace(buffer, permissions.getPrivileges());
					
					appendObject(buffer, permissions, prettyPrint);
					appendTo(buffer, permissions, storageDesign);
					// As for the sequence, advancedComment captures the grant text up to the
					// grantee, before any hierarchy option.
					advancedComment = buffer.toString();
					
					appendHierrarchyOption(buffer, permissions, prettyPrint);
					
					appendToBuffer(oldbuffer, buffer, advancedComment);
					
					
					appendNewLine(buffer, prettyPrint, 0);
					buffer.append(';');
					appendNewLine(buffer, prettyPrint, 0);
					appendToBuffer(oldbuffer, buffer, advancedComment);
				}
				if (!permissions.getPrivilegesWithGrantOption().equalsIgnoreCase("")) {
					appendNewLine(buffer, prettyPrint,0);
					appendNewLine(buffer, prettyPrint, 0);
					appendComment(buffer, permissions);
					
					appendStringWithSpace(buffer, "GRANT");
					appendStringWithSpace(buffer, permissions.getPrivilegesWithGrantOption());
					appendObject(buffer, permissions, prettyPrint);
					appendTo(buffer, permissions, storageDesign);
					// Here WITH GRANT OPTION is added before advancedComment is captured, so it is
					// part of that text.
					appendGrantOption(buffer, permissions);
					
					advancedComment = buffer.toString();
					appendHierrarchyOption(buffer, permissions, prettyPrint);
					
					appendToBuffer(oldbuffer, buffer, advancedComment);
					appendNewLine(buffer, prettyPrint, 0);
					buffer.append(';');
					appendNewLine(buffer, prettyPrint, 0);
					appendToBuffer(oldbuffer, buffer, advancedComment);
				}
			}
		}
	}

	/**
	 * Adds ON and the formatted long name of the permission's sequence; with no sequence the ON
	 * clause is skipped.
	 */
	private void appendObject(StringBuffer buffer, PermissionsOraclev10g permissions, boolean prettyPrint) {
		if (permissions.getSequence() != null) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "ON");
			appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(permissions.getSequence()));
		}
	}
	
	private void appendGrantOption(StringBuffer buffer, PermissionsOraclev10g permissions) {
		// WITH GRANT OPTION is added only when the permission has no role set.
		if (permissions.getRole() == null) {
			appendStringWithSpace(buffer, "WITH GRANT OPTION");
		}
	}
	
	private void appendHierrarchyOption(StringBuffer buffer, PermissionsOraclev10g permissions, boolean prettyPrint) {
		if ("YES".equalsIgnoreCase(permissions.getHierarchyOption())) {
			appendNewLine(buffer, prettyPrint,1);
			appendStringWithSpace(buffer, "WITH HIERARCHY OPTION");
		}
	}
	
}
// Local Variables:
// mode: java
// c-basic-offset: 4
// tab-width: 4
// End:
