/*
 * Compares one column's properties between a source and a target design and builds the rows of the
 * properties grid as PropertyHolder entries in propertiesList. The constructor takes the storage
 * design from whichever proxy is present, and that design decides which version-specific rows are
 * added. Most rows come from the inherited initProperty. The default value, column expression and
 * NOT NULL constraint name rows are built here with their own rules for marking a difference as
 * modified. getPropsToMerge sets change flags on the target proxy for some selected rows, and
 * isExcludedFromComparison keeps the NOT NULL constraint settings in the comparison.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.ColumnProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.ColumnProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.ColumnProxyOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.model.metadata.ClassDescription;

/**
 * This class is used for compare one column from the source design with 
 * column with the same name from the target design.
 *
 */
public class ColumnComparatorOracle extends StoragePropertiesComparator {
	
	/**
	 * constants for properties names
	 */
	public static final String DEFAULT_ON_NULL = getPropertyNameOracle("ColumnPropertyDialogOraclev12c.DefaultOnNull"); //$NON-NLS-1$
	public static final String COLUMN_EXPRESSION = getPropertyNameOracle("ColumnPropertyDialogOraclev11g.ColumnExpression"); //$NON-NLS-1$
	public static final String INVISIBLE =  getPropertyNameOracle("ColumnPropertyDialogOraclev12c.Invisible"); //$NON-NLS-1$
	public static final String AUTO_INCREMENT_DDL =  getPropertyNameOracle("ColumnPropertyDialogOraclev12c.AutoIncrementDDL"); //$NON-NLS-1$
	public static final String AUTO_INCREMENT_USER =  getPropertyNameOracle("ColumnPropertyDialogOraclev9i.AutoIncrementUser"); //$NON-NLS-1$
	public static final String WITH_ROW_ID =  getPropertyNameOracle("ColumnPropertyDialogOraclev9i.WithROWID"); //$NON-NLS-1$
	public static final String SUBSTITUTABLE = getPropertyNameOracle("ColumnPropertyDialogOraclev9i.Substitutable"); //$NON-NLS-1$
	public static final String ELEMENT_TYPE =  getPropertyNameOracle("ColumnPropertyDialogOraclev9i.ElementType"); //$NON-NLS-1$
	/**
	 * Unlike the labels above, these come from this class's own message entries rather than
	 * getPropertyNameOracle; the five NOT_NULL ones besides the exceptions table are also matched
	 * by value in isExcludedFromComparison.
	 */
	public static final String NOT_NULL_CONSTRAINT_NAME =  Messages.getString("ColumnComparatorOracle.NotNullConstraintName"); //$NON-NLS-1$
	public static final String NOT_NULL_INITIALLY =  Messages.getString("ColumnComparatorOracle.NotNullInitially"); //$NON-NLS-1$	
	public static final String NOT_NULL_DEFERRABLE =  Messages.getString("ColumnComparatorOracle.NotNullDeferrable"); //$NON-NLS-1$		
	public static final String NOT_NULL_ENABLE =  Messages.getString("ColumnComparatorOracle.NotNullEnable"); //$NON-NLS-1$	
	public static final String NOT_NULL_VALIDATE =  Messages.getString("ColumnComparatorOracle.NotNullValidate"); //$NON-NLS-1$
	public static final String NOT_NULL_EXCEPTIONS_TABLE =  Messages.getString("ColumnComparatorOracle.NotNullExceptionsTable"); //$NON-NLS-1$
	public static final String CHECK_INITIALLY =  Messages.getString("ColumnComparatorOracle.CheckInitially"); //$NON-NLS-1$	
	public static final String CHECK_DEFERRABLE =  Messages.getString("ColumnComparatorOracle.CheckDeferrable"); //$NON-NLS-1$		
	public static final String CHECK_ENABLE =  Messages.getString("ColumnComparatorOracle.CheckEnable"); //$NON-NLS-1$	
	public static final String CHECK_VALIDATE =  Messages.getString("ColumnComparatorOracle.CheckValidate"); //$NON-NLS-1$	
	public static final String CHECK_EXCEPTIONS_TABLE =  Messages.getString("ColumnComparatorOracle.CheckExceptionsTable"); //$NON-NLS-1$	
	public static final String ENCRYPT =  getPropertyNameOracle("ColumnPropertyDialogOraclev11g.Encrypt"); //$NON-NLS-1$
	public static final String ENCRYPTION_ALGORITHM =  getPropertyNameOracle("ColumnPropertyDialogOraclev11g.EncryptionAlgorithm"); //$NON-NLS-1$
	public static final String INTEGRITY_ALGORITHM =  getPropertyNameOracle("ColumnPropertyDialogOraclev11g.IntegrityAlgorithm"); //$NON-NLS-1$
	public static final String USE_SALT =  getPropertyNameOracle("ColumnPropertyDialogOraclev11g.UseSALT"); //$NON-NLS-1$
	public static final String XML_SCHEMA_URL =  getPropertyNameOracle("ColumnPropertyDialogOraclev9i.XMLSchemaURL"); //$NON-NLS-1$
	public static final String XML_SCHEMA_ELEMENT =  getPropertyNameOracle("ColumnPropertyDialogOraclev9i.XMLSchemaElem"); //$NON-NLS-1$
	public static final String ALLOW_ANY_SCHEMA =  getPropertyNameOracle("ColumnPropertyDialogOraclev11g.AllowAnySchema"); //$NON-NLS-1$
	public static final String ALLOW_NON_SCHEMA =  getPropertyNameOracle("ColumnPropertyDialogOraclev11g.AllowNonSchema"); //$NON-NLS-1$
	public static final String STORE_AS =  getPropertyNameOracle("ColumnPropertyDialogOraclev9i.StoreAs"); //$NON-NLS-1$
	public static final String LOB_STORAGE_TYPE =  getPropertyNameOracle("ColumnPropertyDialogOraclev11g.LobStorageType"); //$NON-NLS-1$
	public static final String LOB_SEGMENT_NAME =  getPropertyNameOracle("ColumnPropertyDialogOraclev9i.LobSegmentName"); //$NON-NLS-1$
	public static final String XMLTYPE_TABLESPACE =  Messages.getString("ColumnComparatorOracle.XMLTYPETablespace"); //$NON-NLS-1$
	public static final String STORAGE_IN_ROW =  getPropertyNameOracle("ColumnPropertyDialogOraclev9i.StorageInRow"); //$NON-NLS-1$
	public static final String XMLTYPE_LOGGING =  Messages.getString("ColumnComparatorOracle.XMLTYPELogging"); //$NON-NLS-1$
	public static final String CHUNK =  getPropertyNameOracle("ColumnPropertyDialogOraclev9i.Chunk"); //$NON-NLS-1$
	public static final String OLD_VERSIONS =  getPropertyNameOracle("ColumnPropertyDialogOraclev9i.OldVersions"); //$NON-NLS-1$
	public static final String PCT_VERSION =  getPropertyNameOracle("ColumnPropertyDialogOraclev9i.PCTVersion"); //$NON-NLS-1$
	public static final String FREEPOOLS =  getPropertyNameOracle("ColumnPropertyDialogOraclev9i.FreePools"); //$NON-NLS-1$
	public static final String NT_STORAGE_TABLE =  getPropertyNameOracle("ColumnPropertyDialogOraclev9i.NTStorageTable"); //$NON-NLS-1$
	public static final String NT_RETURN_AS =  getPropertyNameOracle("ColumnPropertyDialogOraclev9i.NTReturnAS"); //$NON-NLS-1$
	public static final String LOB_SEGNAME =  getPropertyNameOracle("ColumnPropertyDialogOraclev9i.LOBSegname"); //$NON-NLS-1$
	public static final String ADDITIONAL_NT_SETTINGS =  getPropertyNameOracle("ColumnPropertyDialogOraclev9i.AdditionalNestedTableSettings"); //$NON-NLS-1$
	
