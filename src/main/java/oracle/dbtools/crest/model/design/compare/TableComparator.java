/*
 * Builds the property rows of a table comparison, each holding the source value on the left and
 * the target value on the right, and flags each row as modified, selected, filtered or excluded.
 * The constructor stores both tables and both proxies, then builds the relational rows, the
 * storage template comparator and the Oracle physical comparator in that order. presetColumnsOrder
 * can run again after the compare tree changes, and it rewrites the column order row.
 * hasToBeRename and hasToBeDrop read the row flags to choose between recreating and dropping the
 * table, and copySelectedProperties writes the selected values onto the target table.
 */
package oracle.dbtools.crest.model.design.compare;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.ModelIdObjectSelection;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.compare.storage.oracle.StorageTemplateComparator;
import oracle.dbtools.crest.model.design.compare.storage.oracle.TableComparatorOracle;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.TableProxy;
import oracle.dbtools.crest.model.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.util.logging.Logger;

/**
 * Compares a source and a target table: name, schema, comments, structured type, spatial and
 * materialized query settings and, when the settings ask for it, the order of the columns; the
 * Oracle properties of their proxies go to the physical comparator, segment and tablespace to the
 * storage template comparator. A null source is a table to drop, a null target a new table.
 */
public class TableComparator extends PropertiesComparator {

    private Table sourceTable;
    private Table targetTable;
    private TableProxy sourceTableProxy;
    private TableProxy targetTableProxy;

    public TableComparator(Table sourceTable, Table targetTable, TableProxy sourceTableProxy, TableProxy targetTableProxy) {
        this(sourceTable, targetTable, sourceTableProxy, targetTableProxy, false);
    }

    /**
     * swapTarget is set when the comparison synchronises a model with a database; the tables
     * are compared the same way.
     */
    public TableComparator(Table sourceTable, Table targetTable, TableProxy sourceTableProxy, TableProxy targetTableProxy,
            boolean swapTarget) {
        super(sourceTable, targetTable);
        // The fields must be assigned before the init calls below, because those calls read them.
        this.sourceTable = sourceTable;
        this.targetTable = targetTable;
        this.sourceTableProxy = sourceTableProxy;
        this.targetTableProxy = targetTableProxy;
        initPropertiesList();
        initStoragePropertiesList();
        initPropertiesFilterList();
        initStoragePropertiesFilterList();
        initPhysicalPropertiesComparator();
        updateStoragePropertiesExcludeFlag();
    }

