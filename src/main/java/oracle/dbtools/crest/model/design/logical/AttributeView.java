/*
 * Represents an attribute column inside a logical view. It maps an entity-oriented API onto the
 * table-oriented one inherited from AbstractViewElement: the entity is stored as the table, its
 * alias as the table alias, and the referenced attribute as the referenced column. copy transfers
 * the view-specific fields onto another AttributeView after the inherited copy runs.
 */
package oracle.dbtools.crest.model.design.logical;

import oracle.dbtools.crest.model.design.AbstractViewElement;
import oracle.dbtools.crest.model.design.ContainedObjectWithDomain;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignPart;

public class AttributeView extends AbstractViewElement {

	public AttributeView(DesignPart designPart) {
		super(designPart);
   }

   public String getObjectTypeName() {
      return "AttributeView"; //$NON-NLS-1$
   }

   public String getIDPrefix() {
      return "AV"; //$NON-NLS-1$
   }

   /**
    * Casts whatever setTable stored, so a non-Entity placed there through the table API causes a
    * ClassCastException here.
    */
   public Entity getEntity() {
      return (Entity) getTable();
   }

   public void setEntity(Entity entity) {
      setTable(entity);
   }

   public void setEntityAlias(String entityAlias) {
      setTableAlias(entityAlias);
   }

   public String getEntityAlias() {
      return getTableAlias();
   }

   public void setReferencedAttribute(ContainedObjectWithDomain referencedAttribute) {
      setReferencedColumn(referencedAttribute);
   }

   public Attribute getReferencedAttribute() {
      return (Attribute) getReferencedColumn();
   }

    /**
     * desObject must be an AttributeView, otherwise the cast fails. The design is set before
     * super.copy and again afterwards, so the target ends up with this design whatever the
     * inherited copy assigns.
     */
    public void copy(DesignObject desObject) {
    	AttributeView toObject = (AttributeView) desObject;
    	toObject.setDesign(getDesign());
    	super.copy(toObject);
    	toObject.setDesign(getDesign());
    	toObject.setEntityAlias(getEntityAlias());
    	toObject.setAlias(getAlias());
    	toObject.setHeaderAlias(getHeaderAlias());
    	toObject.setExpression(getExpression());
    	toObject.setDataType(getDataTypeString());
    	toObject.setReferencedAttribute(getReferencedAttribute());
    	toObject.setEntity(getEntity());
      toObject.setScopeId(getScopeId());
      toObject.setReference(isReference()); 
      toObject.setStructuredType(getStructuredType()); 
    }
    
   /**
    * Returns the inherited dataType field directly.
    */
   public String getDataTypeStr() {
      return dataType;
   }

	/**
	 * Ignores the flag, so a view attribute's mandatory state is never changed through this
	 * setter.
	 */
	@Override
	public void setMandatory(boolean b) {
	}

}
