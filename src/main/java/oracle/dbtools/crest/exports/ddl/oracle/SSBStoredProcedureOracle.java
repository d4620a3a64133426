/*
 * Selects StoredProcedureOracle objects for the PL/SQL source generation shared in
 * SSBPlSqlSourceStorageObjectOracle, and counts each generated one as a created procedure.
 */
package oracle.dbtools.crest.exports.ddl.oracle;

import oracle.dbtools.crest.model.design.storage.oracle.StoredProcedureOracle;

public class SSBStoredProcedureOracle extends SSBPlSqlSourceStorageObjectOracle
{
	@Override
	protected void incrementCreateObject(Object object) {
		incrementCreateProc();
	}

	@Override
	public boolean canHandle(final Object object)
	{
		return (object instanceof StoredProcedureOracle);
	}
}
