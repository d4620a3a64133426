/*
 * Holds planned counts of entities, relations, views and arcs for a logical design, each with its
 * own getter and setter. The no-argument constructor starts all four at
 * SegmentNameManager.seg_size. The other constructor and the setters take values as given, with no
 * range check, so zero or negative counts are kept.
 */
package oracle.dbtools.crest.jsmodel.design.logical;

import oracle.dbtools.crest.jsmodel.SegmentNameManager;

public class LogicalDesignEstimates {
    private int entities;
    private int relations;
    private int views;
    private int arcs;

    public LogicalDesignEstimates() {
        entities = SegmentNameManager.seg_size;
        relations = SegmentNameManager.seg_size;
        views = SegmentNameManager.seg_size;
        arcs = SegmentNameManager.seg_size;
    }

    public LogicalDesignEstimates(int entities, int relations, int views, int arcs) {
        this.entities = entities;
        this.relations = relations;
        this.views = views;
        this.arcs = arcs;
    }

    public int getEntitiesQuantity() {
        return entities;
    }

    public int getRelationsQuantity() {
        return relations;
    }

    public int getViewsQuantity() {
        return views;
    }

    public int getArcsQuantity() {
        return arcs;
    }

    public void setEntitiesQuantity(int i) {
        this.entities = i;
    }

    public void setRelationsQuantity(int i) {
        this.relations = i;
    }

    public void setViewsQuantity(int i) {
        this.views = i;
    }

    public void setArcsQuantity(int i) {
        this.arcs = i;
    }
}
