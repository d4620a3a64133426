/*
 * Turns a relational Table model into SXML-style XML text, appended to a StringBuilder the caller
 * supplies. tarnsformTable drives the walk. It writes a root TABLE element with namespace and
 * version, then the schema and name, then a RELATIONAL_TABLE element holding columns, check
 * constraints, primary key, unique keys and foreign keys, in that order. Each section helper
 * guards its list wrapper with a size or presence check. Elements are built through shared open,
 * close and element helpers, whose level argument starts a new line indented by three spaces per
 * level. Element text is escaped for &, < and >, and all methods are static with no state kept
 * between calls.
 */
package oracle.dbtools.crest.model.design.compare.sxml;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.design.ContainedObjectWithDomain;
import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.model.design.datatypes.Datatype;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.FKContainer;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Table;

public class ObjToSXMLTransformer {
    private static final String OPEN_CHAR_SLASH = "</";
    private static final String OPEN_CHAR = "<";
	private static final String CLOSE_CHAR = ">";
	private static final String NEWLINE_OPENCHAR_SLASH = "\n</";
	private static final String OPENCHAR_SLASH = "</";
	private static final String NEWLINE_OPENCHAR = "\n<";
	private static final String NEWLINE = "\n";
	private static final String EQUAL_SLASH = "=\"";
	private static final String XMLNS_AND_VERSION = " xmlns=\"http://xmlns.oracle.com/ku\" version=\"1.0\"";
	// SXML tag names
	public static String TABLE="TABLE";
	public static String SCHEMA="SCHEMA";
	public static String NAME="NAME";
	public static String RELATIONAL_TABLE="RELATIONAL_TABLE";
	public static String COL_LIST="COL_LIST";
	public static String COL_LIST_ITEM = "COL_LIST_ITEM";
	public static String DATATYPE="DATATYPE";
	public static String NOT_NULL="NOT_NULL";
	public static String PRECISION = "PRECISION";
	public static String SCALE = "SCALE";
	public static String LENGTH = "LENGTH";
	public static String CHECK_CONSTRAINT_LIST = "CHECK_CONSTRAINT_LIST";
	public static String CHECK_CONSTRAINT_LIST_ITEM = "CHECK_CONSTRAINT_LIST_ITEM";
	public static String CONDITION = "CONDITION";
	public static String PRIMARY_KEY_CONSTRAINT_LIST = "PRIMARY_KEY_CONSTRAINT_LIST";
	public static String PRIMARY_KEY_CONSTRAINT_LIST_ITEM = "PRIMARY_KEY_CONSTRAINT_LIST_ITEM";
	public static String UNIQUE_KEY_CONSTRAINT_LIST = "UNIQUE_KEY_CONSTRAINT_LIST";
	public static String UNIQUE_KEY_CONSTRAINT_LIST_ITEM = "UNIQUE_KEY_CONSTRAINT_LIST_ITEM";
	public static String USING_INDEX = "USING_INDEX";
	public static String INDEX_ATTRIBUTES = "INDEX_ATTRIBUTES";
	public static String STORAGE = "STORAGE";
	public static String PCTFREE = "PCTFREE";
	public static String INITRANS = "INITRANS";
	public static String INITIAL = "INITIAL";
	public static String NEXT = "NEXT";
	public static String MINEXTENTS = "MINEXTENTS";
	public static String MAXEXTENTS = "MAXEXTENTS";
	public static String PCTINCREASE = "PCTINCREASE";
	public static String FREELISTS = "FREELISTS";
	public static String FREELIST_GROUPS = "FREELIST_GROUPS";
	public static String BUFFER_POOL = "BUFFER_POOL";
	public static String FLASH_CACHE = "FLASH_CACHE";
	public static String CELL_FLASH_CACHE = "CELL_FLASH_CACHE";
	public static String TABLESPACE = "TABLESPACE";
	public static String LOGGING = "LOGGING";
	public static String FOREIGN_KEY_CONSTRAINT_LIST = "FOREIGN_KEY_CONSTRAINT_LIST";
	public static String FOREIGN_KEY_CONSTRAINT_LIST_ITEM = "FOREIGN_KEY_CONSTRAINT_LIST_ITEM";
	public static String REFERENCES = "REFERENCES";
	public static String NOVALIDATE = "NOVALIDATE";
	public static String PHYSICAL_PROPERTIES = "PHYSICAL_PROPERTIES";
	public static String HEAP_TABLE = "HEAP_TABLE";
	public static String INDEX_ORGANIZED_TABLE = "INDEX_ORGANIZED_TABLE";
	public static String VIRTUAL = "VIRTUAL";

