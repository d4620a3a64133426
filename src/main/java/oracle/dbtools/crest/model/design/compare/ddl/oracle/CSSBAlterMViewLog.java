/*
 * Generates ALTER MATERIALIZED VIEW LOG statements for a compared materialized view log, reading
 * the source log, its counterpart and the selected property differences from a comparison
 * selection. doAppend first scans the selected properties to decide which of two statements are
 * needed. One is an in-place ALTER for PCTFREE, INITRANS, logging and newly logged items; the
 * other is an ALTER ... MOVE for tablespace and storage-clause changes. Newly logged items are
 * assembled by getAddedLogItems, which calls getAddedLogColumns for extra filter columns. Each
 * statement emitted increments the alter-table count on the shared status.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.design.PropertyNames;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.PropertiesComparator;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBAlterTableOraclev10g;
import oracle.dbtools.crest.model.design.compare.storage.oracle.MViewLogComparator;
import oracle.dbtools.crest.model.design.compare.storage.oracle.TableComparatorOracle;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.TableProxy;
import oracle.dbtools.crest.model.design.storage.oracle.MaterializedViewLogOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.util.options.Settings;

/**
 * Chosen for a comparison entry through canHandle; relies on the inherited storageDesign field,
 * which doAppend sets before any formatting call that reads it.
 */
public class CSSBAlterMViewLog extends AbstractCSSBOraclev9i {

