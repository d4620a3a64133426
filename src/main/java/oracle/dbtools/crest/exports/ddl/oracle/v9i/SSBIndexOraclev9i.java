/*
 * Builds the CREATE INDEX text for one index, reached either through its Oracle storage proxy or
 * through the relational index itself. canHandle decides by the proxy's generate flag while the
 * storage design is open, and by the model index's flag otherwise. doAppend first resolves the
 * storage design and proxy and keeps the design in the storageDesign field. appendIndexOptions
 * later reads that field for the physical clauses, so the two calls depend on running in that
 * order on the same instance. The statement is built in a local buffer and copied into the
 * caller's buffer in two steps: the body, then the terminator.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v9i;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.Constants;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

/**
 * Writes CREATE INDEX for a plain (or spatial) index, given as the relational index or as its
 * proxy: "CREATE [UNIQUE | BITMAP] INDEX name ON table ( columns ) options;".
 */
public class SSBIndexOraclev9i extends AbstractSSBOracle {

	/**
	 * Overwritten by every doAppend call and read by appendIndexOptions. storageDesignOf also uses
	 * it as a fallback, so an index whose model yields no storage design reuses the design left
	 * from the previous call.
	 */
	protected StorageDesignOracle storageDesign;

	@Override
	public boolean canHandle(Object object) {
		if (object instanceof IndexProxyOracle) {
			IndexProxyOracle proxy = (IndexProxyOracle) object;
			// With an open storage design the proxy's own flag counts; with a closed one, the flag
			// of the model object behind the proxy counts.
			return proxy.getStorageDesign().isOpen() ? proxy.isMarkedGenerate() : proxy.getObject().isMarkedGenerate();
		}
		if (object instanceof Index) {
			Index index = (Index) object;
			StorageDesignOracle sd = storageDesignOf(index);
			// When no storage design is found, sd stays null, no proxy is looked up, and the
			// method returns false.
			IndexProxyOracle proxy = sd == null ? null : (IndexProxyOracle) sd.getIndexProxySet().getProxy(index.getObjectID());
			// The proxy's flag is used only when a proxy exists and the design is open; in every
			// other case the index's own flag decides.
			return sd != null && ((proxy != null && sd.isOpen()) ? proxy.isMarkedGenerate() : index.isMarkedGenerate());
		}
		return false;
	}

	/**
	 * Public, so the builders of tables and spatial tables can write their indexes with it.
	 */
	@Override
	public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		Index index;
		IndexProxyOracle proxy;
		if (object instanceof IndexProxyOracle) {
			proxy = (IndexProxyOracle) object;
			index = proxy.getIndex();
			storageDesign = (StorageDesignOracle) proxy.getStorageDesign();
		} else {
			index = (Index) object;
			storageDesign = storageDesignOf(index);
			// This path dereferences storageDesign without a null check. The proxy found here may
			// still be null; later steps then name the index itself and write no options.
			proxy = (IndexProxyOracle) storageDesign.getIndexProxySet().getProxy(index.getObjectID());
		}
		ModelIDObject table = index.getTable();
		StorageObject tableProxy = storageDesign.getTableProxySet().getProxy(table.getObjectID());
		ContainedObject[] columns = index.getElements();
		// With neither columns nor an expression there is nothing to index. An SQL comment
		// reporting the error goes straight to the caller's buffer and is counted, and no CREATE
		// INDEX is written.
		if (columns.length == 0 && !index.hasIndexExpression()) {
			appendNewLine(oldbuffer, prettyPrint, 0);
			oldbuffer.append("-- Error - Index ").append(storageDesign.getFormatedName(proxy != null ? proxy : index)).append(" has no columns");
			appendNewLine(oldbuffer, prettyPrint, 0);
			incrementErrors();
			return;
		}

