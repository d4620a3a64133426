/*
 * Supplies a storage comparator whose merge list and filter list are both empty, so any caller
 * walking either list finds nothing to process, while the constructor still hands both storage
 * objects to the base comparator.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage;

import java.util.Collections;
import java.util.List;

import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.metadata.ClassDescription;

/**
 * Storage comparator that reports no properties to merge or filter.
 */
public class NullStoragePropertiesComparator extends StoragePropertiesComparator {

	public NullStoragePropertiesComparator(	StorageObject left_so,
											StorageObject right_so) {
		super(left_so, right_so);
	}

	@Override
	public List<ClassDescription.PropertyDescription> getPropsToMerge() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public List getPropertiesFilterList() {
		return Collections.EMPTY_LIST;
	}

}
