/*
 * Compares two Method objects, either of which may be null when the method exists on one side
 * only, and can copy the chosen differences from the source to the target. The constructor builds
 * one PropertyHolder each for parameter name order, return data type, constructor flag, overriding
 * flag and body, then adds comments, notes and dynamic properties. A holder is marked modified and
 * selected when both methods exist, the property is not excluded and the two text values differ.
 * When both storage designs are supplied, an Oracle-specific physical comparator is attached.
 * copySelectedProperties then writes each selected value onto the target, and reordering
 * parameters needs a map from source object IDs to target parameters.
 */
package oracle.dbtools.crest.model.design.compare.cwddesign;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.design.compare.PropertiesComparator;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.compare.storage.oracle.MethodComparatorOracle;
import oracle.dbtools.crest.model.design.datatypes.Method;
import oracle.dbtools.crest.model.design.datatypes.MethodParam;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.MethodProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.MethodProxyOracle;

public class MethodComparator extends PropertiesComparator {
    /**
     * Either side may be null; the builders below then show an empty string for that side and
     * never flag the property as modified.
     */
    private Method source;
    private Method target;
    /**
     * Used only to look up storage proxies by object ID, and a physical comparator is considered
     * only when both designs are non-null.
     */
    private StorageDesign sourceSD;
    private StorageDesign targetSD;
    
    private CompareCWDDesigns selectionObject;  
    
    public MethodComparator(Method source, Method target) {
        this(source, target, null,  null);
    }

    public MethodComparator(Method source, Method target,
            StorageDesign sourceSD,  StorageDesign targetSD) {
        super(source, target);
        this.source = source;
        this.target = target;
        this.sourceSD = sourceSD;
        this.targetSD = targetSD;
        // The fields are assigned first because initPropertiesList reads source and target. The
        // physical comparator is set last, after the property and filter lists.
        initPropertiesList();
        initPropertiesFilterList();
        initPhysicalPropertiesComparator();
    }

    private void initPhysicalPropertiesComparator() {
        // If either storage design is missing, the method returns without calling
        // setPhysicalPropertiesComparator, so this class attaches no physical comparator.
        if (this.sourceSD == null || this.targetSD == null) {
            return;
        }
        MethodProxy sourceMethodProxy = null, targetMethodProxy = null;
        if (source != null) {
            sourceMethodProxy = (MethodProxy) sourceSD.getStorageObject(source.getObjectID());
        }
        if (target != null) {
            targetMethodProxy = (MethodProxy) targetSD.getStorageObject(target.getObjectID());
        }
        StoragePropertiesComparator physicalComparator = null;
        // The source proxy decides the storage kind and the target proxy is the fallback. For
        // example, a method present only in the target is judged by its target proxy.
        MethodProxy chosenMethodProxy = (sourceMethodProxy != null ? sourceMethodProxy : targetMethodProxy);
        if (chosenMethodProxy instanceof MethodProxyOracle) {
            // One of the two proxies may still be null here, when the method exists on one side
            // only.
            physicalComparator = new MethodComparatorOracle(sourceMethodProxy, targetMethodProxy);
        }
        // Stays null when the chosen proxy is not a MethodProxyOracle, including when neither
        // proxy was found.
        setPhysicalPropertiesComparator(physicalComparator);
    }

    protected void initPropertiesList() {
        initNameProperty();
        EngPropertyHolder ph;

        // Parameter order is compared as comma-joined names, so parameters [a, b] against [b, a]
        // give "a, b" and "b, a", which flags the property even though the names match.
        ph = new PropertyHolder(PARAMETER_ORDER);
        ph.setDDLHolder(true);
        ph.setLeftValue(source != null ? getParameterNames(source) : "");
        ph.setRightValue(target != null ? getParameterNames(target) : "");

        // An exclusion takes priority over any difference. A side that is missing shows "" but is
        // never flagged, because the modified branch needs both methods.
        if (isExcludedFromComparison(PARAMETER_ORDER)) {
            ph.setExcluded(true);
        } else if (source != null && target != null
                && !ph.getLeftValue().equals(ph.getRightValue())) {
            ph.setModified(true);
            ph.setSelected(true);
        }
        propertiesList.add(ph);
        
        ph = new PropertyHolder(RETURN_DATATYPE);
        ph.setDDLHolder(true);
        ph.setLeftValue(source != null ? source.getReturnDataType() : "");
        ph.setRightValue(target != null ? target.getReturnDataType() : "");

        if (isExcludedFromComparison(RETURN_DATATYPE)) {
            ph.setExcluded(true);
        } else if (source != null && target != null
                && !ph.getLeftValue().equals(ph.getRightValue())) {
            ph.setModified(true);
            ph.setSelected(true);
        }
        propertiesList.add(ph);
        
        ph = new PropertyHolder(CONSTRUCTOR);
        ph.setDDLHolder(true);
        // Booleans are compared as "true" or "false" text, so a missing side's "" differs from
        // either value but is left unflagged by the check below.
        ph.setLeftValue(source != null ? String.valueOf(source.isConstructor()) : "");
        ph.setRightValue(target != null ? String.valueOf(target.isConstructor()) : "");

        if (isExcludedFromComparison(CONSTRUCTOR)) {
            ph.setExcluded(true);
        } else if (source != null && target != null
                && !ph.getLeftValue().equals(ph.getRightValue())) {
            ph.setModified(true);
            ph.setSelected(true);
        }
        propertiesList.add(ph);
        
        ph = new PropertyHolder(OVERRIDING);
        ph.setDDLHolder(true);
        ph.setLeftValue(source != null ? String.valueOf(source.isOverriding()) : "");
        ph.setRightValue(target != null ? String.valueOf(target.isOverriding()) : "");

        if (isExcludedFromComparison(OVERRIDING)) {
            ph.setExcluded(true);
        } else if (source != null && target != null
                && !ph.getLeftValue().equals(ph.getRightValue())) {
            ph.setModified(true);
            ph.setSelected(true);
        }
        propertiesList.add(ph);
        
        ph = new PropertyHolder(BODY);
        ph.setDDLHolder(true);
        ph.setLeftValue(source != null ? source.getBody() : "");
        ph.setRightValue(target != null ? target.getBody() : "");
        if (isExcludedFromComparison(BODY)) {
            ph.setExcluded(true);
        } else if (source != null && target != null
                   && !ph.getLeftValue().equals(ph.getRightValue())) {
            ph.setModified(true);
            ph.setSelected(true);
        }
        propertiesList.add(ph);

        // Comments, notes and dynamic properties are appended after the five fixed holders, so
        // they come last in propertiesList.
        initCommentsAndNotes(false);        
        initDynamicProperties();
    }

