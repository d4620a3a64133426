package oracle.dbtools.crest.model.design;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.AbstractDesign;
import oracle.dbtools.crest.model.IDReplacer;
import oracle.dbtools.crest.model.MaskTemplateSet;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.SensitiveTypeSet;
import oracle.dbtools.crest.model.TSDPPolicySet;
import oracle.dbtools.crest.model.TSDPSubPolicySet;
import oracle.dbtools.crest.model.design.compare.CompareModelToModel;
import oracle.dbtools.crest.model.design.datatypes.DataTypesDesign;
import oracle.dbtools.crest.model.design.logical.LogicalDesign;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.RelationalDesignSet;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.RDBMSSiteSet;
import oracle.dbtools.crest.model.design.storage.RDBMSTypeSet;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.model.design.storage.oracle.v12cr2.StorageDesignOraclev12cR2;
import oracle.dbtools.crest.model.design.storage.oracle.v20c.StorageDesignOraclev20c;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.StorageDesignOraclev9i;
import oracle.dbtools.crest.util.options.Settings;
import oracle.dbtools.crest.util.GUID;

/**
 * A design: its logical model, data types model and relational models (each relational model
 * with one storage design per site), the sites, the logical types and domains, and a map of all
 * its design objects by ID.
 */
public class Design extends AbstractDesign implements IDReplacer {

	/** When true, dropping a table drops its indexes in the same DDL. */
	public static boolean USE_DROP_DEPENDENCY = false;
	/** The folder of the distribution files (types/types.xml, xmlmetadata/...). */
	public static String dmInternalsDistDir;
	/** A folder that holds the system types files instead of &lt;dmInternalsDistDir&gt;/types. */
	public static String systemTypesDir;

	private static final String SYSTEM_DESIGN_NAME = "System";
	private static RDBMSTypeSet defaultRDBMSTypeSet;

	private final Map<String, DesignObject> designObjects = new HashMap<String, DesignObject>();
	private final Map<String, String> replacedIDs = new HashMap<String, String>();
	private final Settings settings = new Settings();
	private final DesignLevelSettings designLevelSettings;
	private final RDBMSSiteSet rdbmsSiteSet;
	private final LogicalDatatypeSet logicalDatatypeSet;
	private final DomainSet domainSet;
	private final LogicalDesign logicalDesign;
	private final DataTypesDesign dataTypesDesign;
	private final RelationalDesignSet relationalDesigns;
	private final MaskTemplateSet maskTemplateSet = new MaskTemplateSet();
	private final SensitiveTypeSet sensitiveTypeSet = new SensitiveTypeSet();
	private final TSDPPolicySet tsdpPolicySet = new TSDPPolicySet();
	private final TSDPSubPolicySet tsdpSubPolicySet = new TSDPSubPolicySet();
	private RDBMSSite selectedRDBMSSite;
	private CompareModelToModel modelComparator;
	private String designPath;
	private String fileName;
	private float loadedVersion = 0f;
	private boolean loading = false;
	private boolean importing = false;
	private boolean propagatePKChanges = true;
	private boolean applyNameStandardization = false;
	private boolean usePreferredAbbreviation = true;
	private boolean dirty = false;

	/**
	 * A new design with one site per known database version, an empty logical model and data
	 * types model, and the default domain. Its relational model is made on first request.
	 */
	public Design() {
		setName("Untitled");
		setDesign(this);
		createGlobalID();
		designLevelSettings = new DesignLevelSettings(this);
		rdbmsSiteSet = new RDBMSSiteSet(this);
		for (RDBMSSite site : getDefaultSites()) {
			RDBMSSite copy = new RDBMSSite(site);
			rdbmsSiteSet.add(copy);
			rdbmsSiteSet.updateMaxIndex(copy.getPathID());
		}
		rdbmsSiteSet.setDirty(false);
		logicalDatatypeSet = new LogicalDatatypeSet(this);
		domainSet = new DomainSet(this);
		maskTemplateSet.setDesign(this);
		sensitiveTypeSet.setDesign(this);
		tsdpPolicySet.setDesign(this);
		tsdpSubPolicySet.setDesign(this);
		relationalDesigns = new RelationalDesignSet(this);
		logicalDesign = new LogicalDesign(this);
		logicalDesign.setDesign(this);
		logicalDesign.setObjectID(new GUID().toString());
		dataTypesDesign = new DataTypesDesign(this);
		dataTypesDesign.setDesign(this);
		dataTypesDesign.setObjectID(new GUID().toString());
	}

