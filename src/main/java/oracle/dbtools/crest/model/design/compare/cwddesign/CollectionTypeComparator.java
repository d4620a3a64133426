/*
 * Compares two collection types, source on the left and target on the right, and copies the
 * selected differences onto the target. The constructor resolves a storage design: from an Oracle
 * proxy if one is given, otherwise from the relational design of whichever type is present. It
 * then builds the property list, the filter list and an optional physical-properties comparator.
 * The storage design chooses the RDBMS name used to render both element data types, so the two
 * sides are compared under the same naming. copySelectedProperties runs the inherited copy and
 * then writes each selected holder from source to target.
 */
package oracle.dbtools.crest.model.design.compare.cwddesign;

import java.text.MessageFormat;
import java.util.Iterator;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.design.compare.MergingModels;
import oracle.dbtools.crest.model.design.compare.PropertiesComparator;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.compare.storage.oracle.CollectionTypeComparatorOracle;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.CollectionTypeProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.CollectionTypeProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;

public class CollectionTypeComparator extends PropertiesComparator
{
  /**
   * These strings name the property holders, and copySelectedProperties matches holders by these
   * exact names.
   */
  public static final String COLLECTION_TYPE = "Collection Type";
  public static final String MAX_ELEMENT = "Max Element";
  public static final String DATATYPE = "Data Type";
  public static final String MAX_SIZE_AS_STRING = "Max Size as String";

  private CollectionType sourceType;
  private CollectionType targetType;

  private CollectionTypeProxy sourceTypeProxy;
  private CollectionTypeProxy targetTypeProxy;
  private CompareCWDDesigns selectionObject;
  private StorageDesign storageDesign;

  public CollectionTypeComparator(CollectionType source, CollectionType target )
  {
      // Without proxies there is no physical comparator, and the storage design comes from the
      // types' own design.
      this(source, target, null, null);
  }

  public CollectionTypeComparator(CollectionType source, CollectionType target, CollectionTypeProxy sourceTypeProxy, CollectionTypeProxy targetTypeProxy)
  {
    super(source, target);
    this.sourceType = source;
    this.targetType = target;
    this.sourceTypeProxy = sourceTypeProxy;
    this.targetTypeProxy = targetTypeProxy;

    // The source proxy wins over the target proxy when both are given.
    CollectionTypeProxy typeProxy = (sourceTypeProxy != null) ? sourceTypeProxy : targetTypeProxy;
    if (typeProxy instanceof CollectionTypeProxyOracle) {
        storageDesign = typeProxy.getStorageDesign();
    } else {
        CollectionType type = (source != null) ? source : target;
        if (type != null) {
            // When both types are null and no Oracle proxy is given, storageDesign stays null and
            // initPropertiesList falls back to the default RDBMS name.
            storageDesign = type.getDesign().getRelationalDesign().getStorageDesign();
        }
    }
    // storageDesign must be set before this call, since the data type holder reads it.
    initPropertiesList();
    initPropertiesFilterList();
    initPhysicalPropertiesComparator();
  }

  private void initPhysicalPropertiesComparator() {
    StoragePropertiesComparator physicalComparator = null;
    CollectionTypeProxy typeProxy = (sourceTypeProxy != null) ? sourceTypeProxy : targetTypeProxy;
    if (typeProxy instanceof CollectionTypeProxyOracle) {
        // Only an Oracle proxy yields a physical comparator; otherwise null is passed to
        // setPhysicalPropertiesComparator.
        physicalComparator = new CollectionTypeComparatorOracle(sourceTypeProxy, targetTypeProxy);
    }
    setPhysicalPropertiesComparator(physicalComparator);
  }
   
