/*
 * Describes one section of a report: a metadata element that may be a ClassDescription, a
 * CollectionDescription or a PropertyDescription, together with a nesting level, a type string, a
 * custom display name and an ordered list of ReportColumn settings. The property name and element
 * class name are read from the element on each call, depending on which of the three kinds it is.
 * The first constructor derives the display name from the element, while the second takes every
 * value as given. copy builds a section that shares the element but gets its own copies of the
 * columns.
 */
package oracle.dbtools.crest.swingui.wizards.reports;

import java.util.Iterator;
import java.util.LinkedList;

import oracle.dbtools.crest.model.metadata.ClassDescription;

public class ReportSection {
	
	public static final String COLLECTION = "collection";
	public static final String RO_PROPERY = "roPropertiesList";
	
	private Object element;
	private String propertyName;                     private String customName;
	private int level;
	private LinkedList<ReportColumn> reportColumns;
	
	private String type;
	
	/**
	 * Takes the name from whichever of the three description kinds the element is and turns it
	 * into a display name. propertyName stays null until getPropertyName is called.
	 */
	public ReportSection(Object element, int level, String type){
		this.element = element;
		this.level = level;
		
		this.type = type;
		
		String name = "";
		
		if (element instanceof ClassDescription){
			name =  ((ClassDescription)element).getXmlName();
		}
		else if (element instanceof ClassDescription.CollectionDescription){
			name =  ((ClassDescription.CollectionDescription)element).name;
		}
		else if (element instanceof ClassDescription.PropertyDescription){
			name =((ClassDescription.PropertyDescription)element).name;
		}
		
		
		// For any other kind of element, the name passed on is the empty string.
		setCustomName(ReportUtils.getDisplayName(name));
		
	}
	
	
	/**
	 * Stores every argument without deriving anything, which lets copy keep a custom name that
	 * differs from the derived one.
	 */
	public ReportSection(Object element, String propertyName, String customName, int level, String type){
		this.propertyName = propertyName;
		this.customName = customName;
		this.level = level;
		this.type = type;
		this.element = element;
		
	}
	
	public Object getElement() {
		return element;
	}
	
	/**
	 * For the three description kinds, the field is overwritten with the name from the element, so
	 * a propertyName given to the second constructor is kept only for other elements.
	 */
	public String getPropertyName() {
		
		if (element instanceof ClassDescription){
			propertyName =  ((ClassDescription)element).getXmlName();
		}
		else if (element instanceof ClassDescription.CollectionDescription){
			propertyName =  ((ClassDescription.CollectionDescription)element).name;
		}
		else if (element instanceof ClassDescription.PropertyDescription){
			propertyName =((ClassDescription.PropertyDescription)element).name;
		}
		
		return propertyName;
	}
	public String getCustomName() {
		return customName;
	}
	public void setCustomName(String customName) {
		this.customName = customName;
	}
	/**
	 * Collections and properties give their item class name, while a ClassDescription gives its
	 * own class name. Anything else gives the empty string.
	 */
	public String getElementClassName() {
		String className = "";
		
		if (element instanceof ClassDescription){
			className =  ((ClassDescription)element).getClassName();
		}
		else if (element instanceof ClassDescription.CollectionDescription){
			className =  ((ClassDescription.CollectionDescription)element).itemClassName;
			
		}
		else if (element instanceof ClassDescription.PropertyDescription){
			className =  ((ClassDescription.PropertyDescription)element).itemClassName;
		}
		
		return className;
	}
	

	/**
	 * Returns null when the class name is empty or when loading it throws, for example when no
	 * class of that name is on the classpath.
	 */
	public Class getElementClass() {
		
		Class clazz = null;
		
		try{
			if (!getElementClassName().equals("")){
				clazz = Class.forName(getElementClassName());
			}
	
			return clazz;
		}
		catch(Exception e) {return null;}
	}


	public int getLevel() {
		return level;
	}
	/**
	 * The list is created on first access, so this never returns null, and callers add columns
	 * straight into the returned list.
	 */
	public LinkedList getReportColumns() {
		
		if (reportColumns == null){
			reportColumns = new LinkedList<ReportColumn>();
		}
		
		return reportColumns;
	}
	
	public String getType() {
		return type;
	}
	
	/**
	 * The element is shared, and each column is copied in list order into the new section's own
	 * list.
	 */
	public ReportSection copy(){
		
		ReportSection rs = new ReportSection(getElement(), getPropertyName(), getCustomName(), getLevel(), getType());
		
		for (Iterator it = getReportColumns().iterator(); it.hasNext();){
			ReportColumn rc = (ReportColumn)it.next();
			rs.getReportColumns().add(rc.copy());
		}
		
		return rs;
	}
	
}
