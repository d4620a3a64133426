/*
 * Lists the sequences of the selected schemas and then turns the chosen ones into Oracle sequence
 * model objects. extract runs one ordered, optionally filtered and paginated name query per
 * selected schema and returns a DBObject of type SEQUENCE for each row, with the schema as owner.
 * generate takes those DBObjects, reads each sequence's settings with one reused prepared
 * statement, and creates a model sequence with its owner, name, quoting and properties. dbaUser
 * picks whether both queries read dba_sequences or all_sequences. Each statement is prepared on
 * first use and closed in an outer finally once the loop ends.
 */
package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.AbstractMOHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.model.design.storage.oracle.SequenceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.util.TimeLog;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.crest.util.string.StringUtilities;
import oracle.dbtools.util.Closeables;

public class MOHSequenceOracle extends AbstractMOHandler {
    public static final String OBJECT_TYPE = "SEQUENCE";

    private static final Logger LOGGER = new Logger(MOHSequenceOracle.class);

    /**
     * True makes both queries read dba_sequences, false all_sequences; the one-argument
     * constructor sets false.
     */
    protected boolean dbaUser;

    public MOHSequenceOracle(AbstractDBMExtractionHandler dbmeHandler) {
        super(dbmeHandler);
        dbaUser = false;
    }

    public MOHSequenceOracle(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
        super(dbmeHandler);
        this.dbaUser = dbaUser;
    }

    @Override
    public String getType() {
        return OBJECT_TYPE;
    }

    @Override
    public List extract(Connection sqlConnection, List schemas) throws Exception {
        TimeLog.log("Extract Sequence begin");
        PreparedStatement statement = null;
        List list = new ArrayList();

        try {
            // Each entry is a schema DBObject; schemas not selected are skipped and add nothing to
            // the result.
            for (Iterator it = schemas.iterator(); it.hasNext();) {
                DBObject dboNext = (DBObject) it.next();

                if (!dboNext.isSelected()) {
                    continue;
                }

                ResultSet rs = null;
                // Built and prepared only for the first selected schema and then rebound per
                // schema, so the filter and limit are read once per call.
                if (statement == null) {
                    // A null filter adds no AND clause, leaving the owner as the only restriction.
                    String filterCondition = getFilterConditionOracle("SEQUENCE_NAME");
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("SELECT").append(' ');
                    buffer.append("SEQUENCE_NAME").append(' ');
                    buffer.append("FROM").append(' ');
                    buffer.append((dbaUser) ? "dba_sequences" : "all_sequences").append(' ');
                    buffer.append("WHERE").append(' ');
                    // Without a filter or limit the query is "SELECT SEQUENCE_NAME FROM
                    // all_sequences WHERE SEQUENCE_OWNER= ? ORDER BY SEQUENCE_NAME" (dba_sequences
                    // when dbaUser is true).
                    buffer.append("SEQUENCE_OWNER").append('=').append(' ').append('?').append(' ');

                    if (filterCondition != null) {
                        buffer.append("AND").append(' ').append(filterCondition).append(' ');
                    }

                    buffer.append("ORDER BY").append(' ');
                    buffer.append("SEQUENCE_NAME");

                    String sql = buffer.toString();
                    // A positive limit hands the SQL to the handler for rewriting, and the
                    // rewritten text is what gets prepared.
                    if (getDbmeHandler().getLimit() > 0) {
                        sql = getDbmeHandler().getPaginatedQuery(sql);
                    }

                    statement = sqlConnection.prepareStatement(sql);
                }

                try {
                    statement.setString(1, dboNext.getName());
                    rs = statement.executeQuery();

                    if (rs != null) {
                        while (rs.next()) {
                            String sequenceName = rs.getString(1);
                            // The schema name is passed as the owner so that generate can later
                            // bind it as SEQUENCE_OWNER; the selected flag comes from the
                            // handler-wide isAllSelected setting.
                            DBObject dboSequence = new DBObject(
                                    AbstractDBMExtractionHandler.isAllSelected(),
                                    sequenceName,
                                    OBJECT_TYPE,
                                    dboNext.getName());
                            list.add(dboSequence);
                        }

                        rs.close();
                    }
                } catch (Exception e) {
                    // A failure for one schema is logged and the loop goes on, so the returned
                    // list just lacks that schema's sequences.
                    LOGGER.error("MOHSequenceOracle.extract():", e);
                } finally {
                    // closing jdbc resources, jdbc as auto-closeable
                    Closeables.close(rs);
                }
            }
        } finally {
            // closing jdbc resources, jdbc as auto-closeable
            Closeables.close(statement);
        }

        TimeLog.log("Extract Sequence end");
        return list;
    }

