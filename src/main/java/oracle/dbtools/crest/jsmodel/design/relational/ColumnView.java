/*
 * Models a column of a relational view, built on the shared view-element base. getDataType
 * resolves a type from the columns it references before it falls back to a lookup on the declared
 * type string. copy pushes this object's state into another view column. getFirstReferencedColumn
 * follows chains of view columns back to a table column.
 */
package oracle.dbtools.crest.jsmodel.design.relational;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.dbtools.crest.imports.MappingDatatypeNameLogicalDataType;
import oracle.dbtools.crest.jsmodel.NameValidator;
import oracle.dbtools.crest.jsmodel.datatype.NativeDBType;
import oracle.dbtools.crest.jsmodel.datatype.StandardDatatypeNames;
import oracle.dbtools.crest.jsmodel.design.AbstractViewElement;
import oracle.dbtools.crest.jsmodel.design.ContainedObjectWithDomain;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.DesignPart;
import oracle.dbtools.crest.jsmodel.design.LogicalDatatype;
import oracle.dbtools.crest.jsmodel.design.datatypes.Datatype;
import oracle.dbtools.crest.jsmodel.design.storage.RDBMSType;

public class ColumnView extends AbstractViewElement {

	public ColumnView(DesignPart designPart) {
		super(designPart);
	}
	
	/**
	 * Constructor.
	 * @param designPart The design part this view attribute belongs to.
	 * @param refColumn the base table column to which a view attribute is to be added.
	 * @param fkAssoc The foreign key association.
	 */
	public ColumnView(DesignPart designPart, FKElement refColumn, FKIndexAssociation fkAssoc) {
		super(designPart, refColumn, fkAssoc);
	}
	
	@Override
	public String getObjectTypeName() {
		return "ColumnView";
	}

	public String getIDPrefix() {
		return "CV";
	}
	
	
	public Datatype getDataType() {
		// Use data type of the column on which this view column is built
		
		if (!(getFKAssociationID() == null || "".equalsIgnoreCase(getFKAssociationID())) && 
				   (!(getFKColumnID() == null || getFKColumnID().equalsIgnoreCase(getObjectID())) &&
				   	(!isNested() && !getContainer().isBST() && (!isReference() || getUse() != 3 )))) {
			FKElement referencedColumn = (FKElement)getReferencedColumn();
			if (referencedColumn != null && !referencedColumn.isOid()) return referencedColumn.getDataType();
		}
		

		// Any referenced table column wins next, with no foreign-key conditions.
		if(getReferencedColumn() != null){
			return getReferencedColumn().getDataType();
		}
		if (getReferencedColumnView() != null) {
			Datatype type = getReferencedColumnView().getDataType();
			// A referenced view column whose type is named UNKNOWN, in any case, is passed over,
			// so the declared type string is used instead.
			if (type != null && !"UNKNOWN".equalsIgnoreCase(type.getName())) {
				return type;
			}
		}
		RDBMSType dbtype = getSelectedRDBMSType();
		String rdbmsName = getSelectedRDBMSType().toString();
		// Bracketed parameters are stripped so the lookups see the bare name, e.g. VARCHAR2(30)
		// becomes VARCHAR2.
		String colDatatype = removeBrackets(getDataTypeString());
		
		String usedDatatype = StandardDatatypeNames.getUsedDatatypeName(colDatatype);
		// Three lookups are tried in turn until one gives a logical type: the import mapping, the
		// native type's logical type, and the design's logical type set searched by native name
		// for this RDBMS.
		LogicalDatatype logicalDatatype = MappingDatatypeNameLogicalDataType.getLogicalDatatype(dbtype, usedDatatype);
		if (logicalDatatype == null) {
			NativeDBType nt = StandardDatatypeNames.getNativeDBType(dbtype, usedDatatype);
			if (nt != null) {
				logicalDatatype = nt.getLogicalDatatype();
			}
		}
		if (logicalDatatype == null){
			logicalDatatype = getDesign().getLogicalDatatypeSet().getLogTypeByNativeType(colDatatype, dbtype.getName());
		}
		// With no logical type found, the design's default domain supplies the type.
		if (logicalDatatype == null) {
			return getDesign().getDomainSet().getDefaultDomain().getDataType();
		}
		
		// An empty parameter map is passed, so no size, precision or scale is supplied here.
		Map<String /*name */, String /*value */> parameters = new TreeMap<String, String>();
		return ContainedObjectWithDomain.getDataTypeWithDefaults(logicalDatatype, parameters, rdbmsName);
	}
	
