/*
 * Proxy for a foreign-key index in a v9i storage design; copy moves its constraint settings to the
 * matching proxy in another design. The match runs through the target's physical design: the FK
 * association named like this proxy's object gives a local FK index, whose name picks the target
 * proxy. No proxy is created when none matches.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.FKProxyOracle;

public class FKProxyOraclev9i extends FKProxyOracle {
	public FKProxyOraclev9i(Index index, StorageDesign storageDesign) {
		super(index, storageDesign);
	}

	public FKProxyOraclev9i(Design design, String id, String longName, StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
	}

	public void copy(StorageDesign targetDesign) {
		FKIndexAssociation fk = (FKIndexAssociation)targetDesign.getPhysicalDesign().getFKIndexAssociationSet().getByName(getObject().getName());
		// Without a same-named FK association in the target there is nothing to attach to, so copy
		// changes nothing.
		if (fk == null) {
			return;
		}
		FKProxyOraclev9i fkProxy = null;
		StorageObject storageObject = ((StorageDesignOraclev9i)targetDesign).getFKProxySet().getByName(fk.getLocalFKIndex().getName());
		// A raw source leaves an existing target proxy untouched, and a missing proxy leaves
		// fkProxy null, so nothing is copied.
		if (storageObject != null) {
			if (!isRawObject()) {
				fkProxy = (FKProxyOraclev9i) storageObject;
			}
		}
		if (fkProxy != null) {
			fkProxy.setName(getName());
			fkProxy.setInitially(getInitially());
			fkProxy.setDeferrable(getDeferrable());
            fkProxy.setEnable(getEnable());
            fkProxy.setValidate(getValidate());
            fkProxy.setRely(getRely());
			if (getExceptionsTable() != null) {
			    // The exceptions table proxy is looked up by the object ID of its relational
			    // table, not by name. If it is absent, a raw proxy is created for that same table
			    // object.
			    TableProxyOraclev9i tableProxy = (TableProxyOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableProxySet().getProxy(getExceptionsTable().getObject().getObjectID());
			    if (tableProxy == null) {
			        TableProxyOraclev9i newTableProxy = (TableProxyOraclev9i)((TableProxySetOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableProxySet()).createProxy(getExceptionsTable().getObject());
			        newTableProxy.setName(getExceptionsTable().getName());
			        newTableProxy.setRawObject(true);
				    fkProxy.setExceptionsTable(newTableProxy);
			    }
			    else {
		            fkProxy.setExceptionsTable(tableProxy);			    	
			    }
			}
			fkProxy.setComment(getComment());
			fkProxy.setRawObject(false);
		}
	}
}