	public static void main(String[] args) {
	}

    /**
     * Appends to whatever sb already holds and never clears it, so a caller reusing one builder
     * gets documents back to back. The section order below fixes the order of children inside
     * RELATIONAL_TABLE. For example, a table with columns and a primary key but no checks, unique
     * keys or foreign keys yields COL_LIST then PRIMARY_KEY_CONSTRAINT_LIST.
     */
    public static void tarnsformTable(Table table, StringBuilder sb) {
        // The root tag is written with no leading newline, so it is the first text of this table's
        // output.
        addFirstRow(TABLE, sb);
        addElement(SCHEMA, table.getSchema(), sb, 1);
        addElement(NAME, table.getName(), sb, 1);
        addOpenTag(RELATIONAL_TABLE, sb, 1);
        addColumns(table, sb);
        addCheckConstraints(table, sb);
        addPrimaryKey(table, sb);
        addUniqueConstraints(table, sb);
        addFKeys(table, sb);
        addCloseTag(RELATIONAL_TABLE, sb, 1);
        // The unlevelled addCloseTag adds no newline of its own, so this line is what puts the
        // root close tag at the start of a fresh line.
        sb.append(NEWLINE);
        addCloseTag(TABLE, sb);        
    }

	/**
	 * Columns sit at level 3 under a level-2 COL_LIST. An empty element collection produces no
	 * COL_LIST at all rather than an empty one.
	 */
	private static void addColumns(Table table, StringBuilder sb) {
        Collection colc = table.getElementsCollection();
        if (colc.size() > 0) {
            addOpenTag(COL_LIST, sb, 2);
            Iterator it = colc.iterator();
            while (it.hasNext()) {
                ContainedObjectWithDomain co = (ContainedObjectWithDomain)it.next();
                addColumn(co, sb);
            }
            addCloseTag(COL_LIST, sb, 2);
        }
	}

    /**
     * Writes a COL_LIST of column names only, for key and index references. Its items go at bl+1
     * and their NAME at bl+2, so the caller picks the depth. For example, bl 4 gives items at 12
     * spaces and names at 15.
     */
    private static void addColumnsUsage(ContainerObject co, StringBuilder sb, int bl) {
        Collection colc = co.getElementsCollection();
        if (colc.size() > 0) {
            addOpenTag(COL_LIST, sb, bl);
            Iterator it = colc.iterator();
            while (it.hasNext()) {
                ContainedObjectWithDomain cob = (ContainedObjectWithDomain)it.next();
                addColumnUsage(cob, sb, bl+1);
            }
            addCloseTag(COL_LIST, sb, bl);
        }
    }

    /**
     * Column-level checks are written before table-level ones, all inside one
     * CHECK_CONSTRAINT_LIST. Whether the wrapper appears at all depends only on
     * hasColumnOrTableCheckConstraints.
     */
    private static void addCheckConstraints(Table table, StringBuilder sb) {
        if (table.hasColumnOrTableCheckConstraints()) {
            addOpenTag(CHECK_CONSTRAINT_LIST, sb, 2);
            Iterator it = table.getElementsCollection().iterator();
            while (it.hasNext()) {
                // Every element of the table is cast to Column here, unlike addColumns, which only
                // needs ContainedObjectWithDomain.
                Column col = (Column)it.next();
                String constr = col.getConstraintsText();
                if (constr!=null && !constr.isEmpty()) {
                    addOpenTag(CHECK_CONSTRAINT_LIST_ITEM, sb, 3);
                    String name = col.getConstraintName();
                    // A check without a name still gets an item with only a CONDITION.
                    if (name!=null && !name.isEmpty()) {
                        addElement(NAME, name, sb, 4);
                    }
                    addElement(CONDITION, constr, sb, 4);
                    addCloseTag(CHECK_CONSTRAINT_LIST_ITEM, sb, 3);
                }
            }
            it = table.getCheckConstraints().iterator();
            while (it.hasNext()) {
                TableLevelConstraint tc = (TableLevelConstraint)it.next();
                String constr = tc.getRule();
                if (!constr.isEmpty()) {
                    addOpenTag(CHECK_CONSTRAINT_LIST_ITEM, sb, 3);
                    String name = tc.getName();
                    if (name!=null && !name.isEmpty()) {
                        addElement(NAME, name, sb, 4);
                    }
                    addElement(CONDITION, constr, sb, 4);
                    addCloseTag(CHECK_CONSTRAINT_LIST_ITEM, sb, 3);
                }
            }
            addCloseTag(CHECK_CONSTRAINT_LIST, sb, 2);
        }
    }

