/*
 * Oracle-specific storage proxy for a relational view. It holds Oracle view settings such as the
 * owning user, FORCE, READ ONLY, the check option name, XML schema and OID options, and exposes
 * triggers and synonyms as its two tree children. Each constructor binds the two child collections
 * to the storage design's trigger and synonym sets, registers this proxy as a listener on both
 * sets, and then fills the collections from objects already there. Later trigger additions,
 * removals and edits arrive through the two changed callbacks, which keep the trigger collection
 * equal to the triggers whose view is this proxy. Validating setters leave the value unchanged and
 * fire no event when the input is rejected.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.storage.ColumnProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;
import oracle.dbtools.crest.model.design.storage.TableViewProxy;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.util.propertymap.CopyInSD_RelatedObjectsWrapper;
import oracle.dbtools.crest.util.propertymap.PropertiesPropagator;
import oracle.dbtools.crest.util.propertymap.PropertyWrapper;

public class TableViewProxyOracle extends TableViewProxy implements ModelObjectSetListener, StorageObjectListener, 
                   PropertiesPropagator, OwnedObjectOracle {
	/**
	 * Owning user; when null, getLongName falls back to a user or schema found through the view's
	 * schema object.
	 */
	private UserOracle user = null;
	/**
	 * force and readOnly only change to values accepted by ConstantsOracle.checkYesNo, and both
	 * start as "NO".
	 */
	private String force = "NO";
	private String readOnly = "NO";
	private String checkOptionName = "";
	protected StorageObjectCollection triggers;
	protected StorageObjectCollection synonyms; // synonyms that have it as a target
	private String xmlSchemaUrl = "";
	private String xmlSchemaElement = "";
	
	/**
	 * Always one of USE_OID_CHOICES, because setUseOID filters through checkUseOid; the empty
	 * string is the default choice.
	 */
	private String useOID = "";

	public static final String[] USE_OID_CHOICES = { "", //$NON-NLS-1$
			"DEFAULT", //$NON-NLS-1$
			"LIST OF ATTRIBUTES" }; //$NON-NLS-1$
	
	/**
	 * Built lazily on the first checkUseOid call and shared by every instance.
	 */
	private static Set useOidSet = null;
	
	/**
	 * Filled on the first getPropertyWrapperList call and then reused, so later changes to the
	 * storage design type are not reflected.
	 */
	protected List propertyWrapperList = null;

	public TableViewProxyOracle(TableView view, StorageDesign storage) {
		super(view, storage);
		triggers= new StorageObjectCollection(((StorageDesignOracle)storage).getTriggerSet());
		triggers.setParent(this);
		triggers.setName(Messages.getString("TableProxyOracle.Triggers")); //$NON-NLS-1$
		triggers.setClassForParent(TableViewProxyOracle.class);
		triggers.setSetMethod("setView");	
		
		((StorageDesignOracle)storage).getTriggerSet().addSetListener(this);
		// The existing triggers are scanned after the set listener is in place, and each one also
		// gets this proxy as an object listener.
		addTriggersFromDesign(((StorageDesignOracle)storage).getTriggerSet());
		
		synonyms = new StorageObjectCollection();
		synonyms.setStorageObjectSet(((StorageDesignOracle)storage).getSynonymSet());
		synonyms.setParent(this);
		synonyms.setName(Messages.getString("StorageDesignOracle.Synonyms")); //$NON-NLS-1$
		synonyms.setClassForParent(TableViewProxyOracle.class);
		
		((StorageDesignOracle)storage).getSynonymSet().addSetListener(this);

		addSynonymsFromDesign(((StorageDesignOracle)storage).getSynonymSet());
	}

	/**
	 * Same trigger and synonym wiring as the other constructor, but the base proxy is built from a
	 * design, id and long name rather than from a view.
	 */
	public TableViewProxyOracle(Design design, String id, String longName, StorageDesign storage) {
		super(design, id, longName, storage);
		triggers= new StorageObjectCollection(((StorageDesignOracle)storage).getTriggerSet());
		triggers.setParent(this);
		triggers.setName(Messages.getString("TableProxyOracle.Triggers")); //$NON-NLS-1$
		triggers.setClassForParent(TableViewProxyOracle.class);
		triggers.setSetMethod("setView");		
		
		((StorageDesignOracle)storage).getTriggerSet().addSetListener(this);
		addTriggersFromDesign(((StorageDesignOracle)storage).getTriggerSet());
		
		synonyms = new StorageObjectCollection(((StorageDesignOracle)storage).getSynonymSet());
		synonyms.setParent(this);
		synonyms.setName(Messages.getString("TableViewProxyDB2.Synonyms")); //$NON-NLS-1$
		synonyms.setClassForParent(TableViewProxyOracle.class);
		synonyms.setSetMethod("setTable");
		
		((StorageDesignOracle)storage).getSynonymSet().addSetListener(this);
		addSynonymsFromDesign(((StorageDesignOracle)storage).getSynonymSet());
	}
	
    public String getIDPrefix() {
    	return "VIEW";
    }

	public String getObjectTypeName() {
		return "View"; //$NON-NLS-1$
	}

	public UserOracle getUser() {
		return user;
	}
	public void setUser(UserOracle user) {
		this.user = user;
		// NAME_CHANGED is fired because getLongName prefixes the name with this user's long name.
		fireChange(ObjectChangeEvent.NAME_CHANGED);
	}
	
	public void setForce(String value) {
		// Rejected values keep the old setting and fire no change event.
		if (ConstantsOracle.checkYesNo(value)) {
			force = value;
			fireDataFieldChange();
		}
	}
	public String getForce() {
		return force;
	}
	
	public void setReadOnly(String value) {
		if (ConstantsOracle.checkYesNo(value)) {
			readOnly = value;
			fireDataFieldChange();
		}
	}
	public String getReadOnly() {
		return readOnly;
	}

	/** Alias for {@link #setReadOnly(String)}. */
	public void setViewReadOnly(String value) {
		setReadOnly(value);
	}

	/** Alias for {@link #getReadOnly()}. */
	public String getViewReadOnly() {
		return getReadOnly();
	}

	public String getCheckOptionName() {
		return checkOptionName;
	}

	public void setCheckOptionName(String checkOptionName) {
		// Unlike the other setters, this one stores any value and fires no change event.
		this.checkOptionName = checkOptionName;
	}

	/** Returns the full name of the original element. 
	 * The name is prefixed with the assigned user, or with the user or schema
	 * of the underlying schema object when known.
	 * @return The full name of the original element.
	 */
	public String getLongName() {
		// Precedence, for example for a view named EMP_V: an assigned user HR gives "HR.EMP_V";
		// otherwise a user matched to the schema object gives "<user>.EMP_V"; otherwise the schema
		// object's own name is used while the storage design is closed; otherwise the base long
		// name is returned.
		if (getUser() != null) {
			return new StringBuffer(getUser().getLongName()).append('.').append(getName()).toString();
        } else {
			// The underlying object must be a ContainerObject, or this cast fails.
			ContainerObject co = (ContainerObject)getObject();
		    SchemaObject so = co.getSchemaObject();
		    if (so != null) {
		        UserOracle user = ((StorageDesignOracle)getStorageDesign()).
		                getUserSet().getUserBySchemaObject(so);
		        if (user != null) {
					return new StringBuffer(user.getLongName()).append('.').append(getName()).toString();
				}
				// The schema object's name is used only while the storage design is not open; an
				// open design with no matching user falls through to super.
				if (!getStorageDesign().isOpen()) {
					return new StringBuffer(so.getLongName()).append('.').append(getName()).toString();
				}
			}
			return super.getLongName();			
		} 
	}

	/**
	 * Returns the maximum allowed name length for views.
	 */
	public int getMaxNameLength() {
		return ((StorageDesignOracle)getStorageDesign()).getMaxNameLength(TableView.class);
	}

	/**
	 * Returns the maximum allowed name length of constraints.
	 */
	public int getMaxConstraintNameLength() {
		return ((StorageDesignOracle)getStorageDesign()).getMaxNameLength(TableLevelConstraint.class);
	}
	
	/**
	 * Object-change callback: a trigger whose view is this proxy is reparented and added; any
	 * other trigger is removed, except while the storage design is loading, when removal is
	 * skipped.
	 */
	public void changed(StorageObject object, ObjectChangeEvent event) {
		if (event.getAffected() instanceof TriggerOracle) {
			TriggerOracle tr =(TriggerOracle)event.getAffected();
			if (tr.getView() != null && tr.getView() == this) {
		    	tr.setParent(triggers);
		    	triggers.add(tr);
		     } else {
		     	if (!getStorageDesign().isLoading()) {
		    		triggers.remove(tr);
				}
		    }
		}
	}

	public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
		// type 1: object added to the set, type 0: object removed
		if (event.isType(1)) {
			if (event.getAffected() instanceof TriggerOracle) {
				TriggerOracle tr =(TriggerOracle)event.getAffected();
				// New triggers get this proxy as an object listener, so a later change to their
				// view reaches changed(StorageObject, ObjectChangeEvent).
				tr.addObjectListener(this);
				if (tr.getView() != null && tr.getView() == this) {
			    	tr.setParent(triggers);
			    	triggers.add(tr);
			     } else {
			     	if (!getStorageDesign().isLoading()) {
			    		triggers.remove(tr);
					}
			    }
			}

		} else if (event.isType(0)) {
			if (event.getAffected() instanceof TriggerOracle) {
				TriggerOracle tr =(TriggerOracle)event.getAffected();
				// Removed triggers are dropped from the collection, and the listener is detached
				// so this proxy stops receiving their change events.
				triggers.remove(tr);
				tr.removeObjectListener(this);
			}
		}
	}
	
	/**
	 * The two children are fixed: index 0 is triggers and 1 is synonyms. getChild returns null for
	 * any other index, and getIndexForChild returns -1 for an unknown child.
	 */
	public int getNumberOfChildren() {
		return 2;
	}
	
	public ModelObject getChild(int index) {
		switch(index) {
			case 0:
				return triggers;
			case 1:
				return synonyms;
			default:
				return null;
		}
	}
	
	public Object getChildPlain(int index) {
		return getChild(index);
	}
	
	public int getIndexForChild(ModelObject child) {
		if (child == triggers) {
			return 0;
		} else if (child == synonyms) {
			return 1;
		}
		return -1;
	}
	
	public int getIndexForChild(Object child) {
		// Identity comparison, the same as the ModelObject overload.
		if (child == triggers) {
			return 0;
		} else if (child == synonyms) {
			return 1;
		}
		return -1;
	}
	
	public boolean isLeaf() {
		return false;
	}	
	
	public void clearChildren() {
		// Only the trigger collection is cleared; synonyms are left as they are.
		triggers.removeAll();
	}
	
	protected void addTriggersFromDesign(StorageObjectSet set) {
		// Every element is cast to TriggerOracle, so the set must hold only triggers. The listener
		// is added to every trigger, not just matching ones, so that a trigger reassigned to this
		// view later is picked up.
		for (Iterator it = set.iterator(); it.hasNext();) {
			TriggerOracle trigger = (TriggerOracle)it.next();
			trigger.addObjectListener(this);
			if (trigger.getView() != null && trigger.getView() == this) {
				trigger.setParent(triggers);
				triggers.add(trigger);
			 } else {
			 	// Removal here is unconditional, unlike the changed callbacks, which skip it while
			 	// loading.
			 	triggers.remove(trigger);
			 }
		}
	}
	
	/** Gets the column proxy assigned to a given column name.
	 * @param name The column name.
	 * @return The column proxy assigned to a given column name.
	 */
	public ColumnProxyOracle getColumnProxyByName(String name) {
		// Linear scan with a case-sensitive exact match. The name must be non-null, every column
		// proxy must be a ColumnProxyOracle, and the method returns null when nothing matches.
		ColumnProxy[] columns = getColumnProxies();
		for (int i =0; i < columns.length; i++) {
			ColumnProxyOracle cpo = (ColumnProxyOracle)columns[i]; 
			if (name.equals(cpo.getName())) {
				return cpo;
			}
		}
		return null;
	}
	
    public String getXmlSchemaElement() {
        return xmlSchemaElement;
    }

    public void setXmlSchemaElement(String xmlSchemaElement) {
        this.xmlSchemaElement = xmlSchemaElement;
        fireDataFieldChange();
    }

    public String getXmlSchemaUrl() {
        return xmlSchemaUrl;
    }

    public void setXmlSchemaUrl(String xmlSchemaUrl) {
        this.xmlSchemaUrl = xmlSchemaUrl;
        fireDataFieldChange();
    }

    public String getOidAttributes() {
    	// No local field is kept; the value is read from the underlying TableView each time.
    	return ((TableView)getObject()).getOidText();
    }

    public void setOidAttributes(String oidAttributes) {
    }
    
    public String getUseOID() {
        return useOID;
    }

    // accepts only one of USE_OID_CHOICES
	public void setUseOID(String useOID) {
		if (checkUseOid(useOID)) {
			this.useOID = useOID;
			fireDataFieldChange();
		}
	}

	protected boolean checkUseOid(String value) {
		// Lazily fills the shared set. The match is case-sensitive, so "DEFAULT" is accepted and
		// "default" is rejected.
		if (useOidSet == null) {
			useOidSet = new HashSet();
			useOidSet.addAll(Arrays.asList(USE_OID_CHOICES));
		}
		return useOidSet.contains(value);
	}

	// empty when the view is not based on a structured type
	public String getBasedOnStructuredType() {
		if (((TableView)getObject()).getBasedOnStructuredType() == null) {
			return ""; //$NON-NLS-1$
		}
		return ((TableView)getObject()).getBasedOnStructuredType().getName();
	}

	public StorageObject getUserSchema() {
		return getUser();
	}

	public void setUserSchema(String schema) {
		// A null schema is ignored. An unknown name creates a new user through the user set and
		// gives it that name, so the view always ends up with a user for a non-null schema.
		if (schema != null) {
			UserOracle user = (UserOracle)((StorageDesignOracle)getStorageDesign()).getUserSet().getByName(schema);
			if (user == null) {
				user = ((StorageDesignOracle)getStorageDesign()).getUserSet().createUser();
				user.setName(schema);
			}
			if (user != null) {
				setUser(user);
			}
		}
	}
	
	public StorageObjectCollection getTriggers() {
		return triggers;
	}
	
	
	/**
	 * Returns List including permissions for this view
	 */
	public List getListOfPermissions() {
		List list = new ArrayList();

		// Scans every permission in the storage design and keeps those whose view is this exact
		// proxy.
		for (Iterator i = (((StorageDesignOracle)getStorageDesign()).getPermissionsSet()).iterator(); i.hasNext();) {
			PermissionsOracle po = (PermissionsOracle) i.next();
			if(po.getView()== this){
				list.add(po);
			}
		}
		return list;
	}

  	/**
	   * Get the list of property wrappers of the current object
	   */	
	public List getPropertyWrapperList() {
		
		if (propertyWrapperList == null) {

			propertyWrapperList = new ArrayList();
			propertyWrapperList.add(new PropertyWrapper(
							getPropertyDialogName("TableViewPropertyDialogOraclev9i.User"),this,"getUser","setUser",UserOracle.class));//$NON-NLS-1$
			propertyWrapperList.add(new PropertyWrapper(
					getPropertyDialogName("TableViewPropertyDialogOraclev9i.CheckOption"),this,"getCheckOption","setCheckOption",boolean.class));
			propertyWrapperList.add(new PropertyWrapper(
					getPropertyDialogName("TableViewPropertyDialogOraclev9i.Force"),this,"getForce","setForce",String.class));
			propertyWrapperList.add(new PropertyWrapper(
					getPropertyDialogName("TableViewPropertyDialogOraclev9i.ReadOnly"),this,"getReadOnly","setReadOnly",String.class));
			// The Editioning property is offered only when the storage design is the v11g variant.
			if (getStorageDesign() instanceof StorageDesignOraclev11g) {
			propertyWrapperList.add(new PropertyWrapper(
						getPropertyDialogName("TableViewPropertyDialogOraclev9i.Editioning"),this,"getEditioning","setEditioning",String.class));
			}
			propertyWrapperList.add(new PropertyWrapper(
					getPropertyDialogName("TableViewPropertyDialogOraclev9i.UseOID"),this,"getUseOID","setUseOID",String.class));
			propertyWrapperList.add(new PropertyWrapper(
					getPropertyDialogName("TableViewPropertyDialogOraclev9i.CheckOptionName"),this,"getCheckOptionName","setCheckOptionName",String.class));
			
			// Permissions are exposed as related objects from getListOfPermissions, linked back
			// through setView, with their user and role as additional properties.
			CopyInSD_RelatedObjectsWrapper pwc = new CopyInSD_RelatedObjectsWrapper(
					oracle.dbtools.crest.swingui.editor.storage.oracle.Messages.getString("DefaultPropertyDialogOracle.Permissions"),this,"getListOfPermissions","setView",TableViewProxyOracle.class);
			pwc.addAdditionalProperty("getUser","setUser",UserOracle.class);
			pwc.addAdditionalProperty("getRole","setRole",RoleOracle.class);
			propertyWrapperList.add(pwc);
		}
			return propertyWrapperList;
	}
	
	// dialog label for the key, without a trailing colon
	protected String getPropertyDialogName(String messageKey) {
		String uiText = oracle.dbtools.crest.swingui.editor.storage.oracle.Messages.getString(messageKey);
		// Example: a label "Force:" becomes "Force"; labels without a trailing colon are returned
		// unchanged.
		if (uiText.endsWith(":")) { //$NON-NLS-1$
			uiText = uiText.substring(0,uiText.length() -1).trim();
		}
		return uiText;
	}

	public StorageObjectCollection getSynonyms() {
		return synonyms;
	}
	public SynonymOracle createSynonym()
	{
		SynonymOracle syn = (SynonymOracle) synonyms.createElement(null);
		// Setting the referred ID to this proxy's object ID is what addSynonymsFromDesign later
		// matches on.
		syn.setReferredObjectID(this.getObjectID());
		syn.setPAC_Element(this);
		return syn;
	}
	
	public void removeSynonym(SynonymOracle syn)
	{
		synonyms.remove(syn);
		// Both removing and adding a synonym mark the proxy dirty.
		setDirty(true);
	}
	
	public void addSynonym(SynonymOracle syn)
	{
		synonyms.add(syn);
		setDirty(true);
	}
	
	public void addSynonymsFromDesign(StorageObjectSet set)
	{
		for (Iterator it = set.iterator(); it.hasNext();) {
			SynonymOracle syn = (SynonymOracle) it.next();
			// The ID comparison ignores case; every synonym in the set needs a non-null referred
			// object ID, or this call throws.
			if (syn.getReferredObjectID().equalsIgnoreCase(this.getObjectID()))
			{
				synonyms.add(syn);
			}
		}
	}
}
