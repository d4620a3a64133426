/*
 * Describes the Oracle Database 11g storage design: it registers the 11g database type and site,
 * hands out element sets, and wires the DDL builders used for generation. Most behaviour comes
 * from the 10g design. This class swaps in 11g sets for table proxies, column proxies, partitions,
 * partition lists, list partitions, LOB storage and snapshots, and 11g builders for tables,
 * snapshots and spatial tables. Each set getter creates its set on the first call, links it to the
 * design and to this storage design, and returns that same instance afterwards. Generation fills
 * one generator through appendAll, then uses separately built end-script and redaction generators.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v11g;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.exports.ddl.DDLGenerator;
import oracle.dbtools.crest.exports.ddl.DDLGeneratorSpecific;
import oracle.dbtools.crest.exports.ddl.SSBEndScript;
import oracle.dbtools.crest.exports.ddl.oracle.SSBPackageOracle;
import oracle.dbtools.crest.exports.ddl.oracle.SSBStoredProcedureOracle;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBClusterIndexOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBClusterOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBContextOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBCreateBitmapJoinIndexOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBDimensionOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBDirectoryOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBDiskGroupOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBExternalTableOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBFKOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBNotNullConstraintOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBPKOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBSequenceOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBStructuredTypeBodyOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBSynonymOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBTriggerOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBUniqueOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBViewOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v11g.SSBSnapshotOraclev11g;
import oracle.dbtools.crest.exports.ddl.oracle.v11g.SSBSpatialTableOraclev11g;
import oracle.dbtools.crest.exports.ddl.oracle.v11g.SSBTableOraclev11g;
import oracle.dbtools.crest.exports.ddl.oracle.v12c.SSBRedactionPolicyOracle;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBMaterializedViewLogOraclev9i;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.storage.ColumnProxySet;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.RDBMSType;
import oracle.dbtools.crest.model.design.storage.TableProxySet;
import oracle.dbtools.crest.model.design.storage.oracle.FunctionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ListPartitionSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.LobStorageSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PackageOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionListSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SnapshotSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.ClusterOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.ContextOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.DataBaseOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.DirectoryOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.DiskGroupOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.ExternalTableOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.FKProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.PKProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.RoleOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.RollbackSegmentOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.SegmentOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.SequenceOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StoredProcedureOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StructuredTypeProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.SynonymOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TableSpaceOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TableViewProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TemporaryTablespaceOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TriggerOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.UndoTablespaceOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.UniqueOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.UserOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.StorageDesignOraclev9i;
import oracle.dbtools.crest.swingui.search.SearchSet;
import oracle.dbtools.crest.swingui.wizards.reports.ReportConstants;
import oracle.dbtools.crest.util.logging.Logger;

/**
 * @uml.dependency   supplier="oracle.dbtools.crest.model.design.storage.oracle.SnapshotSetOracle"
 * @uml.dependency   supplier="oracle.dbtools.crest.exports.ddl.oracle.v11g.SSBSnapshotOraclev11g"
 */
public class StorageDesignOraclev11g extends StorageDesignOraclev10g {

	/**
	 * Identifies this design as the 11g variant of the ORACLE database type. The fourth argument
	 * is the fully qualified name of this class as a plain string, so renaming or moving the class
	 * leaves that string out of step.
	 */
	public static final RDBMSType RDBMS_TYPE =
		new RDBMSType("ORACLE",
				"Oracle Database",
				"11g", "oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g",
				9);
	/**
	 * Site entry labelled for 11g and tied to RDBMS_TYPE, so the site and getRDBMSType report the
	 * same type object.
	 */
	public static final RDBMSSite RDBMS_SITE = new RDBMSSite("Oracle Database 11g",RDBMS_TYPE, true, "32076570-2523-435C-2E92-BF29817DFF70", 2,false);
	static {
		// Static initializers run in textual order, so RDBMS_TYPE already exists when this block
		// runs. It records the 10g type as the parent of the 11g type.
		RDBMS_TYPE.setParentType(StorageDesignOraclev10g.RDBMS_TYPE);
	}
	/**
	 * @uml.property  name="tableProxies" 
	 * @uml.associationEnd  
	 */
	private TableProxySetOraclev11g tableProxies;
	private TableProxySetOraclev11g tableProxiesSubView;
	/**
	 * @uml.property  name="columnProxy"
	 * @uml.associationEnd  
	 */
	private ColumnProxySetOraclev11g columnProxy;
  /**
   * Each set field from here on stays null until its getter first runs. Code that reads a field
   * directly instead of calling its getter can therefore see null.
   */
  private PartitionListSetOraclev11g partitionListSet;
  