    private static void addPrimaryKey(Table table, StringBuilder sb) {
        KeyObject pk = table.getPK();
        // A key object with no columns is treated like no primary key, and nothing is written.
        if (pk!=null && pk.getElementsCollection().size()>0) {
            addOpenTag(PRIMARY_KEY_CONSTRAINT_LIST, sb, 2);
            addOpenTag(PRIMARY_KEY_CONSTRAINT_LIST_ITEM, sb, 3);
            addElement(NAME, pk.getName(), sb, 4);
            addColumnsUsage(pk, sb, 4);
            addCloseTag(PRIMARY_KEY_CONSTRAINT_LIST_ITEM, sb, 3);
            addCloseTag(PRIMARY_KEY_CONSTRAINT_LIST, sb, 2);
        }
    }

    /**
     * Every unique key becomes one item with its name and column list, in list order.
     */
    private static void addUniqueConstraints(Table table, StringBuilder sb) {
        List keys = table.getUniqueKeysList();
        if (keys.size()>0) {
            addOpenTag(UNIQUE_KEY_CONSTRAINT_LIST, sb, 2);
            Iterator it = keys.iterator();
            while (it.hasNext()) {
                KeyObject pk = (KeyObject) it.next();
                addOpenTag(UNIQUE_KEY_CONSTRAINT_LIST_ITEM, sb, 3);
                addElement(NAME, pk.getName(), sb, 4);
                addColumnsUsage(pk, sb, 4);
                addCloseTag(UNIQUE_KEY_CONSTRAINT_LIST_ITEM, sb, 3);
            }
            addCloseTag(UNIQUE_KEY_CONSTRAINT_LIST, sb, 2);
        }
    }

    private static void addFKeys(Table table, StringBuilder sb) {
        List<FKIndexAssociation> keys = table.getFKAssociationsList();
        if (keys.size()>0) {
            addOpenTag(FOREIGN_KEY_CONSTRAINT_LIST, sb, 2);
            for (FKIndexAssociation fk : keys) {
                addOpenTag(FOREIGN_KEY_CONSTRAINT_LIST_ITEM, sb, 3);
                addElement(NAME, fk.getName(), sb, 4);
                // The local index columns are passed level 5, one deeper than the item's NAME at
                // level 4.
                addColumnsUsage(fk.getLocalFKIndex(), sb, 5);
                FKContainer rt = fk.getRemoteTable();
                // Without a remote table the item holds only the name and local columns, with no
                // REFERENCES element.
                if (rt!=null) {
                    addOpenTag(REFERENCES, sb, 4);
                    addElement(SCHEMA, rt.getSchema(), sb, 5);
                    addElement(NAME, rt.getName(), sb, 5);
                    // Remote column usage starts at level 6 under the level-5 schema and name.
                    addColumnsUsage(fk.getRemoteIndex(), sb, 6);
                    addCloseTag(REFERENCES, sb, 4);
                }
                addCloseTag(FOREIGN_KEY_CONSTRAINT_LIST_ITEM, sb, 3);
            }
            addCloseTag(FOREIGN_KEY_CONSTRAINT_LIST, sb, 2);
        }
    }

    /**
     * Writes an empty PHYSICAL_PROPERTIES pair inline, with no newline or indent.
     */
    private static void addPhysicalProperties(Table table, StringBuilder sb) {
        addOpenTag(PHYSICAL_PROPERTIES, sb);
        addCloseTag(PHYSICAL_PROPERTIES, sb);
    }

