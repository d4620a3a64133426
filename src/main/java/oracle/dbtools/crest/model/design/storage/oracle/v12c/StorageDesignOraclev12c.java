/*
 * Builds the Oracle Database 12c storage design on top of the 11g one, replacing the table and
 * column proxy sets, the table DDL builder, the searchable sets and the TSDP policy output with
 * 12c versions. The static RDBMS_TYPE and RDBMS_SITE describe this target, and class loading links
 * the type to the 11g type as its parent. The table and column proxy sets are created on first
 * request and then reused, so getSearchableSets, ddlTSDPPolicyObjects and outside callers all
 * share the same instances. appendAll fills a DDL generator with statement builders.
 * createTSDPGenerator builds a separate generator holding only the TSDP policy builder, and
 * ddlTSDPPolicyObjects lists the table proxies when the design settings ask for TSDP in DDL.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v12c;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.exports.ddl.DDLGenerator;
import oracle.dbtools.crest.exports.ddl.DDLGeneratorSpecific;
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
import oracle.dbtools.crest.exports.ddl.oracle.v11g.SSBTableOraclev11g;
import oracle.dbtools.crest.exports.ddl.oracle.v12c.SSBTSDPPolicyOracle;
import oracle.dbtools.crest.exports.ddl.oracle.v12c.SSBTableOraclev12c;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBMaterializedViewLogOraclev9i;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.storage.ColumnProxySet;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.RDBMSType;
import oracle.dbtools.crest.model.design.storage.TableProxySet;
import oracle.dbtools.crest.model.design.storage.oracle.FunctionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PackageOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.ClusterOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.ContextOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.DataBaseOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.DirectoryOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.ExternalTableOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.FKProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.PKProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.RoleSetOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.RollbackSegmentOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.SegmentOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.SequenceOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StoredProcedureOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.SynonymOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TableSpaceOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TableViewProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TemporaryTablespaceOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TriggerOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.UndoTablespaceOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.UniqueOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.UserOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.SnapshotOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.TableProxySetOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.StorageDesignOraclev9i;
import oracle.dbtools.crest.swingui.search.SearchSet;
import oracle.dbtools.crest.swingui.wizards.reports.ReportConstants;

/**
 * Only the members below differ from the 11g storage design; everything else, including the sets
 * behind most getters used in getSearchableSets, comes from the parent classes.
 */
public class StorageDesignOraclev12c extends StorageDesignOraclev11g
{
    /**
     * The class name is held as plain text rather than a class literal, so it does not follow a
     * rename or move of this class and must be edited by hand if either happens.
     */
    public static final RDBMSType RDBMS_TYPE = new RDBMSType("ORACLE", "Oracle Database", "12c",
                                                               "oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c", 11);

    /**
     * Static fields initialise in textual order, so RDBMS_TYPE is already built and non-null when
     * it is passed to this site entry.
     */
    public static final RDBMSSite RDBMS_SITE = new RDBMSSite("Oracle Database 12c", RDBMS_TYPE, true,
                                                              "3FD120B5-9F4E-6278-D5E2-746D192C8319", 1, false);
    
    /**
     * Runs once when the class is initialised, after both fields above are set, so setParentType
     * always acts on the finished 12c type object.
     */
    static
    {
        RDBMS_TYPE.setParentType(StorageDesignOraclev11g.RDBMS_TYPE);
    }

    /**
     * All arguments go straight to the 11g constructor; no 12c state is set here because both
     * proxy sets are created later, on first use.
     */
    public StorageDesignOraclev12c(RelationalDesign physicalDesign, RDBMSSite site, Design design)
    {
        super(physicalDesign, site, design);
    }

    /**
     * Overrides the inherited answer so code asking this design for its type gets the 12c
     * descriptor and not the 11g one.
     */
    public RDBMSType getRDBMSType()
    {
        return RDBMS_TYPE;
    }

    /**
     * Null until getTableProxySet first runs, which stores a TableProxySetOraclev12c here even
     * though the field is typed with the 11g set class.
     */
    protected TableProxySetOraclev11g tableProxies;
    protected TableProxySetOraclev11g tableProxiesSubView;

    /**
     * The first call creates the 12c set with this storage design as owner and passes it the
     * design before returning it; every later call returns that same set. Its proxies are
     * therefore TableProxyOraclev12c objects, which is what the table proxy search entry and the
     * TSDP list expect.
     */
    public TableProxySet getTableProxySet()
    {
        if (tableProxies == null) {
            tableProxies = new TableProxySetOraclev12c(this);
            tableProxies.setDesign(getDesign());
        }
        return tableProxies;
    }

    /**
     * Cached column proxy set, null until getColumnProxySet creates it.
     */
    private ColumnProxySetOraclev12c columnProxy;

    /**
     * Same create-once pattern as getTableProxySet: the set is built with this storage design,
     * given the design, and then reused on every call.
     */
    public ColumnProxySet getColumnProxySet()
    {
        if (columnProxy == null) {
            columnProxy = new ColumnProxySetOraclev12c(this);
            columnProxy.setDesign(getDesign());
        }
        return columnProxy;
    }

