/*
 * Pairs a left and a right design object and builds a list of property holders, one per compared
 * property, recording both values and marking a holder modified and selected when they differ.
 * Subclasses call the init methods to fill propertiesList; copyPropertiesFromLeftToRight then
 * copies each selected property onto the right object and marks it dirty. isModified, isDirty,
 * applyCompareFilter and getPropertyHolderByName all read that shared list. Holders are looked up
 * by name, so initNameTranslationProperty can flag the NAME holder only if initNameProperty ran
 * before it. getDesign reads the left object, so steps that use it need a non-null left side.
 */
package oracle.dbtools.crest.model.design.engineering;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.GeneralPropertiesComparator;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.PropertyNames;
import oracle.dbtools.crest.model.design.logical.LogicalDesign;
import oracle.dbtools.crest.model.design.relational.Index;

public abstract class EngPropertiesComparator extends PropertyNames implements GeneralPropertiesComparator {

    /**
     * Either side may be null when an object exists on one side only; the init methods then show
     * "" for that side and never flag the holder.
     */
    private DesignObject left_do;
    private DesignObject right_do;

    private boolean readOnly = false;

    /**
     * Set by the name steps to the name that should replace the right object's name;
     * copyPropertiesFromLeftToRight prefers it over the left name when it is non-empty.
     */
    protected String translated_name = "";
    

    /**
     * The properties list
     */
    protected List propertiesList = new ArrayList();

    public EngPropertiesComparator(DesignObject left_do, DesignObject right_do) {
        super();
        this.left_do = left_do;
        this.right_do = right_do;

    }

    public List getPropertiesList() {
        return propertiesList;
    }

    public abstract void copySelectedProperties();

    public String getLeftName() {
        if (left_do != null) {
            return left_do.getName();
        }
        return "";
    }

    public String getRightName() {
        if (right_do != null) {
            return right_do.getName();
        }
        return "";
    }

    protected void initNameProperty() {
        EngPropertyHolder ph = new EngPropertyHolder(NAME);

        // A missing side is shown as an empty string rather than null.
        ph.setLeftValue((left_do != null ? left_do.getName() : ""));
        ph.setRightValue((right_do != null ? right_do.getName() : ""));

        // Short-circuit order matters: getDesign(), which reads left_do, is reached only after
        // both sides are known to exist and their names differ.
        if ((left_do != null && right_do != null) && (!left_do.getName().equals(right_do.getName()))
                && getDesign().isApplyNameStandardization()) {
            String tr_name="";
            if (left_do.getDesignPart() instanceof LogicalDesign){
                if (right_do != null && right_do instanceof Index){
                    Index right_do = (Index) this.right_do;
                }
            }

            // When tr_name differs from the right name, the NAME holder is flagged modified and
            // selected and tr_name is kept for the later copy.
            if (!tr_name.equals(right_do.getName())) {
                translated_name = tr_name;
                ph.setModified(true);
                ph.setSelected(true);
            }
        }
        // The holder is added even when names match, so a NAME holder is always present for later
        // lookups.
        propertiesList.add(ph);
    }

    protected void initNameTranslationProperty() {
		// With a side missing, no NAME_TRANSLATION holder is added at all.
		if (left_do == null || right_do == null) {
			return;
		}
            // isFromLogicalToRelational dereferences left_do, so the null guard above must come
            // first.
            boolean isFromLog = isFromLogicalToRelational();
            EngPropertyHolder ph = new EngPropertyHolder(NAME_TRANSLATION);

            String tr_name="";
            String abbr="";

            boolean pref_abbr = false;
            if (left_do != null) {
                if (isFromLog) {
                    if (right_do != null && right_do instanceof Index) {
                        Index right_do = (Index) this.right_do;
                    }

                    // The preferred abbreviation is shown only when it is non-empty and the design
                    // enables it, prefixed with "(Pr.Abbr.)"; the NAME holder is flagged through a
                    // lookup, which returns null if initNameProperty has not run.
                    if (!"".equals(abbr) && getDesign().isUsePreferredAbbreviation()) {
                        ph.setLeftValue("(Pr.Abbr.)" + abbr);
                        if (right_do != null && !tr_name.equals(right_do.getName())) {
                            EngPropertyHolder name_ph = getPropertyHolderByName(NAME);
                            if (name_ph != null) {
                                name_ph.setModified(true);
                                name_ph.setSelected(true);
                            }
                        }
                        // pref_abbr records that the translated name already equals the
                        // abbreviation, ignoring case; it stops the NAME update further down.
                        if (tr_name.equalsIgnoreCase(abbr)) {
                            pref_abbr = true;
                        }
                    } else {
                        ph.setLeftValue(tr_name);

                    }
                } else {
                    // In this direction the left name is trimmed before the case-insensitive match
                    // against the abbreviation.
                    String left_name = left_do.getName().trim();

                    if (right_do != null) {
                        if (!"".equals(abbr) && getDesign().isUsePreferredAbbreviation()) {
                            ph.setRightValue("(Pr.Abbr.)" + abbr);

                            if (left_name.equalsIgnoreCase(abbr)) {
                                pref_abbr = true;
                            }
                        } else {
                            ph.setLeftValue(tr_name);

                        }
                    }
                    ph.setLeftValue(tr_name);
                }
            }

            // The NAME holder is flagged only when both sides exist, no abbreviation match
            // occurred, and a non-empty translated name differs from the right name.
            if (((left_do != null) && (right_do != null) && !pref_abbr && !"".equals(tr_name) && (!tr_name.equals(right_do.getName())))) {
                translated_name = tr_name;
                EngPropertyHolder name_ph = getPropertyHolderByName(NAME);
                if (name_ph != null) {
                    name_ph.setModified(true);
                    name_ph.setSelected(true);
                }
            }
            // The translation holder is for display only: it is never flagged, so it never counts
            // in isModified or isDirty.
            ph.setModified(false);
            ph.setSelected(false);
            propertiesList.add(ph);
    }

