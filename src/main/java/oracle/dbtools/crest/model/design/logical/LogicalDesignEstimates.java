/*
 * Holds four expected object counts for a logical design (entities, relations, views and arcs) as
 * plain mutable ints read and written through getters and setters.
 */
package oracle.dbtools.crest.model.design.logical;

import oracle.dbtools.crest.model.SegmentNameManager;

public class LogicalDesignEstimates {

	private int entities;
    private int relations;
    private int views;
    private int arcs;
    
    /**
     * Every count starts at SegmentNameManager.seg_size.
     */
    public LogicalDesignEstimates(){
    	entities = SegmentNameManager.seg_size;
        relations = SegmentNameManager.seg_size;
        views = SegmentNameManager.seg_size;
        arcs = SegmentNameManager.seg_size;
    }
	
    /**
     * Counts are stored as given, with no check for zero or negative values.
     */
    public LogicalDesignEstimates(int entities, int relations, int views, int arcs){
    	this.entities = entities;
        this.relations = relations;
        this.views = views;
        this.arcs = arcs;
    }

	public int getEntitiesQuantity() { return entities; }
	public int getRelationsQuantity() { return relations; }
	public int getViewsQuantity() { return views; }
	public int getArcsQuantity() { return arcs; }

	public void setEntitiesQuantity(int entities) { this.entities = entities; }
	public void setRelationsQuantity(int relations) { this.relations = relations; }
	public void setViewsQuantity(int views) { this.views = views; }
	public void setArcsQuantity(int arcs) { this.arcs = arcs; }
	
}
