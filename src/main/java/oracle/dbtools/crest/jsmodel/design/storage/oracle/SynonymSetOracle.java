/*
 * Holds the Oracle synonyms of a storage design. It creates them through the inherited
 * createElement, supplies "Synonym" as the default name prefix and a SynonymOracle-typed prototype
 * array, and finds a synonym by owner and name.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.ModelObject;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectSet;

public abstract class SynonymSetOracle extends StorageObjectSet implements StorageObjectSetOracle {

	private static final Object[] PROTO_ARRAY = new SynonymOracle[0];

	public SynonymOracle createSynonym() {
		return createSynonym(null);
	}

	public SynonymOracle createSynonym(final String id) {
		return (SynonymOracle)createElement(id);
	}

	@Override
	public String getDefaultNamePrefix() {
		return "Synonym";
	}

	@Override
	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}

	/**
	 * Both owner and name are compared ignoring case. Synonyms with no user never match, and the
	 * first match in iteration order wins; null means none was found.
	 */
	public SynonymOracle getByUserAndName(final String schema, final String name) {
		Iterator it = this.iterator();
		SynonymOracle synonym = null;
		while (it.hasNext()) {
			synonym = (SynonymOracle)it.next();
			if ((synonym.getUser() != null) && (synonym.getUser()).getName().equalsIgnoreCase(schema)) {
				if (name.equalsIgnoreCase(synonym.getName()))
					return synonym;
			}
		}
		return (null);
	}

	@Override
	public void add(final ModelObject object)
	{
		super.add(object);
	}

	@Override
	public boolean remove(final ModelObject object)
	{
		return super.remove(object);
	}
}
