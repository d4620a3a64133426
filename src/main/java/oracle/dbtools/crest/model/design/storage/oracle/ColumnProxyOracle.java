package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.ColumnProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.util.options.Settings;

/**
 * The ColumnProxy holds all the Storage specific information
 * about a Column and the Column itself is in the relational level.
 * 
 */
public class ColumnProxyOracle extends ColumnProxy{
	/**
	 * Set only as a side effect of getCluster. It is the 1-based position of this column in the
	 * cluster column list, or 0 when the column is not listed.
	 */
	private int position = 0;
	/**
	 * Empty means "use the relational column's default", as getDefaultValue shows.
	 */
	private String defaultValue = "";
    /** 
     * whether the constraint is deferrable
     */ 
    private String deferrable = ConstantsOracle.NO;

	
    /**
     * Index 0 is the default for initially and nncInitially. getInitiallyChoices hands out this
     * array itself.
     */
    private static final String [] INITIALLY = {"IMMEDIATE", "DEFERRED"};
    public static final String IMMEDIATE = "IMMEDIATE";
    public static final String DEFERRED = "DEFERRED";
    /**
     * Shared by all instances and filled from INITIALLY on the first checkInitially call. Changes
     * made to the array after that are not seen.
     */
    private static Set initiallySet = null;
    /**
     * Default value is IMMEDIATE
     */
    private String initially = INITIALLY[0];

    /**
     * unknown semantic - set default to YES
     */
    private String enable = ConstantsOracle.YES;
    /**
     * unknown semantic - set default to YES
     */
    private String validate = ConstantsOracle.YES;
    /**
     * a reference to the exceptions table
     */
    private TableProxyOracle exceptionsTable = null;

    /**
     * the not null constraint, null by default
     */
    private NotNullConstraintOracle notNullConstraintOracle = null;
    /** 
     * whether the not null constraint is valid initially
     */ 
    private String nncInitially = INITIALLY[0];
    /** 
     * whether the not null constraint is deferrable
     */ 
    private String nncDeferrable = ConstantsOracle.NO;
    /** 
     * whether the not null constraint is enabled
     */ 
    private String nncEnable = ConstantsOracle.YES;
    /**
     * unknown semantic - set default to YES
     */
    private String nncValidate = ConstantsOracle.YES;
    /**
     * unknown semantic - set default to NO
     */
    private String nncRely = ConstantsOracle.NO;
    /**
     * a reference to the not null exceptions table
     */
    private TableProxyOracle nncExceptionsTable = null;

    /**
     * a reference to the not null constraint name
     */
    private String nncName = ConstantsOracle.EMPTY_STRING;

    /**
     * Whether allow using of rowid for this column
     */
    protected String withRowId = ConstantsOracle.NO;
    
    /*
     * Auto increment column DDL type
     */
    public static final String TRIGGER = "TRIGGER";
    /**
     * The empty string means "not chosen". getDDLTypeForAutoIncCol then derives the type from the
     * design settings.
     */
    private static final String[] AUTOINCREMENTDDL = {ConstantsOracle.EMPTY_STRING, ConstantsOracle.NONE, TRIGGER};
    private String autoIncrementDDL = ConstantsOracle.EMPTY_STRING;
    protected UserOracle autoIncrementUser;
    
    private boolean  notNullConstraintNameChanged = false;
    
    /** maxLengthAsString for DataType column**/
    private int maxLengthAsString = 0;
    
    public ColumnProxyOracle(Column column, StorageDesign storage) {
        super(column, storage);
    }
    
    public ColumnProxyOracle(Design design, String id, String longName, StorageDesign storageDesign)
    {
        super(design,id,longName, storageDesign);
    }
        
    public String getComments(){
		Column c = getColumn();
		return c.getComment();
	}
	
	public boolean getNullsAllowed(){
		Column c = getColumn();
		return c.getNullsAllowed();
	}
	
