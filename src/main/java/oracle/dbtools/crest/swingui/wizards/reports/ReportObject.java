/*
 * Describes one model object offered for a report. It wraps the object together with its type,
 * short and long names, unique identifier, design and model OVIDs, subview identifier, diagram
 * type, and an in-report flag that starts as true. Only inReport and the subview identifier can
 * change after construction. The natural ordering compares object names ignoring case, so sorted
 * collections of these objects list them alphabetically regardless of letter case.
 */
package oracle.dbtools.crest.swingui.wizards.reports;

public class ReportObject implements Comparable {

	private String objectUniqueIdentifier = "";
	private String objectType = "";
	private String objectName = "";
	private String objectLongName = "";
	private String modelOVID = "";
	private String designOVID = "";
	private String subviewUniqueIdentifier = "";
	private boolean inReport = true;
	private String diagramType;

	private Object object;

	/**
	 * The constructor is private and assigns every field from its arguments, so a null argument
	 * replaces the empty-string default.
	 */
	private ReportObject(Object object, String objectName, String objectLongName, String objectUniqueIdentifier, String objectType, String designOVID, String modelOVID, String subviewUniqueIdentifier, boolean inReport,
						 String diagramType) {

		this.object = object;
		this.objectUniqueIdentifier = objectUniqueIdentifier;
		this.objectType = objectType;
		this.objectName = objectName;
		this.objectLongName = objectLongName;
		this.designOVID = designOVID;
		this.modelOVID = modelOVID;
		this.subviewUniqueIdentifier = subviewUniqueIdentifier;
		this.inReport = inReport;
		this.diagramType = diagramType;
	}

	public String getObjectUniqueIdentifier() {
		return objectUniqueIdentifier;
	}

	public boolean isInReport() {
		return inReport;
	}

	public void setInReport(boolean inReport) {
		this.inReport = inReport;
	}

	public String getSubviewUniqueIdentifier() {
		return subviewUniqueIdentifier;
	}

	public void setSubviewUniqueIdentifier(String subviewUniqueIdentifier) {
		this.subviewUniqueIdentifier = subviewUniqueIdentifier;
	}

	public String getObjectType() {
		return objectType;
	}

	public String getObjectName() {
		return objectName;
	}

	public String getObjectLongName() {
		return objectLongName;
	}

	public String getDesignOVID() {
		return designOVID;
	}

	public String getModelOVID() {
		return modelOVID;
	}

	public Object getObject() {
		return object;

	}

	public String getDiagramType() {
		return diagramType;
	}

	/**
	 * Casts its argument to ReportObject, so any other type throws ClassCastException. For
	 * example, "Customer" and "CUSTOMER" compare as 0 and "abc" sorts before "Beta".
	 */
	@Override
	public int compareTo(Object o) {
		return getObjectName().compareToIgnoreCase(((ReportObject) o).getObjectName());
	}

}
