/*
 * Fills in join-column and dimension-key details for the bitmap join indexes already held in the
 * Oracle storage design, reading each index's rows from the dictionary join-index-columns view.
 * generate walks the storage design's bitmap join index set and calls initJoinColumns for each
 * index; the calls share one lazily prepared statement kept in jcol_statement, which generate
 * closes when the loop ends. Each row becomes a ColumnHolder and, where both tables and columns
 * resolve in the relational design, a pair of join column IDs. Outer columns are grouped by table
 * and matched against that table's primary key or unique constraints to set dimension keys.
 * postGenerateProcessing later removes the indexes attached to index proxies that reference a
 * bitmap join index.
 */
package oracle.dbtools.crest.imports.metadata.oracle.v10g;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.AbstractMOHandler;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.oracle.BitmapJoinIndexOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

/**
 * A handler for Oracle 10g Bitmap Join Indexes metadata objects.
 */
public class MOHBitmapIndexesv10g extends AbstractMOHandler {

    /*
     * The type of metadata objects handled by this metadata object handler.
     */
    public static final String OBJECT_TYPE = "BITMAP JOIN";

    /*
     * The logger used by this class.
     */
    private static final Logger LOGGER = new Logger(MOHBitmapIndexesv10g.class);

    // User has DBA rights and can access all objects. Otherwise, the ALL_
    // views will be read.
    protected boolean dbaUser = false;

    /**
     * Instantiate a metadata object handler for Bitmap Indexes.
     * 
     * @param dbmeHandler
     *            The database metadata extraction handler.
     */
    public MOHBitmapIndexesv10g(final AbstractDBMExtractionHandler dbmeHandler) {
        // With this constructor dbaUser stays false, so join columns are read from
        // all_join_ind_columns.
        super(dbmeHandler);
    }

    /**
     * Instantiate a metadata object handler for Bitmap Indexes.
     * 
     * @param dbmeHandler
     *            The database metadata extraction handler.
     * @param dbaUser
     *            whether the user has rights to the DBA_ views
     */
    public MOHBitmapIndexesv10g(final AbstractDBMExtractionHandler dbmeHandler, final boolean dbaUser) {

        super(dbmeHandler);

        // When true, the join-column query reads dba_join_ind_columns instead of
        // all_join_ind_columns.
        this.dbaUser = dbaUser;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getType() {
        return OBJECT_TYPE;
    }

    /*
     * The statements used for reading column data.
     */
    PreparedStatement col_statement = null;
    /**
     * Prepared on first use by initJoinColumns and reused for every index within one generate
     * call.
     */
    PreparedStatement jcol_statement = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public void generate(final Connection sqlConnection, final List selectedObjects, final ImportLogger importLog)
            throws Exception {

        // Clearing the field makes initJoinColumns prepare a fresh statement, because the
        // statement from an earlier run was closed in the finally block below but the field still
        // refers to it.
        jcol_statement = null;

        try {
            // We need to populate the join columns
            StorageDesignOracle sd = (StorageDesignOracle) getStorageDesign();
            Iterator it = sd.getBitmapJoinIndexSet().iterator();
            while (it.hasNext()) {
                BitmapJoinIndexOracle bmjInd = (BitmapJoinIndexOracle) it.next();
                // Processes every bitmap join index in the storage design, binding the name of the
                // index's user as INDEX_OWNER.
                initJoinColumns(sqlConnection, bmjInd, bmjInd.getUser().getName(), importLog);
            }
        } finally {
            // Close the column statement.
            if (jcol_statement != null) {
                // Closed here rather than per index because initJoinColumns keeps it open for
                // reuse across the loop.
                jcol_statement.close();
            }
        }
    }

    /**
     * Initialize join columns in the specified bitmap join index.
     * 
     * @param sqlConnection
     *            The database connection.
     * @param bitmapIndex
     *            The bitmap join index to initialize.
     * @param owner
     *            The owner of the index.
     * @param importLog
     *            The import log.
     *
     * @exception SQLException
     *                If a database access error occurs.
     */
    public void initJoinColumns(final Connection sqlConnection, final BitmapJoinIndexOracle bitmapIndex,
            final String owner, final ImportLogger importLog) throws SQLException {

        // Built once per generate run, so the view chosen through dbaUser is fixed for all indexes
        // in that run.
        if (jcol_statement == null) {

            StringBuffer buffer = new StringBuffer();
            buffer.append("SELECT").append(' ');
            buffer.append("INNER_TABLE_OWNER").append(',');
            buffer.append("INNER_TABLE_NAME").append(',');
            buffer.append("INNER_TABLE_COLUMN").append(',');
            buffer.append("OUTER_TABLE_OWNER").append(',');
            buffer.append("OUTER_TABLE_NAME").append(',');
            buffer.append("OUTER_TABLE_COLUMN").append(' ');
            buffer.append("FROM").append(' ');
            buffer.append((dbaUser ? "dba_join_ind_columns" : "all_join_ind_columns")).append(' ');
            buffer.append("WHERE").append(' ');
            buffer.append("INDEX_OWNER").append('=').append('?').append(' ');
            buffer.append("AND").append(' ');
            buffer.append("INDEX_NAME").append('=').append('?');

            String sql = buffer.toString();

            jcol_statement = sqlConnection.prepareStatement(sql);
        }

        /*
         * Execute the query against the join index columns view.
         */
        ResultSet rs = null;

        try {

            // Bind order follows the placeholders: owner first, then index name.
            jcol_statement.setString(1, owner);
            jcol_statement.setString(2, bitmapIndex.getName());

            // Execute the query.
            rs = jcol_statement.executeQuery();

            // Groups outer column names by outer Table, so each table is checked against its keys
            // only once, after all rows are read.
            Map map = new HashMap();

            // Check for a missing result set.
            if (rs != null) {

                // Read the join columns
                while (rs.next()) {
                    String innerTableOwner = rs.getString("INNER_TABLE_OWNER");
                    String innerTable = rs.getString("INNER_TABLE_NAME");
                    String innerColumn = rs.getString("INNER_TABLE_COLUMN");
                    BitmapJoinIndexOracle.ColumnHolder ch = new BitmapJoinIndexOracle.ColumnHolder(innerTableOwner,
                            innerTable, innerColumn);

                    String outerTableOwner = rs.getString("OUTER_TABLE_OWNER");
                    String outerTable = rs.getString("OUTER_TABLE_NAME");
                    String outerColumn = rs.getString("OUTER_TABLE_COLUMN");
                    ch.setOuterColumn(outerTableOwner, outerTable, outerColumn);

                    // The holder is recorded for every row, even when the tables or columns looked
                    // up below are not found in the relational design.
                    bitmapIndex.getJoinColumnHolders().add(ch);

                    Table iTable = getRelationalDesign().getTableSet().getBySchemaAndName(innerTableOwner,
                            innerTable);
                    Table oTable = getRelationalDesign().getTableSet().getBySchemaAndName(outerTableOwner,
                            outerTable);

                    // Join column IDs are set only when both tables and both columns resolve; for
                    // each such row the outer ID is passed before the inner ID.
                    if (iTable != null && oTable != null) {
                        Column iColumn = (Column) iTable.getElementByName(innerColumn);
                        Column oColumn = (Column) oTable.getElementByName(outerColumn);
                        if (iColumn != null && oColumn != null) {
                            bitmapIndex.setJoinColumns(oColumn.getObjectID());
                            bitmapIndex.setJoinColumns(iColumn.getObjectID());

                            List list = (List) map.get(oTable);
                            if (list == null) {
                                list = new ArrayList();
                                map.put(oTable, list);
                            }
                            list.add(oColumn.getName());
                        }
                    }
                }
            }
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Table, List> entry = (Map.Entry) it.next();

                // For example, rows whose outer column is DEPTNO on table DEPT give the entry DEPT
                // to [DEPTNO]; if the primary key of DEPT covers only DEPTNO, the table ID and
                // then the key's ID are passed to setDimensionKeys.
                Index index = getUniqueIndexForColumnNames(entry.getKey(), entry.getValue());
                if (index != null) {
                    bitmapIndex.setDimensionKeys(entry.getKey().getObjectID());
                    bitmapIndex.setDimensionKeys(index.getObjectID());
                }
            }
        } catch (Exception e) {
            // Any failure for this index is logged and not rethrown, so generate goes on to the
            // next index.
            LOGGER.error("MOHBitmapIndexesv10g.initJoinColumns():", e);
        } finally {
            // Only the result set is closed here; the statement stays open for the next index.
            Closeables.close(rs);
        }
    }

