package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.TypeElement;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.TypeElementProxy;

/**
 * Proxy of an element (attribute) of a structured type in an Oracle storage design.
 */
public class TypeElementProxyOracle extends TypeElementProxy {

	public TypeElementProxyOracle(TypeElement typeElement, StorageDesign storageDesign) {
		super(typeElement, storageDesign);
	}

	public TypeElementProxyOracle(Design design, String id, String longName, StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
	}
}
