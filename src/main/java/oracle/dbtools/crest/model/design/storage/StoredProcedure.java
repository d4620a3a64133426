/*
 * Abstract storage object that holds a procedure body as text, empty by default. It reports fixed
 * type names and an ID prefix, and it declares that it is not a data object.
 */
package oracle.dbtools.crest.model.design.storage;

public abstract class StoredProcedure extends StorageObject implements IStoredProcedure {
	protected String body = "";
	
	public StoredProcedure() {}
	
	/**
	 * Only attaches the storage design; the body stays empty until setBody is called.
	 */
	public StoredProcedure(StorageDesign storageDesign) {
		this.setStorageDesign(storageDesign);
	}
	
    public String getObjectTypeName() {
    	return "StProc";
    }
    
    public String getOldObjectTypeName() {
    	return "StoredProcedure";
    }

    public String getIDPrefix() {
    	return "Proc";
    }

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
	
	public boolean isDataObject() {
		return false;
	}    	
}
