/*
 * User-defined type known only by the name given at construction, and treated as a shared
 * flyweight with no size parameters.
 */
package oracle.dbtools.crest.jsmodel.datatype;

public class MDUserDefined_NoParams extends AbstractDataType{

    private String name;

    public MDUserDefined_NoParams(String name) {
        this.name = name;        
    }   
    
    public boolean isFlyweight() {
        return true;
    }
    
    public String getName() {
        return name;
    }
    
}