    protected void initPropertiesList() {
        initNameProperty();

        EngPropertyHolder ph = new PropertyHolder(SCHEMA);
        // A missing table gives an empty string, so a new or dropped table still gets a schema
        // row.
        ph.setLeftValue(sourceTable != null ? nz(sourceTable.getSchema()) : "");
        ph.setRightValue(targetTable != null ? nz(targetTable.getSchema()) : "");
        // An excluded row keeps both values but is never marked, even when the schemas differ.
        if (isExcludedFromComparison(SCHEMA)) {
            ph.setExcluded(true);
        } else if (sourceTable != null && targetTable != null
                && !(caseSensitive ? ph.getLeftValue().equals(ph.getRightValue()) : ph.getLeftValue().equalsIgnoreCase(ph.getRightValue()))) {
            // without the schema property in the comparison a schema difference is only shown
            ph.setModified(true);
            if (useSchema) {
                ph.setSelected(true);
            } else {
                ph.setFiltered(true);
            }
        }
        propertiesList.add(ph);

        initCommentsAndNotes();

        // typeName turns a missing or non-ModelObject type into "", so a table without a
        // structured type compares as "".
        addProperty(STRUCTURED_TYPE, sourceTable != null ? typeName(sourceTable.getBasedOnStructuredType()) : "",
            targetTable != null ? typeName(targetTable.getBasedOnStructuredType()) : "");
        // The booleans become "true" or "false" here. For a new table the row reads "true" or
        // "false" against "".
        addProperty(SPATIAL_TABLE, sourceTable != null ? String.valueOf(sourceTable.isSpatialTable()) : "",
            targetTable != null ? String.valueOf(targetTable.isSpatialTable()) : "");
        addProperty(MATERIALIZED_QUERY_TABLE, sourceTable != null ? String.valueOf(sourceTable.isMaterializedQueryTable()) : "",
            targetTable != null ? String.valueOf(targetTable.isMaterializedQueryTable()) : "");
        // The query text row exists only when at least one side is a materialized query table.
        // hasToBeRename therefore finds no MATERIALIZED_QUERY row for ordinary tables.
        if ((sourceTable != null && sourceTable.isMaterializedQueryTable()) || (targetTable != null && targetTable.isMaterializedQueryTable())) {
            ph = new PropertyHolder(MATERIALIZED_QUERY);
            ph.setLeftValue(sourceTable != null ? nz(sourceTable.getUserDefinedSQL()) : "");
            ph.setRightValue(targetTable != null ? nz(targetTable.getUserDefinedSQL()) : "");
            if (isExcludedFromComparison(MATERIALIZED_QUERY)) {
                ph.setExcluded(true);
            } else if (sourceTable != null && targetTable != null && !isEqualClearLine(ph.getLeftValue(), ph.getRightValue())) {
                ph.setModified(true);
                ph.setSelected(true);
            }
            propertiesList.add(ph);
        }
        if (settings != null && settings.isUseColumnsOrderPropertyInCompare()) {
            // The row starts without values. presetColumnsOrder looks it up through
            // getPropertyHolderByName and does nothing when that returns null, so the row is added
            // to the list first.
            ph = new PropertyHolder(COLUMNS_ORDER);
            propertiesList.add(ph);
            presetColumnsOrder();
        }
    }

    private void addProperty(String name, String leftValue, String rightValue) {
        EngPropertyHolder ph = new PropertyHolder(name);
        ph.setLeftValue(leftValue);
        ph.setRightValue(rightValue);
        // Each of these rows is marked by the inherited compare, with false as its third argument.
        compare(ph, name, false);
        propertiesList.add(ph);
    }

    private static String typeName(Object type) {
        // A null type fails instanceof and yields "".
        return type instanceof ModelObject ? nz(((ModelObject) type).getName()) : "";
    }

    /**
     * Segment and tablespace of two Oracle tables; the template comparator copies them through
     * the proxy's setters.
     */
    private void initStoragePropertiesList() {
        // Only Oracle proxies carry segments and tablespaces; any other proxy type counts as null
        // here.
        TableProxyOracle source = sourceTableProxy instanceof TableProxyOracle ? (TableProxyOracle) sourceTableProxy : null;
        TableProxyOracle target = targetTableProxy instanceof TableProxyOracle ? (TableProxyOracle) targetTableProxy : null;
        if (source == null && target == null) {
            return;
        }
        SegmentOracle sourceSegment = source != null ? source.getSegment() : null;
        SegmentOracle targetSegment = target != null ? target.getSegment() : null;
        TableSpaceOracle sourceTableSpace = source != null ? source.getTableSpace() : null;
        TableSpaceOracle targetTableSpace = target != null ? target.getTableSpace() : null;
        // No template comparator is built when neither side has a segment or a tablespace.
        if (sourceSegment == null && targetSegment == null && sourceTableSpace == null && targetTableSpace == null) {
            return;
        }
        try {
            // The setters are looked up by name and parameter type. If either is missing, the
            // error is only logged and templateComparator is left unset.
            Method templateSetter = TableProxyOracle.class.getMethod("setSegment", SegmentOracle.class);
            Method tableSpaceSetter = TableProxyOracle.class.getMethod("setTableSpace", TableSpaceOracle.class);
            templateComparator = new StorageTemplateComparator(source, target, sourceSegment, targetSegment,
                sourceTableSpace, targetTableSpace, templateSetter, tableSpaceSetter);
        } catch (NoSuchMethodException e) {
            Logger.error(e);
        }
    }

