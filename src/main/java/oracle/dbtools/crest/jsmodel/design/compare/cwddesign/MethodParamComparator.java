/*
 * Compares two versions of a method parameter and copies the selected differences onto the target.
 * Construction builds holders for the data type and default value alongside the inherited name,
 * comments, notes and dynamic properties. When both storage designs are given, it may add an
 * Oracle storage comparator. copySelectedProperties then applies each selected holder: the data
 * type is copied through MergingModels and the default value through its setter.
 */
package oracle.dbtools.crest.jsmodel.design.compare.cwddesign;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.design.compare.MergingModels;
import oracle.dbtools.crest.jsmodel.design.compare.PropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.compare.PropertyHolder;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.compare.storage.oracle.MethodParamComparatorOracle;
import oracle.dbtools.crest.jsmodel.design.datatypes.MethodParam;
import oracle.dbtools.crest.jsmodel.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.jsmodel.design.storage.MethodParamProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.MethodParamProxyOracle;

public class MethodParamComparator extends PropertiesComparator{
	
	private MethodParam source;
	private MethodParam target;
	private StorageDesign sourceSD;
	private StorageDesign targetSD;
	private CompareCWDDesigns selectionObject;
	
	public MethodParamComparator(MethodParam source, MethodParam target){
		this(source, target, null, null);
	}

	/**
	 * The fields are set before the init calls because those calls read them. A null parameter
	 * leaves its side empty and unflagged.
	 */
	public MethodParamComparator(MethodParam source, MethodParam target, StorageDesign sourceSD, StorageDesign targetSD){
		super(source, target);
	    this.source = source;
	    this.target = target;
	    this.sourceSD = sourceSD;
	    this.targetSD = targetSD;
	    initPropertiesList();
	    initPropertiesFilterList();
	    initPhysicalPropertiesComparator();
	}
	
	//initialize additional comparator - physical comparator for storage properties
	private void initPhysicalPropertiesComparator(){
		// If either storage design is missing, no physical comparator is set. Otherwise the
		// comparator stays null unless the first proxy found, source before target, is an Oracle
		// one.
		if(sourceSD!=null && targetSD!=null){
			MethodParamProxy sourceMethodParamProxy = null;
			if(source!=null){
				sourceMethodParamProxy = (MethodParamProxy)sourceSD.getStorageObject(source.getObjectID());
			}
			MethodParamProxy targetMethodParamProxy = null; 
			if(target!=null){
				targetMethodParamProxy = (MethodParamProxy)targetSD.getStorageObject(target.getObjectID());
			}

			StoragePropertiesComparator physicalComparator = null;
			MethodParamProxy methodParamProxy = sourceMethodParamProxy!=null?sourceMethodParamProxy:targetMethodParamProxy;
			if(methodParamProxy instanceof MethodParamProxyOracle){
				physicalComparator = new MethodParamComparatorOracle(sourceMethodParamProxy, targetMethodParamProxy);
			}
			
			setPhysicalPropertiesComparator(physicalComparator);
		}
	}
		
	protected void initPropertiesList(){
		initNameProperty();
		
		//Data type property
		EngPropertyHolder ph = new PropertyHolder(DATA_TYPE);
		ph.setDDLHolder(true);
		ph.setLeftValue(source!=null?source.getDataType():"");
		ph.setRightValue(target!=null?target.getDataType():"");
		if (isExcludedFromComparison(DATA_TYPE)){
			ph.setExcluded(true);
		}
		else if (source!=null&&target!=null&&!ph.getLeftValue().equals(ph.getRightValue())){
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);
		
		//Default value of the method parameter
		ph = new PropertyHolder(DEFAULT_VALUE);
		ph.setDDLHolder(true);
		ph.setLeftValue(source!=null?source.getDefaultValue():"");
		ph.setRightValue(target!=null?target.getDefaultValue():"");
		if (isExcludedFromComparison(DEFAULT_VALUE)){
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
	
	public void copySelectedProperties(){
		// Both parameters must exist. Within this loop, only the data type and default value
		// holders are acted on.
		if((source!=null)&&(target!=null)){
			copyPropertiesFromLeftToRight();
			for (Iterator it = propertiesList.iterator();it.hasNext();){
				EngPropertyHolder ph = (EngPropertyHolder)it.next();
				if (ph.isSelected()){
					if (ph.getName().equals(DATA_TYPE)){				
						MergingModels.copyDataTypeFromDTO_To_DTO(source, target);
					}
					else
					if (ph.getName().equals(DEFAULT_VALUE))
					{
						target.setDefaultValue(source.getDefaultValue());
					}
				}
			}
		}
	}	
	
	/**
	 * Returns null until setLeftSelectionObject has been called.
	 */
	public CompareCWDDesigns getSelectionObject() {
		return selectionObject;
	}

	public void setLeftSelectionObject(CompareCWDDesigns selectionObject) {
		this.selectionObject = selectionObject;
	}
	
}
