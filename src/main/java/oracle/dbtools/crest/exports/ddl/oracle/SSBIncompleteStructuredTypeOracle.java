/*
 * Writes forward declarations, a bare CREATE OR REPLACE TYPE name followed by a slash finisher,
 * for structured types that are marked for generation and are not predefined. canHandle accepts
 * both plain StructuredType objects and StructuredTypeProxyOracle proxies when marked, and
 * doAppend then skips predefined types, checking the proxy's underlying type. Each path writes a
 * newline and a comment, then calls the matching overload: the type overload uses the raw type
 * name, while the proxy overload uses formatted names and may prefix the owner schema.
 */
package oracle.dbtools.crest.exports.ddl.oracle;

import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.StructuredTypeProxyOracle;

/**
 * Generates incomplete (forward) object TYPE definitions.
 * 
 */
public class SSBIncompleteStructuredTypeOracle extends AbstractSSBOracle
{

	@Override
	protected void doAppend(final StringBuffer buffer, final Object object, final boolean prettyPrint)
	{
		StructuredType type=null;
		
		if (object instanceof StructuredType)
		{
			type = (StructuredType) object;
			// Predefined types get no declaration, even when they pass canHandle's generation
			// check.
			if (!type.isPredefined())
			{
				appendNewLine(buffer, prettyPrint, 0);
				appendComment(buffer, type);
				appendIncompleteDefinition(buffer, type, prettyPrint);
			}
		} else if (object instanceof StructuredTypeProxyOracle)
		{
			StructuredTypeProxyOracle typeProxy = (StructuredTypeProxyOracle) object;
			if (!typeProxy.getStructuredType().isPredefined())
			{
				appendNewLine(buffer, prettyPrint, 0);
				appendComment(buffer, typeProxy);
				appendIncompleteDefinition(buffer, typeProxy, prettyPrint);
			}
		}
	}

	/**
	 * append incomplete definition CREATE OR REPLACE TYPE <name>
	 * 
	 * @param oldbuffer
	 * @param type
	 * @param prettyPrint
	 */
	private void appendIncompleteDefinition(final StringBuffer oldbuffer, final StructuredType type, final boolean prettyPrint)
	{
		appendNewLine(oldbuffer, prettyPrint, 0);
		StringBuffer buffer = new StringBuffer();
	    appendStringWithSpace(buffer, "CREATE"); //$NON-NLS-1$
		appendStringWithSpace(buffer, "OR"); //$NON-NLS-1$
		appendStringWithSpace(buffer, "REPLACE"); //$NON-NLS-1$
		appendStringWithSpace(buffer, "TYPE"); //$NON-NLS-1$
		appendStringWithSpace(buffer, type.getName()); //$NON-NLS-1$
		// The header text is captured once and passed to both appendToBuffer calls, so the
		// finisher fragment carries the same header string as its third argument.
		final String advancedComment = buffer.toString();
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisherWithSlash(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
	}

	/**
	 * append incomplete definition CREATE OR REPLACE TYPE [<schema>.]<name>
	 * 
	 * @param oldbuffer
	 * @param typeProxy
	 * @param prettyPrint
	 */
	private void appendIncompleteDefinition(final StringBuffer oldbuffer, final StructuredTypeProxyOracle typeProxy, final boolean prettyPrint)
	{
		StorageDesign storageDesign = typeProxy.getStorageDesign();

		appendNewLine(oldbuffer, prettyPrint, 0);
		StringBuffer buffer = new StringBuffer();
	    appendStringWithSpace(buffer, "CREATE"); //$NON-NLS-1$
		appendStringWithSpace(buffer, "OR"); //$NON-NLS-1$
		appendStringWithSpace(buffer, "REPLACE"); //$NON-NLS-1$
		appendStringWithSpace(buffer, "TYPE"); //$NON-NLS-1$

		// The owner schema is written only when an owner exists, its name is non-empty and the
		// design settings ask for schema in DDL. For example, owner HR with type ADDRESS gives
		// HR.ADDRESS, and otherwise just ADDRESS, before any formatting.
		if ((typeProxy.getOwner() != null))
		{
			String ownerName = typeProxy.getOwner().getName();
			if (!("").equals(ownerName) && storageDesign.getDesign().getSettings().isIncludeSchemaInDDL())
			{
				appendString(buffer, storageDesign.getFormatedName(typeProxy.getOwner()));
				appendString(buffer, '.');
			}
		}
		appendStringWithSpace(buffer, storageDesign.getFormatedName(typeProxy));
		final String advancedComment = buffer.toString();
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisherWithSlash(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
	}

	@Override
	public boolean canHandle(final Object object)
	{
		// A proxy is tested first, and an object of neither kind is rejected.
		if ((object instanceof StructuredTypeProxyOracle) && ((StructuredTypeProxyOracle) object).isMarkedGenerate())
		{
			return true;
		}
		if ((object instanceof StructuredType) && ((StructuredType) object).isMarkedGenerate())
		{
			return true;
		}
		return false;
	}
}
