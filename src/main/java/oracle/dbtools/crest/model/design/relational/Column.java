package oracle.dbtools.crest.model.design.relational;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.dbtools.crest.model.SensitiveType;
import oracle.dbtools.crest.model.design.ContainerWithKeyObject;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.constraint.AVT;
import oracle.dbtools.crest.model.design.constraint.CheckConstraint;
import oracle.dbtools.crest.model.design.constraint.ConstraintEnumeration;
import oracle.dbtools.crest.model.design.datatypes.Datatype;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.StorageDesign;

/**
 * A column of a table. Its data type comes from ContainedObjectWithDomain; this class adds the
 * foreign keys the column takes part in (each with the column it refers to), the default value,
 * identity and auto-increment settings, data masking and the split of a check condition into
 * ranges, value lists and LIKE patterns.
 */
public class Column extends FKElement {

    public static final String TYPE_NAME = "Column";

    /** the foreign keys this column belongs to, each with the referenced column */
    private Map<FKIndexAssociation, FKElement> fkAssociations = new LinkedHashMap<FKIndexAssociation, FKElement>();
    private String defaultValue = ""; //$NON-NLS-1$
    private boolean defaultOnNull;
    private boolean computed;
    private boolean identityColumn;
    private boolean autoIncrementColumn;
    private String autoIncrementSequenceName = ""; //$NON-NLS-1$
    private String autoIncrementTriggerName = ""; //$NON-NLS-1$
    private String notNullConstraintName = ""; //$NON-NLS-1$
    private boolean allowSubtypeSubstitution = true;
    private boolean restrictedTypeSubstitution;
    private List permittedSubTypes = new ArrayList();
    private String maskingType = ""; //$NON-NLS-1$
    private SensitiveType sensitiveType;
    private String sensitiveTypeDescription = ""; //$NON-NLS-1$
    private String separatedCheck = ""; //$NON-NLS-1$
    private String separatedRange = ""; //$NON-NLS-1$
    private String separatedValues = ""; //$NON-NLS-1$
    private String separatedLike = ""; //$NON-NLS-1$

    public Column(DesignPart designPart) {
        super(designPart);
    }

