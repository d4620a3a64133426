/*
 * Each compared view is either skipped, or written as an optional DROP under its old name followed
 * by the CREATE from the 10g view export builder. The CREATE is read from the view's storage
 * proxy. Both builders are made lazily, reused across views, and given the current DDL generator
 * before each use.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g;

import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBViewOraclev10g;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.PropertiesComparator;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDropTableView;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.TableViewProxyOracle;

/**
 * Writes a new or changed view with CREATE OR REPLACE VIEW, as the DDL of the source model has
 * it; a renamed view is dropped under its old name first.
 */
public class CSSBTableViewOraclev10g extends AbstractCSSBOracle {

    private SSBViewOraclev10g ssbView;
    private CSSBDropTableView dropView;

    @Override
    public boolean canHandle(Object object) {
        return ((CompareObjectSelection) object).getObject() instanceof TableView;
    }

    @Override
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
        CompareObjectSelection sel = (CompareObjectSelection) object;
        // Nothing is written unless the view is new, renamed, or has DDL changes.
        if (!sel.canBeCreate() && !sel.canBeRename() && !sel.isDDLModified()) {
            return;
        }
        // For a view that already exists, the DROP is written only when the name row is both
        // selected and modified. A rename whose row the user deselected keeps the old view, and
        // CREATE OR REPLACE then overwrites it.
        if (!sel.canBeCreate()) {
            EngPropertyHolder ph = sel.getPropertiesComparator().getPropertyHolderByName(PropertiesComparator.NAME);
            if (ph != null && ph.isSelected() && ph.isModified()) {
                if (dropView == null) {
                    dropView = new CSSBDropTableView();
                }
                dropView.setDDLGenerator(getDDLGenerator());
                dropView.appendTo(oldbuffer, sel, prettyPrint);
            }
        }
        StorageDesign storageDesign = getStorageDesign(sel.getObject());
        Object viewProxy = storageDesign.getProxy(sel.getObject());
        // Only an Oracle view proxy yields DDL. A view without one gets at most the DROP above.
        if (viewProxy instanceof TableViewProxyOracle) {
            if (ssbView == null) {
                ssbView = new SSBViewOraclev10g();
            }
            ssbView.setDDLGenerator(getDDLGenerator());
            ssbView.appendTo(oldbuffer, viewProxy, prettyPrint);
            // The constraints come back as a string and are appended right after the view
            // statement.
            oldbuffer.append(ssbView.appendConstraints(viewProxy));
        }
    }
}
