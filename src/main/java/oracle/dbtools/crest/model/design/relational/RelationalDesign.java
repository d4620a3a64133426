package oracle.dbtools.crest.model.design.relational;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.IndexAndConstraintNameController;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.NameSpaceController;
import oracle.dbtools.crest.model.SetEvent;
import oracle.dbtools.crest.model.TypeSubstitution;
import oracle.dbtools.crest.model.TypeSubstitutionSet;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.Note;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.relational.DPVRelational;
import oracle.dbtools.crest.swingui.relational.DPVRelationalSubView;
import oracle.dbtools.crest.util.GUID;

/**
 * A relational model: its schemas, tables, views, foreign keys and type substitutions, all its
 * columns and indexes, and one physical (storage) design per database site, made on first use.
 */
public class RelationalDesign extends DesignPart implements ModelObjectSetListener {

    public static final String TYPE_NAME = "RelationalModel"; //$NON-NLS-1$

    private final NameSpaceController tablesAndViewsNameController = new NameSpaceController();
    private final IndexAndConstraintNameController indexAndConstraintNameController = new IndexAndConstraintNameController();
    private final SchemaObjectSet schemaObjectSet;
    private final TableSet tableSet;
    private final TableViewSet tableViewSet;
    private final ColumnSet columnSet;
    private final FKIndexAssociationSet fkIndexAssociationSet;
    private final RelTypeSubstitutionSet typeSubstitutionSet;
    private final List<Note> notes = new ArrayList<Note>();
    private final Map<RDBMSSite, StorageDesign> storageDesigns = new HashMap<RDBMSSite, StorageDesign>();
    private final List<ImportConnectionStamp> importConnectionStamps = new ArrayList<ImportConnectionStamp>();
    private RDBMSSite selectedRDBMSSite;
    private RelationalDesign relatedSyncModel;
    private DesignPartView mainView;

