/*
 * Represents a database schema in a relational design, holding plain lists of its tables, views
 * and indexes. The list getters recreate an empty list whenever a setter stored null, so callers
 * always receive a usable list. The schema is stored in its own XML file named by its object ID,
 * under a "schema" folder of the design part's storage path.
 */
package oracle.dbtools.crest.model.design.relational;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import oracle.dbtools.crest.model.SetEvent;
import oracle.dbtools.crest.model.SetListener;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;

/**
 * This class <code>SchemaObject</code> represents top level object of relational design. 
 *        
 * @see RelationalDesign
 */
public class SchemaObject extends DesignObject implements SetListener {

    public static final String TYPE_NAME = "SchemaObject";
    /**
     * Raw lists with no element checks; the trailing comments give the intended element types.
     */
    private ArrayList tables;                   //array of Table objects
    private ArrayList views;                    //array of View objects
    private ArrayList indexes;                  //array of Index objects

    public SchemaObject(DesignPart designPart) {
        super(designPart);
        tables = new ArrayList();
        views = new ArrayList();
        indexes = new ArrayList();
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getIDPrefix() {
        return getPreference("schema id prefix");
    }

    public void showPropertyDialog() {
    }

    public ArrayList getTables() {
        if (tables == null) {
            tables = new ArrayList();
        }
        return tables;
    }

    public void setTables(ArrayList tables) {
        this.tables = tables;
    }

    public ArrayList getViews() {
        if (views == null) {
            views = new ArrayList();
        }
        return views;
    }

    public void setViews(ArrayList views) {
        this.views = views;
    }

    public ArrayList getIndexes() {
        if (indexes == null) {
            indexes = new ArrayList();
        }
        return indexes;
    }

    public void setIndexes(ArrayList indexes) {
        this.indexes = indexes;
    }

    public boolean isDesignLevelAccessibleObject() {
        return true;
    }

    /**
     * Receives set events but currently takes no action on additions or removals.
     */
    public void changed(DesignObjectSet set, SetEvent event) {
        if (event == SetEvent.OBJECT_ADDED || event == SetEvent.OBJECT_REMOVED) {
        }
    }

    public void remove() {
        super.remove();
    }

    /**
     * Builds storagePath/schema/<objectID>.xml and returns its canonical path, or null if
     * resolving the canonical path throws an IOException.
     */
    public String getStorageName() {
        try {
            File file = new File(getDesignPart().getStoragePath(),
                    "schema" + java.io.File.separator + getObjectID() + ".xml");
            return file.getCanonicalPath();
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Returns a new, empty SchemaObject in the same design part; none of this schema's lists or ID
     * are carried over.
     */
    public DesignObject getTempObject() {
        return new SchemaObject(getDesignPart());
    }
}
