/*
 * Shared generator for stored PL/SQL source objects, where subclasses supply canHandle and the
 * counter to bump. doAppend writes the object's stored source, then a slash terminator when no
 * advanced generator is set, then GRANT statements taken from the design's permission set. A
 * wrapped source is not written: a single comment line saying the object is wrapped takes its
 * place, and no grants follow. Every marked object increments its subclass counter, wrapped or
 * not.
 */
package oracle.dbtools.crest.exports.ddl.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.PermissionsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PermissionsSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PlSqlSourceStorageObjectOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.util.string.StringUtilities;

public abstract class SSBPlSqlSourceStorageObjectOracle extends AbstractSSBOracle
{

	@Override
	protected void doAppend(final StringBuffer oldBuffer, final Object object, final boolean prettyPrint)
	{
		// The cast relies on canHandle having accepted a PlSqlSourceStorageObjectOracle subtype.
		// Unmarked objects produce nothing.
		final PlSqlSourceStorageObjectOracle objectOracle = (PlSqlSourceStorageObjectOracle) object;
		if (objectOracle.isMarkedGenerate())
      {
         appendNewLine(oldBuffer, prettyPrint, 0);

			final String source = objectOracle.getSource();
         // A source whose trimmed text ends in " WRAPPED" yields only a line of the form "-- <type
         // name> <formatted name> is WRAPPED".
         if (source.trim().endsWith(" WRAPPED")) //$NON-NLS-1$
         {
            appendStringWithSpace(oldBuffer, "--");
				appendStringWithSpace(oldBuffer, objectOracle.getObjectTypeName());
				appendStringWithSpace(oldBuffer, objectOracle.getStorageDesign().getFormatedLongNameDDL(objectOracle));
            appendStringWithSpace(oldBuffer, "is WRAPPED");
            appendNewLine(oldBuffer, prettyPrint, 0);

         }
         else
         {
				appendComment(oldBuffer, objectOracle);

				StringBuffer buffer = new StringBuffer(source);
				final StringBuffer advancedCommentBuffer = new StringBuffer();
				// The CREATE OR REPLACE header built here is passed to appendToBuffer as the third
				// argument, alongside the full source text.
				appendCreateOrReplace(advancedCommentBuffer, objectOracle);
				
				appendToBuffer(oldBuffer, buffer, advancedCommentBuffer.toString());

				if (getddlAdvancedGenenerator() == null)
				{
					appendNewLine(oldBuffer, prettyPrint, 0);
					appendString(oldBuffer, "/");
	         }
				appendNewLine(oldBuffer, prettyPrint, 0);

				appendPermissions(oldBuffer, objectOracle);
         }
			incrementCreateObject(object);
      }
	}

	protected abstract void incrementCreateObject(Object object);
	
	protected void appendPermissions(final StringBuffer oldBuffer, final PlSqlSourceStorageObjectOracle storageObjectOracle) {
		StorageDesignOracle storageDesignOracle = storageObjectOracle.getStorageDesignOracle();
	  	StringBuffer buffer = new StringBuffer();
		PermissionsSetOracle permissionsSet = storageDesignOracle.getPermissionsSet();
		Iterator <PermissionsOracle> it = permissionsSet.iterator();
		while (it.hasNext()) {
			PermissionsOracle permissions = it.next(); 
			// NOTE: if we are in package/proc/function only do this for that package/procedure/function
			if ((storageObjectOracle.equals(permissions.getPackage()) || storageObjectOracle.equals(permissions.getProc()) || storageObjectOracle.equals(permissions.getFunctionOracle())) && (permissions.getUser()!=null || permissions.getRole()!=null)) {
				// Plain privileges and grant-option privileges produce separate GRANT statements,
				// so one permission entry can yield two.
				if (StringUtilities.isNotEmpty(permissions.getPrivileges())) {
					appendPrivileges(oldBuffer, buffer, permissions, storageObjectOracle, storageDesignOracle, false);
				}
				if (StringUtilities.isNotEmpty(permissions.getPrivilegesWithGrantOption())) {
					appendPrivileges(oldBuffer, buffer, permissions, storageObjectOracle, storageDesignOracle, true);
				}
			}
		}
	}

	private void appendPrivileges(final StringBuffer oldBuffer, final StringBuffer buffer, PermissionsOracle permissions, final PlSqlSourceStorageObjectOracle storageObjectOracle, StorageDesignOracle storageDesignOracle, boolean withGrantOption) {
		// One buffer serves every grant of this object. Each statement starts with two newlines
		// and the comment, then GRANT, the privileges, the ON clause and the text from appendTo.
		buffer.append(NEWLINE);
		buffer.append(NEWLINE);
		appendComment(buffer, permissions);
		appendStringWithSpace(buffer, "GRANT");
		if (withGrantOption)
			buffer.append(permissions.getPrivilegesWithGrantOption());
		else
			buffer.append(permissions.getPrivileges());
		appendObject(buffer, storageObjectOracle, storageDesignOracle);
		appendTo(buffer, permissions, storageDesignOracle);
		if (withGrantOption)
			appendGrantOption(buffer, permissions);
		final String advancedComment = buffer.toString();
		appendToBuffer(oldBuffer, buffer, advancedComment);
		// The newline and semicolon form a second fragment, which is handed over with the same
		// header text.
		buffer.append(NEWLINE);
		buffer.append(';');
		buffer.append(NEWLINE);
		appendToBuffer(oldBuffer, buffer, advancedComment);
	}

	private void appendObject(final StringBuffer buffer, final PlSqlSourceStorageObjectOracle storageObjectOracle, final StorageDesign storageDesign) {
		buffer.append(NEWLINE);
		appendStringWithSpace(buffer, "ON");
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(storageObjectOracle));
	}

	private void appendGrantOption(final StringBuffer buffer, final PermissionsOracle permissions) {
		// WITH GRANT OPTION is added only when the permission has no role, so role grants carry
		// the privileges without it.
		if (permissions.getRole()==null )
			appendStringWithSpace(buffer, "WITH GRANT OPTION");
	}
}