  private PartitionSetOraclev11g partitionSet;
  private LobStorageSetOraclev11g lobStorageSet = null;

  private SnapshotSetOraclev11g snapshotSet;
  private ListPartitionSetOraclev11g listPartitionSet;


  /**
	 * @uml.property  name="rDBMS_TYPE"
	 * 
	 */
	@Override
	public RDBMSType getRDBMSType() {
		// Returns the static type rather than per-instance state, so every 11g storage design
		// reports the very same RDBMSType object.
		return RDBMS_TYPE;
	}

	/**
	 * @uml.property  name="tableProxies"
	 */
	@Override
	public TableProxySet getTableProxySet() {
		// Created on the first request and reused afterwards. The design is read only once, here,
		// so the set keeps whatever getDesign() returned at that moment; later changes are not
		// passed on by this getter.
		if (tableProxies == null) {
		  // Unlike the partition, snapshot, list partition and LOB sets, the proxy sets receive
		  // this storage design through the constructor rather than through setStorageDesign.
		  tableProxies = new TableProxySetOraclev11g(this);
		  tableProxies.setDesign(getDesign());			
		}
	
		
		return tableProxies;
	}
	/**
	 * @return  Returns the columnProxy.
	   @uml.property  name="columnProxy"
	 */
	@Override
	public ColumnProxySet getColumnProxySet() {
		// Same lazy pattern as the table proxy set: one column proxy set per storage design, built
		// on the first call.
		if (columnProxy == null) {
			columnProxy = new ColumnProxySetOraclev11g(this);
			columnProxy.setDesign(getDesign());			
		}
		return columnProxy;
	}

  /*
   * @return  Returns the partitionListSet.
   */
  @Override
  public PartitionListSetOracle getPartitionListSet() {
      if (partitionListSet == null) {
          // Both the design and the storage design are set right after construction, before the
          // set is returned to any caller.
          partitionListSet = new PartitionListSetOraclev11g();
          partitionListSet.setDesign(getDesign());
          partitionListSet.setStorageDesign(this);
      }
      return partitionListSet;
  }
  
  @Override
  public PartitionSetOracle getPartitionSet() {
      if (partitionSet == null) {
        // Built once and linked the same way as the partition list set, so every later call shares
        // this 11g partition set.
        partitionSet = new PartitionSetOraclev11g();
          partitionSet.setDesign(getDesign());
          partitionSet.setStorageDesign(this);
      }
      return partitionSet;
  }

  /*
   * @return  Returns the snapshotSet.
   */
  @Override
  public SnapshotSetOracle getSnapshotSet() {
    if (snapshotSet == null) {
        // Using the 11g set here means its createElement produces SnapshotOraclev11g objects. That
        // is the class getSearchableSets registers for snapshots.
        snapshotSet = new SnapshotSetOraclev11g();
        snapshotSet.setDesign(getDesign());
        snapshotSet.setStorageDesign(this);
    }
    return snapshotSet;
  }
  
  @Override
  public ListPartitionSetOracle getListPartitionSet() {
    if (listPartitionSet == null) {
        // Lazily created 11g list partition set, wired to the design and this storage design
        // before it is first returned.
        listPartitionSet =  new ListPartitionSetOraclev11g();
        listPartitionSet.setDesign(getDesign());
        listPartitionSet.setStorageDesign(this);
    }
    return listPartitionSet;
}
  

  /* (non-Javadoc)
   * @see oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g#getLobStorageSet()
   */
  @Override
  public LobStorageSetOracle getLobStorageSet() {
      if (lobStorageSet == null) {
          // The declared return type is the generic LobStorageSetOracle. The field is assigned
          // only here, though, so any non-null value is this 11g subclass.
          lobStorageSet = new LobStorageSetOraclev11g();
          lobStorageSet.setDesign(getDesign());
          lobStorageSet.setStorageDesign(this);
      }
      return lobStorageSet;
  }
	

