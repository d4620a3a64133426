/*
 * Keeps the Oracle table proxies of a storage design, adding them for design objects and finding
 * them by name, by owner and name, or by external-table ID. add reuses a proxy that already exists
 * and loads it if needed. Otherwise it restores one from the recycle map, or creates a new one,
 * and then applies a template and the storage design's default user and tablespace. Subclasses
 * supply proxy creation and may override applyTemplate. Each lookup walks the whole set and
 * returns the first match, after stripping double quotes from the searched name.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.TableProxySet;

public abstract class TableProxySetOracle extends TableProxySet {
    public TableProxySetOracle(StorageDesign storageDesign) {
        super(storageDesign);
    }

    @Override
    protected abstract RelationalObjectProxy createProxy(DesignObject object);

    @Override
    protected abstract RelationalObjectProxy createProxy(Design design, String id, String name);

    @Override
    public void doAfterAdd(RelationalObjectProxy addedProxy) {
        // - nothing to do
    }

    @Override
    public void add(DesignObject object) {
        String id = object.getObjectID();
        RelationalObjectProxy proxy = getProxy(id);
        // A proxy restored from the recycle map is added and announced at once, skipping the
        // template and the default user and tablespace that new proxies get below.
        if (proxy == null) {
            // check recycle map
            proxy = restoreProxyFromRecycleMap(object);
            if (proxy != null) {
                add(proxy);
                fireUpdate();
                return;
            }
        }
        // For a proxy that already exists, only its design object is loaded if that has not
        // happened yet; no update is fired in this branch.
        if (proxy != null) {
            if (!getProxy(id).isLoaded()) {
                getProxy(id).loadDesignObject();
            }
        } else {
            proxy = createProxy(object);
            add(proxy);
            boolean importing = getStorageDesign().isImporting();
            // Defaults apply unless the design is loading, but always while it is initializing; a
            // proxy read during a plain load keeps the values it was loaded with.
            if (!getStorageDesign().isLoading() || getStorageDesign().isInitialize()) {
                // The cast relies on the subclass createProxy returning a TableProxyOracle.
                TableProxyOracle tableProxy = (TableProxyOracle) proxy;
                applyTemplate(tableProxy);
                StorageDesignOracle storageDesign = (StorageDesignOracle) getStorageDesign();
                if (!importing) {
                    // the default user is not assigned while importing
                    UserOracle defaultUser = storageDesign.getDefaultUser(!getStorageDesign().isInitialize());
                    if (defaultUser != null) {
                        tableProxy.setUser(defaultUser);
                    }
                }
                // A tablespace already set, for example by applyTemplate, is kept; the default
                // only fills an empty slot.
                if (tableProxy.getTableSpace() == null) {
                    TableSpaceOracle defaultTablespace = storageDesign
                            .getDefaultTableSpace(!getStorageDesign().isInitialize());
                    if (defaultTablespace != null) {
                        tableProxy.setTableSpace(defaultTablespace);
                    }
                }
            }
            fireUpdate();
        }
    }

    /**
     * Empty hook called for each new proxy before the default user and tablespace are applied, so
     * a tablespace set here survives.
     */
    protected void applyTemplate(TableProxyOracle proxy) {
    }

    protected SnapshotOracle createSnapshot(String id) {
        return ((StorageDesignOracle) getStorageDesign()).getSnapshotSet().createSnapshot(id);
    }

    @Override
    public TableProxyOracle getByName(String name) {
        // Quotes are removed only when the name starts with one, and then all are removed:
        // "\"Emp\"" becomes "Emp". A null name fails here.
        if (name.startsWith("\"")) {
            name = name.replaceAll("\"", "");
        }
        Iterator it = iterator();
        while (it.hasNext()) {
            TableProxyOracle tpo = (TableProxyOracle) it.next();
            String tpoName = tpo.getName();
            if (name.equalsIgnoreCase(tpoName)) {
                // A quoted proxy name needs an exact match or an uppercased match. With proxy
                // "EMP" quoted, "emp" matches via toUpperCase; with proxy "Emp" quoted, "emp" and
                // "EMP" are both skipped. An unquoted name matches ignoring case.
                if (tpo.getNameHasQuotes()) {
                    if (name.equals(tpoName) || name.toUpperCase().equals(tpoName)) {
                        return tpo;
                    }
                } else {
                    return tpo;
                }
            }
        }
        return null;
    }

    public TableProxyOracle getByLongName(String name, String username) {
        // Without an owner the search falls back to the name-only rules of getByName.
        if (username == null) {
            return getByName(name);
        }
        if (username.startsWith("\"")) {
            username = username.replaceAll("\"", "");
        }
        if (name.startsWith("\"")) {
            name = name.replaceAll("\"", "");
        }
        Iterator it = iterator();
        while (it.hasNext()) {
            TableProxyOracle tpo = (TableProxyOracle) it.next();
            String tpoName = tpo.getName();
            if (name.equalsIgnoreCase(tpoName)) {
                // Same name rules as getByName, then the owner must match too, ignoring case.
                if (!tpo.getNameHasQuotes() || name.equals(tpoName) || name.toUpperCase().equals(tpoName)) {
                    UserOracle tpoUser = tpo.getUser();
                    if (tpoUser != null && tpoUser.getName().equalsIgnoreCase(username)) {
                        return tpo;
                    } else if (tpoUser == null) {
                        Table table = (Table) tpo.getObject();
                        if (table.getSchema().equalsIgnoreCase(username)) {
                            return tpo;
                        }
                    }
                }
            }
        }
        return null;
    }

    public TableProxyOracle getTP_UsingFromExternalTableID(String id) {
        // A null ID returns null without scanning; otherwise the first proxy whose external-table
        // ID is equal is returned.
        if (id != null) {
            Iterator it = iterator();
            while (it.hasNext()) {
                TableProxyOracle tpo = (TableProxyOracle) it.next();
                if (id.equals(tpo.getFromExternalTableID())) {
                    return tpo;
                }
            }
        }
        return null;
    }
}