    /**
     * True when the index has exactly as many columns as there are names and every name matches
     * some column name, ignoring case. For example, index columns ID, CODE with names code, id
     * empty the copy and return true, while a third name fails the length check.
     */
    private boolean isIndexForColumnNames(Index index, List names) {
        List copy = new ArrayList();
        copy.addAll(names);
        Column[] columns = (Column[]) index.getElements();
        if (columns.length != names.size()) {
            return false;
        }
        for (int i = 0; i < columns.length; i++) {
            for (int j = 0; j < names.size(); j++) {
                if (columns[i].getName().equalsIgnoreCase((String)names.get(j))) {
                    // Removes from the copy rather than from names, so the index-based loop over
                    // names is not shifted.
                    copy.remove(names.get(j));
                }
            }
        }
        if (copy.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Tries the primary key first, then the first key whose index state is Unique Constraint and
     * whose columns match; returns null when none match, which leaves the dimension keys unset.
     */
    private Index getUniqueIndexForColumnNames(Table table, List names) {
        Index ind = (Index) table.getPK();
        if (ind != null && isIndexForColumnNames(ind, names)) {
            return ind;
        }
        Index[] inds = (Index[]) table.getKeys();
        for (int i = 0; i < inds.length; i++) {
            if (inds[i].getIndexState().equalsIgnoreCase("Unique Constraint")) {
                if (isIndexForColumnNames(inds[i], names)) {
                    return inds[i];
                }
            }
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void postGenerateProcessing(Connection sqlConnection) {
        // remove dummy IndexProxy for Bitmap Join Index
        StorageDesignOracle sd = (StorageDesignOracle) getStorageDesign();
        if (sd != null) {
            // Iterates over an array snapshot, so the loop is not disturbed if a removal changes
            // the proxy set.
            Object[] ips = sd.getIndexProxySet().toArray();
            for (Object obj : ips) {
                IndexProxyOracle ip = (IndexProxyOracle) obj;
                if (ip.getBitmapJoinIndex() != null) {
                    Index ind = (Index) ip.getObject();
                    if (ind != null) {
                        // Removes the index object wrapped by a proxy that points to a bitmap join
                        // index; proxies without one are kept.
                        ind.remove();
                    }
                }
            }
        }
    }
}
