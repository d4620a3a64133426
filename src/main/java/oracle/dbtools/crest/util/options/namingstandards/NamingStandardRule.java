package oracle.dbtools.crest.util.options.namingstandards;

import java.util.ArrayList;
import java.util.List;

/**
 * This class defines the various rules applied by the naming standards.
 */
public class NamingStandardRule implements NamingConstants 
{

	/**
	 * The getters return these lists themselves, not copies, so callers change them in place.
	 */
	private List entitiesList = new ArrayList();
	private List attributesList = new ArrayList();
	private List tablesList = new ArrayList();
	private List columnsList = new ArrayList();
	private List domainsList = new ArrayList();
	private List glossariesList = new ArrayList();
	
	/**
	 * logicalSep should hold one of separatorValues. logicalChar is read only when logicalSep is
	 * neither Space nor Title Case.
	 */
	private String logicalSep = SPACE;
	private String logicalChar = " ";
	/**
	 * Only its first character is used by getRelationalSeparatorChar; getRelSep returns the whole
	 * string.
	 */
	private String relSep = "_";
	/**
	 * The setters store the values as given, with no checks.
	 */
	private boolean caseProperty = false;
	private boolean abbreviatedOnly = false;
	private String domainsSep = " ";
	
	/**
	 * Name templates with {...} placeholders, kept as plain text; this class does not substitute
	 * them.
	 */
	private String pkConsr = "{table}_PK";
	private String fkConsr = "{child}_{parent}_FK";
	private String ckConsr = "{table}_CK";
	private String unConstr = "{table}_{column}_UN";
	private String idxConstr = "{table}_{column}_IDX";
	/**
	 * Starts equal to idxConstr but is set on its own through setAutomaticIdxConstr.
	 */
	private String automaticIdxConstr = "{table}_{column}_IDX";
	private String colckConstr = "CK_{table}_{column}";
	private String colNNConstr = "NNC_{table abbr}_{column}";
	private String fkColumn = "{ref table}_{ref column}";
	private String uiConsr = "{entity} PK";
	private String relationAttribute = "{ref entity}_{ref attribute}";
	private String surrogateKey = "{table abbr}_PK";
	private String surrogateKeyColumn = "{table abbr}_ID";
	private String discriminatorColumn = "{table abbr}_TYPE";
	
	/**
	 * getter for the entitiesList
	 * 
	 * @return
	 */
	public List getEntitiesList() {

		// Returns the live list.
		return entitiesList;
	}

	/**
	 * getter for the attributes list
	 * 
	 * @return
	 */
	public List getAttributesList() {
		return attributesList;
	}

	/**
	 * getter for the tables list
	 * 
	 * @return
	 */
	public List getTablesList() {
		return tablesList;
	}

	/**
	 * getter for the columns list
	 * 
	 * @return
	 */
	public List getColumnsList() {
		return columnsList;
	}

	/**
	 * getter for the domains list
	 * 
	 * @return
	 */
	public List getDomainsList() {
		return domainsList;
	}

	/**
	 * getter for the glossaries list
	 * 
	 * @return
	 */
	public List getGlossariesList() {
		return glossariesList;
	}

	/**
	 * getter for the logical seprator
	 * 
	 * @return
	 */
	public String getLogicalSep() {
		return logicalSep;
	}

	/**
	 * settr for the logical separator
	 * 
	 * @param newSep
	 */
	public void setLogicalSep(String newSep) {
		// Not checked. Any value other than Space or Title Case, matched ignoring case, takes the
		// Character branch of getLogicalSeparatorChar.
		this.logicalSep = newSep;
	}

	/**
	 * getter for the logical character
	 * 
	 * @return
	 */
	public String getLogicalChar() {
		return logicalChar;
	}

	/**
	 * setter for the logical ccharacter
	 * 
	 * @param character
	 */
	public void setLogicalChar(String character) {
		// Only the first character is used, and only when logicalSep is not Space or Title Case.
		this.logicalChar = character;
	}

	/**
	 * returns that chracter rep of the logcial seprator if the type is
	 * character or else returns a space.
	 * 
	 * @return
	 */
	public char getLogicalSeparatorChar() {
		// Space and Title Case both give ' '. Otherwise the first char of logicalChar is used,
		// e.g. "--" gives '-'. Empty gives '\0', and null throws.
		if (SPACE.equalsIgnoreCase(logicalSep) || TITLE_CASE.equalsIgnoreCase(logicalSep))
			return ' ';
		else if (EMPTY.equalsIgnoreCase(logicalChar))
			return '\0';
		else
			return logicalChar.charAt(0);
	}
	
	/**
	 * Uses the first char of relSep, so the default "_" gives '_'. Empty gives '\0', and null
	 * throws.
	 */
	public char getRelationalSeparatorChar() {
		if (EMPTY.equalsIgnoreCase(relSep))
			return '\0';
		else
			return relSep.charAt(0);
	}
	
