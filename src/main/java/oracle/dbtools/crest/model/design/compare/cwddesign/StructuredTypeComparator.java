/*
 * Compares two structured types, either of which may be null, by supertype name, final and
 * instantiable flags, Hive type, attribute name order and, outside DDL-only mode, maximum length
 * as string. Holders are flagged as modified and selected when both types exist, the property is
 * not excluded and the text values differ. Unlike the method comparators, the storage proxies are
 * passed in directly, and the physical comparator is always set, to null when no Oracle proxy is
 * chosen. copySelectedProperties writes selected values onto the target, using an objects map to
 * resolve target attributes and the target supertype. The class also says the target should be
 * dropped when only the target type exists, and it builds labels for each side.
 */
package oracle.dbtools.crest.model.design.compare.cwddesign;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Map;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelIdObjectSelection;
import oracle.dbtools.crest.model.design.compare.PropertiesComparator;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.compare.storage.oracle.StructuredTypeComparatorOracle;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.datatypes.TypeElement;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.StructuredTypeProxy;
import oracle.dbtools.crest.model.design.storage.oracle.StructuredTypeProxyOracle;

public class StructuredTypeComparator extends PropertiesComparator {
    /**
     * Holder names for the properties this class adds. SUPERTYPE, FINAL, INSTANTIABLE, HIVE_TYPE
     * and MAX_SIZE_AS_STRING are also matched by name in copySelectedProperties.
     */
    public static final String FINAL = "FINAL";
    public static final String INSTANTIABLE = "INSTANTIABLE";
    public static final String HIVE_TYPE = "HIVE_TYPE";
    public static final String MAX_SIZE_AS_STRING = "MAX_SIZE_AS_STRING";
    public static final String SUPERTYPE = "SUPER_TYPE";
    private StructuredType sourceType;
    private StructuredType targetType;
    /**
     * Supplied by the caller rather than looked up, and either may be null. Only the proxy's class
     * is checked, to choose the physical comparator.
     */
    private StructuredTypeProxy sourceTypeProxy;
    private StructuredTypeProxy targetTypeProxy;
    private CompareCWDDesigns selectionObject;

    public StructuredTypeComparator(StructuredType source, StructuredType target) {
        this(source, target, null, null);
    }
    public StructuredTypeComparator(StructuredType source, StructuredType target,
                                    StructuredTypeProxy sourceTypeProxy,
                                    StructuredTypeProxy targetTypeProxy) {
        super(source, target);
        this.sourceType = source;
        this.targetType = target;
        this.sourceTypeProxy = sourceTypeProxy;
        this.targetTypeProxy = targetTypeProxy;
        initPropertiesList();
        initPropertiesFilterList(); 
        initPhysicalPropertiesComparator();
    }

    private void initPhysicalPropertiesComparator() {
        StoragePropertiesComparator physicalComparator = null;
        // The source proxy wins when present. For a type found only in the target, the target
        // proxy decides.
        StructuredTypeProxy typeProxy = (sourceTypeProxy != null ? sourceTypeProxy : targetTypeProxy);
        if (typeProxy instanceof StructuredTypeProxyOracle) {
            physicalComparator =
                    new StructuredTypeComparatorOracle(sourceTypeProxy, targetTypeProxy);
        }
        // Called in every case, so the physical comparator is null unless the chosen proxy is a
        // StructuredTypeProxyOracle.
        setPhysicalPropertiesComparator(physicalComparator);
    }

