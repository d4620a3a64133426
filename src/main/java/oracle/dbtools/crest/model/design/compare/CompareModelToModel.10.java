package oracle.dbtools.crest.model.design.compare;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelIdObjectSelection;
import oracle.dbtools.crest.model.design.compare.cwddesign.CollectionTypeComparator;
import oracle.dbtools.crest.model.design.compare.cwddesign.MethodComparator;
import oracle.dbtools.crest.model.design.compare.cwddesign.MethodParamComparator;
import oracle.dbtools.crest.model.design.compare.cwddesign.TypeElementComparator;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;
import oracle.dbtools.crest.model.design.datatypes.DataTypesDesign;
import oracle.dbtools.crest.model.design.datatypes.Method;
import oracle.dbtools.crest.model.design.datatypes.MethodParam;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.datatypes.TypeElement;
import oracle.dbtools.crest.model.design.relational.FKArc;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.CollectionTypeProxy;
import oracle.dbtools.crest.model.design.storage.CollectionTypeProxySet;
import oracle.dbtools.crest.model.design.storage.StorageDesign;

/**
 * Builds the paired source and target trees for comparing two models. Each pair of nodes points at
 * the other and shares one comparator. Status 2 marks a source item with no target match. Status 3
 * marks a target item with no source match.
 */
public class CompareModelToModel extends CompareObjectSelection {
	
    private static final String NEW_PARAMETER = Messages.getString("CompareModelToModel.NewParameter"); //$NON-NLS-1$
    private static final String NEW_ATTRIBUTE = Messages.getString("CompareCWDDesigns.NewAttribute"); //$NON-NLS-1$
    private static final String NEW_METHOD = Messages.getString("CompareCWDDesigns.NewMethod"); //$NON-NLS-1$
    private static final String NEW_COLLECTION_TYPE = Messages.getString("CompareCWDDesigns.NewCollectionType"); //$NON-NLS-1$
    private static final String PARAMETERS = Messages.getString("CompareModelToModel.Parameters"); //$NON-NLS-1$

	
	/**
	 * Comparators are stored by their ID. Because this is a TreeMap, IDs must be comparable with
	 * each other, and a second comparator with the same ID replaces the first.
	 */
	private Map comparatorsMap = new TreeMap();
	private List deletedMappings = new ArrayList();
	private List newMappings = new ArrayList();
	/**
	 * Maps a source object ID to the target object it was matched with. The addDeleted* methods
	 * and the arc drop loop treat any target object not among these values as unmatched. For that
	 * reason every source item at a level must be added before the drops for that level are
	 * collected. This map is not created here, so it must be assigned before any add method runs.
	 */
	private Map objectsMap;
	private DataTypesDesign sourceDTD;
	private DataTypesDesign targetDTD;
	/**
	 * Static, so one setting is shared by every instance and every comparison run.
	 */
	private static boolean swapTarget = false;
	private boolean useGenerateInDDL = false;
	private Connection databaseConnection = null;
	private boolean dbaUser = false;
	
    /**
     * Adds one source attribute under the given parent nodes. If targetType is null, nothing is
     * matched and the attribute is listed as new.
     */
    private void addTypeElement(TypeElement sourceElem, StructuredType targetType, FilteredSelection sTypeElement, FilteredSelection tTypeElement) {
        FilteredSelection sElemType = new FilteredSelection(sourceElem);
    	FilteredSelection tElemType = null;
    	TypeElement targetElem = null;
    	if(targetType != null){
    		targetElem = (TypeElement)getCorrespondingObject(targetType.getElements(), sourceElem);
    		if(targetElem != null){
    			tElemType = new FilteredSelection(targetElem);
    			TypeElementComparator comp = 
    				new TypeElementComparator(sourceElem, targetElem);
    			sElemType.setPropertiesComparator(comp);
    			tElemType.setPropertiesComparator(comp);
    			comparatorsMap.put(comp.getID(), comp);					
    			boolean propsModified = comp.isModified();
    			// A matched attribute starts selected, and can be edited, only when its properties
    			// differ.
    			sElemType.setSelected(propsModified);
    			sElemType.setEditable(propsModified);
    			objectsMap.put(sourceElem.getObjectID(),targetElem);
    		}
    	}
    	// This also covers a null targetType. A new attribute is preselected so that it gets
    	// created by default.
    	if(targetElem == null){
    		sElemType.setSelected(true);
    		tElemType = new FilteredSelection(NEW_ATTRIBUTE);
    		tElemType.setStatus(2);
    		sElemType.setStatus(2);
    		newMappings.add(sElemType);
    		TypeElementComparator comp = 
    			new TypeElementComparator(sourceElem, null);
    		sElemType.setPropertiesComparator(comp);
    		tElemType.setPropertiesComparator(comp);
    		comparatorsMap.put(comp.getID(), comp);
    	}
    	tElemType.setElementDescriptor(TypeElement.class);
    	sElemType.setCorrespondentNode(tElemType);
    	tElemType.setCorrespondentNode(sElemType);
    	sTypeElement.addChild(sElemType);
    	tTypeElement.addChild(tElemType);

    }

