/*
 * Turns a compared index, primary key or unique key of a kept table into DDL. canHandle leaves out
 * view indexes and indexes marked as foreign keys, and doAppend skips those whose table is created
 * or renamed. A new one is written by appendCreate. A DDL-modified one is first dropped through
 * CSSBDropIndex, which receives fkMap, and then created again. Plain indexes go to
 * CSSBIndexOraclev10g, while keys become ALTER TABLE ... ADD CONSTRAINT.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g;

import java.util.Map;

import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDropIndex;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.ViewIndex;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;

/**
 * Writes a new or changed index or key of a table that stays: CREATE INDEX for an index, ALTER
 * TABLE ... ADD CONSTRAINT for a primary key or unique constraint; a changed one is dropped
 * first. Indexes of a table that is created or recreated come with their table.
 */
public class CSSBAlterIndexOraclev10g extends AbstractCSSBOracle {

    /**
     * Handed as it is to CSSBDropIndex; this class itself never reads or writes it.
     */
    private Map fkMap;
    private CSSBDropIndex dropIndex;
    private CSSBIndexOraclev10g cssbIndex;

    /**
     * The source physical model, set for each index.
     */
    protected StorageDesignOraclev10g storageDesign;

    public CSSBAlterIndexOraclev10g(Map fkMap) {
        this.fkMap = fkMap;
    }

    protected CSSBIndexOraclev10g getCSSBIndex() {
        // The builder is made once and receives storageDesign only then, so it keeps the physical
        // model that was current at its first use.
        if (cssbIndex == null) {
            cssbIndex = new CSSBIndexOraclev10g();
            cssbIndex.setStorageDesign(storageDesign);
        }
        return cssbIndex;
    }

    @Override
    public boolean canHandle(Object object) {
        Object obj = ((CompareObjectSelection) object).getObject();
        return obj instanceof Index && !(obj instanceof ViewIndex) && !((Index) obj).isFK();
    }

    @Override
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
        CompareObjectSelection sel = (CompareObjectSelection) object;
        CompareObjectSelection tableSel = sel.getTableNode();
        if (tableSel == null || tableSel.canBeCreate() || tableSel.canBeRename()) {
            return;
        }
        Index index = (Index) sel.getObject();
        // Set before either path, since getCSSBIndex and appendCreate read the field.
        storageDesign = (StorageDesignOraclev10g) getStorageDesign(index);
        if (sel.canBeCreate()) {
            appendCreate(oldbuffer, sel, index, prettyPrint);
        } else if (sel.isDDLModified()) {
            // The drop builder is made once, and its generator is reset on every call so that it
            // writes through this builder's generator.
            if (dropIndex == null) {
                dropIndex = new CSSBDropIndex(fkMap);
            }
            dropIndex.setDDLGenerator(getDDLGenerator());
            dropIndex.doAppend(oldbuffer, sel, prettyPrint, true);
            // Two new lines separate the drop from the CREATE that follows.
            appendNewLine(oldbuffer, prettyPrint, 0);
            appendNewLine(oldbuffer, prettyPrint, 0);
            appendCreate(oldbuffer, sel, index, prettyPrint);
        }
    }

    private void appendCreate(StringBuffer oldbuffer, CompareObjectSelection sel, Index index, boolean prettyPrint) {
        // Neither primary key nor unique: the whole CREATE INDEX is left to the index builder, and
        // nothing else is written here.
        if (!index.isPK() && !index.isUnique()) {
            CSSBIndexOraclev10g builder = getCSSBIndex();
            builder.setDDLGenerator(getDDLGenerator());
            builder.doAppend(oldbuffer, index, prettyPrint);
            return;
        }
        StringBuffer buffer = new StringBuffer();
        appendStringWithSpace(buffer, "ALTER TABLE");
        appendStringWithSpace(buffer, getFormattedTableName(sel.getTableNode(), storageDesign));
        appendStringWithSpace(buffer, "ADD CONSTRAINT");
        appendStringWithSpace(buffer, getFormattedSelectedName(sel, storageDesign));
        String advancedComment = buffer.toString();
        appendStringWithSpace(buffer, index.isPK() ? "PRIMARY KEY" : "UNIQUE");
        StringBuffer columns = new StringBuffer();
        ContainedObject[] elements = index.getElements();
        // Column names come from each element's proxy when it has one, joined by commas: elements
        // A and B give ( A, B ).
        for (int i = 0; i < elements.length; i++) {
            if (i > 0) {
                columns.append(", ");
            }
            Object proxy = storageDesign.getProxy(elements[i]);
            columns.append(storageDesign.getFormatedName(proxy != null ? proxy : elements[i]));
        }
        appendStringWithSpace(buffer, "( " + columns + " )");
        appendToBuffer(oldbuffer, buffer, advancedComment);
        appendLineFinisher(buffer, prettyPrint);
        appendNewLine(buffer, prettyPrint, 0);
        appendToBuffer(oldbuffer, buffer, advancedComment);
        incrementAlterTable();
    }
}