    protected void initPropertiesList() {
        initNameProperty();
        EngPropertyHolder ph;

        // The supertype is compared by the parent's name only. Two parents with the same name in
        // different designs therefore count as equal, and a missing parent gives "".
        ph = new PropertyHolder(SUPERTYPE);
        ph.setDDLHolder(true);
        ph.setLeftValue(getSupertypeName(sourceType));
        ph.setRightValue(getSupertypeName(targetType));
        if (isExcludedFromComparison(SUPERTYPE)) {
            ph.setExcluded(true);
        } else if (sourceType != null && targetType != null &&
                   !ph.getLeftValue().equals(ph.getRightValue())) {
            ph.setModified(true);
            ph.setSelected(true);
        }
        propertiesList.add(ph);
        
        ph = new PropertyHolder(FINAL);
        ph.setDDLHolder(true);
        ph.setLeftValue(sourceType != null ? String.valueOf(sourceType.isFinal()) : "");
        ph.setRightValue(targetType != null ? String.valueOf(targetType.isFinal()) : "");
        if (isExcludedFromComparison(FINAL)) {
            ph.setExcluded(true);
        } else if (sourceType != null && targetType != null &&
                   !ph.getLeftValue().equals(ph.getRightValue())) {
            ph.setModified(true);
            ph.setSelected(true);
        }
        propertiesList.add(ph);

        ph = new PropertyHolder(INSTANTIABLE);
        ph.setDDLHolder(true);
        ph.setLeftValue(sourceType != null ? String.valueOf(sourceType.isInstantiable()) : "");
        ph.setRightValue(targetType != null ? String.valueOf(targetType.isInstantiable()) : "");
        if (isExcludedFromComparison(INSTANTIABLE)) {
            ph.setExcluded(true);
        } else if (sourceType != null && targetType != null &&
                   !ph.getLeftValue().equals(ph.getRightValue())) {
            ph.setModified(true);
            ph.setSelected(true);
        }
        propertiesList.add(ph);
        
        // Hive type text is compared with equals, and like the others it is flagged only when both
        // types exist.
        ph = new PropertyHolder(HIVE_TYPE);
        ph.setDDLHolder(true);
        ph.setLeftValue(sourceType != null ? sourceType.getHiveType() : "");
        ph.setRightValue(targetType != null ? targetType.getHiveType() : "");
        if (isExcludedFromComparison(HIVE_TYPE)) {
            ph.setExcluded(true);
        } else if (sourceType != null && targetType != null &&
                !ph.getLeftValue().equals(ph.getRightValue())) {
         ph.setModified(true);
         ph.setSelected(true);
     }
     propertiesList.add(ph);
     
        // Attribute order is compared as comma-joined element names, so a rename or a reorder both
        // show as a difference here.
        ph = new PropertyHolder(ATTRIBUTE_ORDER);
        ph.setDDLHolder(true);
        ph.setLeftValue(sourceType != null ? getElementsToString(sourceType) : "");
        ph.setRightValue(targetType != null ? getElementsToString(targetType) : "");
        if (isExcludedFromComparison(ATTRIBUTE_ORDER)) {
            ph.setExcluded(true);
        } else if (sourceType != null && targetType != null &&
                   !ph.getLeftValue().equals(ph.getRightValue())) {
            ph.setModified(true);
            ph.setSelected(true);
        }
        propertiesList.add(ph);

        // Added only when DDL_ONLY is false. Unlike the other holders, it is not marked as a DDL
        // holder.
        if (!DDL_ONLY) {
            ph = new PropertyHolder(MAX_SIZE_AS_STRING);
            ph.setLeftValue(sourceType != null ? String.valueOf(sourceType.getMaxLengthAsString()) : "");
            ph.setRightValue(targetType != null ? String.valueOf(targetType.getMaxLengthAsString()) : "");
            if (isExcludedFromComparison(MAX_SIZE_AS_STRING)) {
                ph.setExcluded(true);
            } else if (sourceType != null && targetType != null &&
                    !ph.getLeftValue().equals(ph.getRightValue())) {
             ph.setModified(true);
             ph.setSelected(true);
            }
            propertiesList.add(ph);
        }
        initCommentsAndNotes(false);
        initDynamicProperties();
    }

    /**
     * Returns "" for a null type or a type without a parent, and otherwise the parent's name.
     */
    private String getSupertypeName (StructuredType structType) {
        if (structType != null) {
            StructuredType supertype = structType.getParentType();
            if (supertype != null) {
                return supertype.getName();
            }
        }
        return "";
    }

    public void copySelectedProperties() {
        copySelectedProperties(null);
    }