	private static RDBMSSite[] getDefaultSites() {
		return new RDBMSSite[] { StorageDesignOraclev9i.RDBMS_SITE, StorageDesignOraclev10g.RDBMS_SITE,
				StorageDesignOraclev11g.RDBMS_SITE, StorageDesignOraclev12c.RDBMS_SITE,
				StorageDesignOraclev12cR2.RDBMS_SITE, StorageDesignOraclev20c.RDBMS_SITE };
	}

	/**
	 * The database versions a design can have sites for.
	 */
	public static synchronized RDBMSTypeSet getDefaultRDBMSTypeSet() {
		if (defaultRDBMSTypeSet == null) {
			RDBMSTypeSet set = new RDBMSTypeSet();
			for (RDBMSSite site : getDefaultSites()) {
				set.add(site.getType());
			}
			defaultRDBMSTypeSet = set;
		}
		return defaultRDBMSTypeSet;
	}

	/**
	 * The owner name of the objects that stand for "no value" (see StorageObjectSet).
	 */
	public static String getSystemDesignName() {
		return SYSTEM_DESIGN_NAME;
	}

	public boolean isDesign() {
		return true;
	}

	public String getObjectTypeName() {
		return "Design";
	}

	public String getIDPrefix() {
		return "Design";
	}

	/**
	 * A design has no listeners; it only becomes dirty.
	 */
	protected void fireChange(ObjectChangeEvent event) {
		if (!loading) {
			dirty = true;
		}
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	// ---------------------------------------------------------------- parts

	public LogicalDesign getLogicalDesign() {
		return logicalDesign;
	}

	public DataTypesDesign getDataTypesDesign() {
		return dataTypesDesign;
	}

	public RelationalDesignSet getRelationalDesigns() {
		return relationalDesigns;
	}

	/**
	 * The first relational model; one is created when the design has none.
	 */
	public RelationalDesign getRelationalDesign() {
		if (relationalDesigns.size() == 0) {
			relationalDesigns.createElement(null);
		}
		return (RelationalDesign) relationalDesigns.getElement(0);
	}

	/**
	 * The storage design of the first relational model for site.
	 */
	public StorageDesign getStorageDesign(RDBMSSite site) {
		return getRelationalDesign().getStorageDesign(site);
	}

	/**
	 * The storage design for site of the relational model that holds object.
	 */
	public StorageDesign getStorageDesign(RDBMSSite site, DesignObject object) {
		if (object != null && object.getDesignPart() instanceof RelationalDesign) {
			return ((RelationalDesign) object.getDesignPart()).getStorageDesign(site);
		}
		return getStorageDesign(site);
	}

	/**
	 * The logical model, the data types model and the relational models.
	 */
	public List<DesignPart> getDesignParts() {
		List<DesignPart> parts = new ArrayList<DesignPart>();
		parts.add(logicalDesign);
		parts.add(dataTypesDesign);
		for (Iterator it = relationalDesigns.iterator(); it.hasNext();) {
			parts.add((DesignPart) it.next());
		}
		return parts;
	}

	public String[] getImportedDesignNames() {
		return new String[0];
	}

	/**
	 * The design objects registered with the design.
	 */
	public Collection getAllTopLevelObjects() {
		return new ArrayList<DesignObject>(designObjects.values());
	}

	// ---------------------------------------------------------------- objects by ID

	/**
	 * Registers an object under its ID so getDesignObject finds it. Placeholders and other objects
	 * that are not accessible at design level, and objects without an ID, are not registered.
	 */
	public void addDesignObject(DesignObject object) {
		if (object != null && object.getObjectID() != null && object.isDesignLevelAccessibleObject()) {
			designObjects.put(object.getObjectID(), object);
		}
	}

	public DesignObject getDesignObject(String id) {
		return id != null ? designObjects.get(id) : null;
	}

	public void removeDesignObject(String id) {
		designObjects.remove(id);
	}

	/**
	 * Called when a registered object takes a new ID; replaceIDsInValue then maps the old one.
	 */
	void objectIDChanged(String oldID, DesignObject object) {
		designObjects.remove(oldID);
		addDesignObject(object);
		String newID = object.getObjectID();
		for (Map.Entry<String, String> entry : replacedIDs.entrySet()) {
			if (entry.getValue() != null && entry.getValue().equals(oldID)) {
				entry.setValue(newID);
			}
		}
		replacedIDs.put(oldID, newID);
	}

	/**
	 * Replaces, in a comma separated list of IDs, each ID an object has since given up by its
	 * current one: "A, B" gives "A2,B" when the object of A now has ID A2.
	 */
	public String replaceIDsInValue(String value) {
		if (value == null || value.length() == 0 || replacedIDs.isEmpty()) {
			return value;
		}
		String[] ids = value.split(",");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ids.length; i++) {
			String id = ids[i].trim();
			String current = replacedIDs.get(id);
			if (i > 0) {
				sb.append(',');
			}
			sb.append(current != null ? current : id);
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- sets and settings

	public Settings getSettings() {
		return settings;
	}

	public DesignLevelSettings getDesignLevelSettings() {
		return designLevelSettings;
	}

	public RDBMSSiteSet getRDBMSSiteSet() {
		return rdbmsSiteSet;
	}

	/**
	 * The site DDL and data types are made for; the 12c site until another is selected.
	 */
	public RDBMSSite getSelectedRDBMSSite() {
		if (selectedRDBMSSite == null) {
			selectedRDBMSSite = rdbmsSiteSet.getDefaultRDBMSSite();
		}
		return selectedRDBMSSite;
	}

	public void setSelectedRDBMSSite(RDBMSSite site) {
		this.selectedRDBMSSite = site;
	}

	public LogicalDatatypeSet getLogicalDatatypeSet() {
		return logicalDatatypeSet;
	}

	public DomainSet getDomainSet() {
		return domainSet;
	}

	public MaskTemplateSet getMaskTemplateSet() {
		return maskTemplateSet;
	}

	public SensitiveTypeSet getSensitiveTypeSet() {
		return sensitiveTypeSet;
	}

	public TSDPPolicySet getTSDPPolicySet() {
		return tsdpPolicySet;
	}

	public TSDPSubPolicySet getTSDPSubPolicySet() {
		return tsdpSubPolicySet;
	}


	public void setModelComparator(CompareModelToModel modelComparator) {
		this.modelComparator = modelComparator;
	}

	// ---------------------------------------------------------------- files

	public String getDesignPath() {
		return designPath;
	}

	public void setDesignPath(String designPath) {
		this.designPath = designPath;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * The file name also names the design.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
		if (fileName != null) {
			setName(fileName);
		}
	}

	/**
	 * The version of the file the design was read from.
	 */
	public float getLoadedVersion() {
		return loadedVersion;
	}

	public void setLoadedVersion(float loadedVersion) {
		this.loadedVersion = loadedVersion;
	}

	// ---------------------------------------------------------------- modes

	public boolean isLoading() {
		return loading;
	}

	/**
	 * Leaving the loading mode runs the tasks the design parts queued meanwhile.
	 */
	public void setLoading(boolean loading) {
		boolean wasLoading = this.loading;
		this.loading = loading;
		if (wasLoading && !loading) {
			for (DesignPart part : getDesignParts()) {
				part.executeTasks();
			}
		}
	}

	public boolean isImporting() {
		return importing;
	}

	public void setImporting(boolean importing) {
		this.importing = importing;
	}


	public void setPropagatePKChahges(boolean propagatePKChanges) {
		this.propagatePKChanges = propagatePKChanges;
	}

	public boolean isApplyNameStandardization() {
		return applyNameStandardization;
	}


	public boolean isUsePreferredAbbreviation() {
		return usePreferredAbbreviation;
	}

}
