/*
 * Holds one report template: its identity (name, id, reported class, custom or shipped) and thirty
 * on/off switches, one per part of the report. The constructor sets only the identity, while the
 * switch fields carry their own true initializers. Setters turn parts off one at a time. Readers
 * see a switch through its is-getter, which here exists only for description info and the table
 * parts.
 */
package oracle.dbtools.crest.swingui.wizards.reports;

/**
 * A report template: its name, the model class it reports on and which parts of each object it
 * shows. Every part is shown unless the template turns it off.
 */
public class StandardReportTemplate {

    /**
     * Name and id are set once by the constructor; nothing here changes them later.
     */
    private String name;
    /**
     * The model class the template reports on, returned as is by getReportClass.
     */
    private Class reportClass;
    private String id;
    /**
     * False for a template shipped with the distribution.
     */
    private boolean custom;

    /**
     * Field initializers run before the constructor body, so a new template always has all thirty
     * switches true; setting one back to true turns a part on again, with no other state to reset.
     */
    private boolean useCRImpactedObjects = true;
    private boolean useCTUsedInEntities = true;
    private boolean useCTUsedInTables = true;
    private boolean useDTUsedInEntities = true;
    private boolean useDTUsedInTables = true;
    /**
     * Read through isUseDescriptionInfo, the only getter outside the table group.
     */
    private boolean useDescriptionInfo = true;
    private boolean useDiagrams = true;
    private boolean useDomainConstraints = true;
    private boolean useDomainUsedInEntities = true;
    private boolean useDomainUsedInTables = true;
    private boolean useEntityAttributes = true;
    private boolean useEntityAttributesComments = true;
    private boolean useEntityConstraints = true;
    private boolean useEntityIdentifiers = true;
    private boolean useEntityIncomingProcesses = true;
    private boolean useEntityOutgoingProcesses = true;
    private boolean useEntityRelationships = true;
    private boolean useMRImpactedObjects = true;
    private boolean useQuantitativeInfo = true;
    private boolean useSTAttributes = true;
    private boolean useSTAttributesComments = true;
    private boolean useSTMethods = true;
    private boolean useSTUsedInEntities = true;
    private boolean useSTUsedInTables = true;
    /**
     * The six table switches are independent: useTableColumnsComments can stay true while
     * useTableColumns is false, since no setter checks or changes another switch.
     */
    private boolean useTableColumns = true;
    private boolean useTableColumnsComments = true;
    private boolean useTableConstraints = true;
    private boolean useTableFKReferredFrom = true;
    private boolean useTableFKReferringTo = true;
    private boolean useTableIndexes = true;

    /**
     * Stores the four arguments as given, with no checks; a null reportClass simply comes back
     * from getReportClass.
     */
    public StandardReportTemplate(String name, Class reportClass, String id, boolean custom) {
        this.name = name;
        this.reportClass = reportClass;
        this.id = id;
        this.custom = custom;
    }

    public Class getReportClass() {
        return reportClass;
    }

    /**
     * Each setter only stores its flag and notifies nothing, so a change is seen only by the next
     * read of the field.
     */
    public void setUseCRImpactedObjects(boolean useCRImpactedObjects) {
        this.useCRImpactedObjects = useCRImpactedObjects;
    }

    public void setUseCTUsedInEntities(boolean useCTUsedInEntities) {
        this.useCTUsedInEntities = useCTUsedInEntities;
    }

    public void setUseCTUsedInTables(boolean useCTUsedInTables) {
        this.useCTUsedInTables = useCTUsedInTables;
    }

    public void setUseDTUsedInEntities(boolean useDTUsedInEntities) {
        this.useDTUsedInEntities = useDTUsedInEntities;
    }

    public void setUseDTUsedInTables(boolean useDTUsedInTables) {
        this.useDTUsedInTables = useDTUsedInTables;
    }

    public boolean isUseDescriptionInfo() {
        return useDescriptionInfo;
    }

    public void setUseDescriptionInfo(boolean useDescriptionInfo) {
        this.useDescriptionInfo = useDescriptionInfo;
    }

    public void setUseDiagrams(boolean useDiagrams) {
        this.useDiagrams = useDiagrams;
    }

