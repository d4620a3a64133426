/*
 * Lists the property rows that differ between a source and a target Oracle dimension level, and on
 * merge copies the level's attribute name and determined columns into the target level. The
 * constructor stores both levels and then builds the property list and the filter list.
 * initPropertiesList adds name, comment and table rows, then three rows built by hand: the level
 * key, the attribute name and the determined columns, each compared as a joined string of names. A
 * hand-built row is flagged modified and selected only when both levels exist and the strings
 * differ, unless the row is excluded. getPropsToMerge writes the selected attribute rows into the
 * target and then returns the superclass result.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.compare.AbstractMerging;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.storage.NullStoragePropertiesComparator;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionAttributeOracle;
import oracle.dbtools.crest.model.design.storage.oracle.LevelOracle;
import oracle.dbtools.crest.model.metadata.ClassDescription;

/**
 * Comparison of LevelOracle
 */
public class LevelComparatorOracle extends StoragePropertiesComparator {

    /**
     * These display names double as row keys: isExcludedFromComparison and getPropsToMerge find
     * rows by matching them.
     */
    public static final String TABLE = getPropertyNameOracle("LevelPropertyDialogOracle.Table");
    public static final String LEVEL_KEY = getPropertyNameOracle("LevelPropertyDialogOracle.LevelKey");
    public static final String ATTRIBUTE_NAME = getPropertyNameOracle("LevelPropertyDialogOracle.AttributeName");
    public static final String DETERMINED_COLUMNS = getPropertyNameOracle("LevelPropertyDialogOracle.DeterminedColumns");
    
    /**
     * Held here because initPropertiesList and getPropsToMerge read the levels directly rather
     * than through the generic left and right objects.
     */
    private LevelOracle sourceLevel;
    private LevelOracle targetLevel;

    public LevelComparatorOracle(LevelOracle sourceLevel, LevelOracle targetLevel) {
        super(sourceLevel, targetLevel);

        this.sourceLevel = sourceLevel;
        this.targetLevel = targetLevel;

        // Must come after the two field assignments, or getColumnNames and initAttributeProperties
        // would see null levels and every hand-built row would compare two empty strings.
        initPropertiesList();
        initPropertiesFilterList();
    }

    @Override
    protected void initPropertiesList() {

        initNameProperty();
        initCommentProperty();

        initProperty(TABLE, "levelTable");
        
        // Level key
        PropertyHolder ph = new PropertyHolder(LEVEL_KEY);
        // getColumnNames returns an empty string for a missing level, so a level absent on one
        // side still gives a value to show.
        String leftColumnNames = getColumnNames(sourceLevel);
        String rightColumnNames = getColumnNames(targetLevel);
        
        ph.setLeftValue(leftColumnNames);
        ph.setRightValue(rightColumnNames);
        
        // Exclusion wins over any difference, and when only one level exists the row is shown but
        // not flagged as modified.
        if (isExcludedFromComparison(LEVEL_KEY)) {
            ph.setExcluded(true);
        } else if (sourceLevel != null && targetLevel != null && !leftColumnNames.equals(rightColumnNames)) {
            ph.setModified(true);
            ph.setSelected(true);

            // Ties the row to the "columns" property description from the inherited class
            // description, when one is present.
            if (classDescr != null) {
                ClassDescription.PropertyDescription propDescr = classDescr.getPropertyDescriptionByName("columns");
                ph.setPropertyDescription(propDescr);
            }
        }
        propertiesList.add(ph);
        initAttributeProperties();
        
    }
    
    // Attribute & determined columns -------------------
    private void initAttributeProperties() {
        // Either level may be null, so each attribute is looked up only when its level exists.
        DimensionAttributeOracle targetAtt = targetLevel != null ? targetLevel.getLevelAttribute() : null;
        DimensionAttributeOracle sourceAtt = sourceLevel != null ? sourceLevel.getLevelAttribute() : null;
        if (targetAtt != null) {
        	new NullStoragePropertiesComparator(sourceAtt, targetAtt);

        }
        
    	PropertyHolder ph = new PropertyHolder(ATTRIBUTE_NAME);
        // A missing attribute compares as an empty name, so "" against "A1" counts as a difference
        // once both levels exist.
        String leftAttributeName = sourceAtt != null ? sourceAtt.getName() : "";
        String rightAttributeName = targetAtt != null ? targetAtt.getName() : "";
        
        ph.setLeftValue(leftAttributeName);
        ph.setRightValue(rightAttributeName);
                    
        if (isExcludedFromComparison(ATTRIBUTE_NAME)) {
        	ph.setExcluded(true);
        } else if (sourceLevel != null && targetLevel != null && !leftAttributeName.equals(rightAttributeName)) {
        	ph.setModified(true);
        	ph.setSelected(true);
        }
        propertiesList.add(ph);
        
        // The holder variable is reused for a new, separate row, and both rows stay in
        // propertiesList.
        ph = new PropertyHolder(DETERMINED_COLUMNS);
        String leftColumns = getDeterminedColumnNames(sourceAtt);
        String rightColumns = getDeterminedColumnNames(targetAtt);
        
    	ph.setLeftValue(leftColumns);
        ph.setRightValue(rightColumns);
        
        if (isExcludedFromComparison(DETERMINED_COLUMNS)) {
        	ph.setExcluded(true);
        } else if (sourceLevel != null && targetLevel != null && !leftColumns.equals(rightColumns)) {
        	ph.setModified(true);
        	ph.setSelected(true);
        }
        propertiesList.add(ph);
    }
    
