package oracle.dbtools.crest.model.design.compare.ddl.oracle.v11g;

import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBTableOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v11g.SSBTableOraclev11g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBCreateTableOraclev10g;

/**
 * Creates a new table with the table DDL of Oracle 11g (virtual columns, encryption, compression).
 */
public class CSSBCreateTableOraclev11g extends CSSBCreateTableOraclev10g {

    @Override
    protected SSBTableOraclev10g createSSBTable() {
        return new SSBTableOraclev11g();
    }
}
