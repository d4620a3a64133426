/*
 * A view column that works out its datatype from, in order, a foreign-key referenced column, a
 * referenced table column, a referenced view column, and finally a lookup of its own datatype text
 * for the selected RDBMS. It also copies its settings into another view column and formats its
 * presentation name. It can follow chains of view-column references back to the first table
 * column.
 */
package oracle.dbtools.crest.model.design.relational;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.dbtools.crest.imports.MappingDatatypeNameLogicalDataType;
import oracle.dbtools.crest.model.NameValidator;
import oracle.dbtools.crest.model.datatype.NativeDBType;
import oracle.dbtools.crest.model.datatype.StandardDatatypeNames;
import oracle.dbtools.crest.model.design.AbstractViewElement;
import oracle.dbtools.crest.model.design.ContainedObjectWithDomain;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.LogicalDatatype;
import oracle.dbtools.crest.model.design.datatypes.Datatype;
import oracle.dbtools.crest.model.design.storage.RDBMSType;

public class ColumnView extends AbstractViewElement{

    
    public ColumnView(DesignPart designPart){
        super(designPart);
    }

    public ColumnView(DesignPart designPart, FKElement refColumn, FKIndexAssociation fkAssoc){
        super(designPart, refColumn, fkAssoc);
    }


    public String getObjectTypeName() {
        return "ColumnView";
    }

    public String getIDPrefix() {
        return "CV";
    }

    public Datatype getDataType() {
        //FK column - show the datatype of the referenced column
        if(getFKAssociationID() != null && !"".equalsIgnoreCase(getFKAssociationID()) && getFKColumnID() != null && !getFKColumnID().equalsIgnoreCase(getObjectID()) && !isNested() && !getContainer().isBST() && !(isReference() && getUse()==3)){
        	FKElement referencedColumn = (FKElement)getReferencedColumn();
            // An OID column does not supply its type here; the lookup falls through to the later
            // steps.
            if(referencedColumn != null && !referencedColumn.isOid())
            {
        	return referencedColumn.getDataType();
            }
        }
        if(getReferencedColumn() != null){
            return getReferencedColumn().getDataType();
        }
        if(getReferencedColumnView() != null){
            Datatype type = getReferencedColumnView().getDataType();
            // A referenced view column whose type is null or named UNKNOWN is skipped, so lookup
            // continues with this column's own datatype text.
            if(type != null && !"UNKNOWN".equalsIgnoreCase(type.getName())){
                return type;
            }
        }
        RDBMSType dbtype = getSelectedRDBMSType();
        String rdbmsName = getSelectedRDBMSType().toString();
        // Parameters are stripped so only the type name is looked up; "NUMBER(10,2)" becomes
        // "NUMBER".
        String colDatatype = removeBrackets(getDataTypeString());
        
        String usedDatatype = StandardDatatypeNames.getUsedDatatypeName(colDatatype);
        
        // Three lookups run in turn, each only if the one before returned null: the
        // name-to-logical-type mapping, the native type's logical type, and then the design's
        // logical datatype set keyed by the stripped name before standard-name mapping.
        LogicalDatatype logicalDatatype = MappingDatatypeNameLogicalDataType.getLogicalDatatype(dbtype, usedDatatype);

        if(logicalDatatype == null){
            NativeDBType nt = StandardDatatypeNames.getNativeDBType(dbtype, usedDatatype);
            if(nt != null){
                logicalDatatype = nt.getLogicalDatatype();
            }
        }
        
        if(logicalDatatype == null){
            logicalDatatype = getDesign().getLogicalDatatypeSet().getLogTypeByNativeType(colDatatype, dbtype.getName());
        }
        
        if(logicalDatatype == null){
           // With no logical type found, the datatype of the design's default domain is returned.
           return getDesign().getDomainSet().getDefaultDomain().getDataType();
        }
        
        // An empty parameter map is passed, so no size, precision or scale from this column's
        // datatype text reaches the result.
        Map parameters = new TreeMap();
        return ContainedObjectWithDomain.getDataTypeWithDefaults(logicalDatatype, parameters, rdbmsName);

    }

    /**
     * Calls are ignored; a view column's mandatory flag is not changed through this method.
     */
    @Override
    public void setMandatory(boolean mandatory) {
        
    }

