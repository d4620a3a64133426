/*
 * Supplies Oracle9i proxies to TypeElementProxySetOracle through two factory hooks. One wraps an
 * existing type element and the other builds a proxy from a design, an id and a long name. Both
 * pass this set's storage design to the proxy.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.TypeElement;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.TypeElementProxySetOracle;

/**
 * Specific implementation of TypeElementProxySetOracle for use with Oracle9i
 */
public class TypeElementProxySetOraclev9i extends TypeElementProxySetOracle {

	public TypeElementProxySetOraclev9i(StorageDesign storageDesign) {
		super(storageDesign);
	}

	protected RelationalObjectProxy createProxy(DesignObject object) {
		// The cast requires a TypeElement; any other design object throws ClassCastException.
		return new oracle.dbtools.crest.model.design.storage.oracle.v9i.TypeElementProxyOraclev9i((TypeElement) object,this.getStorageDesign());
	}

	protected RelationalObjectProxy createProxy(Design design, String id, String longName) {
		// Builds the proxy from identifiers alone, without an existing TypeElement.
		return new oracle.dbtools.crest.model.design.storage.oracle.v9i.TypeElementProxyOraclev9i(design, id, longName,this.getStorageDesign());
	}

}
