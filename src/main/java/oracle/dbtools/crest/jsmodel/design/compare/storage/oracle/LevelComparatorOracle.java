/*
 * Compares two Oracle dimension levels, either of which may be null, and builds the list of
 * property holders for name, comment, table, the level's key columns, and its attribute's name and
 * determined columns. Column sets become comma-separated name strings through the storage design's
 * column proxy set. A holder is marked modified and selected only when both levels exist and the
 * strings differ, unless that property is excluded. getPropsToMerge then writes each selected
 * attribute property into the target level, creating the target attribute if it is missing, and
 * finally delegates to the superclass.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.compare.AbstractMerging;
import oracle.dbtools.crest.jsmodel.design.compare.PropertyHolder;
import oracle.dbtools.crest.jsmodel.design.compare.storage.NullStoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.DimensionAttributeOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.LevelOracle;
import oracle.dbtools.crest.jsmodel.metadata.ClassDescription;

public class LevelComparatorOracle extends StoragePropertiesComparator {

	/**
	 * These names label the holders, and getPropsToMerge matches on them with equals to find the
	 * attribute holders.
	 */
	public static final String TABLE = getPropertyNameOracle("LevelPropertyDialogOracle.Table");//$NON-NLS-1$
	public static final String LEVEL_KEY = getPropertyNameOracle("LevelPropertyDialogOracle.LevelKey");//$NON-NLS-1$
	public static final String ATTRIBUTE_NAME = getPropertyNameOracle("LevelPropertyDialogOracle.AttributeName");//$NON-NLS-1$
	public static final String DETERMINED_COLUMNS = getPropertyNameOracle("LevelPropertyDialogOracle.DeterminedColumns");//$NON-NLS-1$
	
	/**
	 * Both are kept with their LevelOracle type because the property building and merging call
	 * level-specific methods on them; either may be null.
	 */
	private LevelOracle sourceLevel;
	private LevelOracle targetLevel;

	public LevelComparatorOracle(LevelOracle sourceLevel, LevelOracle targetLevel) {
		super(sourceLevel, targetLevel);
		this.sourceLevel = sourceLevel;
		this.targetLevel = targetLevel;
		// The fields must be assigned before this call because initPropertiesList reads them; the
		// filter list is built after the properties list.
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initProperty(TABLE, "levelTable"); //$NON-NLS-1$
		// The level key is compared as the joined column names rather than as ids, so the same
		// columns in a different iteration order still count as modified.
		PropertyHolder ph = new PropertyHolder(LEVEL_KEY);
		String leftColumnNames = getColumnNames(sourceLevel);
		String rightColumnNames = getColumnNames(targetLevel);
		ph.setLeftValue(leftColumnNames);
		ph.setRightValue(rightColumnNames);
		// Exclusion wins over comparison; when either level is null the holder only carries its
		// values and is never marked modified or selected.
		if (isExcludedFromComparison(LEVEL_KEY)){
			ph.setExcluded(true);
		}else if (sourceLevel != null && targetLevel != null){
			if(!leftColumnNames.equals(rightColumnNames)){
				ph.setModified(true);
				ph.setSelected(true);
				// The "columns" description is attached only for a detected change, and only when
				// a class description is available.
				if (classDescr != null){
					ClassDescription.PropertyDescription propDescr = classDescr.getPropertyDescriptionByName("columns"); //$NON-NLS-1$
					ph.setPropertyDescription(propDescr);
				}
			}
		}
		propertiesList.add(ph);
		// Attribute holders come after the level key, so the list runs name, comment, table, level
		// key, attribute name, determined columns.
		initAttributeProperties();
	}

	private void initAttributeProperties() {
		DimensionAttributeOracle targetAtt = targetLevel != null ? 
			targetLevel.getLevelAttribute() : null;
		DimensionAttributeOracle sourceAtt = sourceLevel != null? 
			sourceLevel.getLevelAttribute() : null;
		if (targetAtt != null){
			new NullStoragePropertiesComparator(sourceAtt, targetAtt);
		}
		PropertyHolder ph = new PropertyHolder(ATTRIBUTE_NAME);
		// A missing attribute counts as an empty name, so an attribute present on only one side
		// shows as modified when both levels exist.
		String leftAttributeName = sourceAtt != null ? sourceAtt.getName() : "";//$NON-NLS-1$
		String rightAttributeName = targetAtt != null ? targetAtt.getName() : "";//$NON-NLS-1$
		ph.setLeftValue(leftAttributeName);
		ph.setRightValue(rightAttributeName);
		if (isExcludedFromComparison(ATTRIBUTE_NAME)){
			ph.setExcluded(true);
		}else if (sourceLevel != null && targetLevel != null){
			if(!leftAttributeName.equals(rightAttributeName)){
				ph.setModified(true);
				ph.setSelected(true);
			}
		}
		propertiesList.add(ph);
		
		ph = new PropertyHolder(DETERMINED_COLUMNS);
		String leftColumns = getDeterminedColumnNames(sourceAtt);
		String rightColumns = getDeterminedColumnNames(targetAtt);
		ph.setLeftValue(leftColumns);
		ph.setRightValue(rightColumns);
		if (isExcludedFromComparison(DETERMINED_COLUMNS)){
			ph.setExcluded(true);
		}else if (sourceLevel != null && targetLevel != null){
			if(!leftColumns.equals(rightColumns)){
				ph.setModified(true);
				ph.setSelected(true);
			}
		}
		propertiesList.add(ph);
	}
	
	/**
	 * Joins the names of the attribute's columns with ", ", skipping ids that have no proxy; a
	 * null attribute gives "". For example, ids c1, c2, c3 where c2 has no proxy give "A, C".
	 */
	private String getDeterminedColumnNames(DimensionAttributeOracle att){
		String names = "";//$NON-NLS-1$
		if (att != null){
			boolean first = true;
			Iterator it = att.getColumnSet().iterator();
			while(it.hasNext()){
				String columnId = (String)it.next();
				RelationalObjectProxy columnProxy = att.getStorageDesign().getColumnProxySet().getProxy(columnId);
				if (columnProxy != null){
					// The first flag puts separators only between resolved names, so skipped ids
					// never leave a leading ", ".
					if (first){
						first = false;
						names = columnProxy.getName();
					}else{
						names = names + ", " + columnProxy.getName();//$NON-NLS-1$
					}
				}
			}
		}
		return names;
	}
	
	/**
	 * Same joining rule as getDeterminedColumnNames, applied to the level's own key columns.
	 */
	private String getColumnNames(LevelOracle level){
		String columnNames = "";//$NON-NLS-1$
		if (level != null){
			boolean first = true;
			Iterator it = level.getColumnSet().iterator();
			while(it.hasNext()){
				String columnId = (String)it.next();
				RelationalObjectProxy colProxy = level.getStorageDesign().getColumnProxySet().getProxy(columnId);
				if (colProxy != null){
					if (first){
						first = false;
						columnNames = colProxy.getName();
					}else{
						columnNames = columnNames + ", " + colProxy.getName();//$NON-NLS-1$
					}
				}
			}
		}
		return columnNames;
	}

	@Override
	public List<ClassDescription.PropertyDescription> getPropsToMerge() {
		// The target model is changed here as a side effect before the superclass list is
		// returned. sourceLevel is used without a null check; the attribute holders are only
		// selected when both levels exist.
		if (targetLevel != null){
			Iterator it = getPropertiesList().iterator();
			while(it.hasNext()){
				EngPropertyHolder ph = (EngPropertyHolder)it.next();
				if (ph.isSelected()){
					if (ph.getName().equals(ATTRIBUTE_NAME) || ph.getName().equals(DETERMINED_COLUMNS)){
						DimensionAttributeOracle sourceAtt = sourceLevel.getLevelAttribute();
						if (sourceAtt != null){
							DimensionAttributeOracle targetAtt = targetLevel.getLevelAttribute();
							// A target level without an attribute gets a new one from its storage
							// design's attribute set, tied to that level.
							if (targetAtt == null){
								targetAtt = targetLevel.getStorageDesignOracle().getDimensionAttributeSet().createDimensionAttribute();
								targetAtt.setLevel(targetLevel);
							};
							// The quoting flag is copied along with the name so the target keeps
							// the same name form.
							if (ph.getName().equals(ATTRIBUTE_NAME)){
								targetAtt.setName(sourceAtt.getName());
								targetAtt.setNameHasQuotes(sourceAtt.getNameHasQuotes());
							}else{
								// Each source column id is mapped through the shared merge object
								// map to its target object, and then to the target design's proxy
								// id. Unmapped columns are dropped, and ids are joined with ","
								// without spaces. For example, s1 mapped to a column with proxy p1
								// and s2 unmapped give "p1".
								String targetColumnIds = "";//$NON-NLS-1$
								Iterator colIt = sourceAtt.getColumnSet().iterator();
								while(colIt.hasNext()){
									Object targetCol = AbstractMerging.getObjectsMap().get(colIt.next());
									if (targetCol != null){
										RelationalObjectProxy columnProxy = targetLevel.getStorageDesign().getColumnProxySet().getProxy(((ModelIDObject)targetCol).getObjectID());
										if (columnProxy != null){
											String columnProxyId = columnProxy.getObjectID();
											if (targetColumnIds.isEmpty()){
												targetColumnIds = columnProxyId;
											}else{
												targetColumnIds += ("," + columnProxyId);//$NON-NLS-1$
											}
										}
									}
								}
								// When no column maps, the set is recreated from an empty string.
								targetAtt.recreateColumnSet(targetColumnIds);
							}
						}
					}
				}
			}
		}
		// The superclass list is taken only after the attribute changes, so it reflects the merged
		// target.
		return super.getPropsToMerge();
	}

	
}
