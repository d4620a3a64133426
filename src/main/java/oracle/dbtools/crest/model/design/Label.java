package oracle.dbtools.crest.model.design;

import oracle.dbtools.crest.swingui.TVConnector;

/**
 * A text label on a diagram, placed freely (site 0) or on a connector (site 1).
 */
public class Label extends DesignObject implements EditableFonts {
	public static final int SITE_DIAGRAM = 0;
	public static final int SITE_CONNECTOR = 1;

	private int site = SITE_DIAGRAM;
	private TVConnector connector;

	public Label(DesignPart designPart) {
		super(designPart);
	}

	public String getObjectTypeName() {
		return "Label";
	}

	public String getIDPrefix() {
		return "Label";
	}

	public String getFCObjectType() {
		return "Label";
	}

	public int getSite() {
		return site;
	}

	public void setSite(int site) {
		this.site = site;
	}

	/**
	 * The connector the label is placed on (site 1).
	 */
	public TVConnector getTVConnector() {
		return connector;
	}

	public void setTVConnector(TVConnector connector) {
		this.connector = connector;
		site = connector != null ? SITE_CONNECTOR : SITE_DIAGRAM;
	}
}
