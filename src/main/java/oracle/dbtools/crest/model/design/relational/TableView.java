package oracle.dbtools.crest.model.design.relational;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.util.GUID;

/**
 * A view of a relational model: its columns (ColumnView) come from table columns or expressions;
 * its query is either written by the user or made from its columns.
 */
public class TableView extends FKContainer {

    public static final String TYPE_NAME = "TableView"; //$NON-NLS-1$

    private String userDefinedSQL = ""; //$NON-NLS-1$
    private boolean userDefined;
    private boolean checkOption;
    private boolean readOnlyView;
    private boolean createOnly;
    private StructuredType basedOnStructuredType;

    public TableView(DesignPart designPart) {
        super(designPart);
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getIDPrefix() {
        return "View"; //$NON-NLS-1$
    }

    public boolean isDesignLevelAccessibleObject() {
        return true;
    }

    public Class getContainedClass() {
        return ColumnView.class;
    }

    protected List schemaListOf(SchemaObject schema) {
        return schema == null ? new ArrayList() : schema.getViews();
    }

    protected Index newIndex() {
        return new ViewIndex(getDesignPart());
    }

    /**
     * Makes a column at the end of the view.
     */
    public ColumnView createColumnView() {
        ColumnView column = new ColumnView(getDesignPart());
        column.setDesign(getDesign());
        column.setObjectID(new GUID().toString());
        add(column);
        return column;
    }

    public List getNestedElements() {
        List list = new ArrayList();
        for (Iterator it = getElementsCollection().iterator(); it.hasNext();) {
            list.addAll(((ContainedObject) it.next()).getNestedObjects());
        }
        return list;
    }

    /**
     * The header aliases of the columns that have one, in order.
     */
    public List<String> getHeaderAliases() {
        List<String> list = new ArrayList<String>();
        for (Iterator it = getElementsCollection().iterator(); it.hasNext();) {
            Object o = it.next();
            if (o instanceof ColumnView) {
                String alias = ((ColumnView) o).getHeaderAlias();
                if (alias != null && !"".equals(alias)) { //$NON-NLS-1$
                    list.add(alias);
                }
            }
        }
        return list;
    }

    public StructuredType getBasedOnStructuredType() {
        return basedOnStructuredType;
    }

    public void setBasedOnStructuredType(StructuredType type) {
        basedOnStructuredType = type;
    }

    public boolean isBST() {
        return basedOnStructuredType != null;
    }

    /**
     * The object identifier of an object view: its primary key columns, comma separated.
     */
    public String getOidText() {
        StringBuffer sb = new StringBuffer();
        if (isBST() && getPK() != null) {
            ContainedObject[] cols = getPK().getElements();
            for (int i = 0; i < cols.length; i++) {
                sb.append(i == 0 ? "" : ", ").append(cols[i].getName()); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        return sb.toString();
    }

    /**
     * The root of a hierarchy of views (not the subtype in a type substitution).
     */
    public boolean isRoot() {
        return getTypeSubstitution() == null;
    }

    public boolean getUserDefined() {
        return userDefined;
    }

    public String getUserDefinedSQL() {
        return userDefinedSQL;
    }

    /**
     * Setting a query (not empty) makes the view user defined.
     */
    public void setUserDefinedSQL(String sql) {
        userDefinedSQL = sql == null ? "" : sql; //$NON-NLS-1$
        userDefined = userDefinedSQL.trim().length() > 0;
    }

    /**
     * The view's DDL with the user's query: CREATE OR REPLACE VIEW name AS query.
     */
    public String getUserDefinedSQLAsDDL() {
        if (userDefinedSQL.trim().length() == 0) {
            return ""; //$NON-NLS-1$
        }
        return "CREATE OR REPLACE VIEW " + getLongName() + " AS " + userDefinedSQL; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * The view's query: the user's, or one made from the columns: each column's expression, or
     * the table column it takes (qualified by table alias or table name) with its alias, from the
     * tables those columns belong to.
     */
    public String generateSQL(StorageDesign storageDesign) {
        if (userDefined) {
            return userDefinedSQL;
        }
        StringBuffer select = new StringBuffer();
        Map<String, String> from = new LinkedHashMap<String, String>();
        for (Iterator it = getElementsCollection().iterator(); it.hasNext();) {
            ColumnView cv = (ColumnView) it.next();
            String expr = cv.getExpression();
            if (expr == null || "".equals(expr.trim())) { //$NON-NLS-1$
                Column col = cv.getFirstReferencedColumn();
                if (col == null || col.getTable() == null) {
                    expr = cv.getName();
                } else {
                    String alias = cv.getTableAlias();
                    String qualifier = alias == null || "".equals(alias) ? col.getTable().getLongName() : alias; //$NON-NLS-1$
                    from.put(col.getTable().getLongName() + (alias == null || "".equals(alias) ? "" : " " + alias), ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                    expr = qualifier + "." + col.getName(); //$NON-NLS-1$
                }
            }
            select.append(select.length() == 0 ? "SELECT " : ", ").append(expr); //$NON-NLS-1$ //$NON-NLS-2$
            String alias = cv.getAlias();
            if (alias != null && !"".equals(alias)) { //$NON-NLS-1$
                select.append(' ').append(alias);
            }
        }
        if (select.length() == 0) {
            return ""; //$NON-NLS-1$
        }
        StringBuffer sb = new StringBuffer(select);
        if (!from.isEmpty()) {
            sb.append(" FROM "); //$NON-NLS-1$
            boolean first = true;
            for (String t : from.keySet()) {
                sb.append(first ? "" : ", ").append(t); //$NON-NLS-1$ //$NON-NLS-2$
                first = false;
            }
        }
        return sb.toString();
    }

    public boolean isCheckOption() {
        return checkOption;
    }

    public void setCheckOption(boolean checkOption) {
        this.checkOption = checkOption;
    }

    public boolean isReadOnlyView() {
        return readOnlyView;
    }

    public void setReadOnlyView(boolean readOnly) {
        readOnlyView = readOnly;
    }

    /**
     * Only the CREATE statement is wanted for the view (no DROP before it).
     */
    public boolean isCreateOnly() {
        return createOnly;
    }

    public void setCreateOnly(boolean createOnly) {
        this.createOnly = createOnly;
    }
}
