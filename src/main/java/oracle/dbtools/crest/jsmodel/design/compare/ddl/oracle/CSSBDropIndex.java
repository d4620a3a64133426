/*
 * Emits the drop for a key object on the comparison's correspondent side. A primary or unique key
 * becomes ALTER TABLE or ALTER VIEW ... DROP CONSTRAINT. Any other key becomes DROP INDEX on its
 * Oracle index proxy. The fkMap supplied by the caller records each object ID already emitted, so
 * a repeated request for the same ID writes nothing. Each emitted statement also increments the
 * matching status counter: alter view, alter table or drop index.
 */
package oracle.dbtools.crest.jsmodel.design.compare.ddl.oracle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.KeyObject;
import oracle.dbtools.crest.jsmodel.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.jsmodel.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.jsmodel.design.relational.FKContainer;
import oracle.dbtools.crest.jsmodel.design.relational.TableView;
import oracle.dbtools.crest.jsmodel.design.storage.RDBMSSite;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;

public class CSSBDropIndex extends AbstractCSSBOracle
{

    /**
     * This map is keyed by object ID and shared with whoever constructed this generator. Any entry
     * already present for an ID, wherever it came from, suppresses output for that key here.
     */
    private Map                   fkMap;

    public CSSBDropIndex(Map fkMap)
    {
        this.fkMap = fkMap;
    }

    public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
        // The three-argument form is called with dropIndex false, so this path never appends DROP
        // INDEX after CASCADE.
        doAppend(oldbuffer,object,prettyPrint,false);
    }

    public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint, boolean dropIndex)
    {
        // drop an index or a key constraint
        if (object == null)
        {
            return;
        }
        // A null correspondent object makes the method a no-op. A correspondent object that is not
        // a KeyObject throws ClassCastException, so only selections accepted by canHandle belong
        // here.
        KeyObject  mdObject = (KeyObject)((CompareObjectSelection)object).getCorrespondentNode().getObject();

        if (mdObject != null)
        {
            List         list  = null;
            // The container must be an FKContainer; it supplies the design and site that the
            // storage design is resolved from.
            FKContainer  table = (FKContainer)mdObject.getContainerObject();

            if (!fkMap.containsKey(mdObject.getObjectID()) && !mdObject.isPK() && !mdObject.isUnique())
            {
            }
            if (list == null)
            {
                list = new ArrayList();
            }
            list.add(mdObject);

            for(Iterator it = list.iterator(); it.hasNext();)
            {
                KeyObject index = (KeyObject)it.next();
                // This is the deduplication check. For example, with two requests for key ID K,
                // the first finds no K, emits its statement and records K below; the second
                // request reaches this continue and writes nothing.
                if (fkMap.containsKey(index.getObjectID()))
                {
                    continue;
                }
                StringBuffer buffer = new StringBuffer();
                String advancedComment= "";

                Design                  design        = table.getDesign();   
                RDBMSSite               site          = table.getSelectedRDBMSSite();
                // The storage design is resolved per site and container, so names and the index
                // proxy come from the physical model of the container's selected RDBMS site.
                StorageDesignOracle     storageDesign =(StorageDesignOracle)design.getStorageDesign(site, table);

                if ((index.isPK() ||  index.isUnique()))
                {
                    appendStringWithSpace(buffer, "ALTER");
                    // A TableView container gets ALTER VIEW; every other container gets ALTER
                    // TABLE.
                    if (table instanceof TableView)
                    {
                        appendStringWithSpace(buffer, "VIEW");
                    }
                    else
                    {
                        appendStringWithSpace(buffer, "TABLE");
                    }

                    appendStringWithSpace(buffer, getTableName((CompareObjectSelection)object, storageDesign));
                    appendStringWithSpace(buffer, "DROP");
                    appendStringWithSpace(buffer, "CONSTRAINT");
                    appendStringWithSpace(buffer, storageDesign.getFormatedName(index));
                    
                    // The comment text is taken before CASCADE or DROP INDEX is added, so those
                    // keywords never appear in it.
                    advancedComment =buffer.toString();
                    if (table instanceof TableView)
                    {
                        getStatus().incrementAlterView();
                    }
                    else
                    {
                        getStatus().incrementAlterTable();
                        // Only tables get CASCADE, which in Oracle also drops constraints that
                        // depend on this key; views get neither CASCADE nor DROP INDEX.
                        appendStringWithSpace(buffer, "CASCADE");
                        // With dropIndex true, the statement ends in CASCADE DROP INDEX, so Oracle
                        // also drops the index that backs the key.
                        if (dropIndex)
                            appendStringWithSpace(buffer, "DROP INDEX");
                    }
                }
                else
                {
                    appendDrop(buffer);
                    appendStringWithSpace(buffer, "INDEX");
                    // The cast assumes the storage design's index proxy for this ID is an
                    // IndexProxyOracle.
                    IndexProxyOracle indx = (IndexProxyOracle)storageDesign.getIndexProxySet().getProxy(index.getObjectID());
                    appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(indx));
                    advancedComment = buffer.toString();
                    getStatus().incrementDropIndex();
                }
                appendToBuffer(oldbuffer,buffer,advancedComment);
                appendNewLine(buffer, prettyPrint, 0);                
                appendLineFinisher(buffer,prettyPrint);
                appendToBuffer(oldbuffer, buffer, advancedComment);
                if ((list.size() > 1) && (mdObject == index))
                {
                    fkMap.put(index.getObjectID(), list);
                }
                else
                {
                    // Storing the ID here is what makes the containsKey check above skip later
                    // requests for the same key.
                    fkMap.put(index.getObjectID(), index);
                }
            }
            list.remove(mdObject);
        }
    }

    public boolean canHandle(Object object)
    {
        return (((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof KeyObject);
    }
    /**
     * The name for the ALTER statement comes from the selection's table node, not from the key's
     * container. When there is no table node, the result is the empty string.
     */
    private String getTableName(CompareObjectSelection index, StorageDesignOracle storageDesign)
    {
        CompareObjectSelection table = index.getTableNode();
        if (table != null)
        {
            return getFormattedTableName(table, storageDesign);
        }
        return "";
    }
}
