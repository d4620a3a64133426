/*
 * A filtered selection whose setSelected is passed up to the outermost parent in a chain of
 * OraclePartitionSelection parents.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.compare.FilteredSelection;

public class OraclePartitionSelection extends FilteredSelection {
	private static boolean updateOwner = true;
	
	public OraclePartitionSelection(ModelIDObject object) {
		super(object);
	}

	public OraclePartitionSelection(String name) {
		super(name);
	}

	/**
	 * The static updateOwner flag, shared by every instance, is cleared during the redirect so the
	 * call on the outermost entry reaches FilteredSelection; an entry with no such parent selects
	 * itself.
	 */
	public void setSelected(boolean selected) {
		if (updateOwner) {
			updateOwner = false;
			OraclePartitionSelection partitionSelection = this;
			Object parentSelection = this.getParent();		
			while (parentSelection instanceof OraclePartitionSelection) { 
				partitionSelection = (OraclePartitionSelection) parentSelection;
				parentSelection = partitionSelection.getParent();
			}
			partitionSelection.setSelected(selected);
			updateOwner = true;
		} else {
			super.setSelected(selected);
		}
	}
	

}