    /**
     * Hands the generator one statement builder per object kind in the sequence below, and
     * reordering these calls changes the order the generator holds them in. Only the table builder
     * is a 12c class; the rest come from the 9i, 10g and 11g packages or the version-neutral
     * Oracle package.
     */
    protected void appendAll(DDLGenerator generator)
    {
        // Kept in a local variable because the same instance must also be passed to the snapshot
        // builder further down.
        SSBTableOraclev11g ssbtab = new SSBTableOraclev12c();
        generator.append(ssbtab);
        generator.append(new SSBUniqueOraclev10g());
        generator.append(new SSBPKOraclev10g());
        generator.append(new SSBNotNullConstraintOraclev10g());
        generator.append(new SSBCreateBitmapJoinIndexOraclev10g());
        generator.append(new SSBExternalTableOraclev10g());
        generator.append(new SSBViewOraclev10g());
        generator.append(new SSBFKOraclev10g());
        generator.append(new SSBDimensionOraclev10g());

        SSBSnapshotOraclev11g ssbsn = new SSBSnapshotOraclev11g();
        // The snapshot builder gets the table builder already appended above, not a new one, so
        // both work from a single table builder instance.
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
        generator.append(new SSBDiskGroupOraclev10g());
        
    }
   
    /**
     * Returns a fresh list of four RDBMS types on each call, this 12c type first and then 11g, 10g
     * and 9i, so a caller that modifies the list does not affect later calls.
     */
    public List getRDBMSTypesForClone()
    {
        List list = new ArrayList();
        list.add(RDBMS_TYPE);
        list.add(StorageDesignOraclev11g.RDBMS_TYPE);
        list.add(StorageDesignOraclev10g.RDBMS_TYPE);
        list.add(StorageDesignOraclev9i.RDBMS_TYPE);
        return list;
    }

    /**
     * Builds 25 SearchSet entries, one per object kind. Each entry's label comes from looking its
     * class up in ReportConstants.classToNameMap, and each entry is backed by the matching set
     * getter on this design.
     */
    public List getSearchableSets()
    {
        List sets = new ArrayList();
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(ClusterOraclev10g.class), ClusterOraclev10g.class, this,
                getClusterSet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(ContextOraclev10g.class), ContextOraclev10g.class, this,
                getContextSet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(DataBaseOraclev10g.class), DataBaseOraclev10g.class, this,
                getDataBaseSet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(DirectoryOraclev10g.class), DirectoryOraclev10g.class, this,
                getDirectorySet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(ExternalTableOraclev10g.class), ExternalTableOraclev10g.class, this,
                getExternalTableSet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(SnapshotOraclev11g.class), SnapshotOraclev11g.class, this,
                getSnapshotSet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(RoleSetOraclev10g.class), RoleSetOraclev10g.class, this,
                getRoleSet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(RollbackSegmentOraclev10g.class), RollbackSegmentOraclev10g.class,
                this, getRollbackSegmentSet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(SegmentOraclev10g.class), SegmentOraclev10g.class, this,
                getSegmentSet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(SequenceOraclev10g.class), SequenceOraclev10g.class, this,
                getSequenceSet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(StoredProcedureOraclev10g.class), StoredProcedureOraclev10g.class,
                this, getStoredProcedureSet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(FunctionOracle.class), FunctionOracle.class,
                this, getFunctionSet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(PackageOracle.class), PackageOracle.class, this, getPackageSet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(SynonymOraclev10g.class), SynonymOraclev10g.class, this,
                getSynonymSet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(TableSpaceOraclev10g.class), TableSpaceOraclev10g.class, this,
                getTableSpaceSet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(TemporaryTablespaceOraclev10g.class), TemporaryTablespaceOraclev10g.class,
                this, getTemporaryTablespaceSet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(UndoTablespaceOraclev10g.class), UndoTablespaceOraclev10g.class, this,
                getUndoTablespaceSet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(UserOraclev10g.class), UserOraclev10g.class, this,
                getUserSet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(TriggerOraclev10g.class), TriggerOraclev10g.class, this,
                getTriggerSet())); 
        // The table and column entries use the 12c proxy classes and the overriding getters above,
        // so searching covers the same proxy sets the rest of this design uses.
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(TableProxyOraclev12c.class), TableProxyOraclev12c.class, this,
                getTableProxySet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(ColumnProxyOraclev12c.class), ColumnProxyOraclev12c.class, this,
                getColumnProxySet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(TableViewProxyOraclev10g.class), TableViewProxyOraclev10g.class, this,
                getTableViewProxySet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(FKProxyOraclev10g.class), FKProxyOraclev10g.class, this,
                getFKProxySet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(PKProxyOraclev10g.class), PKProxyOraclev10g.class, this,
                getPKProxySet()));
        sets.add(new SearchSet(
                ReportConstants.classToNameMap.get(UniqueOraclev10g.class), UniqueOraclev10g.class, this,
                getUniqueSet()));

        return sets;
    }

    /**
     * Returns a generator separate from the one appendAll fills, whose only builder is the TSDP
     * policy builder constructed with this storage design.
     */
    protected DDLGenerator createTSDPGenerator()
    {
        DDLGeneratorSpecific ddlGenerator = new DDLGeneratorSpecific();
        ddlGenerator.append(new SSBTSDPPolicyOracle(this));
        return ddlGenerator;
    }
    
    /*
     * The table proxies carry the TSDP policy information, so they are collected
     * here when TSDP is to be included in the DDL.
     */
     
    public Iterator ddlTSDPPolicyObjects() {
        // A new list on every call, so the returned iterator never reflects proxies added to the
        // set after it was built.
        List list = new ArrayList();
        // When the setting is off, the empty branch leaves the list empty, so callers get an
        // iterator with no elements rather than null. Otherwise addDDLStorageObjects fills the
        // list from the 12c table proxy set.
        if (!getDesign().getSettings().isIncludeTSDPInDDL()) {
            //do not add anything
        }
        else 
            addDDLStorageObjects(list, getTableProxySet());
        return list.iterator();
    }

}
