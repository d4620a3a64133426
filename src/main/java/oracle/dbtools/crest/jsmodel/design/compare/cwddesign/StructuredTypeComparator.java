/*
 * Compares two versions of a structured type and copies the selected differences onto the target.
 * The constructor fills the properties list with holders for the supertype name, final and
 * instantiable flags, Hive type and attribute order. Unless DDL_ONLY is set, it also adds a holder
 * for the max-length-as-string value. It adds an Oracle storage comparator when an Oracle proxy is
 * supplied. copySelectedProperties walks that list and applies each selected holder, using an
 * optional map from source object IDs to target objects for attribute order and supertype. The
 * class also reports a drop when only the target exists and builds display names for either side.
 */
package oracle.dbtools.crest.jsmodel.design.compare.cwddesign;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Map;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.ModelIdObjectSelection;
import oracle.dbtools.crest.jsmodel.design.compare.PropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.compare.PropertyHolder;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.compare.storage.oracle.StructuredTypeComparatorOracle;
import oracle.dbtools.crest.jsmodel.design.datatypes.StructuredType;
import oracle.dbtools.crest.jsmodel.design.datatypes.TypeElement;
import oracle.dbtools.crest.jsmodel.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.jsmodel.design.storage.StructuredTypeProxy;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StructuredTypeProxyOracle;

/**
 * The Class StructuredTypeComparator.
 *
 * The Class compares Structured Type model object.
 */

public class StructuredTypeComparator extends PropertiesComparator {
	/**
	 * Property names used as holder keys here and matched again in copySelectedProperties, so each
	 * key must stay the same in both places.
	 */
	public static final String FINAL = "FINAL";
	public static final String INSTANTIABLE = "INSTANTIABLE";
	public static final String HIVE_TYPE = "HIVE_TYPE";
	public static final String MAX_SIZE_AS_STRING = "MAX_SIZE_AS_STRING";
	public static final String SUPERTYPE = "SUPER_TYPE";
	
	private StructuredType sourceType;
	private StructuredType targetType;
	/**
	 * Storage proxies are passed in directly and either may be null. They alone decide whether a
	 * physical comparator is built.
	 */
	private StructuredTypeProxy sourceTypeProxy;
	private StructuredTypeProxy targetTypeProxy;
	private CompareCWDDesigns selectionObject;

	public StructuredTypeComparator(StructuredType source, StructuredType target) {
		this(source, target, null, null);
	}
	
	/**
	 * This constructor takes the proxies directly, so no storage lookup by object ID happens. The
	 * fields are assigned before the init calls because those calls read them.
	 */
	public StructuredTypeComparator(StructuredType source, StructuredType target, StructuredTypeProxy sourceTypeProxy, StructuredTypeProxy targetTypeProxy){
		super(source, target);
		sourceType = source;
		targetType = target;
		this.sourceTypeProxy=sourceTypeProxy;
		this.targetTypeProxy=targetTypeProxy;
		initPropertiesList();
		initPropertiesFilterList();	
		initPhysicalPropertiesComparator();
	}
	
	//initialize additional comparators - physical comparator for storage properties
	private void initPhysicalPropertiesComparator(){
		// When there are no proxies, or the first non-null proxy (source before target) is not an
		// Oracle one, null is set as the physical comparator.
		StoragePropertiesComparator physicalComparator=null;
			StructuredTypeProxy typeProxy = sourceTypeProxy!=null?sourceTypeProxy:targetTypeProxy;
			if (typeProxy instanceof StructuredTypeProxyOracle){
				physicalComparator=new StructuredTypeComparatorOracle(sourceTypeProxy,targetTypeProxy);
			}
		setPhysicalPropertiesComparator(physicalComparator);
	}

