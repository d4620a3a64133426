/*
 * Extends a global index partitions list with hash partition settings: a partition count and two
 * tablespace lists, one for hash partitions and one for IOT overflow. Each list is held twice, as
 * an InlineList created on first use and as a string taken from that list's toString. Every setter
 * refreshes the string from the list and fires a change. copy rebuilds all of it, by name, in
 * another design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import java.util.StringTokenizer;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionsListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;

public class IndexGlobalPartitionsListOraclev10g extends IndexGlobalPartitionsListOracle {

	/**
	 * Created lazily by getHashPartitionsTableSpacesSet, so code should go through that getter
	 * rather than read the field.
	 */
	private InlineList hashPartitionsTableSpacesSet = null;
	private String hashpTableSpaces = "";
	private int hashpQuantity = 0;
	private InlineList IOTOverflowHashPTSSet = null;
    private String IOTOverflowHashPTS = "";

    public String getIOTOverflowHashPTS() {
        return this.IOTOverflowHashPTS;
    }

    /**
     * While the design is loading, the argument replaces the whole list, split on commas and
     * trimmed; otherwise it is added as one entry unless already present. Example: "a, b" while
     * loading gives entries a and b, but outside loading it adds the single entry "a, b".
     */
    public void setIOTOverflowHashPTSSet(String overflowHashPTS) {
    	if (this.getStorageDesign().isLoading()) {
    		recreateIOTOverflowHashPTSSet(overflowHashPTS);
    	} else {
    		addIOTOverflowHashPTS(overflowHashPTS);
    	}
    	this.IOTOverflowHashPTS = this.getIOTOverflowHashPTSSet().toString();
    	fireDataFieldChange();
    }

    /**
     * Looks up each comma-separated, trimmed ID of the stored string among the design's
     * tablespaces, which needs a StorageDesignOracle, and joins the names found with ", ". IDs
     * with no tablespace are skipped. Example: T1,T2 where only T1 exists gives T1's name alone,
     * and an empty string gives "".
     */
    public String getAllIOTOverflowHashPTS()  {
        StringBuffer result = new StringBuffer();
        StringTokenizer st = new StringTokenizer(IOTOverflowHashPTS, ",");
        while (st.hasMoreTokens()) {
            String tsID = st.nextToken().trim();
            TableSpaceOracle ts = (TableSpaceOracle) ((StorageDesignOracle) getStorageDesign()).getTableSpaceSet().getById(tsID);
            if (ts != null) {
                if (result.length() > 0) {
                    result.append(", ");
                }
                result.append(ts.getName());
            }
        }
        return result.toString();
    }

    private void addIOTOverflowHashPTS(String IOTOverflowHashPTS) {
        if (!this.getIOTOverflowHashPTSSet().contains(IOTOverflowHashPTS)) {
            this.getIOTOverflowHashPTSSet().add(IOTOverflowHashPTS);
        }
    }
    private void recreateIOTOverflowHashPTSSet(String IOTOverflowHashPTS) {
        this.getIOTOverflowHashPTSSet().clear();
        StringTokenizer st = new StringTokenizer(IOTOverflowHashPTS, ",");
        while (st.hasMoreTokens()) {
            this.getIOTOverflowHashPTSSet().add(st.nextToken().trim());
        }
    }
    public InlineList getIOTOverflowHashPTSSet() {
        if (IOTOverflowHashPTSSet == null) {
        	IOTOverflowHashPTSSet = new InlineList();
        }
        return IOTOverflowHashPTSSet;
    }
    

	public String getHashPTableSpaces() {
		return hashpTableSpaces;
	}

	/**
	 * Performs the same lookup as getAllIOTOverflowHashPTS, but over the hash partition tablespace
	 * string.
	 */
	public String getAllHashPTS()  {
        StringBuffer result = new StringBuffer();
        StringTokenizer st = new StringTokenizer(hashpTableSpaces, ",");
        while (st.hasMoreTokens()) {
            String tsID = st.nextToken().trim();
            TableSpaceOracle ts = (TableSpaceOracle) ((StorageDesignOracle) getStorageDesign()).getTableSpaceSet().getById(tsID);
            if (ts != null) {
                if (result.length() > 0) {
                    result.append(", ");
                }
                result.append(ts.getName());
            }
        }
        return result.toString();
    }

	/**
	 * Applies the same loading rule as setIOTOverflowHashPTSSet, but to the hash partition
	 * tablespace list.
	 */
	public void setHashPTableSpaces(String hashpTableSpaces) {
		if (this.getStorageDesign().isLoading()) {
			recreateHashPartitionsTSSet(hashpTableSpaces);
		} else {
			addHashPartitionsTS(hashpTableSpaces);
		}
		this.hashpTableSpaces = this.getHashPartitionsTableSpacesSet().toString();
		fireDataFieldChange();
	}

    private void recreateHashPartitionsTSSet(String tableSpaces) {
    	this.getHashPartitionsTableSpacesSet().clear();
    	StringTokenizer st = new StringTokenizer(tableSpaces, ",");
		while (st.hasMoreTokens()) {
			this.getHashPartitionsTableSpacesSet().add(st.nextToken().trim());
		}
	}

	private void addHashPartitionsTS(String tableSpace) {
		if (!this.getHashPartitionsTableSpacesSet().contains(tableSpace)) {
			this.getHashPartitionsTableSpacesSet().add(tableSpace);
		}
	}

    public InlineList getHashPartitionsTableSpacesSet() {
        if (hashPartitionsTableSpacesSet == null) {
        	hashPartitionsTableSpacesSet = new InlineList();
        }
        return hashPartitionsTableSpacesSet;
    }

    /**
     * Resets both lists and both strings after the parent's clear; the hash partition count is
     * left unchanged.
     */
    public void clear() {
    	super.clear();
    	this.getIOTOverflowHashPTSSet().clear();
		this.getHashPartitionsTableSpacesSet().clear();
		this.IOTOverflowHashPTS = "";
		this.hashpTableSpaces = "";
	}

	public int getHashPQuantity() {
		return hashpQuantity;
	}

	public void setHashPQuantity(int hashpQuantity) {
		this.hashpQuantity = hashpQuantity;
		fireDataFieldChange();
	}

    /**
     * A same-named list in the target is reused only when this object is not raw; when one exists
     * and this object is raw, nothing is copied, and when none exists a new list is created. An
     * index missing from the target gets a new proxy for the same underlying object, marked raw.
     * In both cases the proxy and the list are linked to each other.
     */
    public void copy(StorageDesign targetDesign) {
        IndexGlobalPartitionsListOraclev10g partList = null;
        StorageObject stObject = (IndexGlobalPartitionsListOraclev10g)((StorageDesignOraclev10g)targetDesign).getIndexGlobalPartitionsListSet().getByName(getName());
        if (stObject != null) {
            if (!isRawObject()) {
                partList = (IndexGlobalPartitionsListOraclev10g) stObject;
            }
        } else {
            partList = (IndexGlobalPartitionsListOraclev10g)((StorageDesignOraclev10g)targetDesign).getIndexGlobalPartitionsListSet().createIndexGlobalPartitionsList();
        }
        
        if (partList != null) {
            partList.setName(getName());
            if (getIndex() != null) {
                IndexProxyOraclev10g indexProxy =
                    (IndexProxyOraclev10g)((StorageDesignOraclev10g)targetDesign).getIndexProxySet().getByName(getIndex().getName());
                if (indexProxy == null) {
                    IndexProxyOraclev10g newIndex =
                        (IndexProxyOraclev10g)((IndexProxySetOraclev10g)((StorageDesignOraclev10g)targetDesign).getIndexProxySet()).createProxy(getIndex().getObject());
                    newIndex.setName(getIndex().getName());
                    newIndex.setRawObject(true);
                    newIndex.setIndexGlobalPartitionsList(partList);
                    partList.setIndex(newIndex);
                } else {
                    indexProxy.setIndexGlobalPartitionsList(partList);
                    partList.setIndex(indexProxy);
                }
            }

            partList.setHashPQuantity(this.getHashPQuantity());
            // Fills the target's lists and string fields directly. Unlike the setters, this
            // fires no change event.
            partList.recreateHashPartitionsTSSet(this.getHashPartitionsTableSpacesSet().toString());
            // Each recreate splits the source list's toString on commas, so entries carry over
            // separately only when that text separates them with commas.
            partList.hashpTableSpaces = partList.getHashPartitionsTableSpacesSet().toString();
            partList.recreateIOTOverflowHashPTSSet(this.getIOTOverflowHashPTSSet().toString());
            partList.IOTOverflowHashPTS = partList.getIOTOverflowHashPTSSet().toString();
            partList.recreateColumnsSet(this.getColumnSet().toString());
            partList.setRawObject(false);
        }
    }
}