	/**
	 * 1-based: the table's first column gives 1.
	 */
	public int getColno() {
		Column c = getColumn();
		Table t = (Table)c.getContainer();
		return t.getIndexOf(c) + 1;
	}
		
	/**
	 * Cluster columns are a comma-separated list of column object IDs, compared trimmed and
	 * case-insensitively. With "C1, C2" and this ID "C2", position becomes 2 and the cluster name
	 * is returned. Otherwise position becomes 0 and "" is returned.
	 */
	public String getCluster(){
		Column c = getColumn();
		Table t = (Table)c.getContainer(); 
		TableProxyOracle tpo = (TableProxyOracle)
			getStorageDesign().getTableProxySet().getProxy(t.getObjectID());

		StringTokenizer st = new StringTokenizer(tpo.getClusterColumns(),",");
        int count = 0;
		while(st.hasMoreTokens()){
            count++;
			String col = st.nextToken();
			if(col.trim().equalsIgnoreCase(c.getObjectID())){
                position = count;
				return tpo.getCluster().getName();
			}
		}
        position = 0;
		return "";
	}

	public TableProxyOracle getTableProxy(){
		Column c = getColumn();
		Table t = (Table)c.getContainer(); 
		return (TableProxyOracle)
			getStorageDesign().getTableProxySet().getProxy(t.getObjectID());
	}

	/**
	 * Valid only after getCluster has run for the current cluster columns.
	 */
	public int getPositionInCluster(){
		return position;
	}

	public void changed(DesignObject object, ObjectChangeEvent e) { 
		super.changed(object, e);
		// Relational changes are passed on to listeners without marking this proxy dirty.
		fireChangeNoDirty(e);
	}
	public void setDefaultValue(String newDefaultValue) {
		String s = getDefaultValue();
		// The comparison is with the effective default, which may be the column's own. If the
		// column default is "0" and this proxy's is empty, setting "0" stores nothing. A null
		// effective default blocks every change.
		if  ((s != null) && !s.equals(newDefaultValue)) {
			defaultValue = newDefaultValue;
			fireDataFieldChange();
		}
	}
	public String getDefaultValue(){
		// Null or empty falls back to the relational column's default.
		if( defaultValue != null && !ConstantsOracle.EMPTY_STRING.equalsIgnoreCase(defaultValue) ) {
            return defaultValue;
        }
		return getColumn().getDefaultValue();
	}
	
    /**
     * return a list of choices 
     * @return INITIALLY[]
     */
    public static String[] getInitiallyChoices(){
        return INITIALLY;
    }
    /**
     * Check that this is one of the allowed choices
     * @param value is the String value of choice
     * @return boolean Yes/False
     */
    protected boolean checkInitially(String value){
        if (initiallySet == null) {
            initiallySet = new HashSet();
            initiallySet.addAll(Arrays.asList(getInitiallyChoices()));
        }
        return initiallySet.contains(value);
    }

    /**
     * set Initially on this column.
     *
     * @param String initially
     */
    public void setInitially(String initially) {
        // Only exact "IMMEDIATE" or "DEFERRED" is accepted. Other values, including null and other
        // casings, are ignored without notice.
        if( checkInitially(initially)) {
            this.initially = initially;
            fireDataFieldChange();
        }
    }
   
    /**
     * get Initially on this column.
     *
     * @return String initially
     */
    public String getInitially() {
        return initially;
    }

    /**
     * set deferrable on this column.
     *
     * @param String deferrable
     */
    public void setDeferrable(String deferrable) {
        // Only exact "YES" or "NO" is accepted. Anything else leaves the value unchanged and fires
        // no event.
        if( ConstantsOracle.checkYesNo(deferrable)) {
            this.deferrable = deferrable;    
            fireDataFieldChange();
        }
    }
   
    /**
     * get deferrable on this column.
     *
     * @return String deferrable
     */
    public String getDeferrable() {
        return deferrable;
    }
    
