/*
 * Compares two hierarchy storage objects. Name and comment go through the shared helpers, and two
 * derived entries are built by hand: the level names and the join clause, each flattened to one
 * string per side. A null side yields an empty string, and a derived entry is marked modified only
 * when both hierarchies exist and their strings differ.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.HierarchyOracle;
import oracle.dbtools.crest.model.metadata.ClassDescription;

public class HierarchyComparatorOracle extends StoragePropertiesComparator {

	public static final String LEVELS = Messages.getString("DimensionOracle.Levels"); //$NON-NLS-1$
	public static final String JOIN_CLAUSE = getPropertyNameOracle("HierarchyPropertyDialogOracle.JoinClause"); //$NON-NLS-1$
	
	private HierarchyOracle sourceHierarchy; 
	private HierarchyOracle targetHierarchy; 

	/**
	 * Constructor
	 */
	public HierarchyComparatorOracle(HierarchyOracle sourceHierarchy, HierarchyOracle targetHierarchy) {
		super(sourceHierarchy, targetHierarchy);
		
		// Both fields must be set before initPropertiesList below, because the derived level and
		// join entries read them there.
		this.sourceHierarchy = sourceHierarchy;
		this.targetHierarchy = targetHierarchy;
		
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		
		// this is a fake property, that needs be updated manually
		PropertyHolder ph = new PropertyHolder(LEVELS);
		String leftLevels = getLevels(sourceHierarchy);
		String rightLevels = getLevels(targetHierarchy);
		ph.setLeftValue(leftLevels);
		ph.setRightValue(rightLevels);
		
		// Exclusion is checked before any difference. A changed pair is marked modified and
		// preselected, and it gets the levels property description only when classDescr is
		// available.
		if (isExcludedFromComparison(LEVELS))
			ph.setExcluded(true);
		else if (sourceHierarchy != null && targetHierarchy != null) { 
			// The comparison is exact and order-sensitive, so levels "L1, L2" against "L2, L1"
			// count as modified.
			if (!leftLevels.equals(rightLevels)) {
				ph.setModified(true);
				ph.setSelected(true);
				
				if (classDescr != null) {
					ClassDescription.PropertyDescription propDescr = 
						classDescr.getPropertyDescriptionByName("levels"); //$NON-NLS-1$
					ph.setPropertyDescription(propDescr);
				}
			}
		}
				
		propertiesList.add(ph);

		// this is a fake property, that needs be updated manually
		ph = new PropertyHolder(JOIN_CLAUSE);
		String leftJoins = getJoinClause(sourceHierarchy);
		String rightJoins = getJoinClause(targetHierarchy);
		ph.setLeftValue(leftJoins);
		ph.setRightValue(rightJoins);
		
		if (isExcludedFromComparison(JOIN_CLAUSE))
			ph.setExcluded(true);
		else if (sourceHierarchy != null && targetHierarchy != null) { 
			if (!leftJoins.equals(rightJoins)) {
				ph.setModified(true);
				ph.setSelected(true);
				
				if (classDescr != null) {
					ClassDescription.PropertyDescription propDescr = 
						classDescr.getPropertyDescriptionByName("joins"); //$NON-NLS-1$
					ph.setPropertyDescription(propDescr);
				}
			}
		}
				
		propertiesList.add(ph);	
		
	}
	
	
	/**
	 * Joins the level names with a comma and space, resolving each stored id through the level set
	 * of the owning storage design. Ids with no matching level are skipped, so ids A, B, C where
	 * only A and C resolve to X and Z give "X, Z".
	 */
	private String getLevels(HierarchyOracle hierarchy) {
		String levelNames = ""; //$NON-NLS-1$
		if (hierarchy != null) {
			boolean first = true;
			for (Iterator it = hierarchy.getLevelSet().iterator(); it.hasNext();) {
				String levelId = (String)it.next();
				ModelIDObject level = hierarchy.getStorageDesignOracle()
					.getLevelSet().getById(levelId);
				
				if (level != null) {
					if (first) {
						first = false;
						levelNames = level.getName();			
					} else {
						levelNames += ", "+level.getName(); //$NON-NLS-1$	
					}
				}
			}
		}
		
		return levelNames;
	}
	
	/**
	 * Joins the join entries in iteration order with single spaces, so entries a=b and c=d give
	 * "a=b c=d"; a null hierarchy or an empty set gives an empty string.
	 */
	private String getJoinClause(HierarchyOracle hierarchy) {
		String joinClause = ""; //$NON-NLS-1$
		if (hierarchy != null) {
			boolean first = true;
			for (Iterator it = hierarchy.getJoinSet().iterator(); it.hasNext();) {
				String join = (String)it.next();
				
				if (first) {
					first = false;
					joinClause = join;			
				} else {
					joinClause += " "+join; //$NON-NLS-1$	
				}
			}
		}
		
		return joinClause;
	}
	
}
