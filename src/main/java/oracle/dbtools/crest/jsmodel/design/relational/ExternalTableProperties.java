/*
 * Holds the settings of an external table: access driver and parameter types, CLOB subquery,
 * default directory, location and location list, format spec, reject limit and projected columns.
 * Each property setter stores the value in a local field and, when a TableProxyOracle is attached,
 * also passes it to that proxy. Each getter reads from the proxy when one is attached and from the
 * local field otherwise. The local fields keep the values from every setter call, so they still
 * hold those values once the proxy is removed.
 */
package oracle.dbtools.crest.jsmodel.design.relational;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;

/**
 * Container for external table properties; delegates to the TableProxyOracle when one is set.
 */
public class ExternalTableProperties  {

    /**
     * These defaults are returned only while no proxy is attached.
     */
    private String accessDriverType = "ORACLE_LOADER";
    private String accessParametersType =  "Opaque Format Spec";
    private String clobSubquery;
    private String defaultdir;
    private String location;
    private String opaqueFormatSpec;
    private String rejectLimit = "UNLIMITED";
    /**
     * Each entry is a map that applyLocations copies into a TreeMap.
     */
    private List<Map> locations =  new ArrayList<Map>();
	private String projectColumn = "ALL";

    /**
     * Optional proxy: null means the local fields are the only store.
     */
    private TableProxyOracle tp;

    public ExternalTableProperties(TableProxyOracle tp){
        super();
        this.tp = tp;
    }

    public static void main(String[] args) {
	}
    public String getAccessDriverType() {
    	if(tp != null){
    		return tp.getAccessDriverType();
    	}
        return accessDriverType;
    }

    public void setAccessDriverType(String accessDriverType) {
        this.accessDriverType = accessDriverType;
        if(tp != null){
        	tp.setAccessDriverType(accessDriverType);
        }
    }

    public String getAccessParametersType() {
    	if(tp != null){
    		return tp.getAccessParametersType();
    	}
        return accessParametersType;
    }

    public void setAccessParametersType(String accessParametersType) {
        this.accessParametersType = accessParametersType;
        if(tp != null){
        	tp.setAccessParametersType(accessParametersType);
        }
    }

    public String getClobSubquery() {
    	if(tp != null){
    		return tp.getClobSubquery();
    	}
        return clobSubquery;
    }

    public void setClobSubquery(String clobSubquery) {
        this.clobSubquery = clobSubquery;
        if(tp != null){
        	tp.setClobSubquery(clobSubquery);
        }
    }

    public String getDefaultDir() {
    	if(tp != null){
    		return tp.getDefaultDirName();
    	}
        return defaultdir;
    }

    public void setDefaultDir(String dir) {
        this.defaultdir = dir;
        if(tp != null){
        	tp.setDefaultDirName(dir);
        }
    }
    
    public String getProjectColumn() {
    	if(tp != null){
    		return tp.getProjectColumn();
    	}
        return projectColumn;
    }
	
	public void setProjectColumn(String projectColumn) {
		this.projectColumn = projectColumn;
		if(tp != null){
    		tp.setProjectColumn(projectColumn);
    	}
	}

    public String getLocation() {
    	if(tp != null){
    		return tp.getLocation();
    	}
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
        if(tp != null){
        	tp.setLocation(location);
        }
    }

    public String getOpaqueFormatSpec() {
    	if (tp != null) {
    		return tp.getOpaqueFormatSpec();
    	}
        return opaqueFormatSpec;
    }

    public void setOpaqueFormatSpec(String spec) {
        this.opaqueFormatSpec = spec;
        if(tp != null){
        	tp.setOpaqueFormatSpec(spec);
        }
    }

    public String getRejectLimit() {
    	if (tp != null) {
    		return tp.getRejectLimit();
    	}
        return rejectLimit;
    }

    public void setRejectLimit(String limit) {
        this.rejectLimit = limit;
        if(tp != null){
        	tp.setRejectLimit(limit);
        }
    }

    public List<Map> getLocations() {
        if(tp != null){
    		return tp.getLocations();
    	}
        return this.locations;
    }
    
    /**
     * The proxy receives the caller's list as given, while the local list gets copies. Each map is
     * copied into a TreeMap, so its keys must be mutually comparable and non-null.
     */
    public void applyLocations(List<Map> list) {
    	if(tp != null){
    		tp.applyLocations(list);
    	}
    	// The input is copied before clearing, so passing this object's own locations list, as
    	// returned by getLocations with no proxy, still works.
    	List<Map> src = new ArrayList<Map>(list);
    	locations.clear();
    	for (Map map:src) {
    		Map nmap = new TreeMap(map);
			locations.add(nmap);
    	}
    }

    public TableProxyOracle getTableProxyOracle() {
        return this.tp;
    }

    /**
     * Swapping the proxy copies no values either way, and the getters switch to the new source at
     * once. Setting null makes them return the locally stored values.
     */
    public void setTableProxyOracle(TableProxyOracle tp) {
        this.tp = tp;
    }
}
