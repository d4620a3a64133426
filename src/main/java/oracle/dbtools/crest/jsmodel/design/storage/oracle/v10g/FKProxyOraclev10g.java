/*
 * Oracle 10g foreign-key proxy whose copy method transfers constraint settings onto a matching
 * proxy in another storage design. The target is found through the target's physical design: first
 * the FK index association named after this proxy's object, then the proxy named after that
 * association's local FK index. No proxy is ever created. Only an existing target proxy is
 * updated, and only when this proxy is not raw.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.FKProxyOracle;

public class FKProxyOraclev10g extends FKProxyOracle {

	public FKProxyOraclev10g(Index object, StorageDesign storageDesign) {
		super(object, storageDesign);
	}

	public FKProxyOraclev10g(Design owner, String objectID, String name, StorageDesign storageDesign) {
		super(owner, objectID, name, storageDesign);
	}

	public void copy(StorageDesign targetDesign){
		
		FKIndexAssociation fk = (FKIndexAssociation)(targetDesign.getPhysicalDesign().getFKIndexAssociationSet().getByName(getObject().getName()));
		// A missing association ends the copy with no change.
		if(fk == null){
			return;
		}
		FKProxyOraclev10g fkProxy = null;
		StorageObject storageObject = ((StorageDesignOraclev10g)targetDesign).getFKProxySet().getByName(fk.getLocalFKIndex().getName());
		
		// A raw source never updates the target, and a proxy name that is not found also leaves
		// fkProxy null.
		if((storageObject != null) && (!isRawObject())){
			fkProxy = (FKProxyOraclev10g)storageObject;
		}
		
		
		if(fkProxy != null){
			fkProxy.setName(getName());
			fkProxy.setInitially(getInitially());
			fkProxy.setDeferrable(getDeferrable());
			fkProxy.setEnable(getEnable());
			fkProxy.setValidate(getValidate());
			fkProxy.setRely(getRely());
			
			//copy exceptionsTable
			if(getExceptionsTable() != null){
				TableProxyOraclev10g tableProxy = null;
				tableProxy = (TableProxyOraclev10g)(((StorageDesignOraclev10g)targetDesign).getTableProxySet().getProxy(getExceptionsTable().getObject().getObjectID()));
				// The exceptions table is matched by the object id of its underlying object. If
				// the target has no proxy for it, a raw proxy is created for that object and given
				// the source proxy's name.
				if(tableProxy == null){
					TableProxyOraclev10g newTableProxy = (TableProxyOraclev10g)((TableProxySetOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableProxySet()).createProxy(getExceptionsTable().getObject());
					newTableProxy.setName(getExceptionsTable().getName());
					newTableProxy.setRawObject(true);
					fkProxy.setExceptionsTable(newTableProxy);
				}
				else{
					fkProxy.setExceptionsTable(tableProxy);
				}
			}
			
			fkProxy.setComment(getComment());
			// The updated target proxy is always marked non-raw, whatever this proxy's flag.
			fkProxy.setRawObject(false);
		}
	}
}