    /**
     * Call only after every source attribute of this type has gone through addTypeElement.
     * Otherwise matched target attributes would show up as drops.
     */
    private void addDeletedTypeElements(FilteredSelection sElemSelected, StructuredType targetType, FilteredSelection tElemSelected){
    	TypeElement[] elems = targetType.getElements();
    	for(int i = 0; i < elems.length; i++){
            TypeElement targetElem = elems[i];
            if(!objectsMap.containsValue(targetElem)){
                FilteredSelection sElemSel = 
                    new FilteredSelection(TO_DROP);
                deletedMappings.add(sElemSel);
                // Drops are opt-in and start unselected.
                sElemSel.setSelected(false);
                sElemSel.setElementDescriptor(TypeElement.class);
                FilteredSelection tElemSel = new FilteredSelection(targetElem);
                tElemSel.setElementDescriptor(TypeElement.class);
                TypeElementComparator comp = 
                    new TypeElementComparator(null, targetElem);
                comparatorsMap.put(comp.getID(), comp);
                tElemSel.setPropertiesComparator(comp);
                sElemSel.setPropertiesComparator(comp);
                sElemSel.setStatus(3);
                tElemSel.setStatus(3);
                tElemSel.setCorrespondentNode(sElemSel);
                sElemSel.setCorrespondentNode(tElemSel);
                sElemSelected.addChild(sElemSel);
                tElemSelected.addChild(tElemSel);
            }
        }
    }

    /**
     * Adds a method node and then a Parameters subnode beneath it. When the method is new, every
     * source parameter is listed as new. Parameter drops are collected only when a target method
     * exists.
     */
    private void addMethod(Method sourceMethod, StructuredType targetType, FilteredSelection sMethodType, FilteredSelection tMethodType){
    	FilteredSelection sMethodTab = new FilteredSelection(sourceMethod);
    	FilteredSelection tMethodTab = null;
    	Method targetMethod = null;
    	if(targetType != null){
    		targetMethod = (Method)getCorrespondingObject(targetType.getMethodsList(), sourceMethod);
    		if(targetMethod != null){
    			tMethodTab = new FilteredSelection(targetMethod);
    			MethodComparator comp = 
    				new MethodComparator(sourceMethod, targetMethod, getSourceStorageDesign(), getTargetStorageDesign());
    			sMethodTab.setPropertiesComparator(comp);
    			tMethodTab.setPropertiesComparator(comp);
    			comparatorsMap.put(comp.getID(), comp);
    			boolean propsModified = comp.isModified();
    			sMethodTab.setSelected(propsModified);
    			sMethodTab.setEditable(propsModified);
    			comp.setLeftSelectionObject(sMethodTab);
    			objectsMap.put(sourceMethod.getObjectID(),targetMethod);
    		}
    	}
    	if(targetMethod == null){
    		sMethodTab.setSelected(true);
    		tMethodTab = new FilteredSelection(NEW_METHOD);
    		tMethodTab.setStatus(2);
    		sMethodTab.setStatus(2);
    		newMappings.add(sMethodTab);
    		tMethodTab.setElementDescriptor(Method.class);
    		MethodComparator comp = 
    			new MethodComparator(sourceMethod, targetMethod, getSourceStorageDesign(), getTargetStorageDesign());
    		sMethodTab.setPropertiesComparator(comp);
    		tMethodTab.setPropertiesComparator(comp);
    		comparatorsMap.put(comp.getID(), comp);
    	}    	
    	sMethodTab.setCorrespondentNode(tMethodTab);
    	tMethodTab.setCorrespondentNode(sMethodTab);
    	sMethodType.addChild(sMethodTab);
    	tMethodType.addChild(tMethodTab);

    	FilteredSelection sourceParams = new FilteredSelection(PARAMETERS);
    	FilteredSelection targetParams = new FilteredSelection(PARAMETERS);
    	sourceParams.setCorrespondentNode(targetParams);
    	targetParams.setCorrespondentNode(sourceParams);;
    	setEmptyComparator(sourceParams);
    	setEmptyComparator(targetParams);
    	// The target side of the Parameters group never starts selected.
    	targetParams.setSelected(false);
    	List paramList = sourceMethod.getParameters();
    	Iterator it = paramList.iterator();
    	while(it.hasNext()){
    		MethodParam sourceParam = (MethodParam) it.next();
    		addMethodParam(sourceParam, targetMethod, sourceParams, targetParams);
    	}
    	// This has to run after the parameter loop above, because that loop fills objectsMap with
    	// the matched target parameters.
    	if(targetMethod != null){
    		addDeletedMethodParams(sourceParams, targetMethod, targetParams);
    	}
    	sMethodTab.addChild(sourceParams);
    	tMethodTab.addChild(targetParams);
    	
    	
		// A method whose own properties are equal but whose parameters changed is still made
		// editable and selected. The no-propagate call keeps each parameter's own selection
		// intact.
		if(sMethodTab.hasChildsWithChangeStatus()){
			sMethodTab.setEditable(true);
			sMethodTab.setSelectedNoPropagateSelection(true);
		}

    }
    
