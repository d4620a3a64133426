/*
 * Contract for Oracle storage objects that belong to a user and expose their schema object.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.relational.SchemaObject;

public interface OwnedObjectOracle
{
	public void setUser(UserOracle user);
	
	public UserOracle getUser();
	
	public SchemaObject getSchemaObject();
}
