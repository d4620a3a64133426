package oracle.dbtools.crest.model.design.relational;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.NameSpaceController;
import oracle.dbtools.crest.model.SetEvent;
import oracle.dbtools.crest.model.design.ContainerWithKeyObject;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.KeyObjectSet;

public class IndexSet extends KeyObjectSet {

    protected static final Object[] PROTOARRAY = new Index[0];
    private ContainerWithKeyObject table;

    /**
     * Creates new IndexSet
     * @param designPart Design part
     * @param table Related table
     */
    public IndexSet(DesignPart designPart, ContainerWithKeyObject table) {
        super(designPart);
        this.table = table;
        setNameSpaceController(((RelationalDesign) designPart).
                getIndexAndConstraintNameController());
    }

    protected Object[] getProtoTypeArray() {
        return PROTOARRAY;
    }

    protected String getDefaultNamePrefix() {
        return getPreference("default index name");
    }

    protected String getSeparator() {
        return "_";
    }

    public String createName() {
        return super.createName();
    }

    /**
     * Registers the index in the element list, the local name map and, when present, the namespace
     * controller, then fires an add event. Always returns true.
     */
    protected boolean doAdd(DesignObject object) {
        elements.add(object);
        addToNameMap(object);
        if (getNameSpaceController() != null) {
            getNameSpaceController().addObject(object);
        }
        SetEvent event = SetEvent.crateAddEvent();
        event.setAffected(object);
        fireChange(event);
        return true;
    }

    /**
     * FK indexes are collected before the clear, which would otherwise drop them. Result: the
     * given order first, then the FK indexes in their previous order.
     */
    public void addAndApplyOrderFromList(List orderedIndexes) {
        List fkList = new ArrayList();
        for (Iterator it = iterator(); it.hasNext();) {
            Index index = (Index) it.next();
            if (index.isFK())
                fkList.add(index);
        }
        elements.clear();
        elements.addAll(orderedIndexes);
        //Copy the fks in the end
        elements.addAll(fkList);
    }

    /**
     * We should not change the sort order of Indexes
     */
    public void sort() {
    }

    /**
     * Use to retreive index by id of recovered integrity index
     * @param id
     * @return Index
     */
    public Index getByIdOfRecoveredIntegrityIndex(String id) {
        // A null ID gives null without scanning.
        Index index = null;
        if (id != null) {
            for (Iterator it = iterator(); it.hasNext();) {
                index = (Index) it.next();
                if (id.equals(index.getIdOfRecoveredIntegrityIndex())) {
                    return index;
                }
            }
        }
        return null;
    }

    /**
     * Changes name of element. Returns true if name is valid.
     * @param schema
     * @param oldName
     * @param newName
     * @param object object which name changed
     * @return true if name is valid
     */
    public boolean changeName(
            String schema, String oldName, String newName, DesignObject object) {
        // With a controller, the rename is accepted only if the controller returns the requested
        // name unchanged. Without one, a clash with another index in the upper-cased local map is
        // allowed only when exactly one of the two is a plain index.
        NameSpaceController nsc = getNameSpaceController();
        if (nsc != null) {
            String validName = nsc.getValidName(object, schema, newName);
            if (validName.equals(newName)) {
                nsc.updateNamesMap(schema,oldName, newName, object);
                doRenaming(oldName, newName, object);
                return true;
            }
            else return false;
        }
        Object obj2 = names.get(newName.toUpperCase());
        if(obj2 != null && obj2 != object) {
            if (!checkIndexStates((Index)object,(Index)obj2))
                return false;
        }
        doRenaming(oldName, newName, object);
        return true;
    }

    private boolean checkIndexStates(Index currentIndex, Index otherIndex) {
        // True when the two indexes differ in whether their state ends with "Plain Index".
        return currentIndex.getIndexState().endsWith("Plain Index") != otherIndex.getIndexState().endsWith("Plain Index");
    }

    /**
     * The old key is removed only if it maps to this object, so another object's entry under that
     * name stays. No event is fired while the design is loading.
     */
    protected void doRenaming(
            String oldName, String newName, DesignObject object) {
        if(oldName != null) {
            String oname = oldName.toUpperCase();
            DesignObject dobj = (DesignObject)names.get(oname);
            if(dobj == object) {
                names.remove(oname);
            }
        }
        names.put(newName.toUpperCase(), object);
        if(!object.getDesign().isLoading()) {
            // The shared NAME_CHANGED event gets its affected object set immediately before
            // firing.
            SetEvent.NAME_CHANGED.setAffected(object);
            fireChange(SetEvent.NAME_CHANGED);
        }
    }

    /**
     * Updates name map. Returns true if name was updated.
     * @param oldSchema
     * @param oldName
     * @param newSchema
     * @param newName
     * @param object object which name changed
     * @return true if name was updated
     */
    public boolean updateNamesMap(
            SchemaObject oldSchema,  String oldName, SchemaObject newSchema, String newName, DesignObject object) {

        // With a controller, the local map is also updated but the controller's result is
        // returned. Locally, schemas are passed as null, so the local map is keyed by name only.
        boolean res=false;
        NameSpaceController nsc = getNameSpaceController();

        if (nsc != null) {
            res= nsc.updateNamesMap(oldSchema,oldName, newSchema, newName, object);
            //update local copy
            super.updateNamesMap(null, oldName, null, newName, object);
            return res;
        }
        //Locally in IndexSet
        res= super.updateNamesMap(null, oldName, null, newName, object);
        return res;
    }

}
