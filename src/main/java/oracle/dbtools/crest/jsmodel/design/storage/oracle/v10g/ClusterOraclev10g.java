/*
 * Copies a cluster and the objects it refers to into another storage design, making every match by
 * name. The target cluster is reused only when this source is not raw; otherwise it is created.
 * Each source index and column is then found or created in the target's cluster index and column
 * sets and pointed at the target cluster. User, tablespace and segment are then resolved the same
 * way. Missing referenced objects become raw placeholders carrying only a name (and, for indexes
 * and columns, the cluster link), and the target cluster's own raw flag is cleared last.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.ClusterOraclev9i;

/**
 * This class is the object representation of the oracle  10g Cluster StorageObject.
 *
 * @see         oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.ClusterOraclev9i
 */
public class ClusterOraclev10g extends ClusterOraclev9i
{
    /**
     * Constructor
     * @param storageDesign
     */
    public ClusterOraclev10g(StorageDesign storageDesign)
    {
        // ClusterSetOraclev10g.createElement builds clusters through this constructor, passing the
        // set's storage design.
        super(storageDesign);
    }

    public void copy(StorageDesign targetDesign)
    {
        ClusterOraclev10g cluster = null;
        StorageObject stObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign).getClusterSet().getByName(this.getName());
        // A raw source leaves cluster null when the name already exists, so nothing is copied.
        // Otherwise the existing cluster is overwritten or a new one is made.
        if (stObject != null)
        {
            if (!this.isRawObject())
            {
                cluster = (ClusterOraclev10g) stObject;
            }
        }
        else
        {
            // If createCluster goes through ClusterSetOraclev10g.createElement, the new cluster
            // already has the design's default user and tablespace outside loading. These remain
            // when the source has none.
            cluster = (ClusterOraclev10g) ((StorageDesignOraclev10g) targetDesign).getClusterSet().createCluster();
        }
        if (cluster != null)
        {
            // The name is set before the loops below, so the cluster linked to indexes and columns
            // already carries the source name.
            cluster.setName(this.getName());
            // Only index names and the cluster link are carried over here. A placeholder index's
            // other settings stay unset unless ClusterIndexOraclev10g.copy later fills it.
            Iterator it = this.getIndexes().iterator();
            while (it.hasNext())
            {
                ClusterIndexOraclev10g index = (ClusterIndexOraclev10g) it.next();
                ClusterIndexOraclev10g targetIndex = (ClusterIndexOraclev10g)
                    ((StorageDesignOraclev10g) targetDesign).getClusterIndexSet().getByName(index.getName());
                if (targetIndex == null)
                {
                    ClusterIndexOraclev10g newIndex = (ClusterIndexOraclev10g)
                        ((StorageDesignOraclev10g) targetDesign).getClusterIndexSet().createClusterIndex();
                    newIndex.setName(index.getName());
                    newIndex.setCluster(cluster);
                    newIndex.setRawObject(true);
                    // addIndFromDesign receives the whole target index set after each index is
                    // linked, in both branches. With three source indexes it is therefore called
                    // three times, each call following the matching setCluster.
                    cluster.addIndFromDesign(((StorageDesignOraclev10g) targetDesign).getClusterIndexSet());
                }
                else
                {
                    targetIndex.setCluster(cluster);
                    cluster.addIndFromDesign(((StorageDesignOraclev10g) targetDesign).getClusterIndexSet());
                }
            }
            // Columns follow the same find-or-create pattern, reusing the iterator variable; here
            // addColumnFromDesign runs once per source column, after setCluster.
            it = this.getColumns().iterator();
            while(it.hasNext())
            {
                ClusterColumnOraclev10g column = (ClusterColumnOraclev10g) it.next();
                ClusterColumnOraclev10g targetColumn = (ClusterColumnOraclev10g)
                    ((StorageDesignOraclev10g) targetDesign).getClusterColumnSet().getByName(column.getName());
                if (targetColumn == null)
                {
                    ClusterColumnOraclev10g newColumn = (ClusterColumnOraclev10g)
                        ((StorageDesignOraclev10g) targetDesign).getClusterColumnSet().createClusterColumn();
                    newColumn.setName(column.getName());
                    newColumn.setCluster(cluster);
                    newColumn.setRawObject(true);
                    cluster.addColumnFromDesign(((StorageDesignOraclev10g) targetDesign).getClusterColumnSet());
                }
                else
                {
                    targetColumn.setCluster(cluster);
                    cluster.addColumnFromDesign(((StorageDesignOraclev10g) targetDesign).getClusterColumnSet());
                }
            }
            // The owner is matched by name. If the source user is "APP" and the target has none, a
            // raw user named "APP" is created and assigned; otherwise the existing one is shared.
            if (this.getUser() != null)
            {
                UserOraclev10g user = (UserOraclev10g)
                    ((StorageDesignOraclev10g) targetDesign).getUserSet().getByName(this.getUser().getName());
                if (user == null)
                {
                    UserOraclev10g newUser = (UserOraclev10g)
                        ((StorageDesignOraclev10g) targetDesign).getUserSet().createUser();
                    newUser.setName(this.getUser().getName());
                    newUser.setRawObject(true);
                    cluster.setUser(newUser);
                }
                else
                {
                    cluster.setUser(user);
                }
            }
            // A null source tablespace leaves the target's tablespace as it is, including any
            // default it got at creation.
            if (this.getTableSpace() != null)
            {
                TableSpaceOraclev10g tableSpace = (TableSpaceOraclev10g)
                    ((StorageDesignOraclev10g) targetDesign).getTableSpaceSet().getByName(this.getTableSpace().getName());
                if (tableSpace == null)
                {
                    TableSpaceOraclev10g newTableSpace = (TableSpaceOraclev10g)
                        ((StorageDesignOraclev10g) targetDesign).getTableSpaceSet().createTableSpace();
                    newTableSpace.setName(this.getTableSpace().getName());
                    newTableSpace.setRawObject(true);
                    cluster.setTableSpace(newTableSpace);
                }
                else
                {
                    cluster.setTableSpace(tableSpace);
                }
            }
            // Size and its measure unit are copied together as plain values.
            cluster.setSize(this.getSize());
            cluster.setMeasureUnit(this.getMeasureUnit());
            // The segment is resolved by name like the user; a null source segment keeps the
            // target's current segment.
            if (this.getSegment() != null)
            {
                SegmentOraclev10g segment = (SegmentOraclev10g)
                    ((StorageDesignOraclev10g) targetDesign).getSegmentSet().getByName(this.getSegment().getName());
                if (segment == null)
                {
                    SegmentOraclev10g newSegment = (SegmentOraclev10g)
                        ((StorageDesignOraclev10g) targetDesign).getSegmentSet().createSegment();
                    newSegment.setName(this.getSegment().getName());
                    newSegment.setRawObject(true);
                    cluster.setSegment(newSegment);
                }
                else
                {
                    cluster.setSegment(segment);
                }
            }
            cluster.setIndexed(this.getIndexed());
            cluster.setSingleTable(this.getSingleTable());
            cluster.setHashKeys(this.getHashKeys());
            cluster.setHashExpression(this.getHashExpression());
            cluster.setParallel(this.getParallel());
            cluster.setCache(this.getCache());
            cluster.setRowDependency(this.getRowDependency());
            cluster.setComment(this.getComment());
            // Cleared after every field and link is in place, so a cluster that started as a
            // placeholder is now fully defined.
            cluster.setRawObject(false);
        }
    }
}
