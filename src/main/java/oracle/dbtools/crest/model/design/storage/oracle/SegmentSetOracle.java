package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * Set of the storage templates (segments) of a storage design. Equal templates are shared: see
 * findEqual.
 */
public abstract class SegmentSetOracle extends StorageObjectSet implements StorageObjectSetOracle {

	private static final Object[] PROTO_ARRAY = new SegmentOracle[0];

	public SegmentOracle createSegment() {
		return (SegmentOracle) createElement(null);
	}

	public String getDefaultNamePrefix() {
		return "Segment";
	}

	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}

	/**
	 * name, or name with the first free "_n" suffix when a segment already has it.
	 */
	public String createUniqueName(String name) {
		String unique = name;
		for (int i = 1; getByName(unique) != null; i++) {
			unique = name + "_" + i;
		}
		return unique;
	}

	/**
	 * A segment of this set with the same properties, other than segment itself; null if none.
	 */
	public SegmentOracle getEqual(SegmentOracle segment) {
		for (Iterator it = iterator(); it.hasNext();) {
			SegmentOracle other = (SegmentOracle) it.next();
			if (other != segment && !other.isNullInstance() && other.isEqualTo(segment)) {
				return other;
			}
		}
		return null;
	}

	/**
	 * The segment to use for these properties: an equal one already held, else segment itself.
	 */
	public SegmentOracle findEqual(SegmentOracle segment) {
		SegmentOracle equal = getEqual(segment);
		return equal != null ? equal : segment;
	}
}
