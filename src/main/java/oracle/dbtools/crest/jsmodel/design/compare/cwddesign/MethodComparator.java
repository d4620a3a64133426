/*
 * Compares two versions of a method, source on the left and target on the right, and copies the
 * chosen differences onto the target. Construction fills the inherited properties list with
 * holders for parameter order, return data type, constructor flag, overriding flag and body. When
 * both storage designs are given, it may also add a storage comparator. copySelectedProperties
 * later walks the same list and applies each selected holder to the target. Reordering parameters
 * requires a map from source object IDs to target objects.
 */
package oracle.dbtools.crest.jsmodel.design.compare.cwddesign;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.jsmodel.design.compare.PropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.compare.PropertyHolder;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.compare.storage.oracle.MethodComparatorOracle;
import oracle.dbtools.crest.jsmodel.design.datatypes.Method;
import oracle.dbtools.crest.jsmodel.design.datatypes.MethodParam;
import oracle.dbtools.crest.jsmodel.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.jsmodel.design.storage.MethodProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.MethodProxyOracle;

public class MethodComparator extends PropertiesComparator{
	
	private Method source;
	private Method target;
	private StorageDesign sourceSD;
	private StorageDesign targetSD;
	/**
	 * Returned by getSelectionObject and set only through setLeftSelectionObject, so it stays null
	 * until that call.
	 */
	private CompareCWDDesigns selectionObject;
	
	public MethodComparator(Method source, Method target){
		this(source, target, null, null);
	}

	/**
	 * The fields are assigned before the init calls because those calls read source, target and
	 * both storage designs. Either method may be null, and its side then shows empty values.
	 */
	public MethodComparator(Method source, Method target, StorageDesign sourceSD, StorageDesign targetSD){
		super(source, target);
	    this.source = source;
	    this.target = target;
	    this.sourceSD = sourceSD;
	    this.targetSD = targetSD;
	    initPropertiesList();
	    initPropertiesFilterList();
	    initPhysicalPropertiesComparator();
	}
	
	//initialize additional comparators - physical comparator for storage properties
	private void initPhysicalPropertiesComparator(){
		// If either storage design is missing, no physical comparator is set at all. If both are
		// present, a null method just leaves its own proxy null.
		if(sourceSD!=null && targetSD!=null){
	    	MethodProxy sourceMethodProxy = null;
	    	if(source!=null){
				sourceMethodProxy = (MethodProxy)sourceSD.getStorageObject(source.getObjectID());
	    	}
	    	MethodProxy targetMethodProxy = null; 
			if(target!=null){
				targetMethodProxy = (MethodProxy)targetSD.getStorageObject(target.getObjectID());
			}

			StoragePropertiesComparator physicalComparator = null;
			// The storage kind comes from whichever proxy exists, checking source first. Only an
			// Oracle proxy gets a comparator; in every other case null is set.
			MethodProxy methodProxy = sourceMethodProxy!=null?sourceMethodProxy:targetMethodProxy;
			if(methodProxy instanceof MethodProxyOracle){
				physicalComparator = new MethodComparatorOracle(sourceMethodProxy, targetMethodProxy);
			}
			
			setPhysicalPropertiesComparator(physicalComparator);
		}		
	}	
		
	protected void initPropertiesList(){
		initNameProperty();
		
		//Fetch the parameters name order 
		EngPropertyHolder ph = new PropertyHolder(PARAMETER_ORDER);
		ph.setDDLHolder(true);
		// Parameter names are joined in order, so a pure reordering such as "a, b" against "b, a"
		// counts as a change.
		ph.setLeftValue(source!=null?getParameterNames(source):"");
		ph.setRightValue(target!=null?getParameterNames(target):"");
		if (isExcludedFromComparison(PARAMETER_ORDER)){
			ph.setExcluded(true);
		}
		
		else if (source!=null&&target!=null&&!ph.getLeftValue().equals(ph.getRightValue())){
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);
		
		//Return data type of the method
		ph = new PropertyHolder(RETURN_DATATYPE);
		ph.setDDLHolder(true);
		ph.setLeftValue(source!=null?source.getReturnDataType():"");
		ph.setRightValue(target!=null?target.getReturnDataType():"");
		if (isExcludedFromComparison(RETURN_DATATYPE)){
			ph.setExcluded(true);
		}
		else if (source!=null&&target!=null&&!ph.getLeftValue().equals(ph.getRightValue())){
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);
		
		ph = new PropertyHolder(CONSTRUCTOR);
		ph.setDDLHolder(true);
		// The booleans are compared as their "true"/"false" string forms.
		ph.setLeftValue(source!=null?String.valueOf(source.isConstructor()):"");
		ph.setRightValue(target!=null?String.valueOf(target.isConstructor()):"");
		if (isExcludedFromComparison(CONSTRUCTOR)){
			ph.setExcluded(true);
		}
		else if (source!=null&&target!=null&&!ph.getLeftValue().equals(ph.getRightValue())){
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);
		
		ph = new PropertyHolder(OVERRIDING);
		ph.setDDLHolder(true);
		ph.setLeftValue(source!=null?String.valueOf(source.isOverriding()):"");
		ph.setRightValue(target!=null?String.valueOf(target.isOverriding()):"");
		if (isExcludedFromComparison(OVERRIDING)){
			ph.setExcluded(true);
		}
		else if (source!=null&&target!=null&&!ph.getLeftValue().equals(ph.getRightValue())){
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);

		ph = new PropertyHolder(BODY);
		ph.setDDLHolder(true);
		ph.setLeftValue(source!=null?source.getBody():"");
		ph.setRightValue(target!=null?target.getBody():"");
		if (isExcludedFromComparison(BODY)){
			ph.setExcluded(true);
		}
		else if (source!=null&&target!=null&&!ph.getLeftValue().equals(ph.getRightValue())){
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);
		
		initCommentsAndNotes(false);
		initDynamicProperties();
	}
	