	protected void initPropertiesList() {
		initNameProperty();
		EngPropertyHolder ph = new PropertyHolder(SUPERTYPE);
		ph.setDDLHolder(true);
		// getSupertypeName already returns "" for a missing type or a type without a parent, so no
		// null check is needed at this point.
		ph.setLeftValue(getSupertypeName(sourceType));
		ph.setRightValue(getSupertypeName(targetType));
		if (isExcludedFromComparison(SUPERTYPE)){
			ph.setExcluded(true);
		}
		else if (sourceType!=null&&targetType!=null&&!ph.getLeftValue().equals(ph.getRightValue())){
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);
		
		ph = new PropertyHolder(FINAL);
		ph.setDDLHolder(true);
		ph.setLeftValue(sourceType!=null?String.valueOf(sourceType.isFinal()):"");
		ph.setRightValue(targetType!=null?String.valueOf(targetType.isFinal()):"");
		if (isExcludedFromComparison(FINAL)){
			ph.setExcluded(true);
		}
		else if (sourceType!=null&&targetType!=null&&!ph.getLeftValue().equals(ph.getRightValue())){
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);

		ph = new PropertyHolder(INSTANTIABLE);
		ph.setDDLHolder(true);
		ph.setLeftValue(sourceType!=null?String.valueOf(sourceType.isInstantiable()):"");
		ph.setRightValue(targetType!=null?String.valueOf(targetType.isInstantiable()):"");
		if (isExcludedFromComparison(INSTANTIABLE)){
			ph.setExcluded(true);
		}
		else if (sourceType!=null&&targetType!=null&&!ph.getLeftValue().equals(ph.getRightValue())){
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);

		ph = new PropertyHolder(HIVE_TYPE);
		ph.setDDLHolder(true);
		ph.setLeftValue(sourceType!=null?sourceType.getHiveType():"");
		ph.setRightValue(targetType!=null?targetType.getHiveType():"");
		if (isExcludedFromComparison(HIVE_TYPE)){
			ph.setExcluded(true);
		}
		else if (sourceType!=null&&targetType!=null&&!ph.getLeftValue().equals(ph.getRightValue())){
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);

	    ph = new PropertyHolder(ATTRIBUTE_ORDER);
	    ph.setDDLHolder(true);
	    // Element names are joined in order, so a reordering such as "x, y" to "y, x" shows up as
	    // a change.
	    ph.setLeftValue(sourceType!=null?getElementsToString(sourceType):"");
	    ph.setRightValue(targetType!=null?getElementsToString(targetType):"");
	    if (isExcludedFromComparison(ATTRIBUTE_ORDER)){
	    	ph.setExcluded(true);
	    } 
	    else if (sourceType!=null&&targetType!=null&&!ph.getLeftValue().equals(ph.getRightValue())){
	    	ph.setModified(true);
	    	ph.setSelected(true);
	    }
	    propertiesList.add(ph);
	    
		// This holder is added only outside DDL-only mode and, unlike the others, is not marked as
		// a DDL holder.
		if (!DDL_ONLY) {
			ph = new PropertyHolder(MAX_SIZE_AS_STRING);
			ph.setLeftValue(
					sourceType!=null?String.valueOf(sourceType.getMaxLengthAsString()):"");
			ph.setRightValue(
					targetType!=null?String.valueOf(targetType.getMaxLengthAsString()):"");
			if (isExcludedFromComparison(MAX_SIZE_AS_STRING)){
				ph.setExcluded(true);
			}
			else if (sourceType!=null&&targetType!=null&&!ph.getLeftValue().equals(ph.getRightValue())){
				ph.setModified(true);
				ph.setSelected(true);
			}
			propertiesList.add(ph);
		}
	    
		initCommentsAndNotes(false);
		initDynamicProperties();
	}
	
	/**
	 * Returns the parent type's name, or "" when the type is null or has no parent.
	 */
	private String getSupertypeName(StructuredType structType)
	{
		if (structType!=null){
			StructuredType supertype = structType.getParentType();
			if (supertype!=null){
				return supertype.getName();
			}
		}
		return "";
	}
	
	public void copySelectedProperties(){
		copySelectedProperties(null);
	}
	
