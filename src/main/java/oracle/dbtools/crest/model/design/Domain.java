package oracle.dbtools.crest.model.design;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.constraint.AVT;
import oracle.dbtools.crest.model.design.constraint.CheckConstraint;
import oracle.dbtools.crest.model.design.constraint.ConstraintEnumeration;
import oracle.dbtools.crest.model.design.datatypes.Datatype;

/**
 * A named data type with its constraints: a logical type with size, precision and scale, a check
 * constraint, a list of values and ranges (AVTs).
 */
public class Domain extends DesignObject {

	private LogicalDatatype logicalDatatype;
	/** "size", "precision" and "scale" to their text. */
	private final Map<String, String> dataTypeParameters = new HashMap<String, String>();
	private CheckConstraint check;
	private ConstraintEnumeration valueList;
	private final List<AVT> avts = new ArrayList<AVT>();
	private int avtSortOrder = 0;
	private String synonym = "";
	private boolean temporaryWriteable = false;

	public Domain(DesignPart designPart) {
		super(designPart);
	}

	public String getObjectTypeName() {
		return "Domain";
	}

	public String getIDPrefix() {
		return "DOM";
	}

	/**
	 * Writeable also while setTemporaryWriteable(true) is in force (a copy between designs).
	 */
	public boolean isWriteable() {
		return temporaryWriteable || super.isWriteable();
	}

	public void setTemporaryWriteable(boolean temporaryWriteable) {
		this.temporaryWriteable = temporaryWriteable;
	}

	/**
	 * The logical type, else the design's default logical type.
	 */
	public LogicalDatatype getLogicalDatatype() {
		if (logicalDatatype == null && getDesign() != null) {
			return getDesign().getLogicalDatatypeSet().getDefaultType();
		}
		return logicalDatatype;
	}

	public void setLogicalDatatype(LogicalDatatype logicalDatatype) {
		if (isWriteable() && this.logicalDatatype != logicalDatatype) {
			this.logicalDatatype = logicalDatatype;
			fireChange(ObjectChangeEvent.DOMAIN_CHANGED);
		}
	}

	/**
	 * The text of "size", "precision" or "scale"; "" when not set.
	 */
	public String getDataTypeParameter(String name) {
		String value = dataTypeParameters.get(name);
		return value != null ? value : "";
	}

	public void setDataTypeParameter(String name, String value) {
		if (isWriteable()) {
			dataTypeParameters.put(name, value != null ? value.trim() : "");
			fireChange(ObjectChangeEvent.DOMAIN_CHANGED);
		}
	}

	/**
	 * The native type of the domain for the design's selected site, or null without a logical
	 * type.
	 */
	public Datatype getDataType() {
		LogicalDatatype type = getLogicalDatatype();
		if (type == null) {
			return null;
		}
		String rdbmsName = getDesign() != null && getDesign().getSelectedRDBMSSite() != null
				? getDesign().getSelectedRDBMSSite().getType().getName() : null;
		return type.createDataType(rdbmsName, new HashMap<String, String>(dataTypeParameters));
	}

	public CheckConstraint getCheck() {
		return check;
	}

	public void setCheck(CheckConstraint check) {
		if (isWriteable()) {
			this.check = check;
			if (check != null) {
				check.setDesign(getDesign());
			}
		}
	}

	public ConstraintEnumeration getValueList() {
		return valueList;
	}

	public void setValueList(ConstraintEnumeration valueList) {
		if (isWriteable()) {
			this.valueList = valueList;
			if (valueList != null) {
				valueList.setDesign(getDesign());
			}
		}
	}

	/**
	 * The ranges, in the order they were added.
	 */
	public Collection<AVT> getAVTs() {
		return avts;
	}

	public void addAVT(AVT avt) {
		if (avt != null && !avts.contains(avt)) {
			avts.add(avt);
		}
	}

	public void clearAVTs() {
		avts.clear();
	}

	public int getAVTSortOrder() {
		return avtSortOrder;
	}

	public void setAVTSortOrder(int avtSortOrder) {
		this.avtSortOrder = avtSortOrder;
	}

	public String getSynonym() {
		return synonym;
	}

	public void setSynonym(String synonym) {
		this.synonym = synonym != null ? synonym : "";
	}
}
