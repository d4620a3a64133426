/*
 * Models a cluster in the storage design: its owner, size and unit, tablespace, segment, hash keys
 * and expression, and YES/NO options. The constructor that takes a design builds two child
 * collections, indexes and columns, over the design's shared cluster index and column sets, and
 * the cluster keeps them in step by listening both to those sets and to each member, so a member
 * sits in a collection only while its getCluster returns this cluster. The collections are exposed
 * as tree children in a fixed order, indexes first, and are cleared separately when structures are
 * merged.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;
import oracle.dbtools.crest.model.design.storage.oracle.v12cr2.StorageDesignOraclev12cR2;

public abstract class ClusterOracle extends AbstractStorageObjectOracle implements ModelObjectSetListener, StorageObjectListener, OwnedObjectOracle {
    
    /**
     * Allowed size units; the empty string is the default and K is the only other choice.
     */
    private final static String[] UNITS= new String[] {"", "K"};
    private static List measureUnitList = Arrays.asList(UNITS);

    private UserOracle user = null;
    
    private int size = 0;
    /**
     * Built from UNITS on the first checkUnit call and shared by every instance.
     */
    private static Set unitSet = null;
    private String measureUnit = UNITS[0];
    private TableSpaceOracle tableSpace = null;
    private SegmentOracle segment=null;
    private String indexed="YES";
    private String singleTable="NO";
    private int hashKeys=0;
    private String hashExpression="";
    private String parallel="NO";
    private int degree=0;
    private String cache="NO";
    private String rowDependency="NO";
    
    
    /**
     * Created only by the constructor that takes a design; the no-argument constructor leaves both
     * null.
     */
    StorageObjectCollection  aindexes,columns;
    
    public final static String TYPE_NAME="Cluster";
    
    public String getIDPrefix() {
        return "CL";
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }
    
    

    public ClusterOracle() {
    	// nothing to do
    }
 
    /**
     * The design must be set first, since both collections wrap its cluster column and index sets.
     * setSetMethod names setCluster as the member setter, and the index collection is given an
     * allowed element count of one. Listeners are registered on both sets before existing members
     * are scanned, so members added afterwards are also sorted into the collections.
     */
    public ClusterOracle(StorageDesign storageDesign) {
        super();
        setStorageDesign(storageDesign);
    	columns =new StorageObjectCollection(((StorageDesignOracle)storageDesign).getClusterColumnSet());
        aindexes=new StorageObjectCollection(((StorageDesignOracle)storageDesign).getClusterIndexSet());
        columns.setParent(this);
        columns.setName(Messages.getString("TableProxy.Columns"));
		columns.setSetMethod("setCluster"); 
		columns.setClassForParent(ClusterOracle.class);
        aindexes.setParent(this);
        aindexes.setName(Messages.getString("TableProxy.Indexes"));
        aindexes.setSetMethod("setCluster"); 
        aindexes.setClassForParent(ClusterOracle.class);
        aindexes.setAllowedNumberOfElements(1);
        ((StorageDesignOracle)storageDesign).getClusterIndexSet().addSetListener(this);
        ((StorageDesignOracle)storageDesign).getClusterColumnSet().addSetListener(this);
        // Indexes are scanned before columns; each member is subscribed to and placed in or
        // dropped from its collection.
        addIndFromDesign(((StorageDesignOracle)storageDesign).getClusterIndexSet());
        addColumnFromDesign(((StorageDesignOracle)storageDesign).getClusterColumnSet());
	}
    
	public UserOracle getUser() {
        return user;
    }

	public void setUser(UserOracle user) {
		this.user = user;
		fireChange(ObjectChangeEvent.NAME_CHANGED);
    }
    
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
        fireDataFieldChange();
    }
    
    public static String[] getUnitChoices() {
        return UNITS;
    }
    
    protected boolean checkUnit(String value) {
        if(unitSet == null) {
            unitSet = new HashSet();
            unitSet.addAll(Arrays.asList(
                    getUnitChoices()));
        }
        return unitSet.contains(value);
    }
    
    public void setMeasureUnit(String value) {
        // Rejects anything but the empty string or K, including null, without firing a change.
        if (checkUnit(value)) {
        	measureUnit = value;
            fireDataFieldChange();
        }
    }
    
    public String getMeasureUnit()
    {
        return measureUnit;
    }
    
    public TableSpaceOracle getTableSpace() {
		return tableSpace;
	}

	public void setTableSpace(TableSpaceOracle tableSpace) {
		// Fires a change only for a different tablespace reference.
		if (this.tableSpace != tableSpace) {
			this.tableSpace = tableSpace;
			fireDataFieldChange();
			}
	}


	public SegmentOracle getSegment() {
		return segment;
	}

	public void setSegment(SegmentOracle segment) {
		this.segment = segment;
		fireDataFieldChange();
	}
    

	public void setIndexed(String value) {
		// Values rejected by checkYesNo are ignored; accepted ones fire a change even when equal
		// to the current value.
		if (ConstantsOracle.checkYesNo(value)) {
			indexed = value;
			fireDataFieldChange();
		}
	}

	public String getIndexed() {
		return indexed;
	}

	public void setSingleTable(String value) {
		if (ConstantsOracle.checkYesNo(value)) {
			singleTable = value;
			fireDataFieldChange();
		}
	}

	public String getSingleTable() {
		return singleTable;
	}

	public int getHashKeys() {
		return hashKeys;
	}

	public void setHashKeys(int hashKeys) {
		this.hashKeys = hashKeys;
		fireDataFieldChange();
	}

	public String getHashExpression() {
		return hashExpression;
	}

	public void setHashExpression(String hashExpression) {
		this.hashExpression = hashExpression;
		fireDataFieldChange();
	}

	public void setParallel(String value) {
        if (ConstantsOracle.checkYesNo(value)) {
            parallel = value;
            fireDataFieldChange();
        }
    }

    public String getParallel() {
        return parallel;
    }


    public int getDegree() {
		return degree;
	}

	public void setDegree(int degree) {
		this.degree = degree;
		fireDataFieldChange();
	}

	public void setCache(String value) {
        if (ConstantsOracle.checkYesNo(value)) {
            cache = value;
            fireDataFieldChange();
        }
    }

    public String getCache() {
        return cache;
    }

    public void setRowDependency(String rowDependency) {
        if (ConstantsOracle.checkYesNo(rowDependency)) {
            this.rowDependency = rowDependency;
            fireDataFieldChange();
        }
    }

    public String getRowDependency() {
        return rowDependency;
    }


    public static List getMeasureUnitValues() {
        return measureUnitList;
    }
    
    /**
     * Example: owner long name SALES and name CL1 give SALES.CL1; with no owner or an empty owner
     * long name the inherited long name is returned.
     */
    public String getLongName() {
        if (getUser() != null && !"".equals(getUser().getLongName()))
            return new StringBuffer(getUser().getLongName()).
            append('.').append(getName()).toString();
        return super.getLongName();
    }

    /**
     * Accepts any name while the design is loading or the cluster is in no set; otherwise a short
     * name is qualified with the owner so the duplicate check uses the same form as getLongName.
     */
    public boolean allowName(String name, boolean isLongName) {
        if (getStorageDesign() != null && getStorageDesign().isLoading()) {
            return true;
        }
        ModelObjectSet objectSet = getObjectSet();
        if (objectSet == null) {
            return true;
        }
        if (!isLongName && getUser() != null && !"".equals(getUser().getLongName())) {
            name = getUser().getLongName() + '.' + name;
        }
        return !objectSet.containsLongName(this, name);
    }
    
    public int getMaxNameLength() {
        // 128 characters for a StorageDesignOraclev12cR2 design, 30 for any other design.
        return (getStorageDesign() instanceof StorageDesignOraclev12cR2)? 128:30;
    }

	public int getNumberOfChildren() {
		
		return 2;
	}

	/**
	 * Index 0 is the index collection and 1 the column collection; getIndexForChild must return
	 * the same numbers, and any other index yields null.
	 */
	public ModelObject getChild(int index) {
		
		 switch(index)
         {
           case 0:
                   return aindexes;
           case 1:
                   return columns;
           default: return null;
         }
	}

	public Object getChildPlain(int index) {
		return getChild(index);
	}

	/**
	 * Matches by identity, so an equal but distinct collection gives -1.
	 */
	public int getIndexForChild(ModelObject child) {
		 if(child == aindexes)
			   {   return 0;
	               }
	    else if(child == columns) return 1;
	    return -1;
	}

	public int getIndexForChild(Object child) {
		  if(child == aindexes)
		   {   return 0;
               }
	    else if(child == columns) return 1;
	    return -1;
	}

	public boolean isLeaf() {
		
		return false;
	}

	 public void clearChildren() {
	        aindexes.removeAll();
	        columns.removeAll();
	    }
	 
	 /**
	  * Handles events from the design's shared column and index sets. For event type 1 the
	  * affected member is subscribed to, then added to the matching collection if it points to
	  * this cluster and is not yet there, or removed otherwise. For event type 0 it is removed
	  * from whichever collection matches its class.
	  */
	 public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
	        if (event.isType(1)) {
	        	if (event.getAffected() instanceof ClusterColumnOracle) {
	                // check if it belongs to the cluster
	        		ClusterColumnOracle col = (ClusterColumnOracle)event.getAffected();
	                // Subscribing here routes changes the member reports later to the other
	                // changed method.
	                col.addObjectListener(this);
	                // A member that points to this cluster is added if it is not already
	                // present. In every other case it is removed.
	                if (col.getCluster() != null &&
	                		col.getCluster() == this) {
	                	if (!columns.contains(col)) {
	                		col.setParent(columns);
	                		columns.add(col);
	                	}
	                } else {
	                	columns.remove(col);
	                }
	            } else if (event.getAffected() instanceof ClusterIndexOracle) {
	                ClusterIndexOracle ci = (ClusterIndexOracle)event.getAffected();
	                ci.addObjectListener(this);
	                if (ci.getCluster() != null &&
	                		ci.getCluster() == this){
	                	if (!aindexes.contains(ci)) {
	                		ci.setParent(aindexes);
	                		aindexes.add(ci);
	                	}
	                } else {
	                	aindexes.remove(ci);
	                }
	            }
	        } else if (event.isType(0)) {
	            if (event.getAffected() instanceof ClusterColumnOracle) {
	                ClusterColumnOracle col = (ClusterColumnOracle)event.getAffected();
	                columns.remove(col);
	            } 
	            if (event.getAffected() instanceof ClusterIndexOracle) {
	            	ClusterIndexOracle ci = (ClusterIndexOracle) event.getAffected();
	            	aindexes.remove(ci);
	            }
	        }
	    }

	/**
	 * Re-checks membership whenever a subscribed column or index reports a change: it is added if
	 * it now points to this cluster and is missing, otherwise dropped through justRemove rather
	 * than remove. The event's affected object is used, not the object argument.
	 */
	public void changed(StorageObject object, ObjectChangeEvent event) {
		 if (event.getAffected() instanceof ClusterIndexOracle) {
			 ClusterIndexOracle ci = (ClusterIndexOracle) event.getAffected();
	            if (ci.getCluster() != null && ci.getCluster() == this) {
	            	if (!aindexes.contains(ci)) {
	                    ci.setParent(aindexes);
	                    aindexes.add(ci);
	                }
	            } else {
	            	aindexes.justRemove(ci);
	            }
	        }
		 else if (event.getAffected() instanceof ClusterColumnOracle) {
			 ClusterColumnOracle col = (ClusterColumnOracle)event.getAffected();
	            if (col.getCluster() != null &&
	            		col.getCluster() == this) {
	            	if (!columns.contains(col)) {
	                    col.setParent(columns);
	                    columns.add(col);
	                }
	            } else {
	            	columns.justRemove(col);
	            }
		 }
		
	}
	
	/**
	 * Used by the constructor to sort members already in the design's index set; each is
	 * subscribed to so its later changes are tracked.
	 */
	public void addIndFromDesign(StorageObjectSet set) {
		Iterator it = set.iterator();
		while(it.hasNext()) {
			ClusterIndexOracle ind = (ClusterIndexOracle) it.next();
			ind.addObjectListener(this);
			if (ind.getCluster() != null && ind.getCluster() == this) {
				ind.setParent(aindexes);
            	aindexes.add(ind);
            } else {
            	aindexes.remove(ind);
            }
		}
	}

	/**
	 * Same pass as addIndFromDesign, applied to columns.
	 */
	public void addColumnFromDesign(StorageObjectSet set) {
		Iterator it = set.iterator();
		while(it.hasNext()) {
			ClusterColumnOracle ind = (ClusterColumnOracle) it.next();
			ind.addObjectListener(this);
			if (ind.getCluster() != null && ind.getCluster() == this) {
				ind.setParent(columns);
            	columns.add(ind);
            } else {
            	columns.remove(ind);
            }
		}
	}
	
	/**
	 * Returns a new list filled from the collection, so adding to or removing from the list leaves
	 * the cluster unchanged.
	 */
	public List getColumns() {
		List list = new ArrayList();
		columns.addAllElementsTo(list);
		return list;
	}
	
	public List getIndexes() {
		List list = new ArrayList();
		aindexes.addAllElementsTo(list);
		return list;
	}
	
	public StorageObjectCollection getColumnsCollection() {
		return columns;
	}

	public StorageObjectCollection getIndexesCollection() {
		return aindexes;
	}
	
	/**
	 * Returns null when the column collection has no backing set.
	 */
	public ClusterColumnOracle createColumn() {
		if (columns.getStorageObjectSet() != null) {
			return (ClusterColumnOracle)columns.createElement(null);
		} 
		return null;
	}
	
	public ClusterIndexOracle createIndex() {
		if (aindexes.getStorageObjectSet() != null) {
			return (ClusterIndexOracle)aindexes.createElement(null);
		} 
		return null;
	}
	
	/**
	 * Only columns are cleared here; indexes are handled by clearMergableStructure.
	 */
	public void clearNoneMergableStructure(){
		columns.removeAll();
	}
	
	/**
	 * Removes each index whose object ID maps to no non-null value in reverseMap, calling
	 * remove(true) on it; a null map leaves all indexes in place.
	 */
	public void clearMergableStructure(Map reverseMap){
		if(reverseMap != null){
			Iterator it = aindexes.iterator();
	        while (it.hasNext()) {
	        	StorageObject st = (StorageObject)it.next();
	        	if(reverseMap.get(st.getObjectID()) == null){
	        		st.remove(true);
	        	}
	        }
		}
	}
}

// END ClusterOracle.java
