/*
 * Storage proxy for a relational column that adds default-on-null and invisible settings and
 * chooses the DDL used for auto-increment values. Default-on-null is read from and written to the
 * underlying Column when there is one, and a separate local copy is kept through the Old
 * accessors; the invisible setting lives only in this proxy. The auto-increment DDL falls back
 * from the proxy's own choice to the design settings. copy pushes both settings to the matching
 * proxy in another storage design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v12c;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.ColumnProxyOraclev11g;
import oracle.dbtools.crest.util.options.Settings;

public class ColumnProxyOraclev12c extends ColumnProxyOraclev11g {
    private String defaultOnNull = "NO";  //default
    private String invisible = "NO";      //default

    //    12c autoincrement values
    public static final String DEFAULT_CLAUSE = "DEFAULT_CLAUSE";
    public static final String IDENTITY_CLAUSE = "IDENTITY_CLAUSE";
    private static final String[] AUTOINCREMENTDDL = new String[]{"", "NONE", "TRIGGER", DEFAULT_CLAUSE, IDENTITY_CLAUSE};

    /**
     * constructor
     *
     * @param column  the column to proxy
     * @param storage the storage design it's in
     */
    public ColumnProxyOraclev12c(final Column column, final StorageDesign storage) {
        super(column, storage);
    }

    public ColumnProxyOraclev12c(final Design design, final String objectID,
                                 final String longName, final StorageDesign storage) {
        super(design, objectID, longName, storage);
    }

    /**
     * Identity Columns
     */
    public String getDefaultOnNull() {
        // The Column's flag, mapped to YES or NO, takes priority. The local value is used when
        // there is no Column or reading the flag throws, for example when the proxied object is
        // not a Column.
        try {

            Column col = (Column) getObject();
            if (col != null) return (col.isDefaultOnNull() ? "YES" : "NO");
        } catch (Exception ex) {
            //just return the local value
        }
        return defaultOnNull;
    }

    public String getOldDefaultOnNull() {
        return defaultOnNull;
    }

    /**
     * Writes only to the Column and never to the local field. YES in any letter case means true,
     * and every other string, null included, means false; with no Column the call does nothing.
     */
    public void setDefaultOnNull(String defaultOnNull) {
        Column col = (Column) getObject();
        if (col != null) {
            col.setDefaultOnNull("YES".equalsIgnoreCase(defaultOnNull));
        }
    }

    public void setOldDefaultOnNull(String defaultOnNull) {
        if (ConstantsOracle.checkYesNo(defaultOnNull)) {
            this.defaultOnNull = defaultOnNull;
        }
    }

    public String getInvisible() {
        return invisible;
    }

    public void setInvisible(String invisible) {
        if (ConstantsOracle.checkYesNo(invisible)) {
            this.invisible = invisible;
        }
    }

    @Override
    public String[] getAutoIncrementDDLChoices() {
        return AUTOINCREMENTDDL;
    }

    @Override
    public String getDDLTypeForAutoIncCol() {
        // A non-empty explicit choice is returned untouched. An empty one falls back to the
        // settings: identity columns take the identity default, which is switched to the
        // auto-increment default when it is IDENTITY_CLAUSE and the type name contains CHAR in any
        // case, or the table is BST. Other columns take the auto-increment default.
        String autoIncrementDDL = getAutoIncrementDDL();
        if (autoIncrementDDL.equals("")) {
            Settings settings = getDesign().getSettings();
            Column column = (Column) getObject();
            if (column.isIdentityColumn()) {
                autoIncrementDDL = settings.getDefaultOracleIdentityDDL();
                if (autoIncrementDDL.equals(IDENTITY_CLAUSE)) {
                    //identity clause is not used for character types or BST tables
                    String dt = column.getDatatypeString(getStorageDesign().getRDBMSType().getName());
                    if (dt.toUpperCase().indexOf("CHAR") > -1 || column.getTable().isBST())
                        autoIncrementDDL = settings.getDefaultOracleAutoIncDDL();
                }
            } else {
                autoIncrementDDL = settings.getDefaultOracleAutoIncDDL();
            }
            // For a column with a parent object, DEFAULT_CLAUSE and IDENTITY_CLAUSE become
            // TRIGGER. Example: an identity VARCHAR2 column, with IDENTITY_CLAUSE and
            // DEFAULT_CLAUSE as the defaults, yields DEFAULT_CLAUSE, or TRIGGER if it has a
            // parent.
            if (column.getParentObject() != null) {
                if (autoIncrementDDL.equals(DEFAULT_CLAUSE) || autoIncrementDDL.equals(IDENTITY_CLAUSE)) {
                    autoIncrementDDL = "TRIGGER";
                }
            }
        }
        return autoIncrementDDL;
    }

    @Override
    public void showPropertyDialog() {
        //Property dialog disabled
    }
    @Override
    public void copy(StorageDesign targetDesign) {
        //corresponding column in the target design
        Column column = (Column) targetDesign.getPhysicalDesign()
                .getColumnSet().getByName(getObject().getName());
        ColumnProxyOraclev12c columnProxy = null;
        // The target column is matched by name, not by ID, and if none matches nothing is copied.
        if (column == null) {
            return;
        }

        // The target proxy is looked up by the target column's ID and is not used when this proxy
        // is a raw object; it must be a ColumnProxyOraclev12c, or the cast fails. Default-on-null
        // is read through getDefaultOnNull, so it carries this Column's flag.
        StorageObject storageObject = targetDesign.getColumnProxySet()
                .getProxy(column.getObjectID());
        if (storageObject != null && !isRawObject()) {
            columnProxy = (ColumnProxyOraclev12c) storageObject;
          
        }        
        if(columnProxy != null){
            super.copy(targetDesign);//copy common storageProxy params
            columnProxy.setDefaultOnNull(getDefaultOnNull());    
            columnProxy.setInvisible(getInvisible());
                        
        }
    }

}
