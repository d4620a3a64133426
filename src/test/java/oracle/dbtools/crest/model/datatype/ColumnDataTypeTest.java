/*
 * Builds a small design in memory and checks how a column's Oracle 12c type string is derived from
 * whichever source types it. The source can be a logical type mapped to a native name, a domain
 * carrying precision and scale, or a distinct type reported by its own name. A second test drives
 * the 12c type factory directly for fixed, sized and user-named types. Every lookup is keyed by
 * the site name taken from the 12c storage design's RDBMS type.
 */
package oracle.dbtools.crest.model.datatype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import oracle.dbtools.crest.model.datatype.oracle.v12c.MDDataTypeFactoryOraclev12c;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.Domain;
import oracle.dbtools.crest.model.design.LogicalDatatype;
import oracle.dbtools.crest.model.design.datatypes.DistinctType;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.util.options.Settings;

import org.junit.Test;

/**
 * A column typed by a logical type, a domain or a distinct type gives back its type for an
 * Oracle site; the site's factory builds native types with their size, precision and scale.
 */
public class ColumnDataTypeTest {

    private static final String ORACLE_12C = StorageDesignOraclev12c.RDBMS_TYPE.getName();

    @Test
    public void columnTypedByLogicalTypeDomainOrDistinctType() {
        Design design = new Design();
        LogicalDatatype varchar = design.getLogicalDatatypeSet().createLogicalDatatype(null);
        varchar.setName("VARCHAR");
        // Maps the logical type to its native name for this site only; the column strings below
        // are built from this mapping.
        varchar.put(ORACLE_12C, "VARCHAR2");
        LogicalDatatype numeric = design.getLogicalDatatypeSet().createLogicalDatatype(null);
        numeric.setName("NUMERIC");
        numeric.put(ORACLE_12C, "NUMBER");
        Table table = design.getRelationalDesign().createTable();

        Column name = table.createColumn();
        name.setUse(1);
        name.setLogicalDatatype(varchar);
        name.setDataTypeSize("40");
        // The size is put in parentheses after the mapped name, giving VARCHAR2 (40).
        assertEquals("VARCHAR2 (40)", name.getDatatypeString(ORACLE_12C));

        Domain money = design.getDomainSet().createDomain(null);
        money.setName("MONEY");
        money.setLogicalDatatype(numeric);
        // Precision and scale live on the domain, not on the column, yet the column prints NUMBER
        // (9,2) and reports precision 9 through it.
        money.setDataTypeParameter("precision", "9");
        money.setDataTypeParameter("scale", "2");
        Column salary = table.createColumn();
        salary.setDomain(money);
        assertEquals("NUMBER (9,2)", salary.getDatatypeString(ORACLE_12C));
        assertEquals("9", salary.getDataTypePrecision());

        DistinctType code = (DistinctType) design.getDataTypesDesign().getDistinctTypeSet().createElement(null);
        code.setName("CODE_T");
        code.setLogicalDataType(varchar);
        code.setSize("3");
        Column country = table.createColumn();
        country.setDistinctType(code);
        // For a distinct type the column returns the distinct type object itself and prints its
        // name rather than VARCHAR2 (3), while still giving the logical type it was built on.
        assertSame(code, country.getDataType(ORACLE_12C));
        assertEquals("CODE_T", country.getDatatypeString(ORACLE_12C));
        assertEquals(varchar, country.getLogicalDatatype());
    }

    @Test
    public void factoryBuildsFlyweightsHeavyweightsAndUserTypes() {
        MDDataTypeFactory f = new MDDataTypeFactoryOraclev12c(new Settings());
        // DATE takes no size, so the factory hands back one shared instance whatever size is
        // passed.
        assertSame(f.createType("DATE", ""), f.createType("DATE", "10"));
        // With two arguments after the name, precision and scale are printed together as (7,2).
        assertEquals("NUMBER (7,2)", f.createType("NUMBER", "7", "2").toString());
        assertEquals("TIMESTAMP (3)", f.createType("TIMESTAMP", "3").toString());
        // A null size prints the bare name, and a name outside the built-in list such as MYTYPE
        // keeps its size.
        assertEquals("SYS.ANYDATA", f.createType("SYS.ANYDATA", null).toString());
        assertEquals("MYTYPE (5)", f.createType("MYTYPE", "5").toString());
        // Byte size differs from the character count: ten NVARCHAR2 characters are expected to
        // give 12.
        assertEquals(12, f.createType("NVARCHAR2", "10").getByteSize());
        // parseSize reads the leading number and ignores the CHAR unit after it.
        assertEquals(100, AbstractDataType.parseSize("100 CHAR"));
    }
}
