/*
 * Holds the v9i properties of an Oracle context: an initialization mode limited to NONE,
 * EXTERNALLY or GLOBALLY, and a yes/no accessed-globally flag. Each setter checks its value before
 * storing it and firing a data field change. copy sends these values, with the inherited name,
 * namespace, package and comment, into the context of the same name in another storage design.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ContextOracle;

public class ContextOraclev9i extends ContextOracle {

	protected String initialized = NONE;

	protected String accessedGlobally = "NO";

	public static final String NONE = "NONE";
	public static final String EXTERNALLY = "EXTERNALLY";
	public static final String GLOBALLY = "GLOBALLY";
	
	public static final String[] initializedChoices = { NONE, EXTERNALLY,
			GLOBALLY };

	/**
	 * Built from initializedChoices on the first checkInitialized call, then shared by every
	 * instance.
	 */
	private static Set initializedSet = null;

	protected boolean checkInitialized(String choice) {
		if (initializedSet == null) {
			initializedSet = new HashSet();
			initializedSet.addAll(Arrays.asList(initializedChoices));
		}
		return initializedSet.contains(choice);
	}

	public String getAccessedGlobally() {
		return accessedGlobally;
	}

	/**
	 * Values rejected by ConstantsOracle.checkYesNo are dropped silently: the old value stays and
	 * no change is fired.
	 */
	public void setAccessedGlobally(String accessedGlobally) {
		if (ConstantsOracle.checkYesNo(accessedGlobally)) {
			this.accessedGlobally = accessedGlobally;
			fireDataFieldChange();
		}
	}

	public String getInitialized() {
		return initialized;
	}

	/**
	 * A value outside initializedChoices, such as "LOCAL" or null, leaves the current mode in
	 * place and fires nothing.
	 */
	public void setInitialized(String initialized) {
		if (checkInitialized(initialized)) {
			this.initialized = initialized;
			fireDataFieldChange();
		}
	}
	
	@Override
	public void showPropertyDialog() {
		// do nothing
	}

	/**
	 * Looks up the target context by name. With no match, a new one is created and filled. With a
	 * match, it is overwritten only when this context is not raw; otherwise nothing is copied.
	 */
	@Override
	public void copy(StorageDesign targetDesign) {
		ContextOraclev9i context = null;

		// targetDesign must be a StorageDesignOraclev9i, or this cast throws.
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign)
				.getContextSet().getByName(getName());
		if (stObject != null) {
			if (!isRawObject()) {
				context = (ContextOraclev9i) stObject;
			}
		} else {
			context = (ContextOraclev9i) ((StorageDesignOraclev9i) targetDesign)
					.getContextSet().createContext();
		}

		if (context != null) {
			context.setName(getName());
			context.setNamespace(getNamespace());
			context.setPackage(getPackage());
			context.setInitialized(getInitialized());
			context.setAccessedGlobally(getAccessedGlobally());
			context.setComment(getComment());
			context.setRawObject(false);
		}
	}
}
