/*
 * Models the index of a cluster in the storage design: its owner, cluster, tablespace, segment,
 * YES/NO options for logging, parallel, reverse, statistics and online build, plus compress and
 * degree. Setters for the text options accept only values passed by ConstantsOracle.checkYesNo and
 * silently ignore the rest; logging also accepts an empty string. The long name is qualified with
 * the owner's long name, and allowName uses the same qualified form to reject names already used
 * in the owning set.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ObjectChangeEvent;

/**
 * The class representing the index of the cluster
 *
 */
public abstract class ClusterIndexOracle extends AbstractStorageObjectOracle implements OwnedObjectOracle {
    
    private UserOracle user = null;
    private ClusterOracle cluster = null;
    private TableSpaceOracle tableSpace = null;
    private String logging = "YES";
    private SegmentOracle segment = null;
    private int compress = 0;
    private String parallel = "NO";
    private String degree = "";
    private String reverse = "NO";
    private String computeStatistics = "NO";
    private String online = "NO";
    
    public final static String TYPE_NAME="ClIndex";
    public final static String OLD_TYPE_NAME="ClusterIndex";

	public String getIDPrefix() {
        return "CI";
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getOldObjectTypeName() {
        return OLD_TYPE_NAME;
    }

    
	public UserOracle getUser() {
		return user;
	}

	public void setUser(UserOracle user) {
		this.user = user;
		// The owner is part of the long name, so a name change is reported rather than a plain
		// data change.
		fireChange(ObjectChangeEvent.NAME_CHANGED);
	}

	public ClusterOracle getCluster() {
		return cluster;
	}

	public void setCluster(ClusterOracle cluster) {
		this.cluster = cluster;
        setPAC_Element(cluster);
        fireDataFieldChange();
	}
    
    /**
     * Returns the name of the cluster's owner, or an empty string when there is no cluster or it
     * has no owner.
     */
    public String getClusterUser() {
        if (cluster != null && cluster.getUser() != null)
            return cluster.getUser().getName();
        return "";
    }
    
    
    public TableSpaceOracle getTableSpace() {
		return tableSpace;
	}
	
    public void setTableSpace(TableSpaceOracle tableSpace) {
        // Compares references, so listeners hear only of a different tablespace object.
        if (this.tableSpace != tableSpace) {
            this.tableSpace = tableSpace;
            fireDataFieldChange();
        }
    }

	public void setLogging(String value) {
		if (!logging.equals(value)) {
			if (ConstantsOracle.checkYesNo(value) || "".equals(value)) {
				logging = value;
				fireDataFieldChange();
			}
		}
	}
	
	public String getLogging() {
		return logging;
	}
	
	public SegmentOracle getSegment() {
		return segment;
	}

	public void setSegment(SegmentOracle segment) {
		this.segment = segment;
		fireDataFieldChange();
	}
	
    public int getCompress()
    {
        return compress;
    }

    public void setCompress(int compress)
    {
        this.compress = compress;
    }
    
    public void setParallel(String value) {
        // Unlike setLogging, fires a change even when the value equals the current one.
        if (ConstantsOracle.checkYesNo(value)) {
            parallel = value;
            fireDataFieldChange();
        }
    }

    public String getParallel() {
        return parallel;
    }
    
    public void setReverse(String value) {
        if (ConstantsOracle.checkYesNo(value)) {
            reverse = value;
            fireDataFieldChange();
        }
    }
    
    public String getReverse() {
        return reverse;
    }
    
    public void setComputeStatistics(String value) {
        if (ConstantsOracle.checkYesNo(value)) {
            computeStatistics = value;
            fireDataFieldChange();
        }
    }
    
    public String getComputeStatistics() {
        return computeStatistics;
    }
    
    public void setOnline(String value) {
        if (ConstantsOracle.checkYesNo(value)) {
            online = value;
            fireDataFieldChange();
        }
    }
    
    public String getOnline() {
        return online;
    }
    
	@Override
	public void showPropertyDialog() {
		// not used yet		
	}
    
    /**
     * Example: owner long name HR and name IX1 give HR.IX1; with no owner or an empty owner long
     * name the inherited long name is used.
     */
    public String getLongName() {
        if (getUser() != null && !"".equals(getUser().getLongName()))
            return new StringBuffer(getUser().getLongName()).
            append('.').append(getName()).toString();
        return super.getLongName();
    }

    /**
     * Any name passes while the storage design is loading or when the index belongs to no set;
     * otherwise a short name is first qualified with the owner so it is compared in the same form
     * as getLongName.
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
	
	public String getDegree() {
		return degree;
	}

	/**
	 * Keeps only positive whole numbers as text: 4 is stored, while 0, -2, abc and null all become
	 * empty, null through the NumberFormatException from parseInt. A change is fired in every
	 * case.
	 */
	public void setDegree(String degree) {
		if (!"".equalsIgnoreCase(degree)) {
			try {
				int intVal = Integer.parseInt(degree);
				if (intVal > 0)	this.degree = degree;
				else this.degree = "";
			}
			catch (NumberFormatException e) {
				this.degree = "";
			}
		}
		else this.degree = "";
		fireDataFieldChange();
	}
    
}

// END ClusterIndexOracle.java