	/**
	 * column proxy from the target design
	 */
	private ColumnProxy targetColumnProxy;
	/**
	 * storage design
	 */
	private StorageDesign storageDesign;
	
	/**
	 * Public constructor
	 * 
	 * Constructs <code>ColumnComparatorOracle</code> and initializes 
	 * <code>propertiesList</code> and <code>propertiesFilterList</code>
	 * 
	 * @param sourceColumnProxy - column proxy from the source design
	 * @param targetColumnProxy - column proxy from the target design
	 */
	public ColumnComparatorOracle(ColumnProxy sourceColumnProxy, 
			ColumnProxy targetColumnProxy){
		super(sourceColumnProxy, targetColumnProxy);
		// A typed reference to the target is kept because getPropsToMerge sets change flags on it
		// after the comparison is built.
		this.targetColumnProxy = targetColumnProxy;
		// The source design is preferred and the target is the fallback; if both proxies are null,
		// storageDesign stays null, no instanceof check below matches, and only the rows common to
		// all versions are added.
		if (sourceColumnProxy != null){
			storageDesign = sourceColumnProxy.getStorageDesign();
		} else if (targetColumnProxy != null){
			storageDesign = targetColumnProxy.getStorageDesign();
		}

		// This must follow the storageDesign assignment, because initPropertiesList reads that
		// field to choose rows; the filter list is built only after the properties list is filled.
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	/**
	 * Initializes <code>propertiesList</code> - list with properties 
	 * which need to be refreshed in the properties grid
	 */
	@Override
	protected void initPropertiesList(){
		// Rows are added in this sequence, and the three holders built in this class are appended
		// to propertiesList at their place in it.
		initNameProperty();
		initCommentProperty();
		initCommentInRDBMSProperty();
		initDefaultValueProperty();
		// The invisible-column row exists only when the column belongs to a 12c storage design.
		if (storageDesign instanceof StorageDesignOraclev12c){
			initProperty(INVISIBLE, "invisible"); //$NON-NLS-1$
		}
		if (storageDesign instanceof StorageDesignOraclev11g){
			// Kept under the 11g check because initColumnExpressionProperty casts both proxies to
			// ColumnProxyOraclev11g; instanceof also accepts subclasses of
			// StorageDesignOraclev11g.
			initColumnExpressionProperty();
		}

		// The second argument is the model property name, in the same form as the names that the
		// custom methods pass to getPropertyDescriptionByName.
		initProperty(AUTO_INCREMENT_DDL, "autoIncrementDDL"); //$NON-NLS-1$
		initProperty(AUTO_INCREMENT_USER, "autoIncrementUser"); //$NON-NLS-1$
		initProperty(WITH_ROW_ID, "withRowId"); //$NON-NLS-1$
		initProperty(SUBSTITUTABLE, "substitutable"); //$NON-NLS-1$
		initProperty(ELEMENT_TYPE, "elementType"); //$NON-NLS-1$
		// The constraint name is not added through initProperty because it is marked modified only
		// when a change flag is set on one of the proxies.
		initNotNullConstraintNameProperty();
		initProperty(NOT_NULL_INITIALLY, "nncInitially"); //$NON-NLS-1$
		initProperty(NOT_NULL_DEFERRABLE, "nncDeferrable"); //$NON-NLS-1$
		initProperty(NOT_NULL_ENABLE, "nncEnable"); //$NON-NLS-1$
		initProperty(NOT_NULL_VALIDATE, "nncValidate"); //$NON-NLS-1$
		initProperty(NOT_NULL_EXCEPTIONS_TABLE, "nncExceptionsTable"); //$NON-NLS-1$
		// The check constraint rows use the unprefixed names such as "initially" and "enable",
		// while the NOT NULL rows above use the "nnc" prefixed names.
		initProperty(CHECK_INITIALLY, "initially"); //$NON-NLS-1$
		initProperty(CHECK_DEFERRABLE, "deferrable"); //$NON-NLS-1$
		initProperty(CHECK_ENABLE, "enable"); //$NON-NLS-1$
		initProperty(CHECK_VALIDATE, "validate"); //$NON-NLS-1$
		initProperty(CHECK_EXCEPTIONS_TABLE, "exceptionsTable"); //$NON-NLS-1$		
		// The encryption, schema-allowance and LOB storage type rows are each added only for 11g
		// designs, in separate blocks, so that each stays at its place in the grid order.
		if (storageDesign instanceof StorageDesignOraclev11g){
			initProperty(ENCRYPT, "encrypt"); //$NON-NLS-1$
			initProperty(ENCRYPTION_ALGORITHM, "encryptionAlgorithm"); //$NON-NLS-1$
			initProperty(INTEGRITY_ALGORITHM, "integrityAlgorithm"); //$NON-NLS-1$
			initProperty(USE_SALT, "useSalt"); //$NON-NLS-1$
		}
		initProperty(XML_SCHEMA_URL, "xmlSchemaUrl"); //$NON-NLS-1$
		initProperty(XML_SCHEMA_ELEMENT, "xmlSchemaElement"); //$NON-NLS-1$
		if (storageDesign instanceof StorageDesignOraclev11g){
			initProperty(ALLOW_ANY_SCHEMA, "allowAnySchema"); //$NON-NLS-1$
			initProperty(ALLOW_NON_SCHEMA, "allowNonSchema"); //$NON-NLS-1$
		}
		initProperty(STORE_AS, "storeAs"); //$NON-NLS-1$
		if (storageDesign instanceof StorageDesignOraclev11g){
			initProperty(LOB_STORAGE_TYPE, "lobStorageType"); //$NON-NLS-1$
		}
		initProperty(LOB_SEGMENT_NAME, "lobSegmentName"); //$NON-NLS-1$
		initProperty(XMLTYPE_TABLESPACE, "tablespace"); //$NON-NLS-1$
		initProperty(STORAGE_IN_ROW, "storageInRow"); //$NON-NLS-1$
		initProperty(XMLTYPE_LOGGING, "logging"); //$NON-NLS-1$
		// CACHE and the SC_ storage-clause names are not declared here; they are inherited from
		// StoragePropertiesComparator.
		initProperty(CACHE, "cache"); //$NON-NLS-1$
		initProperty(CHUNK, "chunk"); //$NON-NLS-1$
		initProperty(OLD_VERSIONS, "oldVersions"); //$NON-NLS-1$
		initProperty(PCT_VERSION, "pctVersion"); //$NON-NLS-1$
		initProperty(SC_INITIAL_EXTENT, "scInitialExtent"); //$NON-NLS-1$
		initProperty(SC_NEXT_EXTENT, "scNextExtent"); //$NON-NLS-1$
		initProperty(SC_MIN_EXTENTS, "scMinExtents"); //$NON-NLS-1$
		initProperty(SC_MAX_EXTENTS, "scMaxExtents"); //$NON-NLS-1$
		initProperty(SC_PCT_INCREASE, "scPctIncrease"); //$NON-NLS-1$
		initProperty(SC_BUFFER_POOL, "scBufferPool"); //$NON-NLS-1$
		initProperty(SC_FREE_LISTS, "scFreeLists"); //$NON-NLS-1$
		initProperty(SC_FREE_LISTS_GRPS, "scFreelistGroups"); //$NON-NLS-1$
		initProperty(FREEPOOLS, "freepools"); //$NON-NLS-1$
		initProperty(NT_STORAGE_TABLE, "ntStorageTable"); //$NON-NLS-1$
		initProperty(NT_RETURN_AS, "ntReturn"); //$NON-NLS-1$
		initProperty(LOB_SEGNAME, "lobSegname"); //$NON-NLS-1$
		initProperty(ADDITIONAL_NT_SETTINGS, "additionalNTS"); //$NON-NLS-1$
	}
	
	/**
	 * Initializes properties holder for default value property
	 * and adds it to the properties grid
	 */
	private void initDefaultValueProperty(){		
		// Builds the default value row; a missing side shows as an empty string, so the equals
		// calls below have a value on that side.
		PropertyHolder ph = new PropertyHolder(DEFAULT_VALUE);
		ColumnProxyOracle leftObj = (ColumnProxyOracle)getLeftObject();
		ColumnProxyOracle rightObj = (ColumnProxyOracle)getRightObject();

		ph.setLeftValue(leftObj != null? leftObj.getDefaultValue(): ""); //$NON-NLS-1$
		ph.setRightValue(rightObj != null? rightObj.getDefaultValue(): ""); //$NON-NLS-1$

		// Exclusion wins over any difference: an excluded row is flagged and never marked
		// modified, and a row with a missing side is added but never marked modified.
		if (isExcludedFromComparison(DEFAULT_VALUE)){
			ph.setExcluded(true);
		} else if (leftObj != null && rightObj != null
				&& !ph.getLeftValue().equals(ph.getRightValue())){
			
			//the values differ; mark as modified unless both equal
			//the default values of their own columns
			if (!(ph.getLeftValue().equals(leftObj.getColumn().getDefaultValue())
					&& ph.getRightValue().equals(
							rightObj.getColumn().getDefaultValue()))){
				
				// A difference counts only if at least one side is not its own column's default.
				// Example: left "0" and right "1" whose columns default to "0" and "1" stay
				// unmodified, but left "0" against right "5" on a column defaulting to "1" is
				// marked modified and selected.
				ph.setModified(true);
				ph.setSelected(true);
				// Without a class description, the row is still modified and selected but has no
				// property description attached.
				if (classDescr != null){   
					ClassDescription.PropertyDescription propDescr = classDescr.getPropertyDescriptionByName("defaultValue"); //$NON-NLS-1$
					ph.setPropertyDescription(propDescr);
				}
			}
		}
		
		propertiesList.add(ph);
	}

	/**
	 * Initializes properties holder for column expression property
	 * and adds it to the properties grid
	 */
	private void initColumnExpressionProperty(){		
		// Builds the column expression row; it is called only for 11g designs because of the casts
		// to ColumnProxyOraclev11g.
		PropertyHolder ph = new PropertyHolder(COLUMN_EXPRESSION);
		ColumnProxyOraclev11g leftObj = (ColumnProxyOraclev11g)getLeftObject();
		ColumnProxyOraclev11g rightObj = (ColumnProxyOraclev11g)getRightObject();

		ph.setLeftValue(leftObj != null? leftObj.getColumnExpression(): ""); //$NON-NLS-1$
		ph.setRightValue(rightObj != null? rightObj.getColumnExpression(): ""); //$NON-NLS-1$

		// Differing expression texts alone are not enough. Example: left "A+B" and right "A-B"
		// with neither proxy flagged as expression-changed leave the row unmodified; if either
		// flag is set, it is marked modified and selected.
		if (isExcludedFromComparison(COLUMN_EXPRESSION)){
			ph.setExcluded(true);
		} else if (leftObj != null && rightObj != null
				&& (leftObj.isExpressionChanged() || rightObj.isExpressionChanged())
				&& !ph.getLeftValue().equals(ph.getRightValue())){
			
			ph.setModified(true);
			ph.setSelected(true);
			if (classDescr != null){   
				ClassDescription.PropertyDescription propDescr = classDescr.getPropertyDescriptionByName("columnExpression"); //$NON-NLS-1$
				ph.setPropertyDescription(propDescr);
			}
		}
		
		propertiesList.add(ph);
	}
		
	/**
	 * Initializes properties holder for NOT NULL constraint name property
	 * and adds it to the properties grid
	 */
	private void initNotNullConstraintNameProperty(){	
		// Builds the NOT NULL constraint name row with the same rule as the column expression:
		// both proxies are present, one of them has its name-changed flag set, and the names
		// differ.
		PropertyHolder ph = new PropertyHolder(NOT_NULL_CONSTRAINT_NAME);
		ColumnProxyOracle leftObj = (ColumnProxyOracle)getLeftObject();
		ColumnProxyOracle rightObj = (ColumnProxyOracle)getRightObject();

		ph.setLeftValue(leftObj != null? leftObj.getNncName(): ""); //$NON-NLS-1$
		ph.setRightValue(rightObj != null? rightObj.getNncName(): ""); //$NON-NLS-1$

		// isExcludedFromComparison in this class returns false for this name, so this branch is
		// never taken and the row is always compared.
		if (isExcludedFromComparison(NOT_NULL_CONSTRAINT_NAME)){
			ph.setExcluded(true);
		} else if (leftObj != null && rightObj != null
				&& (leftObj.isNotNullConstraintNameChanged() || rightObj.isNotNullConstraintNameChanged())
				&& !ph.getLeftValue().equals(ph.getRightValue())){
			
			ph.setModified(true);
			ph.setSelected(true);
			if (classDescr != null){   
				ClassDescription.PropertyDescription propDescr = classDescr.getPropertyDescriptionByName("nncname"); //$NON-NLS-1$
				ph.setPropertyDescription(propDescr);
			}
		}
		
		propertiesList.add(ph);
	}
	
	/**
	 * Prepares list with the properties descriptions for the properties 
	 * selected for merge
	 * 
	 * @return - list with properties descriptions for the properties 
	 * selected for merge
	 */
	@Override
	public List<ClassDescription.PropertyDescription> getPropsToMerge(){
		// Before the superclass builds the merge list, each selected row is checked and the
		// matching change flag is set on the target proxy, so the checks in
		// initColumnExpressionProperty and initNotNullConstraintNameProperty treat that property
		// as changed on the proxy.
		for (Iterator i = getPropertiesList()
				.iterator(); i.hasNext();){
			EngPropertyHolder ph = (EngPropertyHolder) i.next();
			if (ph.isSelected()){
				// The cast to ColumnProxyOraclev11g is reached only when a COLUMN_EXPRESSION row
				// exists, and that row is added only for 11g designs.
				if (ph.getName().equals(COLUMN_EXPRESSION)){
					((ColumnProxyOraclev11g)targetColumnProxy).setExpressionChanged(true);
				} else if (ph.getName().equals(NOT_NULL_CONSTRAINT_NAME)){
					((ColumnProxyOracle)targetColumnProxy).setNotNullConstraintNameChanged(true);
				}
			}
		}
		// The flags are set before delegating; the returned list is exactly what the superclass
		// produces.
		return super.getPropsToMerge();
	}
	
	/**
	 * Checks if the property is excluded from comparison
	 * 
	 * @param propertyName - name of the property
	 * @return - true if the property is excluded from comparison
	 */
	@Override
	protected boolean isExcludedFromComparison(String propertyName){
		// These five NOT NULL settings are never excluded, whatever the superclass filter says.
		// The NOT NULL exceptions table is not among them and follows the superclass rule.
		if (NOT_NULL_VALIDATE.equals(propertyName)
				|| NOT_NULL_ENABLE.equals(propertyName)
				|| NOT_NULL_DEFERRABLE.equals(propertyName)
				|| NOT_NULL_INITIALLY.equals(propertyName)
				|| NOT_NULL_CONSTRAINT_NAME.equals(propertyName)){
			return false;
		}
		
		// All other property names use the inherited exclusion rule.
		return super.isExcludedFromComparison(propertyName);
	}
}
