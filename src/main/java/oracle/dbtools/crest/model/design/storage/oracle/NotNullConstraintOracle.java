/*
 * Models one not-null constraint on a column proxy, with deferral, enable, validate and rely
 * options and an optional exceptions table. Attaching a column goes through the design's not-null
 * constraint set: the first other constraint found for that column is removed, and then a new
 * global ID is generated for this one. Option setters accept only listed values
 * (IMMEDIATE/DEFERRED, or yes/no via ConstantsOracle.checkYesNo) and ignore the rest. Each
 * accepted change fires a data-field change.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class NotNullConstraintOracle extends AbstractStorageObjectOracle {
    /**
     * Allowed values for the initially option; index 0 is the default.
     */
    private static final String[] INITIALLY = new String[]{"IMMEDIATE", "DEFERRED"};

    private static Set initiallySet = null;
    private ColumnProxyOracle column = null;
    private String initially = INITIALLY[0];
    private String deferrable = "NO";
    private String enable = "YES";
    private String validate = "YES";
    private String rely = "NO";
    private TableProxyOracle exceptionsTable = null;
    public static final String TYPE_NAME = "NotNullConstraint";

    /**
     * The set finds the existing constraint by reference identity of the column proxy. The column
     * is assigned and a new ID generated even when the same column is set again.
     */
    public void setColumn(ColumnProxyOracle col) {
        NotNullConstraintSetOracle nncs = getStorageDesignOracle().getNotNullConstraintSet();
        NotNullConstraintOracle old = nncs.getNotNullConstraint(col);
        // a column keeps only one not-null constraint; drop the previous one
        if (old != null && old != this) {
            nncs.remove(old);
        }
        column = col;
        resetID(col);
    }

    public String getIDPrefix() {
        return "NNC";
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public ColumnProxyOracle getColumn() {
        return column;
    }

    /**
     * Derived from the column, so a constraint without a column reports no table.
     */
    public TableProxyOracle getTable() {
        if (column != null)
            return column.getTableProxy();
        return null;
    }

    public static String[] getInitiallyChoices() {
        return INITIALLY;
    }

    /**
     * The lazy static set is shared by all instances; the test is case-sensitive, so "deferred" is
     * rejected.
     */
    protected boolean checkInitially(String value) {
        if (initiallySet == null) {
            initiallySet = new HashSet();
            initiallySet.addAll(Arrays.asList(getInitiallyChoices()));
        }
        return initiallySet.contains(value);
    }

    public void setInitially(String initially) {
        if (checkInitially(initially)) {
            this.initially = initially;
            fireDataFieldChange();
        }
    }

    public String getInitially() {
        return initially;
    }

    public void setDeferrable(String deferrable) {
        if (ConstantsOracle.checkYesNo(deferrable)) {
            this.deferrable = deferrable;
            fireDataFieldChange();
        }
    }

    public String getDeferrable() {
        return deferrable;
    }

    public void setRely(String rely) {
        if (ConstantsOracle.checkYesNo(rely)) {
            this.rely = rely;
            fireDataFieldChange();
        }
    }

    public String getRely() {
        return rely;
    }

    public void setEnable(String enable) {
        if (ConstantsOracle.checkYesNo(enable)) {
            this.enable = enable;
            fireDataFieldChange();
        }
    }

    public String getEnable() {
        return enable;
    }

    public void setValidate(String validate) {
        if (ConstantsOracle.checkYesNo(validate)) {
            this.validate = validate;
            fireDataFieldChange();
        }
    }

    public String getValidate() {
        return validate;
    }

    public TableProxyOracle getExceptionsTable() {
        return exceptionsTable;
    }

    /**
     * Compares by reference, so only a different table object fires a change; null clears the
     * table.
     */
    public void setExceptionsTable(TableProxyOracle exceptionsTable) {
        if (this.exceptionsTable != exceptionsTable) {
            this.exceptionsTable = exceptionsTable;
            fireDataFieldChange();
        }
    }

    public void showPropertyDialog() {
    }

    /**
     * A new global ID is created on every column assignment.
     */
    private void resetID(ColumnProxyOracle col) {
        createGlobalID();
    }
}
