package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import java.util.Iterator;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.SchemaObject;

public class SSBORDSSchema extends AbstractSSBOracle {
	public SSBORDSSchema() {
		super();
	}

	public boolean canHandle(Object object) {
		if (object instanceof SchemaObject && ((SchemaObject) object).isMarkedGenerate()) {
			return true;
		}
		return false;

	}

	/**
	 * Walks the design's whole table set and then its whole view set, so the work grows with the
	 * size of the design and not just the schema. The drop block is written only when
	 * isORDSDropSchema is set. The enable block is written and counted on every call.
	 */
	protected void doAppend(StringBuffer buffer, Object object, boolean prettyPrint) {

			SchemaObject schema = (SchemaObject)object;
		
			appendNewLine(buffer, prettyPrint, 0);
			if (schema.isORDSDropSchema()) {
				appendDropSchema(schema, buffer, prettyPrint);
			}
			appendNewLine(buffer, prettyPrint, 0);
			appendString(buffer, "DECLARE");
			appendNewLine(buffer, prettyPrint, 1);
			appendString(buffer, "PRAGMA AUTONOMOUS_TRANSACTION");
			appendString(buffer, ';');
			appendNewLine(buffer, prettyPrint, 0);
			appendString(buffer, "BEGIN");
		
			Iterator it = ((RelationalDesign)schema.getDesignPart()).getTableSet().iterator();
			while (it.hasNext()) {
				ContainerObject table = (ContainerObject)it.next();
				// Reference identity keeps only containers owned by this very schema instance, so
				// a table of another schema object with an equal name is skipped.
				if (!(table.getSchemaObject() == schema)) {
					continue;
				}
				appendEnableObject(table, schema.getName(), "TABLE", buffer, prettyPrint);
			}
			it = ((RelationalDesign)schema.getDesignPart()).getTableViewSet().iterator();
			while (it.hasNext()) {
				ContainerObject view = (ContainerObject)it.next();
				if (!(view.getSchemaObject() == schema)) {
					continue;
				}
				appendEnableObject(view, schema.getName(), "VIEW", buffer, prettyPrint);
			}
		
			// The schema-level ENABLE_SCHEMA call comes after every per-object call, inside the
			// same block and before its COMMIT.
			appendEnableSchema(schema, buffer, prettyPrint);
			appendNewLine(buffer, prettyPrint, 1);
			appendString(buffer, "COMMIT");
			appendString(buffer, ';');
			appendNewLine(buffer, prettyPrint, 0);
			appendString(buffer, "END");
			appendString(buffer, ';');
			incrementORDSEnableSchema();
		
	}

	/**
	 * Emits a separate block of its own. The block turns ORDS off through ENABLE_SCHEMA with only
	 * p_enabled => FALSE, removes the REST setup for the schema named in p_schema, commits, and
	 * counts one drop.
	 */
	private void appendDropSchema(SchemaObject schema, StringBuffer buffer, boolean prettyPrint) {
		appendNewLine(buffer, prettyPrint, 0);
		appendString(buffer, "DECLARE");
		appendNewLine(buffer, prettyPrint, 1);
		appendString(buffer, "PRAGMA AUTONOMOUS_TRANSACTION");
		appendString(buffer, ';');
		appendNewLine(buffer, prettyPrint, 0);
		appendString(buffer, "BEGIN");
		appendNewLine(buffer, prettyPrint, 1);
		appendString(buffer, "ORDS.ENABLE_SCHEMA");
		appendString(buffer, '(');
		appendStringWithSpace(buffer, "p_enabled");
		appendStringWithSpace(buffer, "=>");
		appendString(buffer, "FALSE");
		appendString(buffer, ')');
		appendString(buffer, ';');
		appendNewLine(buffer, prettyPrint, 1);
		appendString(buffer, "ORDS.DROP_REST_FOR_SCHEMA");
		appendString(buffer, '(');
		appendStringWithSpace(buffer, "p_schema");
		appendStringWithSpace(buffer, "=>");
		appendString(buffer, addQuotes(schema.getName(),true));
		appendString(buffer, ')');
		appendString(buffer, ';');
		appendNewLine(buffer, prettyPrint, 1);
		appendString(buffer, "COMMIT");
		appendString(buffer, ';');
		appendNewLine(buffer, prettyPrint, 0);
		appendString(buffer, "END");
		appendString(buffer, ';');
		appendNewLine(buffer, prettyPrint, 0);
		incrementORDSDropSchema();
	}

