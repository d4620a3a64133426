/*
 * Compares the Oracle storage template (segment) and tablespace of a source and a target storage
 * object and can copy the chosen differences onto the target. The constructor fills the inherited
 * propertiesList with one holder per compared property. Each holder gets a left (source) value, a
 * right (target) value and a modified, selected or excluded state. filterStoragePropertiesList can
 * then exclude holders by name. copySelectedProperties builds a new target segment from the
 * selected holders and applies it, and any selected tablespace, through the two reflective setters
 * passed in.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.design.compare.AbstractMerging;
import oracle.dbtools.crest.model.design.compare.PropertyFilter;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.SegmentOraclev9i;
import oracle.dbtools.crest.util.logging.Logger;

public class StorageTemplateComparator extends StoragePropertiesComparator {

	/**
	 * Template fields are typed as SegmentOracle; the constructor casts its StorageObject
	 * arguments, so a non-null argument of any other type throws ClassCastException.
	 */
	private SegmentOracle sourceStorageTemplate;
	private SegmentOracle targetStorageTemplate;
	
	/**
	 * Explicit tablespaces; when set, they take precedence over the tablespace held by the
	 * matching template.
	 */
	private TableSpaceOracle sourceTableSpace;
	private TableSpaceOracle targetTableSpace;
	
	private StorageObject sourceObject;
	private StorageObject targetObject;
	
	/**
	 * Setters are invoked on targetObject with one argument, the new template or tablespace, which
	 * may be null.
	 */
	private Method templateSetter;
	private Method tableSpaceSetter;
	
	public StorageTemplateComparator(StorageObject sourceObject, StorageObject targetObject, 
									 StorageObject sourceStorageTemplate, StorageObject targetStorageTemplate, 
									 TableSpaceOracle sourceTableSpace, TableSpaceOracle targetTableSpace, 
									 Method templateSetter, Method tableSpaceSetter) {
		// Fields are assigned before initPropertiesList runs because that method reads every one
		// of them.
		super(sourceStorageTemplate, targetStorageTemplate);
		this.sourceStorageTemplate = (SegmentOracle) sourceStorageTemplate;
		this.targetStorageTemplate = (SegmentOracle) targetStorageTemplate;
		this.sourceTableSpace = sourceTableSpace;
		this.targetTableSpace = targetTableSpace;
		this.sourceObject = sourceObject;
		this.targetObject = targetObject;
		this.templateSetter = templateSetter;
		this.tableSpaceSetter = tableSpaceSetter;
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	protected void initPropertiesList() {
		// The tablespace row compares names: the explicit tablespace first, then the template's
		// tablespace, otherwise an empty string. For example, with no explicit source tablespace
		// and a source template on USERS, sourceTS is USERS.
		EngPropertyHolder ph = new PropertyHolder(TABLESPACE);
		String sourceTS = "";
		String targetTS = "";
		if (sourceTableSpace != null) {
			sourceTS = sourceTableSpace.getName();
		}
		else if (sourceStorageTemplate != null && sourceStorageTemplate.getTableSpace() != null) {
			sourceTS = sourceStorageTemplate.getTableSpace().getName();
		}
		if (targetTableSpace != null) {
			targetTS = targetTableSpace.getName();
		}
		else if (targetStorageTemplate != null && targetStorageTemplate.getTableSpace() != null) {
			targetTS = targetStorageTemplate.getTableSpace().getName();
		}
		ph.setLeftValue(sourceTS);
		ph.setRightValue(targetTS);	
		// With settings present, the include-tablespace flag alone decides whether the row is
		// excluded. Without settings, the inherited exclusion check decides. Names are compared
		// ignoring case, so users and USERS are not flagged.
		if (settings != null) {
			if (settings.isIncludeTablespaceInDDL()) {
				if (!sourceTS.equalsIgnoreCase(targetTS)) {
					ph.setModified(true);
					ph.setSelected(true);
				}
			} else{
				ph.setExcluded(true);
			}
		} else {
			if (isExcludedFromComparison(TABLESPACE)) {
				ph.setExcluded(true);
			} else if (!sourceTS.equalsIgnoreCase(targetTS)) {
				ph.setModified(true);
				ph.setSelected(true);
			}
		}
		propertiesList.add(ph);
		
		// Numeric values are turned into strings and compared exactly. A missing template yields
		// an empty string, so a template on one side only (for example "10" against "") is marked
		// modified and selected.
		ph = new PropertyHolder(PCT_FREE);
		ph.setLeftValue(sourceStorageTemplate != null ? String.valueOf(sourceStorageTemplate.getPCTFree()) : "");
		ph.setRightValue(targetStorageTemplate != null ? String.valueOf(targetStorageTemplate.getPCTFree()) : "");		
		if (isExcludedFromComparison(PCT_FREE)) {
			ph.setExcluded(true);
		} else if (!ph.getLeftValue().equals(ph.getRightValue())) {
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);
		
		ph = new PropertyHolder(PCT_USED);
		ph.setLeftValue(sourceStorageTemplate != null ? String.valueOf(sourceStorageTemplate.getPCTUsed()) : "");
		ph.setRightValue(targetStorageTemplate != null ? String.valueOf(targetStorageTemplate.getPCTUsed()) : "");		
		if (isExcludedFromComparison(PCT_USED)) {
			ph.setExcluded(true);
		} else if (!ph.getLeftValue().equals(ph.getRightValue())) {
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);
		
		ph = new PropertyHolder(INIT_TRANS);
		ph.setLeftValue(sourceStorageTemplate != null ? String.valueOf(sourceStorageTemplate.getInitrans()) : "");
		ph.setRightValue(targetStorageTemplate != null ? String.valueOf(targetStorageTemplate.getInitrans()) : "");		
		if (isExcludedFromComparison(INIT_TRANS)) {
			ph.setExcluded(true);
		} else if (!ph.getLeftValue().equals(ph.getRightValue())) {
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);
		
		// MAX_TRANS is listed only when either template is a SegmentOraclev9i, so the number of
		// rows depends on the template types.
		if (sourceStorageTemplate instanceof SegmentOraclev9i || targetStorageTemplate instanceof SegmentOraclev9i) {
			ph = new PropertyHolder(MAX_TRANS);
			ph.setLeftValue(sourceStorageTemplate != null ? String.valueOf(sourceStorageTemplate.getMaxTrans()) : "");
			ph.setRightValue(targetStorageTemplate != null ? String.valueOf(targetStorageTemplate.getMaxTrans()) : "");		
			if (isExcludedFromComparison(MAX_TRANS)) {
				ph.setExcluded(true);
			} else if (!ph.getLeftValue().equals(ph.getRightValue())) {
				ph.setModified(true);
				ph.setSelected(true);
			}
			propertiesList.add(ph);		
		}
		
		ph = new PropertyHolder(SC_INITIAL_EXTENT);
		ph.setLeftValue(sourceStorageTemplate != null ? String.valueOf(sourceStorageTemplate.getSCInitialExtent()) : "");
		ph.setRightValue(targetStorageTemplate != null ? String.valueOf(targetStorageTemplate.getSCInitialExtent()) : "");		
		if (isExcludedFromComparison(SC_INITIAL_EXTENT)) {
			ph.setExcluded(true);
		} else if (!ph.getLeftValue().equals(ph.getRightValue())) {
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);
		
		ph = new PropertyHolder(SC_NEXT_EXTENT);
		ph.setLeftValue(sourceStorageTemplate != null ? String.valueOf(sourceStorageTemplate.getSCNextExtent()) : "");
		ph.setRightValue(targetStorageTemplate != null ? String.valueOf(targetStorageTemplate.getSCNextExtent()) : "");		
		if (isExcludedFromComparison(SC_NEXT_EXTENT)) {
			ph.setExcluded(true);
		} else if (!ph.getLeftValue().equals(ph.getRightValue())) {
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);		

		ph = new PropertyHolder(SC_MIN_EXTENTS);
		ph.setLeftValue(sourceStorageTemplate != null ? String.valueOf(sourceStorageTemplate.getSCMinExtents()) : "");
		ph.setRightValue(targetStorageTemplate != null ? String.valueOf(targetStorageTemplate.getSCMinExtents()) : "");		
		if (isExcludedFromComparison(SC_MIN_EXTENTS)) {
			ph.setExcluded(true);
		} else if (!ph.getLeftValue().equals(ph.getRightValue())) {
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);		

		// Max extents is stored as the getter returns it, without String.valueOf, unlike the
		// numeric rows.
		ph = new PropertyHolder(SC_MAX_EXTENTS);
		ph.setLeftValue(sourceStorageTemplate != null ? sourceStorageTemplate.getSCMaxExtents() : "");
		ph.setRightValue(targetStorageTemplate != null ? targetStorageTemplate.getSCMaxExtents() : "");		
		if (isExcludedFromComparison(SC_MAX_EXTENTS)) {
			ph.setExcluded(true);
		} else if (!ph.getLeftValue().equals(ph.getRightValue())) {
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);

		ph = new PropertyHolder(SC_PCT_INCREASE);
		ph.setLeftValue(sourceStorageTemplate != null ? String.valueOf(sourceStorageTemplate.getSCPctIncrease()) : "");
		ph.setRightValue(targetStorageTemplate != null ? String.valueOf(targetStorageTemplate.getSCPctIncrease()) : "");		
		if (isExcludedFromComparison(SC_PCT_INCREASE)) {
			ph.setExcluded(true);
		} else if (!ph.getLeftValue().equals(ph.getRightValue())) {
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);		

		// Buffer pool is likewise stored as returned.
		ph = new PropertyHolder(SC_BUFFER_POOL);
		ph.setLeftValue(sourceStorageTemplate != null ? sourceStorageTemplate.getSCBufferPool() : "");
		ph.setRightValue(targetStorageTemplate != null ? targetStorageTemplate.getSCBufferPool() : "");		
		if (isExcludedFromComparison(SC_BUFFER_POOL)) {
			ph.setExcluded(true);
		} else if (!ph.getLeftValue().equals(ph.getRightValue())) {
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);
		
		ph = new PropertyHolder(SC_FREE_LISTS);
		ph.setLeftValue(sourceStorageTemplate != null ? String.valueOf(sourceStorageTemplate.getSCFreeLists()) : "");
		ph.setRightValue(targetStorageTemplate != null ? String.valueOf(targetStorageTemplate.getSCFreeLists()) : "");		
		if (isExcludedFromComparison(SC_FREE_LISTS)) {
			ph.setExcluded(true);
		} else if (!ph.getLeftValue().equals(ph.getRightValue())) {
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);

		ph = new PropertyHolder(SC_FREE_LISTS_GRPS);
		ph.setLeftValue(sourceStorageTemplate != null ? String.valueOf(sourceStorageTemplate.getSCFreelistGroups()) : "");
		ph.setRightValue(targetStorageTemplate != null ? String.valueOf(targetStorageTemplate.getSCFreelistGroups()) : "");		
		if (isExcludedFromComparison(SC_FREE_LISTS_GRPS)) {
			ph.setExcluded(true);
		} else if (!ph.getLeftValue().equals(ph.getRightValue())) {
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);
	}

	/**
	 * Holders whose name matches an unselected filter become excluded, and their modified and
	 * selected flags are cleared, so copySelectedProperties skips them. Holders with no matching
	 * filter keep their state.
	 */
	public void filterStoragePropertiesList(List filterList) {
		for(int i = 0; i < propertiesList.size(); i++) {
			EngPropertyHolder ph = (EngPropertyHolder)propertiesList.get(i);
			if(isExcludedFromStorageComparison(ph.getName(), filterList)) {
				ph.setExcluded(true);
				ph.setModified(false);
				ph.setSelected(false);
			}
		}
	}	
	
	/**
	 * The first filter whose name matches, ignoring case, decides the result: excluded when that
	 * filter is not selected. If no filter matches, the property is not excluded.
	 */
	private boolean isExcludedFromStorageComparison(String propertyName, List filterList) {
		for(int j = 0; j < filterList.size(); j++) {
			PropertyFilter st_pf = (PropertyFilter)filterList.get(j);
			if(propertyName.equalsIgnoreCase(st_pf.getName())) {
				return !st_pf.isSelected();
			}
		}
		return false;
	}

	/**
	 * Runs only when both objects exist and the source is marked for merging. Selected rows are
	 * applied, and unselected template rows stop the target template from being cleared.
	 */
	public void copySelectedProperties() {
		if (sourceObject != null && targetObject != null && sourceObject.shouldBeMerge()) {
			SegmentOracle newTargetStorageTemplate = null;
			boolean allStoTemplatePropsSelected = true;
			for (Iterator it = propertiesList.iterator(); it.hasNext();) {
				EngPropertyHolder ph = (EngPropertyHolder) it.next();
				if (ph.isSelected()) {
					// The selected tablespace is mapped to its merged counterpart by the source
					// tablespace's object ID. If there is no source tablespace, no objects map, or
					// no entry, the setter receives null.
					if (ph.getName().equals(TABLESPACE)) {
						TableSpaceOracle newTargetTableSpace = null;					
						if (sourceTableSpace != null) {
					    	Map objectsMap = AbstractMerging.getObjectsMap();
					    	if (objectsMap != null) {
					    		newTargetTableSpace = (TableSpaceOracle) objectsMap.get(sourceTableSpace.getObjectID());
					    	}
						}
						try {
							tableSpaceSetter.invoke(targetObject, newTargetTableSpace);
						} catch (Exception e) {					
						}
						// The tablespace row never touches the template, so it is skipped before
						// the template handling.
						continue;						
					}
					// Template rows are copied only when a source template exists.
					if (sourceStorageTemplate != null) {
						// The first selected template row creates one new segment. It is seeded
						// with the target template's tablespace and segment properties, so rows
						// that are not selected keep their target values.
						if (newTargetStorageTemplate == null) {
							newTargetStorageTemplate = ((StorageDesignOracle) targetObject.getStorageDesign()).createSegmentOracle();
							// set the same tablespace as the target storage template
							if (targetStorageTemplate != null) {
								newTargetStorageTemplate.setTableSpace(targetStorageTemplate.getTableSpace());
								targetStorageTemplate.copySegmentProperties(newTargetStorageTemplate);
							}
						}
						if (ph.getName().equals(PCT_FREE)) {
							newTargetStorageTemplate.setPCTFree(sourceStorageTemplate.getPCTFree());
						} else if (ph.getName().equals(PCT_USED)) {
							newTargetStorageTemplate.setPCTUsed(sourceStorageTemplate.getPCTUsed());
						} else if (ph.getName().equals(INIT_TRANS)) {
							newTargetStorageTemplate.setInitrans(sourceStorageTemplate.getInitrans());
						} else if (ph.getName().equals(MAX_TRANS)) {
							newTargetStorageTemplate.setMaxTrans(sourceStorageTemplate.getMaxTrans());
						} else if (ph.getName().equals(SC_INITIAL_EXTENT)) {
							newTargetStorageTemplate.setSCInitialExtent(sourceStorageTemplate.getSCInitialExtent());
						} else if (ph.getName().equals(SC_NEXT_EXTENT)) {
							newTargetStorageTemplate.setSCNextExtent(sourceStorageTemplate.getSCNextExtent());
						} else if (ph.getName().equals(SC_MIN_EXTENTS)) {
							newTargetStorageTemplate.setSCMinExtents(sourceStorageTemplate.getSCMinExtents());
						} else if (ph.getName().equals(SC_MAX_EXTENTS)) {
							newTargetStorageTemplate.setSCMaxExtents(sourceStorageTemplate.getSCMaxExtents());
						} else if (ph.getName().equals(SC_PCT_INCREASE)) {
							newTargetStorageTemplate.setSCPctIncrease(sourceStorageTemplate.getSCPctIncrease());
						} else if (ph.getName().equals(SC_BUFFER_POOL)) {
							newTargetStorageTemplate.setSCBufferPool(sourceStorageTemplate.getSCBufferPool());
						} else if (ph.getName().equals(SC_FREE_LISTS)) {
							newTargetStorageTemplate.setSCFreeLists(sourceStorageTemplate.getSCFreeLists());
						} else if (ph.getName().equals(SC_FREE_LISTS_GRPS)) {
							newTargetStorageTemplate.setSCFreelistGroups(sourceStorageTemplate.getSCFreelistGroups());
						} 
					}						
				} else {
					// Any unselected template row (one that is not the tablespace) means the
					// target template must not be cleared.
					if (!ph.getName().equals(TABLESPACE)) {
						allStoTemplatePropsSelected = false;
					}
				}
			}		
	    	try {
	    		// A built segment is swapped for the result of findEqual on the target's segment
	    		// set before being set on the target.
	    		if (newTargetStorageTemplate != null) {
	    			newTargetStorageTemplate = ((StorageDesignOracle) targetObject.getStorageDesign()).getSegmentSet().findEqual(newTargetStorageTemplate);
		    		templateSetter.invoke(targetObject, newTargetStorageTemplate);
	    		} else {
	    			// No segment was built but every template row was selected, which happens when
	    			// the source has no template. The setter then receives null, clearing the
	    			// target's template. If any row was unselected, the target is left as it is.
	    			if (allStoTemplatePropsSelected) {
	    				templateSetter.invoke(targetObject, newTargetStorageTemplate);
	    			}
	    		}
	    	} catch (Exception e) {	    		
				Logger.error(e);
	    	}
		}
	}
}
