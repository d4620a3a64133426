/*
 * Generates a CREATE SEQUENCE statement for a sequence marked for generation, followed by GRANT
 * statements for each permission in the storage design that targets that sequence. doAppend stores
 * the sequence's storage design in a field. Each clause helper reads that field's settings to
 * decide whether to write an Oracle default form when the sequence leaves a value unset. The
 * clauses are written in a fixed order: START WITH, INCREMENT BY, MAXVALUE, MINVALUE, CYCLE,
 * CACHE, ORDER.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v9i;

import java.util.Iterator;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.PermissionsOraclev9i;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.SequenceOraclev9i;

/**
 * A very simple implementation to append a string buffer with a sequence.
 */
public class SSBSequenceOraclev9i extends AbstractSSBOracle {
	
	/**
	 * Set at the start of each doAppend call; every helper below reads it, including the
	 * permission lookup.
	 */
	private StorageDesign storageDesign;
	
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		
		StringBuffer buffer = new StringBuffer();
		String advancedComment = "";
		
		SequenceOraclev9i sequence = (SequenceOraclev9i)object;
		storageDesign = sequence.getStorageDesign();
		
		appendComment(oldbuffer, sequence);
		
		appendStringWithSpace(buffer, "CREATE");
		appendStringWithSpace(buffer, "SEQUENCE");
		
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(sequence));
		
		// Taken before any clause is added, so advancedComment holds only the CREATE SEQUENCE part
		// with the long name.
		advancedComment = buffer.toString();
		
		appendStartWith(buffer, sequence);
		appendIncrementBy(buffer, sequence);
		appendMaxValue(buffer, sequence);
		appendMinValue(buffer, sequence);
		appendCycle(buffer, sequence);
		appendCache(buffer, sequence);
		appendOrder(buffer, sequence);
		
		appendToBuffer(oldbuffer, buffer, advancedComment);
		// Only one line break comes before the terminator here. The clause helpers start each
		// clause with NEWLINE and four spaces regardless of prettyPrint.
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		
		incrementCreateSequence();
		// Grants follow the CREATE statement in oldbuffer, and one more line break is added after
		// them.
		appendPermissions(oldbuffer, sequence, prettyPrint);
		appendNewLine(oldbuffer, prettyPrint, 0);
	}
	
	public boolean canHandle(Object object) {
		return (object instanceof SequenceOraclev9i && ((SequenceOraclev9i)object).isMarkedGenerate());
	}
	
	// =================================================================================================================
	// PRIVATE METHODS
	// =================================================================================================================
	
	private void appendStartWith(StringBuffer buffer, SequenceOraclev9i sequence) {
		
		// START WITH has no default form, so an empty value writes nothing even when defaults are
		// enabled.
		if (isNotEmpty(sequence.getStartWith())) {
			buffer.append(NEWLINE).append("    ");
			buffer.append("START WITH ").append(sequence.getStartWith());
		}
	}
	
	private void appendIncrementBy(StringBuffer buffer, SequenceOraclev9i sequence) {
		
		if (isNotEmpty(sequence.getIncrementBy())) {
			buffer.append(NEWLINE).append("    ");
			buffer.append("INCREMENT BY ").append(sequence.getIncrementBy());
		} else if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
			buffer.append(NEWLINE).append("    ");
			buffer.append("INCREMENT BY 1");
		}
	}
	
	/**
	 * With defaults enabled, an empty value becomes NOMAXVALUE; the same rule gives NOMINVALUE in
	 * the next method.
	 */
	private void appendMaxValue(StringBuffer buffer, SequenceOraclev9i sequence) {
		
		if (isNotEmpty(sequence.getMaxValue())) {
			buffer.append(NEWLINE).append("    ");
			appendStringWithSpace(buffer, "MAXVALUE");
			appendStringWithSpace(buffer, sequence.getMaxValue());
		} else if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
			buffer.append(NEWLINE).append("    ");
			appendStringWithSpace(buffer, "NOMAXVALUE");
		}
	}
	
	private void appendMinValue(StringBuffer buffer, SequenceOraclev9i sequence) {
		
		if (isNotEmpty(sequence.getMinValue())) {
			buffer.append(NEWLINE).append("    ");
			appendStringWithSpace(buffer, "MINVALUE");
			appendStringWithSpace(buffer, sequence.getMinValue());
		} else if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
			buffer.append(NEWLINE).append("    ");
			appendStringWithSpace(buffer, "NOMINVALUE");
		}
	}
	
	private void appendCycle(StringBuffer buffer, SequenceOraclev9i sequence) {
		
		// Only "YES", in any case, gives CYCLE; any other value gives NOCYCLE when defaults are
		// enabled.
		if ("YES".equalsIgnoreCase(sequence.getCycle())) {
			buffer.append(NEWLINE).append("    ");
			appendStringWithSpace(buffer, "CYCLE");
		} else if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
			buffer.append(NEWLINE).append("    ");
			appendStringWithSpace(buffer, "NOCYCLE");
		}
	}
	
	private void appendCache(StringBuffer buffer, SequenceOraclev9i sequence) {
		
		// NOCACHE takes precedence over a cache value. It is matched case-sensitively, unlike the
		// other YES checks here, so "yes" falls through to the cache value. With neither set and
		// defaults enabled, CACHE 20 is written.
		if ("YES".equals(sequence.getNoCache())) {
			buffer.append(NEWLINE).append("    ");
			appendStringWithSpace(buffer, "NOCACHE");
		} else if (isNotEmpty(sequence.getCache())) {
			buffer.append(NEWLINE).append("    ");
			appendStringWithSpace(buffer, "CACHE");
			appendStringWithSpace(buffer, sequence.getCache());
		} else if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
			buffer.append(NEWLINE).append("    ");
			appendStringWithSpace(buffer, "CACHE");
			appendStringWithSpace(buffer, "20");
		}
	}
	
	private void appendOrder(StringBuffer buffer, SequenceOraclev9i sequence) {
		
		if ("YES".equalsIgnoreCase(sequence.getOrder())) {
			buffer.append(NEWLINE).append("    ");
			appendStringWithSpace(buffer, "ORDER");
		} else if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
			buffer.append(NEWLINE).append("    ");
			appendStringWithSpace(buffer, "NOORDER");
		}
	}
	
	/**
	 * Scans the whole permissions set of the storage design, which must be a StorageDesignOracle
	 * for the cast to succeed, and keeps the entries whose sequence equals this one. Each kept
	 * entry can give two statements, one for plain privileges and one for privileges with grant
	 * option; either is skipped when its string is empty. Both reuse the local buffer, and
	 * advancedComment is set to the full statement text.
	 */
	private void appendPermissions(StringBuffer oldbuffer, SequenceOraclev9i sequence, boolean prettyPrint) {
		
		StringBuffer buffer = new StringBuffer();
		String advancedComment = "";
		
		for (Iterator it = ((StorageDesignOracle)storageDesign).getPermissionsSet().iterator(); it.hasNext();) {
			PermissionsOraclev9i permissions = (PermissionsOraclev9i)it.next();
			
			if (permissions.getSequence() != null && permissions.getSequence().equals(sequence)) {
				
				if (!permissions.getPrivileges().equalsIgnoreCase("")) {
					
					// Two line breaks separate each grant from the text before it.
					appendNewLine(oldbuffer, prettyPrint, 0);
					appendNewLine(oldbuffer, prettyPrint, 0);
					
					appendComment(oldbuffer, permissions);
					appendStringWithSpace(buffer, "GRANT");
					appendStringWithSpace(buffer, permissions.getPrivileges());
					
					appendObject(buffer, permissions, prettyPrint);
					
					appendTo(buffer, permissions, storageDesign);
					
					advancedComment = buffer.toString();
					
					appendToBuffer(oldbuffer, buffer, advancedComment);
					appendNewLine(buffer, prettyPrint, 0);
					// The terminator is a literal semicolon rather than appendLineFinisher.
					buffer.append(';');
					appendNewLine(buffer, prettyPrint, 0);
					appendToBuffer(oldbuffer, buffer, advancedComment);
				}
				
				if (!permissions.getPrivilegesWithGrantOption().equalsIgnoreCase("")) {
					
					appendNewLine(oldbuffer, prettyPrint, 0);
					appendNewLine(oldbuffer, prettyPrint, 0);
					
					appendComment(oldbuffer, permissions);
					appendStringWithSpace(buffer, "GRANT");
					appendStringWithSpace(buffer, permissions.getPrivilegesWithGrantOption());
					
					appendObject(buffer, permissions, prettyPrint);
					
					appendTo(buffer, permissions, storageDesign);
					
					appendGrantOption(buffer, permissions);
					
					advancedComment = buffer.toString();
					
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
	 * The null check never fails for calls from appendPermissions, which only passes permissions
	 * matching the sequence. ON is written in either case.
	 */
	private void appendObject(StringBuffer buffer, PermissionsOraclev9i permissions, boolean prettyPrint) {
		
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, "ON");
		
		if (permissions.getSequence() != null)
			appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(permissions.getSequence()));
	}
	
	/**
	 * WITH GRANT OPTION is written only when the permission has no role.
	 */
	private void appendGrantOption(StringBuffer buffer, PermissionsOraclev9i permissions) {
		
		if (permissions.getRole() == null)
			appendStringWithSpace(buffer, "WITH GRANT OPTION");
	}
	
}
