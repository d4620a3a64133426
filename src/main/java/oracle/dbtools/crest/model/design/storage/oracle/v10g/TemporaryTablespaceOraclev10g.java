/*
 * Models a temporary tablespace in a v10g storage design together with its data files. The
 * constructor builds a child collection backed by the design's data-file set and registers this
 * tablespace as a listener on that set. Each data file added to the set also gets the tablespace
 * as an object listener. Set events and per-file change events then move a file into the
 * collection when its temporary tablespace is this one, and out of it otherwise. The collection is
 * the only tree child, and copy transfers the tablespace, its files and its settings by name into
 * another design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.DataFileOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.TemporaryTablespaceOraclev9i;

public class TemporaryTablespaceOraclev10g extends TemporaryTablespaceOraclev9i
implements ModelObjectSetListener, StorageObjectListener
{
	
	private String _fileType;
	/**
	 * Built once, on the first checkFileTypeState call, from _ftStates and shared by all
	 * instances. It is the list of values setFileType accepts.
	 */
	private static Set _ftHeterogeneous = null;
	public static String BIGFILE = "BIGFILE";
	public static String SMALLFILE = "SMALLFILE";
	/**
	 * The constructor takes the first entry as each tablespace's starting file type.
	 */
	private static final String[] _ftStates = {"",BIGFILE,SMALLFILE};
	private String _tableSpaceGroup;	
	private StorageObjectCollection dfiles;
	private String _oracleManagedFiles;
	
	public TemporaryTablespaceOraclev10g(StorageDesign dd) {
		// The casts here require dd to be a StorageDesignOraclev10g. The tablespace's parent is
		// that design's temporary tablespace set.
		_fileType = getFileTypes()[0];
		_tableSpaceGroup = "";
		_oracleManagedFiles = "NO";
		setStorageDesign(dd);
		setParent(((StorageDesignOraclev10g)dd).getTemporaryTablespaceSet());
		dfiles = new StorageObjectCollection(((StorageDesignOraclev10g)dd).getDataFileSet());
		dfiles.setParent(this);
		dfiles.setName(Messages.getString("TableSpaceOracle.DataFiles")); 			
		dfiles.setSetMethod("setTemporaryTablespace");
		dfiles.setClassForParent(TemporaryTablespaceOraclev10g.class);
		((StorageDesignOraclev10g)dd).getDataFileSet().addSetListener(this);		
	}

	public void showPropertyDialog() {		
	}

	public String getFileType()
	{
		return _fileType;
	}
	
	public void setFileType(String fileType)
	{
		// A value outside _ftStates, including null, is ignored and fires no change event.
		if (checkFileTypeState(fileType))
		{
			_fileType = fileType;
			fireDataFieldChange();
		}
	}
	
	private boolean checkFileTypeState(String fileType)
	{
		if (_ftHeterogeneous == null)
		{
			_ftHeterogeneous = new HashSet();
			String [] states = getFileTypes();
			_ftHeterogeneous.addAll(Arrays.asList(states));
		}
		return _ftHeterogeneous.contains(fileType);
	}
	
	public static String [] getFileTypes()
	{
		return _ftStates;
	}

	public String getTableSpaceGroup() {
		return _tableSpaceGroup;
	}
	/**
	 * Unlike setFileType and setOracleManagedFiles, this accepts any value and fires no change
	 * event.
	 */
	public void setTableSpaceGroup(String tableSpaceGroup) {
		this._tableSpaceGroup = tableSpaceGroup;
	}

	/**
	 * A value rejected by ConstantsOracle.checkYesNo leaves the previous flag, which starts as
	 * "NO".
	 */
	public void setOracleManagedFiles(String value){
		if(ConstantsOracle.checkYesNo(value)) {
			_oracleManagedFiles = value;
		}
	}

	public String getOracleManagedFiles() {
		return _oracleManagedFiles;
	}

	public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
		// type 1: data file added, type 0: data file removed
		if(event.isType(1)){
			// Every new data file gets this tablespace as an object listener, even when it belongs
			// elsewhere, so later reassignments are seen. Only a file that already points at this
			// tablespace joins the collection.
			if(event.getAffected() instanceof DataFileOraclev10g){
				DataFileOraclev10g df = (DataFileOraclev10g)event.getAffected();
				df.addObjectListener(this);
				if((df.getTemporaryTablespace() != null) && (df.getTemporaryTablespace() == this)){
					df.setParent(dfiles);
					dfiles.add(df);
				}else{
					dfiles.remove(df);
				}
			}
		}else if(event.isType(0)){
			// On removal from the design, the file leaves the collection and stops notifying this
			// tablespace.
			if(event.getAffected() instanceof DataFileOraclev10g){
				DataFileOraclev10g df = (DataFileOraclev10g)event.getAffected();
				dfiles.remove(df);
				df.removeObjectListener(this);				
			}
		}
	}

	/**
	 * Runs when a file this tablespace listens to changes. If the file now points here, it is
	 * reparented into the collection; otherwise it is removed.
	 */
	public void changed(StorageObject set, ObjectChangeEvent event) {
		if(event.getAffected() instanceof DataFileOraclev10g){
			DataFileOraclev10g df = (DataFileOraclev10g)event.getAffected();
			if((df.getTemporaryTablespace() != null) && (df.getTemporaryTablespace() == this)){
				// If Oracle-managed files is "YES" in any letter case, the collection limit is 1;
				// otherwise it is 99999. The limit is set only here, when a file change arrives,
				// not in setOracleManagedFiles.
				if(getOracleManagedFiles().equalsIgnoreCase("YES")){
					dfiles.setAllowedNumberOfElements(1);
				}else{
					dfiles.setAllowedNumberOfElements(99999);
				}
				df.setParent(dfiles);
				dfiles.add(df);
			}else{
				dfiles.remove(df);
			}
		}
	}

	/**
	 * The tree shows one child, the data-file collection, at index 0. getChild returns null and
	 * both getIndexForChild overloads return -1 for anything else.
	 */
	public int getNumberOfChildren() {
		return 1;
	}

	public ModelObject getChild(int index) {
		switch(index){
		case 0:
			return dfiles;
		default:
			return null;
		}
	}

	public Object getChildPlain(int index) {
		return getChild(index);
	}

	public int getIndexForChild(ModelObject child) {
		if(child == dfiles) {
			return 0;
		}
		return -1;
	}

	public int getIndexForChild(Object child) {
		if(child == dfiles) {
			return 0;
		}
		return -1;
	}

	public boolean isLeaf() {
		return false;
	}

	public void clearChildren() {
		dfiles.removeAll();
	}

	public StorageObjectCollection getDFiles(){
		return dfiles;
	}
	
	/**
	 * Returns null when the collection has no backing set. Otherwise the collection creates the
	 * element with a null ID, and the cast requires it to be a DataFileOracle.
	 */
	public DataFileOracle createDataFile(){
		if(dfiles.getStorageObjectSet() != null){
			return (DataFileOracle)dfiles.createElement(null);
		}
		return null;
	}
	/**
	 * The target is matched by name. A missing tablespace is created. An existing one is updated
	 * only if this tablespace is not raw, so a raw source with a match copies nothing.
	 */
	public void copy(StorageDesign dd) {
		TemporaryTablespaceOraclev10g ts = null;
		StorageObject stObject = (StorageObject)((StorageDesignOraclev10g)dd).getTemporaryTablespaceSet().getByName(getName());

		if(stObject != null){
			if(!isRawObject())
				ts = (TemporaryTablespaceOraclev10g)stObject;
		}else{
			ts = (TemporaryTablespaceOraclev10g)((StorageDesignOraclev10g)dd).getTemporaryTablespaceSet().createTemporaryTablespace();
		}
		
		if(ts != null){
			ts.setName(getName());
			
			// Each data file is matched by name in the target; a missing one is created under that
			// name and marked raw. In both branches the file is added to the target data-file set,
			// pointed at ts and added to ts's collection.
			for(Iterator itT=getDFiles().iterator();itT.hasNext();){
				DataFileOraclev10g dataFile = (DataFileOraclev10g)itT.next();
				DataFileOraclev10g datafileOraclev10g = (DataFileOraclev10g)((StorageDesignOraclev10g)dd).getDataFileSet().getByName(dataFile.getName());
				if(datafileOraclev10g == null){
					datafileOraclev10g = (DataFileOraclev10g)((StorageDesignOraclev10g)dd).getDataFileSet().createDataFile();
					datafileOraclev10g.setName(dataFile.getName());
					datafileOraclev10g.setRawObject(true);
					datafileOraclev10g.setTemporaryTablespace(ts);
					((StorageDesignOraclev10g)dd).getDataFileSet().add(datafileOraclev10g);
					ts.getDFiles().add(datafileOraclev10g);
				}else{
					((StorageDesignOraclev10g)dd).getDataFileSet().add(datafileOraclev10g);
					datafileOraclev10g.setTemporaryTablespace(ts);
					ts.getDFiles().add(datafileOraclev10g);
				}
			}				

			ts.setTableSpaceGroup(getTableSpaceGroup());
			ts.setUniformSize(getUniformSize());
			ts.setMeasureUnitUniformSize(getMeasureUnitUniformSize());
			ts.setFileType(getFileType());
			ts.setOracleManagedFiles(getOracleManagedFiles());
			ts.setComment(getComment());
			// The raw flag is cleared last, after every setting is copied.
			ts.setRawObject(false);
		}
	}

	/**
	 * For merging, only the data-file list is emptied; the tablespace's own settings stay.
	 */
	@Override
	public void clearNoneMergableStructure() {
		dfiles.removeAll();
	}
}
