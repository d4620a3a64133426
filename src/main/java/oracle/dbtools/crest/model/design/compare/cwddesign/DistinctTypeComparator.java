/*
 * Compares two distinct types on logical type, size, precision and scale, plus name, comments,
 * notes and dynamic properties. It then copies the selected differences onto the target. Each
 * holder shows source on the left and target on the right, with "" for a missing side. A holder is
 * flagged modified and selected only when both types exist, the property is not excluded, and the
 * displayed text differs. copySelectedProperties runs the inherited copy and then applies each
 * selected holder, and it does nothing unless both types exist.
 */
package oracle.dbtools.crest.model.design.compare.cwddesign;

import java.text.MessageFormat;
import java.util.Iterator;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.design.LogicalDatatype;
import oracle.dbtools.crest.model.design.compare.PropertiesComparator;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.datatypes.DistinctType;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;

public class DistinctTypeComparator extends PropertiesComparator
{
  /**
   * These strings name the holders and are matched exactly in copySelectedProperties.
   */
  public static final String LOGICAL_TYPE = "LOGICAL TYPE";
  public static final String SIZE = "SIZE";
  public static final String PRECISION = "Precision";
  public static final String SCALE = "Scale";

  private DistinctType sourceType;
  private DistinctType targetType;

  private CompareCWDDesigns selectionObject;

  public DistinctTypeComparator(DistinctType source, DistinctType target )
  {
    super(source, target);
    this.sourceType = source;
    this.targetType = target;
    initPropertiesList();
    initPropertiesFilterList();
 }
  
  protected void initPropertiesList() {
    initNameProperty();

    EngPropertyHolder ph;
    ph = new PropertyHolder(LOGICAL_TYPE);
    ph.setDDLHolder(true);
    // The helper gives "" for a null type or a null logical type, so neither case fails here.
    ph.setLeftValue(getLogicalDatatypeName(sourceType));
    ph.setRightValue(getLogicalDatatypeName(targetType));
    if (isExcludedFromComparison(LOGICAL_TYPE)) {
       ph.setExcluded(true);
    } else if (sourceType != null && targetType != null && !ph.getLeftValue().equals(ph.getRightValue())) {
      ph.setModified(true);
      ph.setSelected(true);
    }
    propertiesList.add(ph);
    
    ph = new PropertyHolder(SIZE);
    ph.setDDLHolder(true);
    ph.setLeftValue((sourceType != null) ? sourceType.getSize() :"");
    ph.setRightValue((targetType != null) ? targetType.getSize() : "");
    if (isExcludedFromComparison(SIZE)) {
      ph.setExcluded(true);
    } else if (sourceType != null && targetType != null && !ph.getLeftValue().equals(ph.getRightValue())) {
      ph.setModified(true);
      ph.setSelected(true);
    }

    propertiesList.add(ph);
    
    ph = new PropertyHolder(PRECISION);
    ph.setDDLHolder(true);
    // The numbers are compared as text, e.g. precision 10 against 12 gives "10" and "12", which
    // are flagged as modified.
    ph.setLeftValue((sourceType != null) ? String.valueOf(sourceType.getPrecision()) : "");
    ph.setRightValue((targetType != null) ? String.valueOf(targetType.getPrecision()) : "");
    if (isExcludedFromComparison(PRECISION)) {
      ph.setExcluded(true);
    } else if (sourceType != null && targetType != null && !ph.getLeftValue().equals(ph.getRightValue())) {
      ph.setModified(true);
      ph.setSelected(true);
    }
    propertiesList.add(ph);

    ph = new PropertyHolder(SCALE);
    ph.setDDLHolder(true);
    ph.setLeftValue((sourceType != null) ? String.valueOf(sourceType.getScale()) : "");
    ph.setRightValue((targetType != null) ? String.valueOf(targetType.getScale()) : "");
    if (isExcludedFromComparison(SCALE)) {
      ph.setExcluded(true);
    } else if (sourceType != null && targetType != null && !ph.getLeftValue().equals(ph.getRightValue())) {
      ph.setModified(true);
      ph.setSelected(true);
    }
    
    propertiesList.add(ph);

    initCommentsAndNotes();
      
    initDynamicProperties();
  }

  /**
   * Gives the name of the type's logical datatype, or "" when either is missing.
   */
  private String getLogicalDatatypeName(DistinctType distinctType) {
    if (distinctType != null) {
        LogicalDatatype datatype = distinctType.getLogicalDataType();
        if (datatype != null) {
            return datatype.getName();
        }
    }
    return "";
  }

  public void copySelectedProperties() {
      if (sourceType != null && targetType != null) {
          copyPropertiesFromLeftToRight();
          Iterator it = propertiesList.iterator();
          while (it.hasNext()) {
              EngPropertyHolder ph = (EngPropertyHolder)it.next();
              if (ph.isSelected()) {
                  if (ph.getName().equals(LOGICAL_TYPE)) {
                      // Looks up the source's logical type name in the target design's logical
                      // datatype set, so the target refers to its own design's datatype of that
                      // name rather than the source object.
                      targetType.setLogicalDataType((LogicalDatatype)targetType.getDesign().getLogicalDatatypeSet().getByName(ph.getLeftValue()));
                  } else if (ph.getName().equals(SIZE)) {
                      targetType.setSize(sourceType.getSize());
                  } else if (ph.getName().equals(PRECISION)) {
                      targetType.setPrecision(sourceType.getPrecision());
                  } else if (ph.getName().equals(SCALE)) {
                      targetType.setScale(sourceType.getScale());
                  }
              }
          }
      }
  }

  protected boolean hasToBeDrop() {
      // A type present only in the target is dropped.
      if (sourceType == null && targetType != null) {
          return true;
      }
      return super.hasToBeDrop();
  }

  public CompareCWDDesigns getSelectionObject() {
      return selectionObject;
  }

  public void setLeftSelectionObject(CompareCWDDesigns selectionObject) {
      this.selectionObject = selectionObject;
  }

  public String getLeftName() {
      // Fills a localized message pattern with the type name; an absent type gives "".
      return (sourceType != null) ? MessageFormat.format(Messages.getString("DistinctTypeComparator.SourceDistinctType"), sourceType.getName()) : "";
  }

  public String getRightName() {
      return (targetType != null) ? MessageFormat.format(Messages.getString("DistinctTypeComparator.TargetDistinctType"), targetType.getName()) : "";
  }

}
