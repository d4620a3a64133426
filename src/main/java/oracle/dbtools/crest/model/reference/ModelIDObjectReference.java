/*
 * Points at one model object that may exist now, be looked up later by id, be built later by a
 * creator, be taken from another reference, or be switched off. Each case is a private state
 * object held in state. The public methods forward to the state, and states replace themselves
 * through setState, so calls such as setObjectId or setCreator move the reference between states.
 * getObject resolves lazily when the state allows it. The owning reference set learns of id
 * changes through remapReference, and removal of a watched design object drops the reference back
 * to its forward state or to uninitialized.
 */
package oracle.dbtools.crest.model.reference;

import java.util.Iterator;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.SetEvent;
import oracle.dbtools.crest.model.SetListener;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;

public class ModelIDObjectReference extends AbstractReference {

   /**
    * Hides the base constant with an empty array of this type, for toArray calls that need a
    * ModelIDObjectReference[].
    */
   public static final Object[]  PROTOTYPE_ARRAY = new ModelIDObjectReference[0];

   private Design design;

   private ReferenceSet referenceSet;

   /**
    * Current behaviour; every new reference starts unresolved, with no id, object or creator.
    */
   private ReferenceState state = new UninitializedReferenceState();

   /**
    * Last forward state installed through setCreator; object states fall back to it when their
    * object goes away, and nullifying clears it.
    */
   private ReferenceState forwardState = null;

   private boolean keepAlive = false;
   
   protected ModelIDObjectReference( int refId, Design design, ReferenceSet referenceSet ) {
      super(refId);
      this.referenceSet = referenceSet;
      this.design = design;
   }

   public Design getDesign() {
      return this.design;
   }

   protected RelationalDesign getPhysicalDesign() {
      return getDesign().getRelationalDesign();
   }

   public void setObject( ModelIDObject object ) {
      getState().setObject(object);
   }

   public DesignObject getObject() {

      // Resolves only when needed and possible. Uninitialized states skip the call, and so does a
      // forward state whose creator cannot create yet, so the result is null. A disabled reference
      // skips it too but then throws on the read below.
      if (!getState().resolved() && getState().resolvable()) {
         getState().resolve();
      }

      DesignObject object = (DesignObject) getState().getObject();
	  // Once the object has a design part, its id is copied here, and getDesignPartId returns it
	  // instead of deriving one from the object id.
	  if (object != null && object.getDesignPart() != null)
		  setDesignPartId(object.getDesignPartId());
      return object;
   }

   public void setObjectId( String id ) {
      getState().setObjectId(id);
   }

   public String getObjectId() {
      return getState().getObjectId();
   }

   public void setCreator( Creator creator ) {
      getState().setCreator(creator);
   }

   public Creator getCreator() {
      return getState().getCreator();
   }

   public void loadOrCreateObject() {
      // Unlike getObject, this calls resolve unconditionally: a forward state calls its creator
      // even when canCreateNow is false, and a disabled state throws.
      getState().resolve();
   }

   public boolean isResolved() {
      return getState().resolved();
   }

   public boolean isResolvable() {
      return getState().resolvable();
   }

   public void setDelegate( ModelIDObjectReference reference ) {
      getState().setDelegate(reference);
   }

   private void setState( ReferenceState state ) {
      this.state = state;
   }

   private ReferenceState getState() {
      return this.state;
   }

   public void setKeepAlive(boolean value) {
	   keepAlive = value;
   }
   
   public boolean getKeepAlive() {
	   return keepAlive;
   }

   public boolean isModelIDObjectReference() {
      return true;
   }

   public ModelIDObjectReference asModelIDObjectReference() {
      return this;
   }

   protected void remapReference( String oldId ) {
      // Tells the owning set that the object id changed from oldId; callers invoke it after the
      // new state is installed, so the current id is already the new one.
      if ( referenceSet != null )
         referenceSet.remapReference(this,oldId);
   }

   public String toString() {
      StringBuffer buffer = new StringBuffer();
      appendToString(buffer);
      return buffer.toString();
   }

