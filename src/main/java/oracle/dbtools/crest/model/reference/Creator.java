package oracle.dbtools.crest.model.reference;

/**
 * Supplies a referenced object that may not exist yet. canCreateNow tells whether create can
 * succeed at this point.
 */
public interface Creator {

   /** creates the referenced object, see {@link #canCreateNow} */
   public Object create();

   /** says whether creator can resolve the referenced object now */
   public boolean canCreateNow();
}
