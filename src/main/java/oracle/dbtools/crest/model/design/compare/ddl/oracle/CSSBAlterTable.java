/*
 * Resolves the table's storage design and proxy, then, only for a modified selection, walks the
 * comparator twice: the general property list yields COMMENT ON and spatial registration text, and
 * the storage property list fills propList and two flags. The inherited storageDesign field is set
 * before any output, since the later append helpers and the table name lookup receive it.
 * alterProp leads to one ALTER TABLE wrapped in the before and after scripts, and createProp leads
 * only to a note. A selection with only child changes writes nothing, and an unmodified one writes
 * a localized message.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.PropertyNames;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.PropertiesComparator;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.relational.SpatialColumnDefObject;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.StorageDesignOraclev9i;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.TableProxyOraclev9i;
import oracle.dbtools.crest.util.options.Settings;

/**
 * Writes ALTER TABLE script for one compared table: RDBMS comments, spatial registration, and
 * in-place physical attributes. Tablespace and extent-level changes produce only a SQL comment
 * line, not DDL.
 */
public class CSSBAlterTable extends AbstractCSSBOraclev9i {

    @Override
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
        CompareObjectSelection sourceObj = (CompareObjectSelection) object;
        Table table = (Table) sourceObj.getObject();
        Design design = table.getDesign();
        // The selected RDBMS site picks which storage design is used. The cast below assumes it is
        // the v9i kind, and any other type throws ClassCastException.
        RDBMSSite site = table.getSelectedRDBMSSite();
        // The storage design is chosen by the table's selected RDBMS site, and the proxy is looked
        // up by object ID within it.
        storageDesign = (StorageDesignOraclev9i) design.getStorageDesign(site, table);
        // The proxy is looked up by object ID, so it must exist in this storage design's proxy set
        // for the calls on it below to work.
        TableProxyOraclev9i tableProxy =  (TableProxyOraclev9i)storageDesign.getTableProxySet().getProxy(table.getObjectID());
        if (sourceObj.isModified()) {
            // This first pass writes comments and spatial registrations, independent of the
            // storage pass below.
            Iterator it = sourceObj.getPropertiesComparator().getPropertiesList().iterator();

            while (it.hasNext()) {
                EngPropertyHolder ph = (EngPropertyHolder) it.next();

                if (ph.isSelected()) {
                    // Names here are matched with equals, so case matters, while the storage pass
                    // below uses equalsIgnoreCase. The comment setting is read through the
                    // design's own design, not through the settings variable used later.
                    if (ph.getName().equals(PropertiesComparator.COMMENT_IN_RDBMS) &&
                        table.getDesign().getDesign().getSettings().isGenerateCommentsInRDBMS()) {
                        appendCommentOn(oldbuffer, tableProxy, prettyPrint);
                    } else if (ph.getName().equals(PropertiesComparator.SPATIAL_TABLE)) {
                        // Boolean.parseBoolean is true only for "true" in any case. Each
                        // definition with a spatial column or marked as a function is registered.
                        if (Boolean.parseBoolean(ph.getLeftValue())) {
                            final Iterator it2 = table.getSpatialDefinitions().iterator();
                            while (it2.hasNext()) {
                                SpatialColumnDefObject spObjects = (SpatialColumnDefObject) it2.next();
                                // A definition with neither a spatial column nor a function flag
                                // is skipped and writes nothing.
                                if (spObjects.getSpatialColumn() != null || spObjects.isFunction()) {
                                    appendRegisterSpatialTable(oldbuffer, table, spObjects, prettyPrint);
                                }
                            }
                        }

                    }
                }
            }
            // propList holds the in-place keywords that appendSegment writes, in the order the
            // storage list yields them. It starts empty, so only collected keywords are written.
            List propList = new ArrayList(); 
            boolean alterProp=false;
            // createProp never produces DDL. It only turns on the note written after the ALTER.
            boolean createProp=false;

            // These settings come from the source object's design, and they gate every keyword in
            // the storage pass.
            Settings settings = sourceObj.getObject().getDesign().getSettings();
            // This pass reads the storage properties list, not the general one.
            it = sourceObj.getPropertiesComparator().getStoragePropertiesList().iterator();
            while (it.hasNext()) {
               EngPropertyHolder ph = (EngPropertyHolder) it.next();
               if (ph.isSelected()) {
                  String propName = ph.getName();
                  if (settings.isIncludeStorageInDDL()) {
                     if (propName.equalsIgnoreCase(PropertyNames.PCT_FREE) && settings.isIncludePctFreeInDDL()) {
                        propList.add("PCTFREE");
                        alterProp=true;
                     } else if (propName.equalsIgnoreCase(PropertyNames.PCT_USED) && settings.isIncludePctUsedInDDL()) {
                        propList.add("PCTUSED");
                        alterProp=true;
                     } else if (propName.equalsIgnoreCase(PropertyNames.INIT_TRANS) && settings.isIncludeInitransInDDL()) {
                        propList.add("INITRANS");
                        alterProp=true;
                     } else if (propName.equalsIgnoreCase(PropertyNames.MAX_TRANS) && settings.isIncludeInitransInDDL()) {
                        propList.add("MAXTRANS");
                        alterProp=true;
                     }  else if (propName.equalsIgnoreCase(PropertyNames.SC_BUFFER_POOL) && settings.isIncludeBufferPoolInDDL()) {
                         propList.add("BUFFER_POOL");
                         alterProp=true;
                     } else if
                            (
                            (propName.equalsIgnoreCase(PropertyNames.SC_INITIAL_EXTENT) && settings.isIncludeInitialExtentInDDL()) ||
                            (propName.equalsIgnoreCase(PropertyNames.SC_NEXT_EXTENT)  && settings.isIncludeNextExtentInDDL()) ||
                            (propName.equalsIgnoreCase(PropertyNames.SC_MIN_EXTENTS) && settings.isIncludeMinExtentsInDDL())||
                            (propName.equalsIgnoreCase(PropertyNames.SC_MAX_EXTENTS) && settings.isIncludeMaxExtentsInDDL()) ||
                                    (propName.equalsIgnoreCase(PropertyNames.SC_PCT_INCREASE) && settings.isIncludePctIncreaseInDDL())||
                            (propName.equalsIgnoreCase(PropertyNames.SC_FREE_LISTS) && settings.isIncludeFreeListsInDDL())||
                            (propName.equalsIgnoreCase(PropertyNames.SC_FREE_LISTS_GRPS) && settings.isIncludeFreeListGroupsInDDL())
                                    ) {
                        // These properties are not changed by this ALTER; they only lead to the
                        // note written below.
                        createProp=true;
                     }   
                      
                  }
                  // The tablespace check sits outside the include-storage check, so it applies
                  // even when storage is excluded.
                  if (propName.equalsIgnoreCase(PropertyNames.TABLESPACE) && settings.isIncludeTablespaceInDDL()) {
                     createProp=true;
                  }
               }
            }
            // For example, selected PCT_FREE and TABLESPACE with both settings on give propList
            // [PCTFREE], alterProp true and createProp true. The ALTER is written first, then the
            // note. If only TABLESPACE is selected, only the note appears.
            if(alterProp) {
                appendNewLine(oldbuffer, prettyPrint, 0);
                // The before and after scripts wrap only the ALTER statement.
                appendBeforeAlterScript(oldbuffer, prettyPrint, (ContainerObject)tableProxy.getObject());

                appendStringWithSpace(oldbuffer, "ALTER");
                appendStringWithSpace(oldbuffer, "TABLE");
                // The name comes from the comparison selection and the storage design, not from
                // table.getName() as in the note below.
                appendStringWithSpace(oldbuffer, getFormattedTableName(sourceObj, storageDesign));

                // Tablespace and logging are passed from the proxy, but the non-null propList
                // limits which attributes reach the statement.
                appendSegment(oldbuffer, tableProxy.getSegment(), prettyPrint, tableProxy.getTableSpace(),
                        tableProxy.getLogging(), propList);

                appendNewLine(oldbuffer, prettyPrint, 0);
                appendLineFinisher(oldbuffer, prettyPrint);

                appendAfterAlterScript(oldbuffer, prettyPrint, (ContainerObject)tableProxy.getObject());
                // The counter grows once per ALTER statement. The note and the comment or spatial
                // output do not count.
                this.getStatus().incrementAlterTable();
            }
            if(createProp) {

                // The note is a SQL line comment built from the raw table name, followed by two
                // new lines so that a blank line separates it from what follows.
                appendStringWithSpace(oldbuffer, "-- Table "+ table.getName()+" some storage properties are not modified");
                appendNewLine(oldbuffer, prettyPrint, 0);
                appendNewLine(oldbuffer, prettyPrint, 0);                
            } 
                    
        } else if (sourceObj.hasChildsWithChangeStatus()) {
            
        } else {
            // An unchanged table gets the not-modified message followed by a blank line.
            appendStringWithSpace(oldbuffer, MessageFormat.format(Messages
                                                                  .getString("CSSBAlterTable.TableNotModified"), //$NON-NLS-1$
                                                                  table.getName()));
            appendNewLine(oldbuffer, prettyPrint,  0);
            appendNewLine(oldbuffer, prettyPrint,  0);
        }
    }

    @Override
    public boolean canHandle(Object object) {
        // The argument must be a CompareObjectSelection, or the cast throws. A null inner object
        // gives false, because instanceof is false for null.
        if (((CompareObjectSelection)object).getObject() instanceof Table) {
            return true;
        }
        return false;
    }

}