    /**
     * set enable on this column.
     *
     * @param String enable
     */
    public void setEnable(String enable) {
        if( ConstantsOracle.checkYesNo(enable)) {
            this.enable = enable;
            fireDataFieldChange();
        }
    }
   
    /**
     * get enable on this column.
     *
     * @return String enable
     */
    public String getEnable() {
        return enable;
    }
    
    /**
     * set validate on this column.
     *
     * @param String validate
     */
    public void setValidate(String validate) {
        if( ConstantsOracle.checkYesNo(validate)) {
            this.validate = validate;
            fireDataFieldChange();
        }
    }

    /**
     * get validate on this column.
     *
     * @return String validate
     */
    public String getValidate() {
        return validate;
    }
    
    /**
     * get the exceptions Table on this column.
     *
     * @return TableProxyOracle exceptionsTable
     */
    public TableProxyOracle getExceptionsTable() {
        return exceptionsTable;
    }

    /**
     * set the exceptions Table on this column.
     *
     * @param TableProxyOracle exceptionsTable
     */
    public void setExceptionsTable(TableProxyOracle exceptionsTable) {
        // Any table, including null, is accepted and reported.
        this.exceptionsTable = exceptionsTable;
        fireDataFieldChange();
    }
    
    /**
     * If the ROWID option is specified, then ROWIDs are stored in a hidden column of type UROWID - Oracle SQL reference
     * @return
     */
    public String getWithRowId(){
        return withRowId;
    }
    
    public void setWithRowId(String withRowId){
        if( ConstantsOracle.checkYesNo(withRowId)){
            this.withRowId = withRowId;
            fireDataFieldChange();
        }
    }
    
    @Override
    public int getMaxNameLength(){
    	return ((StorageDesignOracle)getStorageDesign()).getMaxNameLength(Column.class);
    }
    public NotNullConstraintOracle getNotNullConstraintOracle()
    {
        return notNullConstraintOracle;
    }
    /**
     * The constraint is registered with the relational table proxy only when both exist. Passing
     * null only clears the field here.
     */
    public void setNotNullConstraintOracle(NotNullConstraintOracle notNullConstraintOracle)
    {
        this.notNullConstraintOracle = notNullConstraintOracle; 
        if(this.getTableProxyR() != null)
        {
	        if(notNullConstraintOracle != null){
	        	this.getTableProxyR().addObject(notNullConstraintOracle);
	        }
        }
    }

    @Override
    public boolean isTopLevelObject()   
    {
        // Column should not be a top level object.  just like trigger column.
        return false;
    }
    
    public String getNncDeferrable() {
        return nncDeferrable;
    }
    /**
     * The not-null-constraint setters validate like the column setters but fire no change event.
     */
    public void setNncDeferrable(String nncDeferrable) {
        if (ConstantsOracle.checkYesNo(nncDeferrable)) {
            this.nncDeferrable = nncDeferrable;
        }
    }
    public String getNncEnable() {
        return nncEnable;
    }
    public void setNncEnable(String nncEnable) {
        if (ConstantsOracle.checkYesNo(nncEnable)) {
            this.nncEnable = nncEnable;
        }
    }
    public TableProxyOracle getNncExceptionsTable() {
        return nncExceptionsTable;
    }
    public void setNncExceptionsTable(TableProxyOracle nncExceptionsTable) {
        this.nncExceptionsTable = nncExceptionsTable;
    }
    public String getNncInitially() {
        return nncInitially;
    }
    public void setNncInitially(String nncInitially) {
        if( checkInitially(nncInitially) ) {
            this.nncInitially = nncInitially;
        }
    }
    public String getNncRely() {
        return nncRely;
    }
    public void setNncRely(String rely) {
        if( ConstantsOracle.checkYesNo(rely) ) {
            this.nncRely = rely;
        }
    }
    public String getNncValidate() {
        return nncValidate;
    }
    public void setNncValidate(String nncValidate) {
        if (ConstantsOracle.checkYesNo(nncValidate)) {
            this.nncValidate = nncValidate;
        }
    }
    public String getNncName() {
        return nncName;
    }
    public void setNncName(String nncName) {
        this.nncName = nncName;
    }

