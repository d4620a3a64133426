package oracle.dbtools.crest.model.design.storage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.model.persistence.db.RepositoryObject;
import oracle.dbtools.crest.util.string.StringUtilities;

/**
 * The set of sites in a storage design. 
 */
public class RDBMSSiteSet extends AbstractRDBMSSet implements RepositoryObject {
    /**
     * A typed empty array, so toArray returns a real RDBMSSite[] and the casts below succeed.
     */
    public static final Object[] PROTO_ARRAY = new RDBMSSite[0];
    /**
     * Cached snapshot of the sites; null means it is rebuilt on the next toSiteArray call.
     */
    private RDBMSSite[] array = null;
    private String repositoryOID = null;
    private String repositoryOVID = null;
    private boolean checkedOut = false;
    private boolean checkedOutByMe = false;
    private String checkedOutBy = "";
    private boolean dirty = false;
    private boolean loadFromRepository = false;
    private RepositoryObject pac_Element;
    private int maxIndex = 0;
    
    private Design design;
    
    public RDBMSSiteSet(Design design) {
        super();
        this.design = design;
    }

    /**
     * Add a site to the set
     * 
     * @param o
     */
    public void add( RDBMSSite o ) {
        basicAdd( o );
        // The cache is dropped and the site is linked back, so its setters can mark this set dirty
        // and getPathID can draw indexes from it.
        this.array = null;
        o.setRDBMSSiteSet( this );
        this.setDirty( true );
    }

    /**
     * Remove a site from the set
     * 
     * @param site 
     */
    public void remove( RDBMSSite site ) {
        this.getValueSet().remove( site );
        // The set is marked dirty even if the site was not a member. A new array is assigned, so
        // snapshots already handed out stay unchanged.
        this.array = (RDBMSSite[]) this.getValueSet().toArray( PROTO_ARRAY );
        this.setDirty( true );
    }

    public void removeAll( Collection<RDBMSSite> sites ) {
        int size = this.getValueSet().size();
        this.getValueSet().removeAll( sites );
        this.array = (RDBMSSite[]) this.getValueSet().toArray( PROTO_ARRAY );
        // Dirty only when the size shows something was actually removed.
        if ( size != this.getValueSet().size() )
            this.setDirty( true );
    }

    /**
     * Remove all the sites in the set
     */
    public void removeAll() {
        this.getValueSet().clear();
        this.array = (RDBMSSite[]) this.getValueSet().toArray( PROTO_ARRAY );
        this.setDirty( true );
    }

    public RDBMSSite[] toSiteArray() {
        if ( this.array == null )
            this.array = (RDBMSSite[]) this.getValueSet().toArray( PROTO_ARRAY );
        // Callers get the cached array itself, not a copy.
        return this.array;
    }

    public Object[] toArray() {
        return toSiteArray();
    }

    public RDBMSType getDefaultType() {
    
        // The default is type ID 9, TYPE_ORACLE_11 in RDBMSTypeSet; null if the default type set
        // lacks it.
        RDBMSType type = Design.getDefaultRDBMSTypeSet().get(9);
        
        return type;
    }

    /**
     * Create a new RDBMS site and add it to the set. 
     * 
     * @param name
     * @param type
     * @param design
     * @return RDBMSSite
     */
    public RDBMSSite createSite( String name, RDBMSType type, Design design ) {
        RDBMSSite site = new RDBMSSite( name, design );
        // The type is set before add, while no set is attached; add then marks the set dirty.
        site.setType( type );
        this.add( site );
        return site;
    }

    /**
     * Create a new site of the default type and add it to the set
     * 
     * @param name
     * @param design
     * @return RDBMSSite
     */
    public RDBMSSite createSite( String name, Design design ) {
        return createSite( name, getDefaultType(), design );
    }

    /**
     * get a site based on its type (parameter)
     * Returns null if there is no such element in the list
     * 
     * @param type
     * @return RDBMSSite
     */
    public RDBMSSite get( RDBMSType type ) {
        Iterator it = this.iterator();
        while ( it.hasNext() ) {
            RDBMSSite obj = (RDBMSSite) it.next();
            // Identity comparison, so the exact instance from the type set must be passed; the
            // first match wins.
            if ( obj.getType() == type )
                return obj;
        }
        return null;
    }

    /**
     * get a site based on its objectID (case-insensitive).
     * Returns null if there is no such element in the list
     * 
     * @param objectID
     * @return
     */
    public RDBMSSite getByObjectID( String objectID ) {
        Iterator it = this.iterator();
        while ( it.hasNext() ) {
            RDBMSSite obj = (RDBMSSite) it.next();
            // Every site needs a non-null objectID here; a null argument matches nothing.
            if ( obj.getObjectID().equalsIgnoreCase( objectID ) )
                return obj;
        }
        return null;
    }

    /**
     * get a site based on its path id transformed in string. 
     * Returns null if there is no such element in the list
     * 
     * @param pathID
     * @return
     */
    public RDBMSSite getByPathIDString( String pathID ) {
        Iterator it = this.iterator();
        while ( it.hasNext() ) {
            RDBMSSite obj = (RDBMSSite) it.next();
            // getPathIDString assigns indexes to sites still at zero, so this lookup can advance
            // maxIndex.
            if ( obj.getPathIDString().equalsIgnoreCase( pathID ) )
                return obj;
        }
        return null;
    }
    
    public RDBMSSite getByShortObjectIDString( String shortObjectID ) {
        Iterator it = this.iterator();
        while ( it.hasNext() ) {
            RDBMSSite obj = (RDBMSSite) it.next();
            if ( obj.getShortObjectID().equalsIgnoreCase( shortObjectID ) )
                return obj;
        }
        return null;
    }
    
