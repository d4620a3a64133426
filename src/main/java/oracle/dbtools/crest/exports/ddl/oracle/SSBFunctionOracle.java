/*
 * Selects FunctionOracle objects for the PL/SQL source generation shared in
 * SSBPlSqlSourceStorageObjectOracle, and counts each generated one as a created function.
 */
package oracle.dbtools.crest.exports.ddl.oracle;

import oracle.dbtools.crest.model.design.storage.oracle.FunctionOracle;

public class SSBFunctionOracle extends SSBPlSqlSourceStorageObjectOracle
{

	@Override
	protected void incrementCreateObject(Object object) {
		incrementCreateFunction();
	}

	@Override
	public boolean canHandle(final Object object)
	{
		return (object instanceof FunctionOracle);
	}
}
