/*
 * Builds CREATE TEMPORARY TABLESPACE for a temporary tablespace model object. It adds a TEMPFILE
 * clause when a file name is set and a local uniform extent clause when a uniform size is set.
 * doAppend sets the storageDesign field for name formatting and fills a private buffer through the
 * helpers. It then flushes the buffer, adds and flushes a line finisher, and counts the tablespace
 * as created.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v9i;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.TemporaryTablespaceOraclev9i;

public class SSBTemporaryTablespaceOraclev9i extends AbstractSSBOracle {

    private StorageDesign storageDesign;

    @Override
    protected void doAppend(final StringBuffer outBuffer, final Object object, final boolean prettyPrint) {

        StringBuffer buffer = new StringBuffer();
        // No header snapshot is taken here, so every flush receives an empty string.
        String advancedComment = "";

        final TemporaryTablespaceOraclev9i ts = (TemporaryTablespaceOraclev9i) object;

        this.storageDesign = ts.getStorageDesign();

        appendComment(outBuffer, ts);

        appendCreateTemporaryTablespace(buffer, ts);
        appendTempFile(buffer, ts, prettyPrint);
        appendExtent(buffer, ts, prettyPrint);

        appendToBuffer(outBuffer, buffer, advancedComment);
        appendNewLine(buffer, prettyPrint, 0);
        appendLineFinisher(buffer, prettyPrint);
        appendNewLine(buffer, prettyPrint, 0);
        appendToBuffer(outBuffer, buffer, advancedComment);

        incrementCreateTablespace();
    }

    private void appendCreateTemporaryTablespace(final StringBuffer buffer, final TemporaryTablespaceOraclev9i ts) {

        appendCreate(buffer);
        appendStringWithSpace(buffer, "TEMPORARY");
        appendStringWithSpace(buffer, "TABLESPACE");
        appendStringWithSpace(buffer, this.storageDesign.getFormatedName(ts));
    }

    private void appendTempFile(final StringBuffer buffer, final TemporaryTablespaceOraclev9i ts,
        final boolean prettyPrint) {

        // A blank or whitespace-only name leaves out the whole TEMPFILE clause, including size and
        // autoextend; a name that is kept is written untrimmed between the quotes.
        if ("".equalsIgnoreCase(ts.getFilename().trim())) {
            return;
        }

        appendNewLine(buffer, prettyPrint, 1);
        appendStringWithSpace(buffer, "TEMPFILE");
        appendString(buffer, '\'');
        appendString(buffer, ts.getFilename());
        appendStringWithSpace(buffer, '\'');

        // Any non-zero size is written, negative values included, followed by the size unit.
        if (ts.getSize() != 0) {
            appendStringWithSpace(buffer, "SIZE");
            appendStringWithSpace(buffer, ts.getSize());
            appendStringWithSpace(buffer, ts.getMeasureUnitSize());

        }

        if ("YES".equalsIgnoreCase(ts.getReuse())) {
            appendStringWithSpace(buffer, "REUSE");
        }

        // AUTOEXTEND is always written with the stored value. Only ON adds NEXT and MAXSIZE, whose
        // units are fixed to K, for example NEXT 64 K MAXSIZE 2048 K.
        appendStringWithSpace(buffer, "AUTOEXTEND");
        appendStringWithSpace(buffer, ts.getAutoextend());

        if (ts.getAutoextend().equalsIgnoreCase("ON")) {
            appendStringWithSpace(buffer, "NEXT");
            appendStringWithSpace(buffer, ts.getNextBlockSize());
            appendStringWithSpace(buffer, "K");

            appendStringWithSpace(buffer, "MAXSIZE");

            if (ts.getMaxSize().equalsIgnoreCase("UNLIMITED")) {
                appendStringWithSpace(buffer, "UNLIMITED");

            } else {
                appendStringWithSpace(buffer, ts.getMaxSize());
                appendStringWithSpace(buffer, "K");
            }
        }
    }

    private void appendExtent(final StringBuffer buffer, final TemporaryTablespaceOraclev9i ts,
        final boolean prettyPrint) {

        // Only a zero uniform size skips the clause; any other value writes EXTENT MANAGEMENT
        // LOCAL UNIFORM SIZE with its own unit.
        if (ts.getUniformSize() == 0) {
            return;
        }

        appendNewLine(buffer, prettyPrint, 1);
        appendStringWithSpace(buffer, "EXTENT");
        appendStringWithSpace(buffer, "MANAGEMENT");
        appendStringWithSpace(buffer, "LOCAL");
        appendStringWithSpace(buffer, "UNIFORM");
        appendStringWithSpace(buffer, "SIZE");
        appendStringWithSpace(buffer, ts.getUniformSize());
        appendStringWithSpace(buffer, ts.getMeasureUnitUniformSize());
    }

    @Override
    public boolean canHandle(final Object object) {

        // Only temporary tablespaces of this type that are flagged for generation are accepted.
        return object instanceof TemporaryTablespaceOraclev9i
            && ((TemporaryTablespaceOraclev9i) object).isMarkedGenerate();
    }
}
