/*
 * Models a database synonym in the storage design. It records the owning user, the target object's
 * user, name and database link, and the ID of the object it refers to. It also keeps its own
 * collection of synonyms that point at it, so synonyms can chain. Users given by name are kept as
 * strings and resolved through the design's user set when a match exists. Links run both ways:
 * addSynonymToReferredObjectsSynonymSet, removeSynonymFromReferredObjectsSynonymSet and remove
 * update the referred object's synonyms by testing its concrete type.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 *
 * PUBLIC_SYNONYM table
 */

public abstract class SynonymOracle extends AbstractStorageObjectOracle implements OwnedObjectOracle
{
	
	/* PC User */
	private UserOracle user = null;
	
	/* user name if loaded before users */
	private String       userName = "";
	
	/* PUBLIC_SYNONYM table column */
	private String       isPublic = "NO";
	
	/* PC ObjectUser */
	private UserOracle objectUser = null;
	/* object user name if loaded before users */
	private String       objectUserName = "";
	
	/* PUBLIC_SYNONYM tablecolumn */
	private String       object = "";
	
	/**
	 * Records whether the target object name is quoted or case-sensitive; within this class it is
	 * only read back through its getter.
	 */
	private boolean objNameHasQuotes = false;
	
	/* PUBLIC_SYNONYM database link column */
	private String dbLink = "";
	
	/* the id of the Object to which we are related */
	private String refferedObjectID = "";
	
	/* PC containing Synonyms */
	protected StorageObjectCollection synonyms = new StorageObjectCollection();
	
	/**
	 * Also returned by SynonymSetOracle as the default prefix for new synonym names.
	 */
	public static final String TYPE_NAME = "Synonym";
	
	/**
	 * Gives the child collection this synonym as parent, a localized label and the parent class;
	 * it has no storage object set until initStorageObjects runs.
	 */
	public SynonymOracle()
	{
		synonyms.setParent( this );
		synonyms.setName( Messages.getString("StorageDesignOracle.Synonyms") );
		synonyms.setClassForParent( SynonymOracle.class );
	}
	
	/**
	 * Replaces the child collection with one bound to the design's synonym set, then adopts the
	 * set's synonyms that refer to this one; synonyms added to the set after this call are not
	 * picked up.
	 */
	public void initStorageObjects( StorageDesignOracle storageDesign )
	{
		synonyms = new StorageObjectCollection();
		synonyms.setStorageObjectSet( storageDesign.getSynonymSet() );
		synonyms.setParent( this );
		synonyms.setName( Messages.getString("StorageDesignOracle.Synonyms") );
		synonyms.setClassForParent( SynonymOracle.class );
		
		addSynonymsFromDesign( storageDesign.getSynonymSet() );
	}
	
	public String getIDPrefix()
	{
		return "Synonym";
	}
	
	public String getObjectTypeName()
	{
		return "Synonym";
	}
	
	/**
	 * @return user name which owns this object
	 */
	public UserOracle getUser()
	{
		return user;
	}
	
	/**
	 * @param user - user name which owns this object
	 */
	public void setUser( UserOracle user )
	{
		this.user = user;
		// Fires a name change rather than a data-field change, since the owner forms part of the
		// long name of a private synonym.
		fireChange( ObjectChangeEvent.NAME_CHANGED );
	}
	
	public String getUserName()
	{
		// A resolved user wins; the stored userName is only the fallback, and setUser does not
		// update it, so the two can differ.
		UserOracle user = getUser();
		if (user != null) {
			return user.getName();
		}
		
		return userName;
	}
	
	public void setUserName( String name )
	{
		// The name is kept even when no user matches, so getUserName can still report it; on a
		// match setUser also fires a name change.
		this.userName = name;
		ModelObject user = getStorageDesignOracle().getUserSet().getByName( name );
		if( user != null )
		{
			setUser( (UserOracle) user );
		}
	}
	
