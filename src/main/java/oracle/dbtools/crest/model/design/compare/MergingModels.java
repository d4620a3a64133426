package oracle.dbtools.crest.model.design.compare;

import java.util.Map;

import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.DataTypeObject;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.ColumnView;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.TableView;

/**
 * Helpers that merge parts of a source object into its target counterpart. Source objects are
 * mapped to their targets through objectsMap, falling back to the target element of the same name.
 */
public class MergingModels extends AbstractMerging {

    /**
     * Same number of columns, each source column paired with the target column at the same
     * position (through the map, else by name), and the same sort orders; view indexes have no
     * sort order, so onlyColumns leaves it out.
     */
    public static boolean haveIdenticalColumnsAndSortType(Index source, Index target, Map map, boolean onlyColumns) {
        ContainedObject[] sCols = source.getElements();
        ContainedObject[] tCols = target.getElements();
        if (sCols.length != tCols.length) {
            return false;
        }
        for (int i = 0; i < sCols.length; i++) {
            Object mapped = map != null ? map.get(sCols[i].getObjectID()) : null;
            if (mapped != null ? mapped != tCols[i] : !sCols[i].getName().equalsIgnoreCase(tCols[i].getName())) {
                return false;
            }
            if (!onlyColumns && !sortOrder(source, sCols[i]).equalsIgnoreCase(sortOrder(target, tCols[i]))) {
                return false;
            }
        }
        return true;
    }

    private static String sortOrder(Index index, ContainedObject column) {
        String order = index.getColumnSortOrder(column);
        return order == null || order.trim().isEmpty() ? "ASC" : order.trim();
    }

    /**
     * Gives the target index the target counterparts of the source columns, in source order and
     * with their sort orders. Source columns without a counterpart are left out.
     */
    public static void synchronizeColumnsFromIndexToKey(Index source, Index target) {
        ContainedObject[] tCols = target.getElements();
        for (int i = 0; i < tCols.length; i++) {
            if (tCols[i] instanceof Column) {
                target.remove((Column) tCols[i]);
            }
        }
        ContainedObject[] sCols = source.getElements();
        for (int i = 0; i < sCols.length; i++) {
            ContainedObject tCol = counterpart(sCols[i], target.getContainerObject().getElementByName(sCols[i].getName()));
            if (tCol != null) {
                target.add(tCol);
                target.setColumnSortOrder(tCol, source.getColumnSortOrder(sCols[i]));
            }
        }
    }

    /**
     * After the query of the target view took the source's, the target keeps the columns whose
     * names the source has and gets copies of the others.
     */
    public static void synchronizeColumnsView(TableView source, TableView target) {
        ContainedObject[] tCols = target.getElements();
        for (int i = 0; i < tCols.length; i++) {
            if (source.getElementByName(tCols[i].getName()) == null) {
                tCols[i].remove();
            }
        }
        ContainedObject[] sCols = source.getElements();
        for (int i = 0; i < sCols.length; i++) {
            if (target.getElementByName(sCols[i].getName()) == null && sCols[i] instanceof ColumnView) {
                ColumnView column = target.createColumnView();
                column.copy(sCols[i]);
            }
        }
    }

    /**
     * The target takes the source's data type, size, precision, scale and reference flag; a
     * source type that was mapped during the comparison is replaced by its target counterpart.
     */
    public static void copyDataTypeFromDTO_To_DTO(DataTypeObject source, DataTypeObject target) {
        DesignObject type = source.getType();
        if (type != null && objectsMap != null && objectsMap.get(type.getObjectID()) instanceof DesignObject) {
            type = (DesignObject) objectsMap.get(type.getObjectID());
        }
        target.setType(type);
        target.setSize(source.getSize());
        target.setPrecision(source.getPrecision());
        target.setScale(source.getScale());
        target.setReference(source.isReference());
    }

    private static ContainedObject counterpart(ContainedObject source, ContainedObject byName) {
        Object mapped = objectsMap != null ? objectsMap.get(source.getObjectID()) : null;
        return mapped instanceof ContainedObject ? (ContainedObject) mapped : byName;
    }
}