    /**
     * Call only after addMethod has run for every source method of this type.
     */
    private void addDeletedMethods(FilteredSelection sMethodSelected, StructuredType targetType, FilteredSelection tMethodSelected){
    	Method[] methods = targetType.getMethods();
    	for(int i = 0; i < methods.length; i++){
    		Method targetMethod = methods[i];
            if(!objectsMap.containsValue(targetMethod)){
                FilteredSelection sMethodSel = 
                    new FilteredSelection(TO_DROP);
                deletedMappings.add(sMethodSel);
                sMethodSel.setSelected(false);
                sMethodSel.setElementDescriptor(Method.class);
                FilteredSelection tMethodSel = new FilteredSelection(targetMethod);
                tMethodSel.setElementDescriptor(Method.class);
                MethodComparator comp = 
                    new MethodComparator(null, targetMethod, getSourceStorageDesign(), getTargetStorageDesign());
                comparatorsMap.put(comp.getID(), comp);
                tMethodSel.setPropertiesComparator(comp);
                sMethodSel.setPropertiesComparator(comp);
                sMethodSel.setStatus(3);
                tMethodSel.setStatus(3);
                tMethodSel.setCorrespondentNode(sMethodSel);
                sMethodSel.setCorrespondentNode(tMethodSel);
                sMethodSelected.addChild(sMethodSel);
                tMethodSelected.addChild(tMethodSel);
            }
        }

    }
    
    /**
     * With a null targetMethod, the parameter is always listed as new.
     */
    private void addMethodParam(MethodParam sourceParam, Method targetMethod, FilteredSelection sMethodParams, FilteredSelection tMethodParams) {
        FilteredSelection sMethodParamSel = new FilteredSelection(sourceParam);
    	FilteredSelection tMethodParamSel = null;
    	MethodParam targetParam = null;
    	if(targetMethod != null){
    		targetParam = (MethodParam)getCorrespondingObject(targetMethod.getParameters(), sourceParam);
    		if(targetParam != null){
    			tMethodParamSel = new FilteredSelection(targetParam);
    			MethodParamComparator comp = 
    				new MethodParamComparator(sourceParam, targetParam, getSourceStorageDesign(), getTargetStorageDesign());
    			sMethodParamSel.setPropertiesComparator(comp);
    			tMethodParamSel.setPropertiesComparator(comp);
    			comparatorsMap.put(comp.getID(), comp);
    			boolean propsModified = comp.isModified();
    			sMethodParamSel.setSelected(propsModified);
    			sMethodParamSel.setEditable(propsModified);
    			comp.setLeftSelectionObject(sMethodParamSel);
    			objectsMap.put(sourceParam.getObjectID(),targetParam);
    		}
    	}
    	if(targetParam == null){
    		sMethodParamSel.setSelected(true);
    		tMethodParamSel = new FilteredSelection(NEW_PARAMETER);
    		tMethodParamSel.setStatus(2);
    		sMethodParamSel.setStatus(2);
    		newMappings.add(sMethodParamSel);
    		tMethodParamSel.setElementDescriptor(MethodParam.class);
    		MethodParamComparator comp = 
    			new MethodParamComparator(sourceParam, targetParam, getSourceStorageDesign(), getTargetStorageDesign());
    		sMethodParamSel.setPropertiesComparator(comp);
    		tMethodParamSel.setPropertiesComparator(comp);
    		comparatorsMap.put(comp.getID(), comp);
    	}    	
    	sMethodParamSel.setCorrespondentNode(tMethodParamSel);
    	tMethodParamSel.setCorrespondentNode(sMethodParamSel);
    	sMethodParams.addChild(sMethodParamSel);
    	tMethodParams.addChild(tMethodParamSel);

	}
    