	/**
	 * set all the components into the generator
	 * 
	 * @param gen 
	 */
	@Override
	protected void appendAll(DDLGenerator gen) {
		// The table builder is kept in a local because it is also handed to the snapshot builder
		// below. Both then work with the same object; a second new instance would be a separate
		// builder.
		SSBTableOraclev11g ssbtab = new SSBTableOraclev11g();
		// Builders are appended in the sequence listed: table, then unique, primary key and
		// not-null constraints, bitmap join indexes, external tables, views, foreign keys and
		// dimensions, then snapshots and the remaining kinds. Reordering these lines changes the
		// order in which the generator receives them.
		gen.append(ssbtab);
		gen.append(new SSBUniqueOraclev10g());
		gen.append(new SSBPKOraclev10g());
		gen.append(new SSBNotNullConstraintOraclev10g());
		gen.append(new SSBCreateBitmapJoinIndexOraclev10g());
		gen.append(new SSBExternalTableOraclev10g());
		gen.append(new SSBViewOraclev10g());
		gen.append(new SSBFKOraclev10g());
		gen.append(new SSBDimensionOraclev10g());
		SSBSnapshotOraclev11g ssbsn = new SSBSnapshotOraclev11g();
		// Gives the snapshot builder the table builder appended above, through a setter named for
		// the 10g table builder that accepts this 11g instance.
		ssbsn.setSSBTableOraclev10g(ssbtab);
		gen.append(ssbsn);
		// The materialized view log builder comes from the 9i package; no newer variant is used in
		// this sequence.
		gen.append(new SSBMaterializedViewLogOraclev9i());
		gen.append(new SSBSequenceOraclev10g());
		gen.append(new SSBSynonymOraclev10g());
		gen.append(new SSBTriggerOraclev10g());
		// Stored procedures and packages use builders with no version in their names, while most
		// other kinds use the 10g builders.
		gen.append(new SSBStoredProcedureOracle());
		gen.append(new SSBStructuredTypeBodyOraclev10g());
		gen.append(new SSBPackageOracle());
		gen.append(new SSBClusterOraclev10g());
		gen.append(new SSBClusterIndexOraclev10g());
		gen.append(new SSBContextOraclev10g());
		gen.append(new SSBDirectoryOraclev10g());
		gen.append(new SSBDiskGroupOraclev10g());
	}
	
    /**
     * @return A list of DDLGenerator that will be added after the table creation script.
     */
    @Override
    protected List createDDLEndScriptGenerators() {
		
		// Builds a fresh list of two generators on each call: spatial table scripts first, then
		// the end script. Each sits in its own DDLGeneratorSpecific, so the two remain separate
		// units in the list.
		List list = new ArrayList ();
		DDLGeneratorSpecific gen = new DDLGeneratorSpecific();
		gen.append(new SSBSpatialTableOraclev11g());
		list.add(gen);
		// Reassigning gen starts the second generator. The first is already in the list, so it is
		// not lost.
		gen = new DDLGeneratorSpecific();
		gen.append(new SSBEndScript());
		list.add(gen);
		
		return list;
		
	}
    
	@Override
	protected DDLGenerator createRedactionPolicyGenerator() {
		// A new generator is built on every call, and the redaction builder is constructed with
		// this storage design.
		DDLGeneratorSpecific gen = new DDLGeneratorSpecific();
		gen.append(new SSBRedactionPolicyOracle(this));
		return gen;

	}

	@Override
	public Iterator ddlRedactionPolicyObjects() {
		List cols = new ArrayList();
		// Both getDesign() and its settings must be non-null here. When redaction is excluded in
		// the settings, the list stays empty and an iterator over no objects is returned.
		boolean includeRedactionInDDL = getDesign().getSettings().isIncludeRedactionInDDL();
		if (includeRedactionInDDL)
			addDDLStorageObjects(cols, getTableProxySet());

		// Only the table proxy set is passed in, so no other set contributes objects. Calling
		// getTableProxySet also creates that set if it does not exist yet.
		return cols.iterator();
	}
	@Override
	public List getRDBMSTypesForClone() {
		// Lists this version first, then 10g, then 9i. A new list is built on each call, so a
		// caller that changes it does not affect later calls.
		List list = new ArrayList ();
		list.add(StorageDesignOraclev11g.RDBMS_TYPE);
		list.add(StorageDesignOraclev10g.RDBMS_TYPE);
		list.add(StorageDesignOraclev9i.RDBMS_TYPE);
		return list;
	}
	
