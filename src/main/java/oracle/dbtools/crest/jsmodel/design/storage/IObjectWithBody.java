/*
 * Lets an object expose and replace its body text.
 */
package oracle.dbtools.crest.jsmodel.design.storage;

public interface IObjectWithBody {
    public String getBody();
    public void setBody(String text);
}