	protected void copySelectedProperties(Map objectsMap){
		// Both types must exist. With the no-argument overload, objectsMap is null, so a selected
		// attribute order is not applied. In that case the supertype is set to the source's own
		// parent object.
		if ((sourceType!=null)&&(targetType!=null)){
			copyPropertiesFromLeftToRight();
			for (Iterator it = propertiesList.iterator();it.hasNext();){
				EngPropertyHolder ph = (EngPropertyHolder)it.next();
				if (ph.isSelected()){
					if (ph.getName().equals(ATTRIBUTE_ORDER)){
						reorderAttributes(objectsMap);
					}
					else
					if (ph.getName().equals(SUPERTYPE)){
						// The parent is resolved by mapping the source parent's ID through
						// objectsMap. With no map, or a mapped object that is not a
						// StructuredType, the source's parent itself is set; a source without a
						// parent clears the target's.
						StructuredType sourceParent = sourceType.getParentType();
						StructuredType targetParent = sourceParent;
						if (sourceParent!=null&&objectsMap!=null){
							Object targetObject = objectsMap.get(sourceParent.getObjectID());
				    		if (targetObject instanceof StructuredType){
				    			targetParent = (StructuredType)targetObject;
				    		}
						}
						targetType.setParentType(targetParent);
					}
					else
					if (ph.getName().equals(FINAL))
					{
						targetType.setFinal(sourceType.isFinal());
					}
					else
					if (ph.getName().equals(INSTANTIABLE))
					{
						targetType.setInstantiable(sourceType.isInstantiable());
					}
					else
					if (ph.getName().equals(HIVE_TYPE))
					{
						targetType.setHiveType(sourceType.getHiveType());
					}
					else
					if (ph.getName().equals(MAX_SIZE_AS_STRING))
					{
						targetType.setMaxLengthAsString(sourceType.getMaxLengthAsString());
					}
				}
			}
		}
	}
	
	private void reorderAttributes(Map objectsMap){
		// Visits the source elements in order and maps each one by object ID to its target
		// element. It then asks the target to move that element to the next slot. The slot
		// advances only when moveElementToIndex returns true, so unmapped elements, or elements
		// whose move returns false, leave it in place. For example, with source [x, y] mapped to
		// x' and y', x' is moved to 0 and then, if that move returned true, y' is moved to 1.
		if (objectsMap!=null){
			int targetPos = 0;
			TypeElement[] sourceElements = sourceType.getElements();
			for (int i=0;i<sourceElements.length;i++){
				TypeElement sourceAtt = sourceElements[i];
				TypeElement targetAtt = (TypeElement)objectsMap.get(sourceAtt.getObjectID());
				if (targetAtt!=null){
					if (targetType.moveElementToIndex(targetAtt, targetPos)){
						targetPos++;
					}
				}
			}
		}
	}
	
	public void presetTypeElemsOrder(){
	}	
	
	
	/**
	 * Joins element names with ", "; elements x and y give "x, y", and a type with no elements
	 * gives "".
	 */
	private String getElementsToString(StructuredType strType) {
		StringBuffer sb = new StringBuffer();
		TypeElement[] attributes = strType.getElements();
		for (int i = 0; i < attributes.length; i++) {
			TypeElement typeElem = attributes[i];
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(typeElem.getName());
		}

		return sb.toString();
	}
	
	/**
	 * A type present only in the target is reported for dropping; every other case defers to the
	 * inherited rule.
	 */
	protected boolean hasToBeDrop(){
		if (sourceType==null&&targetType!=null){
			return true;
		}
		else{
			return super.hasToBeDrop();
		}
	}

	/**
	 * Falls back to the inherited left selection object when none has been set here.
	 */
	public ModelIdObjectSelection getSelectionObject() {
		if (selectionObject !=null) {
			return selectionObject;
		}
		return getLeftSelectionObject();
	}

	public void setLeftSelectionObject(CompareCWDDesigns selectionObject) {
		this.selectionObject = selectionObject;
	}

	/**
	 * Returns empty when the source is missing or is named SDO_GEOMETRY, ignoring case. Otherwise
	 * the type name is formatted into the localized source label.
	 */
	public String getLeftName() {
		return sourceType != null && ! sourceType.getName().equalsIgnoreCase("SDO_GEOMETRY")?
				MessageFormat.format(Messages.getString("StructuredTypeComparator.SourceStructureType"), sourceType.getName()):"";
	}

	/**
	 * Returns empty only when the target is missing; this side has no SDO_GEOMETRY exception.
	 */
	public String getRightName() {
		return targetType != null?
				MessageFormat.format(Messages.getString("StructuredTypeComparator.TargetStructureType"), targetType.getName()):"";	
	}
}
