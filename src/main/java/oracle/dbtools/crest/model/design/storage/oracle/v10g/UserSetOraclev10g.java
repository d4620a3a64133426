/*
 * Creates v10g users with the given ID, a generated name and the set's design, adding each to the
 * set before returning it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.UserSetOracle;

public class UserSetOraclev10g extends UserSetOracle {

    public ModelIDObject createElement(String id) {
	    UserOraclev10g user = new UserOraclev10g(getStorageDesign());
	    user.setObjectID(id);
	    user.setName(createName());
	    user.setDesign(getDesign());
	    add(user);
	    return user;
	}
}
