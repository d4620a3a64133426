package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.dbtools.crest.jsmodel.ModelObjectSetListener;
import oracle.dbtools.crest.jsmodel.ObjectChangeEvent;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.storage.IndexProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectListener;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.UniqueOraclev10g;
import oracle.dbtools.crest.util.propertymap.PropertyWrapper;

/**
 * This class defines the physical storage object Unique
 * 
 */
public abstract class UniqueOracle extends IndexProxyOracle implements
    StorageObjectListener, ModelObjectSetListener
{
    /**
     * Permitted values of the initially state.
     */
    private static final String[] INITIALLY =
        {"IMMEDIATE", "DEFERRED"};

    /**
     * A fixed-size list backed by INITIALLY, so it always holds the same two values in the same
     * order as getInitiallyChoices.
     */
    private static List initiallyList = Arrays
        .asList(INITIALLY);

    /**
     * Filled on first use by checkInitially and then shared by all instances.
     */
    private static Set initiallySet = null;

    /**
     * The using initially of the object
     */
    private String initially = INITIALLY[0];

    /**
     * The deferrable state of the object.
     */
    private String deferrable = "NO";

    /**
     * The enable state of the object specify whether the constraint is to be
     * enabled.
     */
    private String enable = "YES";

    /**
     * Specifies whether to enable and validate the constraint
     */
    private String validate = "YES";

    /**
     * The rely state of the object
     */
    private String rely = "NO";

    /**
     * IndexGlobalPartitionsList object for using index
     */
    protected IndexGlobalPartitionsListOracle indexGlobalPartitionList = null;

    /**
     * Specifies that information about rows that violate this constraint is
     * inserted into exceptions_table.
     */
    private TableProxyOracle exceptionsTable = null;

    /**
     * The existing index proxy.
     */
    protected IndexProxyOracle existingIndexProxy = null;

    /**
     * The existing index name.
     */
    private String existingIndexName = "";

    /**
     * Constructor of UniqueOracle class.
     * 
     * @param index
     *            index with physical parameters for object.
     * @param parent
     *            storage design
     */
    public UniqueOracle(Index index, StorageDesign parent)
    {
        super(index, parent);
        // Partitions are set up only after the superclass constructor has run. The parent must be
        // a StorageDesignOracle, or this cast throws ClassCastException.
        initPartitions((StorageDesignOracle) parent);
    }

    /**
     * Constructor of UniqueOracle class.
     * 
     * @param design
     *            design which is parent
     * @param id
     *            objectID of design object
     * @param longName
     *            name of design object
     * @param parent
     *            storage design
     */
    public UniqueOracle(Design design, String id, String longName,
        StorageDesign parent)
    {
        super(design, id, longName, parent);
        // Same rule as the other constructor: the parent must be a StorageDesignOracle.
        initPartitions((StorageDesignOracle) parent);
    }

    /**
     * Handle event which describes change for this object.
     */
    public void changed(DesignObject origin, ObjectChangeEvent change)
    {
        // The superclass handles the event first. Only the change to a primary key is handled
        // here.
        super.changed(origin, change);
        // The key leaves the design's unique set and the origin object joins the primary key proxy
        // set. Note that this proxy is removed but origin is the one added.
        if (change.isType(ObjectChangeEvent.KEY_CHANGED_TO_PK))
        {
            ((StorageDesignOracle) getStorageDesign()).getUniqueSet().remove(
                this);
            ((StorageDesignOracle) getStorageDesign()).getPKProxySet().add(
                origin);
            // Listeners are notified without marking the design dirty.
            fireChangeNoDirty(change);
        }
    }

    /**
     * Return initial prefix for the ID.
     * 
     * @return initial prefix for ID.
     */
    public String getIDPrefix()
    {
        return "Unique";
    }

    /**
     * Return object type name
     */
    public String getObjectTypeName()
    {
        return "Unique";
    }

    /**
     * Returns all possible values of the initially state
     * 
     * @return array of initially values as strings
     */
    public static String[] getInitiallyChoices()
    {
        return INITIALLY;
    }

    /**
     * Check the given input string to match typefield for this object.
     * 
     * @param initially
     *            the string which describes initial properties.
     * @return whether it can match permitted set.
     */
    private boolean checkInitially(String initially)
    {
        // The set is built once from getInitiallyChoices. Later calls only do a lookup.
        if (initiallySet == null)
        {
            initiallySet = new HashSet();
            initiallySet.addAll(Arrays.asList(getInitiallyChoices()));
        }
        // Matching is case-sensitive, so "immediate" is rejected. A null argument also returns
        // false.
        return initiallySet.contains(initially);
    }

    /**
     * Setter for the initially state of index.
     * 
     * @param initially
     *            matching to permitted set
     */
    public void setInitially(String initially)
    {
        // Values outside IMMEDIATE and DEFERRED, including null, are ignored silently and fire no
        // change event.
        if (checkInitially(initially))
        {
            this.initially = initially;
            fireDataFieldChange();
        }
    }

    /**
     * Return initial state of object.
     * 
     * @return the initially state of object.
     */
    public String getInitially()
    {
        return initially;
    }

    /**
     * Setter for the deferrable state of constrain.
     * 
     * @param deferrable
     *            matching to permitted values
     */
    public void setDeferrable(String deferrable)
    {
        // A rejected value leaves the field unchanged and fires no change event. The enable,
        // validate and rely setters follow the same rule.
        if (ConstantsOracle.checkYesNo(deferrable))
        {
            this.deferrable = deferrable;
            fireDataFieldChange();
        }
    }

    /**
     * Return deferrable state of constraint
     * 
     * @return the deferrable state of object.
     */
    public String getDeferrable()
    {
        return deferrable;
    }

    /**
     * Setter for the enable state of constrain.
     * 
     * @param enable
     *            matching to permitted values
     */
    public void setEnable(String enable)
    {
        if (ConstantsOracle.checkYesNo(enable))
        {
            this.enable = enable;
            fireDataFieldChange();
        }
    }

    /**
     * Return enable state of constraint
     * 
     * @return the enable state of object.
     */
    public String getEnable()
    {
        return enable;
    }

    /**
     * Setter for the validate state of constrain.
     * 
     * @param validate
     *            matching to permitted values
     */
    public void setValidate(String validate)
    {
        if (ConstantsOracle.checkYesNo(validate))
        {
            this.validate = validate;
            fireDataFieldChange();
        }
    }

    /**
     * Return validate state of constraint
     * 
     * @return the validate state of object.
     */
    public String getValidate()
    {
        return validate;
    }

    /**
     * Setter for the rely state of constrain.
     * 
     * @param rely
     *            matching to permitted values
     */
    public void setRely(String rely)
    {
        if (ConstantsOracle.checkYesNo(rely))
        {
            this.rely = rely;
            fireDataFieldChange();
        }
    }

    /**
     * Return rely state of constraint
     * 
     * @return the rely state of object.
     */
    public String getRely()
    {
        return rely;
    }

    /**
     * Setter for the using index of constrain.
     * 
     * @param usingIndex
     */
    public abstract void setUsingIndex(String usingIndex);

    /**
     * Getter for the using index of constrain.
     * 
     * @return using index
     */
    public abstract String getUsingIndex();
    
    /**
     * Setter for the using index sort of constrain.
     * 
     * @param indexSort
     */
    public abstract void setIndexSort(String indexSort);

    /**
     * Getter for the using index sort of constrain.
     * 
     * @return index sort
     */
    public abstract String getIndexSort();

    /**
     * Return IndexGlobalPartitionsListOracle object used for using index.
     * 
     * @return IndexGlobalPartitionsListOracle object used for using index.
     */
    public IndexGlobalPartitionsListOracle getUsingIndexGlobalPL()
    {
        return indexGlobalPartitionList;
    }

    /**
     * Sets IndexGlobalPartitonsListOracle for using index.
     * 
     * @param indexGlobalPartitionList
     */
    public void setUsingIndexGlobalPL(
        IndexGlobalPartitionsListOracle indexGlobalPartitionList)
    {
        // Switching to a different list drops the existing partitions and blocks creating new
        // ones. Setting the same list again keeps them.
        if (this.indexGlobalPartitionList != null
            && this.indexGlobalPartitionList != indexGlobalPartitionList)
        {
            partitions.removeAll();
            partitions.setForbiddenCreateElement(true);
        }
        this.indexGlobalPartitionList = indexGlobalPartitionList;
        // Once a list is present, partition creation is allowed again and partitions hang under
        // the new list. When the argument is null, partitions stay empty and creation stays
        // forbidden.
        if (this.indexGlobalPartitionList != null)
        {
            partitions.setForbiddenCreateElement(false);
            partitions.setLogicalParent(indexGlobalPartitionList);
            addIGPFromDesign(((StorageDesignOracle) getStorageDesign())
                .getIndexGlobalPartitionSet());
        }
        // Fires on every call, even when the same list is set again.
        fireDataFieldChange();
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexProxyOracle#getIndexGlobalPartitionsList()
     */
    public IndexGlobalPartitionsListOracle getIndexGlobalPartitionsList()
    {
        // The generic index accessors delegate to the using-index list, so both pairs of methods
        // act on the same field.
        return getUsingIndexGlobalPL();
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexProxyOracle
     * #setIndexGlobalPartitionsList
     * (oracle.dbtools.crest.jsmodel.design.storage.oracle
     * .IndexGlobalPartitionsListOracle)
     */
    public void setIndexGlobalPartitionsList(
        IndexGlobalPartitionsListOracle indexGlobalPartList)
    {
        setUsingIndexGlobalPL(indexGlobalPartList);
    }

    /**
     * Return SegmentOracle object used for TablespaceOracle.
     * 
     * @return SegmentOracle object used for TablespaceOracle.
     */
    public SegmentOracle getIndexSegment()
    {
        // Reads the inherited segment field directly.
        return segment;
    }

    /**
     * Sets SegmentOracle object used for TablespaceOracle.
     * 
     * @param segment
     */
    public void setIndexSegment(SegmentOracle segment)
    {
        this.segment = segment;
        fireDataFieldChange();
    }

    /**
     * Return exceptions table object.
     * 
     * @return TableProxyOracle
     *            object.
     */
    public TableProxyOracle getExceptionsTable()
    {
        return exceptionsTable;
    }

    /**
     * Sets exceptions table object.
     * 
     * @param exceptionsTable
     *            object.
     */
    public void setExceptionsTable(TableProxyOracle exceptionsTable)
    {
        this.exceptionsTable = exceptionsTable;

        fireDataFieldChange();
    }

    /**
     * Returns all possible values of initial states for constraints
     * 
     * @return initiallyValues list of initial states as strings
     */
    public static List getInitiallyValues()
    {
        return initiallyList;
    }

    /**
     * Remove the existing index if it's not exist in the table.
     */
    private void removeNonExistingIndex()
    {
        // Drops the reference when the proxied index is gone or no longer in the table's key set.
        if (existingIndexProxy != null)
        {
            Index existingIndex = existingIndexProxy.getIndex();
            if (existingIndex == null
                || !((getTable()).getKeySet().contains(existingIndex)))
            {
                existingIndexProxy = null;
            }
        }
    }

    /**
     * Return existing index object.
     * 
     * @return IndexProxyOracle existing index.
     */
    public IndexProxyOracle getExistingIndex()
    {
        // Revalidates on every call, so a stale proxy yields null here.
        removeNonExistingIndex();
        return existingIndexProxy;
    }

    /**
     * Setter for the existing index.
     * 
     * @param index
     */
    public void setExistingIndex(IndexProxyOracle index)
    {
        existingIndexProxy = index;

        fireDataFieldChange();
    }

    /**
     * Create IndexGlobalPartitionsListOracle object for using index.
     */
    public IndexGlobalPartitionsListOracle createIndexGlobalPL()
    {
        // The list is created in the design's list set and bound back to this constraint. It does
        // not become the using list until it is passed to setUsingIndexGlobalPL.
        IndexGlobalPartitionsListOracle igpl = (IndexGlobalPartitionsListOracle) ((StorageDesignOracle) getStorageDesign())
            .getIndexGlobalPartitionsListSet().createElement(null);
        igpl.setIndex(this);
        return igpl;
    }

    /**
     * Remove IndexGlobalPartitionsListOracle object
     */
    public void clearIndexGlobalPL()
    {
        // A local copy is needed because setUsingIndexGlobalPL(null) clears the field. The list is
        // detached first and only then removed from the design.
        IndexGlobalPartitionsListOracle indexGlobalPartitionList = this.indexGlobalPartitionList;
        if (indexGlobalPartitionList != null)
        {
            setUsingIndexGlobalPL(null);
            indexGlobalPartitionList.remove();
        }
    }

    /**
     * Return property list of wrapped objects that is attribute for unique
     * constraint for Oracle.
     */
    @Override
    public List getPropertyWrapperList()
    {
        // Built once and cached. Later calls return the same list, so the instanceof check below
        // is evaluated only on the first call.
        if (propertyWrapperList == null)
        {
            propertyWrapperList = new ArrayList();
            propertyWrapperList
                .add(new PropertyWrapper(
                    getPropertyDialogName("UniqueConstraintPropertyDialogOracle.Initially"),
                    this, "getInitially", "setInitially", String.class));

            propertyWrapperList
                .add(new PropertyWrapper(
                    getPropertyDialogName("UniqueConstraintPropertyDialogOracle.Deferrable"),
                    this, "getDeferrable", "setDeferrable", String.class));

            propertyWrapperList
                .add(new PropertyWrapper(
                    getPropertyDialogName("UniqueConstraintPropertyDialogOracle.Enable"),
                    this, "getEnable", "setEnable", String.class));

            propertyWrapperList
                .add(new PropertyWrapper(
                    getPropertyDialogName("UniqueConstraintPropertyDialogOracle.Validate"),
                    this, "getValidate", "setValidate", String.class));

            // Rely reuses the foreign key dialog's label key.
            propertyWrapperList.add(new PropertyWrapper(
                getPropertyDialogName("FKPropertyDialogOraclev9i.Rely"), this,
                "getRely", "setRely", String.class));

            propertyWrapperList
                .add(new PropertyWrapper(
                    getPropertyDialogName("UniqueConstraintPropertyDialogOracle.UsingIndexL"),
                    this, "getUsingIndex", "setUsingIndex", String.class));

            propertyWrapperList
                .add(new PropertyWrapper(
                    getPropertyDialogName("UniqueConstraintPropertyDialogOracle.ExceptionsTable"),
                    this, "getExceptionsTable", "setExceptionsTable",
                    TableProxyOracle.class));

            propertyWrapperList
                .add(new PropertyWrapper(
                    getPropertyDialogName("UniqueConstraintPropertyDialogOracle.TableSpace"),
                    this, "getTableSpace", "setTableSpace",
                    TableSpaceOracle.class));

            propertyWrapperList
                .add(new PropertyWrapper(
                    getPropertyDialogName("UniqueConstraintPropertyDialogOracle.Logging"),
                    this, "getLogging", "setLogging", String.class));

            propertyWrapperList
                .add(new PropertyWrapper(
                    getPropertyDialogName("UniqueConstraintPropertyDialogOracle.Segment"),
                    this, "getIndexSegment", "setIndexSegment",
                    SegmentOracle.class));

            // Compress is offered only for the 10g subclass.
            if (this instanceof UniqueOraclev10g)
            {
                propertyWrapperList.add(new PropertyWrapper(
                    getPropertyDialogName("IndexPropertyDialogOracle.Compress"),
                    this, "getCompress", "setCompress", int.class));
            }

            propertyWrapperList
                .add(new PropertyWrapper(
                    getPropertyDialogName("UniqueConstraintPropertyDialogOracle.IndexSort"),
                    this, "getIndexSort", "setIndexSort", String.class));
            
            propertyWrapperList
                .add(new PropertyWrapper(
                    getPropertyDialogName("UniqueConstraintPropertyDialogOracle.ComputeStatistics"),
                    this, "getComputeStatistics", "setComputeStatistics", String.class));
        }
        return propertyWrapperList;
    }

    /**
     * Return existing index name of object.
     * 
     * @return String existingIndexName.
     */
    public String getExistingIndexName()
    {
        // A resolved existing index takes precedence over the stored name. The returned name may
        // therefore differ from the last value set.
        IndexProxy ip = getExistingIndex();
        if (ip != null)
        {
            return ip.getName();
        }
        return existingIndexName;
    }

    /**
     * Sets existing index name of object.
     * 
     * @param existingIndexName
     */
    public void setExistingIndexName(String existingIndexName)
    {
        // Null is stored as "", but the lookup below is skipped for null.
        this.existingIndexName = (existingIndexName != null) ? existingIndexName
            : "";

        // Only a match found by name and table replaces the existing index. Without a match, the
        // previous proxy is kept even though the name changed.
        if (existingIndexName != null)
        {
            String tableName = getTableName();
            IndexProxy ip = getStorageDesign().getIndexProxySet()
                .getByNameAndTableName(existingIndexName, tableName);
            if (ip != null)
            {
                setExistingIndex((IndexProxyOracle) ip);
            }
        }
    }

    public String getExtendedObjectTypeName()
    {
        // With the type name defined in this class, the result is "Unique" + "UK" = "UniqueUK".
        String suffix = "UK";
        return (getObjectTypeName() + suffix);
    }
    
    @Override
    public TableSpaceOracle getTableSpace()
    {
        // When the constraint is not backed by an index, no tablespace is reported. Only
        // index-backed constraints fall back to the superclass value.
        if (getIndex() == null)
        {
            return null;
        }
        return super.getTableSpace();
    }
}
