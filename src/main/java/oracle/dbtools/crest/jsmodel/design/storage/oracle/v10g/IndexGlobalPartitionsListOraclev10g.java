/*
 * Holds a v10g global index partition list's hash partition count and two lists of tablespace IDs,
 * one for hash partitions and one for IOT overflow hash partitions. Each list is a lazily created
 * InlineList, and a string field is rebuilt from the list's toString() after each change. While
 * the storage design is loading, the setters replace the whole list; at other times they add one
 * entry. The getAll methods turn the stored IDs back into tablespace names, and copy rebuilds the
 * same data on a matching list in another design.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import java.util.StringTokenizer;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexGlobalPartitionsListOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableSpaceOracle;

public class IndexGlobalPartitionsListOraclev10g extends IndexGlobalPartitionsListOracle {
    private InlineList hashPartitionsTableSpacesSet = null;

	/**
	 * Text form of the hash partition list, kept in step by setHashPTableSpaces, clear and copy.
	 * It is empty until first set.
	 */
	private String hashpTableSpaces = "";
	private int hashpQuantity = 0;
    private InlineList IOTOverflowHashPTSSet = null;
	private String IOTOverflowHashPTS = "";

	public String getIOTOverflowHashPTS() {
		return IOTOverflowHashPTS;
	}

	/**
	 * While loading, the argument is a comma-separated list that replaces the current entries. At
	 * other times it is added whole as one entry, without splitting, and skipped if already
	 * present. Either way the string field is rebuilt from the list and a change is fired.
	 */
	public void setIOTOverflowHashPTSSet(String overflowHashPTS) {//List
		if(getStorageDesign().isLoading()){
			recreateIOTOverflowHashPTSSet(overflowHashPTS);
		}else{
			addIOTOverflowHashPTS(overflowHashPTS);
		}//else
		IOTOverflowHashPTS =  getIOTOverflowHashPTSSet().toString();
		fireDataFieldChange();
	}
	
	/**
	 * Treats each stored token as a tablespace ID and looks it up in this storage design. IDs with
	 * no tablespace are skipped, and the names found are joined with ", ". For "A,B" where only A
	 * resolves to USERS, the result is "USERS".
	 */
	public String getAllIOTOverflowHashPTS(){
		StringBuffer result = new StringBuffer();
		StringTokenizer st = new StringTokenizer(IOTOverflowHashPTS,",");
		while(st.hasMoreTokens()){
			String tsID = st.nextToken().trim();
			TableSpaceOracle ts = (TableSpaceOracle)((StorageDesignOracle)getStorageDesign()).getTableSpaceSet().getById(tsID);
			if(ts!=null){
				if(result.length()>0){
					result.append(", ");
				}
				result.append(ts.getName());
			}//if ts
		}//while
		return result.toString();
	}

	private void addIOTOverflowHashPTS(String IOTOverflowHashPTS) { //List
		if(!getIOTOverflowHashPTSSet().contains(IOTOverflowHashPTS)) {
			getIOTOverflowHashPTSSet().add(IOTOverflowHashPTS);
		}
	}

	/**
	 * Clears first, so the list ends up holding exactly the trimmed tokens of the argument. An
	 * empty string leaves it empty.
	 */
	private void recreateIOTOverflowHashPTSSet(String IOTOverflowHashPTS) { // List
		getIOTOverflowHashPTSSet().clear();
		StringTokenizer st = new StringTokenizer(IOTOverflowHashPTS,",");
		while (st.hasMoreTokens()){
			getIOTOverflowHashPTSSet().add(st.nextToken().trim());
		}
		
	}
	public InlineList getIOTOverflowHashPTSSet(){
		if(IOTOverflowHashPTSSet==null){
    		IOTOverflowHashPTSSet = new InlineList();
    	}
    	return IOTOverflowHashPTSSet;
	}
	public String getHashPTableSpaces() {
		return hashpTableSpaces;
	}
	
	/**
	 * Same lookup as getAllIOTOverflowHashPTS, applied to the hash partition tablespace IDs.
	 */
	public String getAllHashPTS(){
		StringBuffer result = new StringBuffer();
		StringTokenizer st = new StringTokenizer(hashpTableSpaces,",");
		while(st.hasMoreTokens()){
			String tsID = st.nextToken().trim();
			TableSpaceOracle ts = (TableSpaceOracle)((StorageDesignOracle)getStorageDesign()).getTableSpaceSet().getById(tsID);
			if(ts!=null){
				if(result.length()>0){
					result.append(", ");
				}
				result.append(ts.getName());
			}//if ts
		}//while
		return result.toString();
	}
	public void setHashPTableSpaces(String hashpTableSpaces) {
		if(getStorageDesign().isLoading()){
			recreateHashPartitionsTSSet(hashpTableSpaces);
		}else{
			addHashPartitionsTS(hashpTableSpaces);
		}//else
		this.hashpTableSpaces = getHashPartitionsTableSpacesSet().toString();
		fireDataFieldChange();

	}
	private void recreateHashPartitionsTSSet(String tableSpaces) {
		getHashPartitionsTableSpacesSet().clear();
		StringTokenizer st = new StringTokenizer(tableSpaces,",");
		while (st.hasMoreTokens()){
			getHashPartitionsTableSpacesSet().add(st.nextToken().trim());
		}
		
	}
	private void addHashPartitionsTS(String tableSpace) {
		if(!getHashPartitionsTableSpacesSet().contains(tableSpace)) {
			getHashPartitionsTableSpacesSet().add(tableSpace);
		}
		
	}
	public InlineList getHashPartitionsTableSpacesSet(){
    	if(hashPartitionsTableSpacesSet==null){
       		hashPartitionsTableSpacesSet = new InlineList();
    	}
    	return hashPartitionsTableSpacesSet;
	}
	
	/**
	 * Empties both lists and their string fields after the inherited clear, so the getters and
	 * getAll methods return empty results.
	 */
	@Override
    public void clear() {
      super.clear();
      getIOTOverflowHashPTSSet().clear();
      getHashPartitionsTableSpacesSet().clear();
      IOTOverflowHashPTS = "";
      hashpTableSpaces ="";
    }
	public int getHashPQuantity() {
		return hashpQuantity;
	}

	public void setHashPQuantity(int hashpQuantity) {
		this.hashpQuantity = hashpQuantity;
		fireDataFieldChange();
	}
	
	@Override
	public void copy(StorageDesign targetDesign) {
		IndexGlobalPartitionsListOraclev10g partList = null;
		StorageObject stObject =  ((IndexGlobalPartitionsListOraclev10g) ((StorageDesignOraclev10g)targetDesign).getIndexGlobalPartitionsListSet().getByName(getName()));
		if (stObject!=null){
			// A raw source leaves a list that already exists in the target untouched, because
			// partList stays null.
			if(!isRawObject()){
				partList = (IndexGlobalPartitionsListOraclev10g)stObject;
			}
		}else{
			partList = ((IndexGlobalPartitionsListOraclev10g)((StorageDesignOraclev10g)targetDesign).getIndexGlobalPartitionsListSet().createIndexGlobalPartitionsList());
		}
	    if (partList!=null){
	    	partList.setName(getName());
	    	if(getIndex()!=null){
	    		IndexProxyOraclev10g indexProxy = (IndexProxyOraclev10g)((StorageDesignOraclev10g)targetDesign).getIndexProxySet().getByName(getIndex().getName());
	    		if (indexProxy==null){
	    			// The target has no index proxy of that name, so a raw one is created over the
	    			// same index object, and the proxy and list are linked to each other.
	    			IndexProxyOraclev10g newIndex = (IndexProxyOraclev10g)((IndexProxySetOraclev10g)(((StorageDesignOraclev10g)targetDesign).getIndexProxySet())).createProxy(getIndex().getObject());
	    			newIndex.setName(getIndex().getName());
	    			newIndex.setRawObject(true);
	    			newIndex.setIndexGlobalPartitionsList(partList);
	    			partList.setIndex(newIndex);
	            }else{	
	            	indexProxy.setIndexGlobalPartitionsList(partList);
	                partList.setIndex(indexProxy);
	            }
	    	}
	    	partList.setHashPQuantity(getHashPQuantity());
	    	// Each list is rebuilt by feeding the source's toString() back through the comma
	    	// parser, which relies on that text being comma-separated. The string fields are then
	    	// written directly, which bypasses the setters' loading check and change events.
	    	partList.recreateHashPartitionsTSSet(getHashPartitionsTableSpacesSet().toString());
	    	partList.hashpTableSpaces = partList.getHashPartitionsTableSpacesSet().toString();
	    	partList.recreateIOTOverflowHashPTSSet(getIOTOverflowHashPTSSet().toString());
	    	partList.IOTOverflowHashPTS = partList.getIOTOverflowHashPTSSet().toString();
	    	partList.recreateColumnsSet(getColumnSet().toString());
			partList.setRawObject(false);
	    }//if partList!=null
			
	}

}
