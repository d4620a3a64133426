package oracle.dbtools.crest.model.design;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.Constants;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.NameSpaceController;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.storage.StorageDesign;

/**
 * A key or index of a container: an ordered list of the container's elements (which stay owned
 * by the container), possibly primary or unique.
 */
public abstract class KeyObject extends ContainerObject {

	public static final String[] KEY_STATES = Constants.KEY_STATES;

	protected boolean unique = false;
	private boolean pk = false;
	private ContainerWithKeyObject containerWithKeyObject;

	public KeyObject(DesignPart designPart) {
		super(designPart);
	}

	public abstract String getColumnSortOrder(Object column);

	public abstract void setColumnSortOrder(Object column, String order);

	/**
	 * The columns the key is made of.
	 */
	public abstract ContainedObject[] getColumns();

	/**
	 * Carries the generate flag over to the objects generated with the key.
	 */
	public abstract void synchronizeMarkedGenerate(boolean value);

	/**
	 * A key's columns stay owned by their table.
	 */
	protected boolean ownsElements() {
		return false;
	}

	public ContainerWithKeyObject getContainerWithKeyObject() {
		return containerWithKeyObject;
	}

	public void setContainerWithKeyObject(ContainerWithKeyObject container) {
		this.containerWithKeyObject = container;
	}

	/**
	 * The container the key belongs to.
	 */
	public ContainerObject getContainerObject() {
		return containerWithKeyObject;
	}

	public ModelObject getElement(int index) {
		return (ModelObject) getElementsCollection().get(index);
	}

	/**
	 * "SCHEMA.NAME" when the container has a schema, else the name: key names are unique per
	 * schema.
	 */
	public String getLongName() {
		String schema = containerWithKeyObject != null ? containerWithKeyObject.getSchema() : "";
		return schema != null && schema.length() > 0 ? schema + "." + getName() : getName();
	}

	public String getSchema() {
		return containerWithKeyObject != null ? containerWithKeyObject.getSchema() : "";
	}

	public boolean isPK() {
		return pk;
	}

	/**
	 * Tells the listeners KEY_CHANGED_TO_PK or KEY_CHANGED_NO_PK on a change.
	 */
	public void setPK(boolean pk) {
		if (this.pk != pk) {
			Map oldStatus = getStatus();
			this.pk = pk;
			statusChanged(oldStatus);
			fireChange(pk ? ObjectChangeEvent.KEY_CHANGED_TO_PK : ObjectChangeEvent.KEY_CHANGED_NO_PK);
		}
	}

	public boolean isUnique() {
		return unique;
	}

	/**
	 * Tells the listeners KEY_CHANGED_TO_UNIQUE or KEY_CHANGED_NO_UNIQUE on a change.
	 */
	public void setUnique(boolean unique) {
		if (this.unique != unique) {
			Map oldStatus = getStatus();
			this.unique = unique;
			statusChanged(oldStatus);
			fireChange(unique ? ObjectChangeEvent.KEY_CHANGED_TO_UNIQUE : ObjectChangeEvent.KEY_CHANGED_NO_UNIQUE);
		}
	}

	public boolean isFK() {
		return false;
	}

	/**
	 * The foreign key of a foreign key index; null for the other keys.
	 */
	public FKIndexAssociation getFKAssociation() {
		return null;
	}

	/**
	 * Marks the column of a one-column key unique (state true) or not; the columns of a longer key
	 * are not unique one by one.
	 */
	public void setColumnsState(boolean state) {
		List columns = getElementsCollection();
		if (columns.size() == 1) {
			((ContainedObject) columns.get(0)).setUnique(state);
		}
	}

	/**
	 * The key's state among Constants.INDEX_STATES: primary, unique constraint or plain index.
	 */
	public String getIndexState() {
		if (isPK()) {
			return Constants.PRIMARY_CONSTRAINT;
		}
		return isUnique() ? Constants.UNIQUE_CONSTRAINT : Constants.PLAIN_INDEX;
	}

	private Map getStatus() {
		Map status = new HashMap();
		status.put(Constants.PRIMARY_CONSTRAINT, Boolean.valueOf(pk));
		status.put(Constants.UNIQUE_CONSTRAINT, Boolean.valueOf(unique));
		return status;
	}

	/**
	 * The name space of the key's set keeps primary and unique names apart from index names.
	 */
	private void statusChanged(Map oldStatus) {
		NameSpaceController nsc = containerSet != null ? containerSet.getNameSpaceController() : null;
		if (nsc != null) {
			nsc.objectStatusChanged(oldStatus, this);
		}
	}

	/**
	 * The names of the key's columns, as DDL writes them for storageDesign, joined by ", ".
	 */
	public String getColumnsAsString(StorageDesign storageDesign) {
		StringBuilder sb = new StringBuilder();
		ContainedObject[] columns = getElements();
		for (int i = 0; i < columns.length; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(storageDesign != null ? storageDesign.getFormatedName(columns[i]) : columns[i].getName());
		}
		return sb.toString();
	}
}
