/*
 * Compares two Oracle quota items by name, comment, tablespace and size. A name difference is
 * cleared when both names start with the default quota item name prefix. For example, with prefix
 * "Q", the names "Q1" and "Q2" are not reported as a change.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.PropertyHolder;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.QuotaItemOracle;

public class QuotaItemComparatorOracle extends StoragePropertiesComparator {
	public static final String TABLESPACE = getPropertyNameOracle("QuotaItemPropertyDialogOraclev9i.TableSpace");
	public static final String SIZE = getPropertyNameOracle("QuotaItemPropertyDialogOraclev9i.Size");
	QuotaItemOracle sourceQuotaItem;
	QuotaItemOracle targetQuotaItem;
	
	public QuotaItemComparatorOracle(QuotaItemOracle sourceQuotaItem, QuotaItemOracle targetQuotaItem) {
		super(sourceQuotaItem, targetQuotaItem);
		
		this.sourceQuotaItem = sourceQuotaItem;
		this.targetQuotaItem = targetQuotaItem;
		
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	@Override
	protected void initPropertiesList() {
		initNameProperty();
		// Only runs when both items exist, because both names and the source's storage design are
		// read.
		if (sourceQuotaItem != null && targetQuotaItem != null) {		
			// The NAME entry was just created by initNameProperty, so the lookup finds it. Only an
			// already selected name entry is reconsidered.
			PropertyHolder ph = (PropertyHolder) getPropertyHolderByName(NAME);
			if (ph.isSelected()) {
				// names that both carry the default prefix are not treated as a difference
				String namePrefix = sourceQuotaItem.getStorageDesignOracle().getQuotaItemSet().getDefaultNamePrefix();
				if (sourceQuotaItem.getName().startsWith(namePrefix) && targetQuotaItem.getName().startsWith(namePrefix)) {
					ph.setSelected(false);
					ph.setModified(false);
				}
			}
		}
		initCommentProperty();
		initProperty(TABLESPACE, "tableSpace");
		initProperty(SIZE, "size");
	}
}
