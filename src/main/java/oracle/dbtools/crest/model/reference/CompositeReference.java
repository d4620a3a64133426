/*
 * Groups several references under one id as a tree: children are kept in insertion order without
 * duplicates, and one of them may be marked as the main reference. getSingleTargetReferences
 * flattens the tree by chaining each child's own single-target iterator, and the inherited
 * property searches then use it. Property checks and removals recurse into nested composites.
 */
package oracle.dbtools.crest.model.reference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompositeReference extends AbstractReference {

   private Reference mainReference = null;
   private List children;
   
   public CompositeReference( int id , String PhysicalDesId) {
      super( id );
      setDesignPartId(PhysicalDesId);
   }    
   
   /** sets a mainReference, also covers {@link #add} method */
   public void setMainReference( Reference reference ) {
      // The main reference joins the children first, so contains and iteration also find it.
      // Setting null clears the main mark but leaves earlier main references among the children.
      if ( reference != null )
         add(reference);
      mainReference = reference;
   }
   
   public Reference getMainReference() {
      return mainReference;
   }
   
   /** a same check for mainReferences precedes a null check, null only allowed if no mainReference set */
   public boolean isMainReference( Reference reference ) {
      if ( getMainReference() != null )
         return getMainReference().equals(reference);
      else
         return (reference == null);
   }
   
   public void add( Reference child )  {
      // Refuses a child equal to this composite or a composite child that lists it among its own
      // direct children, because refersTo on a composite looks only at direct children. Adding an
      // existing child again does nothing.
      if( child.refersTo(this) )
         throw new IllegalArgumentException("The argument reference is an ancestor of the this reference");
      if( ! getChildren().contains(child) )
         getChildren().add( child );
   }
   
   public void remove( Reference child)  {
      getChildren().remove( child );
   }
    
   protected List getChildren() {
      // Created lazily with room for two, so an empty composite holds no list until first used.
      if ( children == null )
         children = new ArrayList(2);
      return children;
   }
   
   public int getNumberOfChildReferences( ) {
      return getChildren().size();
   }
   
   public Iterator getChildReferences() {
      return getChildren().iterator();
   }
   
   public boolean contains(Reference reference) {
      return getChildren().contains(reference);
   }
   
   
   public boolean isCompositeReference() {
      return true;
   }
   
   public CompositeReference asCompositeReference() {
      return this;
   }

   public boolean refersTo( Reference reference ) {
      return equals(reference) || contains( reference );
   }
   
   public String toString() {
      // Produces the id, then this composite's own properties, then each child's toString
      // separated by ", ", closed with "}]"; for example "[REF composite: 5 { a, b}]".
      StringBuffer buffer = new StringBuffer("[REF composite: ").append(getReferenceId()).append(" { ");
      this.appendStringProps("\n    ",buffer);
      Iterator it = this.getChildReferences();
      for (int i=0; it.hasNext(); i++ ) {
         if( i > 0 )
            buffer.append(", ");
         buffer.append(it.next());
      }
      return buffer.append("}]").toString();
   }
   
   public Iterator getSingleTargetReferences() {
      return new ReferenceIterator();
   }
   
   private class ReferenceIterator implements Iterator {
      private Iterator childrenIt = getChildReferences();
      private Iterator child = null;

      public boolean hasNext()  {
         // Skips children whose iterators are empty until one has elements or all children are
         // used. next depends on this having run, because child stays null until the first call.
         while ( ( child == null ) || ( !child.hasNext() ) ) {
            if ( !childrenIt.hasNext() )
               return ( child != null )? child.hasNext(): false;
            Reference cref = (Reference)childrenIt.next();
            child = cref.getSingleTargetReferences();
         }
         return child.hasNext();
      }

      public Object next() {
         return child.next();
      }

      public void remove() {
         throw new UnsupportedOperationException("only allowed to read target reference");
      }

   }

   /** overrides @see AbstractReference#containsReferenceWithProperty */
   public boolean containsReferenceWithProperty( String name, String value ) {
      // True as soon as this composite or any child at any depth has the property; the loop stops
      // at the first match.
      boolean result = super.containsReferenceWithProperty(name, value);
      if (!result) {
         Reference[] childArray = (Reference[]) getChildren().toArray(Reference.PROTOTYPE);
         for ( int i=0; (i<childArray.length) && (!result); i++ ) {
             Reference child = childArray[i];
             result = child.containsReferenceWithProperty( name, value );
         }
         return result;
      }
      else
         return true;
   }
   
   public void removeReferenceWithProperty( String name, String value ) {
      // Works on a copy, so removing children inside the loop does not disturb the list being
      // walked.
      Reference[] childArray = (Reference[])getChildren().toArray(Reference.PROTOTYPE);
      for ( int i=0; i<childArray.length; i++ ) {
         Reference child = childArray[i];
         // A matching child is removed whole without descending into it; non-matching children are
         // searched recursively.
         if  (child.hasProperty(name) && (value == null || value.equals(child.getProperty(name))))
            remove(child);
         else
            child.removeReferenceWithProperty(name,value);
      }
   }
   
}
