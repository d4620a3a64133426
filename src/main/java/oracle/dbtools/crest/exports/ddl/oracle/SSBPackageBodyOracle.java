/*
 * Selects PackageBodyOracle objects for the PL/SQL source generation shared in
 * SSBPlSqlSourceStorageObjectOracle, and counts each generated one as a created package body.
 */
package oracle.dbtools.crest.exports.ddl.oracle;

import oracle.dbtools.crest.model.design.storage.oracle.PackageBodyOracle;

public class SSBPackageBodyOracle extends SSBPlSqlSourceStorageObjectOracle
{
	@Override
	public boolean canHandle(final Object object)
	{
		return (object instanceof PackageBodyOracle);
	}
	@Override
	protected void incrementCreateObject(Object object) {
		incrementCreatePackageBody();
	}
}