  protected void initPropertiesList() {
    initNameProperty();
    
    EngPropertyHolder ph = new PropertyHolder(COLLECTION_TYPE);
    // The first three holders are marked as DDL holders; MAX_SIZE_AS_STRING is not.
    ph.setDDLHolder(true);
    ph.setLeftValue((sourceType != null) ? sourceType.getType() : "");
    ph.setRightValue((targetType != null) ? targetType.getType() : "");
    if (isExcludedFromComparison(COLLECTION_TYPE)) {
      ph.setExcluded(true);
    } else if (sourceType != null && targetType != null && !ph.getLeftValue().equals(ph.getRightValue())) {
      ph.setModified(true);
      ph.setSelected(true);
    }
    propertiesList.add(ph);
    
    ph = new PropertyHolder(MAX_ELEMENT);
    ph.setDDLHolder(true);
    // String.valueOf makes the counts comparable as text, e.g. 10 against 20 gives "10" and "20",
    // which are flagged as modified.
    ph.setLeftValue((sourceType != null) ? String.valueOf(sourceType.getMaxElement()) : "");
    ph.setRightValue((targetType != null) ? String.valueOf(targetType.getMaxElement()) : "");
    if (isExcludedFromComparison(MAX_ELEMENT)) {
      ph.setExcluded(true);
    } else if (sourceType != null && targetType != null && !ph.getLeftValue().equals(ph.getRightValue())) {
      ph.setModified(true);
      ph.setSelected(true);
    }
    propertiesList.add(ph);

    ph = new PropertyHolder(DATATYPE);
    ph.setDDLHolder(true);
    // Default used when no storage design was resolved.
    String rdbmsType = StorageDesignOraclev12c.RDBMS_TYPE.getName();
    if (storageDesign != null) {
        rdbmsType = storageDesign.getRDBMSType().getName();    
    }
    // Both element types are rendered with the same rdbmsType, so a difference reflects the types
    // themselves.
    ph.setLeftValue((sourceType != null) ? sourceType.getElementType().getDataType(rdbmsType) : "");
    ph.setRightValue((targetType != null) ? targetType.getElementType().getDataType(rdbmsType) : "");
    if (isExcludedFromComparison(DATATYPE)) {
      ph.setExcluded(true);
    } else if (sourceType != null && targetType != null && !ph.getLeftValue().equals(ph.getRightValue())) {
      ph.setModified(true);
      ph.setSelected(true);
    }
    propertiesList.add(ph);

    // With DDL_ONLY set, this holder is never added, so its copy branch below cannot fire.
    if (!DDL_ONLY) {
        ph = new PropertyHolder(MAX_SIZE_AS_STRING);
        ph.setLeftValue((sourceType != null) ? String.valueOf(sourceType.getMaxLengthAsString()) : "");
        ph.setRightValue((targetType != null) ? String.valueOf(targetType.getMaxLengthAsString()) : "");
        if (isExcludedFromComparison(MAX_SIZE_AS_STRING)) {
          ph.setExcluded(true);
        } else if (sourceType != null && targetType != null && !ph.getLeftValue().equals(ph.getRightValue())) {
          ph.setModified(true);
          ph.setSelected(true);
        }
        propertiesList.add(ph);
    }

    initCommentsAndNotes(false);
      
    initDynamicProperties();
  }

  public void copySelectedProperties() {
    // Nothing is copied, including the inherited properties, unless both types exist.
    if (sourceType != null && targetType != null) {
      copyPropertiesFromLeftToRight();
      Iterator it = propertiesList.iterator();
      while (it.hasNext()) {
        EngPropertyHolder ph = (EngPropertyHolder)it.next();
        if (ph.isSelected()) {
            if (ph.getName().equals(COLLECTION_TYPE)) {
                targetType.setType(sourceType.getType());
            } else if (ph.getName().equals(MAX_ELEMENT)) {
                targetType.setMaxElement(sourceType.getMaxElement());
            } else if (ph.getName().equals(DATATYPE)) {
                // The data type is copied object to object through MergingModels rather than from
                // the displayed string.
                MergingModels.copyDataTypeFromDTO_To_DTO(sourceType.getElementType(), targetType.getElementType());
            } else if (ph.getName().equals(MAX_SIZE_AS_STRING)) {
                targetType.setMaxLengthAsString(sourceType.getMaxLengthAsString());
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
        return (sourceType != null) ? MessageFormat.format(Messages.getString("CollectionTypeComparator.SourceCollectionType"), sourceType.getName()) : "";
    }

    public String getRightName() {
        return (targetType != null) ? MessageFormat.format(Messages.getString("CollectionTypeComparator.TargetCollectionType"), targetType.getName()) : "";
    }

}
