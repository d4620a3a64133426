/*
 * Holds the design's synonyms. It creates new elements through the inherited createElement,
 * supplies SynonymOracle as the prototype array type and the default name prefix, and finds a
 * synonym by owning user and name.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class SynonymSetOracle extends StorageObjectSet implements StorageObjectSetOracle
{
	private static final Object[] PROTO_ARRAY = new SynonymOracle[ 0];
	
	public SynonymSetOracle()
	{
	}
	
	public SynonymOracle createSynonym()
	{
		// Passes a null ID on to createElement.
		return createSynonym( null);
	}
	
	public SynonymOracle createSynonym( String id )
	{
		return (SynonymOracle)createElement( id);
	}
	
	public String getDefaultNamePrefix()
	{
		return SynonymOracle.TYPE_NAME;
	}
	
	public Object[] getProtoTypeArray()
	{
		return PROTO_ARRAY;
	}
	
	/**
	 * return a Synonym from the set by its user and name
	 * @param schema
	 * @param name
	 * @return a Synonym from the set by its user and name
	 */
	public SynonymOracle getByUserAndName(String schema, String name)
	{
	    // Returns the first match. Both names compare ignoring case. Synonyms with no resolved
	    // user object are skipped even when their stored userName would match.
	    Iterator it = iterator();
	    SynonymOracle synonym = null;
	
	    while (it.hasNext())
	    {
	    	synonym = (SynonymOracle) it.next();
	    	if (synonym.getUser() != null) {
	    		if (synonym.getUser().getName().equalsIgnoreCase( schema) && name.equalsIgnoreCase( synonym.getName()))
	    		{
		            return synonym;
	    		}
	    	}
	    }
	    return null;
	}
	
	public void add( ModelObject object )
	{
		// Both overrides only delegate to the inherited set.
		super.add( object );
	}
	
	public boolean remove( ModelObject object )
	{
		return super.remove( object );
	}
}
