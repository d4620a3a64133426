/*
 * Builds the list of property holders used to show two Oracle table storage definitions side by
 * side, with the source as the left value and the target as the right value. The constructor
 * stores both proxies and then runs initPropertiesList and initPropertiesFilterList, because the
 * list builders read those fields. Most rows come from the inherited initProperty helper. The
 * temporary, overflow segment, OID index segment and supplemental group rows are built by hand
 * here. Which rows appear depends on the storage design class of whichever proxy is present, and
 * getPropsToMerge and getCollectionsToExclude later read the choices recorded in those holders.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SupplementalLogGroup;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.model.metadata.ClassDescription;
import oracle.dbtools.crest.util.string.ToStringComparator;

public class TableComparatorOracle extends StoragePropertiesComparator {

    /**
     * Display names of the compared properties, resolved once when the class loads. The same
     * strings name the property holders and are matched in isExcludedFromComparison and
     * getChoosedPropertyValue.
     */
    public static final String TEMPORARY = getPropertyNameOracle("TablePropertyDialogOracle.Temporary");
    public static final String TEMPORARY_TABLESPACE = getPropertyNameOracle("TablePropertyDialogOracle.TemporaryTablespace");
    public static final String ORGANIZATION = getPropertyNameOracle("TablePropertyDialogOracle.Organization");
    public static final String LOGGING = getPropertyNameOracle("TablePropertyDialogOracle.Logging");
    public static final String MONITORING = getPropertyNameOracle("TablePropertyDialogOracle.Monitoring");
    public static final String PARALLEL = getPropertyNameOracle("TablePropertyDialogOracle.Parallel");  
    public static final String DEGREE = getPropertyNameOracle("TablePropertyDialogOracle.Degree");
    public static final String ROW_DEPENDENCY = getPropertyNameOracle("TablePropertyDialogOracle.RowDependency");
    public static final String PARTITIONED = getPropertyNameOracle("TablePropertyDialogOracle.Partitioned");
    public static final String ROW_MOVEMENT = getPropertyNameOracle("TablePropertyDialogOracle.RowMovement");
    public static final String DATA_COMPRESSION = getPropertyNameOracle("TablePropertyDialogOracle.DataCompression");
    public static final String COMPRESSION_TYPE = getPropertyNameOracle("TablePropertyDialogOracle.CompressionType");
    public static final String IMPLEMENT_AS_MATERIALIZED_VIEW = getPropertyNameOracle("TablePropertyDialogOracle.ImplementAsSnapshot");
    public static final String CLUSTER = getPropertyNameOracle("TablePropertyDialogOracle.Cluster");   
    public static final String CLUSTER_COLUMNS = getPropertyNameOracle("TablePropertyDialogOracle.ClusterColumns");       
    public static final String OID_INDEX_NAME = getPropertyNameOracle("TablePropertyDialogOracle.OIDIndexName");
    public static final String OID_INDEX_SEGMENT = getPropertyNameOracle("TablePropertyDialogOracle.OIDIndexSegment"); 
    public static final String IOT_COMPRESS = getPropertyNameOracle("TablePropertyDialogOracle.IOTCompress");  
    public static final String IOT_PCT_THRESHOLD = getPropertyNameOracle("TablePropertyDialogOracle.IOTPCTThreshold");    
    public static final String IOT_INCLUDING = getPropertyNameOracle("TablePropertyDialogOracle.IOTIncluding");
    public static final String OVERFLOW_TABLESPACE = getPropertyNameOracle("TablePropertyDialogOracle.OverflowTablespace");
    public static final String OVERFLOW_LOGGING = getPropertyNameOracle("TablePropertyDialogOracle.OverflowLogging");   
    public static final String OVERFLOW_SEGMENT = getPropertyNameOracle("TablePropertyDialogOracle.OverflowSegment");
    public static final String MAPPING_TABLE = getPropertyNameOracle("TablePropertyDialogOracle.MappingTable");
    public static final String ACCESS_DRIVER = getPropertyNameOracle("ExternalTableOraclePropertyDialog.AccessDriver");
    public static final String DEFAULT_DIR = getPropertyNameOracle("ExternalTableOraclePropertyDialog.DefaultDir");
    public static final String ACCESS_PARAMS = getPropertyNameOracle("ExternalTableOraclePropertyDialog.AccessParams");  
    public static final String LOCATION = getPropertyNameOracle("ExternalTableOraclePropertyDialog.Location");
    public static final String LOCATIONS = getPropertyNameOracle("ExternalTableOraclePropertyDialog.Locations");
    public static final String PROJECT_COLUMN = getPropertyNameOracle("ExternalTableOraclePropertyDialog.ProjectColumn");
    public static final String REJECT_LIMIT = getPropertyNameOracle("ExternalTableOraclePropertyDialog.RejectLimit");
    public static final String OPAQUE_FORMAT_SPEC = getPropertyNameOracle("ExternalTableOraclePropertyDialog.OpaqueFormatSpec");
    public static final String CLOB_SUBQUERY = getPropertyNameOracle("ExternalTableOraclePropertyDialog.CLOBSubquery");
    public static final String LOG_GROUP_NAME = getPropertyNameOracle("TablePropertyDialogOracle.GroupName");  
    public static final String LOG_CONDITION = getPropertyNameOracle("TablePropertyDialogOracle.Condition");
    public static final String SUPPLEMENTAL_COLUMNS = getPropertyNameOracle("TablePropertyDialogOracle.SupplementalColumns");
    public static final String XML_SCHEMA_URL = getPropertyNameOracle("TablePropertyDialogOracle.XMLSchemaURL");  
    public static final String XML_SCHEMA_ELEMENT = getPropertyNameOracle("TablePropertyDialogOracle.XMLSchemaElem");
    public static final String ALLOW_ANY_SCHEMA = getPropertyNameOracle("TablePropertyDialogOracle.AllowAnySchema");
    public static final String ALLOW_NON_SCHEMA = getPropertyNameOracle("TablePropertyDialogOracle.AllowNonSchema");
    public static final String STORE_AS = getPropertyNameOracle("TablePropertyDialogOracle.StoreAs");   
    public static final String LOB_STORAGE_TYPE = getPropertyNameOracle("TablePropertyDialogOracle.LobStorageType");       
    public static final String LOB_SEGMENT_NAME = getPropertyNameOracle("TablePropertyDialogOracle.LobSegmentName");
    /**
     * These two names come straight from Messages under column comparator keys, not through
     * getPropertyNameOracle.
     */
    public static final String XMLTYPE_TABLESPACE = Messages.getString("ColumnComparatorOracle.XMLTYPETablespace");
    public static final String STORAGE_IN_ROW = getPropertyNameOracle("TablePropertyDialogOracle.StorageInRow");   
    public static final String XMLTYPE_LOGGING = Messages.getString("ColumnComparatorOracle.XMLTYPELogging");   
    public static final String CHUNK = getPropertyNameOracle("TablePropertyDialogOracle.Chunk");       
    public static final String OLD_VERSIONS = getPropertyNameOracle("TablePropertyDialogOracle.OldVersions");   
    public static final String PCT_VERSION = getPropertyNameOracle("TablePropertyDialogOracle.PCTVersion");
    public static final String FREEPOOLS = getPropertyNameOracle("TablePropertyDialogOracle.FreePools");
    public static final String IN_MEMORY = getPropertyNameOracle("TablePropertyDialogOracle.InMemory");
    public static final String IN_MEMORY_COMPRESSION = getPropertyNameOracle("TablePropertyDialogOracle.InMemoryCompression");
    public static final String IN_MEMORY_PRIORITY = getPropertyNameOracle("TablePropertyDialogOracle.InMemoryPriority");
    public static final String IN_MEMORY_DISTRIBUTE = getPropertyNameOracle("TablePropertyDialogOracle.InMemoryDistribute");
    public static final String IN_MEMORY_DUPLICATE = getPropertyNameOracle("TablePropertyDialogOracle.InMemoryDuplicate");
   
    private ToStringComparator toStringComparator = new ToStringComparator();
        
    /**
     * Literal names that are not looked up from messages; SUPPLEMENTAL_GROUPS is matched ignoring
     * case in initPropertyHolder and looked up by name in getCollectionsToExclude.
     */
    public static String  SUPPLEMENTAL_GROUPS = "Supplemental Groups"; 
    public static String  SUPPLEMENTAL_ID_KEYS = "Supplemental Log ID Keys";
    
    /**
     * Either proxy may be null. The hand-built rows then show an empty string on that side and are
     * never marked as modified.
     */
    private TableProxyOracle sourceTableProxy;
    private TableProxyOracle targetTableProxy;
    
    /**
     * The proxies are stored before initPropertiesList runs, since every row builder reads
     * sourceTableProxy and targetTableProxy.
     */
    public TableComparatorOracle(TableProxyOracle sourceTableProxy,TableProxyOracle targetTableProxy) {
        super(sourceTableProxy, targetTableProxy);
        this.sourceTableProxy = sourceTableProxy;
        this.targetTableProxy = targetTableProxy;
        initPropertiesList();
        initPropertiesFilterList();
    }

    @Override
    protected void initPropertiesList() {
        // The design is taken from the source, falling back to the target. If both proxies are
        // null it stays null, so the instanceof checks below fail and the logging override is
        // skipped. MONITORING is still added in that case, because null is not an instance of
        // StorageDesignOraclev10g.
        StorageDesign  storageDesign = null;
        if (sourceTableProxy != null) {
            storageDesign = sourceTableProxy.getStorageDesign();
        } else if (targetTableProxy != null) {
            storageDesign = targetTableProxy.getStorageDesign();
        }
        
        initNameProperty();
        initCommentProperty();
        initCommentInRDBMSProperty();
        
        initProperty(USER_NAME, "user");
        initTemporaryProperty();        
        initProperty(PRESERVE_ROWS,"tempPreserveRows");  
        if (storageDesign instanceof StorageDesignOraclev11g) {
            initProperty(TEMPORARY_TABLESPACE, "temporaryTablespace");
        }        

        // The organization holder is kept so the external-table rows can be reset at the end of
        // this method.
        PropertyHolder organizationPH = initProperty(ORGANIZATION, "organization");
        PropertyHolder phl = initProperty(LOGGING,"logging"); 
        // When the design settings ask for logging in DDL, the logging row is forced back into the
        // comparison. It is also marked and selected if the two sides differ: for example, left
        // "YES" and right "NO" give a modified, selected row, while equal values keep whatever
        // flags initProperty set.
        if (phl != null && storageDesign != null && storageDesign.getDesign().getSettings().isIncludeLoggingInDDL()) {
            phl.setExcluded(false);
            if (!phl.getLeftValue().equals(phl.getRightValue())) {
                phl.setModified(true);
                phl.setSelected(true);
            }
        }
        initProperty(CACHE,"cache");
        // MONITORING is added for every design except v10g, including when no design was found.
        if (!(storageDesign instanceof StorageDesignOraclev10g)) {
            initProperty(MONITORING, "monitoring");
        }
        
        initProperty(PARALLEL, "parallel");  
        initProperty(DEGREE,"degree");  
        initProperty(ROW_DEPENDENCY,"rowDependency");         
        initProperty(PARTITIONED, "partitioned");          
        initProperty(ROW_MOVEMENT,"partitionedRowMovement");         
        initProperty(DATA_COMPRESSION,"dataSegmentCompression");  
        if (storageDesign instanceof StorageDesignOraclev11g) {
            initProperty(COMPRESSION_TYPE,"compressionType");
        }
        initProperty(IMPLEMENT_AS_MATERIALIZED_VIEW,"materializedView");
                
        initProperty(CLUSTER,"cluster");   
        initProperty(CLUSTER_COLUMNS,"allClusterColumns", "clusterColumns");       
        initProperty(OID_INDEX_NAME,"oidIndexName");
        
        // The OID index segment row is added to propertiesList at this point, so it sits between
        // the OID index name and the IOT rows.
        initOidIndexStorageProperty();               
               
        initProperty(IOT_COMPRESS,"iotCompress");  
        initProperty(IOT_PCT_THRESHOLD,"iotPctThreshold");    
        initProperty(IOT_INCLUDING,"iotIncluding");
        initProperty(OVERFLOW_TABLESPACE,"iotOverflowTablespace");
        initProperty(OVERFLOW_LOGGING,"iotOverflowLogging");
        
        // The overflow segment row is added here, after the other IOT overflow rows.
        initOverflowStorageProperty();
        
        initProperty(MAPPING_TABLE,"iotMappingTable");
        
        // The access driver and reject limit holders are kept for the reset at the end of this
        // method.
        PropertyHolder accessDriverPH = initProperty(ACCESS_DRIVER,"accessDriverType");
        initProperty(DEFAULT_DIR,"defaultDirName");  
        initProperty(ACCESS_PARAMS,"accessParametersType");
        initProperty(LOCATIONS,"locationsAsString");
        initProperty(PROJECT_COLUMN,"projectColumn");
        PropertyHolder rejectLimitPH = initProperty(REJECT_LIMIT,"rejectLimit");  
        initProperty(OPAQUE_FORMAT_SPEC,"opaqueFormatSpec");
        initProperty(CLOB_SUBQUERY,"clobSubquery");
                
        initProperty(SUPPLEMENTAL_ID_KEYS, "supplementalLogIDKeys", "supplementalLogIDKeys");           
        // The values of this row are filled by the initPropertyHolder override below. For this
        // name the override never passes to the superclass, so the bean name given here does not
        // supply its values.
        initProperty(SUPPLEMENTAL_GROUPS, "something", "something");

        initProperty(XML_SCHEMA_URL,"xmlSchemaUrl");             
        initProperty(XML_SCHEMA_ELEMENT,"xmlSchemaElement");      
        if (storageDesign instanceof StorageDesignOraclev11g) {
            initProperty(ALLOW_ANY_SCHEMA,"allowAnySchema");      
            initProperty(ALLOW_NON_SCHEMA,"allowNonSchema"); 
        }
        initProperty(STORE_AS,"storeAs");                  
        if (storageDesign instanceof StorageDesignOraclev11g) {
            initProperty(LOB_STORAGE_TYPE,"lobStorageType");      
        }
        initProperty(LOB_SEGMENT_NAME, "lobSegmentName");      
                
        initProperty(XMLTYPE_TABLESPACE,"xmlTypeTableSpace");   
        initProperty(STORAGE_IN_ROW,"storageInRow");         
        initProperty(XMLTYPE_LOGGING,"xmlTypeLogging");               
        // The XMLType cache flag reuses the CACHE display name, so two holders in the list carry
        // that name.
        initProperty(CACHE,"xmlTypeCache");           
        initProperty(CHUNK,"chunk");      
        initProperty(OLD_VERSIONS,"oldVersions");   
        initProperty(PCT_VERSION,"pctVersion");                
        initProperty(FREEPOOLS,"freepools");  
        if (storageDesign instanceof StorageDesignOraclev12c) {
            initProperty(IN_MEMORY,"inMemory");  
            initProperty(IN_MEMORY_COMPRESSION,"inMemoryCompression");  
            initProperty(IN_MEMORY_PRIORITY,"inMemoryPriority"); 
            initProperty(IN_MEMORY_DISTRIBUTE,"inMemoryDistribute");  
            initProperty(IN_MEMORY_DUPLICATE,"inMemoryDuplicate");            
        }
        
        // mark accessDriver and rejectLimit unmodified in case of ORGANIZATION not equal EXTERNAL
        if (!"EXTERNAL".equals(organizationPH.getLeftValue()) && !"EXTERNAL".equals(organizationPH.getRightValue())) {
            // For example, organizations "HEAP" and "INDEX" clear the flags on both rows even when
            // the driver or reject limit differ. If either side is "EXTERNAL", the flags set by
            // initProperty stay as they are.
            accessDriverPH.setModified(false);
            accessDriverPH.setSelected(false);
            rejectLimitPH.setModified(false);
            rejectLimitPH.setSelected(false);
        } 

    }

    /**
     * Compares the temporary setting as a string, using an empty string for a missing proxy. An
     * exclusion check comes first. The row is marked only when both proxies exist, the values
     * differ, and at least one proxy reports its temporary setting as changed, so differing values
     * with neither flag set stay unmarked. The holder is added to the list in every case.
     */
    private void initTemporaryProperty() {
        PropertyHolder ph = new PropertyHolder(TEMPORARY);
        ph.setLeftValue((sourceTableProxy != null) ? sourceTableProxy.getTemporary() : "");
        ph.setRightValue((targetTableProxy != null) ? targetTableProxy.getTemporary() : "");
        if (isExcludedFromComparison(TEMPORARY)) {
            ph.setExcluded(true);
        } else if (sourceTableProxy == null || targetTableProxy == null) {
            // do nothing!
        } else if (!ph.getLeftValue().equals(ph.getRightValue()) &&
                (sourceTableProxy.isTemporaryChanged() || targetTableProxy.isTemporaryChanged())) {
            ph.setModified(true);
            ph.setSelected(true);
            // When class metadata is available, the model description of "temporary" is attached
            // to the marked holder.
            if (classDescr != null) {
                ClassDescription.PropertyDescription propDescr = classDescr.getPropertyDescriptionByName("temporary");                
                ph.setPropertyDescription(propDescr);
            }
        }
        propertiesList.add(ph);        
    }    
    
    /**
     * Compares IOT overflow segments with isEqualTo, while the segment names serve as the shown
     * values. If both segments are null, the row is unmarked. If only one is null, or both exist
     * and isEqualTo is false (even with equal names), the row counts as different. For example,
     * left segment "OV1" with no right segment shows "OV1" against "". A difference is marked only
     * when the design includes storage properties in the compare; otherwise the row is excluded.
     */
    private void initOverflowStorageProperty() {
        PropertyHolder ph = new PropertyHolder(OVERFLOW_SEGMENT);
        SegmentOracle  leftOverflowSegment = (sourceTableProxy != null) ? sourceTableProxy.getIotOverflowSegment() : null; 
        SegmentOracle  rightOverflowSegment = (targetTableProxy != null) ? targetTableProxy.getIotOverflowSegment() : null; 
        ph.setLeftValue((leftOverflowSegment != null) ? leftOverflowSegment.getName() : "");
        ph.setRightValue((rightOverflowSegment != null) ? rightOverflowSegment.getName() : "");
        if (isExcludedFromComparison(OVERFLOW_SEGMENT)) {
            ph.setExcluded(true);            
        } else if (sourceTableProxy == null || targetTableProxy == null) {
            // do nothing!
        } else if ((leftOverflowSegment != null || rightOverflowSegment != null) && 
              (leftOverflowSegment == null || rightOverflowSegment == null || !leftOverflowSegment.isEqualTo(rightOverflowSegment))) {          
            // The setting is read from getDesign(), not from the storageDesign chosen in
            // initPropertiesList.
            if (getDesign().getSettings().isIncludeStoragePropertiesInCompare()) {
                ph.setModified(true);
                ph.setSelected(true);
                if (classDescr != null) {
                    ClassDescription.PropertyDescription propDescr = classDescr.getPropertyDescriptionByName("iotOverflowSegment");                
                    ph.setPropertyDescription(propDescr);
                }
            } else {
                ph.setExcluded(true);    
            }
        }         
        propertiesList.add(ph);                
    }

    /**
     * Follows the same rules as initOverflowStorageProperty, but for the OID index segment and its
     * "oidIndexSegment" description.
     */
    private void initOidIndexStorageProperty() {
        PropertyHolder ph = new PropertyHolder(OID_INDEX_SEGMENT);
        SegmentOracle  leftOidIndexSegment = (sourceTableProxy != null) ? sourceTableProxy.getOidIndexSegment() : null; 
        SegmentOracle  rightOidIndexSegment = (targetTableProxy != null) ? targetTableProxy.getOidIndexSegment() : null; 
        ph.setLeftValue((leftOidIndexSegment != null) ? leftOidIndexSegment.getName() : "");
        ph.setRightValue((rightOidIndexSegment != null) ? rightOidIndexSegment.getName() : "");
        if (isExcludedFromComparison(OID_INDEX_SEGMENT)) {
            ph.setExcluded(true);            
        } else if (sourceTableProxy == null || targetTableProxy == null) {
            // do nothing!
        } else if ((leftOidIndexSegment != null || rightOidIndexSegment != null) && 
              (leftOidIndexSegment == null || rightOidIndexSegment == null || !leftOidIndexSegment.isEqualTo(rightOidIndexSegment))) {          
            if (getDesign().getSettings().isIncludeStoragePropertiesInCompare()) {
                ph.setModified(true);
                ph.setSelected(true);
                if (classDescr != null) {
                    ClassDescription.PropertyDescription propDescr = classDescr.getPropertyDescriptionByName("oidIndexSegment");                
                    ph.setPropertyDescription(propDescr);
                }
            } else {
                ph.setExcluded(true);    
            }
        }         
        propertiesList.add(ph);                
    }    
    
    // Include the partition list in the merge when the table is partitioned
    @Override
    public List<ClassDescription.PropertyDescription> getPropsToMerge() {
        List<ClassDescription.PropertyDescription> propsList = super.getPropsToMerge();
        // The chosen PARTITIONED value is checked against YES ignoring case. The partitionList
        // description is appended to the list the superclass returned, and nothing is added when
        // class metadata is null.
        if (getChoosedPropertyValue(PARTITIONED).equalsIgnoreCase(YES) && classDescr != null) {
            ClassDescription.PropertyDescription partListPD = classDescr.getPropertyDescriptionByName("partitionList");
            propsList.add(partListPD);
        }
        
        return propsList;        
    }
    
    @Override
    public List getCollectionsToExclude() {
        List list = super.getCollectionsToExclude();
        PropertyHolder ph = (PropertyHolder)getPropertyHolderByName(SUPPLEMENTAL_GROUPS); 
        // If the supplemental groups row is not selected, the "loggingGroups" collection is added
        // to the superclass's exclusion list.
        if (!ph.isSelected()) {
            list.add("loggingGroups");
        } 
        return list;
    }

    // Supplemental log groups are compared through their sorted presentation,
    // so groups listed in a different order compare as equal.
    @Override
    protected void initPropertyHolder(PropertyHolder ph, ClassDescription.PropertyDescription propDescr) {
        if (SUPPLEMENTAL_GROUPS.equalsIgnoreCase(ph.getName())) {
            // A missing proxy leaves its side as an empty string, and the name is matched ignoring
            // case.
            String leftValue = "";
            String rightValue = "";
            if (sourceTableProxy != null) {
                leftValue = getSortedSupplGroupsPresentation(sourceTableProxy.getLoggingGroups());
            }
   	    	if (targetTableProxy != null) {
       	    	rightValue = getSortedSupplGroupsPresentation(targetTableProxy.getLoggingGroups());
   	    	}
        	ph.setLeftValue(leftValue);
        	ph.setRightValue(rightValue);
        } else {
        	super.initPropertyHolder(ph, propDescr);
        }
    }  
    
    /**
     * Collects each group's comparator presentation, sorts the strings in natural order and joins
     * them with newlines. For example, presentations "b" and "a" give "a\nb", and an empty list
     * gives "".
     */
    String getSortedSupplGroupsPresentation(List<SupplementalLogGroup> list) {
        List<String> plist = new ArrayList<String>(); 
        for(SupplementalLogGroup sg : list) {
            plist.add(sg.getComparatorPresentation());
        }
        Collections.sort(plist);
        String res = "";
        for(String s : plist) {
            if (res.isEmpty()) {
                res = s;
            } else {
                res += "\n" + s;
            }
        }
        return res;
    }    
    
    /**
     * Holds one supplemental log group from each side as a pair.
     */
    class MatchingSG {
        SupplementalLogGroup left;
        SupplementalLogGroup right;
    }

    public TableProxyOracle getTargetTableProxy() {
        return targetTableProxy;
    }

    public TableProxyOracle getSourceTableProxy() {
        return sourceTableProxy;
    }
    
    @Override
    protected boolean isExcludedFromComparison(String propertyName) {
        // External table properties are never excluded from comparison
        if (!LOCATIONS.equals(propertyName) && !REJECT_LIMIT.equals(propertyName) && !PROJECT_COLUMN.equals(propertyName) 
                && !DEFAULT_DIR.equals(propertyName) && !OPAQUE_FORMAT_SPEC.equals(propertyName) && !CLOB_SUBQUERY.equals(propertyName)) {
            return super.isExcludedFromComparison(propertyName);   
        } else {
            return false;
        }
    }    

} // end of TableComparatorOracle class.
