/*
 * Holds a v9i view's storage properties and copies them into another storage design. copy finds
 * the view of the same name in the target physical design and then its proxy. Only an existing
 * proxy is filled, and only when this proxy is not raw. Triggers and the user are matched by name
 * in the target, and raw entries are created for missing ones. getLongSuperViewName finds the
 * proxy of the type substitution's parent container and returns its DDL name.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.relational.TableView;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableViewProxyOracle;

public class TableViewProxyOraclev9i extends TableViewProxyOracle {

	public TableViewProxyOraclev9i(TableView view, StorageDesign storage) {
		super(view, storage);
	}

	public TableViewProxyOraclev9i(Design design, String id, String longName, StorageDesign storage) {
		super(design, id, longName, storage);
	}

	@Override
	public void showPropertyDialog() {
	}

	/**
	 * Returns the DDL name of the super view, or an empty string if there is none.
	 */
	public String getLongSuperViewName() {
		TableView view = (TableView) getObject();
		if (!view.isRoot() && view.getTypeSubstitution() != null) {
			// The super view's proxy is looked up by the parent container's object ID; if there is
			// no proxy, the result is also the empty string.
			TableViewProxyOracle tvp = (TableViewProxyOracle) getStorageDesign().getTableViewProxySet().getProxy(view.getTypeSubstitution().getParentContainerObject().getObjectID());
			if (tvp != null)
				return tvp.getLongNameDDL();
		}
		return "";
	}

	/**
	 * Copies this object into the target storage design.
	 * {@link StorageObject#copy(oracle.dbtools.crest.jsmodel.design.storage.StorageDesign)}
	 */
	@Override
	public void copy(StorageDesign targetDesign) {
		// Without a view of the same name in the target physical design nothing is copied.
		TableView tableView = (TableView) targetDesign.getPhysicalDesign().getTableViewSet().getByName(getObject().getName());
		TableViewProxyOraclev9i tableViewProxy = null;
		// Without a proxy, tableViewProxy stays null, so this method never creates a proxy.
		StorageObject storageObject = tableView == null ? null : targetDesign.getTableViewProxySet().getProxy(tableView.getObjectID());
		if(storageObject != null) {
			// A raw source never overwrites an existing target proxy.
			if(!isRawObject())
				tableViewProxy = (TableViewProxyOraclev9i) storageObject;
		}
		if(tableViewProxy != null) {
			tableViewProxy.setName(getName());
			for(Iterator it = triggers.iterator(); it.hasNext();) {
				TriggerOraclev9i trigger = (TriggerOraclev9i) it.next();
				TriggerOraclev9i targetTrigger = (TriggerOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTriggerSet().getByName(trigger.getName());
				if(targetTrigger != null) {
					targetTrigger.setView(tableViewProxy);
					// Each trigger is bound to the proxy before addTriggersFromDesign is called
					// with the whole trigger set.
					tableViewProxy.addTriggersFromDesign(((StorageDesignOraclev9i) targetDesign).getTriggerSet());
				} else {
					TriggerOraclev9i newTrigger = (TriggerOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTriggerSet().createTrigger();
					newTrigger.setName(trigger.getName());
					// A missing trigger becomes a raw entry in the target that has only its name
					// and is bound to this proxy.
					newTrigger.setRawObject(true);
					newTrigger.setView(tableViewProxy);
					tableViewProxy.addTriggersFromDesign(((StorageDesignOraclev9i) targetDesign).getTriggerSet());
				}
			}
			if(getUser() != null) {
				UserOraclev9i user = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().getByName(getUser().getName());
				if(user != null)
					tableViewProxy.setUser(user);
				else {
					UserOraclev9i newUser = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().createUser();
					newUser.setName(getUser().getName());
					newUser.setRawObject(true);
					tableViewProxy.setUser(newUser);
				}
			}
			tableViewProxy.setCheckOption(getCheckOption());
			tableViewProxy.setDefinition(getDefinition());
			tableViewProxy.setForce(getForce());
			tableViewProxy.setReadOnly(getReadOnly());
			tableViewProxy.setCheckOptionName(getCheckOptionName());
			tableViewProxy.setUseOID(getUseOID());
			tableViewProxy.setOidAttributes(getOidAttributes());
			tableViewProxy.setComment(getComment());
			tableViewProxy.setCommentInRDBMS(getCommentInRDBMS());
			// The raw flag is cleared only after every property is copied.
			tableViewProxy.setRawObject(false);
		}
	}

}
