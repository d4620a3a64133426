/*
 * Storage-side proxy for a relational table that adds validated compression, LOB storage,
 * schema-permission and XMLType store-as/logging settings on top of the 10g table proxy, and keeps
 * partition positions in order. Each validated setter checks its value against a static choice
 * array through a lookup set that is built on first use and shared by every instance. It fires a
 * data-field change only when the value is new and allowed, and silently ignores any other value.
 * Partitions arrive either from the design through the addPartFromDesign methods, which make this
 * proxy their listener, or through the two changed callbacks. Those callbacks place each partition
 * in the template list, the partition list or an owning partition's subpartition list, and keep
 * its 1-based position in step.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v11g;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;
import oracle.dbtools.crest.model.design.storage.oracle.AbstractStorageObjectOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TableProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.util.propertymap.PropertyWrapper;

/**
 * table proxy for oracle 11g
 */
public class TableProxyOraclev11g extends TableProxyOraclev10g {
    //   Table Compression attribute choices
    public static final String BASIC = "BASIC";
    public static final String ADVANCED = "ADVANCED";  // <---new in 12c
    public static final String OLTP = "OLTP";
    public static final String QUERY_LOW = "QUERY LOW";
    public static final String QUERY_HIGH = "QUERY HIGH";
    public static final String ARCHIVE_LOW = "ARCHIVE LOW";
    public static final String ARCHIVE_HIGH = "ARCHIVE HIGH";
    /**
     * The empty entry is the unset state. Only the 11g array is used for validation, so ADVANCED
     * is never stored; setCompressionType maps it to OLTP first.
     */
    private static final String[] COMPRESSION_TYPE_CHOICES_11g = new String[]{"", BASIC, OLTP, QUERY_LOW, QUERY_HIGH, ARCHIVE_LOW, ARCHIVE_HIGH};
    private static final String[] COMPRESSION_TYPE_CHOICES_12c = new String[]{"", BASIC, ADVANCED, QUERY_LOW, QUERY_HIGH, ARCHIVE_LOW, ARCHIVE_HIGH}; //12c

    // XMLTYPE attribute choices
    public static final String BINARY_XML = "BINARY XML";
    private static final String[] STORE_AS_CHOICES = new String[]{BINARY_XML, "CLOB", "OBJECT RELATIONAL"};

    // LOB attribute choices
    public static final String SECUREFILE = "SECUREFILE";
    public static final String BASICFILE = "BASICFILE";
    private static final String[] LOB_STORAGE_CHOICES = new String[]{"", SECUREFILE, BASICFILE};
    // XMLTYPE Logging attribute choices
    public static final String FILESYSTEM_LIKE_LOGGING = "FILESYSTEM_LIKE_LOGGING";
    private static final String[] XMLTYPE_LOGGING_CHOICES = new String[]{"", "YES", "NO", FILESYSTEM_LIKE_LOGGING};
    private static Set compressionTypeSet = null;
    private static Set storeAsSet = null;
    private static Set lobStorageTypeSet = null;
    /**
     * Every instance setting starts as the empty string, and each setter accepts it, so a setting
     * can always be cleared again.
     */
    private String compressionType = "";
    private String lobStorageType = "";
    private String allowAnySchema = "";
    private String allowNonSchema = "";

    /**
     * constructor
     *
     * @param table   the table to proxy
     * @param storage the storage design it's in
     */
    public TableProxyOraclev11g(final Table table, final StorageDesign storage) {
        super(table, storage);
        // Assigned directly rather than through a setter, so it replaces any value the parent
        // constructor set without passing checkStoreAs or firing a change.
        storeAs = BINARY_XML;
    }

    public TableProxyOraclev11g(final Design design, final String objectID,
                                final String longName, final StorageDesign storage) {
        super(design, objectID, longName, storage);
        storeAs = BINARY_XML;
    }

    public String getCompressionType() {
        // OLTP is the only stored form of this choice, and it is reported as ADVANCED only inside
        // a StorageDesignOraclev12c. Example: after setCompressionType("ADVANCED") the field holds
        // OLTP, and this getter returns ADVANCED for a 12c design and OLTP for any other.
        if (compressionType.equals(OLTP) && getStorageDesign() instanceof StorageDesignOraclev12c) {
            //if it is OLTP and 12c then use ADVANCED
            return ADVANCED;
        } else {
            return compressionType;
        }
    }

    public void setCompressionType(String compressionType) {
        // The unchanged test uses the argument as passed, before the mapping below. A null
        // argument fails every check and leaves the field untouched.
        if (!this.compressionType.equals(compressionType)) {
            // ADVANCED is stored as OLTP
            if (ADVANCED.equals(compressionType))
            {
                compressionType = OLTP;
            }
            // Lookups are exact and case-sensitive, so "oltp" or any value outside the 11g list is
            // dropped with no error and no event.
            if (checkCompressionType(compressionType)) {
                this.compressionType = compressionType;
                fireDataFieldChange();
            }
        }
    }

