/*
 * Compares two package objects property by property. Name, comment, notes and owner go through the
 * inherited helpers, while the package specification and body texts are built here as hand-made
 * holders. Both texts are compared after getMainPart strips a leading CREATE [OR REPLACE] PACKAGE
 * [BODY] header, and two texts that both end in " WRAPPED" count as equal. The constructor stores
 * both packages before initPropertiesList runs, because the source-text helpers read those fields.
 * At merge time, each selected text holder copies the source package's text into the target
 * package before the inherited merge runs.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.imports.Token;
import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.oracle.PackageOracle;
import oracle.dbtools.crest.model.metadata.ClassDescription;

public class PackageComparatorOracle extends StoragePropertiesComparator {
	
	public static final String USER = getPropertyNameOracle("DefaultPropertyDialogOracle.User");//$NON-NLS-1$
	public static final String PACKAGE_DEFINITION = Messages.getString("PackageComparatorOracle.PackageDefinition");//$NON-NLS-1$
	public static final String PACKAGE_BODY = Messages.getString("PackageComparatorOracle.PackageBody");//$NON-NLS-1$
	
	// Source Object
	private PackageOracle sourcePackage;
	// Target Object
	private PackageOracle targetPackage;
	
	
	public PackageComparatorOracle(PackageOracle sourcePackage, PackageOracle targetPackage) {
		super(sourcePackage, targetPackage);
		this.sourcePackage = sourcePackage;
		this.targetPackage = targetPackage;
		
		// Init Properties
		initPropertiesList();
		// Init Hide Properties
		initPropertiesFilterList();
	}

	/**
	 * Init properties list
	 */
	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initNotesProperty();
		
		// Owner uses the generic property path, passing the attribute name "owner" under the USER
		// label.
		initProperty(USER, "owner");//$NON-NLS-1$
		
		initPackageDefinitionProperty();
		initPackageBodyProperty();
	}

	/**
	 * Init Package Definition property
	 */
	private void initPackageDefinitionProperty() {
		PropertyHolder ph = new PropertyHolder(PACKAGE_DEFINITION);
		String leftSource = ""; //$NON-NLS-1$
		String rightSource = ""; //$NON-NLS-1$
		
		// A null package or a null source text becomes an empty string, so isModified never
		// receives null.
		if (sourcePackage != null && sourcePackage.getSource() != null) {
			leftSource = sourcePackage.getSource();
		}
		
		if (targetPackage != null && targetPackage.getSource() != null) {
			rightSource = targetPackage.getSource();
		}
		
		ph.setLeftValue(leftSource);
		ph.setRightValue(rightSource);
		
		// Exclusion takes priority. A change is only flagged when both packages exist, so a
		// package present on one side only leaves this holder unmodified and unselected here.
		if (isExcludedFromComparison(PACKAGE_DEFINITION)) {
			ph.setExcluded(true);
		}
		else if (sourcePackage != null && targetPackage != null) {
			// isBody is false, so only the header up to PACKAGE is stripped before comparing.
			if (isModified(leftSource, rightSource, false)) {
				ph.setModified(true);
				ph.setSelected(true);
			} 
		} 
		// The holder is added even when it is excluded or unchanged, so the specification row
		// always appears.
		propertiesList.add(ph);
	}

	/**
	 * Init Package Body property
	 */
	private void initPackageBodyProperty() {
		PropertyHolder ph = new PropertyHolder(PACKAGE_BODY);
		String leftBodySource = ""; //$NON-NLS-1$
		String rightBodySource = ""; //$NON-NLS-1$
		
		if (sourcePackage != null && sourcePackage.getBodySource() != null) {
			leftBodySource = sourcePackage.getBodySource();
		}
		
		if (targetPackage != null && targetPackage.getBodySource() != null) {
			rightBodySource = targetPackage.getBodySource();
		}
		
		ph.setLeftValue(leftBodySource);
		ph.setRightValue(rightBodySource);
		
		// The exclusion and presence rules are the same as for the specification holder.
		if (isExcludedFromComparison(PACKAGE_BODY)) {
			ph.setExcluded(true);
		}
		else if (sourcePackage != null && targetPackage != null) {
			// isBody is true, so the header must also contain BODY to be stripped.
			if (isModified(leftBodySource, rightBodySource, true)) {
				ph.setModified(true);
				ph.setSelected(true);
			}
		}
		propertiesList.add(ph);
	}

	/**
	 * Compare Strings; two wrapped sources are treated as equal
	 */
	private boolean isModified(String sourceText, String targetText, boolean isBody) {
		// An exact match is unchanged. Two wrapped texts are equal whatever their content, while
		// one wrapped and one plain text fall through to the main-part check. Otherwise, texts
		// that differ only in what getMainPart removes from the front compare equal.
		if (sourceText.equals(targetText)) {
			return false;
		}
		
		if (sourceText.endsWith(" WRAPPED") && targetText.endsWith(" WRAPPED")) { //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		
		String sourceMainPart = getMainPart(sourceText, isBody);
		String targetMainPart = getMainPart(targetText, isBody);
		
		return !sourceMainPart.equals(targetMainPart);
	}

	/**
	 * Get Main Part of property text
	 */
	private String getMainPart(String fullText, boolean isBody) {
		// The remainder after CREATE is taken first. If its first token is OR, the remainder is
		// taken again from the full text after REPLACE.
		String afterCreate = Token.getStringAfter(fullText, "CREATE"); //$NON-NLS-1$
		if (Token.getFirstToken(afterCreate).equalsIgnoreCase("OR")) { //$NON-NLS-1$
			afterCreate = Token.getStringAfter(fullText,"REPLACE"); //$NON-NLS-1$
		}
		
		// The check is a case-insensitive match on the first seven characters, and the length must
		// be greater than 7. Text that is exactly PACKAGE, or that starts with anything else
		// (leading whitespace included), keeps the full text.
		if (afterCreate.length() > 7 && afterCreate.substring(0, 7).equalsIgnoreCase("PACKAGE")) { //$NON-NLS-1$
			String afterType = Token.getStringAfter(afterCreate,"PACKAGE"); //$NON-NLS-1$
			if (isBody) {
				// For bodies, PACKAGE must be followed directly by BODY. Otherwise afterType is
				// cleared, so the full text is compared instead.
				if (afterType.length() > 4 && afterType.substring(0, 4).equalsIgnoreCase("BODY")) { //$NON-NLS-1$
					afterType = Token.getStringAfter(afterType,"BODY"); //$NON-NLS-1$
				} else {
					afterType = ""; //$NON-NLS-1$
				}
			}
			// An empty remainder falls back to the full text. A bare header therefore compares as
			// written rather than as an empty string.
			if (!afterType.isEmpty()) {
				return afterType;
			}
		}
		return fullText;
	}

	/**
	 * Get Source code to merge
	 */
	@Override
	public List<ClassDescription.PropertyDescription> getPropsToMerge() {
		// Every list entry is cast to EngPropertyHolder. For each selected text holder, the source
		// package's text is written into targetPackage, or null when sourcePackage is null.
		// targetPackage must be non-null whenever such a holder is selected.
		Iterator it = getPropertiesList().iterator();
		while(it.hasNext()) {
			EngPropertyHolder ph = (EngPropertyHolder) it.next();
			if (ph.isSelected()) {
				if (ph.getName().equals(PACKAGE_DEFINITION)) {
					String defText = sourcePackage != null ? sourcePackage.getSource() : null;
					targetPackage.setSource(defText);
				} else 
				if (ph.getName().equals(PACKAGE_BODY)) {
					String bodyText = sourcePackage != null ? sourcePackage.getBodySource() : null;
					targetPackage.setBodySource(bodyText);
				}
			}
		}
		// The generic property merge runs after the source texts have been copied.
		return super.getPropsToMerge();
	}

}
