/*
 * Common read-only view of storage sets: whether they hold site or design objects, their storage
 * design, their size and their contents as an array.
 */
package oracle.dbtools.crest.model.design.storage;

public interface StorageSet {
	public boolean containsSiteStorageObjects();
	public boolean containsDesignStorageObjects();
	public StorageDesign getStorageDesign();
	public int size();
	public Object[] toArray();
}
