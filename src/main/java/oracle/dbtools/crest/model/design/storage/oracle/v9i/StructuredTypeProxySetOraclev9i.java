package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.StructuredTypeProxySetOracle;

public class StructuredTypeProxySetOraclev9i extends
		StructuredTypeProxySetOracle {

	/**
	 * Default Constructor
	 * 
	 * @param storageDesign
	 */
	public StructuredTypeProxySetOraclev9i(StorageDesign storageDesign) {
		super(storageDesign);
	}

	/**
	 * Create a new empty proxy
	 * 
	 * @param design
	 *            The Design which is requesting the creation
	 * @param id
	 *            The object id
	 * @param longName
	 *            The proxy name
	 */
	@Override
	protected RelationalObjectProxy createProxy(Design design, String id,
			String longName) {
		return new StructuredTypeProxyOraclev9i(design, id, longName, getStorageDesign());
	}

	/**
	 * Create a structured type proxy for the object
	 * 
	 * @param object
	 *            The proxy object
	 */
	@Override
	protected RelationalObjectProxy createProxy(DesignObject object) {
		return new StructuredTypeProxyOraclev9i((StructuredType) object, getStorageDesign());
	}

}
