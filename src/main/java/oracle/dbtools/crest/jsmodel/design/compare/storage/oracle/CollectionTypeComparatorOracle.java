/*
 * Compares two SQL collection user-defined types. It always compares name, comment and owner. The
 * force-replace flag and the object identifier are added only when the comparison is not limited
 * to DDL and the chosen proxy is the Oracle 10g variant. The proxies are kept as fields so that
 * check can run after construction.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.CollectionTypeProxy;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.CollectionTypeProxyOraclev10g;

/**
 * Comparator for a SQL collection user-defined type.
 */
public class CollectionTypeComparatorOracle extends
		StoragePropertiesComparator {

	/** Valid keys for the map of properties. */
	public static final String OWNER = getPropertyNameOracle("CollectionTypePropertyDialogOracle.Owner");
	public static final String FORCE_REPLACE = getPropertyNameOracle("StructuredTypePropertyDialogOracle.ForceReplace");
    public static final String OBJECT_IDENTIFIER = Messages.getString("CollectionTypePropertyDialogOraclev10g.ObjectIdentifier");

    private CollectionTypeProxy sourceCTProxy;
    private CollectionTypeProxy targetCTProxy;

	public CollectionTypeComparatorOracle(CollectionTypeProxy sourceCTProxy, CollectionTypeProxy targetCTProxy) {
		super(sourceCTProxy, targetCTProxy);
        this.sourceCTProxy = sourceCTProxy;
        this.targetCTProxy = targetCTProxy;
		initPropertiesList();
		initPropertiesFilterList();
	}

	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initProperty(OWNER, "owner");
		
		// Oracle 10g specific attributes, compared only when not limited to DDL
		if (!DDL_ONLY){
            // The source proxy decides, falling back to the target only when the source is null,
            // so a new type that exists only on the target still gets its 10g attributes compared.
            CollectionTypeProxy CTProxy = sourceCTProxy != null ? sourceCTProxy : targetCTProxy;
            if (CTProxy instanceof CollectionTypeProxyOraclev10g) {
    			// These two attributes are read from the "forceReplace" and "globalOid"
    			// properties, and only for the 10g proxy type.
    			initProperty(FORCE_REPLACE, "forceReplace");
                initProperty(OBJECT_IDENTIFIER, "globalOid");
            }
        }
	}
}
