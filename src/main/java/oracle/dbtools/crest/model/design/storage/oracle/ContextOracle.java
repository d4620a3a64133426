/*
 * Oracle context storage object holding a namespace and a package name. Both setters store their
 * value and then fire a data-field change event, even when the value is unchanged.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

public class ContextOracle extends AbstractStorageObjectOracle{
    /**
     * the namespace value applied to the context
     */
    protected String namespace = "";
    /**
     * the pl/sql procedure(package) name
     */
    protected String pack = "";
    
    public static final String TYPE_NAME = "Context";
    
	public void showPropertyDialog() {
	
	}
    /**
     * TYPE_NAME serves both as the object type name and as the ID prefix.
     */
    public String getObjectTypeName() {
        return TYPE_NAME;
    }
    
    public String getIDPrefix(){
        return TYPE_NAME;
    }
    
    public String getNamespace(){
        return namespace;
    }
    
    public void setNamespace(String namespace){
        this.namespace = namespace;
        fireDataFieldChange();
    }
    
    public String getPackage(){
        return pack;
    }
    
    public void setPackage(String pack){
        this.pack = pack;
        fireDataFieldChange();
    }
}
