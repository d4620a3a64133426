/*
 * Keeps a proxy set of the physical design's global indexes, holding only those that are neither
 * primary-key nor unique. When a design is attached, the set subscribes to the global index set
 * and bulk-adds the matching indexes. After that, changed() adds or removes single indexes as that
 * set reports them and fires an update. Lookups by name, or by name and table name, scan the
 * proxies in iteration order.
 */
package oracle.dbtools.crest.model.design.storage;

import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Index;

public abstract class IndexProxySet extends RelationalObjectProxySet implements ModelObjectSetListener {

    public IndexProxySet(StorageDesign parent) {
        super(parent);
    }

    public void setDesign(Design design) {
        // Detaches from the old index set before the design is replaced, so events from that set
        // stop reaching this one.
        if (getDesign() != null) {
            getPhysicalModelObjectSet().removeSetListener(this);
        }
        super.setDesign(design);
        if (design != null) {
            getPhysicalModelObjectSet().addSetListener(this);
            // The bulk load passes through the same PK/unique filter as later additions, so the
            // initial contents and later events follow one rule.
            add((Index[]) getPhysicalModelObjectSet().toArray());
        }
    }

    protected ModelObjectSet getPhysicalModelObjectSet() {
        return getStorageDesign().getPhysicalDesign().getGlobalIndexSet();
    }

    protected void add(Index[] array) {
        for (int i = 0; i < array.length; i++) {
            Index ind = array[i];
            if (!ind.isPK() && !ind.isUnique()) {
                add(ind);
            }
        }
    }

    @Override
    public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
        if (event.isAdded()) {
            Index ind = (Index) event.getAffected();
            if (!ind.isPK() && !ind.isUnique()) {
                add(ind);
                fireUpdate();
            }
        } else if (event.isRemoved()) {
            Index ind = (Index) event.getAffected();
            // Only indexes this set holds are removed. PK or unique indexes were never added, so
            // their removal events cause no update.
            if (containsId(ind.getObjectID())) {
                remove((Index) event.getAffected());
                fireUpdate();
            }
        }
    }

    public List getIndexList() {
        return getObjectList();
    }

    public IndexProxy getByName(String name) {
        Iterator it = iterator();
        while (it.hasNext()) {
            IndexProxy index = (IndexProxy) it.next();
            // This is an exact, case-sensitive match. The first hit in iteration order wins, none
            // gives null, and a null name throws.
            if (name.equals(index.getName())) {
                return index;
            }
        }
        return null;
    }

    public IndexProxy getByNameAndTableName(String name, String tableName) {
        try {
            Iterator it = iterator();
            while (it.hasNext()) {
                IndexProxy index = (IndexProxy) it.next();
                if (name.equals(index.getName()) && 
                        tableName.equals(index.getTableName())
                        ) {
                    return index;
                }
            }
        } catch (Exception e) {}
        return null;
    }

    @Override
    protected void unregisterFromDesignObjectSet() {
        getPhysicalModelObjectSet().removeSetListener(this);
    }
}
