/*
 * Builds the list of property comparisons between two Oracle column proxies, left and right, for a
 * design compare. The constructor takes the storage design from the source proxy, falling back to
 * the target, and then fills the list. The design's class decides whether version-specific rows
 * join the list: invisibility, column expression, encryption, schema-permission flags and LOB
 * storage type. Most rows go through the inherited initProperty helper, while default value,
 * column expression and not-null constraint name use their own rules here. Before a merge,
 * getPropsToMerge sets change flags on the target proxy for selected expression and
 * constraint-name rows, which later comparisons of that proxy read.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.design.compare.PropertyHolder;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.jsmodel.design.storage.ColumnProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ColumnProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.ColumnProxyOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.jsmodel.metadata.ClassDescription;

public class ColumnComparatorOracle extends StoragePropertiesComparator {
	/**
	 * Display labels for the compared properties, read through getPropertyNameOracle or Messages;
	 * each labels a PropertyHolder and is matched by string equality in getPropsToMerge and
	 * isExcludedFromComparison.
	 */
	public static final String DEFAULT_ON_NULL=getPropertyNameOracle("ColumnPropertyDialogOraclev12c.DefaultOnNull");
	public static final String COLUMN_EXPRESSION=getPropertyNameOracle("ColumnPropertyDialogOraclev11g.ColumnExpression"); //11g+
	public static final String INVISIBLE=getPropertyNameOracle("ColumnPropertyDialogOraclev12c.Invisible"); // 12c+
	public static final String AUTO_INCREMENT_DDL=getPropertyNameOracle("ColumnPropertyDialogOraclev12c.AutoIncrementDDL");
	public static final String AUTO_INCREMENT_USER=getPropertyNameOracle("ColumnPropertyDialogOraclev9i.AutoIncrementUser");
	public static final String WITH_ROW_ID=getPropertyNameOracle("ColumnPropertyDialogOraclev9i.WithROWID");
	public static final String SUBSTITUTABLE=getPropertyNameOracle("ColumnPropertyDialogOraclev9i.Substitutable");
	public static final String ELEMENT_TYPE=getPropertyNameOracle("ColumnPropertyDialogOraclev9i.ElementType");
	public static final String NOT_NULL_CONSTRAINT_NAME=Messages.getString("ColumnComparatorOracle.NotNullConstraintName");
	public static final String NOT_NULL_INITIALLY=Messages.getString("ColumnComparatorOracle.NotNullInitially");
	public static final String NOT_NULL_DEFERRABLE=Messages.getString("ColumnComparatorOracle.NotNullDeferrable");
	public static final String NOT_NULL_ENABLE=Messages.getString("ColumnComparatorOracle.NotNullEnable");
	public static final String NOT_NULL_VALIDATE=Messages.getString("ColumnComparatorOracle.NotNullValidate");
	public static final String NOT_NULL_EXCEPTIONS_TABLE=Messages.getString("ColumnComparatorOracle.NotNullExceptionsTable");
	public static final String CHECK_INITIALLY=Messages.getString("ColumnComparatorOracle.CheckInitially");
	public static final String CHECK_DEFERRABLE=Messages.getString("ColumnComparatorOracle.CheckDeferrable");
	public static final String CHECK_ENABLE=Messages.getString("ColumnComparatorOracle.CheckEnable");
	public static final String CHECK_VALIDATE=Messages.getString("ColumnComparatorOracle.CheckValidate");
	public static final String CHECK_EXCEPTIONS_TABLE=Messages.getString("ColumnComparatorOracle.CheckExceptionsTable");
	public static final String ENCRYPT=getPropertyNameOracle("ColumnPropertyDialogOraclev11g.Encrypt"); // 11g+
	public static final String ENCRYPTION_ALGORITHM=getPropertyNameOracle("ColumnPropertyDialogOraclev11g.EncryptionAlgorithm"); // 11g+
	public static final String INTEGRITY_ALGORITHM=getPropertyNameOracle("ColumnPropertyDialogOraclev11g.IntegrityAlgorithm"); // 11g+
	public static final String USE_SALT=getPropertyNameOracle("ColumnPropertyDialogOraclev11g.UseSALT"); // 11g+
	public static final String XML_SCHEMA_URL=getPropertyNameOracle("ColumnPropertyDialogOraclev9i.XMLSchemaURL");
	public static final String XML_SCHEMA_ELEMENT=getPropertyNameOracle("ColumnPropertyDialogOraclev9i.XMLSchemaElem");
	public static final String ALLOW_ANY_SCHEMA=getPropertyNameOracle("ColumnPropertyDialogOraclev11g.AllowAnySchema"); // 11g+
	public static final String ALLOW_NON_SCHEMA=getPropertyNameOracle("ColumnPropertyDialogOraclev11g.AllowNonSchema"); // 11g+
	public static final String STORE_AS=getPropertyNameOracle("ColumnPropertyDialogOraclev9i.StoreAs");
	public static final String LOB_STORAGE_TYPE=getPropertyNameOracle("ColumnPropertyDialogOraclev11g.LobStorageType");	// 11g+
	public static final String LOB_SEGMENT_NAME=getPropertyNameOracle("ColumnPropertyDialogOraclev9i.LobSegmentName");
	public static final String XMLTYPE_TABLESPACE=Messages.getString("ColumnComparatorOracle.XMLTYPETablespace");
	public static final String STORAGE_IN_ROW=getPropertyNameOracle("ColumnPropertyDialogOraclev9i.StorageInRow");
	public static final String XMLTYPE_LOGGING=Messages.getString("ColumnComparatorOracle.XMLTYPELogging");
	public static final String CHUNK=getPropertyNameOracle("ColumnPropertyDialogOraclev9i.Chunk");
	public static final String OLD_VERSIONS=getPropertyNameOracle("ColumnPropertyDialogOraclev9i.OldVersions");
	public static final String PCT_VERSION=getPropertyNameOracle("ColumnPropertyDialogOraclev9i.PCTVersion");
	public static final String FREEPOOLS=getPropertyNameOracle("ColumnPropertyDialogOraclev9i.FreePools");
	public static final String NT_STORAGE_TABLE=getPropertyNameOracle("ColumnPropertyDialogOraclev9i.NTStorageTable");
	public static final String NT_RETURN_AS=getPropertyNameOracle("ColumnPropertyDialogOraclev9i.NTReturnAS");
	public static final String LOB_SEGNAME=getPropertyNameOracle("ColumnPropertyDialogOraclev9i.LOBSegname");
	public static final String ADDITIONAL_NT_SETTINGS=getPropertyNameOracle("ColumnPropertyDialogOraclev9i.AdditionalNestedTableSettings");
	/**
	 * Kept as a plain ColumnProxy so getPropsToMerge can cast it to the Oracle proxy types and set
	 * change flags on it.
	 */
	private ColumnProxy targetColumnProxy;
	
	/**
	 * Design of whichever proxy is non-null, source first; it stays null when both are null, and
	 * then every instanceof check in initPropertiesList fails, so only the version-independent
	 * rows are built.
	 */
	private StorageDesign storageDesign;
	
	public ColumnComparatorOracle(ColumnProxy sourceColumnProxy, ColumnProxy targetColumnProxy) {
		super(sourceColumnProxy, targetColumnProxy);
		this.targetColumnProxy=targetColumnProxy;
		// Either proxy may be null; when both are present the source design wins.
		if (sourceColumnProxy!=null) {
			storageDesign=sourceColumnProxy.getStorageDesign();
		} else if (targetColumnProxy!=null) {
			storageDesign=targetColumnProxy.getStorageDesign();
		}
		
		// Must run after storageDesign is assigned, because initPropertiesList branches on its
		// class.
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	/**
	 * The three custom helpers append straight to propertiesList, so their rows keep the position
	 * of their calls here. The second argument of initProperty follows the naming style the
	 * helpers pass to getPropertyDescriptionByName.
	 */
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initCommentInRDBMSProperty();
		initDefaultValueProperty();
		// Invisible is compared only when the design is a StorageDesignOraclev12c.
		if (storageDesign instanceof StorageDesignOraclev12c) {
			initProperty(INVISIBLE, "invisible"); //$NON-NLS-1$
		}
		// The expression helper casts both proxies to ColumnProxyOraclev11g, so it is reached only
		// under the 11g design check.
		if (storageDesign instanceof StorageDesignOraclev11g) {
			initColumnExpressionProperty();
		}
		initProperty(AUTO_INCREMENT_DDL, "autoIncrementDDL"); //$NON-NLS-1$
		initProperty(AUTO_INCREMENT_USER, "autoIncrementUser"); //$NON-NLS-1$
		initProperty(WITH_ROW_ID, "withRowId"); //$NON-NLS-1$
		initProperty(SUBSTITUTABLE, "substitutable"); //$NON-NLS-1$
		initProperty(ELEMENT_TYPE, "elementType"); //$NON-NLS-1$
		// The constraint name uses its own helper, which reports a difference only when a proxy
		// records that the name was changed.
		initNotNullConstraintNameProperty();
		initProperty(NOT_NULL_INITIALLY, "nncInitially"); //$NON-NLS-1$
		initProperty(NOT_NULL_DEFERRABLE, "nncDeferrable"); //$NON-NLS-1$
		initProperty(NOT_NULL_ENABLE, "nncEnable"); //$NON-NLS-1$
		initProperty(NOT_NULL_VALIDATE, "nncValidate"); //$NON-NLS-1$
		initProperty(NOT_NULL_EXCEPTIONS_TABLE, "nncExceptionsTable"); //$NON-NLS-1$
		initProperty(CHECK_INITIALLY, "initially"); //$NON-NLS-1$
		initProperty(CHECK_DEFERRABLE, "deferrable"); //$NON-NLS-1$
		initProperty(CHECK_ENABLE, "enable"); //$NON-NLS-1$
		initProperty(CHECK_VALIDATE, "validate"); //$NON-NLS-1$
		initProperty(CHECK_EXCEPTIONS_TABLE, "exceptionsTable"); //$NON-NLS-1$
		// Encryption settings are compared only for an 11g design.
		if (storageDesign instanceof StorageDesignOraclev11g) {
			initProperty(ENCRYPT, "encrypt"); //$NON-NLS-1$
			initProperty(ENCRYPTION_ALGORITHM, "encryptionAlgorithm"); //$NON-NLS-1$
			initProperty(INTEGRITY_ALGORITHM, "integrityAlgorithm"); //$NON-NLS-1$
			initProperty(USE_SALT, "useSalt"); //$NON-NLS-1$
		}
		initProperty(XML_SCHEMA_URL, "xmlSchemaUrl"); //$NON-NLS-1$
		initProperty(XML_SCHEMA_ELEMENT, "xmlSchemaElement"); //$NON-NLS-1$
		if (storageDesign instanceof StorageDesignOraclev11g) {
			initProperty(ALLOW_ANY_SCHEMA, "allowAnySchema"); //$NON-NLS-1$
			initProperty(ALLOW_NON_SCHEMA, "allowNonSchema"); //$NON-NLS-1$
		}
		initProperty(STORE_AS, "storeAs"); //$NON-NLS-1$
		if (storageDesign instanceof StorageDesignOraclev11g) {
			initProperty(LOB_STORAGE_TYPE, "lobStorageType"); //$NON-NLS-1$
		}
		initProperty(LOB_SEGMENT_NAME, "lobSegmentName"); //$NON-NLS-1$
		initProperty(XMLTYPE_TABLESPACE, "tablespace"); //$NON-NLS-1$
		initProperty(STORAGE_IN_ROW, "storageInRow"); //$NON-NLS-1$
		initProperty(XMLTYPE_LOGGING, "logging"); //$NON-NLS-1$
		// CACHE and the SC_ storage-clause labels are not declared here; they come from the
		// superclass hierarchy.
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
	 * Compares default values, ignoring a difference that merely mirrors the two underlying
	 * columns' own defaults. The row is flagged only when the values differ and at least one
	 * proxy's value departs from its column's default.
	 */
	private void initDefaultValueProperty() {
		PropertyHolder ph=new PropertyHolder(DEFAULT_VALUE);
		ColumnProxyOracle leftObj=(ColumnProxyOracle)getLeftObject();
		ColumnProxyOracle rightObj=(ColumnProxyOracle)getRightObject();
		// A missing proxy contributes an empty string, so the row can still show the other side's
		// value.
		ph.setLeftValue(leftObj!=null?leftObj.getDefaultValue():""); //$NON-NLS-1$
		ph.setRightValue(rightObj!=null?rightObj.getDefaultValue():""); //$NON-NLS-1$
		// An excluded row is still added to the list but is never marked modified.
		if (isExcludedFromComparison(DEFAULT_VALUE)) {
			ph.setExcluded(true);
		} else if (!(leftObj==null||rightObj==null)) { // neither are null
			if (!(ph.getLeftValue().equals(ph.getRightValue()))) {
				// Example: left proxy "0" with column default "0" and right proxy "1" with column
				// default "1" is not flagged; left "5" over column default "0" against right "1"
				// is flagged.
				if (!((ph.getLeftValue().equals(leftObj.getColumn().getDefaultValue())&&ph.getRightValue().equals(rightObj.getColumn().getDefaultValue())))) {
					ph.setModified(true);
					ph.setSelected(true);
					// classDescr is inherited and may be null; the row is then flagged without a
					// property description.
					if (classDescr!=null) {
						ClassDescription.PropertyDescription propDescr=classDescr.getPropertyDescriptionByName("defaultValue"); //$NON-NLS-1$
						ph.setPropertyDescription(propDescr);
					}
				}
			}
		}
		// Added in every case, including when a side is missing or the values match.
		propertiesList.add(ph);
	}
	
	/**
	 * Compares column expressions, but a difference counts only if either proxy reports
	 * isExpressionChanged. Example: flags both false with "a+b" against "a*b" yields an unflagged
	 * row.
	 */
	private void initColumnExpressionProperty() {
		PropertyHolder ph=new PropertyHolder(COLUMN_EXPRESSION);
		ColumnProxyOraclev11g leftObj=(ColumnProxyOraclev11g)getLeftObject();
		ColumnProxyOraclev11g rightObj=(ColumnProxyOraclev11g)getRightObject();
		ph.setLeftValue(leftObj!=null?leftObj.getColumnExpression():""); //$NON-NLS-1$
		ph.setRightValue(rightObj!=null?rightObj.getColumnExpression():""); //$NON-NLS-1$
		if (isExcludedFromComparison(COLUMN_EXPRESSION)) {
			ph.setExcluded(true);
		} else if (!(leftObj==null||rightObj==null)) {
			// Without a change flag on either side, differing text is not reported.
			if (leftObj.isExpressionChanged()||rightObj.isExpressionChanged()) {
				if (!(ph.getLeftValue().equals(ph.getRightValue()))) {
					ph.setModified(true);
					ph.setSelected(true);
					if (classDescr!=null) {
						ClassDescription.PropertyDescription propDescr=classDescr.getPropertyDescriptionByName("columnExpression"); //$NON-NLS-1$
						ph.setPropertyDescription(propDescr);
					}
				}
			}
		}
		propertiesList.add(ph);
	}
	
	/**
	 * Compares not-null constraint names using the same pattern as the expression helper, gated on
	 * isNotNullConstraintNameChanged and described by the "nncname" property.
	 */
	private void initNotNullConstraintNameProperty() {
		PropertyHolder ph=new PropertyHolder(NOT_NULL_CONSTRAINT_NAME);
		ColumnProxyOracle leftObj=(ColumnProxyOracle)getLeftObject();
		ColumnProxyOracle rightObj=(ColumnProxyOracle)getRightObject();
		ph.setLeftValue(leftObj!=null?leftObj.getNncName():""); //$NON-NLS-1$
		ph.setRightValue(rightObj!=null?rightObj.getNncName():""); //$NON-NLS-1$
		if (isExcludedFromComparison(NOT_NULL_CONSTRAINT_NAME)) {
			ph.setExcluded(true);
		} else if (!(leftObj==null||rightObj==null)) {
			// Both proxies must be non-null to reach here, so both flag calls are made on real
			// objects.
			if (leftObj.isNotNullConstraintNameChanged()||rightObj.isNotNullConstraintNameChanged()) {
				if (!(ph.getLeftValue().equals(ph.getRightValue()))) {
					ph.setModified(true);
					ph.setSelected(true);
					if (classDescr!=null) {
						ClassDescription.PropertyDescription propDescr=classDescr.getPropertyDescriptionByName("nncname"); //$NON-NLS-1$
						ph.setPropertyDescription(propDescr);
					}
				}
			}
		}
		propertiesList.add(ph);
	}
	
	/**
	 * Before returning the superclass's merge list, sets change flags on the target proxy for each
	 * selected column-expression or constraint-name row. A later comparison that includes this
	 * proxy then passes the change-flag test in the matching helper.
	 */
	public List<ClassDescription.PropertyDescription> getPropsToMerge() {
		for (Iterator it=getPropertiesList().iterator();it.hasNext();) {
			EngPropertyHolder ph=(EngPropertyHolder)it.next();
			if (ph.isSelected()) {
				// Rows are matched by display label, so the constants must equal the names the
				// helpers gave their holders.
				if (ph.getName().equals(COLUMN_EXPRESSION)) {
					((ColumnProxyOraclev11g)targetColumnProxy).setExpressionChanged(true);
				} else if (ph.getName().equals(NOT_NULL_CONSTRAINT_NAME)) {
					((ColumnProxyOracle)targetColumnProxy).setNotNullConstraintNameChanged(true);
				}
			}
		}
		// The returned list is built entirely by the superclass; this override only adds the flag
		// side effect.
		return super.getPropsToMerge();
	}
	
	/**
	 * The not-null validate, enable, deferrable, initially and constraint-name rows are never
	 * excluded; every other label, including the not-null exceptions table, is decided by the
	 * superclass. As an override, this also governs superclass code that calls it.
	 */
	protected boolean isExcludedFromComparison(String propertyName) {
		return NOT_NULL_VALIDATE.equals(propertyName)||NOT_NULL_ENABLE.equals(propertyName)||NOT_NULL_DEFERRABLE.equals(propertyName)||NOT_NULL_INITIALLY.equals(propertyName)||NOT_NULL_CONSTRAINT_NAME.equals(propertyName)?false:super.isExcludedFromComparison(propertyName);
	}

}