	/**
	 * Writes one ORDS.ENABLE_OBJECT call. type is the literal TABLE or VIEW passed by doAppend and
	 * is quoted like the names. Continuation lines use tab 6 in appendNewLine. p_enabled and
	 * p_auto_rest_auth come straight from the container's flags; for example, an enabled table
	 * without auth gives p_enabled => TRUE and p_auto_rest_auth => FALSE.
	 */
	private void appendEnableObject( ContainerObject container, String schemaName, String type, StringBuffer buffer,
			boolean prettyPrint) {
		int tab = 6;
		appendNewLine(buffer, prettyPrint, 1);
		appendString(buffer, "ORDS.ENABLE_OBJECT");
		appendStringWithSpace(buffer, '(');
		appendStringWithSpace(buffer, "p_enabled");
		appendStringWithSpace(buffer, "=>");
		appendString(buffer, container.isORDSEnable() ? "TRUE" : "FALSE");
		appendStringWithSpace(buffer,  ',');
		appendNewLine(buffer, prettyPrint, tab);
		appendStringWithSpace(buffer, "p_schema");
		appendStringWithSpace(buffer, "=>");
		appendString(buffer, addQuotes(schemaName,true));
		appendStringWithSpace(buffer,  ',');
		appendNewLine(buffer, prettyPrint, tab);
		appendStringWithSpace(buffer, "p_object");
		appendStringWithSpace(buffer, "=>");
		appendString(buffer, addQuotes(container.getName(),true));
		appendStringWithSpace(buffer,  ',');
		appendNewLine(buffer, prettyPrint, tab);
		appendStringWithSpace(buffer, "p_object_type");
		appendStringWithSpace(buffer, "=>");
		appendString(buffer, addQuotes(type,true));
		appendStringWithSpace(buffer,  ',');
		appendNewLine(buffer, prettyPrint, tab);
		appendStringWithSpace(buffer, "p_object_alias");
		appendStringWithSpace(buffer, "=>");
		appendString(buffer, addQuotes(container.getORDSAliasNotEmpty(),true));
		appendStringWithSpace(buffer,  ',');
		appendNewLine(buffer, prettyPrint, tab);
		appendStringWithSpace(buffer, "p_auto_rest_auth");
		appendStringWithSpace(buffer, "=>");
		appendString(buffer, container.isORDSAuth()? "TRUE":"FALSE");
		appendString(buffer, ')');
		appendString(buffer, ';');
	}

	/**
	 * Same layout as appendEnableObject, but the URL mapping type is fixed to the quoted BASE_PATH
	 * and its pattern is the schema's alias from getORDSAliasNotEmpty. p_enabled and
	 * p_auto_rest_auth mirror the schema's own flags.
	 */
	private void appendEnableSchema(SchemaObject schema, StringBuffer buffer, boolean prettyPrint) {
		int tab = 6;
		appendNewLine(buffer, prettyPrint, 1);
		appendString(buffer, "ORDS.ENABLE_SCHEMA");
		appendStringWithSpace(buffer, '(');
		appendStringWithSpace(buffer, "p_enabled");
		appendStringWithSpace(buffer, "=>");
		appendString(buffer, schema.isORDSEnable() ? "TRUE" : "FALSE");
		appendStringWithSpace(buffer,  ',');
		appendNewLine(buffer, prettyPrint, tab);
		appendStringWithSpace(buffer, "p_schema");
		appendStringWithSpace(buffer, "=>");
		appendString(buffer, addQuotes(schema.getName(),true));
		appendStringWithSpace(buffer,  ',');
		appendNewLine(buffer, prettyPrint, tab);
		appendStringWithSpace(buffer, "p_url_mapping_type");
		appendStringWithSpace(buffer, "=>");
		appendString(buffer, addQuotes("BASE_PATH",true));
		appendStringWithSpace(buffer,  ',');
		appendNewLine(buffer, prettyPrint, tab);
		appendStringWithSpace(buffer, "p_url_mapping_pattern");
		appendStringWithSpace(buffer, "=>");
		appendString(buffer, addQuotes(schema.getORDSAliasNotEmpty(),true));
		appendStringWithSpace(buffer,  ',');
		appendNewLine(buffer, prettyPrint, tab);
		appendStringWithSpace(buffer, "p_auto_rest_auth");
		appendStringWithSpace(buffer, "=>");
		appendString(buffer, schema.isORDSAuth()? "TRUE":"FALSE");
		appendString(buffer, ')');
		appendString(buffer, ';');
	}

}