    protected void initCommentsAndNotes() {
        // Comment
        EngPropertyHolder ph = new EngPropertyHolder(COMMENT);
        ph.setLeftValue((left_do != null ? left_do.getComment() : ""));
        ph.setRightValue((right_do != null ? right_do.getComment() : ""));
        // Difference is exact, case-sensitive String.equals on the left value; a difference
        // pre-selects the holder so it is copied unless the user deselects it.
        if ((left_do != null && right_do != null) && (!left_do.getComment().equals(right_do.getComment()))) {
            ph.setModified(true);
            ph.setSelected(true);
        }
        propertiesList.add(ph);

        // Comment In RDBMS
        ph = new EngPropertyHolder(COMMENT_IN_RDBMS);
        ph.setLeftValue((left_do != null ? left_do.getCommentInRDBMS() : ""));
        ph.setRightValue((right_do != null ? right_do.getCommentInRDBMS() : ""));
        if ((left_do != null && right_do != null) && (!left_do.getCommentInRDBMS().equals(right_do.getCommentInRDBMS()))) {
            ph.setModified(true);
            ph.setSelected(true);
        }
        propertiesList.add(ph);
        
        // Notes
        ph = new EngPropertyHolder(NOTES);
        ph.setLeftValue((left_do != null ? left_do.getNotes() : ""));
        ph.setRightValue((right_do != null ? right_do.getNotes() : ""));

        if ((left_do != null && right_do != null) && (!left_do.getNotes().equals(right_do.getNotes()))) {
            ph.setModified(true);
            ph.setSelected(true);
        }
        propertiesList.add(ph);
    }

    protected void initDeprecated() {
        // DEPRECATED
        EngPropertyHolder ph = new EngPropertyHolder(DEPRECATED);
        // Booleans are shown as the YES and NO constants so they can sit beside the string values
        // of other holders.
        ph
                .setLeftValue((left_do != null ? (left_do.isDeprecated() ? YES : NO)
                        : ""));
        ph.setRightValue((right_do != null ? (right_do.isDeprecated() ? YES
                : NO) : ""));

        if ((left_do != null && right_do != null)
                && (left_do.isDeprecated() != right_do.isDeprecated())) {
            ph.setModified(true);
            ph.setSelected(true);
        }
        propertiesList.add(ph);
    }

    /**
     * Only selected holders are copied, dispatched on holder name; names not handled here are
     * skipped, and nothing is copied unless both sides exist.
     */
    protected void copyPropertiesFromLeftToRight() {
        if (left_do != null && right_do != null) {
            Iterator it = propertiesList.iterator();
            while (it.hasNext()) {
                EngPropertyHolder ph = (EngPropertyHolder) it.next();
                if (ph.isSelected()) {
                    if (ph.getName().equals(NAME)) {
                        // By default shouldApplyNametranslation is true, so a non-empty
                        // translated_name replaces the left name; otherwise the left name is
                        // copied as is.
                        if (shouldApplyNametranslation()) {
                            if (!"".equals(translated_name)) {
                                right_do.setName(translated_name);
                            } else if (isFromLogicalToRelational()) {
                            }
                        } else {
                            right_do.setName(left_do.getName());

                        }
                    } else if (ph.getName().equals(COMMENT)) {
                        right_do.setComment(left_do.getComment());
                    } else if (ph.getName().equals(COMMENT_IN_RDBMS)) {
                        right_do.setCommentInRDBMS(left_do.getCommentInRDBMS());
                    } else if (ph.getName().equals(NOTES)) {
                        
                        right_do.setNotes(left_do.getNotes());
                    } else if (ph.getName().equals(DEPRECATED)) {
                        right_do.setDeprecated(left_do.isDeprecated());
                    }
                }
            }
        }

        // Marks the right object dirty when at least one holder is both modified and selected.
        if (isDirty()) {
            right_do.setDirty(true);
        }

    }

