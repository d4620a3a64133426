package oracle.dbtools.crest.imports.metadata;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.FKElement;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

/**
 * Imports the foreign keys of the imported tables through the driver's DatabaseMetaData. A key
 * is created when the table it refers to is in the model with that primary or unique key; it
 * runs after the tables are created.
 */
public abstract class MOHForeignKey extends AbstractMOHandler {

	public static final String OBJECT_TYPE = "FOREIGN KEY";

	private static final Logger LOGGER = new Logger(MOHForeignKey.class);

	public MOHForeignKey(AbstractDBMExtractionHandler dbmeHandler) {
		super(dbmeHandler);
	}

	@Override
	public String getType() {
		return OBJECT_TYPE;
	}

	@Override
	public void generate(Connection sqlConnection, List selectedObjects, ImportLogger importLog) throws Exception {
		DatabaseMetaData dbmd = sqlConnection.getMetaData();
		for (Iterator it = selectedObjects.iterator(); it.hasNext();) {
			DBObject dbo = (DBObject) it.next();
			if (!(dbo.getTable() instanceof Table)) {
				continue;
			}
			Table table = (Table) dbo.getTable();
			// rows of one key, in KEY_SEQ order: referenced schema, table, key; own column; delete rule; referenced column
			Map<String, List<String[]>> keys = new LinkedHashMap<String, List<String[]>>();
			ResultSet rs = getImportedKeys(dbmd, table);
			try {
				while (rs != null && rs.next()) {
					String schema = getDbmeHandler().isSchemaBased() ? rs.getString("PKTABLE_SCHEM") : rs.getString("PKTABLE_CAT");
					String name = rs.getString("FK_NAME");
					List<String[]> rows = keys.get(name);
					if (rows == null) {
						keys.put(name, rows = new ArrayList<String[]>());
					}
					rows.add(new String[] { schema, rs.getString("PKTABLE_NAME"), rs.getString("PK_NAME"), rs.getString("FKCOLUMN_NAME"), rs.getString("DELETE_RULE"), rs.getString("PKCOLUMN_NAME") });
				}
			} catch (Exception e) {
				LOGGER.error("MOHForeignKey.generate(): " + table.getName(), e);
			} finally {
				Closeables.close(rs);
			}
			for (Map.Entry<String, List<String[]>> key : keys.entrySet()) {
				createForeignKey(table, key.getKey(), key.getValue());
			}
		}
	}

	private void createForeignKey(Table table, String name, List<String[]> rows) {
		String[] first = rows.get(0);
		Table refTable = getRelationalDesign().getTableSet().getBySchemaAndName(first[0], first[1]);
		if (refTable == null) {
			return;
		}
		KeyObject refKey = refTable.getPK();
		if (first[2] != null && (refKey == null || !first[2].equals(refKey.getName()))) {
			KeyObject uk = refTable.getIndexByName(first[2]);
			refKey = uk;
		}
		if (refKey == null) {
			return;
		}
		FKIndexAssociation fk = table.addFK(refKey);
		fk.setName(name);
		KeyObject localFKIndex = fk.getLocalFKIndex();
		localFKIndex.setName(name);
		fk.setDeleteRule(getDeleteRule(Integer.parseInt(first[4])));
		// the local index pairs its columns with the key's by position, so each own column goes at
		// the position of the column it refers to
		Column[] columns = new Column[refKey.getElementsCollection().size()];
		for (int i = 0; i < rows.size(); i++) {
			Column column = (Column) table.getElementByName(rows.get(i)[3]);
			int j = refKey.getElementsCollection().indexOf(refTable.getElementByName(rows.get(i)[5]));
			if (column != null && j >= 0) {
				columns[j] = column;
			}
		}
		for (int j = 0; j < columns.length; j++) {
			if (columns[j] != null) {
				columns[j].addFKAssociation((FKElement) refKey.getElement(j), fk);
				localFKIndex.add(columns[j]);
			}
		}
		fk.resetMandatoryUsingColumns();
		stampModelObject(fk, table.getSchema(), name);
	}

	private static String getDeleteRule(int rule) {
		switch (rule) {
		case DatabaseMetaData.importedKeyCascade:
			return "CASCADE";
		case DatabaseMetaData.importedKeySetNull:
			return "SET NULL";
		default:
			return "NO ACTION";
		}
	}

	/**
	 * The driver's rows of the foreign keys of the table.
	 */
	protected ResultSet getImportedKeys(DatabaseMetaData dbmd, Table table) throws Exception {
		return dbmd.getImportedKeys(null, table.getSchema(), table.getName());
	}
}
