/*
 * Supplies the factory methods for the Oracle 11g column proxy set. Every column proxy the base
 * set creates, whether from a Column object or from a design, ID and long name, is a
 * ColumnProxyOraclev11g bound to this set's storage design.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.relational.Column;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ColumnProxySetOracle;

public class ColumnProxySetOraclev11g extends ColumnProxySetOracle{

	public ColumnProxySetOraclev11g(StorageDesign storageDesign) {
		super(storageDesign);
	}
	
	/**
	 * The object must be a Column; any other type fails the cast.
	 */
	protected RelationalObjectProxy createProxy (DesignObject object){
		return new ColumnProxyOraclev11g((Column)object, getStorageDesign());
	}
	
	protected RelationalObjectProxy createProxy(Design design, String id, String longName) {
		 return new ColumnProxyOraclev11g(design, id, longName, getStorageDesign());
	}

}
