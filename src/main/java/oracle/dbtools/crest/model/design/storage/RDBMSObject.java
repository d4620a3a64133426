/*
 * Contract for objects flagged as generated in the RDBMS and tied to a storage design.
 */
package oracle.dbtools.crest.model.design.storage;

public interface RDBMSObject 
{
    public boolean isGeneratedInRDBMS();
    public void setGeneratedInRDBMS(boolean isGeneratedInRDBMS);
    public StorageDesign getStorageDesign();
    public boolean belongsTo(StorageDesign sDesign);
}
