/*
 * Holds external-table settings, each with a local fallback value: access driver, parameters type,
 * CLOB subquery, default directory, location, opaque format spec, reject limit, project column,
 * and a list of location maps. While a TableProxyOracle is set, each setting getter reads from the
 * proxy instead of the local field. Each setter writes both the local field and the proxy. The
 * local fields therefore keep whatever was written through this object, and they take over if the
 * proxy is later set to null.
 */
package oracle.dbtools.crest.model.design.relational;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;

/**
 * External table property is oracle specific. When a TableProxyOracle
 * is provided, values are read from and written to it.
 *
 */
public class ExternalTableProperties {
    /**
     * These defaults are visible only while no proxy is set.
     */
    private String accessDriverType = "ORACLE_LOADER";
    private String accessParametersType = "Opaque Format Spec";
    private String clobSubquery;
    private String defaultdir;
    private String location;
    private String opaqueFormatSpec;
    private String rejectLimit = "UNLIMITED";
    private List<Map> locations = new ArrayList<Map>();
    private String projectColumn = "ALL";
    private TableProxyOracle tp;
    public ExternalTableProperties(TableProxyOracle tp){
        this.tp = tp;
    }
    public static void main(String[] arg){
        
    }
    public String getAccessDriverType() {
        if(tp != null) return tp.getAccessDriverType();
        return accessDriverType;
    }
    public void setAccessDriverType(String accessDriverType) {
        this.accessDriverType = accessDriverType;
        if(tp != null) tp.setAccessDriverType(accessDriverType);
    }
    public String getAccessParametersType() {
        if(tp != null) return tp.getAccessParametersType();
        return accessParametersType;
    }
    public void setAccessParametersType(String accessParametersType) {
        this.accessParametersType = accessParametersType;
        if(tp != null) tp.setAccessParametersType(accessParametersType);
    }
    public String getClobSubquery() {
        if(tp != null) return tp.getClobSubquery();
        return clobSubquery;
    }
    public void setClobSubquery(String clobSubquery) {
        this.clobSubquery = clobSubquery;
        if(tp != null) tp.setClobSubquery(clobSubquery);
    }
    public String getDefaultDir() {
        if(tp != null) return tp.getDefaultDirName();
        return defaultdir;
    }
    public void setDefaultDir(String defaultdir) {
        this.defaultdir = defaultdir;
        if(tp != null) tp.setDefaultDirName(defaultdir);

    }
    
    public String getProjectColumn() {
        if(tp != null) return tp.getProjectColumn();
        return projectColumn;
    }
    public void setProjectColumn(String projectColumn) {
        this.projectColumn = projectColumn;
        if(tp != null) tp.setProjectColumn(projectColumn);
    }
    public String getLocation() {
        if(tp != null) return tp.getLocation();
        return location;
    }
    public void setLocation(String location) {
        this.location = location;
        if(tp != null)tp.setLocation(location);
    }
    public String getOpaqueFormatSpec() {
        if(tp != null) return tp.getOpaqueFormatSpec();
        
        return opaqueFormatSpec;
    }
    public void setOpaqueFormatSpec(String opaqueFormatSpec) {
        this.opaqueFormatSpec = opaqueFormatSpec;
        if(tp != null)tp.setOpaqueFormatSpec(opaqueFormatSpec);
    }
    public String getRejectLimit() {
        if(tp != null) return tp.getRejectLimit();
        return rejectLimit;
    }
    public void setRejectLimit(String rejectLimit) {
        this.rejectLimit = rejectLimit;
        if(tp != null) tp.setRejectLimit(rejectLimit);
    }
    
    /**
     * With a proxy, the proxy's list is returned. Without one, the local list itself is returned,
     * so edits to it change the stored locations.
     */
    public List<Map> getLocations() {
        if(tp != null) return tp.getLocations();
        return locations;
    }
    /**
     * The proxy gets the caller's list, while the local list gets copies. The input is copied
     * before clearing, so passing the local list itself still works. Each map is then copied into
     * a TreeMap, so its keys must be mutually comparable. Because the proxy is updated first, a
     * failure while copying leaves the proxy already changed. A null list throws
     * NullPointerException.
     */
    public void applyLocations(List<Map> list) {
        if(tp != null) tp.applyLocations(list);
        List<Map> src = new ArrayList<Map>(list);
        locations.clear();
        for (Map map : src) {
            Map nmap = new TreeMap(map);
            locations.add(nmap);
        }
    }
    public TableProxyOracle getTableProxyOracle() {
        return tp;
    }
    public void setTableProxyOracle(TableProxyOracle tp) {
        // Swaps the proxy without moving values in either direction. Values that lived only in the
        // old proxy are not seen afterwards.
        this.tp = tp;
    }
     

}