    private void initPhysicalPropertiesComparator() {
        // The source proxy decides whether the comparison is Oracle, and the target proxy is used
        // only when the source proxy is null, as for a table to drop.
        TableProxy proxy = sourceTableProxy != null ? sourceTableProxy : targetTableProxy;
        // Missing settings count as including the physical properties.
        if (proxy instanceof TableProxyOracle && (settings == null || settings.isIncludePhysicalPropertiesInCompare())) {
            setPhysicalPropertiesComparator(new TableComparatorOracle((TableProxyOracle) sourceTableProxy, (TableProxyOracle) targetTableProxy));
        }
    }

    /**
     * Recomputes the column order row: the source order of the columns the script keeps (new
     * ones only when selected) against the order the target gets from ALTER statements, that is
     * its remaining columns followed by the new ones. Without a tree the orders of the columns
     * both tables share are compared.
     */
    public void presetColumnsOrder() {
        EngPropertyHolder ph = getPropertyHolderByName(COLUMNS_ORDER);
        // Column order matters only for a table that exists on both sides.
        if (ph == null || sourceTable == null || targetTable == null) {
            return;
        }
        List<String> desired = new ArrayList<String>();
        List<String> resulting = new ArrayList<String>();
        CompareObjectSelection tableNode = getLeftSelectionObject();
        // The tree is used only when the table node has children and a correspondent node. Its
        // first child on each side is taken as the columns node.
        if (tableNode != null && tableNode.getNumberOfChildren() > 0 && tableNode.getCorrespondentNode() != null) {
            CompareObjectSelection sColumns = (CompareObjectSelection) tableNode.getChilds().get(0);
            CompareObjectSelection tColumns = (CompareObjectSelection) tableNode.getCorrespondentNode().getChilds().get(0);
            List<String> added = new ArrayList<String>();
            for (Iterator it = sColumns.getChilds().iterator(); it.hasNext();) {
                CompareObjectSelection node = (CompareObjectSelection) it.next();
                // A new column counts only if the user selected it, because an unselected new
                // column is not added by the script.
                if (node.getStatus() == ModelIdObjectSelection.STATE_UNCHANGED || (node.getStatus() == ModelIdObjectSelection.STATE_NEW && node.isSelected())) {
                    desired.add(node.getObject().getName());
                    if (node.getStatus() == ModelIdObjectSelection.STATE_NEW) {
                        added.add(node.getObject().getName());
                    }
                }
            }
            for (Iterator it = tColumns.getChilds().iterator(); it.hasNext();) {
                CompareObjectSelection node = (CompareObjectSelection) it.next();
                CompareObjectSelection source = node.getCorrespondentNode();
                // An unchanged target column is recorded under its source name, so the two lists
                // compare by the same names.
                if (node.getStatus() == ModelIdObjectSelection.STATE_UNCHANGED && source != null) {
                    resulting.add(source.getObject().getName());
                } else if (node.getStatus() == ModelIdObjectSelection.STATE_DELETED && source != null && !source.isSelected()) {
                    resulting.add(node.getObject().getName());
                }
            }
            // Added columns end up last, because ALTER TABLE ADD appends them. For example, source
            // A, B, new C against target B, A gives "A, B, C" against "B, A, C".
            resulting.addAll(added);
        } else {
            // For example, source ID, NAME, X against target NAME, ID gives desired ID, NAME and
            // resulting NAME, ID, so the orders differ. Names are matched ignoring case.
            List<String> targetNames = names(targetTable);
            for (String name : names(sourceTable)) {
                if (contains(targetNames, name)) {
                    desired.add(name);
                }
            }
            for (String name : targetNames) {
                if (contains(desired, name)) {
                    resulting.add(name);
                }
            }
        }
        ph.setLeftValue(String.join(", ", desired));
        ph.setRightValue(String.join(", ", resulting));
        boolean differ = desired.size() != resulting.size();
        // Lists of different lengths differ at once. Otherwise the first position whose names
        // differ, ignoring case, ends the loop.
        for (int i = 0; !differ && i < desired.size(); i++) {
            differ = !desired.get(i).equalsIgnoreCase(resulting.get(i));
        }
        boolean compared = !isExcludedFromComparison(COLUMNS_ORDER);
        // Both flags are overwritten, so a recompute can clear an earlier selection, and an
        // excluded row is always cleared.
        ph.setModified(differ && compared);
        ph.setSelected(differ && compared);
    }

