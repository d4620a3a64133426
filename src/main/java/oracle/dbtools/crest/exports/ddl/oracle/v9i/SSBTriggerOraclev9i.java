/*
 * Generates CREATE OR REPLACE TRIGGER for a trigger on a table or view, followed by an ALTER
 * TRIGGER statement when the trigger has a state. doAppend first rejects a trigger with blank
 * actions by writing an error comment. Otherwise it sets storageDesign and builds the statement
 * through the helpers in clause order: timing, events with their target, referencing and row
 * scope, the WHEN condition, and then the body. Create and alter statements are counted
 * separately.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v9i;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.storage.Trigger;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TriggerOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.TriggerOraclev9i;

public class SSBTriggerOraclev9i extends AbstractSSBOracle {

    private StorageDesignOracle storageDesign;

    @Override
    protected void doAppend(final StringBuffer outBuffer, final Object object, final boolean prettyPrint) {

        StringBuffer buffer = new StringBuffer();
        String advancedComment = "";

        final TriggerOraclev9i trigger = (TriggerOraclev9i) object;

        appendComment(outBuffer, trigger);
        // A blank action list produces an error comment naming the trigger and raises the error
        // count instead of writing a statement; storageDesign is not updated in this case.
        if (trigger.getActions().trim().equalsIgnoreCase("")) {
            appendStringWithSpace(outBuffer, "--error invalid trigger: without action - " + trigger.getLongNameDDL());
            appendNewLine(outBuffer, prettyPrint, 0);
            incrementErrors();
            return;
        }
        this.storageDesign = (StorageDesignOracle) trigger.getStorageDesign();

        appendCreateOrReplace(buffer, trigger);
        // Snapshot of only the CREATE OR REPLACE TRIGGER header with the name, passed along with
        // the body flush.
        advancedComment = buffer.toString();
        appendTriggeringTime(buffer, trigger, prettyPrint);
        appendDMLEvent(buffer, trigger);
        appendReferencingClause(buffer, trigger, prettyPrint);
        appendCondition(buffer, trigger, prettyPrint);
        appendTriggeredAction(buffer, trigger, prettyPrint);
        appendToBuffer(outBuffer, buffer, advancedComment);
        // The slash terminator line is written only when no advanced generator is attached.
        if (getddlAdvancedGenenerator() == null) {
            appendNewLine(outBuffer, prettyPrint, 0);
            appendString(outBuffer, '/');
        }
        appendNewLine(outBuffer, prettyPrint, 0);
        appendNewLine(outBuffer, prettyPrint, 0);

        incrementCreateTrigger();
        // An empty state skips the ALTER statement; otherwise ALTER TRIGGER with the formatted
        // name is followed by the state text and a line finisher.
        if (!"".equals(trigger.getState())) {
            // A fresh buffer keeps the CREATE text out of the ALTER statement.
            buffer = new StringBuffer();
            appendAlterTrigger(buffer, trigger);
            advancedComment = buffer.toString();
            appendStringWithSpace(buffer, trigger.getState());
            appendToBuffer(outBuffer, buffer, advancedComment);
            appendNewLine(outBuffer, prettyPrint, 0);
            appendLineFinisher(buffer, prettyPrint);
            appendToBuffer(outBuffer, buffer, advancedComment);
            appendNewLine(outBuffer, prettyPrint, 0);
            incrementAlterTrigger();
        }
        appendNewLine(outBuffer, prettyPrint, 0);

    }
    
    private void appendCreateOrReplace(final StringBuffer buffer, final TriggerOraclev9i trigger) {

        appendCreateOrReplace(buffer);
        appendStringWithSpace(buffer, "TRIGGER");
        appendStringWithSpace(buffer, this.storageDesign.getFormatedLongNameDDL(trigger));
    }

    private void appendTriggeringTime(final StringBuffer buffer, final TriggerOraclev9i trigger,
        final boolean prettyPrint) {

        appendNewLine(buffer, prettyPrint, 1);
        appendStringWithSpace(buffer, trigger.getTriggerTime());
    }

    private void appendDMLEvent(final StringBuffer buffer, final TriggerOraclev9i trigger) {

        // Events are joined with OR, so actions A and B give A OR B ON target. For the action
        // equal to the second entry of Trigger.ACTION_TYPES, a non-empty column ID list adds OF
        // and the formatted column names.
        for (int i = 0; i < trigger.getActionSet().size(); i++) {
            if (i > 0) {
                appendStringWithSpace(buffer, "OR");
            }
            final String action = trigger.getActionSet().elementAt(i).toString();
            appendStringWithSpace(buffer, action);
            if (action.equals(Trigger.ACTION_TYPES[1]) && !trigger.getColumns().equalsIgnoreCase("")) {
                appendStringWithSpace(buffer, "OF");
                appendStringWithSpace(buffer, this.storageDesign.getFormatedColumnNamesFromIDs(trigger.getColumns()));
            }
        }

        appendStringWithSpace(buffer, "ON");
        
        // The table takes precedence over the view; with neither set, ON is written with no
        // target, a case canHandle excludes for the triggers it accepts.
        if(trigger.getTable() != null)
            appendStringWithSpace(buffer, this.storageDesign.getFormatedLongNameDDL(trigger.getTable()));
        else if(trigger.getView() != null)
            appendStringWithSpace(buffer,this.storageDesign.getFormatedLongNameDDL(trigger.getView()));
    }

    private void appendReferencingClause(final StringBuffer buffer, final TriggerOraclev9i trigger,
        final boolean prettyPrint) {

        // REFERENCING is written once when any of the three aliases is set, and each set alias
        // then follows on its own indented line.
        if (!trigger.getRef_NEW_AS().equalsIgnoreCase("") || !trigger.getRef_OLD_AS().equalsIgnoreCase("")
            || !trigger.getRef_PARENT_AS().equalsIgnoreCase("")) {

            appendStringWithSpace(buffer, "REFERENCING");

            if (!trigger.getRef_NEW_AS().equalsIgnoreCase("")) {

                appendNewLine(buffer, prettyPrint, 1);
                appendStringWithSpace(buffer, "NEW");
                appendStringWithSpace(buffer, "AS");
                appendStringWithSpace(buffer, trigger.getRef_NEW_AS());
            }
            if (!trigger.getRef_OLD_AS().equalsIgnoreCase("")) {

                appendNewLine(buffer, prettyPrint, 1);
                appendStringWithSpace(buffer, "OLD");
                appendStringWithSpace(buffer, "AS");
                appendStringWithSpace(buffer, trigger.getRef_OLD_AS());
            }
            if (!trigger.getRef_PARENT_AS().equalsIgnoreCase("")) {

                appendNewLine(buffer, prettyPrint, 1);
                appendStringWithSpace(buffer, "PARENT");
                appendStringWithSpace(buffer, "AS");
                appendStringWithSpace(buffer, trigger.getRef_PARENT_AS());
            }
        }
        // The scope text is written only when the trigger is row scoped; otherwise no scope clause
        // is written.
        if (trigger.isScopeForEachRow()) {

            appendNewLine(buffer, prettyPrint, 1);

            appendStringWithSpace(buffer, trigger.getScope());
        }
    }

    private void appendCondition(final StringBuffer buffer, final TriggerOraclev9i trigger, final boolean prettyPrint) {

        // A non-empty condition is wrapped as WHEN ( condition ).
        if (!trigger.getCondition().equalsIgnoreCase("")) {

            appendNewLine(buffer, prettyPrint, 1);

            appendStringWithSpace(buffer, "WHEN");
            appendStringWithSpace(buffer, '(');
            appendStringWithSpace(buffer, trigger.getCondition());
            appendStringWithSpace(buffer, ')');
        }
    }

    private void appendTriggeredAction(final StringBuffer buffer, final TriggerOraclev9i trigger,
        final boolean prettyPrint) {

        appendNewLine(buffer, prettyPrint, 0);

        // The body is trimmed; an empty body becomes a comment line, and a body without a final
        // semicolon gets one, so BEGIN NULL; END becomes BEGIN NULL; END;.
        final String body = trigger.getBody().trim();

        if (body.length() == 0) {
            appendStringWithSpace(buffer, "-- Empty body");
        } else {
            appendStringWithSpace(buffer, body);

            if (!body.endsWith(";")) {

                appendString(buffer, ';');
            }
        }
    }

    private void appendAlterTrigger(final StringBuffer buffer, final TriggerOraclev9i trigger) {

        appendStringWithSpace(buffer, "ALTER");
        appendStringWithSpace(buffer, "TRIGGER");
        appendStringWithSpace(buffer, this.storageDesign.getFormatedLongNameDDL(trigger));
    }

    @Override
    public boolean canHandle(final Object object) {
        // An accepted trigger must be flagged for generation, have a table or a view, and return
        // false from isCWDGenerated.
        return object instanceof TriggerOraclev9i && ((TriggerOraclev9i) object).isMarkedGenerate()
            && (((TriggerOracle) object).getTable() != null || ((TriggerOracle) object).getView() != null)
            && !((TriggerOraclev9i) object).isCWDGenerated();
    }
    /**
     * Public entry that calls doAppend directly, so canHandle is not consulted here and the caller
     * must pass a trigger that has a table or a view.
     */
    public void doAppendTrigger(final StringBuffer outBuffer, final Object object, final boolean prettyPrint) {
        doAppend(outBuffer, object, prettyPrint);
    }
}
