/*
 * Builds a DROP MATERIALIZED VIEW statement for a snapshot whose drop flag is set, naming it by
 * the storage design's formatted long DDL name.
 */
package oracle.dbtools.crest.exports.ddl.oracle;

import oracle.dbtools.crest.exports.ddl.SQLStatementBuilder;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.SnapshotOracle;

public class SSBDropSnapshotOracle extends SQLStatementBuilder
{
	public SSBDropSnapshotOracle()
	{
	}

	@Override
	public boolean canHandle(final Object object)
	{
		return (object instanceof SnapshotOracle);
	}

	@Override
	protected void doAppend(final StringBuffer oldbuffer, final Object object, final boolean prettyPrint)
	{
		if (object instanceof SnapshotOracle)
		{
			final SnapshotOracle snapshot = (SnapshotOracle) object;
			// A snapshot without the drop flag produces no text, even though canHandle accepts
			// every SnapshotOracle.
			if (snapshot.isDropEnabled())
			{
				final StorageDesign storageDesign = getStorageDesign(object);
				final StringBuffer buffer = new StringBuffer();
				appendStringWithSpace(buffer, "DROP"); //$NON-NLS-1$
				appendStringWithSpace(buffer, "MATERIALIZED");
				appendStringWithSpace(buffer, "VIEW");
				appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(snapshot));
				appendToBuffer(oldbuffer, buffer, buffer.toString());
				// The newline and line finisher are added to the same fragment buffer, which then
				// goes through a second appendToBuffer call.
				appendNewLine(buffer, prettyPrint, 0);
				appendLineFinisher(buffer, prettyPrint);
				appendToBuffer(oldbuffer, buffer, buffer.toString());
			}
		}
	}
}
