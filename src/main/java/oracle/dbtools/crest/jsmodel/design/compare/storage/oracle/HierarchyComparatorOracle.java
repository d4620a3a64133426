/*
 * Builds comparison rows for two hierarchies: name and comment from the base comparator, plus two
 * rows built here by flattening each side's levels and joins into strings. A row is marked
 * modified and selected only when it is not excluded, both hierarchies exist and the strings
 * differ. Such a row then gets the property description from classDescr when one is available.
 * Rows are appended to propertiesList in the order name, comment, levels, joins.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.compare.PropertyHolder;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.HierarchyOracle;
import oracle.dbtools.crest.jsmodel.metadata.ClassDescription;

/**
 *  Compares two Oracle hierarchies.
 */
public class HierarchyComparatorOracle extends StoragePropertiesComparator {

	// properties
	public static final String LEVELS = Messages.getString("DimensionOracle.Levels");//$NON-NLS-1$
	public static final String JOIN_CLAUSE = getPropertyNameOracle("HierarchyPropertyDialogOracle.JoinClause"); //$NON-NLS-1$

	private HierarchyOracle sourceHierarchy;
	private HierarchyOracle targetHierarchy;

	public HierarchyComparatorOracle(HierarchyOracle source, HierarchyOracle target) {
		super(source, target);
		// Both fields are stored before initPropertiesList runs, because that method reads them to
		// build the levels and join rows.
		sourceHierarchy = source;
		targetHierarchy = target;

		initPropertiesList();
		initPropertiesFilterList();
	}

	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();

		PropertyHolder ph = new PropertyHolder(LEVELS);

		String leftLevels = getLevels(sourceHierarchy);
		String rightLevels = getLevels(targetHierarchy);

		ph.setLeftValue(leftLevels);
		ph.setRightValue(rightLevels);

		// An excluded row still carries both values but is never marked modified. When either
		// hierarchy is null, the row is added unmodified.
		if (isExcludedFromComparison(LEVELS)) {
			ph.setExcluded(true);
		} else if (sourceHierarchy != null && targetHierarchy != null) {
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

		ph = new PropertyHolder(JOIN_CLAUSE);

		String leftJoins = getJoinClause(sourceHierarchy);
		String rightJoins = getJoinClause(targetHierarchy);

		ph.setLeftValue(leftJoins);
		ph.setRightValue(rightJoins);

		if (isExcludedFromComparison(JOIN_CLAUSE)) {
			ph.setExcluded(true);
		} else if (sourceHierarchy != null && targetHierarchy != null) {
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
	 * Joins level names with a comma and a space, resolving each stored id through the storage
	 * design's level set and skipping ids with no match. For example, ids for YEAR and MONTH yield
	 * "YEAR, MONTH", while a null hierarchy or an empty set yields an empty string.
	 */
	private String getLevels(HierarchyOracle hierarchy) {
		String levelNames = "";   //$NON-NLS-1$

		if (hierarchy != null) {
			boolean first = true;
			for (Iterator it = hierarchy.getLevelSet().iterator(); it.hasNext();) {
				String levelId = (String) it.next();
				ModelIDObject level = hierarchy.getStorageDesignOracle().getLevelSet().getById(levelId);

				if (level != null) {
					if (first) {
						first = false;
						levelNames = level.getName();
					} else {
						levelNames += ", " + level.getName(); //$NON-NLS-1$
					}
				}
			}
		}
		return levelNames;
	}

	/**
	 * Joins the hierarchy's join entries with single spaces, so entries a and b give "a b". A null
	 * hierarchy or no joins gives an empty string.
	 */
	private String getJoinClause(HierarchyOracle hierarchy) {
		String joinClause = "";   //$NON-NLS-1$

		if (hierarchy != null) {
			boolean first = true;
			for (Iterator it = hierarchy.getJoinSet().iterator(); it.hasNext();) {
				String join = (String) it.next();
				if (first) {
					first = false;
					joinClause = join;
				} else {
					joinClause += " " + join; //$NON-NLS-1$
				}
			}
		}
		return joinClause;
	}
}