	/**
	 * Same rule for domainsSep, so the default " " gives ' '. Empty gives '\0', and null throws.
	 */
	public char getDomainsSeparatorChar() {
		if (EMPTY.equalsIgnoreCase(domainsSep))
			return '\0';
		else
			return domainsSep.charAt(0);
	}

	/**
	 * getter for the relational seprator
	 * 
	 * @return
	 */
	public String getRelSep() {
		return relSep;
	}

	/**
	 * setter for the relational seprator
	 * 
	 * @param relSep
	 */
	public void setRelSep(String relSep) {
		// An empty string makes the separator char '\0'; null makes getRelationalSeparatorChar
		// throw.
		this.relSep = relSep;
	}

	/**
	 * getter for the case check property
	 * 
	 * @return
	 */
	public boolean isCaseProperty() {
		return caseProperty;
	}

	/**
	 * setter for the case check property
	 * 
	 * @param newProperty
	 */
	public void setCaseProperty(boolean newProperty) {
		this.caseProperty = newProperty;
	}
	
	public String getDomainsSep() {
		return domainsSep;
	}

	public void setDomainsSep(String domainsSep) {
		// An empty string makes the separator char '\0'; null makes getDomainsSeparatorChar throw.
		this.domainsSep = domainsSep;
	}
	public String getPkConstr() {
		return pkConsr;
	}
	public void setPkConstr(String pkConsr) {
		this.pkConsr = pkConsr;
	}
	public String getUIConstr() {
		return uiConsr;
	}
	public void setUIConstr(String uiConsr) {
		this.uiConsr = uiConsr;
	}
			

	/**
	 * @return the fkConsr
	 */
	public String getFkConstr() {
		return fkConsr;
	}

	/**
	 * @param constr the fkConsr to set
	 */
	public void setFkConstr(String constr) {
		this.fkConsr = constr;
	}

	/**
	 * @return the ckConsr
	 */
	public String getCkConstr() {
		return ckConsr;
	}

	/**
	 * @param consr the ckConsr to set
	 */
	public void setCkConstr(String consr) {
		this.ckConsr = consr;
	}
	
	/**
	 * @return the unConstr
	 */
	public String getUnConstr() {
		return unConstr;
	}

	/**
	 * @param unConstr the unConstr to set
	 */
	public void setUnConstr(String unConstr) {
		this.unConstr = unConstr;
	}

	/**
	 * @return the idxConstr
	 */
	public String getIdxConstr() {
		return idxConstr;
	}

	/**
	 * @param idxConstr the idxConstr to set
	 */
	public void setIdxConstr(String idxConstr) {
		this.idxConstr = idxConstr;
	}
	
	/**
	 * @return the colckConstr
	 */
	public String getColckConstr() {
		return colckConstr;
	}

	/**
	 * @param colckConstr the colckConstr to set
	 */
	public void setColckConstr(String colckConstr) {
		this.colckConstr = colckConstr;
	}
	
	/**
	 * @return the fkColumn
	 */
	public String getFkColumn() {
		return fkColumn;
	}

	/**
	 * @param fkColumn the fkColumn to set
	 */
	public void setFkColumn(String fkColumn) {
		this.fkColumn = fkColumn;
	}

	/**
	 * @return the relationAttribute
	 */
	public String getRelationAttribute() {
		return relationAttribute;
	}

	/**
	 * @param relationAttribute the relationAttribute to set
	 */
	public void setRelationAttribute(String relationAttribute) {
		this.relationAttribute = relationAttribute;
	}

	/**
	 * @return the abbreviatedOnly
	 */
	public boolean isAbbreviatedOnly() {
		return abbreviatedOnly;
	}

	/**
	 * @param abbreviatedOnly the abbreviatedOnly to set
	 */
	public void setAbbreviatedOnly(boolean abbreviatedOnly) {
		this.abbreviatedOnly = abbreviatedOnly;
	}

	public String getSurrogateKey() {
		return surrogateKey;
	}

	public void setSurrogateKey(String surrogateKey) {
		this.surrogateKey = surrogateKey;
	}

	public String getSurrogateKeyColumn() {
		return surrogateKeyColumn;
	}

	public void setSurrogateKeyColumn(String surrogateKeyColumn) {
		this.surrogateKeyColumn = surrogateKeyColumn;
	}

	public String getDiscriminatorColumn() {
		return discriminatorColumn;
	}

	public void setDiscriminatorColumn(String discriminatorColumn) {
		this.discriminatorColumn = discriminatorColumn;
	}

	public String getAutomaticIdxConstr() {
		return automaticIdxConstr;
	}

	public void setAutomaticIdxConstr(String automaticIdxConstr) {
		this.automaticIdxConstr = automaticIdxConstr;
	}
	
	public String getColNNConstr() {
		return colNNConstr;
	}

	public void setColNNConstr(String colNNConstr) {
		this.colNNConstr = colNNConstr;
	}

}
