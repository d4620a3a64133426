/*
 * Builds the comparison rows for one column pair and copies the selected ones back to the target
 * column. Construction stores both columns and their proxies, then adds the name, data type,
 * mandatory, default value and comment rows. It then builds one filter per row and attaches an
 * Oracle physical comparator when a proxy is an Oracle one. copySelectedProperties first lets the
 * base class copy the name, comment, storage and physical rows, then copies mandatory and default
 * value itself. hasToBeDrop reports a column that exists only in the target.
 */
package oracle.dbtools.crest.model.design.compare;

import java.util.Map;

import oracle.dbtools.crest.model.design.compare.storage.oracle.ColumnComparatorOracle;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.storage.ColumnProxy;
import oracle.dbtools.crest.model.design.storage.oracle.ColumnProxyOracle;

/**
 * Compares a source and a target column: name, data type, mandatory, default value and comments,
 * plus the Oracle properties of their proxies. A null source is a column to drop, a null target a
 * new column.
 */
public class ColumnComparator extends COPropertiesComparator {

    private Column sourceColumn;
    private Column targetColumn;
    private ColumnProxy sourceColumnProxy;
    private ColumnProxy targetColumnProxy;

    /**
     * For a column only in the target: the proxy is the one of its physical model.
     */
    public ColumnComparator(Column sourceColumn, Column targetColumn, Map objectsMap) {
        // proxyOf yields null for a missing column, or for one whose proxy object is not a
        // ColumnProxy.
        this(sourceColumn, targetColumn, proxyOf(sourceColumn), proxyOf(targetColumn), objectsMap);
    }

    public ColumnComparator(Column sourceColumn, Column targetColumn, ColumnProxy sourceColumnProxy,
            ColumnProxy targetColumnProxy, Map objectsMap) {
        super(sourceColumn, targetColumn);
        this.sourceColumn = sourceColumn;
        this.targetColumn = targetColumn;
        this.sourceColumnProxy = sourceColumnProxy;
        this.targetColumnProxy = targetColumnProxy;
        // The fields are set before the rows are built because initPropertiesList reads them. The
        // rows come before the filters because the filters are made from the rows, so while the
        // rows are built the filter list is still empty and no row is excluded.
        initPropertiesList();
        initPropertiesFilterList();
        initPhysicalPropertiesComparator();
    }

    private static ColumnProxy proxyOf(Column column) {
        return column != null && column.getProxyObject() instanceof ColumnProxy ? (ColumnProxy) column.getProxyObject() : null;
    }

    protected void initPropertiesList() {
        initNameProperty();

        EngPropertyHolder ph = new PropertyHolder(DATA_TYPE);
        ph.setLeftValue(sourceColumn != null ? nz(sourceColumn.getNativeDataType()) : "");
        ph.setRightValue(targetColumn != null ? nz(targetColumn.getNativeDataType()) : "");
        // The data type row uses isTypesDifferent instead of compare, so "NUMBER(5)" and "number
        // (5)" do not mark the row modified.
        if (isExcludedFromComparison(DATA_TYPE)) {
            ph.setExcluded(true);
        } else if (sourceColumn != null && targetColumn != null && isTypesDifferent(ph.getLeftValue(), ph.getRightValue())) {
            ph.setModified(true);
            ph.setSelected(true);
        }
        propertiesList.add(ph);

        ph = new PropertyHolder(MANDATORY);
        // Mandatory is shown as the negation of nulls allowed: a column that allows nulls gives
        // "false".
        ph.setLeftValue(sourceColumn != null ? String.valueOf(!sourceColumn.getNullsAllowed()) : "");
        ph.setRightValue(targetColumn != null ? String.valueOf(!targetColumn.getNullsAllowed()) : "");
        compare(ph, MANDATORY, false);
        propertiesList.add(ph);

        ph = new PropertyHolder(DEFAULT_VALUE);
        ph.setLeftValue(sourceColumn != null ? nz(sourceColumn.getDefaultValue()) : "");
        ph.setRightValue(targetColumn != null ? nz(targetColumn.getDefaultValue()) : "");
        compare(ph, DEFAULT_VALUE, false);
        propertiesList.add(ph);

        initCommentsAndNotes();
    }

    /**
     * The Oracle properties of the proxies, whenever they are Oracle ones (as for indexes).
     */
    private void initPhysicalPropertiesComparator() {
        // The source proxy is checked first, so a column that exists only in the target still gets
        // a physical comparator from its own proxy; the missing side is passed as null.
        ColumnProxy proxy = sourceColumnProxy != null ? sourceColumnProxy : targetColumnProxy;
        if (proxy instanceof ColumnProxyOracle) {
            setPhysicalPropertiesComparator(new ColumnComparatorOracle(sourceColumnProxy, targetColumnProxy));
        }
    }

    public ColumnProxy getSourceColumnProxy() {
        return sourceColumnProxy;
    }

    public ColumnProxy getTargetColumnProxy() {
        return targetColumnProxy;
    }

    /**
     * The data types differ and the difference is compared.
     */
    public boolean isDataTypeChanged() {
        EngPropertyHolder ph = getPropertyHolderByName(DATA_TYPE);
        return ph != null && ph.isModified() && !ph.isExcluded();
    }

    public void copySelectedProperties() {
        copyPropertiesFromLeftToRight();
        // The base copy has already returned without doing anything for a one-sided pair; this
        // return stops the column-specific copies from dereferencing the missing column.
        if (sourceColumn == null || targetColumn == null) {
            return;
        }
        EngPropertyHolder ph = getPropertyHolderByName(MANDATORY);
        if (ph.isSelected()) {
            targetColumn.setNullsAllowed(sourceColumn.getNullsAllowed());
        }
        ph = getPropertyHolderByName(DEFAULT_VALUE);
        if (ph.isSelected()) {
            targetColumn.setDefaultValue(sourceColumn.getDefaultValue());
        }
    }

    protected boolean hasToBeDrop() {
        if (sourceColumn == null && targetColumn != null) {
            return true;
        }
        // COPropertiesComparator does not override this method, so the call reaches the false
        // default of PropertiesComparator.
        return super.hasToBeDrop();
    }
}
