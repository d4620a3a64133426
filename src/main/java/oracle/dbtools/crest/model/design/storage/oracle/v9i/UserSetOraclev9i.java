/*
 * Makes the user set produce Oracle 9i users: createElement builds one for this set's storage
 * design, gives it the supplied ID, a generated name and the set's design, then adds it to the
 * set.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.UserSetOracle;

public class UserSetOraclev9i extends UserSetOracle {
	/* (non-Javadoc)
	 * @see oracle.dbtools.crest.model.design.storage.oracle.UserSetOracle#createElement(java.lang.String)
	 */
	public ModelIDObject createElement(String id) {
		UserOraclev9i user = new UserOraclev9i(getStorageDesign());
		user.setObjectID(id);
		user.setName(createName());
		user.setDesign(getDesign());
		add(user);
		return user;
	}
}