    /**
     * Resolves each column ID of the attribute through the storage design's column proxy set and
     * joins the proxy names with ", ". IDs with no proxy are skipped without leaving a gap; for
     * IDs a, b and c where b has no proxy, the result is "nameA, nameC". A null attribute gives
     * "".
     */
    private String getDeterminedColumnNames(DimensionAttributeOracle att) {
    	String names ="";
    	if (att != null) {
    		boolean first = true;
    		Iterator it = att.getColumnSet().iterator();
    		while (it.hasNext()) {
    			String columnId = (String) it.next();
    			RelationalObjectProxy columnProxy = att.getStorageDesign().getColumnProxySet().getProxy(columnId);
    			if (columnProxy != null)
    			{
    				if (first)
    				{
    					first = false;
    					names = columnProxy.getName();
    				} else {
    					names += ", "+columnProxy.getName();
    				}
    			}
    		}
    	}
    	return names;
    }
    // End Attribute & determined columns -------------------
    
    private String getColumnNames(LevelOracle level) {
        String columnNames = "";
        if (level != null) {
            boolean first = true;
            Iterator it = level.getColumnSet().iterator();
            while (it.hasNext()) {
                String columnId = (String) it.next();
                
                RelationalObjectProxy colProxy = level.getStorageDesign().getColumnProxySet().getProxy(columnId);
                if (colProxy != null) {
                	if (first)
                    {
                		first = false;
                		columnNames = colProxy.getName();
                    } else {
                    	columnNames += ", "+colProxy.getName();
                    }
                }               
            }
        }

        return columnNames;
    }

    /**
     * Get list of properties to merge from left object into right one.
     */
    @Override
    public List<ClassDescription.PropertyDescription> getPropsToMerge() {
        // With no target level nothing is written here, and only the superclass result is
        // returned.
        if (targetLevel != null) {
            Iterator it = getPropertiesList().iterator();
            while (it.hasNext()) {
                EngPropertyHolder ph = (EngPropertyHolder) it.next();
                if (ph.isSelected()) {
                	// Only the attribute-name and determined-columns rows are applied here. Other
                	// selected rows are left to the superclass.
                	if (ph.getName().equals(ATTRIBUTE_NAME) || ph.getName().equals(DETERMINED_COLUMNS)) {
                		DimensionAttributeOracle sourceAtt = sourceLevel.getLevelAttribute();
                		// If the source level has no attribute, the selected row changes nothing
                		// in the target.
                		if (sourceAtt != null) {
                			DimensionAttributeOracle targetAtt = targetLevel.getLevelAttribute();
                			// The target level has no attribute yet, so one is created in the
                			// target's storage design and linked to the target level before values
                			// are copied.
                			if (targetAtt == null)  // new
                			{
                				targetAtt = targetLevel.getStorageDesignOracle().getDimensionAttributeSet().createDimensionAttribute();
                				targetAtt.setLevel(targetLevel);
                			}
                			
	                		if (ph.getName().equals(ATTRIBUTE_NAME)) { // Only name
	                			targetAtt.setName(sourceAtt.getName());
	                			// The quoting flag is copied along with the name so that the
	                			// target name keeps the same quoting.
	                			targetAtt.setNameHasQuotes(sourceAtt.getNameHasQuotes());
	                		} else {
	                			// Builds a comma-separated list of target proxy IDs, with no space
	                			// after the comma, for recreateColumnSet. This differs from the ",
	                			// " used in the display strings.
	                			String targetColumnIds = "";
	                			Iterator colIt = sourceAtt.getColumnSet().iterator();
	                    		while (colIt.hasNext())
	                    		{
	                    			Object colId = colIt.next();
	                    			// The merge-wide objects map translates a source column ID
	                    			// into its target counterpart. A source column with no mapped
	                    			// target, or whose target has no proxy in the target storage
	                    			// design, is dropped. For example, if X maps to a proxy with
	                    			// ID pX and Y's target has no proxy, the result is "pX".
	                    			Object targetCol = AbstractMerging.getObjectsMap().get(colId);
	                    			if (targetCol != null)
	                    			{
                    			    	RelationalObjectProxy columnProxy = targetLevel.getStorageDesign().getColumnProxySet().getProxy(((ModelIDObject) targetCol).getObjectID());
                    			        if (columnProxy != null) {
                    			        	String columnProxyId = columnProxy.getObjectID();
                    			        	if (targetColumnIds.isEmpty())
                    			        	{
                    			        		targetColumnIds = columnProxyId;
                    			        	} else {
	                    			        	targetColumnIds += ","+columnProxyId;
                    			        	}
                    			        }
	                    			}
	                    		}
	                    		targetAtt.recreateColumnSet(targetColumnIds);
	                    	}
                		}
                	}
                }
            }
        }

        // The superclass result is returned after the target attribute has already been changed in
        // place.
        return super.getPropsToMerge();
    }
}