    @Override
    public void generate(Connection sqlConnection, List selectedObjects, ImportLogger importLog) throws Exception {
        // For a storage design that is not Oracle nothing happens, and nothing is counted or
        // marked as handled.
        if (getStorageDesign() instanceof StorageDesignOracle) {
            StorageDesignOracle storageDesign = (StorageDesignOracle) getStorageDesign();
            PreparedStatement pstSequence = null;

            try {
                for (int i = 0; i < selectedObjects.size(); i++) {
                    DBObject dbo = (DBObject) selectedObjects.get(i);
                    // The selection mixes object types; only entries of type SEQUENCE, in any
                    // letter case, are processed here.
                    if (!(OBJECT_TYPE.equalsIgnoreCase(dbo.getType()))) {
                        continue;
                    }

                    ResultSet rs = null;
                    try {
                        if (pstSequence == null) {
                            StringBuffer buffer = new StringBuffer();
                            buffer.append("SELECT").append(' ');
                            buffer.append("MIN_VALUE").append(',');
                            buffer.append("MAX_VALUE").append(',');
                            buffer.append("INCREMENT_BY").append(',');
                            buffer.append("CYCLE_FLAG").append(',');
                            buffer.append("ORDER_FLAG").append(',');
                            buffer.append("CACHE_SIZE").append(',');
                            buffer.append("LAST_NUMBER");
                            // SESSION_FLAG is selected only for 12c designs; setProperties makes
                            // the same check before it reads that column by name, so the two must
                            // change together.
                            if (storageDesign instanceof StorageDesignOraclev12c) {
                                buffer.append(',');
                                buffer.append("SESSION_FLAG");
                            }
                            buffer.append(' ');
                            buffer.append("FROM").append(' ');
                            buffer.append((dbaUser) ? "dba_sequences" : "all_sequences").append(' ');
                            buffer.append("WHERE").append(' ');
                            buffer.append("SEQUENCE_OWNER").append('=').append('?').append(' ');
                            buffer.append("AND").append(' ');
                            buffer.append("SEQUENCE_NAME").append('=').append('?');
                            String sqlSequence = buffer.toString();
                            pstSequence = sqlConnection.prepareStatement(sqlSequence);
                        }

                        // Parameter 1 is the owner schema and parameter 2 the sequence name,
                        // matching the two placeholders in order.
                        pstSequence.setString(1, dbo.getSchema());
                        pstSequence.setString(2, dbo.getName());
                        rs = pstSequence.executeQuery();

                        if (rs != null) {
                            // If no row comes back, for example because the sequence was dropped
                            // after extract, no model object is created.
                            if (rs.next()) {
                                SequenceOracle sequence = storageDesign.getSequenceSet().createSequence();

                                this.setUser(sequence, storageDesign, dbo.getSchema());

                                String seqName = dbo.getName();
                                sequence.setName(seqName);

                                // A name that differs from its upper-case form is marked as
                                // quoted: "MySeq" and "my_seq" get quotes, "MY_SEQ" does not.
                                if (!seqName.equals(seqName.toUpperCase())) {
                                    sequence.setNameHasQuotes(true);
                                }

                                this.setProperties(sequence, rs);

                                stampModelObject(sequence, dbo);
                            }

                            rs.close();
                        }
                    } catch (Exception e) {
                        LOGGER.error("MOHSequenceOracle.generate():", e);
                    } finally {
                        // closing jdbc resources, jdbc as auto-closeable
                        Closeables.close(rs);
                    }

                    // Reached whether a row was found, none was found, or an exception was logged,
                    // so every SEQUENCE entry is counted and marked handled.
                    importLog.incrementImportedStatements();
                    addToHandledObjects(dbo);
                }
            } finally {
                // closing jdbc resources, jdbc as auto-closeable
                Closeables.close(pstSequence);
            }
        }
    }

    /**
     * The owner is looked up by schema name among the users already in the storage design; no new
     * user is created here.
     */
    private void setUser(SequenceOracle sequence, StorageDesignOracle storageDesign, String userName) {
        UserOracle user = (UserOracle) storageDesign.getUserSet().getByName(userName);
        sequence.setUser(user);
    }

    /**
     * Reads columns by name from the current row. Any exception is logged and swallowed, so a
     * sequence may keep only the properties set before the failure and is still stamped by the
     * caller.
     */
    private void setProperties(SequenceOracle sequence, ResultSet resultSet) throws Exception {
        try {
            String minValue = resultSet.getString("MIN_VALUE");
            String maxValue = resultSet.getString("MAX_VALUE");
            String incrementBy = resultSet.getString("INCREMENT_BY");
            String cycleFlag = resultSet.getString("CYCLE_FLAG");
            String orderFlag = resultSet.getString("ORDER_FLAG");
            String cacheSize = resultSet.getString("CACHE_SIZE");
            String lastNumber = resultSet.getString("LAST_NUMBER");

            // Defaults to empty so that, for pre-12c designs, the session check below sets
            // nothing.
            String sessionFlag = "";
            if (getStorageDesign() instanceof StorageDesignOraclev12c) {
                sessionFlag = resultSet.getString("SESSION_FLAG");
            }

            sequence.setMinValue(minValue.trim());
            sequence.setMaxValue(maxValue.trim());
            sequence.setIncrementBy(incrementBy.trim());

            // A trimmed flag of "Y" in any case maps to "YES"; any other value maps to "NO".
            if ("Y".equalsIgnoreCase(cycleFlag.trim())) {
                sequence.setCycle("YES");
            } else {
                sequence.setCycle("NO");
            }

            if ("Y".equalsIgnoreCase(orderFlag.trim())) {
                sequence.setOrder("YES");
            } else {
                sequence.setOrder("NO");
            }

            // Example: CACHE_SIZE "20" gives setCache("20"); "0", null or empty gives
            // setNoCache("YES"). A non-numeric value throws here, is caught below, and leaves the
            // cache and the later fields unset.
            int cacheSizeInt = 0;
            if (StringUtilities.isNotEmpty(cacheSize)) {
                cacheSizeInt = Integer.parseInt(cacheSize);
            }

            if (cacheSizeInt > 0) {
                sequence.setCache(cacheSize);
            } else {
                sequence.setNoCache("YES");
            }

            if ("Y".equalsIgnoreCase(sessionFlag.trim())) {
                sequence.setSession("YES");
            }

            // LAST_NUMBER is both the last number and the start value, so the model's start is the
            // sequence's current last number in the dictionary rather than the value it was first
            // created with.
            sequence.setLastNumber(lastNumber);
            sequence.setStartWith(lastNumber);
        } catch (Exception e) {
            LOGGER.error("MOHSequenceOracle.setProperties()", e);
        }
    }
}
