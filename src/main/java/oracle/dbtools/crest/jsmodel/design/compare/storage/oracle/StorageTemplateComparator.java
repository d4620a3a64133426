/*
 * Compares the physical storage settings of two Oracle storage objects, one property row at a
 * time, and writes chosen source values back into the target. The constructor stores the source
 * and target objects, their segment templates, optional explicit tablespaces and two reflective
 * setters, then builds the rows with initPropertiesList. Each row holds both sides as strings and
 * is marked modified and selected when they differ. filterStoragePropertiesList can then switch
 * rows off by name. copySelectedProperties reads the selected rows and sets the tablespace through
 * tableSpaceSetter and a rebuilt segment template through templateSetter on the target object.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.jsmodel.design.compare.AbstractMerging;
import oracle.dbtools.crest.jsmodel.design.compare.PropertyFilter;
import oracle.dbtools.crest.jsmodel.design.compare.PropertyHolder;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.SegmentOraclev9i;
import oracle.dbtools.crest.util.logging.Logger;

public class StorageTemplateComparator extends StoragePropertiesComparator {
	/**
	 * Segment templates of both sides; either may be null, and each row then shows an empty string
	 * for that side.
	 */
	private SegmentOracle sourceStorageTemplate;
	private SegmentOracle targetStorageTemplate;
	/**
	 * Explicit tablespaces take precedence over the template's own tablespace when the tablespace
	 * row is built; copySelectedProperties consults only sourceTableSpace.
	 */
	private TableSpaceOracle sourceTableSpace;
	private TableSpaceOracle targetTableSpace;
	/**
	 * Owners of the templates; copySelectedProperties writes nothing unless both are set and the
	 * source reports shouldBeMerge.
	 */
	private StorageObject sourceObject;
	private StorageObject targetObject;
	/**
	 * Reflective setters invoked on targetObject with a single argument: a SegmentOracle or a
	 * TableSpaceOracle, either of which may be null.
	 */
	private Method templateSetter;
	private Method tableSpaceSetter;

	public StorageTemplateComparator(StorageObject sourceObject, StorageObject targetObject, StorageObject sourceStorageTemplate, StorageObject targetStorageTemplate, 
									 TableSpaceOracle sourceTableSpace, TableSpaceOracle targetTableSpace, Method templateSetter, Method tableSpaceSetter) {
		super(sourceStorageTemplate, targetStorageTemplate);

		// The casts require both templates to be SegmentOracle or null; any other StorageObject
		// fails here with a ClassCastException.
		this.sourceStorageTemplate = (SegmentOracle) sourceStorageTemplate;
		this.targetStorageTemplate = (SegmentOracle) targetStorageTemplate;
		this.sourceTableSpace = sourceTableSpace;
		this.targetTableSpace = targetTableSpace;
		this.sourceObject = sourceObject;
		this.targetObject = targetObject;
		this.templateSetter = templateSetter;
		this.tableSpaceSetter = tableSpaceSetter;
		
		// Runs only after all fields are assigned, because initPropertiesList reads the templates
		// and tablespaces; the filter list is built after the rows.
		initPropertiesList();
		initPropertiesFilterList();
		
	}

	@Override
	protected void initPropertiesList() {
		// Table space
    	EngPropertyHolder ph = new PropertyHolder(StoragePropertiesComparator.TABLESPACE);
    	// An empty string stands for no tablespace on that side, so a tablespace present on only
    	// one side counts as a difference.
    	String sourceTS = ""; 
    	String targetTS = ""; 
    	// Lookup order is the explicit tablespace first, then the template's tablespace; for
    	// example, a null explicit tablespace and a template on USERS gives USERS.
    	if (sourceTableSpace != null) {
    		sourceTS = sourceTableSpace.getName();
    	} else if (sourceStorageTemplate != null &&
    			   sourceStorageTemplate.getTableSpace() != null) {
    		sourceTS = sourceStorageTemplate.getTableSpace().getName();
    	} 
    	if (targetTableSpace != null) {
    		targetTS = targetTableSpace.getName();
    	} else if (targetStorageTemplate != null &&
    			   targetStorageTemplate.getTableSpace() != null) {
    		targetTS = targetStorageTemplate.getTableSpace().getName();
    	} 
    	ph.setLeftValue(sourceTS);
    	ph.setRightValue(targetTS);
    	// When settings is present, the include-tablespace-in-DDL option alone decides exclusion;
    	// the filter checked by isExcludedFromComparison is used only when settings is null.
    	if (settings != null) {
			if (settings.isIncludeTablespaceInDDL()) {
				// Tablespace names compare ignoring case, so USERS against users is not a change;
				// the other rows compare case-sensitively.
				if (!sourceTS.equalsIgnoreCase(targetTS)) {
		    		ph.setModified(true);
		    		ph.setSelected(true);    				
				}
			} else {
				ph.setExcluded(true);
			}
		} else {
			if (isExcludedFromComparison(StoragePropertiesComparator.TABLESPACE)) {
	    		ph.setExcluded(true);
	    	} else { 
				if (!sourceTS.equalsIgnoreCase(targetTS)) {
		    		ph.setModified(true);
		    		ph.setSelected(true);    				
				}
	    	}
		}
    	// Rows are appended in a fixed order: tablespace, PCT free, PCT used, init trans, max
    	// trans when present, then the segment-creation rows.
    	propertiesList.add(ph);	

		// Free space parameters
		ph = new PropertyHolder(StoragePropertiesComparator.PCT_FREE);
		// A missing template yields an empty string; for example, source PCT free 10 and no target
		// template gives "10" against "", which is marked modified and selected.
		ph.setLeftValue(sourceStorageTemplate != null ? 
						String.valueOf(sourceStorageTemplate.getPCTFree()) : "");
		ph.setRightValue(targetStorageTemplate != null ?
						String.valueOf(targetStorageTemplate.getPCTFree()) : "");
	    if (isExcludedFromComparison(StoragePropertiesComparator.PCT_FREE)) {
	    	ph.setExcluded(true);
	    } else { 
			if (!ph.getLeftValue().equals(ph.getRightValue())) {
	    		ph.setModified(true);
	    		ph.setSelected(true);    				
			}
	    }
	    propertiesList.add(ph);
		
		ph = new PropertyHolder(StoragePropertiesComparator.PCT_USED);
		ph.setLeftValue(sourceStorageTemplate != null ? 
						String.valueOf(sourceStorageTemplate.getPCTUsed()) : "");
		ph.setRightValue(targetStorageTemplate != null ? 
						String.valueOf(targetStorageTemplate.getPCTUsed()) : "");
	    if (isExcludedFromComparison(StoragePropertiesComparator.PCT_USED)) {
	    	ph.setExcluded(true);
	    } else { 
			if (!ph.getLeftValue().equals(ph.getRightValue())) {
	    		ph.setModified(true);
	    		ph.setSelected(true);    				
			}
	    }
	    propertiesList.add(ph);
	    
		ph = new PropertyHolder(StoragePropertiesComparator.INIT_TRANS);
		ph.setLeftValue(sourceStorageTemplate != null ? 
						String.valueOf(sourceStorageTemplate.getInitrans()) : "");
		ph.setRightValue(targetStorageTemplate != null ? 
						String.valueOf(targetStorageTemplate.getInitrans()) : "");
	    if (isExcludedFromComparison(StoragePropertiesComparator.INIT_TRANS)) {
	    	ph.setExcluded(true);
	    } else { 
			if (!ph.getLeftValue().equals(ph.getRightValue())) {
	    		ph.setModified(true);
	    		ph.setSelected(true);    				
			}
	    }
	    propertiesList.add(ph);
	    
		// Max transactions only for Oracle9i
	    if (sourceStorageTemplate instanceof SegmentOraclev9i ||
	    	targetStorageTemplate instanceof SegmentOraclev9i) {
			ph = new PropertyHolder(StoragePropertiesComparator.MAX_TRANS);
			ph.setLeftValue(sourceStorageTemplate != null ? 
							String.valueOf(sourceStorageTemplate.getMaxTrans()) : "");
			ph.setRightValue(targetStorageTemplate != null ? 
							String.valueOf(targetStorageTemplate.getMaxTrans()) : "");
		    if (isExcludedFromComparison(StoragePropertiesComparator.MAX_TRANS)) {
		    	ph.setExcluded(true);
		    } else { 
				if (!ph.getLeftValue().equals(ph.getRightValue())) {
		    		ph.setModified(true);
		    		ph.setSelected(true);    				
				}
		    }
		    propertiesList.add(ph);	    	
	    }

		// Segment creation only
	    ph = new PropertyHolder(StoragePropertiesComparator.SC_INITIAL_EXTENT);
		ph.setLeftValue(sourceStorageTemplate != null ?
						String.valueOf(sourceStorageTemplate.getSCInitialExtent()) : "");
		ph.setRightValue(targetStorageTemplate != null ?
						String.valueOf(targetStorageTemplate.getSCInitialExtent()) : "");
	    if (isExcludedFromComparison(StoragePropertiesComparator.SC_INITIAL_EXTENT)) {
	    	ph.setExcluded(true);
	    } else { 
			if (!ph.getLeftValue().equals(ph.getRightValue())) {
	    		ph.setModified(true);
	    		ph.setSelected(true);    				
			}
	    }
	    propertiesList.add(ph);
	  
		ph = new PropertyHolder(StoragePropertiesComparator.SC_NEXT_EXTENT);
		ph.setLeftValue(sourceStorageTemplate != null ?
						String.valueOf(sourceStorageTemplate.getSCNextExtent()) : "");
		ph.setRightValue(targetStorageTemplate != null ? 
						String.valueOf(targetStorageTemplate.getSCNextExtent()) : "");
	    if (isExcludedFromComparison(StoragePropertiesComparator.SC_NEXT_EXTENT)) {
	    	ph.setExcluded(true);
	    } else { 
			if (!ph.getLeftValue().equals(ph.getRightValue())) {
	    		ph.setModified(true);
	    		ph.setSelected(true);    				
			}
	    }
	    propertiesList.add(ph);
	    
		ph = new PropertyHolder(StoragePropertiesComparator.SC_MIN_EXTENTS);
		ph.setLeftValue(sourceStorageTemplate != null ? 
						String.valueOf(sourceStorageTemplate.getSCMinExtents()) : "");
		ph.setRightValue(targetStorageTemplate != null ? 
						String.valueOf(targetStorageTemplate.getSCMinExtents()) : "");
	    if (isExcludedFromComparison(StoragePropertiesComparator.SC_MIN_EXTENTS)) {
	    	ph.setExcluded(true);
	    } else { 
			if (!ph.getLeftValue().equals(ph.getRightValue())) {
	    		ph.setModified(true);
	    		ph.setSelected(true);    				
			}
	    }
	    propertiesList.add(ph);	 
	    
	    ph = new PropertyHolder(StoragePropertiesComparator.SC_MAX_EXTENTS);
		// Max extents is stored as returned, without String.valueOf, unlike the numeric rows.
		ph.setLeftValue(sourceStorageTemplate != null ? sourceStorageTemplate.getSCMaxExtents() : "");
		ph.setRightValue(targetStorageTemplate != null ? targetStorageTemplate.getSCMaxExtents() : "");
	    if (isExcludedFromComparison(StoragePropertiesComparator.SC_MAX_EXTENTS)) {
	    	ph.setExcluded(true);
	    } else { 
			if (!ph.getLeftValue().equals(ph.getRightValue())) {
	    		ph.setModified(true);
	    		ph.setSelected(true);    				
			}
	    }
	    propertiesList.add(ph);	  
	    
	    ph = new PropertyHolder(StoragePropertiesComparator.SC_PCT_INCREASE);
		ph.setLeftValue(sourceStorageTemplate != null ? 
						String.valueOf(sourceStorageTemplate.getSCPctIncrease()) : "");
		ph.setRightValue(targetStorageTemplate != null ? 
						String.valueOf(targetStorageTemplate.getSCPctIncrease()) : "");
	    if (isExcludedFromComparison(StoragePropertiesComparator.SC_PCT_INCREASE)) {
	    	ph.setExcluded(true);
	    } else { 
			if (!ph.getLeftValue().equals(ph.getRightValue())) {
	    		ph.setModified(true);
	    		ph.setSelected(true);    				
			}
	    }
	    propertiesList.add(ph);    		
	    
	    ph = new PropertyHolder(StoragePropertiesComparator.SC_BUFFER_POOL);
		// Buffer pool, like max extents, is stored as returned rather than converted.
		ph.setLeftValue(sourceStorageTemplate != null ? sourceStorageTemplate.getSCBufferPool() : "");
		ph.setRightValue(targetStorageTemplate != null ? targetStorageTemplate.getSCBufferPool() : "");
	    if (isExcludedFromComparison(StoragePropertiesComparator.SC_BUFFER_POOL)) {
	    	ph.setExcluded(true);
	    } else { 
			if (!ph.getLeftValue().equals(ph.getRightValue())) {
	    		ph.setModified(true);
	    		ph.setSelected(true);    				
			}
	    }
	    propertiesList.add(ph);
	    
	    ph = new PropertyHolder(StoragePropertiesComparator.SC_FREE_LISTS);
		ph.setLeftValue(sourceStorageTemplate != null ? 
						String.valueOf(sourceStorageTemplate.getSCFreeLists()) : "");
		ph.setRightValue(targetStorageTemplate != null ? 
						String.valueOf(targetStorageTemplate.getSCFreeLists()) : "");
	    if (isExcludedFromComparison(StoragePropertiesComparator.SC_FREE_LISTS)) {
	    	ph.setExcluded(true);
	    } else { 
			if (!ph.getLeftValue().equals(ph.getRightValue())) {
	    		ph.setModified(true);
	    		ph.setSelected(true);    				
			}
	    }
	    propertiesList.add(ph);    
	    
	    ph = new PropertyHolder(StoragePropertiesComparator.SC_FREE_LISTS_GRPS);
		ph.setLeftValue(sourceStorageTemplate != null ? 
						String.valueOf(sourceStorageTemplate.getSCFreelistGroups()) : "");
		ph.setRightValue(targetStorageTemplate != null ? 
						String.valueOf(targetStorageTemplate.getSCFreelistGroups()) : "");
	    if (isExcludedFromComparison(StoragePropertiesComparator.SC_FREE_LISTS_GRPS)) {
	    	ph.setExcluded(true);
	    } else { 
			if (!ph.getLeftValue().equals(ph.getRightValue())) {
	    		ph.setModified(true);
	    		ph.setSelected(true);    				
			}
	    }
	    propertiesList.add(ph);
	}

	/**
	 * Applies a user filter after construction. A row whose matching filter is deselected is
	 * excluded and cleared of its modified and selected flags, so copySelectedProperties skips it;
	 * rows with no matching filter keep their state.
	 */
	public void filterStoragePropertiesList(List filterList) {
		for (int i=0; i<propertiesList.size(); i++) {
			EngPropertyHolder ph = (EngPropertyHolder)propertiesList.get(i);
			if (isExcludedFromStorageComparison(ph.getName(), filterList)) {
        		ph.setExcluded(true);
        		ph.setModified(false);
        		ph.setSelected(false);
        	}		
		}
	}

	/**
	 * Name matching ignores case, and the first matching filter decides; an empty list or no match
	 * returns false.
	 */
	private boolean isExcludedFromStorageComparison(String propertyName, List filterList) {
 		for (int j = 0; j < filterList.size(); j++) {
 			PropertyFilter st_pf = (PropertyFilter) filterList.get(j);
 			if (propertyName.equalsIgnoreCase(st_pf.getName())) {
 				return !st_pf.isSelected(); 
 			}
		}
		return false;
	}
	
	@Override
	public void copySelectedProperties() {
		// Nothing is written unless both objects exist and the source is marked for merging.
		if (sourceObject != null && targetObject != null && sourceObject.shouldBeMerge()) {			
			// Built lazily on the first selected template row and reused for all later ones.
			SegmentOracle newTargetStorageTemplate = null;
			// Stays true only if every non-tablespace row is selected; after the loop it decides
			// whether a null template may be written.
			boolean allStoTemplatePropsSelected = true; 
			for (Iterator it = propertiesList.iterator(); it.hasNext();) {
				EngPropertyHolder ph = (EngPropertyHolder) it.next();
				if (ph.isSelected()) {
					// The tablespace row is handled on its own and then skips the template logic
					// through continue.
					if (ph.getName().equals(StoragePropertiesComparator.TABLESPACE)) {
						TableSpaceOracle newTargetTableSpace = null; 
						// The target tablespace is the merged counterpart of the source
						// tablespace, found by its object ID in the shared objects map. With no
						// source tablespace, no map or no entry, it stays null and the target's
						// tablespace is set to null.
						if (sourceTableSpace != null) {
					        Map objectsMap = AbstractMerging.getObjectsMap();
					        if (objectsMap != null) {
					        	newTargetTableSpace = (TableSpaceOracle) 
					        	  objectsMap.get(sourceTableSpace.getObjectID()); 
					        }
						}
						// Reflection failures here are ignored, so a failed tablespace update does
						// not stop the template rows.
						try {
							tableSpaceSetter.invoke(targetObject, new Object[]
							  {newTargetTableSpace});
						} catch (Exception e) {
							//nothing to do here.
						}
						continue;
					}
					// Without a source template, selected rows copy nothing; they only leave
					// allStoTemplatePropsSelected true.
					if (sourceStorageTemplate != null) {
						if (newTargetStorageTemplate == null) {
			 				newTargetStorageTemplate = ((StorageDesignOracle) targetObject.getStorageDesign()).createSegmentOracle();
			 				// Seeding the new template with the target template's tablespace and
			 				// segment properties keeps the target's unselected values; only the
			 				// selected rows are then overwritten from the source.
			 				if (targetStorageTemplate != null) {
			 					newTargetStorageTemplate.setTableSpace(targetStorageTemplate.getTableSpace());
			 					targetStorageTemplate.copySegmentProperties(newTargetStorageTemplate);
			 				}
						}
						if (ph.getName().equals(StoragePropertiesComparator.PCT_FREE)) {
			 				newTargetStorageTemplate.setPCTFree(sourceStorageTemplate.getPCTFree());
						} else if (ph.getName().equals(StoragePropertiesComparator.PCT_USED)) {
			 				newTargetStorageTemplate.setPCTUsed(sourceStorageTemplate.getPCTUsed());
						} else if (ph.getName().equals(StoragePropertiesComparator.INIT_TRANS)) {
			 				newTargetStorageTemplate.setInitrans(sourceStorageTemplate.getInitrans());
						} else if (ph.getName().equals(StoragePropertiesComparator.MAX_TRANS)) {
			 				newTargetStorageTemplate.setMaxTrans(sourceStorageTemplate.getMaxTrans());
			 	    	} else if (ph.getName().equals(StoragePropertiesComparator.SC_INITIAL_EXTENT)) {
			 				newTargetStorageTemplate.setSCInitialExtent(sourceStorageTemplate.getSCInitialExtent());
						} else if (ph.getName().equals(StoragePropertiesComparator.SC_NEXT_EXTENT)) {
		 	 				newTargetStorageTemplate.setSCNextExtent(sourceStorageTemplate.getSCNextExtent());
						} else if (ph.getName().equals(StoragePropertiesComparator.SC_MIN_EXTENTS)) {
			 				newTargetStorageTemplate.setSCMinExtents(sourceStorageTemplate.getSCMinExtents());
						} else if (ph.getName().equals(StoragePropertiesComparator.SC_MAX_EXTENTS)) {
		 	 				newTargetStorageTemplate.setSCMaxExtents(sourceStorageTemplate.getSCMaxExtents());
						} else if (ph.getName().equals(StoragePropertiesComparator.SC_PCT_INCREASE)) {
		 	 				newTargetStorageTemplate.setSCPctIncrease(sourceStorageTemplate.getSCPctIncrease());
						} else if (ph.getName().equals(StoragePropertiesComparator.SC_BUFFER_POOL)) {
		 	 				newTargetStorageTemplate.setSCBufferPool(sourceStorageTemplate.getSCBufferPool());
						} else if (ph.getName().equals(StoragePropertiesComparator.SC_FREE_LISTS)) {
		 	 				newTargetStorageTemplate.setSCFreeLists(sourceStorageTemplate.getSCFreeLists());
					    } else if (ph.getName().equals(StoragePropertiesComparator.SC_FREE_LISTS_GRPS)) {
					 	 	newTargetStorageTemplate.setSCFreelistGroups(sourceStorageTemplate.getSCFreelistGroups());
				  		}
					}
				} else if (!ph.getName().equals(StoragePropertiesComparator.TABLESPACE)){
					allStoTemplatePropsSelected = false;
				}
			}
			try {
				if (newTargetStorageTemplate != null) {
					// Before it is assigned, the new template is replaced by the result of
					// findEqual on the target design's segment set.
					newTargetStorageTemplate = 
					  ((StorageDesignOracle) targetObject.getStorageDesign()).getSegmentSet().findEqual(
							newTargetStorageTemplate);
					templateSetter.invoke(targetObject, new Object[] {newTargetStorageTemplate});
				} else if (allStoTemplatePropsSelected) {
					templateSetter.invoke(targetObject, new Object[] {newTargetStorageTemplate});
				}
			} catch(Exception e) {
				// Errors from findEqual or from the template setter are logged, not rethrown.
				Logger.error(e);
			}
			
		}
	}	
}
