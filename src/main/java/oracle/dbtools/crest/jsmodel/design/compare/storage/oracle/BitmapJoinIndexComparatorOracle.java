/*
 * Compares two Oracle bitmap join indexes. The constructor passes both indexes to the storage
 * comparator, keeps typed references to them, and then runs four steps in order: plain properties,
 * storage template, general filter list, and storage filter list. Plain and list-valued attributes
 * go through initProperty. The segment is compared by a StorageTemplateComparator, which is
 * created only when at least one side has a segment and gets the setSegment method found by
 * reflection.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import java.lang.reflect.Method;

import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.BitmapJoinIndexOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.util.logging.Logger;

public class BitmapJoinIndexComparatorOracle extends StoragePropertiesComparator {

	public static final String USER = getPropertyNameOracle("BitmapJoinIndexPropertyDialogOracle.User");
	public static final String LOCAL_PARTITIONING = getPropertyNameOracle("BitmapJoinIndexPropertyDialogOracle.LocalPartitioning");
	public static final String TABLESPACE = getPropertyNameOracle("BitmapJoinIndexPropertyDialogOracle.Tablespace");
	public static final String LOGGING = getPropertyNameOracle("BitmapJoinIndexPropertyDialogOracle.Logging");
	public static final String COMPRESS = getPropertyNameOracle("BitmapJoinIndexPropertyDialogOracle.Compress");
	public static final String PARALLEL = getPropertyNameOracle("BitmapJoinIndexPropertyDialogOracle.Parallel");
	public static final String DEGREE = getPropertyNameOracle("BitmapJoinIndexPropertyDialogOracle.Degree");
	public static final String COMPUTE_STATISTICS = getPropertyNameOracle("BitmapJoinIndexPropertyDialogOracle.ComputeStatistics");
	public static final String ONLINE = getPropertyNameOracle("BitmapJoinIndexPropertyDialogOracle.Online");
	public static final String INDEX_COLUMNS = getPropertyNameOracle("BitmapJoinIndexPropertyDialogOracle.IndexColumns");
	public static final String DIMENSION_TABLES_KEYS = getPropertyNameOracle("BitmapJoinIndexPropertyDialogOracle.DimensionTablesKeys");
	public static final String BASE_TABLE_COLUMNS = getPropertyNameOracle("BitmapJoinIndexPropertyDialogOracle.BaseTableColumns");
	public static final String HASH_TABLESPACES = getPropertyNameOracle("BitmapJoinIndexPropertyDialogOracle.HashCompositeByHashTablespaces");

	/**
	 * The two indexes are kept typed so their segments can be read without casting the base-class
	 * objects.
	 */
	private BitmapJoinIndexOracle sourceIndex;
	private BitmapJoinIndexOracle targetIndex;

	public BitmapJoinIndexComparatorOracle(
			BitmapJoinIndexOracle sourceIndex,
			BitmapJoinIndexOracle targetIndex) {
		super(sourceIndex, targetIndex);
		this.sourceIndex = sourceIndex;
		this.targetIndex = targetIndex;
		// The storage template comparator is built after the plain properties and before both
		// filter lists are set up.
		initPropertiesList();
		initStoragePropertiesList();
		initPropertiesFilterList();
		initStoragePropertiesFilterList();
	}

	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initProperty(USER, "user");
		initProperty(LOCAL_PARTITIONING, "localPartitioning");
		initProperty(TABLESPACE, "tablespace");
		initProperty(LOGGING, "logging");
		initProperty(COMPRESS, "compress");
		initProperty(PARALLEL, "parallel");
		initProperty(DEGREE, "degree");
		initProperty(COMPUTE_STATISTICS,"computeStatistics");
		initProperty(ONLINE, "online");
		// List-valued attributes pass a second name alongside the first; both are handed to
		// initProperty as given.
		initProperty(INDEX_COLUMNS, "indexColumnNames", "indexColumns");
		initProperty(DIMENSION_TABLES_KEYS, "dimensionKeyNames", "dimensionKeys");
		initProperty(BASE_TABLE_COLUMNS, "joinColumnNames", "joinColumns");
		initProperty(HASH_TABLESPACES, "allHashSubPartitionsTableSpaces", "hashSubPartitionsTableSpaces");
	}

	protected void initStoragePropertiesList() {
		SegmentOracle sourceSegment = null;
		SegmentOracle targetSegment = null;
		Method templateSetter = null;
		// The source segment and the reflective setter are read only when a source index exists;
		// if the lookup throws, the error is logged and the setter stays null.
		if(sourceIndex != null) {
			sourceSegment = sourceIndex.getSegment();
			try {
				templateSetter = BitmapJoinIndexOracle.class.getMethod("setSegment", new Class[] {SegmentOracle.class});
			} catch(Exception e) {
				Logger.error(e);
			}
		}
		// A missing target index leaves targetSegment null, which the template comparator receives
		// as it is.
		if(targetIndex != null) {
			targetSegment = targetIndex.getSegment();
		}
		// When neither index has a segment, no template comparator is created here, so
		// templateComparator keeps whatever value it already had.
		if(sourceSegment != null || targetSegment != null) {
			// Both indexes, both segments and the setter are passed, and the other four arguments
			// are null.
			templateComparator = new StorageTemplateComparator(sourceIndex, targetIndex, sourceSegment, targetSegment, null, null, templateSetter, null);
			// The new template's storage properties are narrowed straight away with the list
			// returned by getStoragePropertiesFilterList.
			templateComparator.filterStoragePropertiesList(getStoragePropertiesFilterList());
		}
	}


}
