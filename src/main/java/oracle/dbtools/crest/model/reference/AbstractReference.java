/*
 * Supplies the shared base for references: an integer id that drives equality, hashing and
 * ordering, a property map that every property call forwards to, and a design part id. Subclasses
 * decide what a reference points to by implementing getSingleTargetReferences, which the property
 * searches here walk. They also override the type tests and casts, whose defaults here say the
 * reference is neither composite nor a model object reference. The id -1 is kept for the null
 * reference.
 */
package oracle.dbtools.crest.model.reference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.crest.util.propertymap.PropertyMap;
import oracle.dbtools.crest.util.propertymap.PropertyMapImplementation;

public abstract class AbstractReference implements Reference, PropertyMap, ReferencePropertyNames {

   /**
    * Empty typed array; passed to toArray it yields a Reference[] of the right size.
    */
   public static final Object[] PROTOTYPE_ARRAY = new Reference[0];

   /** Default for this is -1 && only for NullReference */
   private int refId = -1;
   
   /**
    * Holds all properties; the property methods below only forward to it, so a subclass that
    * overrides them, as the null reference does, bypasses it.
    */
   private PropertyMapImplementation properties = new PropertyMapImplementation( );
   /**
    * Explicit design part id; while it is null, getDesignPartId derives one from the object id for
    * non-composite references.
    */
   private String designPartId;

   
   private static final Logger LOGGER = new Logger(AbstractReference.class);
   public AbstractReference( int id ) {
      // isNullReference runs here before any subclass field is set, so this relies on overrides
      // returning a constant. The null reference answers true and may pass -1; every other
      // subclass answers false and is refused -1.
      if ( (!this.isNullReference() ) && (id == -1) )
         throw new IllegalArgumentException("id '-1' reserved for NullReference");
      refId = id;
   }
   
    public final boolean equals( Object other ) {
      if ( (other == null) || (!(other instanceof Reference)) )
         return false;
      // Equal ids mean equal references whatever the subclass, so a composite and a model object
      // reference with the same id are equal.
      return getReferenceId() == ((AbstractReference)other).getReferenceId();
   }
  
   public int hashCode() {
      return getReferenceId();
   }
   
   public int compareTo( Object other ) {
      // Orders by ascending id; for example ids 3 and 7 give -4, so 3 sorts first.
      return getReferenceId() - ((Reference)other).getReferenceId();
   }
   
   public int getReferenceId() {
      return refId;
   }
   /**
    * Parses the id from text; on a non-numeric value such as "abc" it logs the error, keeps the
    * old id and returns false.
    */
   public boolean setReferenceId( String  id ) {

		try{
			refId = Integer.parseInt( id );
			return true;
		}
		catch( NumberFormatException ex ){
			LOGGER.error("setReferenceId: id is not an int: "+id,ex);
			return false;
		}

   }

   public boolean isModelIDObjectReference() {
      return false;
   }
      
   public boolean isCompositeReference() {
      return false;
   }
   
   public CompositeReference asCompositeReference() {
      throw new ClassCastException("This Reference is not a CompositeReference");
   }
   
   public ModelIDObjectReference asModelIDObjectReference() {
      throw new ClassCastException("This Reference is not a ModelIDObjectReference");
   }
   
   public boolean refersTo( Reference reference ) {
      return equals(reference);
   }
   
   public boolean isNullReference() {
      return false;
   }
   
   public void setProperty( String key, String value ) {
      properties.setProperty(key,value);
   }
   
   public String getProperty( String key ) {
      return properties.getProperty(key);
   }
   
   public boolean hasProperty( String key, String value ) {
      return properties.hasProperty(key,value);
   }
   
   public boolean hasProperty( String key ) {
      return properties.hasProperty(key);
   }
   
   public void removeProperty( String key ) {
      properties.removeProperty(key);
   }

   public void clearProperties() {
      properties.clearProperties();
   }
   
   public Iterator getPropertyNames() {
      return properties.getPropertyNames();
   }
   
   /** iff this reference has the argument property */
   public Iterator getReferencesWithProperty( String name ) {
      return getReferencesWithProperty( name, null );
   }
   
   /** iff this reference has the argument property | also reference and has the same value for that property */
   public Iterator getReferencesWithProperty( String name, String value ) {
      return getReferencesWithPropertyCollection(name,value).iterator();
   }
   
   /**
    * Walks the single-target references a subclass yields and keeps each one that has the named
    * property. A null value matches any value, otherwise the stored value must be equal, so a
    * reference whose value is null never matches a non-null value.
    */
   public Collection getReferencesWithPropertyCollection( String name, String value ) {
      Iterator references = getSingleTargetReferences();
      List results = new ArrayList(2);
      while( references.hasNext() ) {
         Reference ref = (Reference)references.next();
         if ( ref.hasProperty(name) ) {
            if ( value != null ) {
               if( value.equals( ref.getProperty(name) ) )  
                  results.add( ref );
            }  else 
                  results.add( ref );
         }
      }
      return results;
   }
   
   public String getIdString() {
      return String.valueOf(getReferenceId());
   }
   
   /** check whether this reference has a reference with the property */
   
   public boolean containsReferenceWithProperty( String name, String value ) {
      // Checks only this reference's own properties, with a null value meaning any value; the
      // composite subclass extends this check to its children.
      return (this.hasProperty(name))
         && ((value == null) || value.equals(this.getProperty(name)));
   }
   
   public void removeReferenceWithProperty( String name, String value ) {
      // do nothing.
   }
   
   public void appendStringProps( String startLineWith, StringBuffer buffer ) {
      properties.appendStringProps(startLineWith,buffer);
   }
   
   public DesignObject getObject(){ return null; };

   public String getObjectId(){ return null; };
   
   public String getDesignPartId() {  
    // Composites return whatever was set. Other references derive the part from the object id as
    // the text before the first '@', so "P1@42" gives "P1". An id without '@', one starting with
    // '@', or no id at all yields the literal string "null".
    if ( (designPartId == null) && (!this.isCompositeReference()) ) {
       if ( this.getObjectId() != null ) {
         String obId= this.getObjectId();
         if ( obId.indexOf('@') > 0 )
            return obId.substring(0,obId.indexOf('@'));
         }
       return "null";
       }
     return designPartId; }
     
  public void setDesignPartId (String designPartId) {
    this.designPartId = designPartId;
  }
}