    public void setUseDomainConstraints(boolean useDomainConstraints) {
        this.useDomainConstraints = useDomainConstraints;
    }

    public void setUseDomainUsedInEntities(boolean useDomainUsedInEntities) {
        this.useDomainUsedInEntities = useDomainUsedInEntities;
    }

    public void setUseDomainUsedInTables(boolean useDomainUsedInTables) {
        this.useDomainUsedInTables = useDomainUsedInTables;
    }

    public void setUseEntityAttributes(boolean useEntityAttributes) {
        this.useEntityAttributes = useEntityAttributes;
    }

    public void setUseEntityAttributesComments(boolean useEntityAttributesComments) {
        this.useEntityAttributesComments = useEntityAttributesComments;
    }

    public void setUseEntityConstraints(boolean useEntityConstraints) {
        this.useEntityConstraints = useEntityConstraints;
    }

    public void setUseEntityIdentifiers(boolean useEntityIdentifiers) {
        this.useEntityIdentifiers = useEntityIdentifiers;
    }

    public void setUseEntityIncomingProcesses(boolean useEntityIncomingProcesses) {
        this.useEntityIncomingProcesses = useEntityIncomingProcesses;
    }

    public void setUseEntityOutgoingProcesses(boolean useEntityOutgoingProcesses) {
        this.useEntityOutgoingProcesses = useEntityOutgoingProcesses;
    }

    public void setUseEntityRelationships(boolean useEntityRelationships) {
        this.useEntityRelationships = useEntityRelationships;
    }

    public void setUseMRImpactedObjects(boolean useMRImpactedObjects) {
        this.useMRImpactedObjects = useMRImpactedObjects;
    }

    public void setUseQuantitativeInfo(boolean useQuantitativeInfo) {
        this.useQuantitativeInfo = useQuantitativeInfo;
    }

    public void setUseSTAttributes(boolean useSTAttributes) {
        this.useSTAttributes = useSTAttributes;
    }

    public void setUseSTAttributesComments(boolean useSTAttributesComments) {
        this.useSTAttributesComments = useSTAttributesComments;
    }

    public void setUseSTMethods(boolean useSTMethods) {
        this.useSTMethods = useSTMethods;
    }

    public void setUseSTUsedInEntities(boolean useSTUsedInEntities) {
        this.useSTUsedInEntities = useSTUsedInEntities;
    }

    public void setUseSTUsedInTables(boolean useSTUsedInTables) {
        this.useSTUsedInTables = useSTUsedInTables;
    }

    public boolean isUseTableColumns() {
        return useTableColumns;
    }

    public void setUseTableColumns(boolean useTableColumns) {
        this.useTableColumns = useTableColumns;
    }

    public boolean isUseTableColumnsComments() {
        return useTableColumnsComments;
    }

    public void setUseTableColumnsComments(boolean useTableColumnsComments) {
        this.useTableColumnsComments = useTableColumnsComments;
    }

    public boolean isUseTableConstraints() {
        return useTableConstraints;
    }

    public void setUseTableConstraints(boolean useTableConstraints) {
        this.useTableConstraints = useTableConstraints;
    }

    /**
     * Foreign keys in the two directions, referred from and referring to, have separate switches,
     * so a template can show one side and hide the other.
     */
    public boolean isUseTableFKReferredFrom() {
        return useTableFKReferredFrom;
    }

    public void setUseTableFKReferredFrom(boolean useTableFKReferredFrom) {
        this.useTableFKReferredFrom = useTableFKReferredFrom;
    }

    public boolean isUseTableFKReferringTo() {
        return useTableFKReferringTo;
    }

    public void setUseTableFKReferringTo(boolean useTableFKReferringTo) {
        this.useTableFKReferringTo = useTableFKReferringTo;
    }

    /**
     * Last switch in the table group; like the rest it keeps its true default until
     * setUseTableIndexes(false) is called.
     */
    public boolean isUseTableIndexes() {
        return useTableIndexes;
    }

    public void setUseTableIndexes(boolean useTableIndexes) {
        this.useTableIndexes = useTableIndexes;
    }
}
