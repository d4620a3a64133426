/*
 * Contract for storage objects that belong to a user and expose a schema object.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.relational.SchemaObject;

public interface OwnedObjectOracle {
    public void setUser(UserOracle user);

    public UserOracle getUser();

    public SchemaObject getSchemaObject();

}
