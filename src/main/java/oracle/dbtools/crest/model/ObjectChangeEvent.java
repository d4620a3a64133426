/*
 * Defines named kinds of model change as shared constant instances, each carrying a text
 * description and an optional affected object. setAffected attaches the changed object to an
 * event, and isType compares kinds by identity or by description ignoring case. Because the
 * constants are single shared instances, the affected object on them acts as global state.
 * clearEvents resets that state on every constant declared here.
 */
package oracle.dbtools.crest.model;

/**
* Indicates a change in model object
*
*
*/
public class ObjectChangeEvent {
    /**
     * Each constant is one shared instance, so a value given to setAffected on it is seen by every
     * holder of the constant until it is replaced or cleared.
     */
    public static final ObjectChangeEvent NAME_CHANGED =
        new ObjectChangeEvent("Name changed");
     public static final ObjectChangeEvent DESIGN_OBJECT_NAME_CHANGED =
        new ObjectChangeEvent("Design Object Name Changed");
    public static final ObjectChangeEvent CONNECTION_ADDED =
        new ObjectChangeEvent("Relation.Connection added");
    public static final ObjectChangeEvent CONNECTION_REMOVED =
        new ObjectChangeEvent("Relation.Connection removed");
    public static final ObjectChangeEvent ENTITY_IN_RELATION_REMOVED =
        new ObjectChangeEvent("Entity in relation removed");
    public static final ObjectChangeEvent RELATION_ENDPOINT_CHANGED =
        new ObjectChangeEvent("Relation end point changed");
    public static final ObjectChangeEvent RELATION_OPTIONALITY_CHANGED =
        new ObjectChangeEvent("Relation optionality changed");
    public static final ObjectChangeEvent RELATION_CARDINALITY_CHANGED =
        new ObjectChangeEvent("Relation cardinality changed");
    public static final ObjectChangeEvent NULLS_ALLOWED_CHANGED =
        new ObjectChangeEvent("Nulls allowed changed");
    public static final ObjectChangeEvent ATTRIBUTE_DOMAIN_CHANGED =
        new ObjectChangeEvent("Attribute domain changed");
    public static final ObjectChangeEvent ROOT_CHANGED =
        new ObjectChangeEvent("Root changed");
    public static final ObjectChangeEvent CHANGER_CHANGED =
        new ObjectChangeEvent("Changer changed");
    public static final ObjectChangeEvent PK_CHANGED =
        new ObjectChangeEvent("Primary key changed");
    public static final ObjectChangeEvent PK_REMOVED =
        new ObjectChangeEvent("Primary key removed");
    /**
     * These four key events differ only in their text, and isType matches on text ignoring case,
     * so each description must stay distinct from all other constants.
     */
    public static final ObjectChangeEvent KEY_CHANGED_TO_PK =
        new ObjectChangeEvent("Key changed (became PK)");
    public static final ObjectChangeEvent KEY_CHANGED_NO_PK =
        new ObjectChangeEvent("Key changed (No longer PK)");
    public static final ObjectChangeEvent KEY_CHANGED_TO_UNIQUE =
        new ObjectChangeEvent("Key changed (became Unique)");
    public static final ObjectChangeEvent KEY_CHANGED_NO_UNIQUE =
        new ObjectChangeEvent("Key changed (No longer Unique");
    public static final ObjectChangeEvent DOMAIN_CHANGED =
        new ObjectChangeEvent("Domain changed");
    
    /**
     * The affected object set on this or any constant below is cleared only if clearEvents lists
     * the constant.
     */
    public static final ObjectChangeEvent HIERARCHICAL_PARENT_CHANGED =
        new ObjectChangeEvent("Hierarchical parent changed");
    public static final ObjectChangeEvent OBJECT_REMOVED =
        new ObjectChangeEvent("Object has been removed from model");
    public static final ObjectChangeEvent ELEMENT_ADDED =
        new ObjectChangeEvent("Element has been added");
    public static final ObjectChangeEvent ELEMENT_REMOVED =
        new ObjectChangeEvent("Element has been removed");

    public static final ObjectChangeEvent ADD_FK =
        new ObjectChangeEvent("Foreign Key added");

    public static final ObjectChangeEvent FKINDEX_ADDED =
        new ObjectChangeEvent("Foreign Key Index  added");
    public static final ObjectChangeEvent FKINDEX_REMOVED =
        new ObjectChangeEvent("Foreign Key Index  removed");

    public static final ObjectChangeEvent TOPVIEW_REMOVED =
        new ObjectChangeEvent("TopView Synonim  removed");

    public static final ObjectChangeEvent LOGICALDATATYPE_CHANGED =
        new ObjectChangeEvent("LogicalDatatype changed");
      
    public static final ObjectChangeEvent TRANSFORMATIONTASK_ADDED =
        new ObjectChangeEvent("Transformation Task Added");
    public static final ObjectChangeEvent TRANSFORMATIONTASK_REMOVED =
        new ObjectChangeEvent("Transformation Task Removed");

    //Parent Folder Changed
    public static final ObjectChangeEvent PARENTFOLDER_CHANGED =
        new ObjectChangeEvent("Parent Folder Changed");

    //Process Decomposed
    public static final ObjectChangeEvent PROCESS_DECOMPOSED =
        new ObjectChangeEvent("Process Decomposed");
    
    //Process Diagram Removed
    public static final ObjectChangeEvent PROCESS_DIAGRAM_REMOVED =
        new ObjectChangeEvent("Process Diagram Removed");
        
