package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.TableViewProxyOracle;

/**
 * The TableViewProxy will reference to an existing table view.
 */

public class TableViewProxyOraclev9i extends TableViewProxyOracle {

	/**
	 * constructor of the table view proxy object
	 * 
	 * @param view
	 *            the table view object
	 * @param storage
	 *            the storage design object that uses this table view proxy
	 */
	public TableViewProxyOraclev9i(TableView view, StorageDesign storage) {
		// call superclass: constructor by table view
		super(view, storage);
	}

	public TableViewProxyOraclev9i(Design design, String id, String longName, StorageDesign storage) {
		// call superclass: constructor with design, id, long name
		super(design, id, longName, storage);
	}

	// --- property dialog ---------------------------------------------------------------------

	@Override
	public void showPropertyDialog() {
		// for now we do nothing
	}
	
	public String getLongSuperViewName() {
		TableView view = (TableView) getObject();
		// Root views and views without type substitution have no super view and get an empty
		// string. So does a view whose parent has no proxy in this storage design.
		if (!view.isRoot() && view.getTypeSubstitution()!=null) {
			// The proxy is looked up by the object id of the container holding the substitution's
			// parent.
			TableViewProxyOracle tvp = (TableViewProxyOracle)getStorageDesign().getTableViewProxySet().getProxy(
					view.getTypeSubstitution().getParentContainerObject().getObjectID());
				if (tvp!=null) {
					return tvp.getLongNameDDL();
				}
		}
		return "";
	}

	@Override
	public void copy(StorageDesign targetDesign) {

		// Look up the view in the target design by name
		TableView tableView = (TableView) targetDesign.getPhysicalDesign().getTableViewSet().getByName(getObject().getName());

		TableViewProxyOraclev9i tableViewProxy = null;
		// No proxy is created here. Nothing is copied unless the target already has a proxy for
		// the view and this one is not raw.
		StorageObject storageObject = tableView == null ? null : targetDesign.getTableViewProxySet().getProxy(tableView.getObjectID());

		// only a non raw object is copied onto an existing proxy
		if (storageObject != null && !isRawObject()) {
			tableViewProxy = (TableViewProxyOraclev9i) storageObject;
		}

		if (tableViewProxy != null) {
			tableViewProxy.setName(getName());

			Iterator it = triggers.iterator();
			while (it.hasNext()) {
				TriggerOraclev9i trigger = (TriggerOraclev9i) it.next();
				// get the trigger from the target design or create a new one
				TriggerOraclev9i targetTrigger = (TriggerOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTriggerSet().getByName(trigger.getName());
				// A missing trigger is created raw and bound to the proxy. Either way the proxy
				// then reloads its triggers from the target trigger set.
				if (targetTrigger == null) {
					// create a new trigger
					TriggerOraclev9i newTrigger = (TriggerOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTriggerSet().createTrigger();
					newTrigger.setName(trigger.getName());
					newTrigger.setRawObject(true); // the new trigger is a raw object
					newTrigger.setView(tableViewProxy);
					tableViewProxy.addTriggersFromDesign(((StorageDesignOraclev9i) targetDesign).getTriggerSet());
				} else {
					// trigger exists
					targetTrigger.setView(tableViewProxy);
					tableViewProxy.addTriggersFromDesign(((StorageDesignOraclev9i) targetDesign).getTriggerSet());
				}

			}

			// A view without a user leaves the target proxy's user unchanged.
			if (this.getUser() != null) {
				// get the user from the target design or create a new one
				UserOraclev9i user = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().getByName(getUser().getName());
				if (user == null) {
					// create a new user
					UserOraclev9i newUser = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().createUser();
					newUser.setName(getUser().getName());
					newUser.setRawObject(true); // the new user is a raw object
					tableViewProxy.setUser(newUser);
				} else {
					// user exists
					tableViewProxy.setUser(user);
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
			// Comments
			tableViewProxy.setCommentInRDBMS(getCommentInRDBMS());

			// Cleared last, after triggers, user and properties are set.
			tableViewProxy.setRawObject(false); // no raw object at the end of copy
		}
	}
}