    /**
     * Target parameters not recorded in objectsMap are listed as drops. This relies on
     * addMethodParam having run for all source parameters of the same method.
     */
    private void addDeletedMethodParams(FilteredSelection sParamsSel, Method targetMethod, FilteredSelection tParamsSel){
    	List paramList = targetMethod.getParameters();
    	Iterator it = paramList.iterator();
    	while(it.hasNext()){
    		MethodParam targetParam = (MethodParam) it.next();
            if(!objectsMap.containsValue(targetParam)){
                FilteredSelection sParamSel = new FilteredSelection(TO_DROP);
                deletedMappings.add(sParamSel);
                sParamSel.setSelected(false);
                sParamSel.setElementDescriptor(MethodParam.class);
                FilteredSelection tParamSel = new FilteredSelection(targetParam);
                tParamSel.setElementDescriptor(MethodParam.class);
                MethodParamComparator comp = 
                    new MethodParamComparator(null, targetParam, getSourceStorageDesign(), getTargetStorageDesign());
                comparatorsMap.put(comp.getID(), comp);
                tParamSel.setPropertiesComparator(comp);
                sParamSel.setPropertiesComparator(comp);
                sParamSel.setStatus(3);
                tParamSel.setStatus(3);
                tParamSel.setCorrespondentNode(sParamSel);
                sParamSel.setCorrespondentNode(tParamSel);
                sParamsSel.addChild(sParamSel);
                tParamsSel.addChild(tParamSel);
            }
        }

    }

    
    /**
     * Matches a source collection type against the whole target collection type set, using both
     * storage designs. The proxies carry each side's storage settings, and either one may be null.
     */
    private void addCollectionType(CollectionType sourceType, FilteredSelection selSourceCollType, FilteredSelection selTargetCollType) {
        
    	FilteredSelection sCollType = new FilteredSelection(sourceType);
		FilteredSelection tCollType = null;
		CollectionTypeProxy sourceCTP = null;
		StorageDesign sourceStorageDesign = getSourceStorageDesign();
		if ((sourceStorageDesign != null) && (sourceStorageDesign.getCollectionTypeProxySet() != null)){
			sourceCTP = (CollectionTypeProxy)
				sourceStorageDesign.getCollectionTypeProxySet().getProxy(sourceType.getObjectID());				
		}
		CollectionType targetType = (CollectionType)
			getCorrespondingObject(getTargetDataTypesDesign().getCollectionTypeSet(), sourceType, getSourceStorageDesign(), getTargetStorageDesign());
		CollectionTypeProxy targetCTP = null;
		if(targetType != null){
			// Unlike the source side, the target proxy set is read without a null check.
			targetCTP = (CollectionTypeProxy)
				getTargetStorageDesign().getCollectionTypeProxySet().getProxy(targetType.getObjectID());
		}
		// with "generate in DDL" in use, types not marked for generation on either side are only mapped
		if(!useGenerateInDDL || ((sourceCTP == null || sourceCTP.isMarkedGenerate()) && 
				(targetCTP == null || targetCTP.isMarkedGenerate()))){
			
	        if(targetType != null){
	        	tCollType = new FilteredSelection(targetType);
	        	CollectionTypeComparator comp = new CollectionTypeComparator(sourceType, targetType, sourceCTP, targetCTP);
	        	sCollType.setPropertiesComparator(comp);
	        	tCollType.setPropertiesComparator(comp);
	        	comparatorsMap.put(comp.getID(), comp);
	        	sCollType.setSelected(comp.isModified());
	        	comp.setLeftSelectionObject(sCollType);
	        	objectsMap.put(sourceType.getObjectID(),targetType);
	        }else{
	        	tCollType = new FilteredSelection(NEW_COLLECTION_TYPE);
	        	sCollType.setStatus(2);
	        	tCollType.setStatus(2);
	        	tCollType.setElementDescriptor(CollectionType.class);
	        	CollectionTypeComparator comp = new CollectionTypeComparator(sourceType, targetType, sourceCTP, targetCTP);
	        	sCollType.setPropertiesComparator(comp);
	        	tCollType.setPropertiesComparator(comp);
	        	comparatorsMap.put(comp.getID(), comp);
	        	sCollType.setSelected(true);
	        	newMappings.add(sCollType);
	        }
	        tCollType.setCorrespondentNode(sCollType);
	        sCollType.setCorrespondentNode(tCollType);
	        selSourceCollType.addChild(sCollType);
	        selTargetCollType.addChild(tCollType);
		}else{
			// The pair is still recorded as matched even though it is hidden. That keeps the
			// target type off the drop list and available to later lookups through objectsMap.
			if(sourceType != null && targetType != null)
				objectsMap.put(sourceType.getObjectID(), targetType);
		}
    }
    