    private boolean checkCompressionType(final String value) {
        if (compressionTypeSet == null) {
            compressionTypeSet = new HashSet();
            compressionTypeSet.addAll(Arrays.asList(getCompressionTypeValues()));
        }
        return compressionTypeSet.contains(value);
    }

    public static String[] getCompressionTypeValues() {
        return COMPRESSION_TYPE_CHOICES_11g;
    }

    public static String[] getCompressionTypeValues12c() {
        return COMPRESSION_TYPE_CHOICES_12c;
    }

    public static String[] getStoreAsValues11g() {

        return STORE_AS_CHOICES;
    }

    // overriding the following to support the 11g choices
    @Override
    protected boolean checkStoreAs(final String value) {
        // Only BINARY XML, CLOB and OBJECT RELATIONAL pass here. Unlike the other choice lists
        // there is no empty entry, so an empty value fails this check.
        if (storeAsSet == null) {
            storeAsSet = new HashSet();
            storeAsSet.addAll(Arrays.asList(getStoreAsValues11g()));
        }
        return storeAsSet.contains(value);
    }

    public String getLobStorageType() {
        return lobStorageType;
    }

    public void setLobStorageType(final String lobStorageType) {
        if (!this.lobStorageType.equals(lobStorageType)) {
            if (checkLobStorageType(lobStorageType)) {
                this.lobStorageType = lobStorageType;
                fireDataFieldChange();
            }
        }
    }

    private boolean checkLobStorageType(final String value) {
        if (lobStorageTypeSet == null) {
            lobStorageTypeSet = new HashSet();
            lobStorageTypeSet.addAll(Arrays.asList(getLobStorageTypeValues()));
        }
        return lobStorageTypeSet.contains(value);
    }

    public static String[] getLobStorageTypeValues() {
        return LOB_STORAGE_CHOICES;
    }

    public String getAllowAnySchema() {
        return allowAnySchema;
    }

    public void setAllowAnySchema(String value) {
        if (!allowAnySchema.equals(value)) {
            // Accepts whatever ConstantsOracle.checkYesNo accepts, plus the empty string for
            // unset.
            if (ConstantsOracle.checkYesNo(value) || "".equals(value)) {
                allowAnySchema = value;
                fireDataFieldChange();
            }
        }
    }

    public String getAllowNonSchema() {
        return allowNonSchema;
    }

    public void setAllowNonSchema(String value) {
        if (!allowNonSchema.equals(value)) {
            if (ConstantsOracle.checkYesNo(value) || "".equals(value)) {
                allowNonSchema = value;
                fireDataFieldChange();
            }
        }
    }

    public static String[] getXmlTypeLoggingChoices11g() {
        return XMLTYPE_LOGGING_CHOICES;
    }

    // overriding to support 11g specific choices
    @Override
    public void setXmlTypeLogging(final String value) {
        // The parent setter runs first with its own rules. The check below acts only if the field
        // still differs from the value afterwards, so a value the parent already stored is not set
        // or announced twice.
        super.setXmlTypeLogging(value);

        if (!xmlTypeLogging.equals(value)) {

            if ("FILESYSTEM_LIKE_LOGGING".equals(value)) {
                this.xmlTypeLogging = FILESYSTEM_LIKE_LOGGING;
                fireDataFieldChange();
            }
        }
    }

