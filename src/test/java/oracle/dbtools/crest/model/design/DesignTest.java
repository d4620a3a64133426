/*
 * Exercises a Design's lookups and its deferred task queue. The first test creates a relational
 * model and a table, then finds both by ID and by name through their sets and through the design.
 * It also checks that renaming updates the name lookup, and that removal drops the table from the
 * set and from the design-wide index. The second test checks that tasks added while loading wait
 * until loading is switched off and then run exactly once.
 */
package oracle.dbtools.crest.model.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.TableSet;

import org.junit.Test;

/**
 * A design holds its relational models, and they their tables, findable by ID and by name.
 */
public class DesignTest {

    @Test
    public void relationalModelAndTableAreFoundByIdAndName() {
        Design design = new Design();
        RelationalDesign model = (RelationalDesign) design.getRelationalDesigns().createElement(null);
        model.setName("HR");
        Table table = model.createTable();
        table.setName("EMP");

        // A model created through the set becomes the design's current relational design.
        assertSame(model, design.getRelationalDesign());
        assertSame(model, design.getRelationalDesigns().getById(model.getObjectID()));
        assertSame(model, design.getRelationalDesigns().getByName("HR"));
        TableSet tables = model.getTableSet();
        assertSame(table, tables.getObjectByID(table.getObjectID()));
        assertSame(table, tables.getByName("EMP"));
        assertSame(table, design.getDesignObject(table.getObjectID()));

        table.setName("STAFF");
        assertSame(table, tables.getByName("STAFF"));
        // After the rename the old name no longer resolves.
        assertNull(tables.getByName("EMP"));

        String id = table.getObjectID();
        table.remove();
        assertEquals(0, tables.size());
        // The design-wide lookup forgets the table as soon as it is removed.
        assertNull(design.getDesignObject(id));
    }

    @Test
    public void tasksQueuedWhileLoadingRunWhenLoadingEnds() {
        Design design = new Design();
        // A one-element array lets the lambda change the count.
        final int[] runs = new int[1];
        design.setLoading(true);
        design.getLogicalDesign().addTask(() -> ++runs[0] > 0);
        assertEquals(0, runs[0]);
        // Switching loading off runs the task queued meanwhile.
        design.setLoading(false);
        assertEquals(1, runs[0]);
        design.setLoading(true);
        design.setLoading(false);
        // Toggling loading again reruns nothing, so a task leaves the queue after it has run.
        assertEquals(1, runs[0]);
    }
}