    /**
     * Runs only when both types exist. objectsMap maps source object IDs to target objects, and
     * without it ATTRIBUTE_ORDER resolves nothing and SUPERTYPE takes the source's parent.
     */
    protected void copySelectedProperties(Map objectsMap) {
        if (sourceType != null && targetType != null) {
            copyPropertiesFromLeftToRight();
            for (Iterator it = propertiesList.iterator(); it.hasNext();) {
                EngPropertyHolder ph = (EngPropertyHolder) it.next();
                if (ph.isSelected()) {
                    if (ph.getName().equals(ATTRIBUTE_ORDER)) {
                        reorderAttributes(objectsMap);     
                    } else  if (ph.getName().equals(SUPERTYPE)) {
                        // The target parent is found by the source parent's ID in objectsMap. If
                        // the map is null or the mapped object is not a StructuredType, the source's
                        // parent itself is set; a source without a parent clears the target's.
                        StructuredType sourceParent = sourceType.getParentType();
                        // Defaults to the source's own parent, which is what is set when no mapped
                        // StructuredType is found.
                        StructuredType targetParent = sourceParent;
                        if (sourceParent != null && objectsMap != null) {
                            Object targetObject = objectsMap.get(sourceParent.getObjectID());
                            if (targetObject instanceof StructuredType) {
                                targetParent = (StructuredType)targetObject;
                            }
                        }
                        targetType.setParentType(targetParent);
                    } else if (ph.getName().equals(FINAL)) {
                        targetType.setFinal(sourceType.isFinal());
                    } else if (ph.getName().equals(INSTANTIABLE)) {
                        targetType.setInstantiable(sourceType.isInstantiable());
                    } else if (ph.getName().equals(HIVE_TYPE)) {
                        targetType.setHiveType(sourceType.getHiveType());
                    } else if (ph.getName().equals(MAX_SIZE_AS_STRING)) {
                        targetType.setMaxLengthAsString(sourceType.getMaxLengthAsString());
                    } 
                }
            }
        }
    }

    /**
     * Walks the source elements in order, finds each mapped target element and asks the target to
     * move it to the next position. targetPos advances only when moveElementToIndex returns true.
     * For example, with source [a, b] and target [b, a] mapped, a is moved to 0 and then b to 1. A
     * null objectsMap leaves the order unchanged.
     */
    private void reorderAttributes(Map objectsMap) {
        if (objectsMap != null) { 
            int targetPos = 0;
            TypeElement[] sourceElements = sourceType.getElements(); 
            for (int i = 0; i < sourceElements.length; i++) {
                TypeElement sourceAtt = sourceElements[i];
                // The map value is cast to TypeElement, so the entry for an attribute ID must be a
                // TypeElement or null.
                TypeElement targetAtt = (TypeElement)objectsMap.get(sourceAtt.getObjectID());
                if (targetAtt != null) {
                    if (targetType.moveElementToIndex(targetAtt, targetPos)) {
                        targetPos += 1;
                    }
                }
            }
        }
    }

    public void presetTypeElemsOrder() {
    }

    /**
     * Joins element names with ", " in array order. Elements [id, name] give "id, name", and no
     * elements give "".
     */
    private String getElementsToString (StructuredType strType) {
        StringBuffer sb = new StringBuffer();
        TypeElement[] attributes = strType.getElements();
        for (int i = 0; i < attributes.length; i++) {
            TypeElement typeElem = attributes[i];
            if (i>0) {
                sb.append(", ");
            }
            sb.append(typeElem.getName());
        }
        return sb.toString();
    }

    /**
     * A type present only in the target must be dropped. Every other case is decided by the
     * superclass.
     */
    protected boolean hasToBeDrop() {
        if (sourceType == null && targetType != null) {
            return true;
        }
        return super.hasToBeDrop();
    }

    /**
     * The stored selection object takes precedence, and the inherited left selection object is
     * used when none was set.
     */
    public ModelIdObjectSelection getSelectionObject() {
        if (selectionObject != null) {
            return selectionObject;
        }
        return getLeftSelectionObject();
    }

    public void setLeftSelectionObject(CompareCWDDesigns selectionObject) {
        this.selectionObject = selectionObject;
    }
    
    public String getLeftName() {
        // The comparison ignores case, so a source type named SDO_GEOMETRY in any letter case gets
        // an empty label, as does a missing source.
        if (sourceType != null && !sourceType.getName().equalsIgnoreCase("SDO_GEOMETRY")) {
            return MessageFormat.format(Messages.getString("StructuredTypeComparator.SourceStructureType"), //$NON-NLS-1$
                sourceType.getName());
        }
        return "";
    }

    public String getRightName() {
        // Formats the localized target label with the target type's name, or returns "" when there
        // is no target.
        return targetType != null ? MessageFormat.format(Messages.getString("StructuredTypeComparator.TargetStructureType"), //$NON-NLS-1$
                                                    targetType.getName()) : "";
    }
}
