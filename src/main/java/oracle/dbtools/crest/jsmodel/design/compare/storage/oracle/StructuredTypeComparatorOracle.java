/*
 * Builds the comparison rows for two Oracle structured types. Which rows exist depends on the
 * inherited DDL_ONLY flag and on the proxy's class. Name, comment, owner and the map-order pair
 * are always present. Invoker rights and the Java-mapping rows appear only when DDL_ONLY is false,
 * and force replace and global OID also need a v10g proxy.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.StructuredTypeProxy;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.StructuredTypeProxyOraclev10g;

public class StructuredTypeComparatorOracle extends StoragePropertiesComparator {

    // property names
    public static final String OWNER = 
    	getPropertyNameOracle("StructuredTypePropertyDialogOracle.Owner");
    public static final String FORCE_REPLACE = 
    	getPropertyNameOracle("StructuredTypePropertyDialogOracle.ForceReplace");
    public static final String GLOBAL_OID = 
    	getPropertyNameOracle("StructuredTypePropertyDialogOracle.GlobalOID");
    public static final String INVOKER_RIGHTS = 
    	getPropertyNameOracle("StructuredTypePropertyDialogOracle.InvokerRights");
    public static final String MAP_ORDER_FUNCTION = 
    	getPropertyNameOracle("StructuredTypePropertyDialogOracle.MapOrderFunction");
    public static final String MAP_ORDER_TYPE = 
    	getPropertyNameOracle("StructuredTypePropertyDialogOracle.MapOrderType");
    public static final String MAP_TO_JAVA_CLASS = 
    	getPropertyNameOracle("StructuredTypePropertyDialogOracle.MapToJavaClass");
    public static final String JAVA_CLASS = 
    	getPropertyNameOracle("StructuredTypePropertyDialogOracle.JavaClass");
    /**
     * Unlike the other names, the Java instance label is read directly with Messages.getString.
     */
    public static final String JAVA_INSTANCE = 
    	Messages.getString("StructuredTypePropertyDialogOracle.JavaInstance");
    
	/**
	 * Kept so initPropertiesList can inspect the proxy class; both are assigned before
	 * initPropertiesList runs.
	 */
	private StructuredTypeProxy sourceSTProxy; 
	private StructuredTypeProxy targetSTProxy; 

	public StructuredTypeComparatorOracle(StructuredTypeProxy sourceSTProxy, StructuredTypeProxy targetSTProxy) {
		super(sourceSTProxy, targetSTProxy);

        this.sourceSTProxy = sourceSTProxy;
        this.targetSTProxy = targetSTProxy;
        initPropertiesList();
        initPropertiesFilterList();
	}
	
    @Override
    protected void initPropertiesList() {
        // Structured Type Name
        initNameProperty();
        // Structured Type Comment
        initCommentProperty();
        // Structured Type Owner
        initProperty(OWNER, "owner");
        // Force Replace and Global OID only for 10g
        if (!DDL_ONLY) {
        	// The source proxy decides when present, and the target is checked only if the source
        	// is null, so a v10g target alongside a non-v10g source yields no force-replace or
        	// global-OID rows.
        	StructuredTypeProxy stProxy = sourceSTProxy != null ? sourceSTProxy : targetSTProxy;
        	if (stProxy instanceof StructuredTypeProxyOraclev10g) {
            	initProperty(FORCE_REPLACE, "forceReplace");
            	initProperty(GLOBAL_OID, "globalOid");
        	}
       		// Invoker rights depends only on DDL_ONLY, not on the proxy version.
       		initProperty(INVOKER_RIGHTS, "invokerRights");
        }
        // property settings for MapOrdering, Java Class
        initProperty(MAP_ORDER_FUNCTION, "mapOrderFunction");
        initProperty(MAP_ORDER_TYPE, "mapOrderType");
        // Map-order rows are added regardless of DDL_ONLY; the three Java-mapping rows are added
        // only when it is false.
        if (!DDL_ONLY) {
       		initProperty(MAP_TO_JAVA_CLASS, "mapToJavaClass");
	        initProperty(JAVA_CLASS, "javaClass");
	        initProperty(JAVA_INSTANCE, "javaInstanceUsing");
        }
    }

}
