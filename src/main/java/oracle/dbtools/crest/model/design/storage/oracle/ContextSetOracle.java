package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class ContextSetOracle extends StorageObjectSet {

  
	/** A prototype array to help getting the right class type when
	 * iterating through the set */
	private static final Object[] PROTO_ARRAY = new ContextOracle[0];
	/**
	 * returns a prototype array to help getting around getting the right class type when
	 * iterating through the set
	 * 
	 * @return A prototype to a ContextOracle Array
	 */
	public Object[] getProtoTypeArray() {
		// Every element of this set must therefore be a ContextOracle.
		return PROTO_ARRAY;
	}
	
	public ContextOracle createContext()
	{
		// A null id leaves the choice of id to createElement.
		return createContext(null);
	}
	
	public ContextOracle createContext(String id)
	{
		return (ContextOracle)createElement(id);     
	}
	
	/**
	 * New contexts get names that start with "Context".
	 */
	public String getDefaultNamePrefix() { return ContextOracle.TYPE_NAME; };
	
}
