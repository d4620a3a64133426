/*
 * Models an Oracle 9i storage cluster and copies it into another 9i storage design. copy finds a
 * cluster with the same name in the target design, or creates one there, and binds it to the
 * target's own indexes, columns, user, tablespace and segment by name. Any of these that the
 * target lacks is made there as a raw object holding only its name. Scalar settings are then
 * copied as plain values. copy casts the target to StorageDesignOraclev9i, so any other
 * StorageDesign fails with a ClassCastException.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterOracle;

public class ClusterOraclev9i extends ClusterOracle {

    /**
     * Hands the owning storage design to the superclass; the cluster starts with no name, indexes
     * or columns of its own.
     */
    public ClusterOraclev9i(StorageDesign sd) {
        super(sd);
    }

    /**
     * The body is empty, so asking a 9i cluster to show its property dialog has no effect.
     */
    @Override
    public void showPropertyDialog() {
    }
    
    /**
     * The target must be a StorageDesignOraclev9i, and every index and column held by this cluster
     * must be of the 9i subclass, or the casts below throw.
     */
    @Override
    public void copy(StorageDesign targetDesign) {
        StorageObject stObject;
        ClusterOraclev9i cluster = null;
        // The lookup is by name only, so a same-named cluster in the target is treated as this
        // cluster whatever its other settings are.
        stObject = (StorageObject)((StorageDesignOraclev9i)targetDesign).getClusterSet().getByName(this.getName());
        if(stObject != null) {
            // The test reads this source cluster's raw flag, not the target's. When a same-named
            // target exists and this source is raw, cluster stays null and the whole copy below is
            // skipped.
            if(isRawObject() == false) {
                cluster = (ClusterOraclev9i) stObject;
            }
        }
        else {
            // A new cluster is made only when the name lookup found nothing; it is filled in by
            // the steps below.
            cluster = (ClusterOraclev9i)((StorageDesignOraclev9i)targetDesign).getClusterSet().createCluster();
        }
        if(cluster != null) {
            // Setting the source name keeps the name-based lookup above working for later copies
            // of the same cluster.
            cluster.setName(this.getName());
           
            // Each index is matched by name in the target. A missing one becomes a raw placeholder
            // holding only its name and the link to this cluster.
            Iterator it = getIndexes().iterator();
            while(it.hasNext()) {
                ClusterIndexOraclev9i index = (ClusterIndexOraclev9i)it.next();
                ClusterIndexOraclev9i targetIndex = (ClusterIndexOraclev9i)((StorageDesignOraclev9i)targetDesign).getClusterIndexSet().getByName(index.getName());
                if(targetIndex == null) {
                    ClusterIndexOraclev9i newIndex = (ClusterIndexOraclev9i)((StorageDesignOraclev9i)targetDesign).getClusterIndexSet().createClusterIndex();
                    newIndex.setName(index.getName());
                    newIndex.setCluster(cluster);
                    // The index is added to the target set on both branches, whether it was just
                    // created or already existed.
                    newIndex.setRawObject(true);
                    ((StorageDesignOraclev9i)targetDesign).getClusterIndexSet().add(newIndex);
                    // Runs once per index, each time passing the whole target index set to the
                    // cluster.
                    cluster.addIndFromDesign( ((StorageDesignOraclev9i)targetDesign).getClusterIndexSet());
                }
                else {
                    // An existing target index is re-pointed at this cluster even if it was linked
                    // to another cluster before.
                    targetIndex.setCluster(cluster);
                    ((StorageDesignOraclev9i)targetDesign).getClusterIndexSet().add(targetIndex);
                    cluster.addIndFromDesign( ((StorageDesignOraclev9i)targetDesign).getClusterIndexSet());
                }
            }
            
            // Columns follow the same pattern as indexes: match by name, otherwise a raw
            // placeholder linked to this cluster.
            it = getColumns().iterator();
            while(it.hasNext()) {
                ClusterColumnOraclev9i column = (ClusterColumnOraclev9i)it.next(); 
                ClusterColumnOraclev9i targetColumn = (ClusterColumnOraclev9i)((StorageDesignOraclev9i)targetDesign).getClusterColumnSet().getByName(column.getName());
                if(targetColumn == null) {
                    ClusterColumnOraclev9i newColumn = (ClusterColumnOraclev9i)((StorageDesignOraclev9i)targetDesign).getClusterColumnSet().createClusterColumn();
                    newColumn.setName(column.getName());
                    newColumn.setCluster(cluster);
                    newColumn.setRawObject(true);
                    ((StorageDesignOraclev9i)targetDesign).getClusterColumnSet().add(newColumn);
                    cluster.addColumnFromDesign(((StorageDesignOraclev9i)targetDesign).getClusterColumnSet());
                }
                else {
                    // As with indexes, an existing target column is moved onto this cluster
                    // regardless of its previous owner.
                    targetColumn.setCluster(cluster);
                    ((StorageDesignOraclev9i)targetDesign).getClusterColumnSet().add(targetColumn);
                    cluster.addColumnFromDesign(((StorageDesignOraclev9i)targetDesign).getClusterColumnSet());
                }
            }
            // User, tablespace and segment are resolved by name as in the other copies, and
            // missing ones become raw placeholders.
            if(this.getUser() != null) {
                UserOraclev9i user =(UserOraclev9i)((StorageDesignOraclev9i)targetDesign).getUserSet().getByName(this.getUser().getName());
                if(user == null) {
                    UserOraclev9i newUser = (UserOraclev9i)((StorageDesignOraclev9i)targetDesign).getUserSet().createUser();
                    newUser.setName(this.getUser().getName());
                    newUser.setRawObject(true);
                    cluster.setUser(newUser);
                }
                else {
                    cluster.setUser(user); 
                }
            }
            if(this.getTableSpace() != null) {
                TableSpaceOraclev9i tableSpace = (TableSpaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().getByName(this.getTableSpace().getName());
                if(tableSpace == null) {
                    TableSpaceOraclev9i newTableSpace = (TableSpaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().createTableSpace();
                    newTableSpace.setName(this.getTableSpace().getName());
                    newTableSpace.setRawObject(true);
                    cluster.setTableSpace(newTableSpace);
                } 
                else {
                    cluster.setTableSpace(tableSpace); 
                }
            }
            // Size and measure unit are plain values and are copied without any lookup.
            cluster.setSize(this.getSize());
            cluster.setMeasureUnit(this.getMeasureUnit());
            if(this.getSegment() != null) {
                SegmentOraclev9i segment = (SegmentOraclev9i)((StorageDesignOraclev9i)targetDesign).getSegmentSet().getByName(getSegment().getName());
                if(segment == null) {
                    SegmentOraclev9i newSegment = (SegmentOraclev9i)((StorageDesignOraclev9i)targetDesign).getSegmentSet().createSegment();
                    newSegment.setName(this.getSegment().getName());
                    newSegment.setRawObject(true);
                    cluster.setSegment(newSegment);
                }
                else {
                    cluster.setSegment(segment); 
                }
            }
            // These settings overwrite whatever a reused target cluster held before, including
            // null values such as an empty comment.
            cluster.setIndexed(this.getIndexed());
            cluster.setSingleTable(this.getSingleTable());
            cluster.setHashKeys(this.getHashKeys());
            cluster.setHashExpression(this.getHashExpression());
            cluster.setParallel(this.getParallel());
            cluster.setCache(this.getCache());
            cluster.setRowDependency(this.getRowDependency());
            cluster.setComment(this.getComment());
            // The raw flag is cleared only after every part has been copied.
            cluster.setRawObject(false);
        }
    }

}
