/*
 * Stands for the absence of a target: its id is fixed at -1, it refers only to other null
 * references, and it yields no target references. It ignores property writes and reports no
 * properties.
 */
package oracle.dbtools.crest.model.reference;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class NullReference extends AbstractReference implements Reference {

   public NullReference( ) {
      // Allowed because isNullReference already returns true while the base constructor runs.
      super(-1);
   }
   
   public int getReferenceId( ) {
      return -1;
   }
   
   public boolean refersTo( Reference reference ) {
      return reference.isNullReference();
   }
   
   public Iterator getSingleTargetReferences( ) {
      return Collections.EMPTY_LIST.iterator();
   }
   
   public boolean isNullReference() {
      return true;
   }
   
   public String toString() {
      return "[Null]";
   }
   
   public void setProperty( String name, String value ) {}
   public String getProperty( String name ) { return null; }
   public boolean hasProperty( String name ) { return false; }
   public Collection getReferencesWithPropertyCollection(String key,String value){ return Collections.EMPTY_LIST; }
   public boolean containsReferenceWithProperty( String name, String value ) { return false; }
   public void removeReferenceWithProperty( String name, String value ) { }
}
