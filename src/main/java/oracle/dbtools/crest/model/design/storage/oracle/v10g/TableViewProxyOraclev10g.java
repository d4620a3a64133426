/*
 * Holds a view's storage proxy for a v10g design, including its editioning flag, and copies the
 * view's storage settings into another storage design. copy finds the target proxy through the
 * view of the same name in the target design's physical model. It then links triggers and the
 * owning user by name, creating raw entries for any that are missing. Last, it transfers the
 * view's scalar properties and clears the target's raw flag.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.TableViewProxyOraclev9i;

public class TableViewProxyOraclev10g extends TableViewProxyOraclev9i
{
	/**
	 * Both constructors set this to "NO". setEditioning only replaces it with values that
	 * ConstantsOracle.checkYesNo accepts, so a rejected value keeps the previous one.
	 */
	private String _editioning;

	public TableViewProxyOraclev10g(TableView view, StorageDesign dd) {
		super(view, dd);
		_editioning = "NO";
	}
	
	public TableViewProxyOraclev10g(Design dd, String objectid, String objectName,
			StorageDesign sd) {
		super(dd, objectid, objectName, sd);
		_editioning = "NO";
	}
	
	public void setEditioning(String value) {
		if(ConstantsOracle.checkYesNo(value)) {
			_editioning = value;
		}
	}

	public String getEditioning() {
		return _editioning;
	}

	/**
	 * Nothing is copied in three cases: the target design has no view with this object's name, it
	 * has no proxy for that view's object ID, or this proxy is raw. No proxy is created here. The
	 * casts require dd to be a StorageDesignOraclev10g.
	 */
	public void copy(StorageDesign dd) {
		TableView tv =	(TableView)dd.getPhysicalDesign().getTableViewSet().getByName(getObject().getName());
		TableViewProxyOraclev10g tvProxy = null;
		StorageObject so = tv == null ? null : ((StorageDesignOraclev10g)dd).getTableViewProxySet().getProxy(tv.getObjectID() );

		if(so != null && !isRawObject()){
			tvProxy = (TableViewProxyOraclev10g)so;
		}
		
		if(tvProxy != null){
			tvProxy.setName(getName());
			
			// A trigger with the same name in the target is reused, or else a new one is created
			// and marked raw. Either way it is bound to the target proxy, and the proxy re-reads
			// its triggers from the target trigger set.
			for(Iterator itT=triggers.iterator();itT.hasNext();){
				TriggerOraclev10g t = (TriggerOraclev10g)itT.next();
				TriggerOraclev10g triggerOraclev10g = (TriggerOraclev10g)((StorageDesignOraclev10g)dd).getTriggerSet().getByName(t.getName());
				if(triggerOraclev10g == null){
					triggerOraclev10g = (TriggerOraclev10g)((StorageDesignOraclev10g)dd).getTriggerSet().createTrigger();
					triggerOraclev10g.setName(t.getName());
					triggerOraclev10g.setRawObject(true);
					triggerOraclev10g.setView(tvProxy);
					tvProxy.addTriggersFromDesign(((StorageDesignOraclev10g)dd).getTriggerSet());					
				}else{
					triggerOraclev10g.setView(tvProxy);
					tvProxy.addTriggersFromDesign(((StorageDesignOraclev10g)dd).getTriggerSet());
				}
			}

			// The owner is matched by name in the target user set. A missing user is created under
			// that name, marked raw, and assigned.
			if(getUser() != null){
				UserOraclev10g user = (UserOraclev10g)((StorageDesignOraclev10g)dd).getUserSet().getByName(getUser().getName());
				if(user == null){
					user = (UserOraclev10g)((StorageDesignOraclev10g)dd).getUserSet().createUser();
					user.setName(getUser().getName());
					user.setRawObject(true);
					tvProxy.setUser(user);
				}else{
					tvProxy.setUser(user);
				}
			}
			
			tvProxy.setCheckOption(getCheckOption());
			tvProxy.setDefinition(getDefinition());
			tvProxy.setForce(getForce());
			tvProxy.setReadOnly(getReadOnly());
			tvProxy.setCheckOptionName(getCheckOptionName());
			tvProxy.setUseOID(getUseOID());
			tvProxy.setOidAttributes(getOidAttributes());
			tvProxy.setEditioning(getEditioning());
			tvProxy.setComment(getComment());
			tvProxy.setCommentInRDBMS(getCommentInRDBMS());
			// This runs after all properties are transferred, so the target ends up marked as a
			// full object even if it was raw before.
			tvProxy.setRawObject(false);
		}
	}
}
