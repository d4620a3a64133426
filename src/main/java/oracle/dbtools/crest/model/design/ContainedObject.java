/*
 * Provides the base for design elements held inside a container object, such as table columns. It
 * stores nullability, uniqueness, constraint details, a source type and links to structured or
 * collection types. Elements can nest: a child keeps only its short name, and getName rebuilds the
 * dotted path from its parent chain. Most setters act only when isWriteable() is true, and several
 * fire change events. Read-only state, dirty marking, index, ID and removal are passed to or read
 * from the container. Type long names resolve through the storage design's proxy sets when one
 * exists.
 */
package oracle.dbtools.crest.model.design;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import oracle.dbtools.crest.model.LongNameObject;
import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.NameValidator;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.ObjectListener;
import oracle.dbtools.crest.model.design.constraint.AVT;
import oracle.dbtools.crest.model.design.constraint.CheckConstraint;
import oracle.dbtools.crest.model.design.constraint.ConstraintEnumeration;
import oracle.dbtools.crest.model.design.constraint.GenericConstraint;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.storage.CollectionTypeProxy;
import oracle.dbtools.crest.model.design.storage.CollectionTypeProxySet;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StructuredTypeProxy;
import oracle.dbtools.crest.model.design.storage.StructuredTypeProxySet;

/**
 * Acts as an ObjectListener so that a name change it is told about re-applies its own name through
 * setName.
 */
public abstract class ContainedObject extends DesignObject implements LongNameObject, ObjectListener
{
  /**
   * Null until setContainer is called. Without a container, long names carry no prefix and
   * getIndex returns -1.
   */
  private ContainerObject container;
  private boolean nullAllowed = true;
  /**
   * Allowing nulls clears this flag, but setUnique never changes nullAllowed.
   */
  private boolean unique = false;

  private String constraintName;
  protected boolean useDomainConstraints = true;
  private CheckConstraint check;
  private ConstraintEnumeration valueList;
  /**
   * Kept in the AVT natural order. getAVTs may return a numerically re-sorted copy instead.
   */
  private Set avts = new TreeSet();
  private String constraintNotes = "";
  private String constraintComment = "";
  private String constraintCommentInRDBMS = "";
  private StructuredType structuredType = null;
  private CollectionType collectionType = null;

  public final static String NLS_TYPE_MANUAL = Messages.getString("ContainedObject.Manual");  //$NON-NLS-1$
  public final static String NLS_TYPE_SYSTEM = Messages.getString("ContainedObject.System");  //$NON-NLS-1$
  public final static String NLS_TYPE_DERIVED = Messages.getString("ContainedObject.Derived");//$NON-NLS-1$
  public final static String NLS_TYPE_AGGREGATE = Messages.getString("ContainedObject.Aggregate");//$NON-NLS-1$
  /**
   * Index i here matches index i of SOURCE_TYPE_STATES_INTERNAL, with an empty entry at 0, so a
   * display choice maps to its stored value by position.
   */
  public final static String[] SOURCE_TYPE_STATES_DISPLAY = {"", NLS_TYPE_MANUAL, NLS_TYPE_SYSTEM, NLS_TYPE_DERIVED, NLS_TYPE_AGGREGATE};//$NON-NLS-1$
  public final static String TYPE_MANUAL = "Manual";//$NON-NLS-1$
  public final static String TYPE_SYSTEM = "System";//$NON-NLS-1$
  public final static String TYPE_DERIVED = "Derived";//$NON-NLS-1$
  public final static String TYPE_AGGREGATE ="Aggregate";//$NON-NLS-1$