   /**
    * Writes "[REF" and the id, then the properties, then the state's own text such as "
    * unresolved" or " id: X", then "]".
    */
   protected void appendToString( StringBuffer buffer ) {
      buffer.append("[REF ").append(getIdString());
      appendStringProps("\n     ",buffer);
      buffer.append("\n    ");
      getState().appendToString(buffer);
      buffer.append(']');
   }

   /**
    * Nullifying records the property, forgets the forward state so nothing restores it, releases
    * any object, then disables. The instanceof guard is needed because a disabled state throws on
    * setObject.
    */
   public void setNullified( boolean value ) {
      if ( value ) {
         setProperty( "target.nullified", ReferencePropertyNames.VALUE_TRUE );
         forwardState = null;
         if ( !(getState() instanceof DisabledState) )
            this.setObject(null);
         setState( new DisabledState() );
      } else {
         // Re-enables with the remembered forward state, or as uninitialized when none exists.
         // After an earlier nullify none exists, since setCreator throws while disabled.
         setProperty( "target.nullified", ReferencePropertyNames.VALUE_FALSE );
         if ( forwardState != null )
            setState( forwardState );
         else
            setState( new UninitializedReferenceState() );
      }
   }

   public boolean isNullified() {
      return hasProperty( "target.nullified", ReferencePropertyNames.VALUE_TRUE );
   }

   /**
    * Default behaviour shared by the states: unresolved, resolvable, no object, id or creator. The
    * transitions build the next state and install it.
    */
   private abstract class ReferenceState {

      protected boolean resolved() {
         return false;
      }

      protected void resolve() {
      }

      /** is the reference resolvable at the moment */
      protected boolean resolvable() {
         return true;
      }

      /**
       * A non-null object moves to the object state and remaps the previous id, which is read from
       * the current state before the switch; null clears back to uninitialized.
       */
      protected void setObject( ModelIDObject object ) {
         if ( object != null ) {
            String oldId = getState().getObjectId();
            ConcreteObjectReferenceState newState = new ConcreteObjectReferenceState();
            newState.setObject(object);
            setState( newState );
            remapReference( oldId );
         } else
            setState( new UninitializedReferenceState() );
      }

      protected ModelIDObject getObject() {
         return null;
      }

      /**
       * A new non-null id that differs from the current one moves to the id state and remaps the
       * old id; any other call leaves the reference uninitialized.
       */
      protected void setObjectId( String id ) {
         if ( (id != null) && (!id.equals(getState().getObjectId())) ) {
            String oldId = getState().getObjectId();
            ConcreteIDReferenceState newState = new ConcreteIDReferenceState();
            newState.setObjectId(id);
            setState( newState );
            remapReference( oldId );
         } else
            setState( new UninitializedReferenceState() );
      }

      protected String getObjectId() {
         return null;
      }

      protected void setCreator( Creator creator ) {
         // Always installs a fresh forward state and remembers it, even for a null creator, which
         // is then never resolvable.
         ForwardReferenceState newState = new ForwardReferenceState();
         newState.setCreator(creator);
         setState( newState );
         forwardState = newState;
      }

      protected Creator getCreator() {
         return null;
      }

      protected void setDelegate( ModelIDObjectReference reference ) {
         // The delegate state's own setDelegate checks for self-delegation before setState runs,
         // so a refused delegate leaves the current state unchanged. A null argument changes
         // nothing here.
         if( reference != null ) {
            DelegateState delegateState = new DelegateState();
            delegateState.setDelegate(reference);
            setState( delegateState );
         }
      }

      protected abstract void appendToString( StringBuffer buffer );

   }

   private class UninitializedReferenceState extends ReferenceState {

      /**
       * Never resolvable, so getObject returns null without trying.
       */
      protected boolean resolvable() {
         return false;
      }

      protected void appendToString( StringBuffer buffer ) {
         buffer.append(" unresolved");
      }

   }

   private class ForwardReferenceState extends ReferenceState {