	/**
	 * @param isPublic - PUBLIC_SYNONYM table column ('YES'/'NO')
	 */
	public void setPublic( String isPublic )
	{
		// Any value that checkYesNo rejects is ignored, keeping the old value and firing no event.
		if( !ConstantsOracle.checkYesNo( isPublic ) )
			return;
		this.isPublic = isPublic;
		fireDataFieldChange();
	}
	
	/**
	 * @return PUBLIC_SYNONYM table column
	 */
	public String getPublic()
	{
		return this.isPublic;
	}
	
	/**
	 * @return Object user
	 */
	public UserOracle getObjectUser()
	{
		return objectUser;
	}
	
	public void setObjectUser( UserOracle objectUser )
	{
		this.objectUser = objectUser;
		fireDataFieldChange();
	}
	
	public String getObjectUserName()
	{
		// Same fallback as getUserName: the resolved object user first, then the stored name.
		UserOracle objectUser = getObjectUser();
		if (objectUser != null) {
			return objectUser.getName();
		} else {
			return objectUserName;
		}
	}
	
	public void setObjectUserName( String name )
	{
		// Same deferred resolution as setUserName, but a match goes through setObjectUser, which
		// fires a data-field change instead of a name change.
		this.objectUserName = name;
		ModelObject objectUser = getStorageDesignOracle().getUserSet().getByName( name );
		if( objectUser != null )
		{
			setObjectUser( (UserOracle) objectUser );
		}
	}
	
	/**
	 * @param object - name of the object
	 */
	public void setObject( String object )
	{
		// Unlike the user setters, this setter and setDBLink fire no change event.
		this.object = object;
	}
	
	/**
	 * @return the object
	 */
	public String getObject()
	{
		return this.object;
	}
	
	/**
	 * @return whether object name has quotes / is case-sensitive
	 */
	public boolean getObjNameHasQuotes()
	{
		return this.objNameHasQuotes;
	}
	/**
	 * @param s - whether object name has quotes / is case-sensitive
	 */
	public void setObjNameHasQuotes( boolean s )
	{
		objNameHasQuotes = s;
	}
	
	
	/**
	 * @param dbLink - name of the database link
	 */
	public void setDBLink( String dbLink )
	{
		this.dbLink = dbLink;
	}
	
	/**
	 * @return the db_link
	 */
	public String getDBLink()
	{
		return this.dbLink;
	}
	
	public String getLongName()
	{
		// Only a synonym whose isPublic equals NO, ignoring case, and that has an owner gets the
		// owner prefix. For example, owner long name HR and synonym EMP give HR.EMP. Any other
		// case uses the inherited long name.
		if( getUser() == null || !"NO".equalsIgnoreCase( isPublic ) )
			return super.getLongName();
		return new StringBuffer( getUser().getLongName() ).append( '.' ).append( getName() ).toString();
	}
	
	public boolean allowName( String name, boolean isLongName )
	{
		// do not check if we are still initially reading the model
		if( getStorageDesign() != null && getStorageDesign().isLoading())
			return true;
		
		// With no object set there is nothing to clash with, so every name is allowed.
		ModelObjectSet objectSet = getObjectSet();
		if( objectSet == null )
			return true;
		// A short name for an owned private synonym is qualified as getLongName does, so the check
		// compares long names; public synonyms are checked by the name as given.
		if( !isLongName && getUser() != null && "NO".equalsIgnoreCase( isPublic ) )
		{
			name = getUser().getLongName() + '.' + name;
		}
		return !objectSet.containsLongName( this, name );
	}
	
	public void setReferredObjectID( String refferedObjectID )
	{
		this.refferedObjectID = refferedObjectID;
	}
	
	public String getReferredObjectID()
	{
		return this.refferedObjectID;
	}
	
	// Tree Children
	public int getNumberOfChildren()
	{
		// The single tree child is the collection of synonyms that refer to this synonym.
		return 1;
	}
	
	public ModelObject getChild( int index )
	{
		switch( index )
		{
		case 0:
			return synonyms;
		default:
			return null;
		}
	}
	