    /**
     * Visits every target collection type, not only those under one parent. It must run after
     * addCollectionType has processed all source types.
     */
    private void addDeletedCollectionTypes(FilteredSelection sCollTypes, FilteredSelection tCollTypes){
        Iterator it = getTargetDataTypesDesign().getCollectionTypeSet().iterator();
        while(it.hasNext()){
            CollectionType targetType = (CollectionType) it.next();
            CollectionTypeProxy targetCTP = null;
        	CollectionTypeProxySet ctProxySet = getTargetStorageDesign().getCollectionTypeProxySet();
            if(ctProxySet != null)
            	targetCTP = (CollectionTypeProxy)ctProxySet.getProxy(targetType.getObjectID());
            // Same generate filter as in addCollectionType. A target type that is not marked for
            // generation is never offered for drop.
            if(!useGenerateInDDL || (targetCTP == null || targetCTP.isMarkedGenerate())){
            	if(!objectsMap.containsValue(targetType)){
	                // The local names are reversed here. tCollType is the TO_DROP placeholder and
	                // is added under the source tree, while sCollType wraps the target type and is
	                // added under the target tree.
	                FilteredSelection tCollType = 
	                    new FilteredSelection(TO_DROP);
	                deletedMappings.add(tCollType);
	                tCollType.setSelected(false);
	                FilteredSelection sCollType = new FilteredSelection(targetType);
	                tCollType.setElementDescriptor(CollectionType.class);
	                CollectionTypeComparator comp = new CollectionTypeComparator(null, targetType, null, targetCTP);
	                comparatorsMap.put(comp.getID(), comp);
	                tCollType.setPropertiesComparator(comp);
	                sCollType.setPropertiesComparator(comp);
	                tCollType.setStatus(3);
	                sCollType.setStatus(3);
	                sCollType.setCorrespondentNode(tCollType);
	                tCollType.setCorrespondentNode(sCollType);
	                sCollTypes.addChild(tCollType);
	                tCollTypes.addChild(sCollType);
	            }
            }
        }
    }

    private DataTypesDesign getTargetDataTypesDesign(){
    	return targetDTD;
    }
    
    private DataTypesDesign getSourceDataTypesDesign(){
    	return sourceDTD;
    }
    
    /**
     * The swapTarget flag picks which side's generate mark counts. If that side is null, the
     * answer is true.
     */
    private boolean isGenerateInDDL(ModelIDObject source, ModelIDObject target){
    	if(swapTarget){
    		if(source != null)
    			return source.isMarkedGenerate();
    	}else{    		
    		if(target != null)
    			return target.isMarkedGenerate();    		    		
    	}
    	return true;
    }    
    
