/*
 * Copies a cluster index into another v9i storage design, found by name or newly created. An
 * existing index is reused only when this source is not raw. The user, tablespace and segment are
 * each resolved by name in the target. When no match exists, a raw placeholder that carries only
 * the name is created. The remaining index options are then copied, and the result is marked as
 * not raw.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ClusterIndexOracle;

public class ClusterIndexOraclev9i extends ClusterIndexOracle {


    @Override
    public void showPropertyDialog() {
    }
    
    @Override
    public void copy(StorageDesign targetDesign) {
        StorageObject stObject;
        ClusterIndexOraclev9i clusterIndex = null;
        // Looked up by name, so copying twice updates the same target index rather than adding a
        // second one.
        stObject = (StorageObject)((StorageDesignOraclev9i)targetDesign).getClusterIndexSet().getByName(this.getName());
        if(stObject != null) {
            // Tests this source's raw flag. When it is raw, clusterIndex stays null and nothing
            // below runs.
            if(isRawObject() == false) {
                clusterIndex = (ClusterIndexOraclev9i) stObject;
            }
        }
        else {
            clusterIndex = (ClusterIndexOraclev9i)((StorageDesignOraclev9i)targetDesign).getClusterIndexSet().createClusterIndex();
        }
        if(clusterIndex != null) {
            clusterIndex.setName(this.getName());
            if(this.getUser() != null) {
                // A null user on the source leaves the target's user as it is, and the same holds
                // for tablespace and segment below.
                UserOraclev9i targetUser =(UserOraclev9i)((StorageDesignOraclev9i)targetDesign).getUserSet().getByName(getUser().getName());
                if(targetUser == null) {
                    UserOraclev9i newIDXUser = (UserOraclev9i)((StorageDesignOraclev9i)targetDesign).getUserSet().createUser();
                    newIDXUser.setName(this.getUser().getName());
                    newIDXUser.setRawObject(true);
                    clusterIndex.setUser(newIDXUser);
                }
                else {
                    clusterIndex.setUser(targetUser);
                }
            }
            if(this.getTableSpace() != null) {
                // The tablespace is resolved by name, as the user is, so the target only ever
                // points at tablespaces from its own design.
                TableSpaceOraclev9i tableSpace = (TableSpaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().getByName(getTableSpace().getName());
                if(tableSpace == null) {
                    TableSpaceOraclev9i newTableSpace = (TableSpaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().createTableSpace();
                    newTableSpace.setName(this.getTableSpace().getName());
                    // The placeholder tablespace is flagged raw because only its name is known
                    // here.
                    newTableSpace.setRawObject(true);
                    clusterIndex.setTableSpace(newTableSpace);
                }
                else {
                    clusterIndex.setTableSpace(tableSpace);
                }
            }
            clusterIndex.setLogging(this.getLogging());
            if(this.getSegment() != null) {
                // Segments follow the same rule: reuse a same-named segment in the target, or else
                // create a raw one with that name.
                SegmentOraclev9i segment = (SegmentOraclev9i)((StorageDesignOraclev9i)targetDesign).getSegmentSet().getByName(getSegment().getName());
                if(segment == null) {
                    SegmentOraclev9i newSegment = (SegmentOraclev9i)((StorageDesignOraclev9i)targetDesign).getSegmentSet().createSegment();
                    newSegment.setName(this.getSegment().getName());
                    newSegment.setRawObject(true);
                    clusterIndex.setSegment(newSegment);
                }
                else {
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
            // Cleared only after all fields are copied, which marks the index as a complete copy.
            clusterIndex.setRawObject(false);
        }        
    }


}
