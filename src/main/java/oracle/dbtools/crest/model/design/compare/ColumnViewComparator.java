/*
 * Compares a left and a right column-like object that carries a domain, and copies chosen
 * differences from left to right. The constructor builds property holders for the RDBMS comment
 * and, unless DDL_ONLY is set, also for the comment and notes. Each holder records both values and
 * whether they differ. copySelectedProperties later walks that list and writes each selected
 * holder's left value into the right object, which is made temporarily writeable while this
 * happens.
 */
package oracle.dbtools.crest.model.design.compare;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.ContainedObjectWithDomain;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;

public class ColumnViewComparator extends PropertiesComparator{

    /**
     * Either side may be null when the object exists on only one side; that side's values are then
     * shown as "".
     */
    private ContainedObjectWithDomain left_co = null;
    private ContainedObjectWithDomain right_co = null;

    public ColumnViewComparator(ContainedObjectWithDomain left_co,ContainedObjectWithDomain right_co){
        super(left_co,right_co);
        this.left_co = left_co;
        this.right_co = right_co;
        // The properties list is filled before the filter list is built, and this order is kept.
        initPropertiesList();
        initPropertiesFilterList();
    }

    protected void initPropertiesList() {

        // Only the RDBMS comment is flagged as a DDL holder; the comment and notes below are not.
        // An excluded property is never marked modified. A difference is flagged only when both
        // sides exist, so a one-sided object shows its values without being preselected.
        EngPropertyHolder ph = new PropertyHolder(COMMENT_IN_RDBMS);
        ph.setDDLHolder(true);
        ph.setLeftValue(left_co != null ?left_co.getCommentInRDBMS():"");
        ph.setRightValue(right_co != null ?right_co.getCommentInRDBMS():"");
        if(isExcludedFromComparison(COMMENT_IN_RDBMS)){
            ph.setExcluded(true);
        }
        else if(left_co!=null && right_co!=null && !ph.getLeftValue().equals(ph.getRightValue())){
            ph.setModified(true);
            ph.setSelected(true);
        }
        propertiesList.add(ph);

        // In DDL_ONLY mode the RDBMS comment is the only property compared.
        if(!DDL_ONLY) {
            ph = new PropertyHolder(COMMENT);
            ph.setDDLHolder(false);
            ph.setLeftValue(left_co != null ? left_co.getComment() : "");
            ph.setRightValue(right_co != null ? right_co.getComment() : "");
            if (isExcludedFromComparison(COMMENT)) {
                ph.setExcluded(true);
            } else if (left_co != null && right_co != null && !ph.getLeftValue().equals(ph.getRightValue())) {
                ph.setModified(true);
                ph.setSelected(true);
            }
            propertiesList.add(ph);

            ph = new PropertyHolder(NOTES);
            ph.setDDLHolder(false);
            ph.setLeftValue(left_co != null ? left_co.getNotes() : "");
            ph.setRightValue(right_co != null ? right_co.getNotes() : "");
            if (isExcludedFromComparison(NOTES)) {
                ph.setExcluded(true);
            } else if (left_co != null && right_co != null && !ph.getLeftValue().equals(ph.getRightValue())) {
                ph.setModified(true);
                ph.setSelected(true);
            }
            propertiesList.add(ph);
        }
    }

    protected void copyPropertiesFromLeftToRight() {
        // With either side missing nothing is written, not even the inherited properties.
        if (left_co == null || right_co == null) {
            return;
        }
        right_co.setTemporaryWriteable(true);
        // Inherited properties are copied before the three handled here, all while the right
        // object accepts writes.
        super.copyPropertiesFromLeftToRight();
        Iterator it = propertiesList.iterator();
        while (it.hasNext()) {
            EngPropertyHolder ph = (EngPropertyHolder) it.next();
            if (ph.isSelected()) {
                if (ph.getName().equals(COMMENT_IN_RDBMS)) {
                    right_co.setCommentInRDBMS(left_co.getCommentInRDBMS());
                } else if (ph.getName().equals(COMMENT)) {
                    right_co.setComment(left_co.getComment());
                } else if (ph.getName().equals(NOTES)) {
                    right_co.setNotes(left_co.getNotes());
                }
            }
        }
        right_co.setTemporaryWriteable(false);
    }

    public void copySelectedProperties() {
        copyPropertiesFromLeftToRight();
    }

}
