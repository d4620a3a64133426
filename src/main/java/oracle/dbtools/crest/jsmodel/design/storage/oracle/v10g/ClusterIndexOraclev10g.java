/*
 * Copies a cluster index into another storage design, matching objects by name. An existing
 * same-named index is overwritten only when this source is not raw; otherwise a new one is
 * created. Owner, tablespace and segment are then resolved in the target, each time reusing a
 * same-named object or creating a raw placeholder with that name. Plain settings are copied as
 * values, and the raw flag is cleared last.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ClusterIndexOracle;

/**
 * This class is the object representation of the Oracle Cluster Index StorageObject.
 *
 */
public class ClusterIndexOraclev10g extends ClusterIndexOracle
{
    /**
     * See StorageObject.copy(StorageDesign)
     * @param targetDesign
     */
    public void copy(StorageDesign targetDesign)
    {
        ClusterIndexOraclev10g clusterIndex = null;
        StorageObject stObject = (StorageObject)
            ((StorageDesignOraclev10g) targetDesign).getClusterIndexSet().getByName(this.getName());
        // If the source is raw and the name is already taken, clusterIndex stays null and the
        // whole copy is skipped.
        if (stObject != null)
        {
            if (!this.isRawObject())
            {
                clusterIndex = (ClusterIndexOraclev10g) stObject;
            }
        }
        else
        {
            // If creation runs through ClusterIndexSetOraclev10g.createElement, the new index
            // already carries the design's default user and tablespace when the design is not
            // loading. Those defaults stay in place when the source has no user or tablespace.
            clusterIndex = (ClusterIndexOraclev10g)
                ((StorageDesignOraclev10g) targetDesign).getClusterIndexSet().createClusterIndex();
        }
        if (clusterIndex != null)
        {
            clusterIndex.setName(this.getName());
            if (this.getUser() != null)
            {
                // Lookup is by name. With source user "APP" and none in the target, a user is
                // created, renamed "APP", marked raw and assigned. The next copied object owned by
                // "APP" finds this placeholder instead of making another.
                UserOraclev10g targetUser = (UserOraclev10g)
                    ((StorageDesignOraclev10g) targetDesign).getUserSet().getByName(this.getUser().getName());
                if (targetUser == null)
                {
                    UserOraclev10g newUser = (UserOraclev10g)
                        ((StorageDesignOraclev10g) targetDesign).getUserSet().createUser();
                    newUser.setName(this.getUser().getName());
                    newUser.setRawObject(true);
                    clusterIndex.setUser(newUser);
                }
                else
                {
                    clusterIndex.setUser(targetUser);
                }
            }
            // The tablespace is resolved by name in the same way. A null source tablespace leaves
            // the target's current value untouched rather than clearing it.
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
                    clusterIndex.setTableSpace(newTableSpace);
                }
                else
                {
                    clusterIndex.setTableSpace(tableSpace);
                }
            }
            clusterIndex.setLogging(this.getLogging());
            // The segment is resolved by name in the same way; with no source segment the target
            // keeps whatever segment it already has.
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
                    clusterIndex.setSegment(newSegment);
                }
                else
                {
                    clusterIndex.setSegment(segment);
                }
            }
            clusterIndex.setCompress(this.getCompress());
            clusterIndex.setParallel(this.getParallel());
            clusterIndex.setDegree(this.getDegree());
            clusterIndex.setReverse(this.getReverse());
            clusterIndex.setComputeStatistics(this.getComputeStatistics());
            clusterIndex.setOnline(this.getOnline());
            clusterIndex.setComment(this.getComment());
            // Raw is cleared only after all fields are set, so a placeholder left earlier by
            // ClusterOraclev10g.copy becomes a fully defined index here.
            clusterIndex.setRawObject(false);
        }
    }
}
