/*
 * Extends Oracle permissions with a WITH HIERARCHY OPTION value that starts as "NO". A new value
 * is accepted only when ConstantsOracle.checkYesNo approves it, and rejected values are ignored
 * without an event.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PermissionsOracle;

public class PermissionsOraclev9i extends PermissionsOracle {
    // instance fields
    protected String hierarchyOption;

    {
        hierarchyOption = "NO";
    }

    // public methods
    public void showPropertyDialog() {
    }

    // get the WITH HIERARCHY OPTION
    public String getHierarchyOption() {
        return hierarchyOption;
    }

    // set the WITH HIERARCHY OPTION
    public void setHierarchyOption(String hierarchyOption) {
        if (ConstantsOracle.checkYesNo(hierarchyOption)) {
            this.hierarchyOption = hierarchyOption;
            fireDataFieldChange();
        }
    }

    // set the privileges
    public void setPrivileges(String privilege) {
        // While the design loads, the privilege set is rebuilt from the given value. Otherwise one
        // privilege is added to the existing set.
        if (getStorageDesign().isLoading()) {
            recreatePrivilegesSet(privilege);
        } else {
            addPrivilege(privilege);
        }

        // The privileges string is refreshed from the set in both branches.
        privileges = getPrivilegesSet().toString();
        fireDataFieldChange();
    }
}
