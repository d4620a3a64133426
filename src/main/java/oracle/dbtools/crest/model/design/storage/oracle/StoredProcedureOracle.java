/*
 * Models a stored procedure in an Oracle storage design. Its body is kept as the inherited PL/SQL
 * source, and its only tree child is its collection of synonyms. Construction builds that
 * collection against the design's synonym set and adopts each synonym whose referred object id
 * equals this procedure's id, ignoring case. createSynonym makes a synonym that points back here,
 * while addSynonym and removeSynonym change the collection and mark the procedure dirty.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.design.storage.IStoredProcedure;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public class StoredProcedureOracle extends PlSqlSourceStorageObjectOracle implements IStoredProcedure {

	protected String body;

	protected StorageObjectCollection synonyms;

	public StoredProcedureOracle(StorageDesign storageDesign, String id, String name) {
		super(storageDesign, id, name);
		// The cast requires a StorageDesignOracle; any other StorageDesign throws
		// ClassCastException during construction.
		initStorageObjects((StorageDesignOracle)storageDesign);
	}

	private void initStorageObjects(StorageDesignOracle storageDesign){
		synonyms = new StorageObjectCollection();
		synonyms.setStorageObjectSet(storageDesign.getSynonymSet());
		synonyms.setParent(this);
		synonyms.setName(Messages.getString("StorageDesignOracle.Synonyms"));
		synonyms.setClassForParent(StoredProcedureOracle.class);
		// This call must come after the collection is set up, because each matching synonym is
		// given the collection as its parent. Every element of the set is cast to SynonymOracle.
		addSynonymsFromDesign(storageDesign.getSynonymSet());
	}

	@Override
	public Object getChildPlain(int index) {
		return getChild(index);
	}

	@Override
	public String getObjectTypeName() {
		return "StProc";
	}


	@Override
	public String getOldObjectTypeName() {
		return "StoredProcedure";
	}

	@Override
	public String getIDPrefix() {
		return "Proc";
	}

	@Override
	public String getBody() {
		// The body is the inherited source, so getBody and setBody read and write the same value
		// as getSource and setSource.
		return getSource();
	}

	@Override
	public void setBody(String body) {
		setSource(body);
	}

	@Override
	public String getTypeName() {
		return "PROCEDURE";
	}

	@Override
	public int getNumberOfChildren() {
		return 1;
	}

	@Override
	public ModelObject getChild(int index) {
		// Index 0 is the synonyms collection and any other index gives null, in line with
		// getNumberOfChildren returning 1.
		switch (index) {
		case 0:
			return synonyms;
		}
		return null;
	}

	@Override
	public int getIndexForChild(ModelObject child) {
		// This is an identity comparison: only this very collection instance yields 0.
		if (child == synonyms)
			return 0;
		return -1;
	}

	@Override
	public int getIndexForChild(Object child) {
		if (child == synonyms)
			return 0;
		return -1;

	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	public StorageObjectCollection getSynonyms() {
		return synonyms;
	}

	/**
	 * create and return an empty synonym that refers to this procedure
	 * @return fresh synonym
	 */
	public SynonymOracle createSynonym() {
		SynonymOracle syn = (SynonymOracle) synonyms.createElement(null);
		// The new synonym is tied back to this procedure by both its referred object id and its
		// element reference, so addSynonymsFromDesign matches it by id later.
		syn.setReferredObjectID(this.getObjectID());
		syn.setPAC_Element(this);
		return syn;
	}

	public void removeSynonym(SynonymOracle syn) {
		synonyms.remove(syn);
		// This only marks the procedure dirty; the synonym's own references to the procedure are
		// left as they were.
		setDirty(true);
	}

	public void addSynonym(SynonymOracle syn) {
		synonyms.add(syn);
		setDirty(true);
	}

	public void addSynonymsFromDesign(StorageObjectSet set) {
		@SuppressWarnings("rawtypes")
		Iterator it = set.iterator();
		while (it.hasNext()) {
			SynonymOracle syn = (SynonymOracle) it.next();
			// The ids are compared ignoring case. A synonym whose referred id is null throws
			// NullPointerException.
			if (syn.getReferredObjectID().equalsIgnoreCase( this.getObjectID() )) {
				syn.setParent(synonyms);
				synonyms.add(syn);
			}
		}
	}
}
