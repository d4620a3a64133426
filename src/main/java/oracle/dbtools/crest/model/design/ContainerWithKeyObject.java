package oracle.dbtools.crest.model.design;

import java.util.Iterator;

import oracle.dbtools.crest.swingui.TopView;

/**
 * A container that has keys (an entity, a table, a view): one of them may be its primary key.
 */
public abstract class ContainerWithKeyObject extends ContainerObject {

	public ContainerWithKeyObject(DesignPart designPart) {
		super(designPart);
	}

	/**
	 * The primary key, or null.
	 */
	public abstract KeyObject getPK();

	/**
	 * Makes key the primary key; the former primary key stops being one.
	 */
	public abstract void setPK(KeyObject key);

	/**
	 * The primary key, else the first unique key, else null.
	 */
	public abstract Object getPKorUnique();

	/**
	 * Another view of this container on the diagram of view, or null.
	 */
	public TopView getAnotherView(TopView view) {
		for (Iterator it = getAllViews().iterator(); it.hasNext();) {
			TopView other = (TopView) it.next();
			if (other != view && other.getDesignPartView() == view.getDesignPartView()) {
				return other;
			}
		}
		return null;
	}
}
