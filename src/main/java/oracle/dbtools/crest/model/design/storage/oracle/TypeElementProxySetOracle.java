package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.TypeElementProxySet;

/**
 * The proxies of the elements of the structured types, in an Oracle storage design; a version's
 * set makes that version's proxies.
 */
public class TypeElementProxySetOracle extends TypeElementProxySet {

	public TypeElementProxySetOracle(StorageDesign storageDesign) {
		super(storageDesign);
	}
}
