/*
 * Compares two Oracle structured types as rows of name, comment, owner and map or order settings,
 * plus further rows when DDL_ONLY is not set. The fields hold the two proxies so that
 * initPropertiesList can tell which Oracle version they belong to. The constructor stores them
 * before building the rows, then builds the filter list.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.StructuredTypeProxy;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StructuredTypeProxyOraclev10g;

public class StructuredTypeComparatorOracle extends StoragePropertiesComparator {
	
	public static final String OWNER	= getPropertyNameOracle("StructuredTypePropertyDialogOracle.Owner");
	public static final String FORCE_REPLACE	= getPropertyNameOracle("StructuredTypePropertyDialogOracle.ForceReplace");
	public static final String GLOBAL_OID	= getPropertyNameOracle("StructuredTypePropertyDialogOracle.GlobalOID");
	public static final String INVOKER_RIGHTS	= getPropertyNameOracle("StructuredTypePropertyDialogOracle.InvokerRights");
	public static final String MAP_ORDER_FUNCTION	= getPropertyNameOracle("StructuredTypePropertyDialogOracle.MapOrderFunction");
	public static final String MAP_ORDER_TYPE	= getPropertyNameOracle("StructuredTypePropertyDialogOracle.MapOrderType");
	public static final String MAP_TO_JAVA_CLASS	= getPropertyNameOracle("StructuredTypePropertyDialogOracle.MapToJavaClass");
	public static final String JAVA_CLASS	= getPropertyNameOracle("StructuredTypePropertyDialogOracle.JavaClass");
	public static final String JAVA_INSTANCE	= Messages.getString("StructuredTypePropertyDialogOracle.JavaInstance");

	private StructuredTypeProxy sourceSTProxy; 
	private StructuredTypeProxy targetSTProxy; 
	
	public StructuredTypeComparatorOracle(StructuredTypeProxy sourceSTProxy, StructuredTypeProxy targetSTProxy) {	
		super(sourceSTProxy, targetSTProxy);
		this.sourceSTProxy = sourceSTProxy;
		this.targetSTProxy = targetSTProxy;
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	protected void initPropertiesList() {
		initNameProperty();			
		initCommentProperty();
		initProperty(OWNER, "owner");
		// When DDL_ONLY is set, the force-replace, global OID and invoker-rights rows are left
		// out.
		if (!DDL_ONLY) {
			// The version is read from the source proxy, or from the target when the source is
			// null. Force replace and global OID are compared only for
			// StructuredTypeProxyOraclev10g.
			StructuredTypeProxy stProxy = sourceSTProxy != null ? sourceSTProxy : targetSTProxy;
			if (stProxy instanceof StructuredTypeProxyOraclev10g) {
				initProperty(FORCE_REPLACE, "forceReplace");
				initProperty(GLOBAL_OID, "globalOid");
			}
			initProperty(INVOKER_RIGHTS, "invokerRights");
		}
		// Map/order rows are compared whatever DDL_ONLY is.
		initProperty(MAP_ORDER_FUNCTION, "mapOrderFunction");
		initProperty(MAP_ORDER_TYPE, "mapOrderType");
		// The Java class mapping rows are likewise left out when DDL_ONLY is set.
		if (!DDL_ONLY) {
			initProperty(MAP_TO_JAVA_CLASS, "mapToJavaClass");
			initProperty(JAVA_CLASS, "javaClass");
			initProperty(JAVA_INSTANCE, "javaInstanceUsing");
		}
	}
}
