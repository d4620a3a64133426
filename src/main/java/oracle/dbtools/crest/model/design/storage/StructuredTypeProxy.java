/*
 * Represents a structured type in the storage design as a tree node with two fixed children: an
 * attributes collection and a methods collection. Each collection is filled with the type-element
 * and method proxies that the storage design already holds for this type. Construction builds both
 * collections and loads the existing proxies. It then registers this object as a listener on the
 * type-element and method proxy sets, so later additions and removals arrive through changed. The
 * comment is kept as an override of the design object's comment, guarded by a changed flag.
 */
package oracle.dbtools.crest.model.design.storage;

import java.util.Iterator;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.RelationalObjectProxySetListener;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.Method;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.datatypes.TypeElement;

public class StructuredTypeProxy extends RelationalObjectProxy implements RelationalObjectProxySetListener{
	
	private boolean commentChanged = false;
	private boolean commentInRDBMSChanged = false;
	
	protected StorageObjectCollection elements;
	protected StorageObjectCollection methods;

	public static final String TYPE_NAME = "SType"; //$NON-NLS-1$

	public StructuredTypeProxy(StructuredType structType, StorageDesign storageDesign){
		super(structType, storageDesign);
		initElementsAndMethods(storageDesign);
	}
	
	public StructuredTypeProxy(Design design, String id, String longName, StorageDesign storageDesign){
		super(design, id, longName, storageDesign);
		initElementsAndMethods(storageDesign);
	}

	/**
	 * Runs from both constructors. Existing proxies are loaded before the listener is registered,
	 * so the collections hold the current state before any set event is handled.
	 */
	private void initElementsAndMethods(StorageDesign storageDesign) {
		/* elements */
		elements = new StorageObjectCollection();
		elements.setParent(this);
		elements.setName(Messages.getString("StructuredTypeProxy.Attributes")); //$NON-NLS-1$
		/* methods */
		methods = new StorageObjectCollection();
		methods.setParent(this);
		methods.setName(Messages.getString("StructuredTypeProxy.Methods")); //$NON-NLS-1$
		/* listener */
		storageDesign.getTypeElementProxySet();
		storageDesign.getMethodProxySet();
		addTypeElementProxiesFromDesign();
		addMethodProxiesFromDesign();
		storageDesign.getTypeElementProxySet().addSetListener(this);
		storageDesign.getMethodProxySet().addSetListener(this);
	}
	
	
	@Override
	public String getObjectTypeName() {
		return TYPE_NAME;
	}

	@Override
	public String getOldObjectTypeName() {
		return "Structure Type"; //$NON-NLS-1$
	}
	
	
	public StructuredType getStructuredType(){
		return (StructuredType) getObject();
	}

	
	@Override
	public boolean isCommentChanged() {
		return commentChanged;
	}

	@Override
	public void setCommentChanged(boolean commentChanged) {
		this.commentChanged = commentChanged;

	}
	
	@Override
	public boolean isCommentInRDBMSChanged() {
		return commentInRDBMSChanged;
	}

	
	@Override
	public void setCommentInRDBMSChanged(boolean commentInRDBMSChanged) {
		this.commentInRDBMSChanged = commentInRDBMSChanged;

	}

	
	/**
	 * Returns the proxy's own comment only while the changed flag is set. Otherwise the design
	 * object's comment is read live, so edits to the design show through.
	 */
	@Override
	public String getComment(){
		if(isCommentChanged())
			return super.getComment();
		else 
			return getObject().getComment();
	}
	
	/**
	 * The comment must be non-null, since equals is called on it. Example: with design comment
	 * "A", setComment("B") stores B and sets the flag. A later setComment("A") only clears the
	 * flag, leaving B stored but ignored by getComment.
	 */
	@Override
	public void setComment(String comment){
		if(!comment.equals(getObject().getComment())){
			super.setComment(comment);
			setCommentChanged(true);
		}
		else 
			setCommentChanged(false);
	}
	
	
	@Override
	public int getNumberOfChildren() {
		return 2;
	}

