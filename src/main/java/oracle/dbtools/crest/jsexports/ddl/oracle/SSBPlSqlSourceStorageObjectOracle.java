/*
 * Base for Oracle PL/SQL source objects, whose subclasses supply canHandle and the counter raised
 * through incrementCreateObject. doAppend writes the object's stored source as a CREATE OR REPLACE
 * statement followed by GRANT statements for it. When the source ends with a WRAPPED marker, it
 * writes a single comment line instead. appendPermissions scans the storage design's permission
 * set for entries pointing at this object and passes each non-empty privilege list to
 * appendPrivileges, which builds the GRANT in a local buffer.
 */
package oracle.dbtools.crest.jsexports.ddl.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PermissionsOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PermissionsSetOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PlSqlSourceStorageObjectOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.util.string.StringUtilities;

public abstract class SSBPlSqlSourceStorageObjectOracle extends AbstractSSBOracle {

    @Override
    protected void doAppend(StringBuffer oldBuffer, Object object,
            boolean prettyPrint) {
        // The cast assumes canHandle admitted only PlSqlSourceStorageObjectOracle instances, and
        // getSource must not return null because trim is called on its result.
        PlSqlSourceStorageObjectOracle objectOracle = (PlSqlSourceStorageObjectOracle) object;

        // Only want to add objects that are marked for generate
        if (objectOracle.isMarkedGenerate()) {
            appendNewLine(oldBuffer, prettyPrint, 0);
            String source = objectOracle.getSource();
            // Source whose trimmed text ends with a space followed by WRAPPED is not emitted. Only
            // a line of the form -- <type name> <formatted name> is WRAPPED is written, and no
            // grants follow.
            if(source.trim().endsWith(" WRAPPED")) {
            	appendStringWithSpace(oldBuffer, "--");
            	appendStringWithSpace(oldBuffer, objectOracle.getObjectTypeName());
            	appendStringWithSpace(oldBuffer, objectOracle.getStorageDesign().getFormatedLongNameDDL(objectOracle));
            	appendStringWithSpace(oldBuffer, "is WRAPPED");
            	appendNewLine(oldBuffer, prettyPrint, 0);
            	
            } else {
	            appendComment(oldBuffer, objectOracle);
	            StringBuffer buffer = new StringBuffer(source);
	            StringBuffer advancedCommentBuffer = new StringBuffer();
	            appendCreateOrReplace(advancedCommentBuffer, objectOracle);
	            appendToBuffer(oldBuffer, buffer, advancedCommentBuffer
	                    .toString());
	            // The slash terminator is written here only when no advanced generator is set.
	            if(getddlAdvancedGenenerator()==null){
	                appendNewLine(oldBuffer, prettyPrint, 0);
	                appendString(oldBuffer, "/");
	            }
	            appendNewLine(oldBuffer, prettyPrint, 0);
	            appendPermissions(oldBuffer, objectOracle);
            }
            // The object is counted for both wrapped and unwrapped source.
            incrementCreateObject(object);
        }
    }

    protected abstract void incrementCreateObject(Object object);

    protected void appendPermissions(StringBuffer oldBuffer,
            PlSqlSourceStorageObjectOracle storageObjectOracle) {
        StorageDesignOracle storageDesignOracle = storageObjectOracle
                .getStorageDesignOracle();
        StringBuffer buffer = new StringBuffer();
        PermissionsSetOracle permissionsSet = storageDesignOracle
                .getPermissionsSet();
        // An entry applies only when its package, procedure or function equals this object, and it
        // must name a user or a role.
        for (Iterator it = permissionsSet.iterator(); it.hasNext();) {
            PermissionsOracle permissions = (PermissionsOracle) it.next();
            // If its not for us go to the next one
            if ((!storageObjectOracle.equals(permissions.getPackage()))
                    && (!storageObjectOracle.equals(permissions.getProc()))
                    && (!storageObjectOracle
                            .equals(permissions.getFunctionOracle()))) {
                // Wrong object type
                continue;
            }
            // If we don't have a user and we don't have a role continue
            if (permissions.getUser() == null
                    && permissions.getRole() == null) {
                // Must have a user or a role
                continue;
            }
            // Plain privileges and grant-option privileges produce separate GRANT statements, so a
            // single entry can yield two.
            if (StringUtilities.isNotEmpty(permissions.getPrivileges())) {
                appendPrivileges(oldBuffer, buffer, permissions,
                        storageObjectOracle, storageDesignOracle, false);
            }
            if (StringUtilities.isNotEmpty(permissions
                    .getPrivilegesWithGrantOption())) {
                appendPrivileges(oldBuffer, buffer, permissions,
                        storageObjectOracle, storageDesignOracle, true);
            }
        }

    }

    private void appendPrivileges(StringBuffer oldBuffer, StringBuffer buffer,
            PermissionsOracle permissions,
            PlSqlSourceStorageObjectOracle storageObjectOracle,
            StorageDesignOracle storageDesignOracle, boolean withGrantOption) {
        // Each GRANT is preceded by a blank line and the permission's comment, giving for example
        // GRANT EXECUTE ON HR.PKG TO the grantee, then WITH GRANT OPTION.
        buffer.append(NEWLINE);
        buffer.append(NEWLINE);
        appendComment(buffer, permissions);
        appendStringWithSpace(buffer, "GRANT");
        if (withGrantOption) {
            buffer.append(permissions.getPrivilegesWithGrantOption());
        } else {
            buffer.append(permissions.getPrivileges());
        }
        appendObject(buffer, storageObjectOracle, storageDesignOracle);
        appendTo(buffer, permissions, storageDesignOracle);
        if (withGrantOption) {
            appendGrantOption(buffer, permissions);
        }

        String advancedComment = buffer.toString();
        // The statement is handed over before its terminator. The buffer then receives a newline,
        // a semicolon and a newline, and is handed over again with the same comment text.
        appendToBuffer(oldBuffer, buffer, advancedComment);

        buffer.append(NEWLINE);
        buffer.append(';');
        buffer.append(NEWLINE);

        appendToBuffer(oldBuffer, buffer, advancedComment);
    }

    private void appendObject(StringBuffer buffer,
            PlSqlSourceStorageObjectOracle storageObjectOracle,
            StorageDesign storageDesign) {
        buffer.append(NEWLINE);
        appendStringWithSpace(buffer, "ON");
        appendStringWithSpace(buffer, storageDesign
                .getFormatedLongNameDDL(storageObjectOracle));
    }

    private void appendGrantOption(StringBuffer buffer,
            PermissionsOracle permissions) {
        // WITH GRANT OPTION is added only when the entry has no role.
        if (permissions.getRole() == null) {
            appendStringWithSpace(buffer, "WITH GRANT OPTION");
        }
    }
}