    /**
     * get a site based on its name 
     * Returns null if there is no such element in the list
     *  
     * @param name
     * @return
     */
    public RDBMSSite getByName( String name ) {
        Iterator it = this.iterator();
        while ( it.hasNext() ) {
            RDBMSSite obj = (RDBMSSite) it.next();
            // Every site needs a non-null name here.
            if ( obj.getName().equalsIgnoreCase( name ) )
                return obj;
        }
        return null;
    }

    public boolean canBedeleted() {
        return false;
    }

    public String getCheckedOutBy() {
        return this.checkedOutBy;
    }

    public String getRepositoryOID() {
        return this.repositoryOID;
    }

    public String getRepositoryOVID() {
        return this.repositoryOVID;
    }

    public boolean isCheckedOut() {
        return checkedOut;
    }

    public boolean isCheckedOutByMe() {
        return checkedOutByMe;
    }
    

    public boolean isDirty() {
        return this.dirty;
    }

    public void setCheckedOut( boolean checkedOut ) {
        this.checkedOut = checkedOut;
    }

    public void setCheckedOutBy( String checkedOutBy ) {
        this.checkedOutBy = checkedOutBy;
    }

    public void setCheckedOutByMe( boolean checkedOutByMe ) {
        this.checkedOutByMe = checkedOutByMe;
    }

    public void setDirty( boolean dirty ) {
        this.dirty = dirty;
    }

    public void setRepositoryOID( String repositoryOID ) {
        this.repositoryOID = repositoryOID;
    }

    public void setRepositoryOVID( String repositoryOVID ) {
        this.repositoryOVID = repositoryOVID;
    }
    
    public String getName() {
        return "RDBMSSiteSet";
    }
    
    public boolean isLoadFromRepository() {
        return loadFromRepository;
    }
    
    public void setLoadFromRepository( boolean load ) {
        loadFromRepository = load;
    }
    
    public RepositoryObject getPAC_Element() {
        return pac_Element;
    }

    public boolean isPAC_Element() {
        return true;
    }

    public void setPAC_Element( RepositoryObject ro ) {
        // isPAC_Element always returns true, so nothing is ever stored and getPAC_Element stays
        // null.
        if ( !this.isPAC_Element() )
            pac_Element = ro;
    }
    
    public void updateMaxIndex( int pathID ) {
         // Keeps maxIndex at or above every pathID seen, so nextIndex does not reuse one; e.g.
         // maxIndex 3 and pathID 7 give 7, and the next index is 8.
         maxIndex = Math.max( maxIndex, pathID );
    }
    
    public int nextIndex() {
        // Pre-increment: the first call returns 1, so 0 is never handed out and keeps meaning
        // unassigned.
        return ++maxIndex;
    }
            
    /**
     * Returns the sites whose type is one of the given types. 
     * 
     * @param rdbmsTypes
     * @return
     */
    public List getRDBMSSitesForTypes(List rdbmsTypes) {
        // Results follow the order of rdbmsTypes, with types matched by identity; a type listed
        // twice adds its sites twice.
        List result = new ArrayList();
        
        Iterator it = rdbmsTypes.iterator();
        
        while(it.hasNext()) {
            RDBMSType type = (RDBMSType) it.next();
            Iterator its = this.iterator();
            while ( its.hasNext() ) {
                RDBMSSite site = (RDBMSSite)its.next();
                if(site.getType()==type) {
                    result.add(site);
                }
            }
        }
                
        return result;
    }
    
    @Override
    public Design getDesign() {
        return design;
    }
    
    /**
     * Returns the site of the Oracle 12c type
     * 
     * @return
     */
    public RDBMSSite getDefaultRDBMSSite() {
        
        String siteID = null;
        if ( StringUtilities.isNotEmpty(siteID)) {
            RDBMSSite selectedRDBMSSite = getByObjectID( siteID );
            if (selectedRDBMSSite != null)
                return selectedRDBMSSite;
        }
        // The site whose type is exactly the Oracle 12c instance, or null.
        return get( StorageDesignOraclev12c.RDBMS_TYPE );
    }
    
    public void copyAllToSet(RDBMSSiteSet set) {
        Iterator it = this.iterator();
        while (it.hasNext()) {
            RDBMSSite s = (RDBMSSite)it.next();
            RDBMSSite ns = new RDBMSSite(s);
            // The copy keeps objectID and pathID. It must be added before getPathID, because a
            // zero pathID is drawn from the target set; updateMaxIndex then keeps the target's
            // counter past the copied IDs.
            set.add(ns);
            set.updateMaxIndex(ns.getPathID());
        }
    }

    /**
     * Synchronizes the non-default sites of this set with the given source set
     * 
     * @param source site set to synchronize with
     */
    public void syncNonDefaultWith(RDBMSSiteSet source) {
        // This snapshot is not changed by remove, which assigns a new array, so the loop continues
        // over the original sites. Default sites are never removed or overwritten.
        RDBMSSite sites[] = this.toSiteArray();
        for (RDBMSSite s : sites) {
            if (!s.isDefault()) {
                RDBMSSite ss = source.getByObjectID(s.getObjectID());
                // no longer in source, remove it
                if (ss==null) {
                    this.remove(s);
                } 
            }
        }
        // Missing non-default sites are added as copies sharing the source's objectID; existing
        // ones take every field except objectID. copyTo alone does not mark this set dirty.
        sites = source.toSiteArray();
        for (RDBMSSite s : sites) {
            if (!s.isDefault()) {
                RDBMSSite ss = this.getByObjectID(s.getObjectID());
                // doesn't exist in this set, add it
                if (ss==null) {
                    ss = new RDBMSSite(s);
                    this.add(ss);
                } else {
                    // copy details
                    s.copyTo(ss);
                }
            }            
        }
    }
}
