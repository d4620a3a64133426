/*
 * Builds one ClusterOracle per selected cluster from its row in the clusters view, then fills it
 * from two more queries on the same connection: its key columns from the table-columns view and,
 * for an index cluster only, its cluster index from the indexes view. The base class lists the
 * names per schema, calls createObject only when the cluster's row is found, and stamps the
 * cluster it returns; the index is stamped here instead. Each extra statement is prepared, run and
 * closed inside its own method.
 */
package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterColumnOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterIndexOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.util.Closeables;

/**
 * Imports the clusters of the selected schemas: owner, tablespace, key size, index or hash
 * organization, key columns and cluster index. Tables read later are linked to the cluster they
 * are stored in.
 */
public class MOHClusterOracle extends AbstractMOHandlerOracle {

	public static final String OBJECT_TYPE = "CLUSTER";

	public MOHClusterOracle(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
		super(dbmeHandler, dbaUser);
	}

	@Override
	public String getType() {
		return OBJECT_TYPE;
	}

	@Override
	protected String getListQuery() {
		// Takes the schema as its one parameter: SELECT CLUSTER_NAME FROM all_clusters WHERE
		// OWNER=? ORDER BY CLUSTER_NAME, with the settings filter added when there is one.
		return listQuery(dictionaryView("clusters"), "CLUSTER_NAME", "OWNER=?");
	}

	@Override
	protected String getObjectQuery() {
		return objectQuery(dictionaryView("clusters"), "TABLESPACE_NAME,KEY_SIZE,CLUSTER_TYPE,HASHKEYS,SINGLE_TABLE,CACHE", "OWNER", "CLUSTER_NAME");
	}

	@Override
	protected Object createObject(Connection sqlConnection, StorageDesignOracle storageDesign, DBObject dbo, ResultSet rs) throws Exception {
		ClusterOracle cluster = storageDesign.getClusterSet().createCluster();
		cluster.setName(dbo.getName());
		cluster.setUser(getUser(storageDesign, dbo.getSchema()));
		cluster.setTableSpace(getTableSpace(storageDesign, rs.getString("TABLESPACE_NAME")));
		cluster.setSize(rs.getInt("KEY_SIZE"));
		// Any CLUSTER_TYPE other than HASH counts as an index cluster: it gets indexed YES, no
		// hash keys and, further down, an index lookup.
		boolean hash = "HASH".equals(rs.getString("CLUSTER_TYPE"));
		cluster.setIndexed(hash ? "NO" : "YES");
		if (hash) {
			cluster.setHashKeys(rs.getInt("HASHKEYS"));
		}
		cluster.setSingleTable(isYes(rs.getString("SINGLE_TABLE")) ? "YES" : "NO");
		cluster.setCache(isYes(rs.getString("CACHE")) ? "YES" : "NO");
		initColumns(sqlConnection, cluster, dbo);
		// A hash cluster has no cluster index, so the index query runs only for an index cluster;
		// columns are read for both kinds.
		if (!hash) {
			initIndex(sqlConnection, storageDesign, cluster, dbo);
		}
		return cluster;
	}

	// Y or YES, padded as the dictionary writes it
	private static boolean isYes(String value) {
		return value != null && value.trim().startsWith("Y");
	}

	private void initColumns(Connection sqlConnection, ClusterOracle cluster, DBObject dbo) throws Exception {
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			// Key columns are read by owner and cluster name and ordered by COLUMN_ID, so they are
			// created in key order.
			statement = sqlConnection.prepareStatement(objectQuery(dictionaryView("tab_columns"), "COLUMN_NAME,DATA_TYPE,DATA_LENGTH,DATA_PRECISION,DATA_SCALE,COLUMN_ID", "OWNER", "TABLE_NAME") + " ORDER BY COLUMN_ID");
			statement.setString(1, dbo.getSchema());
			statement.setString(2, dbo.getName());
			rs = statement.executeQuery();
			while (rs.next()) {
				ClusterColumnOracle column = cluster.createColumn();
				column.setName(rs.getString("COLUMN_NAME"));
				String type = rs.getString("DATA_TYPE");
				column.setDataType(type);
				// DATA_PRECISION wins over DATA_LENGTH when it is set: NUMBER(10,2) gives 10,
				// while VARCHAR2(30), whose precision is null, gives its length of 30.
				String precision = rs.getString("DATA_PRECISION");
				if (column.isLengthPrecAllowed(type)) {
					column.setLengthPrecision(precision != null ? precision : rs.getString("DATA_LENGTH"));
				}
				if (column.isScaleAllowed(type)) {
					// A null DATA_SCALE reads as 0 through getInt.
					column.setScale(rs.getInt("DATA_SCALE"));
				}
				column.setPosition(rs.getInt("COLUMN_ID"));
			}
		} finally {
			Closeables.close(rs, statement);
		}
	}

	private void initIndex(Connection sqlConnection, StorageDesignOracle storageDesign, ClusterOracle cluster, DBObject dbo) throws Exception {
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			// Adds TABLE_TYPE=? to the built query, giving SELECT OWNER,INDEX_NAME,TABLESPACE_NAME
			// FROM ... WHERE TABLE_OWNER=? AND TABLE_NAME=? AND TABLE_TYPE=?, with CLUSTER bound
			// as the third parameter.
			statement = sqlConnection.prepareStatement(objectQuery(dictionaryView("indexes"), "OWNER,INDEX_NAME,TABLESPACE_NAME", "TABLE_OWNER", "TABLE_NAME") + " AND TABLE_TYPE=?");
			statement.setString(1, dbo.getSchema());
			statement.setString(2, dbo.getName());
			statement.setString(3, OBJECT_TYPE);
			rs = statement.executeQuery();
			// Only the first matching index is taken.
			if (rs.next()) {
				ClusterIndexOracle index = cluster.createIndex();
				index.setName(rs.getString("INDEX_NAME"));
				index.setUser(getUser(storageDesign, rs.getString("OWNER")));
				index.setTableSpace(getTableSpace(storageDesign, rs.getString("TABLESPACE_NAME")));
				// The index is stamped under the OWNER its row gives, which is a separate column
				// from the cluster's schema.
				stampModelObject(index, rs.getString("OWNER"), index.getName());
			}
		} finally {
			Closeables.close(rs, statement);
		}
	}
}
