/*
 * Public fields pair a model object with error text and a new name.
 */
package oracle.dbtools.crest.jsmodel;

public class ErrorDescriptor {
	public ModelIDObject object;
	public String description = "";
	public String error = "";
	public String newName = "";
}
