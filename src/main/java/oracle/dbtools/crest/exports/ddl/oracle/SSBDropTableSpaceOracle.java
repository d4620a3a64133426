/*
 * Emits DROP TABLESPACE for a tablespace model object and counts it through
 * incrementDropTablespace. Unlike the snapshot builder, the drop flag is tested in canHandle, so
 * doAppend does not test it again.
 */
package oracle.dbtools.crest.exports.ddl.oracle;

import oracle.dbtools.crest.exports.ddl.SQLStatementBuilder;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;

public class SSBDropTableSpaceOracle extends SQLStatementBuilder
{

	public SSBDropTableSpaceOracle()
	{
	}

	@Override
	public boolean canHandle(final Object object)
	{
		if (object instanceof TableSpaceOracle)
		{
			TableSpaceOracle tableSpaceOracle = (TableSpaceOracle) object;
			if (tableSpaceOracle.isDropEnabled())
				return true;
		}
		return false;
	}

	@Override
	protected void doAppend(final StringBuffer oldbuffer, final Object object, final boolean prettyPrint)
	{
		// The type test is repeated here, so an object of another type passed straight to doAppend
		// yields no text.
		if (object instanceof TableSpaceOracle)
		{
			final StringBuffer buffer = new StringBuffer();
			final StorageDesign storageDesign = getStorageDesign(object);
 
			appendDrop(buffer);
			appendStringWithSpace(buffer, "TABLESPACE");
			appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL((TableSpaceOracle) object));
			appendToBuffer(oldbuffer, buffer, buffer.toString());
			appendNewLine(buffer, prettyPrint, 0);
			appendLineFinisher(buffer, prettyPrint);
			appendToBuffer(oldbuffer, buffer, buffer.toString());
			// The counter is bumped only after both fragments have been handed to the output.
			incrementDropTablespace();
		}
	}
}
