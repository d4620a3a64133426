/*
 * Builds the property holders that compare two Oracle sequence designs, either of which may be
 * null, and returns whichever side was chosen for a property. The constructor fills the holders
 * first and the filter list second. Whether a property is excluded depends on the comparison
 * settings and that filter list.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import java.util.List;

import oracle.dbtools.crest.model.design.compare.PropertyFilter;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.SequenceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;

public class SequenceComparatorOracle extends StoragePropertiesComparator {
	private SequenceOracle sourceSequence;
	private SequenceOracle targetSequence;
	private String defaultCache = "20";
	
	public SequenceComparatorOracle(SequenceOracle sourceSequence, SequenceOracle targetSequence) {
		super(sourceSequence, targetSequence);
		this.sourceSequence = sourceSequence;
		this.targetSequence = targetSequence;
		// The fields are set before this call because the holder setup reads both sequences to
		// pick a storage design.
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	protected void initPropertiesList() {
		StorageDesign storageDesign = null;
		if(sourceSequence != null) {
			storageDesign =	sourceSequence.getStorageDesign();
		}else if (targetSequence != null){
			storageDesign = targetSequence.getStorageDesign();
		}
		
		initNameProperty();
		initCommentProperty();
		initNotesProperty();
		PropertyHolder userProperty = initProperty(USER_NAME, "user");
		// A differing owner is unselected and marked filtered when the schema is not in use.
		if(userProperty.isModified() && !useSchema) {
			userProperty.setSelected(false);
			userProperty.setFiltered(true);
		}
		initProperty(START_WITH, "startWith");
		initProperty(INCREMENT_BY, "incrementBy");
		initProperty(MAX_VALUE, "maxValue");
		initProperty(MIN_VALUE, "minValue");
		initProperty(CYCLE, "cycle");
		initProperty(NOCACHE, "noCache");
		initProperty(CACHE, "cache");
		initProperty(ORDER, "order");	
		// The session holder exists only for a 12c design. With both sequences null the design
		// stays null, and this holder is skipped.
		if (storageDesign instanceof StorageDesignOraclev12c) {
			initProperty(SESSION, "session");	
		}
	}
	
	public SequenceOracle getSequenceForProperty(String propertyName) {
		// Falls back to the source, which may be null, whenever the target side was not chosen for
		// this property.
		if(isTargetSelected(propertyName)) {
			return targetSequence;
		} 
		return sourceSequence;
	}
	
	protected boolean isExcludedFromComparison(String propertyName) {
		// Without settings, every property counts as excluded. Otherwise the first filter whose
		// name matches, ignoring case, decides: the property is excluded when that filter is
		// unselected. Names with no filter stay compared.
		if(settings == null) {
			return true;
		}else{
			List propertiesFilterList = getPropertiesFilterList();
			for(int i = 0; i < propertiesFilterList.size(); i++) {
				PropertyFilter pf = (PropertyFilter)propertiesFilterList.get(i);
				if(propertyName.equalsIgnoreCase(pf.getName())) {
					return !pf.isSelected();
				}
				
			}
		}
		return false;
	}

	public String getDefaultCache() {
		return defaultCache;
	}

	public void setDefaultCache(String defaultCache) {
		this.defaultCache = defaultCache;
	}
	
}