	/**
	 * Removes each bracketed group and joins the words around it with one space. Example:
	 * "TIMESTAMP(6) WITH TIME ZONE" keeps "TIMESTAMP", recurses on " WITH TIME ZONE" and returns
	 * "TIMESTAMP WITH TIME ZONE".
	 */
	protected String removeBrackets(String input) {
		int length = input.length();
		int ind = input.indexOf("(");
		String result;
		// A bracket at index 0, or no bracket at all, leaves the input unchanged apart from
		// trimming.
		if (ind > 0) {
			result = input.substring(0, ind);
			int close_ind = input.indexOf(")");
			// Only text after the first closing bracket is processed again. If that bracket is
			// missing or is the last character, just the prefix remains.
			if (close_ind > 0 && close_ind < length - 1) {
				String rest = input.substring(close_ind + 1, length);
				result = result.trim() + " " + removeBrackets(rest).trim();
			}
		} else {
			result = input;
		}
		return result.trim();
	}

	public void copy(DesignObject desObject)
	{
		// The target must be a ColumnView, or the cast throws ClassCastException.
		ColumnView columnView = (ColumnView)desObject;
		
		super.copy(columnView);
		columnView.setDesign(getDesign());
		columnView.setTableAlias(getTableAlias());
		columnView.setAlias(getAlias());
		columnView.setHeaderAlias(getHeaderAlias());
		columnView.setExpression(getExpression());
		columnView.setDataType(getDataTypeString());
		columnView.setReferencedColumn(getReferencedColumn());
		columnView.setReferencedColumnView(getReferencedColumnView());
		columnView.setTable(getTable());
		columnView.setScopeId(getScopeId());
		columnView.setReference(isReference());
		columnView.setStructuredType (getStructuredType());
		columnView.setFKAssociationID(getFKAssociationID());
		columnView.setFKColumnID(getFKColumnID());
		columnView.setNullsAllowed(getNullsAllowed());
		columnView.setReference(isReference());
		columnView.setUse(getUse());
		// Type details are copied by use code: 0 copies the domain, 1 the logical type with size,
		// precision and scale, 3 the structured type and permitted subtypes, 4 the collection
		// type, and 2 the distinct type.
		if (getUse() == 0) {
			columnView.setDomain(getDomain());
		} else if (getUse() == 1) {
			columnView.setLogicalDatatype(getLogicalDatatype());
			columnView.setDataTypeParameter("size",getSize());
			columnView.setDataTypeParameter("precision",getPrecision());
			columnView.setDataTypeParameter("scale",getScale());
		} else if (getUse() == 3) {
			columnView.setStructuredType (getStructuredType());
			List list = columnView.getPermittedSubTypes();
			// The target's subtype list is cleared and refilled in place rather than replaced.
			list.clear();
			list.addAll(getPermittedSubTypes());
		} else if (getUse() == 4) {
			columnView.setCollectionType(getCollectionType());
		} else if (getUse() == 2) {
			columnView.setDistinctType(getDistinctType());
		}
		columnView.setPreviousColumn(isPreviousColumn());
		// Foreign-key dependency is copied only when both objects belong to the very same design
		// part instance.
		if (getDesignPart() == columnView.getDesignPart()) {
			columnView.setDependOnForeignKeyID(getDependOnForeignKeyID());
			columnView.setDependOnForeignKey(getDependOnForeignKey());
			columnView.setDependOnFK_AsMandatory(isDependOnFK_AsMandatory());
		}
	}
	
	public String getFormatedName(NameValidator sd, boolean quoted) {
		String presentationName = getPresentationName();
		if (presentationName.equals(getName())) {
			return super.getFormatedName(sd, quoted);
		} else {
			// A presentation name that differs from the name is quoted when quoting is requested
			// or when the validator rejects it.
			if (quoted || !sd.isValidName(presentationName)) {
				presentationName = "\"" + presentationName + "\"";
			}
		}
		return presentationName;
	}

	
	
	/**
	 * Returns the directly referenced table column. Otherwise it starts from the referenced view
	 * column and walks through each view column's referenced column until it reaches a Column.
	 */
	public Column getFirstReferencedColumn() {
		ContainedObjectWithDomain referencedColumn = getReferencedColumn();
		if (referencedColumn == null) referencedColumn = getReferencedColumnView();
		if (referencedColumn instanceof Column) return (Column)referencedColumn;
		if (referencedColumn instanceof ColumnView) {
			Column col = null;
			ColumnView cv = (ColumnView)referencedColumn;
			// The walk ends with null when a link is missing, is not a view column, or points back
			// at this object.
			while (col == null && cv != null) {
				FKElement refc = (FKElement)cv.getReferencedColumn();
				if (refc != null && refc instanceof Column) return (Column)refc;
				if (refc instanceof ColumnView && refc != this) {
					cv = (ColumnView)refc;
					// Arriving back at the starting view column means a cycle, so null is returned
					// instead of looping forever.
					if (cv == referencedColumn) return null;
				} else cv = null;
			}
			return null;
		}
		return null;
	}
	
	public void setMandatory(boolean mandatory) {
		// view columns ignore the mandatory flag
	}
}