    /**
     * Copies the column into target (a Column): the inherited properties and data type, then the
     * default value and the identity, auto-increment and masking settings. Foreign key links are
     * not copied.
     */
    public void copy(DesignObject target) {
        super.copy(target);
        Column col = (Column) target;
        col.setDefaultValue(defaultValue);
        col.setDefaultOnNull(defaultOnNull);
        col.setComputed(computed);
        col.setIdentityColumn(identityColumn);
        col.setAutoIncrementColumn(autoIncrementColumn);
        col.setAutoIncrementSequenceName(autoIncrementSequenceName);
        col.setAutoIncrementTriggerName(autoIncrementTriggerName);
        col.setNotNullConstraintName(notNullConstraintName);
        col.setAllowSubtypeSubstitution(allowSubtypeSubstitution);
        col.setRestrictedTypeSubstitution(restrictedTypeSubstitution);
        col.getPermittedSubTypes().clear();
        col.getPermittedSubTypes().addAll(permittedSubTypes);
        col.setMaskingType(maskingType);
        col.setSensitiveType(sensitiveType);
        col.setSensitiveTypeDescription(sensitiveTypeDescription);
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getIDPrefix() {
        return "COL"; //$NON-NLS-1$
    }

    public Table getTable() {
        return (Table) getContainer();
    }

    public ContainerWithKeyObject getContainerWithKeyObject() {
        return (ContainerWithKeyObject) getContainer();
    }

    public RDBMSSite getSelectedRDBMSSite() {
        Table table = getTable();
        return table == null ? null : table.getSelectedRDBMSSite();
    }

    /**
     * Records that this column is a column of the foreign key, referring to refColumn.
     */
    public void addFKAssociation(FKElement refColumn, FKIndexAssociation fk) {
        fkAssociations.put(fk, refColumn);
    }

    public void removeFKAssociation(FKIndexAssociation fk) {
        fkAssociations.remove(fk);
    }

    /**
     * The column this one refers to through the foreign key, or null.
     */
    public FKElement getReferencedColumn(FKIndexAssociation fk) {
        return fkAssociations.get(fk);
    }

    /**
     * The first foreign key the column belongs to.
     */
    public FKIndexAssociation getFKIndexAssociation() {
        Iterator<FKIndexAssociation> it = fkAssociations.keySet().iterator();
        return it.hasNext() ? it.next() : null;
    }

    public boolean isFKColumn() {
        return !fkAssociations.isEmpty();
    }

    /**
     * The type text of the column for a site, e.g. "VARCHAR2 (20)".
     */
    public String getDatatypeString(String rdbmsName) {
        Datatype type = getDataType(rdbmsName);
        return type == null ? "" : type.toString(); //$NON-NLS-1$
    }

    /**
     * The type text for the site selected in the relational model.
     */
    public String getNativeDataType() {
        RDBMSSite site = getSelectedRDBMSSite();
        Datatype type = site == null ? getDataType() : getDataType(site.getType().getName());
        return type == null ? "" : type.toString(); //$NON-NLS-1$
    }

    /**
     * The column's proxy in the selected physical model, if one is open.
     */
    public Object getProxyObject() {
        Table table = getTable();
        if (table == null || table.getRelationalModel() == null) {
            return null;
        }
        StorageDesign sd = table.getRelationalModel().getStorageDesign();
        return sd == null ? null : sd.getStorageObject(getObjectID());
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String value) {
        defaultValue = value == null ? "" : value; //$NON-NLS-1$
    }

    public boolean isDefaultOnNull() {
        return defaultOnNull;
    }

    public void setDefaultOnNull(boolean value) {
        defaultOnNull = value;
    }

    public boolean isComputed() {
        return computed;
    }

    public void setComputed(boolean computed) {
        this.computed = computed;
    }

    public boolean isIdentityColumn() {
        return identityColumn;
    }

    public void setIdentityColumn(boolean identity) {
        identityColumn = identity;
    }

    public boolean isAutoIncrementColumn() {
        return autoIncrementColumn;
    }

    public void setAutoIncrementColumn(boolean value) {
        autoIncrementColumn = value;
    }

    public String getAutoIncrementSequenceName() {
        return autoIncrementSequenceName;
    }

    public void setAutoIncrementSequenceName(String name) {
        autoIncrementSequenceName = name;
    }

    public String getAutoIncrementTriggerName() {
        return autoIncrementTriggerName;
    }

    public void setAutoIncrementTriggerName(String name) {
        autoIncrementTriggerName = name;
    }

    public String getNotNullConstraintName() {
        return notNullConstraintName;
    }

    public void setNotNullConstraintName(String name) {
        notNullConstraintName = name == null ? "" : name; //$NON-NLS-1$
    }

    public boolean isAllowSubtypeSubstitution() {
        return allowSubtypeSubstitution;
    }

    public void setAllowSubtypeSubstitution(boolean value) {
        allowSubtypeSubstitution = value;
    }

    public boolean isRestrictedTypeSubstitution() {
        return restrictedTypeSubstitution;
    }

    public void setRestrictedTypeSubstitution(boolean value) {
        restrictedTypeSubstitution = value;
    }

    /**
     * The live list of the subtypes a structured column may hold.
     */
    public List getPermittedSubTypes() {
        return permittedSubTypes;
    }

    public String getMaskingType() {
        return maskingType;
    }

    public void setMaskingType(String type) {
        maskingType = type;
    }

    public SensitiveType getSensitiveType() {
        return sensitiveType;
    }

    public void setSensitiveType(SensitiveType type) {
        sensitiveType = type;
    }

    public String getSensitiveTypeDescription() {
        return sensitiveTypeDescription;
    }

    public void setSensitiveTypeDescription(String description) {
        sensitiveTypeDescription = description;
    }

    /**
     * The column-level check condition, as one text: the check constraint, each range as
     * "COL BETWEEN a AND b" and the value list as "COL IN (a, b)", joined with OR.
     */
    public String getConstraintsText() {
        List<String> parts = new ArrayList<String>();
        String name = getName();
        CheckConstraint check = getCheck();
        if (check != null && !check.isEmpty()) {
            String text = check.getGenericConstraint();
            if (text == null || "".equals(text.trim())) { //$NON-NLS-1$
                text = check.getValuesAsString();
            }
            if (!"".equals(text.trim())) { //$NON-NLS-1$
                parts.add(text.trim());
            }
        }
        for (Object o : getAVTs()) {
            AVT avt = (AVT) o;
            parts.add(name + " BETWEEN " + avt.getBeginValue() + " AND " + avt.getEndValue()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        ConstraintEnumeration values = getValueList();
        if (values != null && !values.isEmpty()) {
            StringBuffer in = new StringBuffer();
            for (Iterator it = values.values(); it.hasNext();) {
                String value = (String) it.next();
                String desc = (String) values.getValuesDescriptionMap().get(value);
                if (desc != null && desc.startsWith("LIKE")) { //$NON-NLS-1$
                    parts.add(name + " LIKE " + value); //$NON-NLS-1$
                } else {
                    in.append(in.length() == 0 ? "" : ", ").append(value); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
            if (in.length() > 0) {
                parts.add(name + " IN (" + in + ")"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        StringBuffer sb = new StringBuffer();
        for (String part : parts) {
            sb.append(sb.length() == 0 ? "" : " OR ").append(part); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return sb.toString();
    }

    /**
     * Splits a check condition on this column into its OR-ed parts: "COL BETWEEN a AND b" goes to
     * the range list ("a,b"), "COL IN (a, b)" to the value list, "COL LIKE p" to the LIKE list,
     * and every other part stays in the check part. Returns true when at least one part was taken
     * out of the check part.
     */
    public boolean setSeparatedConstraints(String condition) {
        separatedCheck = ""; //$NON-NLS-1$
        separatedRange = ""; //$NON-NLS-1$
        separatedValues = ""; //$NON-NLS-1$
        separatedLike = ""; //$NON-NLS-1$
        if (condition == null) {
            return false;
        }
        String col = "\"?" + Pattern.quote(getName()) + "\"?\\s+"; //$NON-NLS-1$ //$NON-NLS-2$
        Pattern between = Pattern.compile(col + "BETWEEN\\s+((?:(?!\\s+AND\\s).)+?)\\s+AND\\s+((?:(?!\\s+AND\\s).)+)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL); //$NON-NLS-1$
        Pattern in = Pattern.compile(col + "IN\\s*\\(((?:'(?:[^']|'')*'|[^()'])*)\\)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL); //$NON-NLS-1$
        Pattern like = Pattern.compile(col + "LIKE\\s+('(?:[^']|'')*')", Pattern.CASE_INSENSITIVE | Pattern.DOTALL); //$NON-NLS-1$
        boolean separated = false;
        StringBuffer check = new StringBuffer();
        for (String part : splitOr(condition)) {
            String p = stripParentheses(part.trim());
            Matcher m;
            if ((m = between.matcher(p)).matches()) {
                separatedRange = join(separatedRange, m.group(1).trim() + "," + m.group(2).trim()); //$NON-NLS-1$
                separated = true;
            } else if ((m = in.matcher(p)).matches()) {
                separatedValues = join(separatedValues, m.group(1).trim());
                separated = true;
            } else if ((m = like.matcher(p)).matches()) {
                separatedLike = join(separatedLike, m.group(1).trim());
                separated = true;
            } else {
                check.append(check.length() == 0 ? "" : " OR ").append(part.trim()); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        separatedCheck = check.toString();
        return separated;
    }

    public String getSeparatedCheckConstraint() {
        return separatedCheck;
    }

    public String getSeparatedRangeConstraint() {
        return separatedRange;
    }

    public String getSeparatedValueConstraint() {
        return separatedValues;
    }

    public String getSeparatedLikeConstraint() {
        return separatedLike;
    }

    private static String join(String list, String item) {
        return "".equals(list) ? item : list + "," + item; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /** the parts of a condition joined by OR outside quotes and parentheses */
    private static List<String> splitOr(String condition) {
        List<String> parts = new ArrayList<String>();
        int depth = 0;
        boolean quoted = false;
        int start = 0;
        String upper = condition.toUpperCase();
        for (int i = 0; i < condition.length(); i++) {
            char c = condition.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '(') {
                depth++;
            } else if (!quoted && c == ')') {
                depth--;
            } else if (!quoted && depth == 0 && upper.startsWith(" OR ", i)) { //$NON-NLS-1$
                parts.add(condition.substring(start, i));
                start = i + 4;
                i += 3;
            }
        }
        parts.add(condition.substring(start));
        return parts;
    }

    /** drops parentheses that enclose the whole text */
    private static String stripParentheses(String text) {
        while (text.startsWith("(") && text.endsWith(")")) { //$NON-NLS-1$ //$NON-NLS-2$
            int depth = 0;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                depth += c == '(' ? 1 : c == ')' ? -1 : 0;
                if (depth == 0 && i < text.length() - 1) {
                    return text;
                }
            }
            text = text.substring(1, text.length() - 1).trim();
        }
        return text;
    }
}
