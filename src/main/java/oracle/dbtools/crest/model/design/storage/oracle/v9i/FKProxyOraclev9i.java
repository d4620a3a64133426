/*
 * Oracle 9i proxy for a foreign key index, carrying constraint state such as initially,
 * deferrable, enable, validate and rely. Its copy method only updates a proxy that already exists
 * in the target storage design and never creates one.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.FKProxyOracle;

public class FKProxyOraclev9i extends FKProxyOracle
{

	public FKProxyOraclev9i(Index index, StorageDesign storageDesign)
	{
		super(index, storageDesign);
	}

	public FKProxyOraclev9i(Design design, String id, String longName, StorageDesign storageDesign)
	{
		super(design, id, longName, storageDesign);
	}
	
	@Override
	public void copy(StorageDesign targetDesign) {
		// The target association is found by the name of the proxied source object; without it the
		// copy stops here.
		FKIndexAssociation fk = (FKIndexAssociation) (targetDesign.getPhysicalDesign().getFKIndexAssociationSet().getByName(this.getObject().getName()));
		if (fk == null) {
			return;
		}
		FKProxyOraclev9i fkProxy = null;
    	// The proxy is located by the name of the association's local FK index, not by this
    	// proxy's name. When none exists, or the source is raw, fkProxy stays null and nothing is
    	// copied.
    	StorageObject storageObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getFKProxySet().getByName(fk.getLocalFKIndex().getName());
    	if (storageObject != null){
    		if (!this.isRawObject()){
    			fkProxy = (FKProxyOraclev9i) storageObject;
    		}
    	}
    	
    	if (fkProxy != null){
    		fkProxy.setName(this.getName());
    		fkProxy.setInitially(this.getInitially());
    		fkProxy.setDeferrable(this.getDeferrable());
    		fkProxy.setEnable(this.getEnable());
    		fkProxy.setValidate(this.getValidate());
    		fkProxy.setRely(this.getRely());
    		
    		if (this.getExceptionsTable() != null) {
    			// The exceptions table is resolved by the object ID of its relational table, not
    			// by name; if it is absent, a raw proxy for that same relational object is created
    			// in the target.
    			TableProxyOraclev9i tableProxy = (TableProxyOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableProxySet().getProxy(this.getExceptionsTable().getObject().getObjectID());
    			if (tableProxy == null){
    				TableProxyOraclev9i newTableProxy = (TableProxyOraclev9i) ((TableProxySetOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableProxySet()).createProxy(this.getExceptionsTable().getObject());
    				newTableProxy.setName(this.getExceptionsTable().getName());
    				newTableProxy.setRawObject(true);
    				fkProxy.setExceptionsTable(newTableProxy);
    			}else{
    				fkProxy.setExceptionsTable(tableProxy);
    			}
    		}
    		fkProxy.setComment(this.getComment());
			fkProxy.setRawObject(false);
    	}
	}
	
}
