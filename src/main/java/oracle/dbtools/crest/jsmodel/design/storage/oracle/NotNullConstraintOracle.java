/*
 * Models an Oracle NOT NULL constraint bound to one column proxy. It holds the INITIALLY,
 * DEFERRABLE, ENABLE, VALIDATE and RELY states and an optional exceptions table. setColumn keeps
 * each column to a single constraint in the storage design's not-null set and then regenerates
 * this object's global id. Setters that check their input ignore rejected values silently and fire
 * a data-field change only on success. The owning table is derived from the column, not stored.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class NotNullConstraintOracle
    extends AbstractStorageObjectOracle
{
    /**
     * The permitted INITIALLY values, with the first one, "IMMEDIATE", used as the default.
     */
    private static final String[] INITIALLY =
        new String[]
        {
            "IMMEDIATE", "DEFERRED"
        };
    /**
     * Built lazily from getInitiallyChoices on the first check and then shared by all instances.
     */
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
     * Looks up the constraint already registered for col and removes it when it is a different
     * object, so the column ends up with only this one. The global id is recreated on every call,
     * even when col is unchanged.
     */
    public void setColumn(ColumnProxyOracle col)
    {
        NotNullConstraintSetOracle nncs = getStorageDesignOracle().getNotNullConstraintSet();
        
        NotNullConstraintOracle old = nncs.getNotNullConstraint(col);
        if(null!=old&&old!=this)
        {
            nncs.remove(old);
        }
        
        column = col;
        resetID(col);
    }
    private void resetID(ColumnProxyOracle col)
    {
        createGlobalID();
    }

    public String getIDPrefix()
    {
        return "NNC";
    }

    public String getObjectTypeName()
    {
        return TYPE_NAME;
    }

    public ColumnProxyOracle getColumn()
    {
        return column;
    }

    /**
     * Returns null while no column is set, so callers must handle a constraint that has no table.
     */
    public TableProxyOracle getTable()
    {
        if (column != null)
        {
            return column.getTableProxy();
        }
        return null;
    }

    public void showPropertyDialog()
    {    	
    }
    
    public static String[] getInitiallyChoices()
    {
        return INITIALLY;
    }
    
    /**
     * The check is case-sensitive: "DEFERRED" is accepted and "deferred" is ignored.
     */
    protected boolean checkInitially(String value)
    {
        if(initiallySet==null)
        {
            initiallySet = new HashSet();
            initiallySet.addAll(Arrays.asList(getInitiallyChoices()));
        }
        return initiallySet.contains(value);
    }

    public void setInitially(final String state)
    {
        if (checkInitially(state))
        {
            this.initially = state;
            fireDataFieldChange();
        }
    }

    public String getInitially()
    {
        return initially;
    }

    public void setDeferrable(final String deferrable)
    {
        if (ConstantsOracle.checkYesNo(deferrable))
        {
            this.deferrable = deferrable;
            fireDataFieldChange();
        }
    }

    public String getDeferrable()
    {
        return deferrable;
    }

    public void setRely(final String rely)
    {
        if (ConstantsOracle.checkYesNo(rely))
        {
            this.rely = rely;
            fireDataFieldChange();
        }
    }

    public String getRely()
    {
        return rely;
    }

    public void setEnable(final String enable)
    {
        if (ConstantsOracle.checkYesNo(enable))
        {
            this.enable = enable;
            fireDataFieldChange();
        }
    }

    public String getEnable()
    {
        return enable;
    }

    public void setValidate(final String validate)
    {
        if (ConstantsOracle.checkYesNo(validate))
        {
            this.validate = validate;
            fireDataFieldChange();
        }
    }

    public String getValidate()
    {
        return validate;
    }
    
    public TableProxyOracle getExceptionsTable()
    {
        return exceptionsTable;
    }

    /**
     * Compares by identity and fires only when a different table object, or null to clear it, is
     * given.
     */
    public void setExceptionsTable(TableProxyOracle exceptionsTable)
    {
        if (this.exceptionsTable != exceptionsTable)
        {
            this.exceptionsTable = exceptionsTable;
            fireDataFieldChange();
        }
    }
}
