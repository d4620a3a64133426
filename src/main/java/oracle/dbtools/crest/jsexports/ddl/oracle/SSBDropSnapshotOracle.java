/*
 * Emits a DROP MATERIALIZED VIEW statement for an Oracle snapshot whose drop flag is set.
 * canHandle accepts every SnapshotOracle, so the flag is tested inside doAppend, and snapshots
 * without it add nothing to the output.
 */
package oracle.dbtools.crest.jsexports.ddl.oracle;

import oracle.dbtools.crest.jsexports.ddl.SQLStatementBuilder;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SnapshotOracle;

/*
 * SSBDropSnapshotOracle
 *
 * Used to generate SQL DDL to drop a Materialized View
 */
public class SSBDropSnapshotOracle extends SQLStatementBuilder {

    
    @Override
    public boolean canHandle(Object element) {
        return element instanceof SnapshotOracle;
    }
    
    @Override
    protected void doAppend(StringBuffer oldbuffer, Object element, boolean prettyPrint) {

        if (element instanceof SnapshotOracle) {
            SnapshotOracle snapshot = (SnapshotOracle) element;
            // Snapshots not marked for drop are skipped here rather than in canHandle, so they
            // pass the handler test but write nothing.
            if(snapshot.isDropEnabled()){
            	
            	StorageDesign storageDesign = getStorageDesign(element);
            	
            	StringBuffer buffer = new StringBuffer();
            	appendStringWithSpace(buffer, "DROP");
            	appendStringWithSpace(buffer, "MATERIALIZED");
            	appendStringWithSpace(buffer, "VIEW");
            	
                
                // The name is the storage design's formatted long name, so the statement reads
                // DROP MATERIALIZED VIEW followed by that name.
                appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(snapshot));

                // The statement text is handed over first. The same buffer then receives the
                // newline and line finisher and is handed over a second time.
                appendToBuffer(oldbuffer, buffer, buffer.toString());
                appendNewLine(buffer, prettyPrint, 0);
                appendLineFinisher(buffer, prettyPrint);
                appendToBuffer(oldbuffer, buffer, buffer.toString());
            }
        }

    }
    
}