    // <COL_LIST_ITEM> <NAME>ENAME</NAME> <DATATYPE>VARCHAR2</DATATYPE> <LENGTH>20</LENGTH> </COL_LIST_ITEM>
	private static void addColumn(ContainedObjectWithDomain col, StringBuilder sb) {
        addOpenTag(COL_LIST_ITEM, sb, 3);
        addElement(NAME, col.getName(), sb, 4);
        Datatype dt = col.getDataType();
        addElement(DATATYPE, dt.getName(), sb, 4);

        // A non-empty size wins over precision and scale. Only the text before the first space is
        // kept, so "20 BYTE" becomes LENGTH 20.
        String val = col.getDataTypeSize();
        if (val!=null && !val.isEmpty()) {
            String[] vals = val.split(" ");
            addElement(LENGTH, vals[0], sb, 4);
        } else {
            val = col.getDataTypePrecision();
            // Precision without a scale still writes SCALE 0. For example, precision "10" and
            // scale null give PRECISION 10 then SCALE 0.
            if (val!=null && !val.isEmpty()) {
                addElement(PRECISION, val, sb, 4);
                val = col.getDataTypeScale();
                if (val!=null && !val.isEmpty()) {
                    addElement(SCALE, val, sb, 4);
                } else {
                addElement(SCALE, "0", sb, 4);
                }
            }
        }
        // VIRTUAL is written only for a computed Column that has non-empty formula text.
        if (col instanceof Column && ((Column)col).isComputed()) {
            String expr = ((Column)col).getFormulaDesc();
            if (expr!=null && !expr.isEmpty())
                addElement(VIRTUAL, expr, sb, 4);
        }
        // A mandatory column gets a NOT_NULL element even without a constraint name; the NAME
        // child is added only when a Column has a non-empty not-null constraint name.
        if (col.isMandatory()) {
            addOpenTag(NOT_NULL, sb, 4);
            if (col instanceof Column) {
                Column c = (Column)col;
                String nncName = c.getNotNullConstraintName();
                if (nncName!=null && !nncName.isEmpty()) {
                    addElement(NAME, nncName, sb, 5);
                }
            }
            addCloseTag(NOT_NULL, sb, 4);
        }
        addCloseTag(COL_LIST_ITEM, sb, 3);
	}

	private static void addColumnUsage(ContainedObjectWithDomain col, StringBuilder sb, int bl) {
        addOpenTag(COL_LIST_ITEM, sb, bl);
        addElement(NAME, col.getName(), sb, bl+1);
        addCloseTag(COL_LIST_ITEM, sb, bl);
	}

    /**
     * Adds the fixed namespace and version attributes to the root tag only.
     */
    private static void addFirstRow(String name, StringBuilder sb) {
        sb.append(OPEN_CHAR).append(name).append(XMLNS_AND_VERSION).append(CLOSE_CHAR);
    }

    /**
     * Writes a space, the name, and the value in double quotes. The value is appended as it is,
     * with no escaping.
     */
    private static void addAttribute(String name, String value, StringBuilder sb) {
        sb.append(' ').append(name).append(EQUAL_SLASH).append(value).append('\"');
    }

    private static void addOpenTag(String tagname, StringBuilder sb) {
        sb.append(OPEN_CHAR).append(tagname).append(CLOSE_CHAR);
    }

    /**
     * Starts a new line, then adds three spaces per level. Level 0 gives a bare newline, and a
     * negative level adds no spaces.
     */
    private static void addOpenTag(String tagname, StringBuilder sb, int level) {
        sb.append(NEWLINE);
        for (int k=0; k<level; k++)
        sb.append("   ");
        addOpenTag(tagname, sb);
    }

    private static void addCloseTag(String tagname, StringBuilder sb) {
        sb.append(OPENCHAR_SLASH).append(tagname).append('>');
    }

    /**
     * Mirrors the levelled addOpenTag so that matching open and close tags line up at the same
     * indent.
     */
    private static void addCloseTag(String tagname, StringBuilder sb, int level) {
        sb.append(NEWLINE);
        for (int k=0; k<level; k++)
        sb.append("   ");
        addCloseTag(tagname, sb);
    }

    /**
     * Each levelled element goes on its own line, indented like the levelled tags.
     */
    private static void addElement(String tagname, String value, StringBuilder sb, int level) {
        sb.append(NEWLINE);
        for (int k=0; k<level; k++)
            sb.append("   ");
        addElement(tagname, value, sb);
    }

    /**
     * Writes the whole element on one line, with the value appended as XML-escaped text.
     */
    private static void addElement(String tagname, String value, StringBuilder sb) {
        sb.append(OPEN_CHAR).append(tagname).append(CLOSE_CHAR).
                append(escapeText(value)).append(OPEN_CHAR_SLASH).append(tagname).append(CLOSE_CHAR);
    }

    /**
     * Returns null for null input. Because StringBuilder.append of a null String writes the text
     * null, a missing value shows up as null between its tags.
     */
    private static String escapeText(String value) {
        if (value == null) {
            return null;
        }
        // The ampersand must be replaced first. Otherwise the & inside the entities produced for <
        // and > would be escaped again, so "<" would end up as "&amp;lt;" instead of "&lt;". For
        // example, "a<b & c" becomes "a&lt;b &amp; c".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }



}