      private Creator creator;

      protected void setCreator( Creator creator ) {
         this.creator = creator;
      }

      protected Creator getCreator() {
         return creator;
      }

      protected boolean resolvable() {
         // Resolvable only while a creator exists and reports that it can create.
         return (creator != null) && (creator.canCreateNow());
      }

      protected void resolve() {
         // The created object goes through the inherited setObject and moves the reference to the
         // object state; a null result moves it to uninitialized, while forwardState still
         // remembers this state.
         ModelIDObject object = (ModelIDObject) creator.create();
         setObject(object);
      }

      protected void appendToString( StringBuffer buffer ) {
         buffer.append(" fwd: ").append(creator);
      }

   }

   private class ConcreteIDReferenceState extends ReferenceState {

      private String objectId;

      protected void setObjectId( String id ) {
         objectId = id;
      }

      protected String getObjectId() {
         return objectId;
      }

      protected void resolve() {
         // Looks the id up in the design; when nothing is found the state stays as it is and can
         // be resolved again later.
         ModelIDObject object = (ModelIDObject) getDesign().getDesignObject(getObjectId());
         if ( object != null )
            this.setObject( object ); // let the object state do the work.
      }

      protected void appendToString( StringBuffer buffer ) {
         buffer.append(" id: ").append(objectId);
      }

   }

   /**
    * Holds a live object and listens to the design object set containing it, so the object's
    * removal from that set is noticed.
    */
   private class ConcreteObjectReferenceState extends ReferenceState implements
         SetListener {

      private ModelIDObject modelIdObject;

      /**
       * Always resolved, so getObject never calls resolve in this state.
       */
      protected boolean resolved() {
         return true;
      }

      protected void resolve() {
         ModelIDObject object = (ModelIDObject) getDesign().getDesignObject(getObjectId());
         if ( object != null )
            this.setObject( object ); // let the object state do the work.
      }

      /**
       * Removes the listener from the previous object's set before switching, adds it to the new
       * design object's set, then copies the stored properties onto the object. Passing null falls
       * back through restoreForwardReferenceState.
       */
      protected void setObject( ModelIDObject object ) {
         DesignObject designObject = null;
         if ( modelIdObject instanceof DesignObject )
            designObject = (DesignObject) modelIdObject;
         if ( designObject != null )
            designObject.getDesignObjectSet().removeSetListener(this);

         modelIdObject = object;

         if ( modelIdObject != null ) {
            if ( modelIdObject instanceof DesignObject )
               designObject = (DesignObject) modelIdObject;
            if ( designObject != null ) {
                 designObject.getDesignObjectSet().addSetListener(this);
              copyInfoFromProperties();
            }
         } else
            restoreForwardReferenceState();
      }

      protected void restoreForwardReferenceState() {
         if ( forwardState != null )
            setState( forwardState );
         else
            setState( new UninitializedReferenceState() );
      }

      /**
       * Pushes stored properties onto the object: the name, the Source and Engineering labeled
       * comments, and the generator id. Absent properties leave the object's values untouched.
       */
      protected void copyInfoFromProperties() {

         if ( hasProperty( "object.name" ) )
            modelIdObject.setName( getProperty("object.name") );

         if ( hasProperty( "object.comment.fromsource" ) ) {
            modelIdObject.addReplaceLabeledComment( "Source",
                  getProperty("object.comment.fromsource") );
         }
         if ( hasProperty( "object.comment.engineering" ) )
            modelIdObject
                  .addReplaceLabeledComment( "Engineering",
                        getProperty("object.comment.engineering") );
         if ( hasProperty( "object.generatorid" ) ) {
            modelIdObject.setGeneratorID( getProperty("object.generatorid") );
         }
      }

      protected ModelIDObject getObject() {
         return modelIdObject;
      }

      protected String getObjectId() {
         // Reads the id from the object itself, so the current id always reflects the object.
         return modelIdObject.getObjectID();
      }

      protected void setObjectId( String id ) {
         // Detaches from the set before the base transition replaces this state, so the discarded
         // state is no longer listening; setCreator below does the same.
         stopListening();
         super.setObjectId( id );
      }

      protected void setCreator( Creator creator ) {
         stopListening();
         super.setCreator( creator );
      }

      private void stopListening() {
         if ( modelIdObject instanceof DesignObject )
            ((DesignObject) modelIdObject).getDesignObjectSet().removeSetListener(this);
      }

      protected void appendToString( StringBuffer buffer ) {
         buffer.append(" object: ").append(modelIdObject.getObjectID());
      }

      public void changed( DesignObjectSet set, SetEvent event ) {
         // Reacts only to removal of the held object; the reference then returns to its forward
         // state or to uninitialized.
         if ( event.isRemoved() && ( event.getAffected() == modelIdObject ) ) {
            DesignObject designObject = (DesignObject) modelIdObject; // safe cast
            designObject.getDesignObjectSet().removeSetListener(this);
            designObject = null;
            restoreForwardReferenceState();
         }

      }

   }