    public RelationalDesign(Design design) {
        setDesign(design);
        schemaObjectSet = new SchemaObjectSet(this);
        tableSet = new TableSet(this);
        tableViewSet = new TableViewSet(this);
        columnSet = new ColumnSet(this);
        fkIndexAssociationSet = new FKIndexAssociationSet(this);
        typeSubstitutionSet = new RelTypeSubstitutionSet(this);
        tableSet.addSetListener(this);
        tableViewSet.addSetListener(this);
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getIDPrefix() {
        return "RelationalModel"; //$NON-NLS-1$
    }

    /**
     * A change of the model marks it dirty.
     */
    protected void fireChange(ObjectChangeEvent event) {
        setDirty(true);
    }

    // sets

    public SchemaObjectSet getSchemaObjectSet() {
        return schemaObjectSet;
    }

    public TableSet getTableSet() {
        return tableSet;
    }

    public TableViewSet getTableViewSet() {
        return tableViewSet;
    }

    /**
     * All columns of the model's tables.
     */
    public ColumnSet getColumnSet() {
        return columnSet;
    }

    public FKIndexAssociationSet getFKIndexAssociationSet() {
        return fkIndexAssociationSet;
    }

    public TypeSubstitutionSet getTypeSubstitutionSet() {
        return typeSubstitutionSet;
    }

    /**
     * All keys and indexes of the model's tables.
     */
    public GlobalIndexSet getGlobalIndexSet() {
        return tableSet.getGlobalIndexSet();
    }

    /**
     * Tables and views share one name space.
     */
    public NameSpaceController getTablesAndViewsNameController() {
        return tablesAndViewsNameController;
    }

    public IndexAndConstraintNameController getIndexAndConstraintNameController() {
        return indexAndConstraintNameController;
    }

    public List getSearchableSets() {
        List list = new ArrayList();
        list.add(tableSet);
        list.add(tableViewSet);
        list.add(getGlobalIndexSet());
        list.add(fkIndexAssociationSet);
        list.add(schemaObjectSet);
        return list;
    }

    public List getStorableSets() {
        List list = new ArrayList();
        list.add(schemaObjectSet);
        list.add(tableSet);
        list.add(tableViewSet);
        list.add(typeSubstitutionSet);
        return list;
    }

    public Collection getAllTopLevelObjects() {
        List list = new ArrayList();
        for (Object set : getStorableSets()) {
            ((ModelObjectSet) set).addAllElementsTo(list);
        }
        return list;
    }

    // objects

    public Table createTable() {
        return tableSet.createTable(null);
    }

    public TableView createTableView() {
        return tableViewSet.createTableView(new GUID().toString());
    }

    /**
     * Makes a foreign key of this model; it belongs to a table once setContainerWithKeyObject and
     * addToTable are called.
     */
    public FKIndexAssociation createForeignKey() {
        FKIndexAssociation fk = new FKIndexAssociation(this);
        fk.setObjectID(new GUID().toString());
        fk.setDesign(getDesign());
        fkIndexAssociationSet.add(fk);
        getDesign().addDesignObject(fk);
        return fk;
    }

    public TypeSubstitution createTypeSubstitution() {
        return typeSubstitutionSet.createTypeSubstitution(new GUID().toString());
    }

    public Note createNote() {
        Note note = new Note(this);
        note.setObjectID(new GUID().toString());
        note.setDesign(getDesign());
        notes.add(note);
        return note;
    }

    /**
     * Links each foreign key whose parent is known only by name (after an import or a load) to
     * the parent's key: the primary or unique key of the named table with the named columns, or
     * else the key of that name. Returns the foreign keys left unresolved.
     */
    public List resolveFKs() {
        List unresolved = new ArrayList();
        for (Iterator it = fkIndexAssociationSet.iterator(); it.hasNext();) {
            FKIndexAssociation fk = (FKIndexAssociation) it.next();
            if (fk.getKeyObject() != null) {
                continue;
            }
            Table parent = findTable(fk.getReferredTableLongName());
            Index key = null;
            if (parent != null) {
                List names = new ArrayList();
                for (String n : fk.getReferredColumnNames().split(",")) { //$NON-NLS-1$
                    if (n.trim().length() > 0) {
                        names.add(unquote(n.trim()));
                    }
                }
                key = getGlobalIndexSet().getByMatchingColumns(parent.getSchema(), parent.getName(), names);
                if (key == null) {
                    key = parent.getPKorUKWithName(unquote(fk.getReferredKeyName()));
                }
            }
            if (key == null) {
                unresolved.add(fk);
                continue;
            }
            fk.setKeyObject(key);
            ContainedObject[] keyCols = key.getElements();
            FKElement[] cols = fk.getColumns();
            for (int i = 0; i < cols.length && i < keyCols.length; i++) {
                if (cols[i] instanceof Column) {
                    ((Column) cols[i]).addFKAssociation((FKElement) keyCols[i], fk);
                }
            }
        }
        return unresolved;
    }

    /** the table of a long name ("SCHEMA.NAME" or "NAME", quotes allowed) */
    private Table findTable(String longName) {
        if (longName == null || "".equals(longName)) { //$NON-NLS-1$
            return null;
        }
        int dot = longName.lastIndexOf('.');
        String schema = dot < 0 ? null : unquote(longName.substring(0, dot));
        String name = unquote(longName.substring(dot + 1));
        for (Iterator it = tableSet.iterator(); it.hasNext();) {
            Table t = (Table) it.next();
            if (t.getName().equalsIgnoreCase(name) && (schema == null || schema.equalsIgnoreCase(t.getSchema()))) {
                return t;
            }
        }
        return null;
    }

    private static String unquote(String name) {
        return name != null && name.length() > 1 && name.startsWith("\"") && name.endsWith("\"") //$NON-NLS-1$ //$NON-NLS-2$
                ? name.substring(1, name.length() - 1) : name;
    }

    // sites and physical models

    public RDBMSSite getSelectedRDBMSSite() {
        if (selectedRDBMSSite == null && getDesign() != null) {
            return getDesign().getSelectedRDBMSSite();
        }
        return selectedRDBMSSite;
    }

    public void setSelectedRDBMSSite(RDBMSSite site) {
        selectedRDBMSSite = site;
    }

    /**
     * The physical model of the selected site.
     */
    public StorageDesign getStorageDesign() {
        RDBMSSite site = getSelectedRDBMSSite();
        return site == null ? null : getStorageDesign(site);
    }

    /**
     * The physical model of the site, made on first use from the storage design class that the
     * site's database type names.
     */
    public StorageDesign getStorageDesign(RDBMSSite site) {
        StorageDesign sd = storageDesigns.get(site);
        if (sd == null && site != null && site.getType() != null) {
            try {
                Class c = Class.forName(site.getType().getStorageDesignClassName());
                Constructor ctor = c.getConstructor(RelationalDesign.class, RDBMSSite.class, Design.class);
                sd = (StorageDesign) ctor.newInstance(this, site, getDesign());
                storageDesigns.put(site, sd);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No storage design for " + site.getName(), e); //$NON-NLS-1$
            }
        }
        return sd;
    }

    /**
     * The relational model this one is synchronized with on import, if any.
     */
    public RelationalDesign getRelatedSyncModel() {
        return relatedSyncModel;
    }


    public List getImportConnectionStamps() {
        return importConnectionStamps;
    }

    public ImportConnectionStamp getImportConnectionStamp(int index) {
        return importConnectionStamps.get(index);
    }

    // views

    public DesignPartView getMainView() {
        if (mainView == null) {
            mainView = new DPVRelational(this);
        }
        return mainView;
    }

    protected DesignPartView createDesignPartSubView(String viewTypeName) {
        DesignPartView view = new DPVRelationalSubView(this);
        view.setName(viewTypeName);
        return view;
    }

    // listeners

    /**
     * Tables, views and indexes added to or removed from the model are passed on to its open
     * physical models.
     */
    public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
        for (StorageDesign sd : storageDesigns.values()) {
            if (sd instanceof ModelObjectSetListener) {
                ((ModelObjectSetListener) sd).changed(set, event);
            }
        }
    }

    public void changed(DesignObjectSet set, SetEvent event) {
        setDirty(true);
    }

    /**
     * A connection the model was imported from, and whether it is selected for synchronization
     * (1) or not (0).
     */
    public static class ImportConnectionStamp {
        private final String connName;
        private int syncSelected;

        public ImportConnectionStamp(String connName) {
            this.connName = connName;
        }

        public String getConnName() {
            return connName;
        }

        public int getSyncSelected() {
            return syncSelected;
        }

    }
}