	public int getIndexForChild( ModelObject child )
	{
		// Identity test: only this exact collection instance maps to index 0, and anything else
		// gives -1.
		if( child == synonyms )
			return 0;
		return -1;
	}
	
	public int getIndexForChild( Object child )
	{
		if( child == synonyms )
			return 0;
		return -1;
	}
	
	public boolean isLeaf()
	{
		return false;
	}
	
	public void remove( boolean force )
	{
		// need to remove itself from the synonym set of the referred object
		super.remove( force );
		// An empty referred ID skips unlinking. If the lookup yields null or a type not listed,
		// every instanceof test fails and nothing is unlinked.
		if (refferedObjectID.length() > 0)
		{
			StorageObject referredObject = getStorageDesign().getStorageObject( refferedObjectID );
			if (referredObject instanceof SynonymOracle )
			{
				SynonymOracle s = (SynonymOracle)referredObject;
				s.removeSynonym( this );
			}
			else if (referredObject instanceof FunctionOracle)
			{
				FunctionOracle fo = (FunctionOracle)referredObject;
				fo.removeSynonym( this );
			}
			else if (referredObject instanceof PackageOracle)
			{
				PackageOracle po = (PackageOracle)referredObject;
				po.removeSynonym( this );
			}
			else if (referredObject instanceof TableProxyOracle)
			{
				TableProxyOracle tp = (TableProxyOracle)referredObject;
				tp.removeSynonym( this );
			}
			else if (referredObject instanceof TableViewProxyOracle)
			{
				TableViewProxyOracle tvp = (TableViewProxyOracle)referredObject;
				tvp.removeSynonym( this );
			}
			else if (referredObject instanceof SequenceOracle)
			{
				SequenceOracle so = (SequenceOracle)referredObject;
				so.removeSynonym( this );
			}
			else if (referredObject instanceof StoredProcedureOracle)
			{
				StoredProcedureOracle sp = (StoredProcedureOracle)referredObject;
				sp.removeSynonym( this );
			}
			else if (referredObject instanceof SnapshotOracle)
			{
				SnapshotOracle sno = (SnapshotOracle)referredObject;
				sno.removeSynonym( this );
			}
			else if (referredObject instanceof StructuredTypeProxyOracle)
			{
				StructuredTypeProxyOracle sto = (StructuredTypeProxyOracle)referredObject;
				sto.removeSynonym( this );
			}
			else if (referredObject instanceof CollectionTypeProxyOracle)
			{
				CollectionTypeProxyOracle cto = (CollectionTypeProxyOracle)referredObject;
				cto.removeSynonym( this );
			}
		}
	}
	
	public StorageObjectCollection getSynonyms()
	{
		return this.synonyms;
	}
	
	/**
	 * create a synonym of this Synonym
	 */
	public SynonymOracle createSynonym()
	{
		// createElement is given no ID. The new synonym is then pointed back at this one, both by
		// referred object ID and as its PAC element.
		SynonymOracle syn = (SynonymOracle) synonyms.createElement( null );
		syn.setReferredObjectID( getObjectID() );
		syn.setPAC_Element( this );
		return syn;
	}
	
	public void removeSynonym( SynonymOracle syn )
	{
		synonyms.remove( syn );
		// Removing or adding a child also marks this synonym dirty, not only the collection.
		setDirty( true );
	}
	
	public void addSynonym( SynonymOracle syn )
	{
		this.synonyms.add( syn );
		setDirty( true );
	}
	
	public void addSynonymsFromDesign( StorageObjectSet set )
	{
		// Every element is cast to SynonymOracle, so the set passed in must hold only synonyms or
		// a ClassCastException is thrown; IDs compare ignoring case.
		Iterator it = set.iterator();
		while (it.hasNext())
		{
			// take over the synonyms that refer to this synonym
			SynonymOracle syn = (SynonymOracle)it.next();
			if (syn.getReferredObjectID().equalsIgnoreCase( this.getObjectID() ) )
			{
				// The adopted synonym is reparented to this collection before it is added.
				syn.setParent( this.synonyms );
				synonyms.add( syn );
			}
		}
		
	}
	
