/*
 * Keeps the data types model of one design in eight object sets, one for each kind of object. The
 * distinct, structured and collection type sets are the searchable sets. Together with the
 * inheritance and reference sets they form the storable sets, whose elements make up the top-level
 * objects. Attributes, methods and parameters sit in sets of their own outside that list. Every
 * change reported through fireChange or either listener callback only marks the model dirty, and
 * the part returns null for both its main view and its sub-views.
 */
package oracle.dbtools.crest.model.design.datatypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.ObjectListener;
import oracle.dbtools.crest.model.SetEvent;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.Note;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.util.GUID;

/**
 * The data types model of a design: distinct, structured and collection types, the attributes
 * (TypeElement) and methods of the structured types with their parameters, and the inheritance
 * and reference relations between structured types.
 */
public class DataTypesDesign extends DesignPart implements ObjectListener {

    public static final String TYPE_NAME = "DataTypesModel"; //$NON-NLS-1$

    /**
     * Four of the sets are plain TypeSets, told apart only by the prototype array, which fixes the
     * element class, and by the default name prefix for new elements.
     */
    private final TypeSet distinctTypeSet = new TypeSet(this, new DistinctType[0], "DistinctType"); //$NON-NLS-1$
    private final StructuredTypeSet structuredTypeSet = new StructuredTypeSet(this);
    private final CollectionTypeSet collectionTypeSet = new CollectionTypeSet(this);
    private final TypeSet typeElementSet = new TypeSet(this, new TypeElement[0], "Attribute"); //$NON-NLS-1$
    private final TypeSet methodSet = new TypeSet(this, new Method[0], "Method"); //$NON-NLS-1$
    private final TypeSet methodParamSet = new TypeSet(this, new MethodParam[0], "Param"); //$NON-NLS-1$
    private final DTInheritanceSet inheritanceSet = new DTInheritanceSet(this);
    private final DTReferenceSet referenceSet = new DTReferenceSet(this);

    public DataTypesDesign(Design design) {
        setDesign(design);
        setName("DataTypes"); //$NON-NLS-1$
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getIDPrefix() {
        return "DataTypes"; //$NON-NLS-1$
    }

    /**
     * A change of the model marks it dirty.
     */
    protected void fireChange(ObjectChangeEvent event) {
        // The event itself is ignored; any change just sets the dirty flag.
        setDirty(true);
    }

    public DesignObjectSet getDistinctTypeSet() {
        return distinctTypeSet;
    }

    public StructuredTypeSet getStructuredTypeSet() {
        return structuredTypeSet;
    }

    public CollectionTypeSet getCollectionTypeSet() {
        return collectionTypeSet;
    }

    public DesignObjectSet getTypeElementSet() {
        return typeElementSet;
    }

    public DesignObjectSet getMethodSet() {
        return methodSet;
    }

    public DesignObjectSet getMethodParamSet() {
        return methodParamSet;
    }



    /**
     * The structured types the database supplies (marked predefined).
     */
    public Collection getPredefinedStCollection() {
        // A fresh list on each call, empty when no structured type is predefined, so callers may
        // change it without touching the set.
        List list = new ArrayList();
        for (Iterator it = structuredTypeSet.iterator(); it.hasNext();) {
            StructuredType st = (StructuredType) it.next();
            if (st.isPredefined()) {
                list.add(st);
            }
        }
        return list;
    }

    public List getSearchableSets() {
        List list = new ArrayList();
        list.add(distinctTypeSet);
        list.add(structuredTypeSet);
        list.add(collectionTypeSet);
        return list;
    }

    public List getStorableSets() {
        // This relies on getSearchableSets building a new list on every call, so appending the two
        // relation sets here leaves later searchable results at three sets.
        List list = getSearchableSets();
        list.add(inheritanceSet);
        list.add(referenceSet);
        return list;
    }

    public Collection getAllTopLevelObjects() {
        List list = new ArrayList();
        // Each storable set adds its own elements to the one list, so type elements, methods and
        // parameters, which live in other sets, are not counted as top-level.
        for (Object set : getStorableSets()) {
            ((ModelObjectSet) set).addAllElementsTo(list);
        }
        return list;
    }

    /**
     * The data types model has no diagram of its own here.
     */
    public DesignPartView getMainView() {
        return null;
    }

    protected DesignPartView createDesignPartSubView(String viewTypeName) {
        return null;
    }

    public Note createNote() {
        // The note gets a new GUID as its ID and this part's design, but it is not added to any
        // set here.
        Note note = new Note(this);
        note.setObjectID(new GUID().toString());
        note.setDesign(getDesign());
        return note;
    }

    /**
     * A change of any type marks the model dirty.
     */
    public void changed(DesignObject object, ObjectChangeEvent event) {
        // Both listener callbacks react the same way, whatever the object, set or event.
        setDirty(true);
    }

    public void changed(DesignObjectSet set, SetEvent event) {
        setDirty(true);
    }

    /**
     * A set of one kind of type object.
     */
    static class TypeSet extends DesignObjectSet {
        private final Object[] prototype;
        private final String prefix;

        /**
         * The prototype array is kept as given and returned by getProtoTypeArray, so each set's
         * elements are typed by the array passed in.
         */
        TypeSet(DesignPart designPart, Object[] prototype, String prefix) {
            super(designPart);
            this.prototype = prototype;
            this.prefix = prefix;
        }

        protected Object[] getProtoTypeArray() {
            return prototype;
        }

        protected String getDefaultNamePrefix() {
            return prefix;
        }
    }
}
