/*
 * Callback for reporting progress or messages and polling for cancellation.
 */
package oracle.dbtools.crest.model;

public interface UpdatableStatus {

	void updateStatus(long progress, long count, String msg);

	void updateStatus(String msg);

	boolean isCancelled();
}
