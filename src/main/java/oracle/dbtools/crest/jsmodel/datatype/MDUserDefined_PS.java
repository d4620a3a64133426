package oracle.dbtools.crest.jsmodel.datatype;

/**
 * User-defined type with precision and scale, and an empty max size.
 */
public class MDUserDefined_PS extends MDPackedSized{
    private String name;
    private boolean hasScale = true;
    public MDUserDefined_PS(String name) {
        this.name = name;        
    }   
    
	public String getMaxSize() {
		return "";
	}
    
    public String getName() {
        return name;
    }

    /**
     * @param hasScale whether the type has a scale
     */
    public void setHasScale(boolean hasScale) {
        // With false, appendTo omits a zero scale after a "*" precision. A positive scale is still
        // written.
        this.hasScale = hasScale;
    }

    /**
     * @return whether the type has a scale
     */
    public boolean hasScale() {
        return hasScale;
    }
}
