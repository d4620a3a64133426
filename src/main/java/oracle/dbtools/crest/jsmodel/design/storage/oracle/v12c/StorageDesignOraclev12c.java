/*
 * Describes an Oracle Database 12c storage design by extending the 11g design. It registers a 12c
 * type whose parent is the 11g type, swaps in 12c table and column proxy sets, and assembles the
 * DDL generators used for export. The table proxy set is created on first request and then cached.
 * The search sets, the TSDP policy listing and every other caller of getTableProxySet therefore
 * work on the same proxies. appendAll registers one generator per object kind in a fixed order,
 * while TSDP policies get their own separate generator from createTSDPGenerator. Clone targets are
 * limited to the 12c type and three older Oracle types.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v12c;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.jsexports.ddl.DDLGenerator;
import oracle.dbtools.crest.jsexports.ddl.DDLGeneratorSpecific;
import oracle.dbtools.crest.jsexports.ddl.oracle.SSBPackageOracle;
import oracle.dbtools.crest.jsexports.ddl.oracle.SSBStoredProcedureOracle;
import oracle.dbtools.crest.jsexports.ddl.oracle.v10g.SSBClusterIndexOraclev10g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v10g.SSBClusterOraclev10g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v10g.SSBContextOraclev10g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v10g.SSBCreateBitmapJoinIndexOraclev10g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v10g.SSBDimensionOraclev10g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v10g.SSBDirectoryOraclev10g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v10g.SSBDiskGroupOraclev10g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v10g.SSBExternalTableOraclev10g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v10g.SSBFKOraclev10g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v10g.SSBNotNullConstraintOraclev10g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v10g.SSBPKOraclev10g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v10g.SSBSequenceOraclev10g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v10g.SSBStructuredTypeBodyOraclev10g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v10g.SSBSynonymOraclev10g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v10g.SSBTriggerOraclev10g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v10g.SSBUniqueOraclev10g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v10g.SSBViewOraclev10g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v11g.SSBSnapshotOraclev11g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v11g.SSBTableOraclev11g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v12c.SSBTSDPPolicyOracle;
import oracle.dbtools.crest.jsexports.ddl.oracle.v12c.SSBTableOraclev12c;
import oracle.dbtools.crest.jsexports.ddl.oracle.v9i.SSBMaterializedViewLogOraclev9i;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.relational.RelationalDesign;
import oracle.dbtools.crest.jsmodel.design.storage.ColumnProxySet;
import oracle.dbtools.crest.jsmodel.design.storage.RDBMSSite;
import oracle.dbtools.crest.jsmodel.design.storage.RDBMSType;
import oracle.dbtools.crest.jsmodel.design.storage.TableProxySet;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.FunctionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PackageOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.ClusterOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.ContextOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.DataBaseOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.DirectoryOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.ExternalTableOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.FKProxyOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.PKProxyOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.RoleSetOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.RollbackSegmentOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.SegmentOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.SequenceOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.StoredProcedureOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.SynonymOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.TableSpaceOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.TableViewProxyOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.TemporaryTablespaceOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.TriggerOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.UndoTablespaceOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.UniqueOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.UserOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.SnapshotOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.TableProxySetOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.StorageDesignOraclev9i;
import oracle.dbtools.crest.swingui.search.SearchSet;
import oracle.dbtools.crest.swingui.wizards.reports.ReportConstants;

public class StorageDesignOraclev12c extends StorageDesignOraclev11g {

    /**
     * The fourth argument holds this class's fully qualified name as a string literal, so it will
     * not follow a rename or move of the class and must be edited by hand.
     */
    public static final RDBMSType RDBMS_TYPE = new RDBMSType("ORACLE",
	    "Oracle Database",
	    "12c",
	    "oracle.dbtools.crest.jsmodel.design.storage.oracle.v12c.StorageDesignOraclev12c",
	    11);
    static {
	// Static initialisers run in textual order, so this runs after RDBMS_TYPE is assigned; linking
	// to the 11g type places 12c directly below 11g in the type chain.
	RDBMS_TYPE.setParentType(StorageDesignOraclev11g.RDBMS_TYPE);
    }
    /**
     * Declared after the static block, so the site is built from a type whose parent link is
     * already in place.
     */
    public static final RDBMSSite  RDBMS_SITE = new RDBMSSite("Oracle Database 12c", RDBMS_TYPE, true, "3FD120B5-9F4E-6278-D5E2-746D192C8319", 1, false);
    
    /**
     * Declared with the 11g set type, but getTableProxySet only ever assigns a
     * TableProxySetOraclev12c here; it stays null until that method first runs.
     */
    private TableProxySetOraclev11g tableProxies;
    private TableProxySetOraclev11g tableProxiesSubView;
    /**
     * Column proxy cache; null until getColumnProxySet first runs, then reused for the life of
     * this design.
     */
    private ColumnProxySetOraclev12c columnProxy;
    
    public StorageDesignOraclev12c(RelationalDesign physicalDesign,
            RDBMSSite site, Design design) {
        // Passes all three arguments straight to the 11g constructor; neither 12c proxy set is
        // built here, only on first request.
        super(physicalDesign, site, design);
    }

    @Override
    public RDBMSType getRDBMSType() {
        // Overrides the inherited 11g descriptor so callers see this design as 12c.
        return RDBMS_TYPE;
    }


    /**
     * Lazily creates the 12c table proxy set.
     */
    @Override
    public TableProxySet getTableProxySet() {
	// Only the first call builds the set; every later call returns the same instance, so proxies
	// added to it stay visible to all callers.
	if (tableProxies == null) {
	    tableProxies = new TableProxySetOraclev12c(this);
	    // The new set is given the design this storage design belongs to before it is returned.
	    tableProxies.setDesign(this.getDesign());
	}
	return tableProxies;
    }

    /**
     * Lazily creates the 12c column proxy set.
     */
    @Override
    public ColumnProxySet getColumnProxySet() {
	// Same caching rule as the table set: one instance, built on the first call.
	if (columnProxy == null) {
	    columnProxy = new ColumnProxySetOraclev12c(this);
	    columnProxy.setDesign(this.getDesign());
	}
	return columnProxy;
    }
    
    /**
     * Registers 22 generators; the sequence here is their registration order, and the comments
     * below depend on that order.
     */
    @Override
    protected void appendAll(DDLGenerator generator) {
        // Kept in a local rather than appended inline because the snapshot generator below needs
        // this exact instance; the local's declared type is the 11g table generator, which the 12c
        // class extends.
        SSBTableOraclev11g ssbtab = new SSBTableOraclev12c();
        generator.append(ssbtab);
        // Unique, primary key and not-null constraint generators come right after tables, ahead of
        // views and foreign keys.
        generator.append(new SSBUniqueOraclev10g());
        generator.append(new SSBPKOraclev10g());
        generator.append(new SSBNotNullConstraintOraclev10g());
        generator.append(new SSBCreateBitmapJoinIndexOraclev10g());
        generator.append(new SSBExternalTableOraclev10g());
        generator.append(new SSBViewOraclev10g());
        // Foreign Keys should be after Create Views
        generator.append(new SSBFKOraclev10g());
        // Dimensions should be after foreign keys
        generator.append(new SSBDimensionOraclev10g());
        SSBSnapshotOraclev11g ssbsn =  new SSBSnapshotOraclev11g();
        // The snapshot generator receives the very table generator registered above, not a new
        // one, so both refer to the same object.
        ssbsn.setSSBTableOraclev10g(ssbtab);
        generator.append(ssbsn);
        generator.append(new SSBMaterializedViewLogOraclev9i());
        generator.append(new SSBSequenceOraclev10g());
        generator.append(new SSBSynonymOraclev10g());
        generator.append(new SSBTriggerOraclev10g());
        generator.append(new SSBStoredProcedureOracle());
        generator.append(new SSBStructuredTypeBodyOraclev10g());
        generator.append(new SSBPackageOracle());
        generator.append(new SSBClusterOraclev10g());
        generator.append(new SSBClusterIndexOraclev10g());
        generator.append(new SSBContextOraclev10g());
        generator.append(new SSBDirectoryOraclev10g());
        // TSDP policies are not in this list; they are produced separately through
        // createTSDPGenerator.
        generator.append(new SSBDiskGroupOraclev10g());
        
    }
    
    @Override
	public List getRDBMSTypesForClone() {
	    // Ordered newest to oldest: this design's own 12c type first, then 11g, 10g and 9i. The
	    // list is built fresh on every call, so a caller may modify it without affecting others.
	    List list = new ArrayList();
	    list.add(RDBMS_TYPE);
	    list.add(StorageDesignOraclev11g.RDBMS_TYPE);
	    list.add(StorageDesignOraclev10g.RDBMS_TYPE);
	    list.add(StorageDesignOraclev9i.RDBMS_TYPE);
	    return list;
	}
    

    @Override
    public List getSearchableSets() {
    // Builds one SearchSet per searchable object kind, 25 in all, each labelled with the display
    // name that ReportConstants.classToNameMap holds for its class.
    ArrayList<SearchSet> sets = new ArrayList<SearchSet>();
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(ClusterOraclev10g.class), ClusterOraclev10g.class, this, this.getClusterSet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(ContextOraclev10g.class), ContextOraclev10g.class, this, this.getContextSet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(DataBaseOraclev10g.class), DataBaseOraclev10g.class, this, this.getDataBaseSet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(DirectoryOraclev10g.class), DirectoryOraclev10g.class, this, this.getDirectorySet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(ExternalTableOraclev10g.class), ExternalTableOraclev10g.class, this, this.getExternalTableSet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(SnapshotOraclev11g.class), SnapshotOraclev11g.class, this, this.getSnapshotSet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(RoleSetOraclev10g.class), RoleSetOraclev10g.class, this, this.getRoleSet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(RollbackSegmentOraclev10g.class), RollbackSegmentOraclev10g.class, this, this.getRollbackSegmentSet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(SegmentOraclev10g.class), SegmentOraclev10g.class, this, this.getSegmentSet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(SequenceOraclev10g.class), SequenceOraclev10g.class, this, this.getSequenceSet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(StoredProcedureOraclev10g.class), StoredProcedureOraclev10g.class, this, this.getStoredProcedureSet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(FunctionOracle.class), FunctionOracle.class, this, this.getFunctionSet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(PackageOracle.class), PackageOracle.class, this, this.getPackageSet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(SynonymOraclev10g.class), SynonymOraclev10g.class, this, this.getSynonymSet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(TableSpaceOraclev10g.class), TableSpaceOraclev10g.class, this, this.getTableSpaceSet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(TemporaryTablespaceOraclev10g.class), TemporaryTablespaceOraclev10g.class, this, this.getTemporaryTablespaceSet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(UndoTablespaceOraclev10g.class), UndoTablespaceOraclev10g.class, this, this.getUndoTablespaceSet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(UserOraclev10g.class), UserOraclev10g.class, this, this.getUserSet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(TriggerOraclev10g.class), TriggerOraclev10g.class, this, this.getTriggerSet()));
    // Tables and columns use the 12c proxy classes. Calling getTableProxySet and getColumnProxySet
    // here creates those sets if they did not exist yet, so building the search list can have that
    // side effect.
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(TableProxyOraclev12c.class), TableProxyOraclev12c.class, this, this.getTableProxySet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(ColumnProxyOraclev12c.class), ColumnProxyOraclev12c.class, this, this.getColumnProxySet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(TableViewProxyOraclev10g.class), TableViewProxyOraclev10g.class, this, this.getTableViewProxySet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(FKProxyOraclev10g.class), FKProxyOraclev10g.class, this, this.getFKProxySet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(PKProxyOraclev10g.class), PKProxyOraclev10g.class, this, this.getPKProxySet()));
    sets.add(new SearchSet((String)ReportConstants.classToNameMap.get(UniqueOraclev10g.class), UniqueOraclev10g.class, this, this.getUniqueSet()));
    return sets;
    } 

	@Override
	protected DDLGenerator createTSDPGenerator() {
        // A fresh generator holding only the TSDP policy builder, which is given this design; it
        // is separate from the generator that appendAll fills.
        DDLGeneratorSpecific ddlGenerator = new DDLGeneratorSpecific();
        ddlGenerator.append(new SSBTSDPPolicyOracle(this));
	    return ddlGenerator;
	}
	
    /**
     * Get all TSDP policy DDL objects available.
     */
    @Override
    public Iterator ddlTSDPPolicyObjects() {
        List list = new ArrayList();
        // When the settings flag is off, the result iterates an empty list. Otherwise the
        // inherited addDDLStorageObjects fills the list from the table proxy set, which is created
        // here if it did not yet exist.
        if (this.getDesign().getSettings().isIncludeTSDPInDDL()) {
            addDDLStorageObjects(list,getTableProxySet());
        }
        // The list is new on each call, so the iterator reflects the proxy set as it was at this
        // moment and not later changes.
        return list.iterator();
    }
    
}
