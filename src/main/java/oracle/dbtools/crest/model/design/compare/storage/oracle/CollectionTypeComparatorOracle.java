/*
 * Compares two collection type proxies by name, comment and owner. Unless DDL_ONLY is set, it also
 * compares force-replace and global OID when the proxy is the v10g variant.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.CollectionTypeProxy;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.CollectionTypeProxyOraclev10g;

/**
 * Comparator implementation for comparing of CollectionTypeProxy objects
 */
public class CollectionTypeComparatorOracle extends StoragePropertiesComparator {

	public static final String OWNER = getPropertyNameOracle("CollectionTypePropertyDialogOracle.Owner");
	public static final String FORCE_REPLACE = getPropertyNameOracle("StructuredTypePropertyDialogOracle.ForceReplace");
	public static final String OBJECT_IDENTIFIER = Messages.getString("CollectionTypePropertyDialogOraclev10g.ObjectIdentifier");
	
	private CollectionTypeProxy sourceCTProxy;
	private CollectionTypeProxy targetCTProxy;
	
	/**
	 * Constructor
	 */
	public CollectionTypeComparatorOracle(CollectionTypeProxy sourceCTProxy, 
			CollectionTypeProxy targetCTProxy){
		super(sourceCTProxy, targetCTProxy);
		// Both fields are set before initPropertiesList runs, because that method reads them to
		// choose the proxy variant.
		this.sourceCTProxy = sourceCTProxy;
		this.targetCTProxy = targetCTProxy;
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	/**
	 * Initializes property List
	 */
	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initProperty(OWNER, "owner");
		if (!DDL_ONLY){
			// The source proxy decides the variant, and the target is used only when the source is
			// null. A type present only in the target therefore still gets the v10g rows if the
			// target is v10g. When both are null, instanceof is false and the extra rows are
			// skipped.
			CollectionTypeProxy CTProxy = (sourceCTProxy != null)? sourceCTProxy : targetCTProxy;
			if (CTProxy instanceof CollectionTypeProxyOraclev10g){
				initProperty(FORCE_REPLACE, "forceReplace");
				initProperty(OBJECT_IDENTIFIER, "globalOid");
			}
		}
	}
}
