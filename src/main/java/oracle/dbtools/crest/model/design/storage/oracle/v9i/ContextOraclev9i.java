/*
 * Holds two v9i context attributes on top of the generic Oracle context: how the context is
 * initialized and whether it is accessed globally. Each setter validates its value first and fires
 * a data-field change only when the value is accepted, so a rejected value keeps the old one and
 * raises no event. copy pushes these values into a same-named or new context of a target
 * StorageDesignOraclev9i.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ContextOracle;

public class ContextOraclev9i extends ContextOracle {
	
	/** the initialized Type of Context Object */
	protected String initialized = NONE;
	
	/** flag if Context is accessible globally */
	protected String accessedGlobally = "NO";
	
	public final static String NONE = "NONE";
	public final static String EXTERNALLY = "EXTERNALLY";
	public final static String GLOBALLY = "GLOBALLY";
	
	public final static String[] initializedChoices = new String[] 
	                                          { NONE, EXTERNALLY, GLOBALLY };
	/**
	 * Shared by all instances and filled from initializedChoices on the first call to
	 * checkInitialized.
	 */
	private static Set initializedSet = null;
	
	protected boolean checkInitialized(String strIni){
		if(initializedSet == null){
			initializedSet = new HashSet();
			initializedSet.addAll(Arrays.asList(initializedChoices));
		}
		// The match is exact and case-sensitive: "GLOBALLY" passes, while "globally" or null does
		// not.
		return initializedSet.contains(strIni);
	}
	
	//----------------------------
	//	getter methods
	//---------------------------
	
	/**
	 * @return String
	 */
	public String getAccessedGlobally() {
		return accessedGlobally;
	}
	
	/**
	 * @param accessedGlobally
	 */
	public void setAccessedGlobally(String accessedGlobally) {
		if(ConstantsOracle.checkYesNo(accessedGlobally)){
			this.accessedGlobally = accessedGlobally;
			fireDataFieldChange();
		}
	}
	
	/**
	 * @return String
	 */
	public String getInitialized() {
		return initialized;
	}
	
	/**
	 * @param initialized
	 */
	public void setInitialized(String initialized) {
		// An unknown value such as "LOCAL" is dropped without an event, and the current value
		// stays.
		if(checkInitialized(initialized)){
			this.initialized = initialized;
			fireDataFieldChange();
		}
	}

	@Override
	public void showPropertyDialog() {
		// to implement.

	}

	@Override
	public void copy(StorageDesign targetDesign) {
		oracle.dbtools.crest.model.design.storage.oracle.v9i.ContextOraclev9i context = null;
		// A same-named context in the target is reused only when this context is not raw, and
		// otherwise nothing is copied. With no match, a new context is created.
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getContextSet().getByName(this.getName());
		if (stObject != null) {
			if (!this.isRawObject())
				context = (ContextOraclev9i) stObject;
		}
		else {
			// The cast relies on the target's context set producing ContextOraclev9i instances, as
			// ContextSetOraclev9i does.
			context = (ContextOraclev9i) ((StorageDesignOraclev9i) targetDesign).getContextSet().createContext();
		}
		if(context != null){			
			context.setName(this.getName());
			context.setNamespace(this.getNamespace());
			context.setPackage(this.getPackage());
			
			context.setInitialized(this.getInitialized());
			context.setAccessedGlobally(this.getAccessedGlobally());
			
			context.setComment(this.getComment());
			
			// Clearing the raw flag after all fields are set marks the target context as a
			// complete object rather than a name-only placeholder.
			context.setRawObject(false);
		}
	}

}
