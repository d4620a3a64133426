/*
 * Turns one compare selection that holds a sequence into DDL text appended to the caller's buffer.
 * doAppend picks the branch, and the recreate branch hands the DROP to CSSBDropSequence before it
 * writes its own CREATE. The clause helpers each add a newline, a four-space indent and one
 * clause, or the default wording when asked for it. The storageDesign field is set at the start of
 * every doAppend and read later by appendPermissions and appendObject, so those helpers depend on
 * doAppend having run for the current sequence. Each emitted CREATE or ALTER is counted in the
 * shared status.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.design.PropertyNames;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.SequenceComparatorOracle;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.SequenceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.PermissionsOraclev9i;

/**
 * Generates the DDL for a compared sequence: CREATE when it is missing in the target,
 * DROP and CREATE when the name, the start value or (with schema included) the owner changed,
 * otherwise ALTER for the other modified properties.
 */
public class CSSBSequence extends AbstractCSSBOracle {
    /**
     * Replaced on every doAppend call with the storage design of the source sequence, and read by
     * the grant helpers further down.
     */
    private StorageDesign storageDesign;

    @Override
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
        // canHandle only accepts selections whose object is a SequenceOracle, so both casts hold
        // for objects routed here through canHandle.
        CompareObjectSelection sourceSeqSel = (CompareObjectSelection)object;
        SequenceOracle sourceSequence = (SequenceOracle)sourceSeqSel.getObject();
        storageDesign = sourceSequence.getStorageDesign();
        
