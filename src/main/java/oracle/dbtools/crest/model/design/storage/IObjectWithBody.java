/*
 * Lets objects that carry a text body expose the body for reading and replacement.
 */
package oracle.dbtools.crest.model.design.storage;

public interface IObjectWithBody {
    public String getBody();
    public void setBody(String body);
    
}