    private static List<String> names(Table table) {
        List<String> names = new ArrayList<String>();
        ContainedObject[] columns = table.getElements();
        for (int i = 0; i < columns.length; i++) {
            names.add(columns[i].getName());
        }
        return names;
    }

    private static boolean contains(List<String> names, String name) {
        for (String n : names) {
            if (n.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public TableProxy getTargetTableProxy() {
        return targetTableProxy;
    }

    /**
     * The table has to be recreated (renamed, created anew and refilled): its name, structured
     * type, materialized query setting or column order changes, or, for Oracle, its organization
     * or temporary setting.
     */
    protected boolean hasToBeRename() {
        // Recreation is considered only when both tables exist. Otherwise the decision falls back
        // to the inherited rule.
        if (sourceTable != null && targetTable != null) {
            if (isSelected(this, NAME) || isSelected(this, STRUCTURED_TYPE) || isSelected(this, COLUMNS_ORDER) || isSelected(this, MATERIALIZED_QUERY_TABLE)) {
                return true;
            }
            PropertiesComparator physical = getPhysicalPropertiesComparator();
            // For Oracle, a change of organization or of the temporary setting also forces
            // recreation.
            if (physical != null && (isSelected(physical, TableComparatorOracle.ORGANIZATION) || isSelected(physical, TableComparatorOracle.TEMPORARY))) {
                return true;
            }
        }
        return super.hasToBeRename();
    }

    private static boolean isSelected(PropertiesComparator comparator, String name) {
        EngPropertyHolder ph = comparator.getPropertyHolderByName(name);
        // A missing row yields false, for example COLUMNS_ORDER when the setting is off. A row
        // counts only when it is selected, modified, not filtered and not excluded.
        return ph != null && ph.isSelected() && ph.isModified() && !ph.isFiltered() && !ph.isExcluded();
    }

    protected boolean hasToBeDrop() {
        // A target table without a source counterpart is dropped.
        if (sourceTable == null && targetTable != null) {
            return true;
        }
        return super.hasToBeDrop();
    }

    /**
     * Recreating a table that implements a materialized view drops the view with it.
     */
    public boolean isSnapshotDropped() {
        // This checks the target table, because the existing materialized query table is the one
        // the recreation removes.
        return targetTable != null && targetTable.isMaterializedQueryTable() && hasToBeRename();
    }

    public void copySelectedProperties() {
        // The inherited copy runs first. The loop below handles only the spatial and materialized
        // query rows, and only when both tables exist.
        copyPropertiesFromLeftToRight();
        if (sourceTable == null || targetTable == null) {
            return;
        }
        for (Iterator it = propertiesList.iterator(); it.hasNext();) {
            EngPropertyHolder ph = (EngPropertyHolder) it.next();
            // Unselected rows leave the target table unchanged.
            if (!ph.isSelected()) {
                continue;
            }
            if (ph.getName().equals(SPATIAL_TABLE)) {
                targetTable.setSpatialTable(sourceTable.isSpatialTable());
            } else if (ph.getName().equals(MATERIALIZED_QUERY_TABLE)) {
                targetTable.setMaterializedQueryTable(sourceTable.isMaterializedQueryTable());
            } else if (ph.getName().equals(MATERIALIZED_QUERY)) {
                targetTable.setUserDefinedSQL(sourceTable.getUserDefinedSQL());
            }
        }
    }
}
