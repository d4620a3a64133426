/*
 * Gives reports a readable name for each kind of storage object, looked up by the object's model
 * class. The table is filled once, by the static block, when the class is initialized, so every
 * reader sees the full set. A lookup by an object's getClass() finds only the exact class listed,
 * not an entry for a superclass. For that reason, version-specific classes that share a name each
 * have a line of their own.
 */
package oracle.dbtools.crest.swingui.wizards.reports;

import java.util.HashMap;
import java.util.Map;

import oracle.dbtools.crest.model.design.storage.oracle.FunctionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PackageOracle;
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
import oracle.dbtools.crest.model.design.storage.oracle.v11g.ColumnProxyOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.SnapshotOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.TableProxyOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.ColumnProxyOraclev12c;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.TableProxyOraclev12c;

/**
 * Display names of the object kinds, keyed by their model class.
 */
public class ReportConstants {

    /**
     * Each key appears once, so the map holds 29 entries; get returns null for any class not
     * listed, and callers need their own fallback for that.
     */
    public static final Map<Class, String> classToNameMap = new HashMap<Class, String>();

    static {
        // The puts can run in any order, since no key repeats; HashMap keeps no insertion order,
        // so iterating the map does not give this order back.
        classToNameMap.put(ClusterOraclev10g.class, "Cluster");
        classToNameMap.put(ContextOraclev10g.class, "Context");
        classToNameMap.put(DataBaseOraclev10g.class, "Database");
        classToNameMap.put(DirectoryOraclev10g.class, "Directory");
        classToNameMap.put(DiskGroupOraclev10g.class, "Disk Group");
        classToNameMap.put(ExternalTableOraclev10g.class, "External Table");
        classToNameMap.put(SnapshotOraclev11g.class, "Materialized View");
        classToNameMap.put(RoleOraclev10g.class, "Role");
        classToNameMap.put(RollbackSegmentOraclev10g.class, "Rollback Segment");
        classToNameMap.put(SegmentOraclev10g.class, "Segment");
        classToNameMap.put(SequenceOraclev10g.class, "Sequence");
        classToNameMap.put(StoredProcedureOraclev10g.class, "Stored Procedure");
        classToNameMap.put(StructuredTypeProxyOraclev10g.class, "Structured Type");
        // FunctionOracle and PackageOracle are imported from the storage package itself, not from
        // a version subpackage like the rest.
        classToNameMap.put(FunctionOracle.class, "Function");
        classToNameMap.put(PackageOracle.class, "Package");
        classToNameMap.put(SynonymOraclev10g.class, "Synonym");
        classToNameMap.put(TableSpaceOraclev10g.class, "Tablespace");
        classToNameMap.put(TemporaryTablespaceOraclev10g.class, "Temporary Tablespace");
        classToNameMap.put(UndoTablespaceOraclev10g.class, "Undo Tablespace");
        classToNameMap.put(UserOraclev10g.class, "User");
        classToNameMap.put(TriggerOraclev10g.class, "Trigger");
        // The 11g and 12c table proxies both read as Table, as the column proxies below both read
        // as Column; names therefore repeat, and turning this map round into name-to-class would
        // lose one of each pair.
        classToNameMap.put(TableProxyOraclev11g.class, "Table");
        classToNameMap.put(TableProxyOraclev12c.class, "Table");
        classToNameMap.put(ColumnProxyOraclev11g.class, "Column");
        classToNameMap.put(ColumnProxyOraclev12c.class, "Column");
        classToNameMap.put(TableViewProxyOraclev10g.class, "View");
        classToNameMap.put(FKProxyOraclev10g.class, "Foreign Key");
        classToNameMap.put(PKProxyOraclev10g.class, "Primary Key");
        // Like SnapshotOraclev11g as Materialized View, the name here shares no word with the
        // class: UniqueOraclev10g reads as Index.
        classToNameMap.put(UniqueOraclev10g.class, "Index");
    }
}