    /**
     * Removes each parenthesised part and joins the pieces with single spaces, recursing on the
     * text after the first ')'. For example, "TIMESTAMP(6) WITH TIME ZONE" becomes "TIMESTAMP WITH
     * TIME ZONE". When ')' is the last character, as in "NUMBER(10,2)", only "NUMBER" remains.
     * With no '(' or '(' at index 0, the input is only trimmed. A null input throws
     * NullPointerException.
     */
    protected String removeBrackets(String input){
        int length = input.length();
        int ind = input.indexOf("(");
        String result;
        if(ind > 0){
            result = input.substring(0, ind);
            int close_ind = input.indexOf(")");
            if(close_ind>0 && close_ind<length-1){
                String rest = input.substring(close_ind+1,length);
                result = result.trim()+" "+ removeBrackets(rest).trim();
            }
        }else{
            result = input;
        }
        return result.trim();
    }

    /**
     * Copies this column's settings into the given object, which must be a ColumnView or the cast
     * throws. Use-specific fields follow the use code: 0 copies the domain; 1 the logical type
     * with size, precision and scale; 2 the distinct type; 3 the structured type and permitted
     * subtypes; 4 the collection type.
     */
    public void copy(DesignObject desObject) {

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
        columnView.setStructuredType(getStructuredType());
        columnView.setFKAssociationID(getFKAssociationID());
        columnView.setFKColumnID(getFKColumnID());
        columnView.setNullsAllowed(getNullsAllowed());
        columnView.setReference(isReference());


        columnView.setUse(getUse());
        if (getUse() == 0) {
            columnView.setDomain(getDomain());
        } else if (getUse() == 1) {
            columnView.setLogicalDatatype(getLogicalDatatype());


            columnView.setDataTypeParameter("size",
                getSize());
            columnView.setDataTypeParameter("precision",
                getPrecision());
            columnView.setDataTypeParameter("scale",
                getScale());
        } else if (getUse() == 3) {
            columnView.setStructuredType(getStructuredType());
            // The target's subtype list is cleared and refilled in place rather than replaced.
            List list = columnView.getPermittedSubTypes();
            list.clear();
            list.addAll(getPermittedSubTypes());
        } else if(getUse() == 4){
            columnView.setCollectionType(getCollectionType());
        } else if (getUse() == 2){
            columnView.setDistinctType(getDistinctType());
        }

        columnView.setPreviousColumn(isPreviousColumn());
        // FK dependency settings are copied only when both objects share the same design part
        // instance, compared by reference.
        if(getDesignPart()==columnView.getDesignPart()){
        	columnView.setDependOnForeignKeyID(getDependOnForeignKeyID());
        	columnView.setDependOnForeignKey(getDependOnForeignKey());
        	columnView.setDependOnFK_AsMandatory(isDependOnFK_AsMandatory());
        }
    }

    /*
     * When the presentation name differs from the name, it is returned,
     * quoted if requested or if it is not a valid name.
     */
    @Override
    public String getFormatedName(NameValidator sd, boolean quoted) {
        String presentationName = this.getPresentationName(); 
        // The comparison is case-sensitive, so a presentation name that differs only in case takes
        // the quoting branch below.
        if (presentationName.equals(this.getName()))
        {
            return super.getFormatedName(sd, quoted);
        }
        else
        {
            if(quoted || !sd.isValidName(presentationName)){
                presentationName = "\""+presentationName+"\"";
            }
            return presentationName; 
        }
    }
    
    /**
     * At each step a referenced table column is preferred over a referenced view column, and
     * view-to-view references are followed until a table column is found. Returns null if the
     * chain ends, points back to this object, or returns to the first view visited. For example,
     * with this → B → C → B, the walk reaches B again and stops with null.
     */
    public Column getFirstReferencedColumn()
    {
        ContainedObjectWithDomain referencedColumn = getReferencedColumn();
        if (referencedColumn == null)
        {
            referencedColumn = getReferencedColumnView();
        }
        
        if (referencedColumn instanceof Column)
        {
            return (Column) referencedColumn; 
        }
        else if (referencedColumn instanceof ColumnView)
        {
            Column col = null; 
            ColumnView cv = (ColumnView)referencedColumn;
            while (col == null && cv != null)
            {
                ContainedObjectWithDomain refc = cv.getReferencedColumn();
                if (refc == null)
                {
                    refc = cv.getReferencedColumnView();
                }
                if (refc != null && refc instanceof Column)
                {
                    return (Column) refc;
                }
                else if ((refc instanceof ColumnView) && refc != this)
                {
                    cv = (ColumnView) refc; 
                    if (cv == referencedColumn)
                    {
                        return null; 
                    }
                }
                else
                {
                    cv = null; 
                }
            }
        }
        return null; 
    }
}