    /**
     * Joins parameter names in list order with ", " and no trailing separator. Three parameters x,
     * y, z give "x, y, z", and a method without parameters gives "".
     */
    private String getParameterNames(Method method) {
        StringBuffer buffer = new StringBuffer();
        boolean first = true;
        for (Iterator it = (method).getParameters().iterator(); it.hasNext();) {
            if (first) {
                first = false;
            } else {
                buffer.append(", ");
            }
            MethodParam param = (MethodParam) it.next();
            buffer.append(param.getName());
        }
        return buffer.toString();
    }

    public void copySelectedProperties() {
        copySelectedProperties(null);
    }

    /**
     * Does nothing unless both methods exist. The inherited left-to-right copy runs before the
     * per-holder loop. With a null objectsMap, a selected PARAMETER_ORDER leaves the target order
     * unchanged.
     */
    protected void copySelectedProperties(Map objectsMap) {
        if (source != null && target != null) {
            copyPropertiesFromLeftToRight();
            for (Iterator it = propertiesList.iterator(); it.hasNext();) {
                EngPropertyHolder ph = (EngPropertyHolder) it.next();
                if (ph.isSelected()) {
                    // Holders are matched by name. Selected holders whose names match none of the
                    // five here, such as those added by initCommentsAndNotes, are skipped by this
                    // loop.
                    if (ph.getName().equals(PARAMETER_ORDER)) {
                        reorderParameters(objectsMap);     
                    } else if (ph.getName().equals(RETURN_DATATYPE)) {
                        MethodParam rdt = null;
                        // An empty left value means the source has no return type, so the target's
                        // return value is set to null. Otherwise a new MethodParam is created in
                        // the target's design part, and the source's return data type is copied
                        // into it.
                        if (!ph.getLeftValue().isEmpty()) {
                            rdt = new MethodParam(target.getDesignPart());
                            source.getReturnValue().copyDataType(rdt);
                        }
                        target.setReturnValue(rdt);
                    } else if (ph.getName().equals(CONSTRUCTOR)) {
                        target.setConstructor(source.isConstructor());
                    } else if (ph.getName().equals(OVERRIDING)) {
                        target.setOverriding(source.isOverriding());
                    }else if (ph.getName().equals(BODY)) {
                        target.setBody(source.getBody());
                    }
                }
            }
        }
    }

    /**
     * Walks the source parameters in order and moves each mapped target parameter to the next free
     * slot. For example, with source [a, b, c] and target [c, a, b], a moves from 1 to 0 giving
     * [a, c, b], then b moves from 2 to 1 giving [a, b, c], and c already sits at 2. Target
     * parameters with no source counterpart end up after the matched ones.
     */
    private void reorderParameters(Map objectsMap) {
        if (objectsMap != null) {
            int targetPos = 0;
            List targetParamList = target.getParameters();
            for (Iterator it = source.getParameters().iterator(); it.hasNext();) {
                MethodParam sourceParam = (MethodParam) it.next();
                MethodParam targetParam = (MethodParam) objectsMap.get(sourceParam.getObjectID());
                if (targetParam != null) {
                    int currentPos = targetParamList.indexOf(targetParam);
                    if (currentPos != -1) {
                        if (currentPos != targetPos) {
                            targetParamList.remove(targetParam);
                            targetParamList.add(targetPos, targetParam);
                        }
                        // The slot advances only for parameters found in the target list, so
                        // unmapped source parameters leave no gap.
                        targetPos += 1;
                    }
                }
            }
        }
    }

    /**
     * Returns whatever setLeftSelectionObject last stored, and null before it is called.
     */
    public CompareCWDDesigns getSelectionObject() {
        return selectionObject;
    }

    public void setLeftSelectionObject(CompareCWDDesigns selectionObject) {
        this.selectionObject = selectionObject;
    }
         
}
