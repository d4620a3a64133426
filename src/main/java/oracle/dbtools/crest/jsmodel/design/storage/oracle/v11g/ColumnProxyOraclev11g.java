/*
 * Holds the Oracle 11g storage properties of one relational column on top of the 10g column proxy.
 * These cover encryption, salt, LOB storage type, XML schema allowances, a virtual-column
 * expression and one extra logging value. The yes/no and LOB storage setters accept only a value
 * from a fixed list or the empty string, ignore anything else, and fire a data-field change only
 * when the value actually changes. The static choice arrays feed the selectable lists and also
 * back lazily built lookup sets used for validation. copy lets the base class copy its own fields,
 * then pushes these fields onto the matching proxy in another storage design.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.relational.Column;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.ColumnProxyOraclev10g;

public class ColumnProxyOraclev11g extends ColumnProxyOraclev10g{

	public static final String BINARY_XML = "BINARY XML";
	public static final String SECUREFILE = "SECUREFILE";
	public static final String BASICFILE = "BASICFILE";
	public static final String FILESYSTEM_LIKE_LOGGING = "FILESYSTEM_LIKE_LOGGING";
	
	public static final String ENC_ALG_AES128 = "AES128";
	public static final String ENC_ALG_AES192 = "AES192";
	public static final String ENC_ALG_AES256 = "AES256";
	public static final String ENC_ALG_3DES168 = "3DES168";
	
	public static final String INT_ALG_SHA_1 = "SHA-1";
	public static final String INT_ALG_NOMAC = "NOMAC";
	
	/**
	 * Allowed store-as values; the empty string is not among them, so checkStoreAs rejects it.
	 */
	private static final String[] STORE_AS_CHOICES = { BINARY_XML, "CLOB",
		"OBJECT RELATIONAL" };
	/**
	 * Built from STORE_AS_CHOICES on the first checkStoreAs call and then shared by every
	 * instance.
	 */
	private static Set storeAsSet = null;
	
	/**
	 * The empty string here means no LOB storage type chosen, and checkLobStorageType accepts it.
	 */
	private static final String[] LOB_STORAGE_CHOICES = {"", SECUREFILE, BASICFILE};
	private static Set lobStorageTypeSet = null;
	
	private static final String[] LOGGING_CHOICES = { "",
		"YES", "NO",
		FILESYSTEM_LIKE_LOGGING };

	private static final String[] ENC_ALG_CHOICES = { "", ENC_ALG_AES192, ENC_ALG_AES128, ENC_ALG_AES256, ENC_ALG_3DES168 };
	private static final String[] INT_ALG_CHOICES = { "", INT_ALG_SHA_1, INT_ALG_NOMAC };
	

	private String lobStorageType = "";
	
	private String encrypt = "";
	private String encryptionAlgorithm = "";
	private String integrityAlgorithm = "";
	private String useSalt = "";
	
	private String allowAnySchema = "";
	private String allowNonSchema = "";
	
	/**
	 * When true, getColumnExpression returns columnExpression instead of the column's formula
	 * description.
	 */
	private boolean expressionChanged = false;
	private String columnExpression = "";	
	
	public ColumnProxyOraclev11g(Column column,
			StorageDesign storage) {
		super(column, storage);
		// Replaces whatever store-as value the base constructor left, making BINARY XML the 11g
		// default.
		storeAs = BINARY_XML;
	}
	
	public ColumnProxyOraclev11g(Design design, String id, String longName, StorageDesign storage){
		super(design, id, longName, storage);
		storeAs = BINARY_XML;
	}
	
	public boolean isComputed(){
		return getColumn().isComputed();
	}
	
	/**
	 * A column is virtual only when it is computed and its effective expression has non-blank
	 * text; e.g. a computed column whose expression is "  " trims to length 0 and is not virtual.
	 */
	public boolean isVirtual(){
		boolean isVirtual = false;
		if(isComputed()){
			String expression = getColumnExpression();
			if(expression!=null && expression.trim().length()>0){
				isVirtual = true;
			}
		}
		return isVirtual;
	}

	public boolean isExpressionChanged() {
		return expressionChanged;
	}

	public void setExpressionChanged(boolean expressionChanged) {
		this.expressionChanged = expressionChanged;
	}

	/**
	 * Returns the locally edited expression only once expressionChanged is set; otherwise it reads
	 * the column's formula description, so text stored in columnExpression has no effect until the
	 * flag is set.
	 */
	public String getColumnExpression() {
		String expression = "";
		if(expressionChanged){
			expression = columnExpression;
		}else{
			expression = getColumn().getFormulaDesc();
		}
		return expression;
	}

	/**
	 * Stores the text and fires a change but leaves expressionChanged alone; callers set that flag
	 * separately for the new text to be returned.
	 */
	public void setColumnExpression(String columnExpression) {
		this.columnExpression = columnExpression;
		fireDataFieldChange();
	}

	public String getEncrypt() {
		return encrypt;
	}

	/**
	 * Accepts only a value ConstantsOracle.checkYesNo allows or the empty string; any other value
	 * is dropped silently and fires no change.
	 */
	public void setEncrypt(String value){
		if (!this.encrypt.equals(value)
				&& (ConstantsOracle.checkYesNo(value) || ""
						.equals(value))) {
			this.encrypt = value;
			fireDataFieldChange();
		}
	}
	
	
	public static String[] getEncryptionAlgorithmChoices() {
		return ENC_ALG_CHOICES;
	}

	public String getEncryptionAlgorithm() {
		return encryptionAlgorithm;
	}

	/**
	 * Accepts any value, not only those in ENC_ALG_CHOICES, and stores it without firing a
	 * data-field change.
	 */
	public void setEncryptionAlgorithm(String value) {
		if (!this.encryptionAlgorithm.equals(value)) {
			this.encryptionAlgorithm = value;
		}
	}

	public static String[] getIntegrityAlgorithmChoices() {
		return INT_ALG_CHOICES;
	}
	
	public String getIntegrityAlgorithm() {
		return integrityAlgorithm;
	}

	public void setIntegrityAlgorithm(String value) {
		if (!this.integrityAlgorithm.equals(value)) {
			this.integrityAlgorithm = value;
		}
	}

	public String getUseSalt() {
		return useSalt;
	}
	
	public void setUseSalt(String useSalt) {
		if (!this.useSalt.equals(useSalt)
				&& (ConstantsOracle.checkYesNo(useSalt) || "".equals(useSalt))) {
			this.useSalt = useSalt;
			fireDataFieldChange();
		}
	}
	
	public String getLobStorageType() {
		return lobStorageType;
	}
	
	/**
	 * The value must be one of LOB_STORAGE_CHOICES, matched case-sensitively, so "securefile" in
	 * lower case is ignored.
	 */
	public void setLobStorageType(String lobStorageType) {
		if (!this.lobStorageType.equals(lobStorageType) && checkLobStorageType(lobStorageType)) {
			this.lobStorageType = lobStorageType;
			fireDataFieldChange();
		}
	}
	
	public String getAllowAnySchema() {
		return allowAnySchema;
	}

	public void setAllowAnySchema(String value){
		if (!this.allowAnySchema.equals(value)
				&& (ConstantsOracle.checkYesNo(value) || ""
						.equals(value))) {
			this.allowAnySchema = value;
			fireDataFieldChange();
		}
	}

	public String getAllowNonSchema() {
		return allowNonSchema;
	}

	public void setAllowNonSchema(String value){
		if (!this.allowNonSchema.equals(value)
				&& (ConstantsOracle.checkYesNo(value) || ""
						.equals(value))) {
			this.allowNonSchema = value;
			fireDataFieldChange();
		}
	}
	
	public void showPropertyDialog() {
	}
	
	public static String[] getStoreAsValues11g() {
		return STORE_AS_CHOICES;
	}

	/**
	 * Overrides the base check so store-as validation uses the 11g list; the lookup is
	 * case-sensitive.
	 */
	protected boolean checkStoreAs(String value) {
		if (storeAsSet == null) {
			storeAsSet = new HashSet();
			storeAsSet.addAll(Arrays.asList(getStoreAsValues11g()));
		}
		return storeAsSet.contains(value);
	}
	
	public static String[] getLobStorageValues11g() {
		return LOB_STORAGE_CHOICES;
	}
	
	private boolean checkLobStorageType(String value) {
		if (lobStorageTypeSet == null) {
			lobStorageTypeSet = new HashSet();
			lobStorageTypeSet.addAll(Arrays.asList(getLobStorageValues11g()));
		}
		return lobStorageTypeSet.contains(value);
	}
	
	public static String[] getLoggingChoices11g() {
		return LOGGING_CHOICES;
	}
	
	/**
	 * The base setter runs first; if it left logging different from value, the only extra value
	 * taken here is FILESYSTEM_LIKE_LOGGING, which fires its own change.
	 */
	public void setLogging(String value) {
		super.setLogging(value);
		if (!logging.equals(value)) {
			if (FILESYSTEM_LIKE_LOGGING.equals(value)) {
				this.logging = FILESYSTEM_LIKE_LOGGING;
				fireDataFieldChange();
			}
		}
	}
	
	/**
	 * Finds the target column by this column's name, then its proxy by that column's object ID;
	 * nothing is copied when either is missing or when this proxy is a raw object.
	 */
	public void copy(StorageDesign targetDesign){
		Column column = (Column)targetDesign.getPhysicalDesign().getColumnSet().getByName(getObject().getName());
		ColumnProxyOraclev11g columnProxy = null;
		StorageObject stObject = column == null ? null : targetDesign.getColumnProxySet().getProxy(column.getObjectID());
		if(stObject!=null){
			if(!isRawObject()){
				columnProxy = (ColumnProxyOraclev11g)stObject;
			}
		}
		if(columnProxy!=null){
			// Base fields are copied first, then the 11g fields go through the target's own
			// setters, so the same validation applies there.
			super.copy(targetDesign);
			// The expression is written before the flag; when this proxy's flag is false,
			// getColumnExpression yields the column's formula, so that text is what the target
			// stores.
			columnProxy.setColumnExpression(getColumnExpression());
			columnProxy.setExpressionChanged(isExpressionChanged());
			columnProxy.setEncrypt(getEncrypt());
			columnProxy.setEncryptionAlgorithm(getEncryptionAlgorithm());
			columnProxy.setIntegrityAlgorithm(getIntegrityAlgorithm());
			columnProxy.setUseSalt(getUseSalt());
			columnProxy.setLobStorageType(getLobStorageType());
			columnProxy.setAllowAnySchema(getAllowAnySchema());
			columnProxy.setAllowNonSchema(getAllowNonSchema());
		}
	}
}
