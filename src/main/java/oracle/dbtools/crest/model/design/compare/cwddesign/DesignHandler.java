/*
 * Holds the pair of designs being compared and the state gathered during the comparison. That
 * state includes a map from source relational model IDs to target relational model IDs, a
 * logical-selection flag, and lists of new relational designs, sub views and models to delete on
 * cancel. There are no add methods for sub views or models to delete, so callers fill those lists
 * through the references the getters return.
 */
package oracle.dbtools.crest.model.design.compare.cwddesign;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.DataTypesDesign;
import oracle.dbtools.crest.model.design.logical.LogicalDesign;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;

public class DesignHandler
{
  private Design sourceDesign;
  private Design targetDesign;
  /**
   * A TreeMap keyed by source object ID, so source IDs come back in sorted order; mapping the same
   * source ID again replaces the earlier target.
   */
  private Map map = new TreeMap();
  private boolean logicalIsSelected = false;
  private List newRelationals = new ArrayList();
  private List subViews = new ArrayList();
  private List modelsToDeleteOnCancel = new ArrayList();

  public DesignHandler(Design source, Design target) {
    this.sourceDesign = source;
    this.targetDesign = target;
  }
  
  public String getSourceName() {
    // Both name getters dereference the designs and fail if a design is null.
    return this.sourceDesign.getName();
  }
  
  public String getTargetName() {
    return this.targetDesign.getName();
  }
  
  public void addRelationalModelMap(RelationalDesign source, RelationalDesign target) {
    map.put(source.getObjectID(), target.getObjectID());
  }
  
  public List getSourceRelationalModels() {
    // Both lists are fixed-size snapshots in key order, so position i in the source list pairs
    // with position i in the target list.
    return Arrays.asList(map.keySet().toArray());
  }
  
  public List getTargetRelationalModels() {
    return Arrays.asList(map.values().toArray());
  }
  
  public String getTargetRelationalModelID(String sourceID) {
    // Returns null for a source ID that was never mapped.
    return (String)map.get(sourceID);
  }
  
  public Design getSourceDesign() {
    return this.sourceDesign;
  }
  
  public DataTypesDesign getSourceDataTypesDesign() {
    return this.sourceDesign.getDataTypesDesign();
  }

  public LogicalDesign getSourceLogicalDesign() {
    return this.sourceDesign.getLogicalDesign();
  }

  public Design getTargetDesign() {
    return this.targetDesign;
  }

  public DataTypesDesign getTargetDataTypesDesign() {
    return this.targetDesign.getDataTypesDesign();
  }
  
  public LogicalDesign getTargetLogicalDesign() {
    return this.targetDesign.getLogicalDesign();
  }

  public boolean isLogicalIsSelected() {
    return this.logicalIsSelected;
  }

  public void setLogicalIsSelected(boolean logicalIsSelected) {
    this.logicalIsSelected = logicalIsSelected;
  }

  public List getNewRelationals() {
    // Returns the live list, so changes by callers are seen here.
    return this.newRelationals;
  }

  public void addNewRelational(RelationalDesign relational) {
    this.newRelationals.add(relational);
  }
  
  public List getSubViews() {
    return subViews;
  }
  
  public List getModelsToDeleteOnCancel() {
    return modelsToDeleteOnCancel;
  }
  
  
}