    /**
     * Appends zero, one or two statements to oldbuffer, and only when the selection is marked
     * modified; prettyPrint controls the line breaks and indentation the append helpers produce.
     */
    @Override
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
        CompareObjectSelection sourceObj = (CompareObjectSelection) object;
        MaterializedViewLogOracle smvlog = (MaterializedViewLogOracle)sourceObj.getObject();
        MaterializedViewLogOracle tmvlog = (MaterializedViewLogOracle)sourceObj.getCorrespondentNode().getObject();
        TableProxy tp = smvlog.getTableProxy();
        if (tmvlog != null) {
            tp = tmvlog.getTableProxy();
        }
        MViewLogComparator comp = (MViewLogComparator)sourceObj.getPropertiesComparator();
        // Set before any statement is built because the getFormatedLongNameDDL calls and the
        // storage writers below read this field.
        storageDesign = smvlog.getStorageDesignOracle();
        if (sourceObj.isModified()) {
            List propList = new ArrayList();
            boolean alterProp = false;
            boolean moveProp = false;
            boolean createProp = false;
            boolean moveStorageProp = false;

            Settings settings = smvlog.getDesign().getSettings();

            // The first pass only decides whether a MOVE is needed. A selected storage-clause
            // property counts only when storage DDL and that property's own include option are
            // both on, and a selected tablespace counts when tablespaces are included.
            Iterator it = sourceObj.getPropertiesComparator().getPropertiesList().iterator();
            while (it.hasNext()) {
                EngPropertyHolder ph = (EngPropertyHolder)it.next();
                if (ph.isSelected()) {
                    String propName = ph.getName();
                    if (settings.isIncludeStorageInDDL() &&
                        ((propName.equalsIgnoreCase(PropertyNames.SC_INITIAL_EXTENT) && settings.isIncludeInitialExtentInDDL()) ||
                            (propName.equalsIgnoreCase(PropertyNames.SC_NEXT_EXTENT) && settings.isIncludeNextExtentInDDL()) ||
                            (propName.equalsIgnoreCase(PropertyNames.SC_MIN_EXTENTS) && settings.isIncludeMinExtentsInDDL()) ||

                            (propName.equalsIgnoreCase(PropertyNames.SC_PCT_INCREASE) && settings.isIncludePctIncreaseInDDL()) ||

                            (propName.equalsIgnoreCase(PropertyNames.SC_FREE_LISTS) && settings.isIncludeFreeListsInDDL()) ||

                            (propName.equalsIgnoreCase(PropertyNames.SC_FREE_LISTS_GRPS) && settings.isIncludeFreeListGroupsInDDL()) ||

                            (propName.equalsIgnoreCase(PropertyNames.SC_BUFFER_POOL) && settings.isIncludeBufferPoolInDDL())
                            )) {
                        moveStorageProp = true;
                    }
                    if (propName.equalsIgnoreCase(PropertyNames.TABLESPACE) && settings.isIncludeTablespaceInDDL()) {
                        moveProp = true;
                    }
                }
            }
            // The second pass collects the physical attributes that can be altered in place,
            // recording their keywords in propList and marking that an in-place ALTER is needed.
            it = sourceObj.getPropertiesComparator().getPropertiesList().iterator();
            while (it.hasNext()) {
                EngPropertyHolder ph = (EngPropertyHolder)it.next();
                if (ph.isSelected()) {
                    String propName = ph.getName();
                    if (settings.isIncludeStorageInDDL()) {
                        if (propName.equalsIgnoreCase(PropertyNames.PCT_FREE) && settings.isIncludePctFreeInDDL()) {
                            propList.add("PCTFREE");
                            alterProp = true;
                        } else if (propName.equalsIgnoreCase(PropertyNames.PCT_USED) && settings.isIncludePctUsedInDDL()) {
                            // PCTUSED is not altered for materialized view logs
                        } else if (propName.equalsIgnoreCase(PropertyNames.INIT_TRANS) && settings.isIncludeInitransInDDL()) {
                            propList.add("INITRANS");
                            alterProp = true;
                        }
                    }
                }
            }

            // Logging is added only when its holder actually differs, is selected and is not
            // filtered, and only when physical properties take part in the comparison.
            if ((settings.isIncludePhysicalPropertiesInCompare() )) {
                if(settings.isIncludeLoggingInDDL()) {
                    PropertiesComparator pc = sourceObj.getPropertiesComparator();
                    PropertyHolder ph = (PropertyHolder) pc.getPropertyHolderByName( TableComparatorOracle.LOGGING);
                    if(ph != null &&  ph.isModified() && ph.isSelected() && !ph.isFiltered() ) {
                        alterProp = true;
                        propList.add("LOGGING");
                    }
                }
            }
            // A non-empty item list alone is enough to produce the in-place ALTER, even when no
            // physical property changed; for example ROWID logged on the source yields ALTER
            // MATERIALIZED VIEW LOG FORCE ON name ... ADD ROWID.
            String audit = getAddedLogItems(smvlog, tmvlog, comp);
            if (alterProp || !audit.isEmpty()) {
                appendNewLine(oldbuffer, prettyPrint, 0);
                appendStringWithSpace(oldbuffer, "ALTER");
                appendStringWithSpace(oldbuffer, "MATERIALIZED VIEW LOG");
                // FORCE is written only when items are being added.
                if (!audit.isEmpty()) {
                    appendStringWithSpace(oldbuffer, "FORCE");
                }

                appendStringWithSpace(oldbuffer, "ON");
                appendStringWithSpace(oldbuffer, storageDesign.getFormatedLongNameDDL(smvlog));

                // propList is never null at this point, so the logging clause is written only when
                // the LOGGING name was collected above.
                if (storageDesign.getDesign().getSettings().isIncludeLoggingInDDL() && (propList == null ||
                    propList.
                    contains("LOGGING"))) {
                    String logging = smvlog.getLogging();
                    if (!"".equals(logging)) {
                        appendNewLine(oldbuffer, prettyPrint, 2);

                        // Only the value NO maps to NOLOGGING; any other non-empty value produces
                        // LOGGING.
                        if (logging.equalsIgnoreCase("NO")) {
                            appendStringWithSpace(oldbuffer, "NOLOGGING");
                        } else {
                            appendStringWithSpace(oldbuffer, "LOGGING");
                        }
                    }
                }
                // propList carries the keywords collected above to appendPhysProperties, with null
                // passed as the fourth argument.
                appendPhysProperties(oldbuffer, smvlog.getPercentFree(), smvlog.getPercentUsed(), smvlog.getInitrans(),
                                     null, prettyPrint, propList, smvlog.getDesign().getSettings());
                if (!audit.isEmpty()) {
                    appendNewLine(oldbuffer, prettyPrint, 1);
                    appendStringWithSpace(oldbuffer, "ADD");
                    appendStringWithSpace(oldbuffer, audit);
                }
                // The in-place statement is finished and counted before the MOVE is considered, so
                // when both are needed they appear in this order.
                appendNewLine(oldbuffer, prettyPrint, 0);
                appendLineFinisher(oldbuffer, prettyPrint);
                this.getStatus().incrementAlterTable();
            }
            // The MOVE is a separate statement and names the target log, while the tablespace and
            // storage values written come from the source log.
            if (moveProp || moveStorageProp) {
                appendNewLine(oldbuffer, prettyPrint, 0);

                appendStringWithSpace(oldbuffer, "ALTER");
                appendStringWithSpace(oldbuffer, "MATERIALIZED VIEW LOG");
                appendStringWithSpace(oldbuffer, "ON");
                appendStringWithSpace(oldbuffer, storageDesign.getFormatedLongNameDDL(tmvlog));
                appendNewLine(oldbuffer, prettyPrint, 1);
                appendStringWithSpace(oldbuffer, "MOVE");

                if (moveProp) {
                    appendNewLine(oldbuffer, prettyPrint, 1);
                    appendStringWithSpace(oldbuffer, "TABLESPACE");
                    appendStringWithSpace(oldbuffer, storageDesign.getFormatedLongNameDDL(smvlog.getTablespace()));
                }
                // When the source log has a segment, the table generator's storage writer is used
                // with it; otherwise addStorage below reads the values from the log itself and,
                // given a null list, writes every storage item enabled in the settings, not only
                // the changed ones.
                if (moveStorageProp) {
                    if (smvlog.getSegment() != null) {
                        CSSBAlterTableOraclev10g.addStorage(oldbuffer, smvlog.getSegment(), prettyPrint,
                                                                      smvlog.getTablespace(), smvlog.getLogging(), null ,  this.storageDesign);
                    } else
                        addStorage(oldbuffer, smvlog, prettyPrint, smvlog.getTablespace(), smvlog.getLogging(), null ,this.storageDesign);
                }
                appendNewLine(oldbuffer, prettyPrint, 0);
                appendLineFinisher(oldbuffer, prettyPrint);
                this.getStatus().incrementAlterTable();
            }
        } else if (sourceObj.hasChildsWithChangeStatus()) {
        }
    }
    

    /**
     * Writes a STORAGE ( ... ) clause for the log when storage DDL is enabled, and nothing
     * otherwise. A null propList disables filtering; a non-null list keeps only items whose
     * keyword it contains, such as INITIAL, NEXT or FREELISTGROUPS. The tableSpace and logging
     * parameters are not read here.
     */
    public static void addStorage(StringBuffer buffer, MaterializedViewLogOracle mvlog, boolean prettyPrint,
                                  TableSpaceOracle tableSpace, String logging, List propList  , StorageDesignOracle storageDesign) {
        Settings s = storageDesign.getDesign().getSettings();
        if (s.isIncludeStorageInDDL()) {
            {
                appendNewLine(buffer, prettyPrint, 1);
                appendStringWithSpace(buffer, "STORAGE");
                appendStringWithSpace(buffer, '(');
                appendNewLine(buffer, prettyPrint, 2);
                boolean props = false;

                // INITIAL and NEXT are also skipped when their value is an empty string; the items
                // after them are gated by the settings and propList only, so their values are
                // written as returned.
                if (!mvlog.getInitialExtent().isEmpty() && s.isIncludeInitialExtentInDDL() &&
                    (propList == null || propList.contains("INITIAL"))) {
                    appendStringWithSpace(buffer, "INITIAL");
                    appendStringWithSpace(buffer, mvlog.getInitialExtent());
                    appendNewLine(buffer, prettyPrint, 2);
                    props = true;
                }
                if (!mvlog.getNextExtent().isEmpty() && s.isIncludeNextExtentInDDL() &&
                    (propList == null || propList.contains("NEXT"))) {
                    appendStringWithSpace(buffer, "NEXT");
                    appendStringWithSpace(buffer, mvlog.getNextExtent());
                    appendNewLine(buffer, prettyPrint, 2);
                    props = true;
                }
                if (s.isIncludePctIncreaseInDDL() && (propList == null ||
                    propList.contains("PCTINCREASE"))) {
                    appendStringWithSpace(buffer, "PCTINCREASE");
                    appendStringWithSpace(buffer, mvlog.getPercentIncrease());
                    appendNewLine(buffer, prettyPrint, 2);
                    props = true;
                }
                if (s.isIncludeMinExtentsInDDL() && (propList == null ||
                    propList.contains("MINEXTENTS"))) {
                    appendStringWithSpace(buffer, "MINEXTENTS");
                    appendStringWithSpace(buffer, mvlog.getMinExtent());
                    appendNewLine(buffer, prettyPrint, 2);
                    props = true;
                }
                if (s.isIncludeFreeListsInDDL() && (propList == null ||
                    propList.contains("FREELISTS"))) {
                    appendStringWithSpace(buffer, "FREELISTS");
                    appendStringWithSpace(buffer, mvlog.getFreelists());
                    appendNewLine(buffer, prettyPrint, 2);
                    props = true;
                }
                // The filter key is FREELISTGROUPS while the keyword written is the two words
                // FREELIST GROUPS.
                if (s.isIncludeFreeListGroupsInDDL() && (propList == null ||
                    propList.contains("FREELISTGROUPS"))) {
                    appendStringWithSpace(buffer, "FREELIST");
                    appendStringWithSpace(buffer, "GROUPS");
                    appendStringWithSpace(buffer, mvlog.getFreelistGroups());
                    appendNewLine(buffer, prettyPrint, 2);
                    props = true;
                }
                if (storageDesign.getDesign().getSettings().isIncludeBufferPoolInDDL() && (propList == null ||
                    propList.contains("BUFFER_POOL"))) {
                    appendStringWithSpace(buffer, "BUFFER_POOL");
                    appendStringWithSpace(buffer, mvlog.getBufferPool());
                    // Buffer pool, the last item, breaks the line at indent level 1 rather than 2,
                    // placing the closing parenthesis at the STORAGE level when this item is
                    // written.
                    appendNewLine(buffer, prettyPrint, 1);
                }

                appendStringWithSpace(buffer, ')');
            }
        } else {
            /*
         * add nothing
         */
        }
    }

    /**
     * Claims the selection only when its object is a MaterializedViewLogOracle; because of the
     * cast, an argument that is not a CompareObjectSelection throws ClassCastException instead of
     * returning false.
     */
    @Override
    public boolean canHandle(Object object) {
        if (((CompareObjectSelection)object).getObject() instanceof MaterializedViewLogOracle) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns the filter columns logged on the source but not on the target, formatted and joined
     * with ", ", or an empty string when the COLUMNS property is absent or unselected. Columns are
     * reported only when the source has more names than the target and removeAll drops at least
     * one name: source [A, B, C] against target [A] gives "B, C", while source [A, B] against
     * target [C] gives an empty string because nothing is removed.
     */
    public static String getAddedLogColumns(MaterializedViewLogOracle smvl, MaterializedViewLogOracle tmvl, Map<String ,EngPropertyHolder> map) {
        String res= "";
        EngPropertyHolder ph = map.get(MViewLogComparator.COLUMNS);
        if (ph != null && ph.isSelected()) {
            List<String> slist = smvl.getSortedColumnNamesList();
            List<String> tlist = tmvl.getSortedColumnNamesList();
            if (slist.size() > tlist.size() && slist.removeAll(tlist)) {
                for (String s:slist) {
                    if (res.isEmpty()) {
                        res= smvl.getStorageDesign().getFormatedSimpleName(s);
                    } else {
                        res+=", "+ smvl.getStorageDesign().getFormatedSimpleName(s);
                    }
                }
            }
        }
        return res;
    }
    
    /**
     * Builds the text that follows ADD from the left (source) values of the comparator's
     * properties: each of ROWID, PRIMARY KEY, SEQUENCE and OBJECT ID whose left value is YES, in
     * that order and joined by a bare comma, then any added columns in parentheses after a space.
     * The test is on the left value alone, not on whether it differs from the target.
     */
    public static String getAddedLogItems(MaterializedViewLogOracle smvl, MaterializedViewLogOracle tmvl, MViewLogComparator comp) {
        String res= "";
        Map<String, EngPropertyHolder> map = comp.getPropertiesMap();
        EngPropertyHolder ph = map.get(MViewLogComparator.RowIDLogged);
        if (ph != null && "YES".equalsIgnoreCase(ph.getLeftValue())) {
            if (res.isEmpty()) {
                res = "ROWID";
            } else {
                res += "," + "ROWID";
            }
        }
        ph = map.get(MViewLogComparator.PKLogged);
        if (ph != null && "YES".equalsIgnoreCase(ph.getLeftValue())) {
            if (res.isEmpty()) {
                res = "PRIMARY KEY";
            } else {
                res += "," + "PRIMARY KEY";
            }
        }
        ph = map.get(MViewLogComparator.SequenceLogged);
        if (ph != null && "YES".equalsIgnoreCase(ph.getLeftValue())) {
            if (res.isEmpty()) {
                res = "SEQUENCE";
            } else {
                res += "," + "SEQUENCE";
            }
        }
        ph = map.get(MViewLogComparator.OBJECT_ID_LOGGED);
        if (ph != null && "YES".equalsIgnoreCase(ph.getLeftValue())) {
            if (res.isEmpty()) {
                res = "OBJECT ID";
            } else {
                res += "," + "OBJECT ID";
            }
        }
        String columns = getAddedLogColumns(smvl, tmvl,  map);
        if (!columns.isEmpty()) {
            columns =  "( "+columns+" )";
            if (res.isEmpty()) {
                res = columns;
            } else {
                res += " " + columns;
            }
        }
        // The new-values clause is appended whenever its property exists, with a leading space
        // even when nothing precedes it; YES gives INCLUDING, anything else EXCLUDING. So the
        // result is non-empty whenever this property exists, which alone makes doAppend emit the
        // in-place ALTER. For example ROWID and PRIMARY KEY set, columns B and C added and new
        // values NO give "ROWID,PRIMARY KEY ( B, C ) EXCLUDING NEW VALUES".
        ph = map.get(MViewLogComparator.NewValues);
        if (ph != null) {
            if ("YES".equalsIgnoreCase(ph.getLeftValue())) {
                res += " INCLUDING NEW VALUES";
            } else {
                res += " EXCLUDING NEW VALUES";
            }
        }

        return res;
    }

}
