package oracle.dbtools.crest.model.design;

/**
 * The domains of a design. It always holds the default domain, "Unknown", whose type is the
 * default logical type.
 */
public class DomainSet extends DesignObjectSet {

	private static final Object[] PROTOTYPE_ARRAY = new Domain[0];
	public static final String DEFAULT_DOMAIN_NAME = "Unknown";
	private Domain defaultDomain;

	public DomainSet(Design design) {
		super(null);
		setDesign(design);
		setName("Domains");
	}

	protected Object[] getProtoTypeArray() {
		return PROTOTYPE_ARRAY;
	}

	protected String getDefaultNamePrefix() {
		return "Domain";
	}

	/**
	 * A new domain with this ID (or a new one), registered with the design.
	 */
	public Domain createDomain(String id) {
		Domain domain = new Domain(null);
		domain.setDesign(getDesign());
		domain.setObjectID(id != null && id.length() > 0 ? id : null);
		domain.setName(createName());
		add(domain);
		if (getDesign() != null) {
			getDesign().addDesignObject(domain);
		}
		return domain;
	}

	/**
	 * The "Unknown" domain, made on first request.
	 */
	public Domain getDefaultDomain() {
		if (defaultDomain == null || !contains(defaultDomain)) {
			defaultDomain = (Domain) getByName(DEFAULT_DOMAIN_NAME, false);
			if (defaultDomain == null) {
				defaultDomain = createDomain(null);
				defaultDomain.setName(DEFAULT_DOMAIN_NAME);
			}
		}
		return defaultDomain;
	}
}