	/**
	 * Left empty: a synonym's referred ID is set directly through setReferredObjectID.
	 */
	public void fillReferedObjectID()
	{
		// nothing to do here
	}
	
	public void addSynonymToReferredObjectsSynonymSet()
	{
		// Without a referred ID there is no object to register with.
		if (getReferredObjectID().length() <= 0)
		{
			return;
		}
		StorageObject referredSO = getStorageDesign().getStorageObject( getReferredObjectID());
		// The first matching instanceof branch adds this synonym to that object's synonyms; a null
		// result or an unlisted type registers nothing.
		if (referredSO instanceof TableProxyOracle)
		{
			((TableProxyOracle)referredSO).addSynonym( this );
		}
		else if (referredSO instanceof TableViewProxyOracle)
		{
			((TableViewProxyOracle)referredSO).addSynonym( this );
		}
		else if (referredSO instanceof PackageOracle)
		{
			((PackageOracle)referredSO).addSynonym( this );
		}
		else if (referredSO instanceof SnapshotOracle)
		{
			((SnapshotOracle)referredSO).addSynonym( this );
		}
		else if (referredSO instanceof StructuredTypeProxyOracle)
		{
			((StructuredTypeProxyOracle)referredSO).addSynonym( this );
		}
		else if (referredSO instanceof CollectionTypeProxyOracle)
		{
			((CollectionTypeProxyOracle)referredSO).addSynonym( this );
		}
		else if (referredSO instanceof StoredProcedureOracle)
		{
			((StoredProcedureOracle)referredSO).addSynonym( this );
		}
		else if (referredSO instanceof SynonymOracle)
		{
			((SynonymOracle)referredSO).addSynonym( this );
		}
		else if (referredSO instanceof SequenceOracle)
		{
			((SequenceOracle)referredSO).addSynonym( this );
		}
		else if (referredSO instanceof FunctionOracle)
		{
			((FunctionOracle)referredSO).addSynonym( this );
		}
	}
	
	public void removeSynonymFromReferredObjectsSynonymSet()
	{
		// Without a referred ID there is no object to unregister from.
		if (getReferredObjectID().length() <= 0)
		{
			return;
		}
		StorageObject referredSO = getStorageDesign().getStorageObject( getReferredObjectID());
		// Mirrors addSynonymToReferredObjectsSynonymSet branch for branch, removing instead of
		// adding; a null or unlisted object leaves everything unchanged.
		if (referredSO instanceof TableProxyOracle)
		{
			((TableProxyOracle)referredSO).removeSynonym( this );
		}
		else if (referredSO instanceof TableViewProxyOracle)
		{
			((TableViewProxyOracle)referredSO).removeSynonym( this );
		}
		else if (referredSO instanceof PackageOracle)
		{
			((PackageOracle)referredSO).removeSynonym( this );
		}
		else if (referredSO instanceof SnapshotOracle)
		{
			((SnapshotOracle)referredSO).removeSynonym( this );
		}
		else if (referredSO instanceof StructuredTypeProxyOracle)
		{
			((StructuredTypeProxyOracle)referredSO).removeSynonym( this );
		}
		else if (referredSO instanceof CollectionTypeProxyOracle)
		{
			((CollectionTypeProxyOracle)referredSO).removeSynonym( this );
		}
		else if (referredSO instanceof StoredProcedureOracle)
		{
			((StoredProcedureOracle)referredSO).removeSynonym( this );
		}
		else if (referredSO instanceof SynonymOracle)
		{
			((SynonymOracle)referredSO).removeSynonym( this );
		}
		else if (referredSO instanceof SequenceOracle)
		{
			((SequenceOracle)referredSO).removeSynonym( this );
		}
		else if (referredSO instanceof FunctionOracle)
		{
			((FunctionOracle)referredSO).removeSynonym( this );
		}
	}	
}
