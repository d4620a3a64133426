/*
 * Holds the Oracle 9i storage options of a unique constraint on top of what UniqueOracle keeps:
 * index sort order, statistics gathering, the USING INDEX mode and a free-form CREATE INDEX
 * statement. Each setter for a choice-valued option accepts only a value from its fixed list.
 * Otherwise it leaves both the field and the listeners untouched, while an accepted change calls
 * fireDataFieldChange. copy pushes every option into the matching constraint of another storage
 * design. It resolves the referenced storage objects there by name and creates raw placeholders
 * for any that are missing.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UniqueOracle;

public class UniqueOraclev9i extends UniqueOracle {
	/**
	 * Empty until set; setCreateIndexStatement stores any string, including null, without checking
	 * it.
	 */
	private String createIndexStatement = "";

	public final static String NO                       = "NO";
	public final static String SORTED                   = "SORTED";
	public final static String REVERSE                  = "REVERSE";

	public final static String LOCAL_PARTITIONED        = "LOCAL PARTITIONED";
	public final static String GLOBAL_PARTITIONED       = "GLOBAL PARTITIONED";
	public final static String BY_INDEX_NAME            = "BY INDEX NAME";
	public final static String BY_CREATE_INDEX_STATEMENT= "BY CREATE INDEX STATEMENT";

	/**
	 * Allowed values for indexSort; indexSort starts at SORTED and computeStatistics starts at NO.
	 */
	private final static String[] INDEX_SORT = {NO, SORTED, REVERSE};
	/**
	 * Null until the first checkIndexSort call fills it from INDEX_SORT, then shared by all
	 * instances.
	 */
	private static Set indexSortSet = null;
	private String indexSort = SORTED;
	private String computeStatistics = NO;

	/**
	 * Allowed values for usingIndex, which starts at NO; usingIndexSet is filled from this array
	 * on the first checkUsingIndex call.
	 */
	private final static String[] USING_INDEX = 
	{NO, LOCAL_PARTITIONED, GLOBAL_PARTITIONED, BY_INDEX_NAME, BY_CREATE_INDEX_STATEMENT};
	private static Set usingIndexSet = null;
	private String usingIndex = NO;


	public static String[] getIndexSortChoices() {
		return INDEX_SORT;
	}

	/**
	 * Membership test against INDEX_SORT using String equality, so it is case-sensitive: "sorted"
	 * fails while "SORTED" passes.
	 */
	private boolean checkIndexSort(String value){
		if (indexSortSet == null) {
			indexSortSet = new HashSet();
			indexSortSet.addAll(Arrays.asList(getIndexSortChoices()));
		}
		return indexSortSet.contains(value);
	}

	/**
	 * A value outside INDEX_SORT, such as "ASC", is dropped silently: the field keeps its old
	 * value and no change event fires.
	 */
	public void setIndexSort(String using) {
		if (checkIndexSort(using) ) {
			this.indexSort = using;
			fireDataFieldChange();
		}
	}

	/**
	 * @see #setIndexSort(String)
	 */
	public String getIndexSort() {
		return indexSort;
	}

	public UniqueOraclev9i(Index index, StorageDesign storageDesign) {
		super(index, storageDesign);
	}

	public UniqueOraclev9i(Design design, String id, String longName,
			StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
	}

	public void showPropertyDialog() {

	}

	/**
	 * Precise contents of a <tt>CREATE INDEX</tt> statement
	 * 
	 * @return a <tt>String</tt>
	 */
	public String getCreateIndexStatement() {
		return createIndexStatement;
	}

	/**
	 * @see #getCreateIndexStatement()
	 * @param createIndexStatement
	 *            a <tt>String</tt>
	 */
	public void setCreateIndexStatement(String createIndexStatement) {
		// Unlike the choice-valued setters, this one fires a change event on every call, even when
		// the value is unchanged.
		this.createIndexStatement = createIndexStatement;
		fireDataFieldChange();
	}
	
	/**
	 * specifies whether statistics for the index are to be gathered
	 * @return String
	 */
	public String getComputeStatistics() {
		return computeStatistics;
	}

	/**
	 * Only a value that ConstantsOracle.checkYesNo accepts is stored and announced; anything else
	 * is ignored.
	 */
	public void setComputeStatistics(String computeStatistics) {
		if(ConstantsOracle.checkYesNo(computeStatistics)){
			this.computeStatistics = computeStatistics;
			fireDataFieldChange();
		}
	}
	
	/**
	 * Available options for the choosing USING [LOCAL|GLOBAL] INDEX PARTITION list.
	 */
	public static String[] getUsingIndexChoices(){
		return USING_INDEX;
	}

	/**
	 * @param value
	 * @return boolean
	 */
	private boolean checkUsingIndex(String value){
		if (usingIndexSet == null) {
			usingIndexSet = new HashSet();
			usingIndexSet.addAll(Arrays.asList(getUsingIndexChoices()));
		}
		return usingIndexSet.contains(value);
	}

	/**
	 * Same rule as setIndexSort, with USING_INDEX as the allowed list: "BY INDEX NAME" is stored,
	 * while "BY NAME" is ignored.
	 */
	public void setUsingIndex(String using) {
		if(checkUsingIndex(using)){
			this.usingIndex = using;
			fireDataFieldChange();
		}
	}
	
	/**
	 * @see #setUsingIndex(String)
	 */
	public String getUsingIndex() {
		return usingIndex;
	}
	
	public void copy(StorageDesign targetDesign) {
		// Finds the index named like this constraint's object in the target's global index set,
		// then the constraint proxy by that index's object ID. If either is missing nothing is
		// copied, because no new constraint is created here.
		Index unIndex = (Index)targetDesign.getPhysicalDesign().getTableSet().getGlobalIndexSet().getByName(getObject().getName());
		UniqueOraclev9i unique = null;
		StorageObject storageObject = unIndex == null ? null : ((StorageDesignOraclev9i)targetDesign).getUniqueSet().getProxy(unIndex.getObjectID());
		// A raw source counts as a placeholder and is not copied over an existing target.
		if(storageObject != null && !isRawObject() ){
			unique = (UniqueOraclev9i)storageObject;		
		}		
		if( unique != null ){		
			unique.setName(getName());
			unique.setDeferrable(getDeferrable());
			unique.setInitially(getInitially());
			unique.setEnable(getEnable());
			unique.setValidate(getValidate());
			unique.setRely(getRely());
			unique.setUsingIndex(getUsingIndex());    
			unique.setCreateIndexStatement(getCreateIndexStatement());
			unique.setComputeStatistics(getComputeStatistics());
			
			// The exceptions table is matched by table name in the target. When it has no proxy
			// yet, one is created under the source proxy's name and marked raw, so it stands as a
			// placeholder.
			if(getExceptionsTable() != null){
				Table table = (Table)targetDesign.getPhysicalDesign().getTableSet().getByName(getExceptionsTable().getObject().getName());
				TableProxyOraclev9i tableProxy = (TableProxyOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableProxySet().getProxy(table.getObjectID());
				if( tableProxy == null){
					TableProxyOraclev9i newTableProxy = (TableProxyOraclev9i)((TableProxySetOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableProxySet()).createProxy(table);
					newTableProxy.setName(getExceptionsTable().getName());
					newTableProxy.setRawObject(true);					                     
					unique.setExceptionsTable(newTableProxy);
				}else
					unique.setExceptionsTable(tableProxy);
				}
			
			// The global partition list, tablespace and segment below follow the same pattern:
			// look up by name, or else create a raw placeholder that carries only the name.
			if(getUsingIndexGlobalPL() !=null){
				IndexGlobalPartitionsListOraclev9i list = (IndexGlobalPartitionsListOraclev9i)((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionsListSet().getByName(this.getUsingIndexGlobalPL().getName());
				if( list == null){
					IndexGlobalPartitionsListOraclev9i newList = (IndexGlobalPartitionsListOraclev9i)((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionsListSet().createIndexGlobalPartitionsList();
					newList.setName(getUsingIndexGlobalPL().getName());
					newList.setRawObject(true);					                     
					unique.setUsingIndexGlobalPL(newList);
				}else
					unique.setUsingIndexGlobalPL(list);}
				
			unique.setIndexSort(getIndexSort());    //v9i
			
			if(getTableSpace() != null){
				TableSpaceOraclev9i tablespace = (TableSpaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().getByName(getTableSpace().getName());
				if( tablespace == null){
					TableSpaceOraclev9i newTablespace = (TableSpaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().createTableSpace();
					newTablespace.setName(this.getTableSpace().getName());
					newTablespace.setRawObject(true);					                     
					unique.setTableSpace(newTablespace);
				}else
					unique.setTableSpace(tablespace);}
			
			unique.setLogging(getLogging());
			
			if(getIndexSegment() != null){
				SegmentOraclev9i segment = (SegmentOraclev9i)((StorageDesignOraclev9i)targetDesign).getSegmentSet().getByName(this.getIndexSegment().getName());
				if( segment == null){
					SegmentOraclev9i newSegment = (SegmentOraclev9i)((StorageDesignOraclev9i)targetDesign).getSegmentSet().createSegment();
					newSegment.setName(this.getIndexSegment().getName());
					newSegment.setRawObject(true);					                     
					unique.setIndexSegment(newSegment);
				}else
					unique.setIndexSegment(segment);}
			
			unique.setComment(getComment());
			unique.setCommentInRDBMS(getCommentInRDBMS());
			// Done last, after every field is copied, so the target counts as a fully populated
			// object rather than a placeholder.
			unique.setRawObject(false);
		}		
	}
	
}
