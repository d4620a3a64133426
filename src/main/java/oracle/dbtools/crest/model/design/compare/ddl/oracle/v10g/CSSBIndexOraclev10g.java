package oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g;

import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBIndexOraclev10g;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.oracle.IndexProxyOracle;

/**
 * Writes the CREATE INDEX of an index of the source model for the ALTER script. The comparison
 * decides which indexes are written, so the generate mark of the index does not count here.
 */
public class CSSBIndexOraclev10g extends SSBIndexOraclev10g {

    @Override
    public boolean canHandle(Object object) {
        return object instanceof Index || object instanceof IndexProxyOracle;
    }
}
