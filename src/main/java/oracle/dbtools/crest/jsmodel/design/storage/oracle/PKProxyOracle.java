/*
 * Represents an Oracle primary key as an index proxy. It adds constraint states, an exceptions
 * table, an index segment, a global partition list and a link to an existing index that backs the
 * key. As a listener on its design object, it moves itself from the primary-key set to the unique
 * set when the key becomes unique. The existing index is held both as a proxy and as a name. The
 * proxy is dropped lazily once its index leaves the table's key set, and setting a name resolves
 * the proxy by name and table. getPropertyWrapperList builds the property-sheet bindings once and
 * caches them, and subclasses supply sort order, using-index and partition-list storage.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.dbtools.crest.jsmodel.Constants;
import oracle.dbtools.crest.jsmodel.ModelObjectSetListener;
import oracle.dbtools.crest.jsmodel.ObjectChangeEvent;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.storage.ColumnProxy;
import oracle.dbtools.crest.jsmodel.design.storage.IndexProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectListener;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.PKProxyOraclev10g;
import oracle.dbtools.crest.util.propertymap.PropertyWrapper;

public abstract class PKProxyOracle
    extends IndexProxyOracle
    implements Constants, 
        StorageObjectListener,
        ModelObjectSetListener 
{
    /**
     * The permitted INITIALLY values, with the first one, "IMMEDIATE", used as the default.
     */
    private static final String[] INITIALLY =
        new String[]
        {
            "IMMEDIATE", "DEFERRED"
        };

    /**
     * Fixed-size list backed by INITIALLY through Arrays.asList, returned by getInitiallyValues.
     */
    private static List initiallyList = Arrays.asList(INITIALLY);
    /**
     * Built lazily from getInitiallyChoices on the first check and then shared across instances.
     */
    private static Set initiallySet = null;

    private String initially = INITIALLY[0];
    private String deferrable = "NO";
    private String enable = "YES";
    private String validate = "YES";
    private String rely = "NO";




    /**
     * This class reads the field but changes it only through the abstract setIndexGlobalPL.
     */
    protected IndexGlobalPartitionsListOracle indexGlobalPartitionList = null;    
    private TableProxyOracle exceptionsTable = null;
    /**
     * Cached proxy of the index that backs this key; getExistingIndex clears it when that index is
     * gone from the table's keys.
     */
    protected IndexProxyOracle existingIndexProxy = null;
    /**
     * Used as a fallback when no proxy resolves; setExistingIndexName turns null into "".
     */
    private String existingIndexName = "";

    /**
     * Both constructors cast storageDesign to StorageDesignOracle for initPartitions, so any other
     * storage design fails with ClassCastException.
     */
    public PKProxyOracle(Index index, StorageDesign storageDesign)
    {
        super(index, storageDesign);
        initPartitions((StorageDesignOracle)storageDesign);
    }

    public PKProxyOracle(Design designEntity, String className, String longName, StorageDesign storageDesign)
    {
        super(designEntity, className, longName, storageDesign);
        initPartitions((StorageDesignOracle)storageDesign);
    }

    public String getObjectTypeName()
    {
        return "PrimaryKey";
    }

    /**
     * The superclass handles the event first. On KEY_CHANGED_TO_UNIQUE this proxy leaves the PK
     * set and the changed object is added to the unique set. The change is then fired without
     * marking anything dirty.
     */
    public void changed(DesignObject object, ObjectChangeEvent event)
    {
        super.changed(object, event);
        if (event.isType(ObjectChangeEvent.KEY_CHANGED_TO_UNIQUE))
        {
            ((StorageDesignOracle)getStorageDesign()).getPKProxySet().remove(this);
            ((StorageDesignOracle)getStorageDesign()).getUniqueSet().add(object);
            fireChangeNoDirty(event);
        }
    }

    public String getColumns()
    {
        return getColumns(null);
    }

    /**
     * The flag b adds ", " before every name except the first, and no columns give "". Given a
     * storage design, names come from getFormatedName. Without one, names with a space are
     * double-quoted, so ID and ORDER NO give: ID, "ORDER NO".
     */
    public String getColumns(StorageDesign storageDesign)
    {
        ColumnProxy[] columns = getColumnProxies();
        StringBuffer result = new StringBuffer();
        boolean b = false;
        for (int i = 0; i < columns.length; i++)
        {
            if(b)
            {
                result.append(", ");
            }
            else
            {
                b = true;
            }
            String name = columns[i].getName();

            if (storageDesign != null)
            {
                name = storageDesign.getFormatedName(columns[i]);
            }
            else
            {
                //If you can't format the name(There is no storage design for this proxy)
                //Then you should at least surround name with doubleqoutes if it has 1 or more SPACE chars in it.
                if (name.indexOf(' ') > -1) 
                {
                    name = "\"" + name + "\"";
                }
            }
            result.append(name);
        }
        return result.toString();
    }

    public static String[] getInitiallyChoices()
    {
        return INITIALLY;
    }

    /**
     * Membership uses String.equals, so the check is case-sensitive.
     */
    private boolean checkInitially(String value)
    {
        if(initiallySet==null)
        {
            initiallySet = new HashSet();
            initiallySet.addAll(Arrays.asList(getInitiallyChoices()));
        }
        return initiallySet.contains(value);
    }
    
    public void setInitially(String initially)
    {
        if (checkInitially(initially))
        {
            this.initially = initially;
            fireDataFieldChange();
        }
    }

    public String getInitially()
    {
        return initially;
    }

    public void setDeferrable(String deferrable)
    {
        if (ConstantsOracle.checkYesNo(deferrable))
        {
            this.deferrable = deferrable;
            fireDataFieldChange();
        }
    }

    public String getDeferrable()
    {
        return deferrable;
    }
    
    public void setEnable(String enable)
    {
        if (ConstantsOracle.checkYesNo(enable))
        {
            this.enable = enable;
            fireDataFieldChange();
        }
    }

    public String getEnable()
    {
        return enable;
    }
    
    public void setValidate(String validate)
    {
        if (ConstantsOracle.checkYesNo(validate))
        {
            this.validate = validate;
            fireDataFieldChange();
        }
    }

    public String getValidate()
    {
        return validate;
    }

    public void setRely(String rely)
    {
        if (ConstantsOracle.checkYesNo(rely))
        {
            this.rely = rely;
            fireDataFieldChange();
        }
    }

    public String getRely()
    {
        return rely;
    }

    public abstract void setIndexSort(String indexSort);

    public abstract String getIndexSort();

    public IndexGlobalPartitionsListOracle getIndexGlobalPL()
    {
        return indexGlobalPartitionList;
    }

    public abstract void setIndexGlobalPL(IndexGlobalPartitionsListOracle indexGlobalPL);

    public IndexGlobalPartitionsListOracle getIndexGlobalPartitionsList()
    {
        return getIndexGlobalPL();
    }

    public void setIndexGlobalPartitionsList(IndexGlobalPartitionsListOracle indexGlobalPartList)
    {
        setIndexGlobalPL(indexGlobalPartList);
    }
    
    /**
     * Uses the inherited segment field; the setter fires only when a different object is given.
     */
    public SegmentOracle getIndexSegment()
    {
        return segment;
    }
    
    public void setIndexSegment(SegmentOracle segment)
    {
        if (this.segment != segment)
        {
            this.segment = segment;
            fireDataFieldChange();
        }
    }

    public TableProxyOracle getExceptionsTable()
    {
        return exceptionsTable;
    }

    public void setExceptionsTable(TableProxyOracle table)
    {
        if (exceptionsTable != table)
        {
            this.exceptionsTable = table;
            fireDataFieldChange();
        }
    }
    
    public static List getInitiallyValues()
    {
        return initiallyList;
    }

    /**
     * Compares the index state with "Primary Constraint" ignoring case.
     */
    public boolean isPKConstraint()
    {
        return getIndex().getIndexState().equalsIgnoreCase("Primary Constraint");
    }
    
    public abstract void setUsingIndex(String using);

    public abstract String getUsingIndex();

    /**
     * Forgets the cached proxy when its Index is null or no longer in the table's key set, for
     * example after that index is deleted.
     */
    private void removeNonExistingIndex()
    {
        if (existingIndexProxy != null)
        {
            Index existingIndex = existingIndexProxy.getIndex();
            if (existingIndex == null || !getTable().getKeySet().contains(existingIndex))
                existingIndexProxy = null;
        }
    }

    public IndexProxyOracle getExistingIndex()
    {
        removeNonExistingIndex();
        return (existingIndexProxy);
    }

    /**
     * Fires a change on every call, even when the value is unchanged or null.
     */
    public void setExistingIndex(IndexProxyOracle newValue)
    {
        this.existingIndexProxy = newValue;
        fireDataFieldChange();
    }

    /**
     * The new list comes from the storage design's global partitions list set and is bound to this
     * key, but it is not stored here; pass it to setIndexGlobalPL to attach it.
     */
    public IndexGlobalPartitionsListOracle createIndexGlobalPL()
    {
        IndexGlobalPartitionsListOracle igpl = (IndexGlobalPartitionsListOracle)((StorageDesignOracle)getStorageDesign()).getIndexGlobalPartitionsListSet().createElement(null);
        igpl.setIndex(this);
        return igpl;
    }

    /**
     * The field is copied first because setIndexGlobalPL(null) may clear it. The list is detached
     * before it is removed from its set.
     */
    public void clearIndexGlobalPL()
    {
        IndexGlobalPartitionsListOracle indexGlobalPartitionList = this.indexGlobalPartitionList;
        if (indexGlobalPartitionList != null)
        {
            setIndexGlobalPL(null);
            indexGlobalPartitionList.remove();
        }
    }
    
    /**
     * Built on the first call and cached in the inherited propertyWrapperList. Each wrapper names
     * a getter and setter of this object as strings, so renaming an accessor means updating it
     * here. Compress is added only for PKProxyOraclev10g, and Rely takes its label from an FK
     * dialog key.
     */
    public List getPropertyWrapperList()
    {
        if (propertyWrapperList == null)
        {
            propertyWrapperList = new ArrayList();        
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.Initially"),this,"getInitially","setInitially",String.class));
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.Deferrable"),this,"getDeferrable","setDeferrable",String.class));
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.Enable"),this,"getEnable","setEnable",String.class));
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.Validate"),this,"getValidate","setValidate",String.class));
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("FKPropertyDialogOraclev9i.Rely"),this,"getRely","setRely",String.class));

            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.UsingIndexL"),this,"getUsingIndex","setUsingIndex",String.class));
            
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.ExceptionsTable"),this,"getExceptionsTable","setExceptionsTable",TableProxyOracle.class));
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.TableSpace"),this,"getTableSpace","setTableSpace",TableSpaceOracle.class));
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.Logging"),this,"getLogging","setLogging",String.class));
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.Segment"),this,"getIndexSegment","setIndexSegment",SegmentOracle.class));
            
            if (this instanceof PKProxyOraclev10g)
                propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("IndexPropertyDialogOracle.Compress"),this,"getCompress","setCompress",int.class));
            
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.IndexSort"),this,"getIndexSort","setIndexSort",String.class));
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.ComputeStatistics"),this,"getComputeStatistics",
                "setComputeStatistics",String.class));
        }
        return propertyWrapperList;
    }
    /**
     * A resolved proxy's name wins over the stored name.
     */
    public String getExistingIndexName()
    {
        
        IndexProxy ip = getExistingIndex();
        if (ip != null)
        {
            return ip.getName();
        }
        else
            return existingIndexName;
    }

    /**
     * A null name is stored as "" and skips the lookup. A name that resolves sets the proxy and
     * fires a change. A name that does not resolve leaves any earlier proxy in place, so
     * getExistingIndexName still reports that proxy's name.
     */
    public void setExistingIndexName(String existingIndexName)
    {
        this.existingIndexName = existingIndexName == null ? "" : existingIndexName;
        if(existingIndexName!=null)
        {
            //Now resolve the index proxy if any
            String tableName = getTableName();
            IndexProxy ip = getStorageDesign().getIndexProxySet().getByNameAndTableName(existingIndexName, tableName);
            if (ip != null)
                setExistingIndex((IndexProxyOracle)ip);
        }    
    }
    
    /**
     * Appends "PK" to the type name, giving "PrimaryKeyPK".
     */
    public String getExtendedObjectTypeName()
    {
        String suffix = "PK";
        return getObjectTypeName() + suffix;
    }



	@Override
	public TableSpaceOracle getTableSpace() {
		if(getIndex()==null){
			return super.getTableSpace();
		}
		//A key backed by an index reports the tablespace set on it
		return super.getTableSpace();
		
	}
	
}