  public final static String[] SOURCE_TYPE_STATES_INTERNAL = {"", TYPE_MANUAL, TYPE_SYSTEM, TYPE_DERIVED, TYPE_AGGREGATE};//$NON-NLS-1$
  /**
   * Built lazily on the first checkSourceType call from the internal values and shared by every
   * instance.
   */
  private static Set sourceTypeSet = null;
  private String sourceType = "";//$NON-NLS-1$
  private String formulaDesc = "";//$NON-NLS-1$
  /**
   * Reused by both getLongName overloads, which clear it first and return a new String each time.
   */
  private StringBuffer buffer = new StringBuffer();
  private String synonym = "";//$NON-NLS-1$

  private String structAttributeID = "";//$NON-NLS-1$
  private boolean oid = false;
  /**
   * Object ID of the scope container, resolved through the design by getScope.
   */
  protected  String scopeId = null;
  
  /**
   * Children nested under this element. setParentObject keeps this list and each child's
   * parentObject in step.
   */
  private  List nestedObjects = new ArrayList();
  private  ContainedObject parentObject;
  
  private int avtSortOrder = 0;
  
  private String referedAttribute;
  
  /**
   * Creates a base for objects contained in a container, eg. table columns, view columns,
   */
  public ContainedObject(DesignPart designPart)
  {
    super(designPart);
  }
  
  /**
   * Sets the container of this object.
   * @param container
   */
  public void setContainer(ContainerObject container)
  {
    // Only a writeable element can be moved. A non-null container also passes its backup flag
    // down.
    if (isWriteable()) {
      this.container = container;
      if (container != null)
        setBackup(container.isBackup());
    }
  }

  /**
   * Gets the container of this object.
   * @return the object that contains this object, possibly <code>null</code>,
   * but most often will be non-<code>null</code>.
   */
  public ContainerObject getContainer()
  {
    return container;
  }
  
  /**
   * Determines if this object belongs to the given container.
   * @param container
   * @return true if this object's container is the same as the given container.
   */
  public boolean belongsTo(ContainerObject container)
  {
    return getContainer() == container;
  }

  /**
   * Specifies if nulls are allowed for this column.
   * @param allowed
   */
  public void setNullsAllowed(boolean allowed)
  {
    // Fires NULLS_ALLOWED_CHANGED only when the value really changes. Turning nulls on also clears
    // unique.
    if (isWriteable() && allowed != nullAllowed) 
    {
      nullAllowed = allowed;
      if(allowed)
          unique = false;
      
      fireChange(ObjectChangeEvent.NULLS_ALLOWED_CHANGED);        
    }    
  }
  
  public boolean getNullsAllowed()
  {
    // if it's an identity column, nulls will not be allowed
    if (this instanceof Column && ((Column)this).isIdentityColumn())
      return false;
    
    return nullAllowed;
  }

  public void setUnique(boolean unique)
  {
    if(isWriteable()){   
       this.unique = unique;
    }
  }
 
  /**
   * Never returns null, even after setConstraintName(null).
   */
  public String getConstraintName()
  {
    if (constraintName != null) {
      return constraintName;
    }
    else {
      return "";//$NON-NLS-1$
    }
  }

  public void setConstraintName(String name)
  {
    if (isWriteable()) {
      constraintName = name;
    }
  }

  public boolean getUseDomainConstraints()
  {
    return useDomainConstraints;
  }

  public void setUseDomainConstraints(boolean value)
  {
    // The event fires only on a real change of value.
    if (isWriteable() && useDomainConstraints != value) {
      useDomainConstraints = value;

      fireChange(ObjectChangeEvent.ATTRIBUTE_DOMAIN_CHANGED);
    }
  }

  public CheckConstraint getCheck()
  {
    return check;
  }
  
  public void setCheck(CheckConstraint check)
  {
    // A non-null check is bound to this element's design before later use.
    if (isWriteable()) {
      this.check = check;
      if (check != null) {
        this.check.setDesign(getDesign());
      }
    }
  }

  public void addAVT(AVT avt)
  {
    if (!avts.contains(avt))
      avts.add(avt);
  }
  
