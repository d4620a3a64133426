/*
 * Holds the Oracle 9i storage settings for one relational table; both constructors hand all their
 * arguments straight to TableProxyOracle, and the class adds no fields or methods.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;

/**
 * Table proxy of an Oracle 9i storage design.
 */
public class TableProxyOraclev9i extends TableProxyOracle {

	/**
	 * Starts from an existing relational Table object.
	 */
	public TableProxyOraclev9i(Table table, StorageDesign storageDesign) {
		super(table, storageDesign);
	}

	/**
	 * Starts from a design, an id and a long name instead of a Table object.
	 */
	public TableProxyOraclev9i(Design design, String id, String longName, StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
	}
}