    /**
     * A non-NAME holder counts when it is modified and not filtered; NAME must also be selected.
     * For example, a differing name the user deselected, with no other differences, gives false.
     */
    public boolean isModified() {
        Iterator it = getPropertiesList().iterator();
        while (it.hasNext()) {
            EngPropertyHolder ph = (EngPropertyHolder) it.next();
            if ((!ph.getName().equals(NAME)) && (ph.isModified())
                    && (!ph.isFiltered())) {
                return true;
            }
            // Present name as modified in the case if the name translation have
            // been set;
            else if ((ph.getName().equals(NAME)) && (ph.isModified())
                    && (!ph.isFiltered()) && ph.isSelected()) {
                return true;
            }

        }
        return false;
    }

    /**
     * Returns the combined IDs of both objects, or the ID of whichever one exists.
     */
    public String getID() {
        // Concatenates both IDs, so "A1" and "B2" give "A1B2"; with both sides missing the literal
        // string "null" is returned.
        if ((left_do != null && right_do != null)) {
            return left_do.getObjectID() + right_do.getObjectID();
        } else if (left_do != null) {
            return left_do.getObjectID();
        } else if (right_do != null) {
            return right_do.getObjectID();
        }
        return "null";

    }

    /**
     * Unlike isModified, this ignores the filtered flag, so a filtered holder that is modified and
     * selected still counts.
     */
    protected boolean isDirty() {
        Iterator it = propertiesList.iterator();
        while (it.hasNext()) {
            EngPropertyHolder ph = (EngPropertyHolder) it.next();
            if (ph.isModified() && ph.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first holder whose name matches exactly, or null when none does.
     */
    public EngPropertyHolder getPropertyHolderByName(String name) {
        Iterator it = getPropertiesList().iterator();
        while (it.hasNext()) {
            EngPropertyHolder ph = (EngPropertyHolder) it.next();
            if (ph.getName().equals(name)) {
                return ph;
            }

        }
        return null;

    }

    /**
     * Requires left_do to be non-null; the direction is decided by the left object's design part
     * alone.
     */
    private boolean isFromLogicalToRelational() {
        if (left_do.getDesignPart() instanceof LogicalDesign) {
            return true;
        }
        return false;
    }

    public Design getDesign() {
        return left_do.getDesign();
    }

    /**
     * Hooks with default answers; subclasses override them to change copy behaviour.
     */
    protected boolean shouldApplyNametranslation() {
        return true;
    }

    protected boolean hasToBeRename() {
        return false;
    }

    protected boolean hasToBeDrop() {
        return false;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
    
    /**
     * Puts holders selected in list, or missing from it, first; the rest are marked filtered and
     * not editable and follow them, or are dropped when showSelectedOnly is true. Dropped holders
     * are gone from propertiesList, so a later call cannot bring them back.
     */
    public void applyCompareFilter(List list,boolean showSelectedOnly){
        List selectedPH=new ArrayList();
        List noneSelectedPH=new ArrayList();
        Iterator it=propertiesList.iterator();
        while (it.hasNext()) {
            EngPropertyHolder ph=(EngPropertyHolder)it.next();
            boolean filtered=ph.isFiltered();
            if (isHolderselected(ph.getName(),list)){
                selectedPH.add(ph);
                // Kept holders retain their previous filtered flag; a holder filtered by an
                // earlier call stays filtered.
                ph.setFiltered(filtered);
            } else{
                noneSelectedPH.add(ph);
                ph.setFiltered(true);
                ph.setEditable(false);
            }
        }
        // Clearing and refilling keeps the same list object, so lists already returned by
        // getPropertiesList see the new order.
        propertiesList.clear();
        propertiesList.addAll(selectedPH);
        if (!showSelectedOnly){
            propertiesList.addAll(noneSelectedPH);
        }
    }
    
    /**
     * Returns the selection state of the holder with the given name, or true if there is none.
     */
    protected boolean isHolderselected(String name,List list){
        // Matches names ignoring case; a name absent from list counts as selected, so unknown
        // properties stay visible.
        Iterator it=list.iterator();
        while (it.hasNext()) {
            EngPropertyHolder ph=(EngPropertyHolder)it.next();
            if(ph.getName().equalsIgnoreCase(name)){
                return ph.isSelected();
            }
        }
        return true;
    }
}
