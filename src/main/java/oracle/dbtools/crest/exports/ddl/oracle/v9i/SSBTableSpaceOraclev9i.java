/*
 * Builds the CREATE TABLESPACE statement for a permanent tablespace model object and writes it to
 * the export output. doAppend builds the whole statement in a private buffer by calling the clause
 * helpers in a fixed order. Each helper adds one indented line, or nothing, depending on the
 * tablespace's extent management, its contents and the design's DDL settings. The storageDesign
 * field is set at the start of each doAppend call and the helpers read it for name formatting and
 * settings, so they only work inside doAppend. A finished statement raises the create-tablespace
 * counter, while a null instance writes nothing.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v9i;

import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.DataFileOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.TableSpaceOraclev9i;

public class SSBTableSpaceOraclev9i extends AbstractSSBOracle {

    /**
     * Storage design of the tablespace being written, replaced on every doAppend call; the helpers
     * read it for the formatted name and the design settings.
     */
    private StorageDesign storageDesign;

    @Override
    public boolean canHandle(final Object object) {

        // Only tablespaces of this type that are flagged for generation are accepted.
        return object instanceof TableSpaceOraclev9i && ((TableSpaceOraclev9i) object).isMarkedGenerate();
    }

    @Override
    protected void doAppend(final StringBuffer outBuffer, final Object object, final boolean prettyPrint) {

        StringBuffer buffer = new StringBuffer();
        String advancedComment = "";
        List dataFiles;
        final TableSpaceOraclev9i tableSpace = (TableSpaceOraclev9i) object;

        this.storageDesign = tableSpace.getStorageDesign();
        // This check runs after storageDesign is set but before the comment header, so a null
        // instance produces no output and is not counted.
        if (tableSpace.isNullInstance()) {
            return;
        }

        dataFiles = tableSpace.getDataFiles();

        appendComment(outBuffer, tableSpace);
        appendCreate(buffer, tableSpace);
        // Snapshot of only the CREATE TABLESPACE header, taken before any clause is added; it is
        // passed with each flush of the buffer.
        advancedComment = buffer.toString();
        appendDataFiles(buffer, tableSpace, dataFiles);
        appendMinimumExtent(buffer, tableSpace);
        appendBlockSize(buffer, tableSpace);
        appendLogging(buffer, tableSpace);
        appendForceLogging(buffer, tableSpace, prettyPrint);
        appendStatus(buffer, tableSpace);
        appendContents(buffer, tableSpace);
        appendDefaultStorage(buffer, tableSpace);
        appendExtentManagement(buffer, tableSpace);
        appendLocalSubType(buffer, tableSpace);
        // Must run directly after appendLocalSubType, because it continues the UNIFORM line
        // without starting a new one.
        appendUniformSize(buffer, tableSpace);
        appendSegmentManagement(buffer, tableSpace);

        // The statement body is flushed before the line finisher is added; the finisher and the
        // newlines around it then go out through a second flush.
        appendToBuffer(outBuffer, buffer, advancedComment);
        appendNewLine(buffer, prettyPrint, 0);
        appendLineFinisher(buffer, prettyPrint);
        appendNewLine(buffer, prettyPrint, 0);
        appendToBuffer(outBuffer, buffer, advancedComment);

        incrementCreateTablespace();
    }

    private void appendCreate(final StringBuffer buffer, final TableSpaceOraclev9i tableSpace) {

        appendStringWithSpace(buffer, "CREATE");
        appendStringWithSpace(buffer, "TABLESPACE");
        appendStringWithSpace(buffer, this.storageDesign.getFormatedName(tableSpace));
    }

    private void appendSegmentManagement(final StringBuffer buffer, final TableSpaceOraclev9i tableSpace) {

        final String contents = tableSpace.getContents();
        final String extentManagement = tableSpace.getExtentManagement();

        // Segment space management is written only for a PERMANENT tablespace with LOCAL extent
        // management; TEMPORARY contents or DICTIONARY management skip it even when a value is
        // set.
        if (!contents.equalsIgnoreCase("PERMANENT") || !extentManagement.equalsIgnoreCase("LOCAL")) {
            return;
        }

        String segmentManagement = tableSpace.getSegmentManagement();

        // An empty value leaves the clause out instead of writing it without an option.
        if ("".equals(segmentManagement)) {
            return;
        }

        buffer.append(NEWLINE);
        buffer.append("    ").append("SEGMENT SPACE MANAGEMENT ").append(segmentManagement);
    }

    private void appendBlockSize(final StringBuffer buffer, final TableSpaceOraclev9i tableSpace) {

        final int blockSize = tableSpace.getBlockSize();

        // A block size of zero or less emits nothing; 8192 gives BLOCKSIZE 8192.
        if (blockSize <= 0) {
            return;
        }

        buffer.append(NEWLINE);
        buffer.append("    ").append("BLOCKSIZE ").append(blockSize);

    }

    private void appendDataFiles(final StringBuffer buffer, final TableSpaceOraclev9i tableSpace, final List dataFiles) {

        // A tablespace with no files still gets a statement: a warning comment line is written and
        // counted, and the loop below adds nothing.
        if (dataFiles.isEmpty()) {

            buffer.append(NEWLINE);
            appendStringWithSpace(buffer, "--  WARNING: Tablespace has no data files defined");
            incrementWarnings();

        }

        final Iterator dataFileIt = dataFiles.iterator();
        boolean firstDataFile = false;

        while (dataFileIt.hasNext()) {

            final DataFileOracle dataFile = (DataFileOracle) dataFileIt.next();

            // The flag is false only before the first file, which opens the DATAFILE line; every
            // later file is preceded by a comma.
            if (!firstDataFile) {
                buffer.append(NEWLINE);
                buffer.append("    ");
                appendStringWithSpace(buffer, "DATAFILE");
                firstDataFile = true;
            } else {
                appendStringWithSpace(buffer, ',');
            }

            // The name is trimmed, so a blank name skips both the quoted file name and REUSE,
            // leaving only the size and autoextend options for that entry.
            final String filename = dataFile.getFileName().trim();

            if (!filename.equals("")) {
                buffer.append(NEWLINE);
                buffer.append("    ").append("    ");
                appendStringWithSpace(buffer, addQuotes(filename, true));
            }

            // Size and unit appear only for a positive size; for example, 100 with unit M gives
            // SIZE 100 M.
            if (dataFile.getSize() > 0) {
                appendStringWithSpace(buffer, "SIZE");
                appendStringWithSpace(buffer, dataFile.getSize());
                appendStringWithSpace(buffer, dataFile.getMeasureUnit());
            }

            if (dataFile.getReuse().equalsIgnoreCase("YES") && !filename.equals("")) {
                appendStringWithSpace(buffer, "REUSE");
            }

            // Only an explicit ON or OFF is written as given, and ON also adds NEXT and MAXSIZE.
            // Any other value emits AUTOEXTEND only when default settings are included, choosing
            // OFF for a non-zero size and ON for size zero.
            if (("ON".equalsIgnoreCase(dataFile.getAutoextend())) || ("OFF".equalsIgnoreCase(dataFile.getAutoextend()))) {
                appendStringWithSpace(buffer, "AUTOEXTEND");
                appendStringWithSpace(buffer, dataFile.getAutoextend());

                if (dataFile.getAutoextend().equalsIgnoreCase("ON")) {
                    appendStringWithSpace(buffer, "NEXT");
                    appendStringWithSpace(buffer, dataFile.getNextBlockSize());
                    appendStringWithSpace(buffer, dataFile.getNextBlockSizeUnit());

                    appendStringWithSpace(buffer, "MAXSIZE");

                    // MAXSIZE UNLIMITED takes no unit; any other maximum is followed by its own
                    // unit, for example 500 M.
                    if (dataFile.getMaxSize().equalsIgnoreCase("UNLIMITED")) {
                        appendStringWithSpace(buffer, "UNLIMITED");

                    } else {
                        appendStringWithSpace(buffer, dataFile.getMaxSize());
                        appendStringWithSpace(buffer, dataFile.getMaxSizeUnit());
                    }
                }
            } else if (this.storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
                appendStringWithSpace(buffer, "AUTOEXTEND");
                if (dataFile.getSize() != 0) {
                    appendStringWithSpace(buffer, "OFF");
                } else {
                    appendStringWithSpace(buffer, "ON");
                }
            }

        }
    }

    private void appendMinimumExtent(final StringBuffer buffer, final TableSpaceOraclev9i tableSpace) {

        // MINIMUM EXTENT applies only to dictionary-managed tablespaces and only with a positive
        // length.
        if (!"DICTIONARY".equalsIgnoreCase(tableSpace.getExtentManagement())) {
            return;
        }

        final int minExtent = tableSpace.getMinExtLen();

        if (minExtent <= 0) {
            return;
        }

        buffer.append(NEWLINE);
        buffer.append("    ").append("MINIMUM EXTENT ").append(minExtent);
    }

    private void appendLogging(final StringBuffer buffer, final TableSpaceOraclev9i tableSpace) {

        // When logging is enabled in the settings, the tablespace's logging value is written as it
        // is, with no check for an empty value.
        if (!this.storageDesign.getDesign().getSettings().isIncludeLoggingInDDL()) {
            return;
        }

        final String logging = tableSpace.getLogging();

        buffer.append(NEWLINE);
        buffer.append("    ").append(logging);
    }

    private void appendForceLogging(final StringBuffer buffer, final TableSpaceOraclev9i tableSpace,
        final boolean prettyPrint) {

        // Only a YES value adds FORCE LOGGING; the line break goes through appendNewLine, so the
        // prettyPrint flag controls its layout.
        if (!"YES".equalsIgnoreCase(tableSpace.getForceLogging())) {
            return;
        }

        appendNewLine(buffer, prettyPrint, 1);
        appendStringWithSpace(buffer, "FORCE");
        appendStringWithSpace(buffer, "LOGGING");
    }

    private void appendStatus(final StringBuffer buffer, final TableSpaceOraclev9i tableSpace) {

        // Status and contents are written on their own lines unconditionally.
        final String status = tableSpace.getStatus();

        buffer.append(NEWLINE);
        buffer.append("    ").append(status);
    }

    private void appendContents(final StringBuffer buffer, final TableSpaceOraclev9i tableSpace) {

        final String contents = tableSpace.getContents();

        buffer.append(NEWLINE);
        buffer.append("    ").append(contents);
    }

    private void appendDefaultStorage(final StringBuffer buffer, final TableSpaceOraclev9i tableSpace) {

        // The DEFAULT STORAGE clause needs both dictionary extent management and the
        // include-storage setting; each entry inside it is then gated again by its own setting.
        if (!"DICTIONARY".equalsIgnoreCase(tableSpace.getExtentManagement())) {
            return;
        }

        if (!this.storageDesign.getDesign().getSettings().isIncludeStorageInDDL()) {
            return;
        }

        buffer.append(NEWLINE);
        buffer.append("    ").append("DEFAULT STORAGE (");

        final long initExtent = tableSpace.getDSInitialExtent();
        final long nextExtent = tableSpace.getDSNextExtent();
        final int minExtents = tableSpace.getDSMinExtents();
        final String maxtExtents = tableSpace.getDSMaxExtents();
        final int pctIncrease = tableSpace.getDSPctIncrease();

        if (initExtent > 0 && this.storageDesign.getDesign().getSettings().isIncludeInitialExtentInDDL()) {
            buffer.append("INITIAL ").append(initExtent).append(' ');
        }

        if (nextExtent > 0 && this.storageDesign.getDesign().getSettings().isIncludeNextExtentInDDL()) {
            buffer.append("NEXT ").append(nextExtent).append(' ');
        }

        // MINEXTENTS above 1 is written whenever it is enabled, but a value of 1 or less only when
        // default settings are also included. For example, initial 65536, next 0, minExtents 1
        // with defaults off, max UNLIMITED and pct 0, with all other flags on, gives DEFAULT
        // STORAGE (INITIAL 65536 MAXEXTENTS UNLIMITED PCTINCREASE 0).
        if (this.storageDesign.getDesign().getSettings().isIncludeMinExtentsInDDL()) {
            if (minExtents > 1) {
                buffer.append("MINEXTENTS ").append(minExtents).append(' ');
            } else if (this.storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
                buffer.append("MINEXTENTS ").append(minExtents).append(' ');
            }
        }

        // MAXEXTENTS is written without a trailing space and PCTINCREASE with a leading one, so
        // the two are joined by a single space.
        if (this.storageDesign.getDesign().getSettings().isIncludeMaxExtentsInDDL()) {
            buffer.append("MAXEXTENTS ").append(maxtExtents);
        }

        if (this.storageDesign.getDesign().getSettings().isIncludePctIncreaseInDDL()) {
            buffer.append(" PCTINCREASE ").append(pctIncrease);
        }

        buffer.append(")");
    }

    private void appendExtentManagement(final StringBuffer buffer, final TableSpaceOraclev9i tableSpace) {

        final String extentManagement = tableSpace.getExtentManagement();

        buffer.append(NEWLINE);
        buffer.append("    ").append("EXTENT MANAGEMENT ").append(extentManagement);
    }

    private void appendLocalSubType(final StringBuffer buffer, final TableSpaceOraclev9i tableSpace) {

        // For local management only the UNIFORM subtype is written; any other subtype adds
        // nothing.
        if (!"LOCAL".equalsIgnoreCase(tableSpace.getExtentManagement())) {
            return;
        }

        final String localSubType = tableSpace.getEMLocalSubtype();

        if ("UNIFORM".equalsIgnoreCase(localSubType)) {
            buffer.append(NEWLINE);
            buffer.append("    ");
            appendStringWithSpace(buffer, localSubType);
        }
        // otherwise ignore
    }

    private void appendUniformSize(final StringBuffer buffer, final TableSpaceOraclev9i tableSpace) {

        if (!"LOCAL".equalsIgnoreCase(tableSpace.getExtentManagement())) {
            return;
        }

        if (!"UNIFORM".equalsIgnoreCase(tableSpace.getEMLocalSubtype())) {
            return;
        }

        final int uniformSize = tableSpace.getEMUniformSize();

        // A positive uniform size goes on the same line as UNIFORM, so 1048576 gives UNIFORM
        // followed by SIZE 1048576; a size of zero or less leaves UNIFORM alone.
        if (uniformSize > 0) {

            buffer.append(" SIZE ").append(uniformSize);
        }

    }
}
