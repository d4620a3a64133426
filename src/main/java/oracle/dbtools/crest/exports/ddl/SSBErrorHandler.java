/*
 * Catch-all builder that accepts every object and writes no DDL: its doAppend only decides whether
 * to return early. getInstance shares one lazily created instance whose successor is set to null,
 * while createInstanceWithErrorLabel returns a new Labeled instance on each call.
 */
package oracle.dbtools.crest.exports.ddl;

import oracle.dbtools.crest.model.design.storage.StorageObject;

public class SSBErrorHandler extends SQLStatementBuilder{

	private static SSBErrorHandler instance;
	
	/**
	 * Created on first call; later calls return the same object.
	 */
	public static SSBErrorHandler getInstance(){
		if(instance == null){
			instance = new SSBErrorHandler();
			instance.setSuccessor(null);
		}
		return instance;
	}
	
	public static SSBErrorHandler createInstanceWithErrorLabel(String label){
		return new Labeled(label);
		
	}

	@Override
	public boolean canHandle(Object object) {
		// handles every object
		return true;
	}

	/**
	 * No path appends to the buffer. Storage objects are skipped early only when a generator is
	 * set, its label is not "DropGen" (compared ignoring case), and the storage design is not
	 * open.
	 */
	@Override
	protected void doAppend(StringBuffer buffer,Object object, boolean prettyPrint) {
		if(getDDLGenerator() != null){
			// outside drop generation, skip storage objects whose storage design is not open
			if(!"DropGen".equalsIgnoreCase(getDDLGenerator().getLabel())){
				if(object instanceof StorageObject){
					StorageObject sto = (StorageObject)object;
					if(!sto.getStorageDesign().isOpen()){
						return;
					}
				}
			}
		}
	}

	/**
	 * Delegates doAppend unchanged to the parent.
	 */
	private static class Labeled extends SSBErrorHandler{

		private Labeled(String label) {
		}

		@Override
		protected void doAppend(StringBuffer buffer,Object object, boolean prettyPrint) {
			super.doAppend(buffer, object, prettyPrint);
		}
		
	}
}
