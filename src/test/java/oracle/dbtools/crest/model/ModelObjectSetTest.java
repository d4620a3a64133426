/*
 * Checks that two kinds of set report changes to their registered listeners: the mask template set
 * of a new Design, and the table set of its relational design. Each test registers a lambda that
 * appends events to a local list in arrival order. It then makes one addition and one removal, and
 * checks the count, the order and the affected object of each recorded event.
 */
package oracle.dbtools.crest.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.TableSet;

import org.junit.Test;

/**
 * Sets tell their listeners of every element added and removed.
 */
public class ModelObjectSetTest {

    @Test
    public void listenerIsToldOfAddAndRemove() {
        final List<ModelObjectSetEvent> events = new ArrayList<ModelObjectSetEvent>();
        MaskTemplateSet set = new Design().getMaskTemplateSet();
        // The cast gives the lambda its listener type, and the listener keeps every event it
        // receives.
        set.addSetListener((ModelObjectSetListener) (s, e) -> events.add(e));

        MaskTemplate template = set.createMaskTemplate();
        // createMaskTemplate both builds the template and puts it in the set, which is the add
        // event checked below.
        assertSame(template, set.getById(template.getObjectID()));
        assertTrue(set.remove(template.getObjectID()));
        // A second removal of the same ID returns false and fires nothing; the count of two below
        // confirms no extra event.
        assertFalse(set.remove(template.getObjectID()));

        assertEquals(2, events.size());
        assertTrue(events.get(0).isAdded());
        assertSame(template, events.get(0).getAffected());
        assertTrue(events.get(1).isRemoved());
        assertSame(template, events.get(1).getAffected());
    }

    @Test
    public void designObjectSetTellsSetListenersAndSetLeavesWithTheObject() {
        final List<SetEvent> events = new ArrayList<SetEvent>();
        Design design = new Design();
        TableSet tables = design.getRelationalDesign().getTableSet();
        // Only added and removed events are kept, so other kinds of event the table set may send
        // do not change the count below.
        tables.addSetListener((SetListener) (DesignObjectSet s, SetEvent e) -> {
            if (e.isAdded() || e.isRemoved()) {
                events.add(e);
            }
        });

        Table table = design.getRelationalDesign().createTable();
        // The table is removed through itself, not through the set, yet the set's listeners must
        // still hear of it and the set must end empty.
        table.remove();

        assertEquals(2, events.size());
        assertTrue(events.get(0).isAdded());
        assertSame(table, events.get(0).getAffected());
        assertTrue(events.get(1).isRemoved());
        assertSame(table, events.get(1).getAffected());
        assertEquals(0, tables.size());
    }
}