    /**
     * A description is the only thing isType compares besides identity, so two constants with
     * equal text ignoring case would count as the same type.
     */
    public static final ObjectChangeEvent PREDEFINED_STATUS_CHANGED =
        new ObjectChangeEvent("Predefined status changed");
        
    public static final ObjectChangeEvent FK_ATTRIBUTES_CHANGED =
        new ObjectChangeEvent("FK Attributes changed");

    //Use Default
    public static final ObjectChangeEvent USE_DEFAULT_CHANGED =
        new ObjectChangeEvent("Use default changed");

    public static final ObjectChangeEvent SCHEMA_CHANGED =
        new ObjectChangeEvent("Schema changed");

    public static final ObjectChangeEvent OBJECT_ID_CHANED =
        new ObjectChangeEvent("Object ID changed");

    /**
     * Any constant added after this one must also be reset in clearEvents, or its affected object
     * stays set across uses.
     */
    public static final ObjectChangeEvent ORDER_CHANGED =
            new ObjectChangeEvent("Order changed");
    
    /**
     * The empty value is always replaced by the constructor; if null is passed there, isType on
     * this instance throws once the identity check fails.
     */
    private String description = "";
    /**
     * Not part of the event's type: isType ignores it, and on the shared constants it stays set
     * until replaced or cleared.
     */
    private Object affected;
    
    /**
     * Any string is accepted; an instance built with a constant's text, in any letter case, is
     * treated as that constant's type by isType.
     */
    public ObjectChangeEvent(String description) {
        this.description = description;
    }
    
    /**
    *Returns the description of this object change event. This description
    * is typically free text, and may be used to provide more information
    * about the object change than its type alone.
    * @return a String describing the change
    */
    public String getDescription() {
        return description;
    }

   /** Returns the description of this object change event. This description
    * is typically free text, and may be used to provide more information
    * about the object change than its type alone.
    * @return a String describing the change
    */
    @Override
    public String toString() {
        // Events print as their description, so they appear as readable text in logs and string
        // concatenation.
        return getDescription();
    }

    /** Set the object affected by the change
     */
    public void setAffected(Object object) {
      // Replaces any earlier value; on a shared constant this also changes what every other holder
      // of it sees.
      affected = object;
    }

    /** Returns the object affected by the change
     */
    public Object getAffected() {
      // Null until set, and null again after clearEvents for the predefined constants.
      return affected;
    }

    /** event should be defined as public static final on this class, check if it is of the same type
    */
    public boolean isType(ObjectChangeEvent event) {
      // Example: new ObjectChangeEvent("name CHANGED").isType(NAME_CHANGED) fails the identity
      // check, then "name CHANGED" matches "Name changed" ignoring case, so it returns true; event
      // must not be null, since its description is read when identity fails.
      return equals(event) || description.equalsIgnoreCase(event.getDescription());
    }
    
    /** Resets the affected object of all predefined events
     */
    public static void clearEvents() {
        // Only the constants declared in this class are reset; instances built through the public
        // constructor keep their affected object.
        DOMAIN_CHANGED.setAffected(null);
        NAME_CHANGED.setAffected(null);
        DESIGN_OBJECT_NAME_CHANGED.setAffected(null);
        CONNECTION_ADDED.setAffected(null);
        CONNECTION_REMOVED.setAffected(null);
        ENTITY_IN_RELATION_REMOVED.setAffected(null);
        RELATION_ENDPOINT_CHANGED.setAffected(null);
        RELATION_OPTIONALITY_CHANGED.setAffected(null);
        RELATION_CARDINALITY_CHANGED.setAffected(null);
        NULLS_ALLOWED_CHANGED.setAffected(null);
        ATTRIBUTE_DOMAIN_CHANGED.setAffected(null);
        ROOT_CHANGED.setAffected(null);
        CHANGER_CHANGED.setAffected(null);
        PK_CHANGED.setAffected(null);
        PK_REMOVED.setAffected(null);
        KEY_CHANGED_TO_PK.setAffected(null);
        KEY_CHANGED_NO_PK.setAffected(null);
        KEY_CHANGED_TO_UNIQUE.setAffected(null);
        KEY_CHANGED_NO_UNIQUE.setAffected(null);
        HIERARCHICAL_PARENT_CHANGED.setAffected(null);
        OBJECT_REMOVED.setAffected(null);
        ELEMENT_ADDED.setAffected(null);
        ELEMENT_REMOVED.setAffected(null);
        ADD_FK.setAffected(null);
        FKINDEX_ADDED.setAffected(null);
        FKINDEX_REMOVED.setAffected(null);
        TOPVIEW_REMOVED.setAffected(null);
        LOGICALDATATYPE_CHANGED.setAffected(null);
        TRANSFORMATIONTASK_ADDED.setAffected(null);
        TRANSFORMATIONTASK_REMOVED.setAffected(null);
        PARENTFOLDER_CHANGED.setAffected(null);
        PROCESS_DECOMPOSED.setAffected(null);
        PROCESS_DIAGRAM_REMOVED.setAffected(null);
        PREDEFINED_STATUS_CHANGED.setAffected(null);
        FK_ATTRIBUTES_CHANGED.setAffected(null);
        USE_DEFAULT_CHANGED.setAffected(null);
        SCHEMA_CHANGED.setAffected(null);
        OBJECT_ID_CHANED.setAffected(null);


	      // Last reset in the list; a constant added to the class needs its own line here.
	      ORDER_CHANGED.setAffected(null);

    }
}
