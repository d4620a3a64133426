package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.imports.Token;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;
import oracle.dbtools.crest.swingui.editor.storage.oracle.Messages;
import oracle.dbtools.crest.util.propertymap.PropertiesPropagator;

/**
 * This is a Java class to hold logical attributes of materialized view log.
 */
public abstract class MaterializedViewLogOracle extends AbstractStorageObjectOracle
implements ModelObjectSetListener, StorageObjectListener, PropertiesPropagator, OwnedObjectOracle{
	
	// ////////////////////////////////////////////////////////////////////
	// Constants
	// ////////////////////////////////////////////////////////////////////
	
	public 	static final 	String[] rowIDLoggedItems = {"YES", "NO" };
	public 	static final 	String[] pkLoggedItems = {"YES", "NO" };
	public 	static final 	String[] newValuesItems = {"Excluding", "Including" };
	public 	static final 	String[] cacheItems = {"No cache", "Cache" };
	public  static final 	String[] parallelDegreeItems = {"NO", "YES" };
	public  static final 	String[] seqLoggedItems = {"YES", "NO" };
	
	public  static final 	String[] units = ConstantsOracle.UNITS_CHOICES;

	public  static final 	String[] loggingItems = {"YES", "NO" };
	public  static final 	String[] bufferModeItems = {"DEFAULT", "KEEP", "RECYCLE" };

	public 	static final	String[] refreshItems = {" ", "SYNCHRONOUS", "FAST" };
    public 	static final	String PURGE_SYNC = "IMMEDIATE SYNCHRONOUS";
    public 	static final	String PURGE_ASYNC = "IMMEDIATE ASYNCHRONOUS";
	public 	static final	String[] purgeItems = {" ", "IMMEDIATE ASYNCHRONOUS", "IMMEDIATE SYNCHRONOUS", "DEFERRED" };

    public  static final	String[] objectIDLoggedItems = {"YES", "NO" };

	/** Default name is proposed on creation */
	public static final String defaultName = "mvLog_temp";
	
	// ////////////////////////////////////////////////////////////////////
	// Internal fields
	// ////////////////////////////////////////////////////////////////////
	private UserOracle user = null;
	private String rowIDLogged = "NO";
	private String pkLogged = "NO";
	private String newValues = "NO";
	private String cache = ""; // Or TYPE
	private String parallel = "";
	private String degree = ""; // Or INSTANCES
	private String sequenceLogged = "NO";
	private String objectIDLogged = "NO";
	
	private boolean commitSCN;

	private TableSpaceOracle tablespace;
	
	private String logging = "";
	private String bufferMode = "";
	private String percentFree = "";
	private String initrans = "";
		
	private String freelists = "";
	private String percentUsed = "";
	private String freelistGroups = "";
	
	private String initialExtent = "";
	private String initialExtentUnit = "";

	private String minExtent = "";
	private String minExtentUnit = "";
	private String percentIncrease = "";
	private String nextExtent = "";
	private String nextExtentUnit = "";
	private String maxExtent = "";
	private String maxExtentUnit = "";
	private boolean maxExtentUnlimited;

	private String tableSchema = "";
	private String tableName = "";
	private String logTableName;

	private TableProxyOracle tableProxy;
	private TableProxyOracle logTableProxy;// A hidden table
	private SegmentOracle segment;
	private String columns = "";
	private String columnNames = "";
	private ArrayList<ColumnProxyOracle> columnProxiesList;
	
    protected StorageObjectCollection partitions;
    
	private List propertyWrapperList = null;
	
	/**
	 * The default purge type is one of the entries in purgeItems.
	 */
	private String purgeType = PURGE_SYNC;
	private String purgeSWExpression = "";
	private String purgeNextExpression = "";
	private String purgeRIExpression = "";
	private String refreshType = "";
	private String refreshSLName = "";

	/** The type name is used for some messages*/
	public static final String TYPE_NAME = "MVLog";
	
	// ////////////////////////////////////////////////////////////////////
	//
	// Constructor and related methods
	//
	// ////////////////////////////////////////////////////////////////////
	
	/**
	 * Creates an instance of Materialized View Log
	 * 
	 * @param storage
	 *            The Storage Design creating this object
	 */
	public MaterializedViewLogOracle(StorageDesign storage) {
		// The storage design is set first because name formatting and owner lookup both go through
		// it.
		setStorageDesign(storage);
	}
	
	// ////////////////////////////////////////////////////////////////////
	//
	// Special Methods
	//
	// ////////////////////////////////////////////////////////////////////
	
	/**
	 * Get schema owner
	 * 
	 * @return the user that owns the object
	 */
	public UserOracle getUser() {
		// When a table proxy is set, the owner follows the logged table: first the proxy's own
		// user, then the user mapped from the table's schema object. The user field is returned
		// only when there is no table proxy.
		TableProxyOracle tp = getTableProxy();
		if (tp != null) {
			UserOracle tableUser = tp.getUser();
			
			if (tableUser == null){
				// Assumes the proxied object is a Table.
				Table table = (Table) tp.getObject();
				SchemaObject so = table.getSchemaObject();
				if (so != null) {
					tableUser = ((StorageDesignOracle) this.getStorageDesign()).getUserSet().getUserBySchemaObject(so);
				}
			}
			
			// This can be null when neither the proxy nor the schema object gives a user. The user
			// field is not consulted as a fallback here.
			return tableUser;
		}
		
		return user;
	}

	/**
	 * @param user
	 *            The user to set.
	 */
	public void setUser(UserOracle user) {
		this.user = user;
		fireChange(ObjectChangeEvent.NAME_CHANGED);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.dbtools.crest.model.design.storage.StorageObjectListener#changed(oracle.dbtools.crest.model.design.storage.StorageObject,
	 *      oracle.dbtools.crest.model.ObjectChangeEvent)
	 */
	public void changed(StorageObject object, ObjectChangeEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.dbtools.crest.model.ModelObjectSetListener#changed(oracle.dbtools.crest.model.ModelObjectSet,
	 *      oracle.dbtools.crest.model.ModelObjectSetEvent)
	 */
	public void changed(ModelObjectSet set, ModelObjectSetEvent e) {
	}


	/**
	 * Like the name and owner, the schema object follows the logged table while a proxy is set.
	 */
	public SchemaObject getSchemaObject() {
		TableProxyOracle tp = getTableProxy();
		if (tp != null) {
			return ((Table) tp.getObject()).getSchemaObject();
		}
		return super.getSchemaObject();
	}

	/**
	 * @return the simple name of the object, without the user name.
	 */
	public String getName() {
		// The log is named after its table, so while a table proxy is set the stored name is
		// ignored.
		TableProxyOracle tp = getTableProxy();
		if (tp != null) {
			return tp.getName();
		}
		return super.getName();
	} 

	/**
	 * Used for logging where just using the name is not enough, usually when two objects can have the
	 * same name, we want to qualify it to distinguish it, for example C.P for column P of table C.
	 * 
	 * @return the full name
	 */
	public String getLongName() {
		TableProxyOracle tp = getTableProxy();
		if (tp != null) {
			return tp.getLongName();
		}
		String res = null;
		// Without a proxy, the name is built from the stored schema and table name. For example,
		// schema HR and table EMP give HR.EMP after formatting, and an empty or null schema gives
		// the table name alone.
		String schema = getTableSchema();
		if (schema != null && !schema.isEmpty()) {
			return getStorageDesign().getFormatedSimpleName(schema) + "." + getStorageDesign().getFormatedSimpleName(getTableName());
		}
		return getStorageDesign().getFormatedSimpleName(getTableName());
	}
	   
    /**
     * @return the schema.object name, where object is double quoted if needed.
     */
    public String getLongNameDDL() {
		TableProxyOracle tp = getTableProxy();
		if (tp != null) {
			return tp.getLongNameDDL();
		}
    	return super.getLongNameDDL();
    }
	
	// ////////////////////////////////////////////////////////////////////
	
    public String getRowIDLogged() {
		return rowIDLogged;
	}
	public void setRowIDLogged(String rowIDLogged) {
		this.rowIDLogged = rowIDLogged;
		fireDataFieldChange();
	}
	public String getPkLogged() {
		return pkLogged;
	}
	public void setPkLogged(String pkLogged) {
		this.pkLogged = pkLogged;
		fireDataFieldChange();
	}
	public String getNewValues() {
		return newValues;
	}
	public void setNewValues(String newValues) {
		this.newValues = newValues;
		fireDataFieldChange();
	}
	public String getParallel() {
		// Parallel, degree, logging, tablespace and segment are read from the hidden log table
		// when one is attached. The local fields only answer when there is no log table proxy.
		if (logTableProxy != null) {
			return logTableProxy.getParallel();
		}
		return parallel;
	}
	public void setParallel(String parallel) {
		// The value is kept locally as well as pushed to the log table, so it is still returned if
		// the log table proxy is later cleared.
		this.parallel = parallel;
		if (logTableProxy != null) {
			logTableProxy.setParallel(parallel);
		}
		fireDataFieldChange();
	}
	public String getSequenceLogged() {
		return sequenceLogged;
	}
	public void setSequenceLogged(String sequenceLogged) {
		this.sequenceLogged = sequenceLogged;
		fireDataFieldChange();
	}
   public String getObjectIDLogged() {
      return objectIDLogged;
   }
   public void setObjectIDLogged(String objectIDLogged) {
      this.objectIDLogged = objectIDLogged;
   }
	public boolean isCommitSCN() {
		return commitSCN;
	}
	public void setCommitSCN(boolean commitSCN) {
		this.commitSCN = commitSCN;
	}
	/** @return the columns */
	public String getColumns() {
		return columns;
	}
	/** @param columns the columns to set */
	public void setColumns(String columns) {
		this.columns = columns;
		fireDataFieldChange();
	}

	/** @return the column proxies */
	public ArrayList<ColumnProxyOracle> getColumnProxiesList() {
		// The list is created on first use, so callers always get a non-null list they can add to.
		if (columnProxiesList == null) {
			columnProxiesList = new ArrayList<ColumnProxyOracle>();
		}
		return columnProxiesList;
	}

	public String getCache() {
		return cache;
	}
	public void setCache(String cache) {
		this.cache = cache;
		fireDataFieldChange();
	}
	public String getLogging() {
		if (logTableProxy != null) {
			return logTableProxy.getLogging();
		}
		return logging;
	}
	public void setLogging(String logging) {
		this.logging = logging;
		fireDataFieldChange();
	}
	public String getDegree() {
		if (logTableProxy != null) {
			return logTableProxy.getDegree();
		}
		return degree;
	}
	public void setDegree(String degree) {
		if (logTableProxy != null) {
			logTableProxy.setDegree(degree);
		}
		this.degree = degree;
		fireDataFieldChange();
	}
	public TableSpaceOracle getTablespace() {
		if (logTableProxy != null) {
			return logTableProxy.getTableSpace();
		}
		return tablespace;
	}
	public void setTablespace(TableSpaceOracle tablespace) {
		this.tablespace = tablespace;
		fireDataFieldChange();
	}
	public String getBufferPool() {
	      // While a segment exists, storage values come from it; getSegment prefers the log
	      // table's segment. The setters write only the local fallback fields, so a value set here
	      // is not what the getter returns while a segment is present.
	      if (getSegment() != null) {
	            return String.valueOf(getSegment().getSCBufferPool());
	         }
		return bufferMode;
	}
	public void setBufferPool(String bufferMode) {
		this.bufferMode = bufferMode;
		fireDataFieldChange();
	}
	/**
	 * @return the percentFree
	 */
	public String getPercentFree() {
	      if (getSegment() != null) {
	            return String.valueOf(getSegment().getPCTFree());
	         }
		return percentFree;
	}
	/**
	 * @param percentFree the percentFree to set
	 */
	public void setPercentFree(String percentFree) {
		this.percentFree = percentFree;
		fireDataFieldChange();
	}
	/**
	 * @return the initrans
	 */
	public String getInitrans() {
	      if (getSegment() != null) {
	         return String.valueOf(getSegment().getInitrans());
	      }
		return initrans;
	}
	/**
	 * @param initrans the initrans to set
	 */
	public void setInitrans(String initrans) {
		this.initrans = initrans;
		fireDataFieldChange();
	}
	/**
	 * @return the freelists
	 */
	public String getFreelists() {
	      if (getSegment() != null) {
	            return String.valueOf(getSegment().getSCFreeLists());
	         }
		return freelists;
	}
	/**
	 * @param freelists the freelists to set
	 */
	public void setFreelists(String freelists) {
		this.freelists = freelists;
		fireDataFieldChange();
	}
	/**
	 * @return the percentUsed
	 */
	public String getPercentUsed() {
	      if (getSegment() != null) {
	            return String.valueOf(getSegment().getPCTUsed());
	         }
		return percentUsed;
	}
	/**
	 * @param percentUsed the percentUsed to set
	 */
	public void setPercentUsed(String percentUsed) {
		this.percentUsed = percentUsed;
		fireDataFieldChange();
	}
	/**
	 * @return the freelistGroups
	 */
	public String getFreelistGroups() {
	      if (getSegment() != null) {
	            return String.valueOf(getSegment().getSCFreelistGroups());
	         }
		return freelistGroups;
	}
	/**
	 * @param freelistGroups the freelistGroups to set
	 */
	public void setFreelistGroups(String freelistGroups) {
		this.freelistGroups = freelistGroups;
		fireDataFieldChange();
	}
	/**
	 * @return the initialExtent
	 */
	public String getInitialExtent() {
	      if (getSegment() != null) {
	            return String.valueOf(getSegment().getSCInitialExtent());
	         }
		return initialExtent;
	}
	/**
	 * @param initialExtent the initialExtent to set
	 */
	public void setInitialExtent(String initialExtent) {
		this.initialExtent = initialExtent;
		fireDataFieldChange();
	}
	/**
	 * @return the initialExtentUnit
	 */
	public String getInitialExtentUnit() {
		// The unit fields never come from the segment, only from the local field.
		return initialExtentUnit;
	}
	/**
	 * @param initialExtentUnit the initialExtentUnit to set
	 */
	public void setInitialExtentUnit(String initialExtentUnit) {
		this.initialExtentUnit = initialExtentUnit;
		fireDataFieldChange();
	}
	/**
	 * @return the minExtent
	 */
	public String getMinExtent() {
	      if (getSegment() != null) {
	            return String.valueOf(getSegment().getSCMinExtents());
	         }
		return minExtent;
	}
	/**
	 * @param minExtent the minExtent to set
	 */
	public void setMinExtent(String minExtent) {
		this.minExtent = minExtent;
		fireDataFieldChange();
	}
	/**
	 * @return the minExtentUnit
	 */
	public String getMinExtentUnit() {
		return minExtentUnit;
	}
	/**
	 * @param minExtentUnit the minExtentUnit to set
	 */
	public void setMinExtentUnit(String minExtentUnit) {
		this.minExtentUnit = minExtentUnit;
		fireDataFieldChange();
	}
	/**
	 * @return the percentIncrease
	 */
	public String getPercentIncrease() {
	      if (getSegment() != null) {
	            return String.valueOf(getSegment().getSCPctIncrease());
	         }
		return percentIncrease;
	}
	/**
	 * @param percentIncrease the percentIncrease to set
	 */
	public void setPercentIncrease(String percentIncrease) {
		this.percentIncrease = percentIncrease;
		fireDataFieldChange();
	}
	/**
	 * @return the nextExtent
	 */
	public String getNextExtent() {
	      if (getSegment() != null) {
	            return String.valueOf(getSegment().getSCNextExtent());
	         }
		return nextExtent;
	}
	/**
	 * @param nextExtent the nextExtent to set
	 */
	public void setNextExtent(String nextExtent) {
		this.nextExtent = nextExtent;
		fireDataFieldChange();
	}
	/**
	 * @return the nextExtentUnit
	 */
	public String getNextExtentUnit() {
		return nextExtentUnit;
	}
	/**
	 * @param nextExtentUnit the nextExtentUnit to set
	 */
	public void setNextExtentUnit(String nextExtentUnit) {
		this.nextExtentUnit = nextExtentUnit;
		fireDataFieldChange();
	}
	/**
	 * @return the maxExtent
	 */
	public String getMaxExtent() {
	      if (getSegment() != null) {
	            return String.valueOf(getSegment().getSCMaxExtents());
	         }
		return maxExtent;
	}
	/**
	 * @param maxExtent the maxExtent to set
	 */
	public void setMaxExtent(String maxExtent) {
		this.maxExtent = maxExtent;
		fireDataFieldChange();
	}
	/**
	 * @return the maxExtentUnit
	 */
	public String getMaxExtentUnit() {
		return maxExtentUnit;
	}
	/**
	 * @param maxExtentUnit the maxExtentUnit to set
	 */
	public void setMaxExtentUnit(String maxExtentUnit) {
		this.maxExtentUnit = maxExtentUnit;
		fireDataFieldChange();
	}
	/**
	 * @return the maxExtentUnlimited
	 */
	public boolean isMaxExtentUnlimited() {
		return maxExtentUnlimited;
	}
	/**
	 * @param maxExtentUnlimited the maxExtentUnlimited to set
	 */
	public void setMaxExtentUnlimited(boolean maxExtentUnlimited) {
		this.maxExtentUnlimited = maxExtentUnlimited;
		fireDataFieldChange();
	}
	public void setPropertyWrapperList(List propertyWrapperList) {
		this.propertyWrapperList = propertyWrapperList;
		fireDataFieldChange();
	}

	/** @return the segment */
	public SegmentOracle getSegment() {
		// With a log table proxy attached, the segment belongs to that table, and the local field
		// is only a fallback.
		if (logTableProxy != null) {
			return logTableProxy.getSegment();
		}
		return segment;
	}
	/** @param segment the segment to set */
	public void setSegment(SegmentOracle segment) {
		// The segment is written to the log table and stored locally, in the same way as
		// setDegree.
		if (logTableProxy != null) {
			logTableProxy.setSegment(segment);
		}
		this.segment = segment;
		fireDataFieldChange();
	}

	/** @return the purgeType */
	public String getPurgeType() {
		return purgeType;
	}

	/** @param purgeType the purgeType to set */
	public void setPurgeType(String purgeType) {
		this.purgeType = purgeType;
		fireDataFieldChange();
	}

	/** @return the refreshType */
	public String getRefreshType() {
		return refreshType;
	}

	/** @param refreshType the refreshType to set */
	public void setRefreshType(String refreshType) {
		this.refreshType = refreshType;
		fireDataFieldChange();
	}

	/** @return the purgeSWExpression */
	public String getPurgeSWExpression() {
		return purgeSWExpression;
	}

	/** @param purgeSWExpression the purgeSWExpression to set */
	public void setPurgeSWExpression(String purgeSWExpression) {
		this.purgeSWExpression = purgeSWExpression;
		fireDataFieldChange();
	}

	/** @return the purgeNextExpression */
	public String getPurgeNextExpression() {
		return purgeNextExpression;
	}

	/** @param purgeNextExpression the purgeNextExpression to set */
	public void setPurgeNextExpression(String purgeNextExpression) {
		this.purgeNextExpression = purgeNextExpression;
		fireDataFieldChange();
	}

	/** @return the purgeRIExpression */
	public String getPurgeRIExpression() {
		return purgeRIExpression;
	}

	/** @param purgeRIExpression the purgeRIExpression to set */
	public void setPurgeRIExpression(String purgeRIExpression) {
		this.purgeRIExpression = purgeRIExpression;
		fireDataFieldChange();
	}

	/** @return the refreshSLName */
	public String getRefreshSLName() {
		return refreshSLName;
	}

	/** @param refreshSLName the refreshSLName to set */
	public void setRefreshSLName(String refreshSLName) {
		this.refreshSLName = refreshSLName;
		fireDataFieldChange();
	}
	
    public List getListOfPermissions() {
        List list = new ArrayList();
    	Iterator it = ((StorageDesignOracle)getStorageDesign()).getPermissionsSet().iterator();
    	while (it.hasNext()) {
            PermissionsOracle permissions = (PermissionsOracle)it.next();
		}
    	
    	return list;
    }
    
	public List getPropertyWrapperList() {
		return propertyWrapperList;
	}

	/**
	 * Helper method turning a property key to Name used in Property Dialog.
	 * @param messageKey
	 * @return
	 */
	protected String getPropertyDialogName(String messageKey) {
		String uiText = Messages.getString(messageKey);
		// A single trailing colon is removed from the label text, so "Tablespace:" becomes
		// "Tablespace". Messages.getString must not return null here.
		if (uiText.endsWith(":")) { //$NON-NLS-1$
			uiText = uiText.substring(0, uiText.length() - 1).trim();
		}
		return uiText;
	}
	
	// ////////////////////////////////////////////////////////////////////
	//
	// Copy, paste, dissociate model object and related methods
	//
	// ////////////////////////////////////////////////////////////////////
	
	/**
	 * Copies this object to a target object, according to dissociate modes
	 * settings and if the copy is on the same model or on a model family. It
	 * must be implemented by concrete classes.
	 * 
	 * @param copy
	 *            the copy
	 * @pre $argument.isDissociated() implies $argument.getAssociateModelXXX() !=
	 *      null
	 */
	public abstract void copy(MaterializedViewLogOracle copy);
	
	public String getObjectTypeName() {
		return TYPE_NAME;
	}	/**
	 * @return the tableSchema
	 */
    public String getTableSchema() {
		// The schema is the text before the first dot of the proxy's long name, passed through
		// Token.getName. Because the test is ind > 0, a name with no dot or a leading dot gives ""
		// rather than a schema.
		if (tableProxy != null) {
			String lname = tableProxy.getLongName();
			int ind = lname.indexOf('.');
			if (ind > 0) {
	            return Token.getName(lname.substring(0, ind));
			} else {
				return "";
			}
		}
		return tableSchema;
	}
	/**
	 * @param tableSchema the tableSchema to set
	 */
	public void setTableSchema(String tableSchema) {
        this.tableSchema = tableSchema;
	}
	/**
	 * @return the tableName
	 */
	public String getTableName() {
		// The table name is the text after the first dot, so HR.EMP gives EMP. Without a dot at a
		// positive index, the whole long name is used.
		if (tableProxy != null) {
			String lname = tableProxy.getLongName();
			int ind = lname.indexOf('.');
			if (ind > 0) {
	            return Token.getName(lname.substring(ind+1));
			} else {
	            return Token.getName(lname);
			}
		}
		return tableName;
	}
	/**
	 * @param tableName the tableName to set
	 */
	public void setTableName(String tableName) {
       this.tableName = tableName;
	}

	public TableProxyOracle getTableProxy() {
		return tableProxy;
	}

    /** @return the table */
    public Table getTable() {
        if (getTableProxy() != null) {
    		return tableProxy.getTable();
    	}
   		return null;
    }

	/**
	 * @param tableProxy the tableProxy to set
	 */
	public void setTableProxy(TableProxyOracle tableProxy) {
		// No change event is fired here, unlike most setters in this class.
		this.tableProxy = tableProxy;
	}
	
	public String getFormattedLongNameDDL() {
		if (tableProxy != null) {
			// With a proxy set, the design formats the proxy directly. Otherwise the raw
			// tableSchema and tableName fields are used, not getTableSchema or getTableName.
			return getStorageDesignOracle().getFormatedLongNameDDL(tableProxy);
		}
		if (tableSchema != null && !tableSchema.isEmpty()){
			return getStorageDesignOracle().getFormatedName(tableSchema)
				+ "." + getStorageDesignOracle().getFormatedName(tableName);
		}
		return getStorageDesignOracle().getFormatedName(tableName);
	}

	/**
	 * @return the logTableName
	 */
	public String getLogTableName() {
		if (logTableProxy != null) {
			return logTableProxy.getName();
		}
		return logTableName;
	}

	/**
	 * @param logTableName the logTableName to set
	 */
	public void setLogTableName(String logTableName) {
		this.logTableName = logTableName;
	}

	/**
	 * @return the logTableProxy
	 */
	public TableProxyOracle getLogTableProxy() {
		return logTableProxy;
	}

	/**
	 * @param logTableProxy the logTableProxy to set
	 */
	public void setLogTableProxy(TableProxyOracle logTableProxy) {
		this.logTableProxy = logTableProxy;
		// The proxied table is flagged as a log table. Passing null does not clear the flag on a
		// previously set table.
		if (logTableProxy != null) {
			logTableProxy.setLogTable(true);
		}
	}

	/**
	 * @return the columnNames
	 */
	public String getColumnNames() {
		return columnNames;
	}

	/**
	 * @param columnNames the columnNames to set
	 */
	public void setColumnNames(String columnNames) {
		this.columnNames = columnNames;
	}

	/**
	 * @return the column names, upper-cased and sorted
	 */
	public List<String> getSortedColumnNamesList() {
		// Names are split on commas only and are not trimmed, so "a, b" yields "A" and " B", and "
		// B" sorts before "A". Duplicates are kept.
		List<String> list = new ArrayList<String>();
		String cs = getColumnNames();
		if (cs != null && !cs.isEmpty()) {
			String names[] = cs.split(",");
			for (String name : names) {
				list.add(name.toUpperCase());
			}
			Collections.sort(list);
		}
		return list;
	}

	/**
	 * @return the sorted column names as a comma separated string
	 */
	public String getSortedColumnNames() {
		// The sorted names are joined with commas and no spaces, so "b,a" gives "A,B". Null or
		// empty column names give "".
		List<String> list = getSortedColumnNamesList();
		boolean first = true;
		String names = "";
		for (String name : list) {
			if (first) {
				names = name;
				first = false;
			} else {
				names += ("," + name);
			}
		}
		return names;
	}

}
