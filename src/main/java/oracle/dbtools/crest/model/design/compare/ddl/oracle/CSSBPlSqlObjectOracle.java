/*
 * Writes the DDL of a package, function or stored procedure from the compare, through a generator
 * that holds the three PL/SQL builders. doAppend returns without output unless the selection can
 * be created or its DDL differs. For a changed object whose name change is selected, it first
 * writes a drop through CSSBDropPlSqlObjectOracle, then the object's own DDL.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.exports.ddl.DDLGenerator;
import oracle.dbtools.crest.exports.ddl.DDLGeneratorSpecific;
import oracle.dbtools.crest.exports.ddl.oracle.SSBFunctionOracle;
import oracle.dbtools.crest.exports.ddl.oracle.SSBPackageOracle;
import oracle.dbtools.crest.exports.ddl.oracle.SSBStoredProcedureOracle;
import oracle.dbtools.crest.model.design.PropertyNames;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.oracle.PlSqlSourceStorageObjectOracle;

/**
 * Writes a new or changed package, function or procedure with its CREATE OR REPLACE, as the DDL
 * of the source model has it; a renamed one is dropped under its old name first.
 */
public class CSSBPlSqlObjectOracle extends AbstractCSSBOracle {

    /**
     * Built on first use and then kept; it holds the package, function and procedure builders in
     * that order.
     */
    private DDLGenerator plsqlGenerator;

    @Override
    public boolean canHandle(Object object) {
        return ((CompareObjectSelection) object).getObject() instanceof PlSqlSourceStorageObjectOracle;
    }

    @Override
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
        CompareObjectSelection sel = (CompareObjectSelection) object;
        if (!sel.canBeCreate() && !sel.isDDLModified()) {
            return;
        }
        if (!sel.canBeCreate()) {
            // Only a NAME holder that exists, is selected and is modified brings the drop; a new
            // object has no old name, so the check is skipped for it.
            EngPropertyHolder ph = sel.getPropertiesComparator().getPropertyHolderByName(PropertyNames.NAME);
            if (ph != null && ph.isSelected() && ph.isModified()) {
                new CSSBDropPlSqlObjectOracle().doAppend(oldbuffer, sel, prettyPrint);
            }
        }
        if (plsqlGenerator == null) {
            plsqlGenerator = new DDLGeneratorSpecific();
            plsqlGenerator.append(new SSBPackageOracle());
            plsqlGenerator.append(new SSBFunctionOracle());
            plsqlGenerator.append(new SSBStoredProcedureOracle());
        }
        if (getDDLGenerator() != null) {
            // The status is copied only when an outer generator is set; otherwise the inner
            // generator keeps whatever status it had before.
            plsqlGenerator.setStatus(getDDLGenerator().getStatus());
        }
        // The object is handed to the generator's first builder.
        plsqlGenerator.getFirst().appendTo(oldbuffer, sel.getObject(), prettyPrint);
    }
}
