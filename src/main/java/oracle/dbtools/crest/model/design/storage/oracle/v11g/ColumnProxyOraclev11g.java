/*
 * Holds the Oracle 11g storage settings of one relational column on top of the inherited 10g ones:
 * LOB storage type, encryption and integrity choices, salt, XML schema permissions, a binary XML
 * default for storeAs, and an expression that can stand in for the column's own formula. The
 * yes/no setters and the LOB storage setter store a value only if it differs from the current one
 * and passes the yes/no rule or a fixed choice list, and only then fire a data field change. copy
 * first runs the inherited copy and then pushes these settings into the proxy of the same column
 * in another storage design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v11g;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.ColumnProxyOraclev10g;

public class ColumnProxyOraclev11g extends ColumnProxyOraclev10g {
    public static final String BINARY_XML = "BINARY XML";
    public static final String SECUREFILE = "SECUREFILE";
    public static final String BASICFILE = "BASICFILE";
    public static final String FILESYSTEM_LIKE_LOGGING = "FILESYSTEM_LIKE_LOGGING";
    public static final String ENC_ALG_AES128 = "AES128";
    public static final String ENC_ALG_AES192 = "AES192";
    public static final String ENC_ALG_AES256 = "AES256";
    public static final String ENC_ALG_3DES168 = "3DES168";
    public static final String INT_ALG_SHA_1 = "SHA-1";
    public static final String INT_ALG_NOMAC = "NOMAC";
    
    /**
     * Accepted values for storeAs; checkStoreAs builds storeAsSet from this array on first use,
     * and because the set is static every instance shares that one copy.
     */
    private static final String[] STORE_AS_CHOICES = { BINARY_XML, "CLOB", "OBJECT RELATIONAL" };
    private static Set storeAsSet = null;
    
    /**
     * The empty string is a valid entry, so setLobStorageType("") clears the type instead of being
     * rejected.
     */
    private static final String[] LOB_STORAGE_CHOICES = { "", SECUREFILE, BASICFILE };    
    private static Set lobStorageTypeSet = null;
    
    /**
     * Returned by getLoggingChoices11g; FILESYSTEM_LIKE_LOGGING is the one value that the
     * setLogging override below stores itself.
     */
    private static final String[] LOGGING_CHOICES = {"", "YES", "NO", FILESYSTEM_LIKE_LOGGING };
    private static final String[] ENC_ALG_CHOICES = { "", ENC_ALG_AES192, ENC_ALG_AES128, ENC_ALG_AES256, ENC_ALG_3DES168 };
    private static final String[] INT_ALG_CHOICES = { "", INT_ALG_SHA_1, INT_ALG_NOMAC };
    
    private String lobStorageType = "";
    private String encrypt = ""; // YES / NO
    private String encryptionAlgorithm = "";
    private String integrityAlgorithm = "";
    private String useSalt = "";
    private String allowAnySchema = "";
    private String allowNonSchema = "";  
    /**
     * Chooses the source of getColumnExpression; while it is false, columnExpression is kept but
     * the column's formula is reported instead.
     */
    private boolean expressionChanged = false;
    private String columnExpression = "";
    
    /**
     * Constructs a column proxy object for existing columns
     * 
     * @param column - physical column object
     */

    public ColumnProxyOraclev11g(Column column, StorageDesign storage) {
        super(column, storage);
        // New 11g proxies default storeAs to BINARY_XML, assigned after the inherited constructor
        // so this is the value left in place.
        storeAs = BINARY_XML;
    }
    
    /**
     * Constructs a raw column proxy
     */  
    public ColumnProxyOraclev11g(Design design, String id, String longName, StorageDesign storage) {
        super(design, id, longName, storage);
        storeAs = BINARY_XML;
    }
    
    public boolean isComputed(){
        return getColumn().isComputed();
    }
    @Override
    public boolean isVirtual(){    
        // Both conditions must hold: the column is computed and the effective expression has
        // non-whitespace text; a computed column whose expression is null or only blanks is not
        // virtual.
        if (isComputed()){
            String columnExpression = getColumnExpression();
            if (columnExpression !=null && columnExpression.trim().length() > 0) {
                return true;
            }
        }        
        return false;
    }
    /**
     * Returns whether the computed column expression has been set on this proxy.
     * 
     * @return true if the locally stored expression is used
     */
    public boolean isExpressionChanged(){
        return this.expressionChanged;
    }
    /**
     * Sets whether the computed column expression has been set on this proxy. 
     * @param expressionChanged - if true, {@link #getColumnExpression()} returns the stored expression
     * instead of {@link Column#getFormulaDesc()}
     */
    public void setExpressionChanged(boolean expressionChanged){
        this.expressionChanged = expressionChanged;
    }    
    /**
     * Returns the expression of a computed column.
     * 
     * @return The stored expression if changed, otherwise the column's formula.
     */
    public String getColumnExpression(){
        if (expressionChanged){
            return columnExpression;
        }else{
            return getColumn().getFormulaDesc();
        }
    }
    public void setColumnExpression(String columnExpression) {
        this.columnExpression = columnExpression;
        // The expression is stored even while expressionChanged is false and only takes effect
        // once that flag is set; a change is fired on every call, whether the value differs or
        // not.
        fireDataFieldChange();
    }


    public String getEncrypt() {
        return encrypt;
    }


    public void setEncrypt(String value) {
        if (!encrypt.equals(value)) {
            // Only "" or a value passing checkYesNo is stored; anything else is ignored without a
            // change event, and the other yes/no setters below follow the same rule.
            if ( ConstantsOracle.checkYesNo(value) || "".equals(value)) {
                this.encrypt = value;
                fireDataFieldChange();
            }
        }
    }

    public static String[] getEncryptionAlgorithmChoices() {
        return ENC_ALG_CHOICES;
    }

    public String getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }


    public void setEncryptionAlgorithm(String value) {
        if (!encryptionAlgorithm.equals(value)) {
            this.encryptionAlgorithm = value;
        }
    }

    public static String[] getIntegrityAlgorithmChoices() {
        return INT_ALG_CHOICES;
    }

    public String getIntegrityAlgorithm() {
        return integrityAlgorithm;
    }


    public void setIntegrityAlgorithm(String value) {
        if (!integrityAlgorithm.equals(value)) {
            this.integrityAlgorithm = value;
        }
    }

    public String getUseSalt() {
        return useSalt;
    }


    public void setUseSalt(String value) {
        if (!useSalt.equals(value)) {
            if ( ConstantsOracle.checkYesNo(value) || "".equals(value)) {
                this.useSalt = value;
                fireDataFieldChange();
            }
        }
    }	

    public String getLobStorageType() {
        return lobStorageType;
    }


    public void setLobStorageType(final String lobStorageType) {
        if (!this.lobStorageType.equals(lobStorageType)) {
            // Exact match against LOB_STORAGE_CHOICES: "SECUREFILE" is stored, while "securefile"
            // fails the case-sensitive lookup and the old value stays.
            if (checkLobStorageType(lobStorageType)) {
                this.lobStorageType = lobStorageType;
                fireDataFieldChange();
            }
        }
    }

    public String getAllowAnySchema() {
        return allowAnySchema;
    }


    public void setAllowAnySchema(String value) {
        if (!allowAnySchema.equals(value)) {
            if ( ConstantsOracle.checkYesNo(value) || "".equals(value)) {
                this.allowAnySchema = value;
                fireDataFieldChange();
            }
        }
    }

    public String getAllowNonSchema() {
        return allowNonSchema;
    }


    public void setAllowNonSchema(String value) {
        if (!allowNonSchema.equals(value)) {
            if ( ConstantsOracle.checkYesNo(value) || "".equals(value)) {
                this.allowNonSchema = value;
                fireDataFieldChange();
            }
        }
    }
    
    @Override
    public void showPropertyDialog() {
    }

    public static String[] getStoreAsValues11g() {
        return STORE_AS_CHOICES;
    }
    
    @Override
    protected boolean checkStoreAs(String value) {
        if (storeAsSet == null) {
            storeAsSet = new HashSet();
            storeAsSet.addAll(Arrays.asList(getStoreAsValues11g()));
        }

        // Case-sensitive lookup; this override decides storeAs validity from STORE_AS_CHOICES
        // alone, so only those three strings pass.
        return storeAsSet.contains(value);
    }
    
    public static String[] getLobStorageValues11g() {
        return LOB_STORAGE_CHOICES;
    }
    
    private boolean checkLobStorageType(String value) {
        if (lobStorageTypeSet == null) {
            lobStorageTypeSet = new HashSet();
            lobStorageTypeSet.addAll(Arrays.asList(getLobStorageValues11g()));
        }

        return lobStorageTypeSet.contains(value);
    }
    
    public static String[] getLoggingChoices11g() {
        return LOGGING_CHOICES;
    }
    
    @Override
    public void setLogging(String value) {
        // The inherited setter runs first; if afterwards the field still differs from the
        // requested value and that value is FILESYSTEM_LIKE_LOGGING, it is stored here and a
        // change is fired.
        super.setLogging(value);
        if (!logging.equals(value)) {
            if (FILESYSTEM_LIKE_LOGGING.equals(value)) {
                this.logging = FILESYSTEM_LIKE_LOGGING;
                fireDataFieldChange();
            }
        }
    }
    
    @Override
    public void copy(StorageDesign targetDesign) {
        // The target column is found by this object's name. Without a column of that name in the
        // target physical design nothing is copied.
        Column column = (Column)targetDesign.getPhysicalDesign().getColumnSet().getByName(this.getObject().getName());
        ColumnProxyOraclev11g columnProxy = null;

        // The target proxy is found by the target column's object ID; a raw source object is never
        // copied, even when such a proxy exists.
        StorageObject storageObject = column == null ? null : (StorageObject)targetDesign.getColumnProxySet().getProxy(column.getObjectID());
        if (storageObject != null && !isRawObject()) {
            columnProxy = (ColumnProxyOraclev11g)storageObject;
        }
        
        if (columnProxy != null) {        
            // Inherited settings are copied first, then the 11g fields below.
            super.copy(targetDesign);
          
			// Because getColumnExpression falls back to the column formula, an unchanged source
			// copies its formula text into the target's stored expression; the flag copied next
			// decides whether the target reads that text.
			columnProxy.setColumnExpression(this.getColumnExpression());
			columnProxy.setExpressionChanged(this.isExpressionChanged());
            // These go through the target's own setters, so values those setters reject leave the
            // target unchanged.
            columnProxy.setEncrypt(this.getEncrypt());
            columnProxy.setEncryptionAlgorithm(this.getEncryptionAlgorithm());
            columnProxy.setIntegrityAlgorithm(this.getIntegrityAlgorithm());
            columnProxy.setUseSalt(this.getUseSalt());
            columnProxy.setLobStorageType(this.getLobStorageType());
            columnProxy.setAllowAnySchema(this.getAllowAnySchema());
            columnProxy.setAllowNonSchema(this.getAllowNonSchema());
        }
    }
}
