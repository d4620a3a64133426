/*
 * Null-object comparator that reports no properties to merge and no filter entries, returning the
 * shared empty list from both overrides.
 */
package oracle.dbtools.crest.model.design.compare.storage;

import java.util.Collections;
import java.util.List;

import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.metadata.ClassDescription;

/**
 * NULL-object StoragePropertiesComparator's implementation
 */
public class NullStoragePropertiesComparator extends StoragePropertiesComparator {

	public NullStoragePropertiesComparator(StorageObject left_so, StorageObject right_so) {
		super(left_so, right_so);
	}

	@Override
	public List<ClassDescription.PropertyDescription> getPropsToMerge() {
		// Collections.EMPTY_LIST is immutable, so callers must not add to the returned list.
		return Collections.EMPTY_LIST;
	}

	@Override
	public List getPropertiesFilterList() {
		return Collections.EMPTY_LIST;
	}
}