    /**
     * change partition - this will track if the table its self is changed
     * adjust so any new partition at table level managed correctly
     */
    @Override
    public void changed(final StorageObject storageObject, final ObjectChangeEvent event) {
        // Only PartitionOraclev11g events are handled here, in two exclusive cases that both
        // return without calling the parent: a template partition owned by this table, or a
        // subpartition.
        Object e = event.getAffected();
        if (event.getAffected() instanceof PartitionOraclev11g) {
            PartitionOraclev11g part = (PartitionOraclev11g) e;
            if (part.getPartOfStorageTable() == this) {
                {// template partition: add to templates and assign a position if it has none
                    // The partition is reparented into the template list and appended to it. A
                    // position of 0 marks it as new and gives it the list size, which is its
                    // 1-based slot. Example: with two templates already listed, the new one gets
                    // position 3.
                    part.setParent(listStorageTemplates);
                    listStorageTemplates.add(part);
                    if (part.getPosition() == 0) {
                        // The listener is detached around setPosition so that the position change
                        // is not delivered back into this handler.
                        part.removeObjectListener(this);
                        part.setPosition(listStorageTemplates.size());
                        part.addObjectListener(this);
                    }
                }
                return;
            }
            else if (part.getSubPartitionOf() != null) {

                // Only subpartitions on this proxy's non-null partition list that still have
                // position 0 are numbered; the others are ignored, but the method still returns
                // early.
                if (part.getPartitionList() == partitionList && partitionList != null) {
                    if (part.getPosition() == 0) {
                        int numberOfSubparts = 0;
                        // The subpartition is appended to its owner's subpartition list and
                        // numbered by the new count. Example: an owner holding two gets a third,
                        // numbered 3. If the owner is neither partition type, the count stays 0
                        // and no position is set.
                        AbstractStorageObjectOracle owningPartition = part.getSubPartitionOf();
                        if (owningPartition instanceof PartitionOraclev11g) {
                            PartitionOraclev11g owningRangePartition = (PartitionOraclev11g) owningPartition;
                            //add to list 
                            owningRangePartition.getRangeSubpartitions().add(part);
                            //get subpart count
                            numberOfSubparts = owningRangePartition.getRangeSubpartitions().size();
                        } else if (owningPartition instanceof ListPartitionOraclev11g) {
                            ListPartitionOraclev11g owningListPartition = (ListPartitionOraclev11g) owningPartition;
                            //add to list 
                            owningListPartition.getRangeSubpartitions().add(part);
                            //get subpart count
                            numberOfSubparts = owningListPartition.getRangeSubpartitions().size();
                        } 
                        if (numberOfSubparts > 0) {
                            part.removeObjectListener(this);
                            part.setPosition(numberOfSubparts);
                            part.addObjectListener(this);
                        }
                    }
                }
                return;
            }
        }
        super.changed(storageObject, event);
    }

    /*
    * add the partitions of this table's templates from the design
    */
    @Override
    protected void addRangePartFromDesignToTemplates(StorageObjectSet storageObjects) {

        // Each element is cast to PartitionOraclev11g, so the set must hold only that type.
        // Partitions owned by this table become listened-to templates; any other partition is
        // removed from the templates.
        Iterator it = storageObjects.iterator();

        while (it.hasNext()) {
            PartitionOraclev11g rangePart = (PartitionOraclev11g) it.next();
            if (rangePart.getPartOfStorageTable() == this) {
                rangePart.addObjectListener(this);
                rangePart.setParent(listStorageTemplates);

                listStorageTemplates.add(rangePart);
            } else {
                listStorageTemplates.remove(rangePart);
            }
        }

    }

    /**
     * handle table delete if changed in partition - adjust so any new partition
     * at table level managed correctly (by position)
     */
    @Override
    public void changed(final ModelObjectSet set, final ModelObjectSetEvent event) {
        // event type 0: object removed from the set
        if (event.isType(0) && event.getAffected() instanceof PartitionOraclev11g) {
            // The removed template leaves the list, and the remaining PartitionOracle entries are
            // renumbered 1..n in list order. Example: templates at 1, 2, 3 with the second removed
            // become 1 and 2.
            PartitionOraclev11g part = (PartitionOraclev11g) event.getAffected();
            if (part.getPartOfStorageTable() == this) {
                // we need to update the position
                listStorageTemplates.remove(part);
                for (int i = 0; i < listStorageTemplates.size(); i++) {
                    Object obj = listStorageTemplates.getElement(i);
                    if (obj instanceof PartitionOracle) {
                        ((PartitionOracle) obj).setPosition(i + 1);
                    }
                }
                part.removeObjectListener(this);
                return;
            }

        }
        super.changed(set, event);
    }

    @Override
    protected void addPartFromDesign(final StorageObjectSet storageObjects) {

        // Only top-level partitions are kept: those on this proxy's non-null partition list that
        // have no owning storage table and are not subpartitions. All other partitions are removed
        // from the partition list.
        Iterator iterator = storageObjects.iterator();

        while (iterator.hasNext()) {
            PartitionOraclev11g rangePart = (PartitionOraclev11g) iterator.next();
//           add to partition list if associated with this partition list
            if (rangePart.getPartitionList() == partitionList && partitionList != null && rangePart.getPartOfStorageTable() == null && rangePart.getSubPartitionOf() == null) {
                rangePart.addObjectListener(this);
                rangePart.setParent(partitions);
                partitions.add(rangePart);
            } else {
                partitions.remove(rangePart);
            }
        }
    }

    @Override
    public void showPropertyDialog() {
        //Property dialog disabled
    }

    @Override
    public java.util.List getPropertyWrapperList() {
        // The list is built once from the parent's list and cached, so the compression entry is
        // added a single time. The getter and setter are passed by name as strings.
        if (propertyWrapperList == null) {
            propertyWrapperList = super.getPropertyWrapperList();
            // add compression type property
            propertyWrapperList.add(new PropertyWrapper(
                    getPropertyDialogName("TablePropertyDialogOracle.CompressionType"),
                    this, "getCompressionType", "setCompressionType", String.class));
        }
        return propertyWrapperList;
    }

}