	/**
	 * Joins parameter names with ", " in list order. For example, parameters a, b and c give "a,
	 * b, c", and an empty list gives "".
	 */
	private String getParameterNames(Method method){
		StringBuffer buffer = new StringBuffer();
		boolean first = true;
		for (Iterator it = method.getParameters().iterator();it.hasNext();){
			if (first){
				first = false;
			}
			else{
				buffer.append(", ");
			}
			MethodParam param = (MethodParam)it.next();
			buffer.append(param.getName());
			
		}
		return buffer.toString();
	}
	
	public void copySelectedProperties(){
		// With no object map, a selected parameter order is not applied, because reorderParameters
		// does nothing when the map is null.
		copySelectedProperties(null);
	}
	
	protected void copySelectedProperties(Map objectsMap){
		if((source!=null)&&(target!=null)){
			copyPropertiesFromLeftToRight();
			for (Iterator it = propertiesList.iterator();it.hasNext();){
				EngPropertyHolder ph = (EngPropertyHolder)it.next();
				if (ph.isSelected()){
					if (ph.getName().equals(PARAMETER_ORDER)){
						reorderParameters(objectsMap);
					}
					else
					if (ph.getName().equals(RETURN_DATATYPE))
					{
						MethodParam rdt = null;
						// An empty source return type sets the target's return value to null.
						// Otherwise a new MethodParam for the target's design part is created and
						// receives the source return value's data type through copyDataType.
						if(!ph.getLeftValue().isEmpty()){
							rdt = new MethodParam(target.getDesignPart());
							source.getReturnValue().copyDataType(rdt);
						}
						target.setReturnValue(rdt);
					}
					else
					if (ph.getName().equals(CONSTRUCTOR))
					{
						target.setConstructor(source.isConstructor());
					}
					else
						if (ph.getName().equals(OVERRIDING))
						{
							target.setOverriding(source.isOverriding());
						}
					else
					if (ph.getName().equals(BODY))
					{
						target.setBody(source.getBody());
					}
				}
			}
		}
	}
	
	//Reorder method parameter list
	private void reorderParameters(Map objectsMap){
		// Walks the source parameters in order and maps each one by object ID to its target
		// counterpart. That counterpart is moved into the next front slot. Unmatched parameters
		// don't advance the slot, so target-only parameters end up after the matched ones. For
		// example, with target [b', a'] and source [a, b], a' moves from index 1 to 0, giving [a',
		// b']; b' is then already at 1.
		if (objectsMap!=null){
			int targetPos = 0;
			List targetParamList = target.getParameters();
			for(Iterator it=source.getParameters().iterator();it.hasNext();){
				MethodParam sourceParam = (MethodParam)it.next();
				MethodParam targetParam = (MethodParam)objectsMap.get(sourceParam.getObjectID());
				if (targetParam!=null){
					int currentPos = targetParamList.indexOf(targetParam);
					// A mapped parameter that is not in this target list is skipped and does not
					// take a slot.
					if (currentPos!=-1){
						if (currentPos!=targetPos){
							targetParamList.remove(targetParam);
							targetParamList.add(targetPos, targetParam);
						}
						targetPos++;
					}
				}
			}
		}
	}
	public CompareCWDDesigns getSelectionObject() {
		return selectionObject;
	}

	public void setLeftSelectionObject(CompareCWDDesigns selectionObject) {
		this.selectionObject = selectionObject;
	}
}
