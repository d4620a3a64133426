/*
 * Compares a source view index with a target view index and copies the selected differences onto
 * the target. The constructor stores both indexes and the objects map, then builds the property
 * holders and the filter list. Each holder shows the source value on the left and the target value
 * on the right. A holder is flagged as modified and selected only when both indexes exist, they
 * differ, and the property is not excluded. copySelectedProperties runs the inherited
 * left-to-right copy first, then applies the selected index-status and column holders directly to
 * the target index.
 */
package oracle.dbtools.crest.model.design.compare.cwddesign;

import java.util.Iterator;
import java.util.Map;

import oracle.dbtools.crest.model.design.compare.MergingModels;
import oracle.dbtools.crest.model.design.compare.PropertiesComparator;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.relational.FKElement;
import oracle.dbtools.crest.model.design.relational.ViewIndex;

public class CWDViewIndexComparator extends PropertiesComparator
{
  private ViewIndex sourceIndex;
  private ViewIndex targetIndex;
  /**
   * Only passed on to MergingModels.haveIdenticalColumnsAndSortType; nothing here reads it.
   */
  private Map objectsMap;
  private CompareCWDDesigns selectionObject;

  public CWDViewIndexComparator(ViewIndex source, ViewIndex target, Map objectsMap) {
    super(source, target);
    this.sourceIndex = source;
    this.targetIndex = target;
    this.objectsMap = objectsMap;
  
    // The three fields are assigned before this call because initPropertiesList reads all of them.
    initPropertiesList();
    initPropertiesFilterList();
  }
  
  protected void initPropertiesList() {
    initNameProperty();
    initCommentsAndNotes();

    EngPropertyHolder ph;
    ph = new PropertyHolder(INDEX_STATUS);
    // A missing index shows as an empty string, and no modified flag is set, because the check
    // below needs both sides.
    ph.setLeftValue((sourceIndex != null) ? sourceIndex.getIndexState() : "");
    ph.setRightValue((targetIndex != null) ? targetIndex.getIndexState() : "");
    if (isExcludedFromComparison(INDEX_STATUS)) {
      ph.setExcluded(true);
    } else if (targetIndex != null && sourceIndex != null && !targetIndex.getIndexState().equals(sourceIndex.getIndexState())) {
      ph.setModified(true);
      ph.setSelected(true);
    }
    propertiesList.add(ph);
    
    ph = new PropertyHolder(COLUMNS);
    // The column text shown comes from getElementsToString, but the modified flag comes from
    // MergingModels, so display and difference use separate rules.
    ph.setLeftValue((sourceIndex != null) ? getElementsToString(sourceIndex) : "");
    ph.setRightValue((targetIndex != null) ? getElementsToString(targetIndex) : "");
    if (isExcludedFromComparison(COLUMNS)) {
        ph.setExcluded(true);
    } else if (targetIndex != null && sourceIndex != null) {
        if (!MergingModels.haveIdenticalColumnsAndSortType(sourceIndex, targetIndex, objectsMap, true)) {
            ph.setModified(true);
            ph.setSelected(true);
            // The column difference is read-only here; it is applied by
            // synchronizeColumnsFromIndexToKey, not by editing the text.
            ph.setEditable(false);
        }
    }

    propertiesList.add(ph);
  }
  
  /**
   * Joins element names with "; ". For a PK or unique index only the names appear, e.g. elements A
   * and B give "A; B". Otherwise each name is followed by a space and its column sort order. The
   * first flag keeps a separator off the front, and an empty collection gives "".
   */
  private String getElementsToString(ViewIndex viewIndex) {
    StringBuffer sb = new StringBuffer();
    Iterator it = viewIndex.getElementsCollection().iterator();
    boolean first = true;
    while (it.hasNext()) {
      FKElement element = (FKElement)it.next();
      if (viewIndex.isPK() || viewIndex.isUnique()) {
        if (first) {
            sb.append(element.getName());
            first = false;
        } else {
            sb.append("; ").append(element.getName());      
        }
      } else {
        if (first) {
            sb.append(element.getName()).append(" ").append(viewIndex.getColumnSortOrder(element));
            first = false;
        } else {
            sb.append("; ").append(element.getName()).append(" ").append(viewIndex.getColumnSortOrder(element));
        }
      }
    }
    return sb.toString();
  }

      
  public void copySelectedProperties() {
    copyPropertiesFromLeftToRight();
    copyPropertiesFromIndexToKey();
  }

  private void copyPropertiesFromIndexToKey() {
    // Nothing is copied unless both indexes exist.
    if (targetIndex != null && sourceIndex != null) {
      Iterator it = propertiesList.iterator();
      while (it.hasNext()) {
        EngPropertyHolder ph = (EngPropertyHolder)it.next();
        if (ph.isSelected()) {
            if (ph.getName().equals(INDEX_STATUS)) {
                targetIndex.setIndexState(sourceIndex.getIndexState());
            } else if (ph.getName().equals(COLUMNS)) {
              MergingModels.synchronizeColumnsFromIndexToKey(sourceIndex, targetIndex);        
            }
        }
      }
    }
  }
 
  public String getLeftName() {
      return sourceIndex != null ? sourceIndex.getLongName() : "";
  }
  
  public String getRightName() {
      return targetIndex != null ? targetIndex.getLongName() : "";
  }

  protected boolean hasToBeRename() {
      // An index missing on the source side is always reported for rename; otherwise the inherited
      // rule decides.
      if (sourceIndex == null) {
          return true;
      }
      return super.hasToBeRename();
  }
  
  protected boolean hasToBeDrop() {
      // An index present only in the target is dropped.
      if (sourceIndex == null && targetIndex != null) {
          return true;
      } 
      return super.hasToBeDrop();
  }


    public CompareCWDDesigns getSelectionObject() {
        return selectionObject;
    }

    /**
     * Stores the value that getSelectionObject returns; no other member here reads it.
     */
    public void setLeftSelectionObject(CompareCWDDesigns selectionObject) {
        this.selectionObject = selectionObject;
    }

}
