/*
 * Copies a temporary tablespace into another storage design, matching it by name. An existing
 * target with the same name is overwritten only when this source is not raw. When there is no
 * match, a new tablespace is created through the target's temporary tablespace set, and then every
 * property is copied across.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TemporaryTablespaceOracle;

public class TemporaryTablespaceOraclev9i extends TemporaryTablespaceOracle {

    @Override
    public void copy(StorageDesign targetDesign) {
        TemporaryTablespaceOraclev9i tempTableSpace = null;
        StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getTemporaryTablespaceSet()
                .getByName(getName());

        if (stObject != null) {
            // When the target already holds the name and this source is raw, the target is left
            // untouched and keeps its own properties.
            if (!this.isRawObject()) {
                tempTableSpace = (TemporaryTablespaceOraclev9i) stObject;
            }
        } else {
            // With no match, a new object is created even for a raw source, so at least the name
            // reaches the target design.
            tempTableSpace = (TemporaryTablespaceOraclev9i) ((StorageDesignOraclev9i) targetDesign)
                    .getTemporaryTablespaceSet().createTemporaryTablespace();
        }

        if (tempTableSpace != null) {
            tempTableSpace.setName(this.getName());
            tempTableSpace.setFilename(this.getFilename());
            tempTableSpace.setSize(this.getSize());
            tempTableSpace.setMeasureUnitSize(this.getMeasureUnitSize());
            tempTableSpace.setReuse(this.getReuse());
            tempTableSpace.setAutoextend(this.getAutoextend());
            tempTableSpace.setNextBlockSize(this.getNextBlockSize());
            tempTableSpace.setMaxSize(this.getMaxSize());
            tempTableSpace.setUniformSize(this.getUniformSize());
            tempTableSpace.setMeasureUnitUniformSize(this.getMeasureUnitUniformSize());
            tempTableSpace.setComment(this.getComment());
            // The copy is marked non-raw because it now carries the full property set.
            tempTableSpace.setRawObject(false);
        }
    }
}