	/**
	 * Index 0 is the attributes collection and 1 the methods collection, matching
	 * getIndexForChild; any other index yields null.
	 */
	@Override
	public ModelObject getChild(int index) {
		switch(index){
			case 0: return elements; 
			case 1: return methods; 
		}
		return null;
	}

	@Override
	public Object getChildPlain(int index) {
		return getChild(index);
	}

	@Override
	public int getIndexForChild(ModelObject child) {
		if(child == elements)
			return 0;
		if(child == methods)
			return 1;
		return -1;
	}

	@Override
	public int getIndexForChild(Object child) {
		if(child == elements)
			return 0;
		if(child == methods)
			return 1;
		return -1;
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	/**
	 * Events of type 1 add the affected proxy to the matching collection only when it belongs to
	 * this structured type. Events of type 0 remove by the design object's ID, with no ownership
	 * check.
	 */
	@Override
	public void changed(RelationalObjectProxySet set, ModelObjectSetEvent event) {
		if(event.isType(1)){
			if(event.getAffected() instanceof TypeElementProxy){
				TypeElementProxy tep = (TypeElementProxy) event.getAffected();
				if(getObject() == tep.getStructuredType()){
					tep.setParent(elements);
					elements.add(event.getAffected());
				}
			}
			else if(event.getAffected() instanceof MethodProxy){
				MethodProxy mp = (MethodProxy) event.getAffected();
				if(getObject() == mp.getStructuredType()){
					mp.setParent(methods);
					methods.add(event.getAffected());
				}
			}				
		}
		else if(event.isType(0)){
			if(event.getAffected() instanceof TypeElementProxy){
				TypeElementProxy tep = (TypeElementProxy) event.getAffected();
				elements.remove(tep.getObject().getObjectID());
			}
			else if(event.getAffected() instanceof MethodProxy){
				MethodProxy mp = (MethodProxy) event.getAffected();
				methods.remove(mp.getObject().getObjectID());
			}
		}
	}

	/**
	 * Attributes with no proxy in the storage design are skipped. The rest are added with
	 * addWithoutCheck in the type's attribute order.
	 */
	private void addTypeElementProxiesFromDesign() {
		for(Iterator it = getStructuredType().getAttributesList().iterator(); it.hasNext(); ){
			TypeElement typeElement = (TypeElement) it.next();	
			TypeElementProxy typeElementProxy = (TypeElementProxy) getStorageDesign().getStorageObject(typeElement.getObjectID());
			if(typeElementProxy != null){
				typeElementProxy.setParent(elements);
				elements.addWithoutCheck(typeElementProxy);
			}
		}		
	}

	/**
	 * Same as the attribute load, but over the type's method list.
	 */
	private void addMethodProxiesFromDesign() {
		for(Iterator it = getStructuredType().getMethodsList().iterator(); it.hasNext(); ){
			Method method = (Method) it.next();	
			MethodProxy methodProxy = (MethodProxy) getStorageDesign().getStorageObject(method.getObjectID());
			if(methodProxy != null){
				methodProxy.setParent(methods);
				methods.addWithoutCheck(methodProxy);
			}
		}
		
	}
	

	public StorageObjectCollection getElements(){
		return elements;
	}
	
	public StorageObjectCollection getMethods(){
		return methods;
	}

	
	public boolean hasParentType(){
		return getStructuredType().getParentType() != null;
	}

	
	/**
	 * Resolves the parent StructuredType to its proxy through the storage design; returns null
	 * when the type has no parent.
	 */
	public StructuredTypeProxy getParentType(){
		if(hasParentType())
			return (StructuredTypeProxy) getStorageDesign().getProxy(getStructuredType().getParentType());
		return null;
	}
	
	/**
	 * Linear search by identity of the wrapped design object; returns null when no attribute proxy
	 * wraps it.
	 */
	public TypeElementProxy getElementByDesignObject(DesignObject object){
		for(Iterator it = elements.iterator(); it.hasNext(); ){
			TypeElementProxy pr = (TypeElementProxy) it.next();
			if(pr.getObject() == object)
				return pr;
		}
		return null;
	}

	public StorageObject getSchemaOrUser() {
		//schema does not exist for this type of object
		return null;
	}

}
