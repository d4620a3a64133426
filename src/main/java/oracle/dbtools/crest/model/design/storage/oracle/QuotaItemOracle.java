package oracle.dbtools.crest.model.design.storage.oracle;

/**
 * The space a user may take in a tablespace (QUOTA size ON tablespace); a negative size stands
 * for UNLIMITED.
 */
public abstract class QuotaItemOracle extends AbstractStorageObjectOracle {

	private UserOracle user;
	private TableSpaceOracle tableSpace;
	private int size = -1;

	public String getObjectTypeName() {
		return "QuotaItem";
	}

	public UserOracle getUser() {
		return user;
	}

	/**
	 * Moves the quota item to the quota items of the new user.
	 */
	public void setUser(UserOracle user) {
		if (this.user != null && this.user != user) {
			this.user.getQuotaItemsCollection().justRemove(this);
		}
		this.user = user;
		if (user != null) {
			setParent(user.getQuotaItemsCollection());
			user.getQuotaItemsCollection().add(this);
		}
		fireDataFieldChange();
	}

	public TableSpaceOracle getTableSpace() {
		return tableSpace;
	}

	public void setTableSpace(TableSpaceOracle tableSpace) {
		this.tableSpace = tableSpace;
		fireDataFieldChange();
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
		fireDataFieldChange();
	}
}
