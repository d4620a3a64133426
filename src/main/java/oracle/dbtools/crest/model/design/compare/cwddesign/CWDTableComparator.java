package oracle.dbtools.crest.model.design.compare.cwddesign;

import oracle.dbtools.crest.model.design.compare.TableComparator;
import oracle.dbtools.crest.model.design.relational.Table;

/**
 * Compares two tables of two designs on their relational properties only; the column order
 * follows the column nodes selected in the design tree.
 */
public class CWDTableComparator extends TableComparator {

    public CWDTableComparator(Table sourceTable, Table targetTable) {
        super(sourceTable, targetTable, null, null);
    }
}
