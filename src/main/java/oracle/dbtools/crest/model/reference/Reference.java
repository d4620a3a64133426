/*
 * Declares what every reference offers: an integer id with ordering, type tests and casts for
 * composite and model object references, and iteration over the single-target references behind
 * it. It also covers property searches over those references and access to the target design
 * object and its design part id.
 */
package oracle.dbtools.crest.model.reference;

import java.util.Collection;
import java.util.Iterator;

import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.util.propertymap.PropertyMap;

public interface Reference extends Comparable, PropertyMap {

   /**
    * Empty typed array, passed to toArray when a list of references is copied into a Reference[].
    */
   public static final Reference[] PROTOTYPE = new Reference[0];
   
   /** only one reference can have -1 NullReference */
   public int getReferenceId();
   
    public String getIdString();
  
   public boolean isModelIDObjectReference();
   
   public boolean isCompositeReference();
   
   public CompositeReference asCompositeReference();
   
   public ModelIDObjectReference asModelIDObjectReference();
   
   public boolean refersTo( Reference reference );
   
   public Iterator getSingleTargetReferences( );

   public boolean isNullReference();
   
   public Iterator getReferencesWithProperty( String key );
   public Iterator getReferencesWithProperty( String key, String value );
   public Collection getReferencesWithPropertyCollection( String key, String value );
   public boolean containsReferenceWithProperty( String name, String value );
   public void removeReferenceWithProperty( String name, String value );
   
   public DesignObject getObject();
      
   public String getDesignPartId();
   
   public void setDesignPartId(String designPartId);
   
   
}
