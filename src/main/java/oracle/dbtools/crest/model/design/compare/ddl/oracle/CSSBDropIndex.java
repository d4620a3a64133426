/*
 * Generates the drop for a key object in a comparison selection. Keys that are neither primary nor
 * unique get DROP INDEX. Primary and unique keys get ALTER TABLE or ALTER VIEW ... DROP
 * CONSTRAINT. The fkMap passed to the constructor is shared with the caller and records object IDs
 * already handled: an ID found there is skipped, and each emitted drop stores its ID, so a second
 * call for the same key writes nothing. Status counters separate index drops, table alterations
 * and view alterations.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.relational.FKContainer;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class CSSBDropIndex extends AbstractCSSBOracle
{
    /**
     * Keyed by object ID; a value is either the KeyObject itself or a list of key objects. The
     * caller supplies the map and this class adds to it.
     */
    private Map fkMap;

    public CSSBDropIndex(Map fkMap)
    {
        this.fkMap = fkMap;
    }
    @Override
    public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
        // The three-argument form without dropIndex never adds the DROP INDEX clause to constraint
        // drops.
        doAppend(oldbuffer, object, prettyPrint, false);
    }

    /**
     * dropIndex matters only for primary or unique keys on a non-view container, where it appends
     * DROP INDEX after CASCADE; plain indexes and views ignore it.
     */
    public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint, boolean dropIndex)
    {
        if (object == null) {
            return;
        }
        KeyObject mdObject = (KeyObject)((CompareObjectSelection)object).getCorrespondentNode().getObject();
        // A selection whose correspondent object is null writes nothing.
        if (mdObject != null) {
            List list = null;
           FKContainer table = (FKContainer)mdObject.getContainerObject();
            if (!fkMap.containsKey(mdObject.getObjectID()) &&
                !mdObject.isPK() && !mdObject.isUnique()) {
            }
            // At this point the list is always created fresh and holds only the selected key, so
            // the loop below runs once.
            if (list == null) {
                list = new ArrayList();
            }
            list.add(mdObject);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                KeyObject index = (KeyObject)it.next();
                // IDs already present in fkMap are skipped, so a key is written at most once
                // across calls that share the map.
                if (!fkMap.containsKey(index.getObjectID())) {
                    StringBuffer buffer = new StringBuffer();
                    String advancedComment = "";
                    Design design = table.getDesign();
                    RDBMSSite site = table.getSelectedRDBMSSite();
                    // The design, site and storage design come from the key's container, not from
                    // the key.
                    StorageDesignOracle storageDesign = (StorageDesignOracle)design.getStorageDesign(site, table);
                    // Keys that are neither primary nor unique are dropped as standalone indexes
                    // by their proxy's long DDL name; all others are dropped as constraints of
                    // their container.
                    if (!index.isPK() && !index.isUnique()) {
                        appendDrop(buffer);
                        appendStringWithSpace(buffer, "INDEX");
                        IndexProxyOracle indexProxy = (IndexProxyOracle)storageDesign.getIndexProxySet().getProxy(index.getObjectID());
                        appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(indexProxy));
                        advancedComment = buffer.toString();
                        appendToBuffer(oldbuffer, buffer, advancedComment);
                        appendNewLine(buffer, prettyPrint, 0);
                        appendLineFinisher(buffer, prettyPrint);
                        appendToBuffer(oldbuffer, buffer, advancedComment);
                        getStatus().incrementDropIndex();
                    } else {
                        appendStringWithSpace(buffer, "ALTER");
                        // The container type chooses the keyword: a TableView gets VIEW, anything
                        // else TABLE.
                        if (table instanceof TableView) {
                            appendStringWithSpace(buffer, "VIEW");
                        } else {
                            appendStringWithSpace(buffer, "TABLE");
                        }
                        // The name comes from the selection's table node, and is an empty string
                        // when there is none.
                        appendStringWithSpace(buffer, getTableName((CompareObjectSelection)object, storageDesign));
                        appendStringWithSpace(buffer, "DROP");
                        appendStringWithSpace(buffer, "CONSTRAINT");
                        appendStringWithSpace(buffer, storageDesign.getFormatedName(index));
                        // The comment is captured before CASCADE or DROP INDEX is added, so its
                        // text ends at the constraint name.
                        advancedComment = buffer.toString();
                        // A view counts as a view alteration and gets no CASCADE; a table counts
                        // as a table alteration and, with dropIndex, ends as ALTER TABLE T DROP
                        // CONSTRAINT K CASCADE DROP INDEX.
                        if (table instanceof TableView) {
                            getStatus().incrementAlterView();
                        } else {                        
                            getStatus().incrementAlterTable();
                            appendStringWithSpace(buffer, "CASCADE");
                            if(dropIndex) {
                                appendStringWithSpace(buffer, "DROP INDEX");
                            }
                        }
                        appendToBuffer(oldbuffer, buffer, advancedComment);        
                        appendNewLine(buffer, prettyPrint, 0);
                        appendLineFinisher(buffer, prettyPrint);
                        appendToBuffer(oldbuffer, buffer, advancedComment);
                    }
                    // With the single-element list, this stores the key itself under its ID; a
                    // list value is stored only when the list holds more than one key and the
                    // current one is the selected key.
                    if (list.size() > 1 && mdObject == index)
                    {
                        fkMap.put(index.getObjectID(), list);
                    }
                    else
                    {
                        fkMap.put(index.getObjectID(), index);
                    }
                }
            }
            // The selected key is taken out of the list once the loop is done.
            list.remove(mdObject);
        }
    }
    
    @Override
    public boolean canHandle(Object object)
    {
        // Accepts any KeyObject, whether a plain index or a primary or unique key.
        return(((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof KeyObject);
    }

    /**
     * Formats the name of the selection's table node, or returns an empty string when the
     * selection has none.
     */
    private String getTableName(CompareObjectSelection index, StorageDesignOracle storageDesign)
    {
        CompareObjectSelection table = index.getTableNode();
        if (table != null) {
            return getFormattedTableName(table, storageDesign);
        }
        return "";
    }
    
}