    public String[] getAutoIncrementDDLChoices() {
        return AUTOINCREMENTDDL;
    }

    /**
     * An explicit value wins. When empty, the identity or auto-increment default from the settings
     * is used. Any default other than NONE is reported as TRIGGER. The stored value must not be
     * null, because equals is called on it.
     */
    public String getDDLTypeForAutoIncCol(){
        String autoIncrementDDL = getAutoIncrementDDL();
        if (autoIncrementDDL.equals(ConstantsOracle.EMPTY_STRING))
        {
            Settings settings = getDesign().getSettings();
            Column column = (Column) getObject();

            if (column.isIdentityColumn())
                autoIncrementDDL = settings.getDefaultOracleIdentityDDL();
            else 
                autoIncrementDDL = settings.getDefaultOracleAutoIncDDL();
            
            if( !ConstantsOracle.NONE.equals(autoIncrementDDL)) {
                autoIncrementDDL = TRIGGER;
            }
        }
        
        return autoIncrementDDL;
    }
    
    public String getAutoIncrementDDL() {
        return autoIncrementDDL;
    }

    public void setAutoIncrementDDL(String autoIncrementDDL) {
        this.autoIncrementDDL = autoIncrementDDL;
    }

    public UserOracle getAutoIncrementUser() {
        return autoIncrementUser;
    }

    public void setAutoIncrementUser(UserOracle autoIncrementUser) {
        this.autoIncrementUser = autoIncrementUser;
    }

    public boolean isNotNullConstraintNameChanged() {
        return notNullConstraintNameChanged;
    }

    public void setNotNullConstraintNameChanged(boolean notNullConstraintNameChanged) {
        this.notNullConstraintNameChanged = notNullConstraintNameChanged;
    }
    
    /**
     * 
     * @return the maxLengthAsString
     */
    public int getMaxLengthAsString()
    {
    	// A stored 0 means "follow the type". Columns whose use is 3 (structured) or 4
    	// (collection) return the type's value when the type exists. Any other column returns 0. A
    	// non-zero stored value always wins.
    	if(maxLengthAsString == 0)
    	{
    		Column col = (Column)getObject();
    		// check dataType: 3 is structured, 4 is collection
    		if(col != null && col.getUse() == 3){
    			StructuredType st = col.getStructuredType();
    			if(st != null){
    				return st.getMaxLengthAsString();
    			}
    		}else if(col != null && col.getUse() == 4){
    			CollectionType st = col.getCollectionType();
    			if(st != null){
    				return st.getMaxLengthAsString();
    			}
    		}
    	}
    	return maxLengthAsString;
    }
    /**
     * @param maxLengthAsString the maxLengthAsString to set
     */
    public void setMaxLengthAsString(int maxLengthAsString){
    	// A value equal to the type's is stored as 0, so the column keeps following the type. With
    	// a type value of 4000, setting 4000 stores 0 and the getter still returns 4000. Zero and
    	// negative values are stored as given.
    	if(maxLengthAsString > 0){
    		// if the value is same as Type/Object then no need to store the same value
    		Column col = (Column)getObject();
    		if(col != null && col.getUse() == 3){
    			StructuredType st = col.getStructuredType();
    			if(st != null && st.getMaxLengthAsString() == maxLengthAsString){
					this.maxLengthAsString = 0;
    				return;
    			}
    		}else if(col != null && col.getUse() == 4){
    			CollectionType st = col.getCollectionType();
    			if(st != null && st.getMaxLengthAsString() == maxLengthAsString){
					this.maxLengthAsString = 0;
    				return;
    			}
    		}
    	}
    	this.maxLengthAsString = maxLengthAsString;
    }
}
