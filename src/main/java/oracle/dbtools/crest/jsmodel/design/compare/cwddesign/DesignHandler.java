package oracle.dbtools.crest.jsmodel.design.compare.cwddesign;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.datatypes.DataTypesDesign;
import oracle.dbtools.crest.jsmodel.design.logical.LogicalDesign;
import oracle.dbtools.crest.jsmodel.design.relational.RelationalDesign;

/**
 * Handler for storing mapping information.
 * 
 */

public class DesignHandler
{
	private Design sourceDesign;

	private Design targetDesign;

	/**
	 * Maps a source relational model object ID to a target object ID. As a TreeMap, it iterates in
	 * sorted source-ID order and rejects null keys.
	 */
	private Map map = new TreeMap();

	private boolean logicalIsSelected = false;

	private List newRelationals = new ArrayList();

	private List subViews = new ArrayList();

	private List modelsToDeleteOnCancel = new ArrayList();

	/**
	 * 
	 * @param sourceDesign
	 * @param targetDesign
	 */
	public DesignHandler(Design sourceDesign, Design targetDesign)
	{
		this.sourceDesign = sourceDesign;
		this.targetDesign = targetDesign;
	}

	/**
	 * Get source design name.
	 * 
	 * @return source design name
	 */
	public String getSourceName()
	{
		return sourceDesign.getName();
	}

	/**
	 * Get target design name.
	 * 
	 * @return target design name
	 */
	public String getTargetName()
	{
		return targetDesign.getName();
	}

	/**
	 * Records mapping between relational models
	 * 
	 * @param source
	 * @param target
	 */
	public void addRelationalModelMap(RelationalDesign source,
			RelationalDesign target)
	{
		// A second mapping for the same source replaces the first. Two sources may still map to
		// one target.
		map.put(source.getObjectID(), target.getObjectID());
	}

	/**
	 * Returns list of all source models to which will be applied changes.
	 * 
	 * @return
	 */
	public List getSourceRelationalModels()
	{
		// Returns object IDs, not models, as a fixed-size snapshot in sorted source-ID order.
		// Mappings added later are not reflected.
		return Arrays.asList(map.keySet().toArray());
	}

	/**
	 * Returns list of all target models which has to be changed.
	 * 
	 * @return
	 */
	public List getTargetRelationalModels()
	{
		// Same order as getSourceRelationalModels, so entries at the same index form a pair. The
		// list may hold duplicates.
		return Arrays.asList(map.values().toArray());
	}

	/**
	 * Returns ID of target relational model which has to be altered.
	 * 
	 * @param sourceID
	 * @return
	 */
	public String getTargetRelationalModelID(String sourceID)
	{
		// Null when sourceID has no mapping.
		return (String) map.get(sourceID);
	}

	/**
	 * Returns source design.
	 * 
	 * @return
	 */
	public Design getSourceDesign()
	{
		return sourceDesign;
	}

	/**
	 * Returns source data type design.
	 * 
	 * @return
	 */
	public DataTypesDesign getSourceDataTypesDesign()
	{
		return sourceDesign.getDataTypesDesign();
	}

	/**
	 * Returns source logical design.
	 * 
	 * @return
	 */
	public LogicalDesign getSourceLogicalDesign()
	{
		return sourceDesign.getLogicalDesign();
	}

	/**
	 * Returns target design.
	 * 
	 * @return
	 */
	public Design getTargetDesign()
	{
		return targetDesign;
	}

	/**
	 * Returns target data type design.
	 * 
	 * @return
	 */
	public DataTypesDesign getTargetDataTypesDesign()
	{
		return targetDesign.getDataTypesDesign();
	}

	/**
	 * Returns target logical design.
	 * 
	 * @return
	 */
	public LogicalDesign getTargetLogicalDesign()
	{
		return targetDesign.getLogicalDesign();
	}

	public boolean isLogicalIsSelected()
	{
		return logicalIsSelected;
	}

	public void setLogicalIsSelected(boolean logicalIsSelected)
	{
		this.logicalIsSelected = logicalIsSelected;
	}

	/**
	 * These lists are returned live, so changes made by callers are seen by the handler.
	 */
	public List getNewRelationals()
	{
		return newRelationals;
	}

	public void addNewRelational(RelationalDesign relational)
	{
		newRelationals.add(relational);
	}

	public List getSubViews()
	{
		return subViews;
	}

	public List getModelsToDeleteOnCancel()
	{
		return modelsToDeleteOnCancel;
	}
}
