/*
 * Copies an Oracle 10g external table column into another design by name. An existing column of
 * that name is reused unless this one is raw, in which case nothing is copied, and a missing one
 * is created. Datatype, size, units, precision, scale and comment are copied, and the target is
 * then marked not raw.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ExternalTableColumnOracle;

public class ExternalTableColumnOraclev10g extends ExternalTableColumnOracle {
    public ExternalTableColumnOraclev10g() {
        super();
    }

    /**
     * Left empty, so this column opens no property dialog.
     */
    public void showPropertyDialog() {
    }
    
    public void copy(StorageDesign targetDesign) {
        ExternalTableColumnOraclev10g extColumn = null;
        // targetDesign must be a StorageDesignOraclev10g for this cast.
        StorageObject stObject = (StorageObject)((StorageDesignOraclev10g)targetDesign).getExternalColumnSet().getByName(this.getName());
        if (stObject != null) {
            if (!this.isRawObject())
                extColumn = (ExternalTableColumnOraclev10g)stObject;
            else
                extColumn = null;
        } else {
            extColumn = (ExternalTableColumnOraclev10g)((StorageDesignOraclev10g)targetDesign).getExternalColumnSet().createExternalColumn();
        }
        if (extColumn != null) {
             extColumn.setName(this.getName());
             extColumn.setDatatype(this.getDatatype());
             extColumn.setSize(this.getSize());
             extColumn.setUnits(this.getUnits());
             extColumn.setPrecision(this.getPrecision());
             extColumn.setScale(this.getScale());
             extColumn.setComment(this.getComment());
             extColumn.setRawObject(false);
        }
    }    
}