        if (sourceSeqSel.canBeCreate()) {
            // it doesn't exist in the target. CREATE it
            appendComment(oldbuffer, sourceSequence);
            StringBuffer buffer = new StringBuffer();
            appendStringWithSpace(buffer, "CREATE");
            appendStringWithSpace(buffer, "SEQUENCE");
            appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(sourceSequence));
            // The header "CREATE SEQUENCE name " is captured before any option is appended, and
            // this same string goes to both appendToBuffer calls below.
            String advancedComment = buffer.toString();
            // With this setting on, an empty property is written with its default wording
            // (INCREMENT BY 1, NOMAXVALUE, NOMINVALUE, NOCYCLE, CACHE 20, NOORDER); with it off,
            // the clause is left out. START WITH has no default either way.
            boolean includeDefault = storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL();
            appendStartWith(buffer, sourceSequence);
            appendIncrementBy(buffer, sourceSequence, includeDefault);
            appendMaxValue(buffer, sourceSequence, includeDefault);
            appendMinValue(buffer, sourceSequence, includeDefault);
            appendCycle(buffer, sourceSequence, includeDefault);
            // When creating, there are no per-property choices, so the source sequence supplies
            // both the NOCACHE flag and the CACHE size.
            appendCache(buffer, sourceSequence, sourceSequence, includeDefault);
            appendOrder(buffer, sourceSequence, includeDefault);
            // The statement body is passed to the outer buffer first; then the line end and
            // finisher are added to the same buffer and passed again with the same header string.
            appendToBuffer(oldbuffer, buffer, advancedComment);
            appendNewLine(buffer, prettyPrint, 0);
            appendLineFinisher(buffer, prettyPrint);
            appendToBuffer(oldbuffer, buffer, advancedComment);
            getStatus().incrementCreateSequence();
            appendNewLine(oldbuffer, prettyPrint, 0);
            // Grants are written only after the CREATE, because they refer to the new sequence.
            appendPermissions(oldbuffer, sourceSequence, prettyPrint);
        } else {
            // it exists in the target. Check if it is modified
            boolean needAlter = false;
            // A recreate takes precedence over an ALTER: if any property forces a recreate, no
            // ALTER is written, even if other properties also changed.
            boolean needRecreate = false;
            SequenceComparatorOracle propsComparator = (SequenceComparatorOracle)sourceSeqSel.getPropertiesComparator();
            List propsList = propsComparator.getPropertiesList();
            Iterator it = propsList.iterator();
            while (it.hasNext()) {
                EngPropertyHolder ph = (EngPropertyHolder)it.next();
                // A property counts only if it differs, is selected by the user and is not
                // filtered out; all others are ignored in both passes.
                if (ph.isModified() && ph.isSelected() && !ph.isFiltered()) {
                    if (ph.getName().equals(PropertyNames.NAME) ||
                        ph.getName().equals(PropertyNames.START_WITH)) {
                        // name and start with changes force a re-create
                        needRecreate = true;
                    } else if (ph.getName().equals(PropertyNames.USER_NAME)) {
                        // An owner change forces a recreate only when schema names appear in the
                        // DDL; otherwise it sets neither flag. For example, with schema off, a
                        // change in owner alone produces no DDL.
                        if (storageDesign.getDesign().getSettings().isIncludeSchemaInDDL()) {
                            needRecreate = true;
                        }
                    } else {
                        needAlter = true;
                    }
                }
            }
            if (needRecreate) {
                CSSBDropSequence cssbDropSequence = new CSSBDropSequence();
                // The DROP is written into the same outer buffer before the CREATE below, using
                // the same selection object.
                cssbDropSequence.doAppend(oldbuffer, object, prettyPrint);
                
                appendComment(oldbuffer, sourceSequence);
                StringBuffer buffer = new StringBuffer();
                appendStringWithSpace(buffer, "CREATE");
                appendStringWithSpace(buffer, "SEQUENCE");
                if (storageDesign.getDesign().getSettings().isIncludeSchemaInDDL()) {
                    // The owner comes from whichever sequence the comparator supplies for
                    // USER_NAME. The owner and the name are formatted separately because they may
                    // come from different sides; a null user leaves the name unqualified.
                    SequenceOracle seqForUser = propsComparator.getSequenceForProperty(PropertyNames.USER_NAME);
                    UserOracle user = seqForUser.getUser();
                    if (user != null) {
                        appendString(buffer, storageDesign.getFormatedName(user));
                        appendString(buffer, '.');
                    }
                }
                appendStringWithSpace(buffer, storageDesign.getFormatedName(propsComparator.getSequenceForProperty(PropertyNames.NAME)));
                String advancedComment = buffer.toString();
                boolean includeDefault = storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL();
                // Each option is read from the sequence that the comparator supplies for that
                // property, so one statement can combine source and target values.
                appendStartWith(buffer, propsComparator.getSequenceForProperty(PropertyNames.START_WITH));
                appendIncrementBy(buffer, propsComparator.getSequenceForProperty(PropertyNames.INCREMENT_BY), includeDefault);
                appendMaxValue(buffer, propsComparator.getSequenceForProperty(PropertyNames.MAX_VALUE), includeDefault);
                appendMinValue(buffer, propsComparator.getSequenceForProperty(PropertyNames.MIN_VALUE), includeDefault);
                appendCycle(buffer, propsComparator.getSequenceForProperty(PropertyNames.CYCLE), includeDefault);
                // NOCACHE and CACHE are resolved separately, so the flag and the size may come
                // from different sequences.
                appendCache(buffer, propsComparator.getSequenceForProperty(PropertyNames.NOCACHE), propsComparator.getSequenceForProperty(PropertyNames.CACHE), includeDefault);
                appendOrder(buffer, propsComparator.getSequenceForProperty(PropertyNames.ORDER), includeDefault);
                appendToBuffer(oldbuffer, buffer, advancedComment);
                appendNewLine(buffer, prettyPrint, 0);
                appendLineFinisher(buffer, prettyPrint);
                appendToBuffer(oldbuffer, buffer, advancedComment);
                getStatus().incrementCreateSequence();
                appendNewLine(oldbuffer, prettyPrint, 0);
                appendPermissions(oldbuffer, sourceSequence, prettyPrint);
            } else if (needAlter) {
                // ALTER addresses the sequence by its target name; a selected name change would
                // have taken the recreate branch instead.
                SequenceOracle targetSequence = (SequenceOracle)sourceSeqSel.getCorrespondentNode().getObject();
                StringBuffer buffer = new StringBuffer();
                appendStringWithSpace(buffer, "ALTER");
                appendStringWithSpace(buffer, "SEQUENCE");
                appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(targetSequence));
                String advancedComment = buffer.toString();
                // CACHE and NOCACHE share a single clause. If both are modified, the first one met
                // writes the clause and the second is skipped, so the statement never gets two
                // cache clauses.
                boolean cacheDone = false;
                // A second pass over the same list with the same three conditions, this time
                // writing one clause per qualifying property.
                it = propsList.iterator();
                while (it.hasNext()) {
                    EngPropertyHolder ph = (EngPropertyHolder)it.next();
                    if (ph.isModified() && ph.isSelected() && !ph.isFiltered()) {
                        if (ph.getName().equals(PropertyNames.INCREMENT_BY)) {
                            // includeDefault is forced to true, so a property that was cleared
                            // still yields a clause. For example, an emptied MAXVALUE becomes
                            // NOMAXVALUE instead of writing nothing.
                            appendIncrementBy(buffer, sourceSequence, true);
                        } else if (ph.getName().equals(PropertyNames.MAX_VALUE)) {
                            appendMaxValue(buffer, sourceSequence, true);
                        } else if (ph.getName().equals(PropertyNames.MIN_VALUE)) {
                            appendMinValue(buffer, sourceSequence, true);
                        } else if (ph.getName().equals(PropertyNames.CYCLE)) {
                            appendCycle(buffer, sourceSequence, true);
                        } else if (ph.getName().equals(PropertyNames.NOCACHE) || ph.getName().equals(PropertyNames.CACHE)) {
                            if (!cacheDone) {
                                appendCache(buffer, propsComparator.getSequenceForProperty(PropertyNames.NOCACHE), propsComparator.getSequenceForProperty(PropertyNames.CACHE), true);
                                cacheDone = true;
                            }
                        } else if (ph.getName().equals(PropertyNames.ORDER)) {
                            appendOrder(buffer, sourceSequence, true);
                        }
                    }
                }
                appendToBuffer(oldbuffer, buffer, advancedComment);
                appendNewLine(buffer, prettyPrint, 0);
                appendLineFinisher(buffer, prettyPrint);
                appendToBuffer(oldbuffer, buffer, advancedComment);
                // The ALTER branch writes no grants; only the two CREATE paths call
                // appendPermissions.
                getStatus().incrementAlterSequence();
                appendNewLine(oldbuffer, prettyPrint, 0);
            }
        }
    }
    
    @Override
    public boolean canHandle(Object object) {
        Object modelObject = ((CompareObjectSelection)object).getObject();
        if (modelObject instanceof SequenceOracle)
            return true;
        return false;
    }
    
    
    /**
     * Unlike the other helpers, this one has no default branch: an empty START WITH is always
     * omitted.
     */
    private void appendStartWith(StringBuffer buffer, SequenceOracle sequence) {
        if (isNotEmpty(sequence.getStartWith())) {
            buffer.append(NEWLINE).append("    ");
            buffer.append("START WITH ").append(sequence.getStartWith());
        }
    }
    
    /**
     * Example: an increment of "5" gives "INCREMENT BY 5". If the increment is empty, the result
     * is "INCREMENT BY 1" when includeDefault is true and nothing when it is false.
     */
    private void appendIncrementBy(StringBuffer buffer, SequenceOracle sequence, boolean includeDefault) {
        if (isNotEmpty(sequence.getIncrementBy())) {
            buffer.append(NEWLINE).append("    ");
            buffer.append("INCREMENT BY ").append(sequence.getIncrementBy());
        } else if (includeDefault) {
            buffer.append(NEWLINE).append("    ");
            buffer.append("INCREMENT BY 1");
        }
    }
    
    private void appendMaxValue(StringBuffer buffer, SequenceOracle sequence, boolean includeDefault) {
        if (isNotEmpty(sequence.getMaxValue())) {
            buffer.append(NEWLINE).append("    ");
            appendStringWithSpace(buffer, "MAXVALUE");
            appendStringWithSpace(buffer, sequence.getMaxValue());
        } else if (includeDefault) {
            buffer.append(NEWLINE).append("    ");
            appendStringWithSpace(buffer, "NOMAXVALUE");
        }
    }
    
    private void appendMinValue(StringBuffer buffer, SequenceOracle sequence, boolean includeDefault) {
        if (isNotEmpty(sequence.getMinValue())) {
            buffer.append(NEWLINE).append("    ");
            appendStringWithSpace(buffer, "MINVALUE");
            appendStringWithSpace(buffer, sequence.getMinValue());
        } else if (includeDefault) {
            buffer.append(NEWLINE).append("    ");
            appendStringWithSpace(buffer, "NOMINVALUE");
        }
    }
    
    private void appendCycle(StringBuffer buffer, SequenceOracle sequence, boolean includeDefault) {
        // The match with "YES" ignores case; any other value, including null, is treated as no
        // cycle.
        if ("YES".equalsIgnoreCase(sequence.getCycle())) {
            buffer.append(NEWLINE).append("    ");
            appendStringWithSpace(buffer, "CYCLE");
        } else if (includeDefault) {
            buffer.append(NEWLINE).append("    ");
            appendStringWithSpace(buffer, "NOCYCLE");
        }
    }
    
    /**
     * Precedence: NOCACHE equal to exactly "YES" (case-sensitive here) wins; otherwise an explicit
     * size gives "CACHE n"; otherwise the default is "CACHE 20" when includeDefault is set.
     */
    private void appendCache(StringBuffer buffer, SequenceOracle sequenceNoCache, SequenceOracle sequenceCache, boolean includeDefault) {
        if ("YES".equals(sequenceNoCache.getNoCache())) {
            buffer.append(NEWLINE).append("    ");
            appendStringWithSpace(buffer, "NOCACHE");
        } else if (isNotEmpty(sequenceCache.getCache())) {
            buffer.append(NEWLINE).append("    ");
            appendStringWithSpace(buffer, "CACHE");
            appendStringWithSpace(buffer, sequenceCache.getCache());
        } else if (includeDefault) {
            buffer.append(NEWLINE).append("    ");
            appendStringWithSpace(buffer, "CACHE");
            appendStringWithSpace(buffer, "20");
        }
    }
    
    private void appendOrder(StringBuffer buffer, SequenceOracle sequence, boolean includeDefault) {
        // Treated like CYCLE: only a case-insensitive "YES" gives ORDER, and null or any other
        // value falls through to the default.
        if ("YES".equalsIgnoreCase(sequence.getOrder())) {
            buffer.append(NEWLINE).append("    ");
            appendStringWithSpace(buffer, "ORDER");
        } else if (includeDefault) {
            buffer.append(NEWLINE).append("    ");
            appendStringWithSpace(buffer, "NOORDER");
        }
    }
    
    /**
     * Generates all things that start with GRANT when
     * a sequence has to be created in the target.
     */
    private void appendPermissions(StringBuffer oldbuffer, SequenceOracle sequence, boolean prettyPrint) {
        // A single buffer is used for every GRANT of this sequence, and advancedComment is
        // refreshed before each flush.
        StringBuffer buffer = new StringBuffer();
        String advancedComment="";
        // Scans every permission entry in the storage design and keeps only those whose sequence
        // equals the given one; entries with no sequence are skipped.
        Iterator it = ((StorageDesignOracle)storageDesign).getPermissionsSet().iterator();
        while (it.hasNext()) {
            PermissionsOraclev9i permissions = (PermissionsOraclev9i)it.next();
            if (permissions.getSequence() != null) {
                if (permissions.getSequence().equals(sequence)) {
                    // without grant option
                    if (!permissions.getPrivileges().equalsIgnoreCase("")) {
                        // Each GRANT is preceded by two line breaks and the permission's comment.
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
                        buffer.append(';');
                        appendNewLine(buffer, prettyPrint, 0);
                        appendToBuffer(oldbuffer, buffer, advancedComment);
                    }
                    // privileges with grant option 
                    if (!permissions.getPrivilegesWithGrantOption().equalsIgnoreCase("")) {
                        appendNewLine(oldbuffer, prettyPrint, 0);
                        appendNewLine(oldbuffer, prettyPrint, 0);
                        appendComment(oldbuffer, permissions);
                        appendStringWithSpace(buffer, "GRANT");
                        appendStringWithSpace(buffer, permissions.getPrivilegesWithGrantOption());
                        appendObject(buffer, permissions, prettyPrint);
                        appendTo(buffer, permissions, storageDesign);
                        // WITH GRANT OPTION is added only when the permission has no role; for a
                        // role grantee it is omitted.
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
    }


    private void appendObject(StringBuffer buffer, PermissionsOraclev9i permissions,
                              boolean prettyPrint) {
        // Places "ON" on a new line at indent level 1, followed by the long DDL name of the
        // sequence; if there is no sequence, "ON" is left with no object.
        appendNewLine(buffer, prettyPrint, 1);
        appendStringWithSpace(buffer, "ON");
        if( permissions.getSequence() != null ) {
            appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(permissions.getSequence()));
        }
    }

    private void appendGrantOption(StringBuffer buffer, PermissionsOraclev9i permissions) {
        if (permissions.getRole() == null) {
            appendStringWithSpace(buffer, "WITH GRANT OPTION");
        }
    }
}