		StringBuffer buffer = new StringBuffer();
		// The prompt is written into the local buffer before CREATE, so it is part of the header
		// captured below.
		appendPrompt(buffer, index, "INDEX");
		appendStringWithSpace(buffer, "CREATE");
		// UNIQUE takes precedence over BITMAP: a unique index whose proxy is also flagged as
		// bitmap is written as UNIQUE only.
		if (index.isUnique() || Constants.UNIQUE_PLAIN_INDEX.equalsIgnoreCase(index.getIndexState())) {
			appendStringWithSpace(buffer, "UNIQUE");
		} else if (proxy != null && proxy.isBitmapIndex()) {
			appendStringWithSpace(buffer, "BITMAP");
		}
		appendStringWithSpace(buffer, "INDEX");
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(proxy != null ? proxy : index));
		appendStringWithSpace(buffer, "ON");
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(tableProxy != null ? tableProxy : table));
		// The text up to and including the table name is kept as advancedComment and passed to
		// both appendToBuffer calls.
		String advancedComment = buffer.toString();

		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, '(');
		// An index expression replaces the column list completely, even when the index also has
		// columns.
		if (index.hasIndexExpression()) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, index.getIndexExpression().trim());
		} else {
			for (int i = 0; i < columns.length; i++) {
				if (i > 0) {
					appendStringWithSpace(buffer, ',');
				}
				appendNewLine(buffer, prettyPrint, 1);
				appendSpace(buffer);
				StorageObject columnProxy = storageDesign.getColumnProxySet().getProxy(columns[i].getObjectID());
				appendStringWithSpace(buffer, storageDesign.getFormatedName(columnProxy != null ? columnProxy : columns[i]));
				String order = index.getColumnSortOrder(columns[i]);
				// Spatial indexes get bare column names. For other indexes the sort order is
				// trimmed and upper-cased, e.g. " desc" becomes DESC.
				if (isNotEmpty(order) && !index.isSpatialIndex()) {
					appendStringWithSpace(buffer, order.trim().toUpperCase());
				}
			}
		}
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, ')');

		// A spatial index gets its INDEXTYPE clause. A plain index gets its proxy's options, and
		// with no proxy nothing follows the closing parenthesis.
		if (index.isSpatialIndex()) {
			appendSpatialIndexType(buffer, index, prettyPrint);
		} else if (proxy != null) {
			appendIndexOptions(buffer, proxy, prettyPrint);
		}
		// appendToBuffer is called once for the body and once more after the line finisher has
		// been added, both times with the same header string.
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementCreateIndex();
	}

	/**
	 * The storage design of the index's model, or the one set on this builder when the model has
	 * none selected.
	 */
	private StorageDesignOracle storageDesignOf(Index index) {
		StorageDesignOracle sd = (StorageDesignOracle) getStorageDesign(index);
		return sd != null ? sd : storageDesign;
	}

	/**
	 * INDEXTYPE IS MDSYS.SPATIAL_INDEX, with the layer type and the number of dimensions as
	 * parameters when they are set.
	 */
	private void appendSpatialIndexType(StringBuffer buffer, Index index, boolean prettyPrint) {
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, "INDEXTYPE IS MDSYS.SPATIAL_INDEX");
		StringBuffer parameters = new StringBuffer();
		if (isNotEmpty(index.getLayerType())) {
			parameters.append("LAYER_GTYPE=").append(index.getLayerType().trim());
		}
		// A dimension count of zero or less counts as unset. For example, layer type POINT with 2
		// dimensions gives LAYER_GTYPE=POINT SDO_INDX_DIMS=2, joined by one space and passed
		// through addQuotes.
		if (index.getDimensionsNumber() > 0) {
			parameters.append(parameters.length() > 0 ? " " : "").append("SDO_INDX_DIMS=").append(index.getDimensionsNumber());
		}
		// PARAMETERS is written only when at least one of the two values was set.
		if (parameters.length() > 0) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "PARAMETERS");
			appendStringWithSpace(buffer, "(" + addQuotes(parameters.toString(), true) + ")");
		}
	}

	/**
	 * What follows the column list of a plain index: a domain index type, or REVERSE, COMPRESS and
	 * the physical properties.
	 */
	protected void appendIndexOptions(StringBuffer buffer, IndexProxyOracle proxy, boolean prettyPrint) {
		if (isNotEmpty(proxy.getIndexType())) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "INDEXTYPE IS");
			appendStringWithSpace(buffer, proxy.getIndexType());
			if (isNotEmpty(proxy.getIndexDomainParameters())) {
				appendStringWithSpace(buffer, "PARAMETERS");
				appendStringWithSpace(buffer, "(" + addQuotes(proxy.getIndexDomainParameters(), true) + ")");
			}
			// A domain index type ends the options, so REVERSE, COMPRESS and the physical
			// properties are never written together with it.
			return;
		}
		if (IndexProxyOracle.REVERSE.equalsIgnoreCase(proxy.getSortedRows())) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "REVERSE");
		}
		// Only a positive compress value writes COMPRESS n, e.g. 2 gives COMPRESS 2; 0 writes
		// nothing.
		if (proxy.getCompress() > 0) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "COMPRESS");
			appendStringWithSpace(buffer, proxy.getCompress());
		}
		// The table builder's static helper writes the segment, tablespace and logging clauses
		// from the design passed in, which here is the field set by doAppend.
		SSBTableOraclev9i.appendPhysical(buffer, proxy.getSegment(), proxy.getTableSpace(), proxy.getLogging(), storageDesign, prettyPrint);
	}
}
