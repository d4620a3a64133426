/*
 * Compares tablespace quota items on name, comment, tablespace and size. After the name row is
 * built, a reported name change is cancelled when both item names start with the default name
 * prefix of the source item's quota item set. Generated names therefore never count as a
 * difference.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.QuotaItemOracle;

public class QuotaItemComparatorOracle extends StoragePropertiesComparator {
	
	public static final String TABLESPACE = getPropertyNameOracle("QuotaItemPropertyDialogOraclev9i.TableSpace"); //$NON-NLS-1$
	public static final String SIZE = getPropertyNameOracle("QuotaItemPropertyDialogOraclev9i.Size"); //$NON-NLS-1$
	
	// Source Object
	QuotaItemOracle sourceQuotaItem;
	// Target Object
	QuotaItemOracle targetQuotaItem;
	
	
	public QuotaItemComparatorOracle(QuotaItemOracle sourceQuotaItem, QuotaItemOracle targetQuotaItem) {
		super(sourceQuotaItem, targetQuotaItem);
		this.sourceQuotaItem = sourceQuotaItem;
		this.targetQuotaItem = targetQuotaItem;
		// Init Properties
		initPropertiesList();
		// Init Hide Properties
		initPropertiesFilterList();
	}

	/**
	 * Init properties list
	 */
	@Override
	protected void initPropertiesList() {
		initNameProperty();
		// Runs only when both items exist. It relies on initNameProperty having added a holder
		// named NAME, which is cast to PropertyHolder.
		if (sourceQuotaItem != null && targetQuotaItem != null) {
			PropertyHolder ph = (PropertyHolder) getPropertyHolderByName(NAME);
			if (ph.isSelected()) {
				// The prefix comes only from the source item's design; the target's quota item set
				// is not consulted.
				String namePrefix = sourceQuotaItem.getStorageDesignOracle().getQuotaItemSet().getDefaultNamePrefix();
				if (sourceQuotaItem.getName().startsWith(namePrefix) && targetQuotaItem.getName().startsWith(namePrefix)) {
					// Both flags are cleared so the name row is neither shown as changed nor
					// merged.
					ph.setSelected(false);
					ph.setModified(false);
				}
			}
		}
		
		initCommentProperty();
		initProperty(TABLESPACE,"tableSpace"); //$NON-NLS-1$
		initProperty(SIZE,"size"); //$NON-NLS-1$
	}

}
