package oracle.dbtools.crest.model.design;

import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.model.design.relational.ColumnView;
import oracle.dbtools.crest.model.design.relational.FKElement;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.RDBMSType;

/**
 * A column of a view (relational or logical): it takes a column of a table (or of another view)
 * under a table alias, or an expression, and shows it under an alias.
 */
public abstract class AbstractViewElement extends FKElement {

	/** The data type as text, for elements given by an expression. */
	protected String dataType = "";
	private String alias = "";
	private String headerAlias = "";
	private String tableAlias = "";
	private String expression = "";
	private ContainedObjectWithDomain referencedColumn;
	private ColumnView referencedColumnView;
	private ContainerObject table;
	private boolean reference = false;
	private boolean previousColumn = false;
	private String fkAssociationID;
	private String fkColumnID;
	private String dependOnForeignKey = "";
	private String dependOnForeignKeyID = "";
	private boolean dependOnFK_AsMandatory = false;
	private final List permittedSubTypes = new ArrayList();

	public AbstractViewElement(DesignPart designPart) {
		super(designPart);
	}

	/**
	 * An element standing for the column refColumn taken through the foreign key fkAssoc.
	 */
	public AbstractViewElement(DesignPart designPart, FKElement refColumn, FKIndexAssociation fkAssoc) {
		super(designPart);
		setReferencedColumn(refColumn);
		if (refColumn != null) {
			setName(refColumn.getName());
			fkColumnID = refColumn.getObjectID();
		}
		if (fkAssoc != null) {
			fkAssociationID = fkAssoc.getObjectID();
		}
	}

	/**
	 * The name the element is shown under: its alias, else its name.
	 */
	public String getPresentationName() {
		return alias != null && alias.length() > 0 ? alias : getName();
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias != null ? alias : "";
	}

	public String getHeaderAlias() {
		return headerAlias;
	}

	public void setHeaderAlias(String headerAlias) {
		this.headerAlias = headerAlias != null ? headerAlias : "";
	}

	public String getTableAlias() {
		return tableAlias;
	}

	public void setTableAlias(String tableAlias) {
		this.tableAlias = tableAlias != null ? tableAlias : "";
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression != null ? expression : "";
	}

	public String getDataTypeString() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType != null ? dataType : "";
	}

	/**
	 * The table (or entity) the referenced column belongs to.
	 */
	public ContainerObject getTable() {
		return table;
	}

	public void setTable(ContainerObject table) {
		this.table = table;
	}

	public ContainedObjectWithDomain getReferencedColumn() {
		return referencedColumn;
	}

	public void setReferencedColumn(ContainedObjectWithDomain referencedColumn) {
		this.referencedColumn = referencedColumn;
		if (referencedColumn != null && referencedColumn.getContainer() != null && table == null) {
			table = referencedColumn.getContainer();
		}
	}

	public ColumnView getReferencedColumnView() {
		return referencedColumnView;
	}

	public void setReferencedColumnView(ColumnView referencedColumnView) {
		this.referencedColumnView = referencedColumnView;
	}

	/**
	 * True for an element of a structured type used as a reference (REF).
	 */
	public boolean isReference() {
		return reference;
	}

	public void setReference(boolean reference) {
		this.reference = reference;
	}

	public boolean isPreviousColumn() {
		return previousColumn;
	}

	public void setPreviousColumn(boolean previousColumn) {
		this.previousColumn = previousColumn;
	}

	public String getFKAssociationID() {
		return fkAssociationID;
	}

	public void setFKAssociationID(String fkAssociationID) {
		this.fkAssociationID = fkAssociationID;
	}

	public String getFKColumnID() {
		return fkColumnID;
	}

	public void setFKColumnID(String fkColumnID) {
		this.fkColumnID = fkColumnID;
	}

	public String getDependOnForeignKey() {
		return dependOnForeignKey;
	}

	public void setDependOnForeignKey(String dependOnForeignKey) {
		this.dependOnForeignKey = dependOnForeignKey != null ? dependOnForeignKey : "";
	}

	public String getDependOnForeignKeyID() {
		return dependOnForeignKeyID;
	}

	public void setDependOnForeignKeyID(String dependOnForeignKeyID) {
		this.dependOnForeignKeyID = dependOnForeignKeyID != null ? dependOnForeignKeyID : "";
	}

	public boolean isDependOnFK_AsMandatory() {
		return dependOnFK_AsMandatory;
	}

	public void setDependOnFK_AsMandatory(boolean dependOnFK_AsMandatory) {
		this.dependOnFK_AsMandatory = dependOnFK_AsMandatory;
	}

	/**
	 * The live list of the subtypes a structured-type element may hold.
	 */
	public List getPermittedSubTypes() {
		return permittedSubTypes;
	}

	/**
	 * The type of the design's selected site.
	 */
	public RDBMSType getSelectedRDBMSType() {
		RDBMSSite site = getDesign() != null ? getDesign().getSelectedRDBMSSite() : null;
		return site != null ? site.getType() : null;
	}
}
