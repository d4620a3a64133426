/*
 * Carries foreign-key constraint settings for one index proxy into another storage design. copy()
 * finds the target proxy through the design's FK index association, copies the deferrable, enable,
 * validate and rely state and the comment, and resolves or creates the exceptions table proxy. It
 * only updates a proxy that already exists; it never creates one.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.FKProxyOracle;

public class FKProxyOraclev10g extends FKProxyOracle 
{
	public FKProxyOraclev10g(Index object,StorageDesign design)
	{
		super(object,design);
	}
	
public FKProxyOraclev10g(Design design,String id,String longName,StorageDesign storageDesign) 
{
	super(design,id,longName,storageDesign);
}
	
    @Override
    public void copy(StorageDesign design) 
    {
		// Finds the association by the proxied index's name in the target's physical design; with
		// no association, nothing is copied.
		FKIndexAssociation fka=(FKIndexAssociation)design.getPhysicalDesign().getFKIndexAssociationSet().getByName(this.getObject().getName());
		if (fka==null)
			return;
	
		FKProxyOraclev10g fk=null;
		// The target proxy is looked up by the association's local FK index name, not by this
		// proxy's name, and is used only when this proxy is not raw.
		StorageObject object=(StorageObject)((StorageDesignOraclev10g)design).getFKProxySet().getByName(fka.getLocalFKIndex().getName());
		if (object != null)
		{
			if (!isRawObject())
				fk=(FKProxyOraclev10g)object;
		}
	
		if (fk!=null)
		{
			fk.setName(this.getName());
			fk.setInitially(this.getInitially());
			fk.setDeferrable(this.getDeferrable());
			fk.setEnable(this.getEnable());
			fk.setValidate(this.getValidate());
			fk.setRely(this.getRely());
		
			if (this.getExceptionsTable()!=null)
			{
				// The exceptions table is matched by its relational object's ID. If no proxy
				// exists, one is created for that object, given the source name and marked raw.
				TableProxyOraclev10g table=(TableProxyOraclev10g)((StorageDesignOraclev10g)design).getTableProxySet().getProxy(this.getExceptionsTable().getObject().getObjectID());
				if (table==null)
				{
					table=(TableProxyOraclev10g)((TableProxySetOraclev10g)((StorageDesignOraclev10g)design).getTableProxySet()).createProxy(this.getExceptionsTable().getObject());
				
					table.setName(this.getExceptionsTable().getName());
					table.setRawObject(true);
					fk.setExceptionsTable(table);
				}
				else
					fk.setExceptionsTable(table);
			}
		
			fk.setComment(this.getComment());
			fk.setRawObject(false);
		}
    }


}
