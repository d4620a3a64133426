/*
 * Extends CSSBAlterTable with the static addStorage, which builds a STORAGE clause from a
 * segment's sizing items and the design settings; addItem decides whether each item is included.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g;

import java.util.List;

import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBAlterTable;
import oracle.dbtools.crest.model.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.util.options.Settings;

/**
 * The ALTER TABLE builder of Oracle 10g and later; it also writes the STORAGE clause of a segment
 * that a MOVE statement takes.
 */
public class CSSBAlterTableOraclev10g extends CSSBAlterTable {

    /**
     * STORAGE ( ... ) with the storage items of a segment, those in propList (INITIAL, NEXT,
     * PCTINCREASE, MINEXTENTS, MAXEXTENTS, FREELISTS, FREELISTGROUPS, BUFFER_POOL; null for all)
     * and allowed by the settings; nothing when the DDL leaves storage out.
     */
    public static void addStorage(StringBuffer buffer, SegmentOracle segment, boolean prettyPrint, TableSpaceOracle tableSpace,
            String logging, List propList, StorageDesignOracle storageDesign) {
        Settings s = storageDesign.getDesign().getSettings();
        // Nothing at all, not even the leading new line, is written when there is no segment or
        // the settings leave storage out of the DDL.
        if (segment == null || !s.isIncludeStorageInDDL()) {
            return;
        }
        appendNewLine(buffer, prettyPrint, 1);
        appendStringWithSpace(buffer, "STORAGE");
        appendStringWithSpace(buffer, '(');
        // Numeric items become text through String.valueOf, so a zero becomes "0" and addItem
        // skips it; MAXEXTENTS and BUFFER_POOL already arrive as text.
        addItem(buffer, "INITIAL", String.valueOf(segment.getSCInitialExtent()), s.isIncludeInitialExtentInDDL(), propList, prettyPrint);
        addItem(buffer, "NEXT", String.valueOf(segment.getSCNextExtent()), s.isIncludeNextExtentInDDL(), propList, prettyPrint);
        addItem(buffer, "PCTINCREASE", String.valueOf(segment.getSCPctIncrease()), s.isIncludePctIncreaseInDDL(), propList, prettyPrint);
        addItem(buffer, "MINEXTENTS", String.valueOf(segment.getSCMinExtents()), s.isIncludeMinExtentsInDDL(), propList, prettyPrint);
        addItem(buffer, "MAXEXTENTS", segment.getSCMaxExtents(), s.isIncludeMaxExtentsInDDL(), propList, prettyPrint);
        addItem(buffer, "FREELISTS", String.valueOf(segment.getSCFreeLists()), s.isIncludeFreeListsInDDL(), propList, prettyPrint);
        // FREELIST GROUPS is written with a space but matched in propList as FREELISTGROUPS. It
        // bypasses addItem, so its own test requires a count above zero.
        if (s.isIncludeFreeListGroupsInDDL() && segment.getSCFreelistGroups() > 0
                && (propList == null || propList.contains("FREELISTGROUPS"))) {
            appendNewLine(buffer, prettyPrint, 2);
            appendStringWithSpace(buffer, "FREELIST GROUPS");
            appendStringWithSpace(buffer, segment.getSCFreelistGroups());
        }
        addItem(buffer, "BUFFER_POOL", segment.getSCBufferPool(), s.isIncludeBufferPoolInDDL(), propList, prettyPrint);
        appendNewLine(buffer, prettyPrint, 1);
        appendStringWithSpace(buffer, ')');
    }

    private static void addItem(StringBuffer buffer, String keyword, String value, boolean included, List propList, boolean prettyPrint) {
        // An item appears only when its setting includes it, its value is neither empty nor "0",
        // and propList is null or names the keyword: INITIAL 65536 is written, PCTINCREASE 0 is
        // not.
        if (included && isNotEmpty(value) && !"0".equals(value) && (propList == null || propList.contains(keyword))) {
            appendNewLine(buffer, prettyPrint, 2);
            appendStringWithSpace(buffer, keyword);
            appendStringWithSpace(buffer, value);
        }
    }
}