	@Override
	public List getSearchableSets() {
		// Builds 27 entries. Each pairs a display name, looked up by class in
		// ReportConstants.classToNameMap, with the element class, this design and the matching
		// set.
		List list = new ArrayList ();
		list.add(new SearchSet(ReportConstants.classToNameMap.get(ClusterOraclev10g.class), ClusterOraclev10g.class, this, getClusterSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(ContextOraclev10g.class), ContextOraclev10g.class, this, getContextSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(DataBaseOraclev10g.class), DataBaseOraclev10g.class, this, getDataBaseSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(DirectoryOraclev10g.class), DirectoryOraclev10g.class, this, getDirectorySet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(DiskGroupOraclev10g.class), DiskGroupOraclev10g.class, this, getDiskGroupSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(ExternalTableOraclev10g.class), ExternalTableOraclev10g.class, this, getExternalTableSet()));
		// The snapshot entry uses the 11g class and calls this class's lazy getter, which creates
		// the snapshot set if it does not exist yet.
		list.add(new SearchSet(ReportConstants.classToNameMap.get(SnapshotOraclev11g.class), SnapshotOraclev11g.class, this, getSnapshotSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(RoleOraclev10g.class), RoleOraclev10g.class, this, getRoleSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(RollbackSegmentOraclev10g.class), RollbackSegmentOraclev10g.class, this, getRollbackSegmentSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(SegmentOraclev10g.class), SegmentOraclev10g.class, this, getSegmentSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(SequenceOraclev10g.class), SequenceOraclev10g.class, this, getSequenceSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(StoredProcedureOraclev10g.class), StoredProcedureOraclev10g.class, this, getStoredProcedureSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(StructuredTypeProxyOraclev10g.class), StructuredTypeProxyOraclev10g.class, this, getStructuredTypeProxySet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(FunctionOracle.class), FunctionOracle.class, this, getFunctionSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(PackageOracle.class), PackageOracle.class, this, getPackageSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(SynonymOraclev10g.class), SynonymOraclev10g.class, this, getSynonymSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(TableSpaceOraclev10g.class), TableSpaceOraclev10g.class, this, getTableSpaceSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(TemporaryTablespaceOraclev10g.class), TemporaryTablespaceOraclev10g.class, this, getTemporaryTablespaceSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(UndoTablespaceOraclev10g.class), UndoTablespaceOraclev10g.class, this, getUndoTablespaceSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(UserOraclev10g.class), UserOraclev10g.class, this, getUserSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(TriggerOraclev10g.class), TriggerOraclev10g.class, this, getTriggerSet()));
		// Table and column proxies are registered with their 11g classes, matching the sets
		// returned by the 11g getters of this class. These getters also create their sets on
		// demand.
		list.add(new SearchSet(ReportConstants.classToNameMap.get(TableProxyOraclev11g.class), TableProxyOraclev11g.class, this, getTableProxySet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(ColumnProxyOraclev11g.class), ColumnProxyOraclev11g.class, this, getColumnProxySet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(TableViewProxyOraclev10g.class), TableViewProxyOraclev10g.class, this, getTableViewProxySet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(FKProxyOraclev10g.class), FKProxyOraclev10g.class, this, getFKProxySet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(PKProxyOraclev10g.class), PKProxyOraclev10g.class, this, getPKProxySet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(UniqueOraclev10g.class), UniqueOraclev10g.class, this, getUniqueSet()));
		return list;
	}

	private static final Logger LOGGER = new Logger(StorageDesignOraclev11g.class);
    /**
     * Passes every argument straight to the 10g constructor. No set of this class is created here;
     * each one appears on the first call to its getter.
     */
    public StorageDesignOraclev11g(RelationalDesign physicalDesign, RDBMSSite rdbmsSite, Design design) {
		super(physicalDesign, rdbmsSite, design);
	}

}