	/**
	 * Adds an Arcs group under the two table nodes. It is created only when at least one side has
	 * arcs. A null target table is treated as having no arcs, so every source arc is then listed
	 * as new.
	 */
	private void addArcs(Table sTable, CompareObjectSelection sParentNode, Table tTable, CompareObjectSelection tParentNode) {
        List slist = sTable.getArcs();
        List tlist;
        if(tTable != null)
        	tlist = tTable.getArcs();
        else
        	tlist = Collections.EMPTY_LIST;
        if(!slist.isEmpty() || !tlist.isEmpty()){
            FilteredSelection sArcs = 
                new FilteredSelection(ModelIdObjectSelection.ARCS);
            FilteredSelection tArcs = 
                new FilteredSelection(ModelIdObjectSelection.ARCS);
            sArcs.setCorrespondentNode(tArcs);
            tArcs.setCorrespondentNode(sArcs);
            setEmptyComparator(sArcs);
            setEmptyComparator(tArcs);
            sParentNode.addChild(sArcs);
            tParentNode.addChild(tArcs);
            // The target side of the Arcs group never starts selected.
            tArcs.setSelected(false);
            Iterator it = slist.iterator();
            while(it.hasNext()){
                FKArc source = (FKArc) it.next();
                FilteredSelection sourceArcsel = new FilteredSelection(source);
                FilteredSelection targetArcsel = null;
                FKArc target = (FKArc) getCorrespondingObject(tlist, source);
                if(target != null){
                	targetArcsel = new FilteredSelection(target);
                    FKArcComparator comp = 
                        new FKArcComparator(source, target, objectsMap);
                    sourceArcsel.setPropertiesComparator(comp);
                    targetArcsel.setPropertiesComparator(comp);
                    comparatorsMap.put(comp.getID(), comp);
                    // A matched arc is preselected only when its properties differ.
                    sourceArcsel.setSelected(comp.isModified());
                    objectsMap.put(source.getObjectID(),target);
                }else{
        			targetArcsel = new FilteredSelection(NEW_ARC);
        			sourceArcsel.setStatus(2);
        			targetArcsel.setStatus(2);
        			targetArcsel.setElementDescriptor(FKArc.class);
        			FKArcComparator comp = 
        				new FKArcComparator(source, target, objectsMap);
        			sourceArcsel.setPropertiesComparator(comp);
        			targetArcsel.setPropertiesComparator(comp);
        			comparatorsMap.put(comp.getID(), comp);
        			sourceArcsel.setSelected(true);
        		}
                targetArcsel.setCorrespondentNode(sourceArcsel);
                sourceArcsel.setCorrespondentNode(targetArcsel);
                sArcs.addChild(sourceArcsel);
                tArcs.addChild(targetArcsel);
            }
            // This loop must come after the source loop, which records matched target arcs in
            // objectsMap.
            it = tlist.iterator();
            while(it.hasNext()){
                FKArc targetArc = (FKArc) it.next();
                // When PropertiesComparator.DDL_ONLY is set, reverse arcs are never offered for
                // drop.
                if(!objectsMap.containsValue(targetArc) && (!PropertiesComparator.DDL_ONLY || !targetArc.isReverse())){
                    FilteredSelection sourceArcsel = 
                        new FilteredSelection(TO_DROP);
                    deletedMappings.add(sourceArcsel);
                    sourceArcsel.setSelected(false);
                    sourceArcsel.setElementDescriptor(FKArc.class);
                    FilteredSelection targetArcsel = 
                        new FilteredSelection(targetArc);
                    targetArcsel.setElementDescriptor(FKArc.class);
                    FKArcComparator comp = 
                        new FKArcComparator(null, targetArc, objectsMap);
                    comparatorsMap.put(comp.getID(), comp);
                    targetArcsel.setPropertiesComparator(comp);
                    sourceArcsel.setPropertiesComparator(comp);
                    sourceArcsel.setStatus(3);
                    targetArcsel.setStatus(3);
                    targetArcsel.setCorrespondentNode(sourceArcsel);
                    sourceArcsel.setCorrespondentNode(targetArcsel);
                    sArcs.addChild(sourceArcsel);
                    tArcs.addChild(targetArcsel);
                }
            }
        }
    }

    public Connection getDatabaseConnection() {
		return databaseConnection;
	}

	public void setDatabaseConnection(Connection databaseConnection) {
		this.databaseConnection = databaseConnection;
	}

	public boolean isDbaUser() {
		return dbaUser;
	}

	public void setDbaUser(boolean dbaUser) {
		this.dbaUser = dbaUser;
	}

}
