/*
 * Wraps a relational Index as a storage-side proxy and adds flags that live only on the proxy:
 * clustered, partitioned, generate-if-FK and the two comment-changed states. Answers about the
 * table are derived from the index's container object. getTable casts that object, and
 * getTableProxy looks up its proxy by object ID in the storage design's table proxy set. Both the
 * indirect-drop check and the lazily resolved PAC element depend on that lookup.
 */
package oracle.dbtools.crest.jsmodel.design.storage;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.persistence.db.RepositoryObject;

public class IndexProxy extends RelationalContainerProxy
{
    private boolean clustered = false;
    private boolean partitioned = false;
    /**
     * This flag starts true, unlike the other flags, so a caller must clear it explicitly to turn
     * it off.
     */
    private boolean markGenerateIfFK = true;
    private boolean commentChanged = false;
    private boolean commentInRDBMSChanged = false;

    public static final String TYPE_NAME = "Index"; //$NON-NLS-1$

    public IndexProxy(final Index index, final StorageDesign storageDesign)
    {
        super(index, storageDesign);
    }

    public IndexProxy(final Design design, String id, String longName, final StorageDesign storageDesign)
    {
        super(design, id, longName, storageDesign);
    }

    @Override
    public String getObjectTypeName()
    {
        return TYPE_NAME;
    }

    public boolean isIndex()
    {
        return true;
    }

    public void setPartitioned(boolean partitioned)
    {
        this.partitioned = partitioned;
    }

    public boolean isPartitioned()
    {
        return this.partitioned;
    }

    /**
     * The value is read from the wrapped Index on each call, not cached, so it follows edits to
     * the design object.
     */
    public boolean isUnique()
    {
        return getIndex().isUnique();
    }

    public void setClustered(final boolean value)
    {
        clustered = value;
    }

    public boolean isClustered()
    {
        return clustered;
    }

    public void setMarkGenerateIfFK(boolean generate)
    {
        markGenerateIfFK = generate;
    }

    public boolean getMarkGenerateIfFK()
    {
        return markGenerateIfFK;
    }

    public Index getIndex()
    {
        return (Index) getObject();
    }

    public Table getTable()
    {
        // Throws ClassCastException if the index's container object is not a Table.
        return (Table) getIndex().getContainerObject();
    }

    public TableProxy getTableProxy()
    {
        // Assumes the owning table has an entry in the table proxy set under its object ID.
        return (TableProxy) getStorageDesign().getTableProxySet().getProxy(getTable().getObjectID());
    }

    public ColumnProxy[] getColumnProxies()
    {
        return super.getColumnProxies();
    }

    public boolean isCommentChanged()
    {
        return commentChanged;
    }

    public void setCommentChanged(boolean commentChanged)
    {
        this.commentChanged = commentChanged;
    }

    public boolean isCommentInRDBMSChanged()
    {
        return commentInRDBMSChanged;
    }

    public void setCommentInRDBMSChanged(boolean commentInRDBMSChanged)
    {
        this.commentInRDBMSChanged = commentInRDBMSChanged;
    }

    @Override
    public boolean shouldBeDroppedIndirectly()
    {
        // With the flag off, an index is never dropped indirectly. With it on, the index follows
        // its table: for example, if the table proxy is drop-enabled this returns true, whatever
        // the index's own setting.
        if (Design.USE_DROP_DEPENDENCY)
        {
            return getTableProxy().isDropEnabled()
                    || getTableProxy().shouldBeDroppedIndirectly();
        }
        return false;
    }

    @Override
    public RepositoryObject getPAC_Element()
    {
        // The element is resolved lazily and cached in pac_Element. While it stays null (no table,
        // or no TableProxy found), the lookup runs again on every call.
        if (pac_Element == null)
        {
            final Table table = getTable();
            if (table != null)
            {
                // Prefers the storage object registered under the table's ID and falls back to the
                // object the table proxy set generated from the table.
                StorageObject obj = getStorageDesign().getStorageObject(table.getObjectID());
                if (obj == null)
                    obj = (StorageObject) getStorageDesign().getTableProxySet().getObjectGeneratedBy(table);

                // Only the proxy of the owning table is used as the PAC element.
                if (obj != null && obj instanceof TableProxy)
                    setPAC_Element(obj);
            }
        }
        return super.getPAC_Element();
    }

    public String getTableName()
    {
        return getTable().getName();
    }
}
