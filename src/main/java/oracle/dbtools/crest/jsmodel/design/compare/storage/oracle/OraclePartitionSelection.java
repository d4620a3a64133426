/*
 * Redirects selection of a partition node to its topmost partition ancestor, so that selecting any
 * nested partition selects the outermost one instead.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.compare.FilteredSelection;

public class OraclePartitionSelection extends FilteredSelection {
	/**
	 * This is static, so it is shared by every instance. It is true when the next setSelected call
	 * should redirect, and false while the redirected call is running, so that call falls through
	 * to super.
	 */
	private static boolean updateOwner = true;

	public OraclePartitionSelection(ModelIDObject object) {
		super(object);
	}

	public OraclePartitionSelection(String name) {
		super(name);
	}

	@Override
	public void setSelected(boolean selected) {
		if(updateOwner) {
			updateOwner = false;
			OraclePartitionSelection partitionSelection = this;
			Object parentSelection = this.getParent();
			// The walk stops at the first parent that is not a partition selection. If this node
			// has no such parent, it redirects to itself and reaches super on the second call.
			while (parentSelection instanceof OraclePartitionSelection){
				partitionSelection = (OraclePartitionSelection)parentSelection;
				parentSelection = partitionSelection.getParent();
			}
			partitionSelection.setSelected(selected);
			updateOwner = true;
		} else {
			super.setSelected(selected);
		}
	}

}
