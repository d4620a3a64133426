/*
 * Builds the comparison entries for two Oracle packages, either of which may be null, and copies
 * the selected source texts into the target package when merging. The constructor stores both
 * packages before calling initPropertiesList, because the private init methods read them; the
 * filter list is built afterwards. The definition text and the body text each become a
 * PropertyHolder whose left and right values default to "" when missing. An entry is flagged
 * modified and selected only when both packages exist and isModified finds a difference. That
 * difference is judged on the text after the CREATE [OR REPLACE] PACKAGE [BODY] header wherever
 * getMainPart can locate it.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.imports.Token;
import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.design.compare.PropertyHolder;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PackageOracle;
import oracle.dbtools.crest.jsmodel.metadata.ClassDescription;

public class PackageComparatorOracle extends StoragePropertiesComparator {
	/**
	 * Display labels come from resource keys and name the entries, so getPropsToMerge finds the
	 * definition and body entries by comparing against PACKAGE_DEFINITION and PACKAGE_BODY.
	 */
	public static final String USER =getPropertyNameOracle("DefaultPropertyDialogOracle.User");
	public static final String PACKAGE_DEFINITION = Messages.getString("PackageComparatorOracle.PackageDefinition");
	public static final String PACKAGE_BODY = Messages.getString("PackageComparatorOracle.PackageBody");
	
	private PackageOracle sourcePackage;
	private PackageOracle targetPackage;
	
	public PackageComparatorOracle(PackageOracle sourcePackage, PackageOracle targetPackage) {
		super(sourcePackage, targetPackage);
		
		this.sourcePackage = sourcePackage;
		this.targetPackage = targetPackage;

		// Both fields must be assigned before this call, because the overridden initPropertiesList
		// reads them through the two package-specific init methods.
		initPropertiesList();
		initPropertiesFilterList();
	}

	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initNotesProperty();
		initProperty(USER, "owner");	
		initPackageDefinitionProperty();
		initPackageBodyProperty();
	}
	
	private void initPackageDefinitionProperty() {
		PropertyHolder ph = new PropertyHolder(PACKAGE_DEFINITION);
		// Missing packages or missing source text become "", so isModified never receives null.
		String leftSource = "";
		String rightSource = "";
		if (sourcePackage != null && sourcePackage.getSource() != null) {
			leftSource = sourcePackage.getSource();
		}
		if (targetPackage != null && targetPackage.getSource() != null) {
			rightSource = targetPackage.getSource();
		}
		ph.setLeftValue(leftSource);
		ph.setRightValue(rightSource);
		
		// An excluded entry is still added to the list, only marked. When one package is null the
		// entry stays unmodified and unselected, even though one side holds text and the other
		// holds "".
		if (isExcludedFromComparison(PACKAGE_DEFINITION)) {
			ph.setExcluded(true);
			
		} else if (sourcePackage != null && targetPackage != null) {
			// Passing false makes getMainPart accept a header without BODY.
			if (isModified(leftSource, rightSource, false)) {
				ph.setModified(true);
				ph.setSelected(true);
			}
		} 
		propertiesList.add(ph);
	}
	
	private void initPackageBodyProperty() {
		PropertyHolder ph = new PropertyHolder(PACKAGE_BODY);
		String leftBodySource = "";
		String rightBodySource = "";
		if (sourcePackage != null && sourcePackage.getBodySource() != null) {
			leftBodySource = sourcePackage.getBodySource();
		}
		if (targetPackage != null && targetPackage.getBodySource() != null) {
			rightBodySource = targetPackage.getBodySource();
		}
		ph.setLeftValue(leftBodySource);
		ph.setRightValue(rightBodySource);
		
		if (isExcludedFromComparison(PACKAGE_BODY)) {
			ph.setExcluded(true);
			
		} else if (sourcePackage != null && targetPackage != null) {
			// Passing true makes getMainPart require BODY right after PACKAGE; otherwise the full
			// text is compared.
			if (isModified(leftBodySource, rightBodySource, true)) {
				ph.setModified(true);
				ph.setSelected(true);
			}
		} 
		propertiesList.add(ph);
	}
	
	private boolean isModified(String sourceText, String targetText, boolean isBody) {
		// Equal texts never differ, and two texts that both end in " WRAPPED" are treated as equal
		// whatever comes before that suffix.
		if (sourceText.equals(targetText) || (sourceText.endsWith(" WRAPPED") && targetText.endsWith(" WRAPPED"))){
			return false;
		}
		String sourceMainPart = getMainPart(sourceText, isBody);
		String targetMainPart = getMainPart(targetText, isBody);
		return !sourceMainPart.equals(targetMainPart);
	}
	
	private String getMainPart(String fullText, boolean isBody) {
		String afterCreate = Token.getStringAfter(fullText, "CREATE");	// also handles "CREATE OR REPLACE"
		// For "CREATE OR REPLACE ..." the first token after CREATE is OR, so the search restarts
		// after REPLACE in the full text.
		if (Token.getFirstToken(afterCreate).equalsIgnoreCase("OR")) {
			afterCreate = Token.getStringAfter(fullText, "REPLACE");
		}
		// The keyword must sit at the very start of afterCreate, and the text must be longer than
		// the keyword itself. With "PACKAGE pkg AS ..." the header is stripped; with any other
		// object type the full text is returned.
		if (afterCreate.length() > 7 && afterCreate.substring(0, 7).equalsIgnoreCase("PACKAGE")) {
			String afterType = Token.getStringAfter(afterCreate, "PACKAGE");
			if (isBody) {
				if (afterType.length() > 4 && afterType.substring(0, 4).equalsIgnoreCase("BODY")) {
					afterType = Token.getStringAfter(afterType, "BODY");
				} else {
					// For a body comparison, a header without BODY empties afterType, so the check
					// below falls through to returning the full text.
					afterType = "";
				}
			}
			if (!afterType.isEmpty()) {
				return afterType;
			}
		}
		return fullText;
	}
	
	@Override
	public List<ClassDescription.PropertyDescription> getPropsToMerge() {
		
		// For each selected definition or body entry, the source text is written into the target
		// before the superclass merge runs. A null source package writes null. targetPackage is
		// dereferenced without a check, so it must be non-null whenever such an entry is selected.
		Iterator it = getPropertiesList().iterator();
		while (it.hasNext()) {
			// Every holder in the list is cast to EngPropertyHolder, so the list may hold only
			// that type.
			EngPropertyHolder ph = (EngPropertyHolder)it.next();
			if (ph.isSelected()) {
				if (ph.getName().equals(PACKAGE_DEFINITION)) {
					String defText = sourcePackage != null ? sourcePackage.getSource() : null;
					targetPackage.setSource(defText);
					
				} else if (ph.getName().equals(PACKAGE_BODY)) {
					String bodyText = sourcePackage != null ? sourcePackage.getBodySource() : null;
					targetPackage.setBodySource(bodyText);
				}
			}
		}
		return super.getPropsToMerge();
	}
}
