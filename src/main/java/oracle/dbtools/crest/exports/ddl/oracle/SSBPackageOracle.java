/*
 * Selects PackageOracle objects for the PL/SQL source generation shared in
 * SSBPlSqlSourceStorageObjectOracle, and counts each generated one as a created package.
 */
package oracle.dbtools.crest.exports.ddl.oracle;

import oracle.dbtools.crest.model.design.storage.oracle.PackageOracle;

public class SSBPackageOracle extends SSBPlSqlSourceStorageObjectOracle
{
	@Override
	public boolean canHandle(final Object object)
	{
		return (object instanceof PackageOracle);
	}
	@Override
	protected void incrementCreateObject(Object object) {
		incrementCreatePackage();
	}
}
