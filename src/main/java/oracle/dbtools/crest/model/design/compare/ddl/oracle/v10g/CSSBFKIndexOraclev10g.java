/*
 * Writes foreign keys from the compare through the Oracle 10g foreign key builder, using the fkMap
 * passed in so that each key ID is written at most once. A changed key is first dropped under the
 * target's table and constraint names. Then the source key is added and its object ID is recorded
 * in fkMap.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g;

import java.util.Map;

import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBFKOraclev10g;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.storage.StorageDesign;

/**
 * Adds a new foreign key, or drops and adds again a changed one. A foreign key already written
 * (its ID in fkMap, e.g. with a recreated table) is not written again.
 */
public class CSSBFKIndexOraclev10g extends AbstractCSSBOracle {

    /**
     * Maps a foreign key's object ID to the key; only the keys are looked up here.
     */
    private Map fkMap;
    private SSBFKOraclev10g ssbFK;

    public CSSBFKIndexOraclev10g(Map fkMap) {
        this.fkMap = fkMap;
    }

    @Override
    public boolean canHandle(Object object) {
        return ((CompareObjectSelection) object).getObject() instanceof FKIndexAssociation;
    }

    @Override
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
        CompareObjectSelection sel = (CompareObjectSelection) object;
        FKIndexAssociation fk = (FKIndexAssociation) sel.getObject();
        // A key whose ID is already in fkMap was written before, for example with its table, so it
        // is not added twice; keys that are neither new nor DDL-modified are skipped as well.
        if (fkMap.containsKey(fk.getObjectID()) || !(sel.canBeCreate() || sel.isDDLModified())) {
            return;
        }
        if (!sel.canBeCreate()) {
            FKIndexAssociation targetFK = (FKIndexAssociation) sel.getCorrespondentNode().getObject();
            StorageDesign tsd = getStorageDesign(targetFK);
            Object tableProxy = tsd.getProxy(targetFK.getTable());
            StringBuffer buffer = new StringBuffer();
            appendStringWithSpace(buffer, "ALTER TABLE");
            // Names come from the target key's physical model, with the table named by its proxy
            // if it has one, so the drop names the constraint as it was before the change.
            appendStringWithSpace(buffer, tsd.getFormatedLongNameDDL(tableProxy != null ? tableProxy : targetFK.getTable()));
            appendStringWithSpace(buffer, "DROP CONSTRAINT");
            appendStringWithSpace(buffer, tsd.getFormatedName(targetFK));
            String advancedComment = buffer.toString();
            appendToBuffer(oldbuffer, buffer, advancedComment);
            appendLineFinisher(buffer, prettyPrint);
            appendNewLine(buffer, prettyPrint, 0);
            appendToBuffer(oldbuffer, buffer, advancedComment);
            incrementAlterTable();
        }
        if (ssbFK == null) {
            ssbFK = new SSBFKOraclev10g();
        }
        ssbFK.setDDLGenerator(getDDLGenerator());
        ssbFK.appendTo(oldbuffer, fk, prettyPrint);
        // Recording the ID makes later calls for the same key return at the first check.
        fkMap.put(fk.getObjectID(), fk);
    }
}
