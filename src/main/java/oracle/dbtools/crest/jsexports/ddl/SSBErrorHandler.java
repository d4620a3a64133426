/*
 * A builder that accepts any object and appends no text. A shared instance is created on first
 * request with its successor set to null, and a separate Labeled subclass can be made per call.
 * doAppend returns early for a StorageObject whose storage design is not open, except when the
 * generator label is DropGen.
 */
package oracle.dbtools.crest.jsexports.ddl;

import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;

public class SSBErrorHandler extends SQLStatementBuilder {

	private static SSBErrorHandler instance;

	public static SSBErrorHandler getInstance() {
		if (instance == null) {
			instance = new SSBErrorHandler();
			instance.setSuccessor(null);
	
		}
		return instance;
	}


	/**
	 * Each call creates a new Labeled object; the label argument is not kept.
	 */
	public static SSBErrorHandler createInstanceWithErrorLabel(String label) {
		return new Labeled(label);
	}

	@Override
	public boolean canHandle(Object object) {
		return true;
	}

	private static class Labeled extends SSBErrorHandler {

		@SuppressWarnings("unused")
		private Labeled(String label) {
		
		}

		@Override
		protected void doAppend(StringBuffer buffer, Object object, boolean prettyPrint) {
			super.doAppend(buffer, object, prettyPrint);
		}
	}

	@Override
	protected void doAppend(StringBuffer buffer, Object object, boolean prettyPrint) {
		// Calling equalsIgnoreCase on the literal makes a null generator label count as not
		// DropGen.
		if (getDDLGenerator() != null && !"DropGen".equalsIgnoreCase(getDDLGenerator().getLabel())){
			if (object instanceof StorageObject) {
				StorageObject sto = (StorageObject) object;
				if (sto.getStorageDesign().isOpen() == false)
					return;
			}
		}
	}

}
