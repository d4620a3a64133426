/*
 * Column proxy collection for 11g storage designs: both factory hooks return a
 * ColumnProxyOraclev11g bound to this set's storage design, one wrapping an existing column and
 * one building a raw proxy from an ID and a name.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v11g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.ColumnProxySetOracle;

public class ColumnProxySetOraclev11g extends ColumnProxySetOracle {


	public ColumnProxySetOraclev11g(StorageDesign storageDesign) {
		super(storageDesign);
	}
	
    @Override
    protected RelationalObjectProxy createProxy(DesignObject column) {
        // The DesignObject passed in must be a Column, or the cast fails.
        return new ColumnProxyOraclev11g((Column)column, getStorageDesign());
    }
        
    @Override
    protected RelationalObjectProxy createProxy(Design design,String id, String longName) {
        return new ColumnProxyOraclev11g(design,id,longName,getStorageDesign());
    }

}
