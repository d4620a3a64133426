package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * Set of the sequences of a storage design.
 */
public abstract class SequenceSetOracle extends StorageObjectSet implements StorageObjectSetOracle {

	private static final Object[] PROTO_ARRAY = new SequenceOracle[0];

	public SequenceOracle createSequence() {
		return (SequenceOracle) createElement(null);
	}

	public String getDefaultNamePrefix() {
		return "Sequence";
	}

	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}

	/**
	 * The sequence with this name owned by the user with this name, both ignoring case; a null
	 * user name matches any owner.
	 */
	public StorageObject getByUserSchemaAndName(String userName, String name) {
		for (Iterator it = iterator(); it.hasNext();) {
			SequenceOracle sequence = (SequenceOracle) it.next();
			if (name.equalsIgnoreCase(sequence.getName())) {
				UserOracle user = sequence.getUser();
				if (userName == null || (user != null && userName.equalsIgnoreCase(user.getName()))) {
					return sequence;
				}
			}
		}
		return null;
	}
}