  /**
   * With two or more AVTs on a domain-typed element whose logical datatype is numeric, this
   * returns a new set sorted by begin value. Begin values "10", "9", "2" come out as 2, 9, 10.
   * Otherwise it returns the live internal set, so edits to the result only affect this element in
   * that case.
   */
  public Set getAVTs()
  {
  	if (avts.size() > 1 && this instanceof ContainedObjectWithDomain) {
  		LogicalDatatype logicalDatatype = ((ContainedObjectWithDomain)this).getLogicalDatatype();
  		if (logicalDatatype != null && logicalDatatype.isNumeric()) {
  	  	TreeSet sortedSet = new TreeSet(new AVTNumberComparator());
  	  	sortedSet.addAll(avts);
  	  	return (Set)sortedSet;
  		}
  	}  	
    return avts;
  }
  
    /**
     * Entries whose begin values compare as equal, such as "1" and "1.0", count as one in the
     * sorted copy, so only one of them is kept there.
     */
    private class AVTNumberComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            try {
                // If either begin value fails to parse as a double, the catch falls back to plain
                // string comparison for this pair.
                double d1 = Double.parseDouble(((AVT)o1).getBeginValue());
                double d2 = Double.parseDouble(((AVT)o2).getBeginValue());
                if (d1 > d2) {
                    return 1;
                }else if (d1 < d2) {
                    return -1;
                }else {
                    return 0;
                }
            } catch (Exception e) {
                return ((AVT)o1).getBeginValue().compareTo(((AVT)o2).getBeginValue());
            }
        }
    }  

    public void removeAVT(AVT avt)
  {
      if (avts.contains(avt))
        avts.remove(avt);
  }

  public void clearAVTs()
  {
    avts.clear();  
  }
  
  public ConstraintEnumeration getValueList()
  {
    return valueList;
  }

  /**
   * Unlike setCheck, this ignores isWriteable(). A non-null list is bound to the design.
   */
  public void setValueList(ConstraintEnumeration valueList)
  {
    this.valueList = valueList;
    if (valueList != null)
      valueList.setDesign(getDesign());
  }

  public void setConstraintNotes(String notes)
  {
    if (isWriteable()) {
	    // A null note is stored as an empty string, so getConstraintNotes never returns null.
	    if(notes != null) {
	      constraintNotes = notes;
	    }else {
	      constraintNotes = "";//$NON-NLS-1$
	    }
    }
  }

  public String getConstraintNotes()
  {
    return constraintNotes;
  }

  public void setConstraintComment(String comment)
  {
    if (isWriteable())
    {
	    if(comment != null) {
	      constraintComment = comment;
	    }else {
	      constraintComment = "";//$NON-NLS-1$
	    }
    }
  }

  public String getConstraintComment()
  {
    return constraintComment;
  }
  
  public void setConstraintCommentInRDBMS(String comment)
  {
    // The guard tests the stored constraintComment, not the argument. While that comment is the
    // literal text "null" in any case, the call is ignored.
    if(constraintComment != null && !"null".equalsIgnoreCase(constraintComment)) //$NON-NLS-1$
    	constraintCommentInRDBMS = comment;
  }

  public String getConstraintCommentInRDBMS()
  {
	String result = constraintCommentInRDBMS;
    // A stored null is reported as an empty string.
    result = (result==null)?"":result;//$NON-NLS-1$
	return result;
  }

  public boolean isUnique()
  {
    return unique;
  }
 

  
  /**
   * getName already includes any parent path. For a container with long name C and a CITY nested
   * under ADDR, the result is C.ADDR.CITY.
   */
  public String getLongName()
  {
    buffer.setLength(0);
    
    if (container != null) {
      buffer.append(container.getLongName());
      buffer.append('.');
    }
    
    buffer.append(getName());
    
    return buffer.toString();
  }
  
  public String getLongName(boolean includeContainerSchema)
  {
  	// True keeps the container's long name. False uses only the container's plain getName() as the
  	// prefix.
  	if (includeContainerSchema)
  		return getLongName();
  	
    buffer.setLength(0);    
    if (container != null) {
      buffer.append(container.getName());
      buffer.append('.');
    }    
    buffer.append(getName());    
    return buffer.toString();
  }
  
  public boolean isDesignLevelAccessibleObject(){
	  return true;
  }
  
  public boolean isReadOnly()
  {
    // A read-only container makes every element in it read-only, whatever its own state.
    if (getContainer() != null && getContainer().isReadOnly()) { 
      return true;
    }
    else
      return super.isReadOnly();
  }
  
  public boolean isFKElement()
  {
    return false;
  }
  
  public boolean isContainedObject()
  {
    return true;
  }
  
  public ContainedObject getDelegateElement()
  {
    return null;
  }
  

  public int getIndex()
  {    
    // Zero-based. It is -1 with no container, so getPositionInContainerOneBased then returns 0.
    if (getContainer() != null)
      return getContainer().getIndexOf(this);
    else 
      return -1;
  }
  
  public int getPositionInContainerOneBased()
  {
    return getIndex() + 1;    
  }
  
  public void moveToIndex(int index)
  {
    if (getContainer() != null) {
      getContainer().moveToIndex(this, index);
    }    
  }
  
  public Object getParent()
  {
    if (getContainer() != null)
      return getContainer();
    else
      return super.getParent();
  }

  /**
   * Detaches from the parent and removes all children before removing itself.
   */
  public void remove()
  {
	if (parentObject != null)
		parentObject.removeNestedObject(this);
	removeNestedObjects();
	parentObject = null;
    // Captured before super.remove, so only the call that starts the removal asks the container to
    // drop this element. A call made while removal is already under way skips that step.
    boolean firstTime = !getIsBeingRemoved();    
    super.remove();
    if (firstTime && getContainer() != null) {
      getContainer().remove(this);
    }
  }
  
  public void removeNestedObjects()
  {
	  // Copied to an array first because each child's remove calls removeNestedObject on this
	  // element, which shrinks nestedObjects during the loop.
	  Object[] nest = nestedObjects.toArray();
	  for (int i =0; i < nest.length; i++) {
		ContainedObject cob = (ContainedObject)nest[i];
		cob.remove();
	  }
	  
  }
  
  // -----------------------------------------------
  // ObjectListener interface
  //------------------------------------------------
  
  public void changed(DesignObject object, ObjectChangeEvent event)
  {
    if (event.isType(ObjectChangeEvent.NAME_CHANGED)) {
      // getName adds the current parent prefix and setName strips it again, so the short name is
      // passed back through super.setName.
      setName(getName());
    }
  }
  
  public String getSynonym() {
  	return synonym;
  }
  
  public void setSynonym(String synonym) {
    // A real change fires NAME_CHANGED, just as a rename does.
    if (!this.synonym.equals(synonym)){
    	this.synonym = synonym;
    	fireChange(ObjectChangeEvent.NAME_CHANGED);
        }	
  }
  /**
   * Accepts only the internal values, including the empty string. Localized display strings are
   * rejected.
   */
  private boolean checkSourceType(String value) {
      if (sourceTypeSet == null) {
          sourceTypeSet = new HashSet();
          sourceTypeSet.addAll(Arrays.asList(SOURCE_TYPE_STATES_INTERNAL));
      }
      
      return sourceTypeSet.contains(value);
  }

  public String getFormulaDesc() {
	return formulaDesc;
  }

  public void setFormulaDesc(String formulaDesc) {
	if(formulaDesc != null && formulaDesc.equals(this.formulaDesc))
	   return;
     this.formulaDesc = formulaDesc;
  }

  public String getSourceType() {
	return sourceType;
  }

  /**
   * An unknown value or null leaves the current source type in place, with no error. For example,
   * "Derived" is stored.
   */
  public void setSourceType(String sourceType) {	
	if(sourceType != null && sourceType.equals(this.sourceType)) 
	   return;
	if(checkSourceType(sourceType))
   	   this.sourceType = sourceType;
  }

	public String getStructAttributeID() {
		return structAttributeID;
	}
	
	public void setStructAttributeID(String structAttributeID) {
		// A null ID is stored as an empty string.
		if (structAttributeID != null)
			this.structAttributeID = structAttributeID;
		else
			this.structAttributeID = "";//$NON-NLS-1$
	}
	
	public boolean isOid() {
		return oid;
	}
	
	public void setOid(boolean oid) {
		this.oid = oid;
	}

	public String getScopeId() {
		return scopeId;
	}

	public void setScopeId(String scopeId) {
		this.scopeId = scopeId;
	}
	public ContainerObject getScope() {
	  if (scopeId == null)
		  return null;
	  // Looks up the stored ID in the design and casts the result to a container. With no scope
	  // ID, it returns null.
	  return (ContainerObject)getDesign().getDesignObject(scopeId);
		
	}

	public StructuredType getStructuredType() {
		return structuredType;
	}

	public void setStructuredType(StructuredType structuredType) {
		this.structuredType = structuredType;
	}
	
	/**
	 * Kept only for when no StructuredType was resolved, so that an unmatched name still reads
	 * back.
	 */
	private String structuredTypeLongName;
	public String getStructuredTypeLongName() {
		StructuredType structuredType = getStructuredType();
		// Prefers the storage proxy's long name for the type's object ID. Without a storage
		// design, proxy set or proxy, it falls back to the type's plain name.
		if (structuredType != null) {
			StorageDesign sd = getDesign().getRelationalDesign().getStorageDesign();
			if (sd != null) {
				StructuredTypeProxySet stpSet = sd.getStructuredTypeProxySet();
				if (stpSet != null) {
					StructuredTypeProxy stp = (StructuredTypeProxy)stpSet.getProxy(structuredType.getObjectID());
					if (stp != null) {
						return stp.getLongName();
					}
				}
			}
			return structuredType.getName();
		}
		return structuredTypeLongName;
	}
	
	public void setStructuredTypeLongName(String longName) {
		StructuredType structuredType = null;
		if (longName == null || longName.isEmpty()) {
			structuredTypeLongName = null;
		} else {
			structuredTypeLongName = longName;
			// The split is at the first dot: "APP.ADDRESS_T" searches the proxies for schema APP
			// and name ADDRESS_T. A name without a dot is looked up by name in the data types
			// design instead.
			int ind = longName.indexOf('.');
			if (ind > -1) {
				String user = longName.substring(0, ind);
				String name = longName.substring(ind + 1);
				StorageDesign sd = getDesign().getRelationalDesign().getStorageDesign();
				if (sd != null) {
					StructuredTypeProxySet stpSet = sd.getStructuredTypeProxySet();
					if (stpSet != null) {
						StructuredTypeProxy stp = stpSet.getBySchemaAndName(user, name);
						if (stp != null) {
							structuredType = stp.getStructuredType();
						}
					}
				}
			} else {
				structuredType = (StructuredType)getDesign().getDataTypesDesign().getStructuredTypeSet().getByName(longName);
			}
		}
		// Always called, so an unresolved or empty name sets the type to null. An unresolved name
		// still keeps its string.
		setStructuredType(structuredType);
	} 
	
	public ContainedObject getParentObject() {
		return parentObject;
	}
	
	public void setParentObject(ContainedObject parentObject) {
		// Moves the element from the old parent's list to the new one. It then strips the new
		// parent's prefix from the stored name. Setting null detaches the element but keeps its
		// name.
		if (this.parentObject != parentObject) {
			if (this.parentObject != null) {
				this.parentObject.removeNestedObject(this);
			}
			this.parentObject = parentObject;
			if (this.parentObject != null) {
				this.parentObject.addNestedObject(this);
				setName(getShortName());
			}
		}
	}
	
	public void addNestedObject(ContainedObject nested) {
		// Duplicates, judged by equals, are ignored.
		if (!nestedObjects.contains(nested)) {
			nestedObjects.add(nested);
		}
	}
	
	public void removeNestedObject(ContainedObject nested) {
		nestedObjects.remove(nested);
	}
	
	public boolean isAtomic() {
		return getStructuredType() == null;
	}
	
	public boolean isNested() {
		return parentObject != null;
	}
	
	public boolean setName(String name) {
		// Strips everything up to the last "parent." in the given name. parent.getName() may
		// itself be dotted, so with parent "A.B", the name "A.B.C" is stored as "C".
		if (parentObject != null) {
			String pnameDot = parentObject.getName() + '.';
			int ind = name.lastIndexOf(pnameDot);
			if (ind > -1)
				name = name.substring(ind + pnameDot.length());
		}
		return super.setName(name);
	}

    public String getName() {
		String name = super.getName();
		// Recursive, so a grandchild with stored name C reads as A.B.C.
		if (parentObject != null)
			name = parentObject.getName() + '.' + name;
		return name;
	}

	public String getFormatedName(NameValidator sd, boolean quoted) {
		String fname = super.getName();
		// Each level is quoted on its own. A valid parent ADDR with an invalid child my col gives
		// ADDR."my col" unless quoted is true.
		if (quoted || getNameHasQuotes() || !sd.isValidName(fname)) {
			fname = '"' + fname + '"';
		}
		if (parentObject != null)
			fname = parentObject.getFormatedName(sd, quoted) + '.' + fname;
		return fname;
	}

	/**
	 * Applies the same prefix stripping as setName to the stored name, for use when re-parenting.
	 */
	public String getShortName() {
		String name = super.getName();
		if (parentObject != null) {
			String pnameDot = parentObject.getName() + '.';
			int ind = name.lastIndexOf(pnameDot);
			if (ind > -1)
				name = name.substring(ind + pnameDot.length());
		}
		return name;
	}

	public CollectionType getCollectionType() {
		return collectionType;
	}

	public void setCollectionType(CollectionType collectionType) {
		this.collectionType = collectionType;
	}
	
	private String collectionTypeLongName;
	/**
	 * Follows the same order as getStructuredTypeLongName: proxy long name first, then the type's
	 * own name, then the raw stored string.
	 */
	public String getCollectionTypeLongName() {
		CollectionType collectionType = getCollectionType();
		if (collectionType != null) {
			StorageDesign sd = getDesign().getRelationalDesign().getStorageDesign();
			if (sd != null) {
				CollectionTypeProxySet ctpSet = sd.getCollectionTypeProxySet();
				if (ctpSet != null) {
					CollectionTypeProxy ctp = (CollectionTypeProxy)ctpSet.getProxy(collectionType.getObjectID());
					if (ctp != null) {
						return ctp.getLongName();
					}
				}
			}
			return collectionType.getName();
		}
		return collectionTypeLongName;
	}

	public void setCollectionTypeLongName(String longName) {
		CollectionType collectionType = null;
		if (longName == null || longName.isEmpty()) {
			collectionTypeLongName = null;
		} else {
			collectionTypeLongName = longName;
			// The split is at the first dot, so "A.B.C" looks up owner A and name "B.C".
			int ind = longName.indexOf('.');
			if (ind > -1) {
				String user = longName.substring(0, ind);
				String name = longName.substring(ind + 1);
				StorageDesign sd = getDesign().getRelationalDesign().getStorageDesign();
				if (sd != null) {
					CollectionTypeProxySet ctpSet = sd.getCollectionTypeProxySet();
					if (ctpSet != null) {
						CollectionTypeProxy ctp = ctpSet.getByOwnerAndName(user, name);
						if (ctp != null) {
							collectionType = ctp.getCollectionType();
						}
					}
				}
			} else {
				collectionType = (CollectionType)getDesign().getDataTypesDesign().getCollectionTypeSet().getByName(longName);
			}
		}
		// Always called, so an unresolved name clears the collection type while keeping the
		// string.
		setCollectionType(collectionType);
	}
	
	public String getSize() {
		return "";
	}
	
	public void setDirty(boolean dirty) {
		super.setDirty(dirty);
		// Only marking dirty reaches the container. Clearing the flag leaves the container as it
		// is.
		if (dirty && getContainer() != null)
			getContainer().setDirty(dirty);
	}

	public int getAVTSortOrder() {
		return avtSortOrder;
	}

	public void setAVTSortOrder(int sortOrder) {
		avtSortOrder = sortOrder;
	}
	
	public List getNestedObjects() {
		return nestedObjects;
	}
	
	public Object translateIdToObject(String propertyName, String id) {
		Object object = null;
		// Property names match case-insensitively. An ID not found in the matching set, or any
		// other property, is handed to the superclass.
		if ("structuredType".equalsIgnoreCase(propertyName)) {
			object = getDesign().getDataTypesDesign().getStructuredTypeSet().getObjectByID(id);

		} else if ("collectionType".equalsIgnoreCase(propertyName)) {
			object = getDesign().getDataTypesDesign().getCollectionTypeSet().getObjectByID(id);
		}
		if (object != null) {
			return object;
		}

		return super.translateIdToObject(propertyName, id);
	}
	
	public boolean isInOptionalFK() {
		return false;
	}
	
	public AVT createAVT() {
		return new AVT();
	}
	
	/**
	 * Copies in getAVTs order, so numeric elements come back in numeric begin-value order.
	 */
	public List getAVTList() {
		List list = new ArrayList();
		for (Iterator it = getAVTs().iterator(); it.hasNext();) {
			AVT avt = (AVT)it.next();
			list.add(avt);
		}
		return list;
	}
	
	public void applyAVTList(List avtList){
		// Replaces the whole set. The TreeSet re-sorts into natural order, so the list's order is
		// not kept.
		avts.clear();
	    avts.addAll(avtList);
	}
	
	public void setObjectID(String id) {
		String oldID = getObjectID();
		super.setObjectID(id);
		ContainerObject container = getContainer();
		// The first ID assignment registers this element in the container's local map. A later
		// change between two different non-null IDs re-keys the entry there.
		if (container != null && oldID == null)
			container.putInLocalIDMap(id, this);
		if (container != null && id != null && oldID != null && !id.equals(oldID))
			container.updateLocalObjectId(oldID, id);
	}

	public String getReferedAttribute() {
		return referedAttribute;
	}
	
	public void setReferedAttribute(String referedAttribute) {
		this.referedAttribute = referedAttribute;
	}
	
	public boolean isSurrogateColumn(){
		return false;
	}

	public void setMandatory(boolean mandatory) {
		// Goes through setNullsAllowed, so the writeable check, change event and clearing of
		// unique all apply.
		setNullsAllowed(!mandatory);
	}
	
	public boolean isMandatory() {
		// Identity columns always report mandatory, because getNullsAllowed returns false for
		// them.
		return !getNullsAllowed();
	}
	
	public boolean isRemoteObject() {
		if (getContainer() != null) {
			return getContainer().isRemoteObject();
		}

		return false;
	}
	
	public void setCheckConstraintValue(String condition){
		String checkPart = condition;
		// An empty condition does nothing. Otherwise the condition is added to the existing check,
		// or to a new one, and domain constraints are switched off first.
		if(!"".equals(checkPart)){//$NON-NLS-1$
  	       CheckConstraint cconstraint = getCheck();
			if (cconstraint == null) {
				cconstraint = new CheckConstraint();
			}
			cconstraint.add(GenericConstraint.getStaticInstance(), checkPart);
			setUseDomainConstraints(false);
			setCheck(cconstraint);
  	      }
	}
}