   /**
    * Forwards every query and change to another reference's current state, so both references
    * share one target.
    */
   private class DelegateState extends ReferenceState {

      private ModelIDObjectReference delegate = null;

      protected boolean resolved() {
         return delegate.getState().resolved();
      }

      protected void resolve() {
         delegate.getState().resolve();
      }

      protected boolean resolvable() {
         // A delegate state without a delegate is not resolvable.
         return (delegate != null) && (delegate.getState().resolvable());
      }

      protected void setObject( ModelIDObject object ) {
         delegate.getState().setObject(object);
      }

      protected ModelIDObject getObject() {
         return delegate.getState().getObject();
      }

      protected void setObjectId( String id ) {
         delegate.getState().setObjectId(id);
      }

      protected String getObjectId() {
         return delegate.getState().getObjectId();
      }

      protected void setCreator( Creator creator ) {
         delegate.getState().setCreator(creator);
      }

      protected Creator getCreator() {
         // Goes through the delegate's public getCreator, which reads the delegate's state just as
         // the other methods do.
         return delegate.getCreator();
      }

      protected void setDelegate( ModelIDObjectReference reference ) {
         if ( reference != null ) {
            // Refuses a delegate that is this very reference, compared by identity rather than by
            // id.
            if ( ModelIDObjectReference.this == reference )
               throw new IllegalArgumentException(
                     "A Reference can not delegate to itself.");
            this.delegate = reference;
         } else {
            // A null delegate turns the reference back to uninitialized.
            setState( new UninitializedReferenceState() );
         }
      }

      DelegateState() {
      }

      protected void appendToString( StringBuffer buffer ) {
         delegate.appendToString(buffer);
      }

   }

   /**
    * Installed only by setNullified. Every read or change except the resolved and resolvable
    * checks throws IllegalStateException until setNullified(false) is called.
    */
   private class DisabledState extends ReferenceState {

      String message = "Reference is disabled";

      protected boolean resolved() {
         return false;
      }

      protected void resolve() {
         throw new IllegalStateException(message);
      }

      protected boolean resolvable() {
         return false;
      }

      protected void setObject( ModelIDObject object ) {
         throw new IllegalStateException(message);
      }

      protected ModelIDObject getObject() {
         throw new IllegalStateException(message);
      }

      protected void setObjectId( String id ) {
         throw new IllegalStateException(message);
      }

      protected String getObjectId() {
         throw new IllegalStateException(message);
      }

      protected void setCreator( Creator creator ) {
         throw new IllegalStateException(message);
      }

      protected Creator getCreator() {
         throw new IllegalStateException(message);
      }

      protected void setDelegate( ModelIDObjectReference reference ) {
         throw new IllegalStateException(message);
      }

      protected void appendToString( StringBuffer buffer ) {
         buffer.append("Disabled reference");
      }

   }

	public Iterator getSingleTargetReferences(){
		return new SingleReferenceIterator( this );
	}

}
