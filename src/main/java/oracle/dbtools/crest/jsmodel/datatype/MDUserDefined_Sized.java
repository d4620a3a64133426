/*
 * User-defined sized type named at construction; its size starts as empty text and its maximum
 * size is reported as empty.
 */
package oracle.dbtools.crest.jsmodel.datatype;

public class MDUserDefined_Sized extends MDVarSized{

    private String name;

	public MDUserDefined_Sized(String name) {
        this.name = name; 
        this.size="";
    }   
    
	public String getMaxSize() {
		return ""; 
	}

    public String getName() {
        return name;
    }
}
