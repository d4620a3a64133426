/*
 * Compares two table-level constraints for model merging, and builds rows of properties whose left
 * values come from the source and right values from the target. The constructor fills the property
 * list and the filter list, then adds a physical comparator when both storage designs are Oracle.
 * That comparator is given the Oracle check constraints found under each constraint's object ID.
 * copySelectedProperties later applies the rows the user left selected, and hasToBeDrop reports a
 * constraint that exists only in the target.
 */
package oracle.dbtools.crest.model.design.compare;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.compare.storage.oracle.TableConstraintComparatorOracle;
import oracle.dbtools.crest.model.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableCheckConstraintOracle;

public class TableConstraintComparator extends PropertiesComparator {

	private TableLevelConstraint sourceConstraint;

	private TableLevelConstraint targetConstraint;

	private StorageDesign sourceSD;

	private StorageDesign targetSD;

	public TableConstraintComparator(TableLevelConstraint sourceConstraint,
			TableLevelConstraint targetConstraint, StorageDesign sourceSD,
			StorageDesign targetSD) {
		super(sourceConstraint, targetConstraint);
		this.sourceConstraint = sourceConstraint;
		this.targetConstraint = targetConstraint;
		this.sourceSD = sourceSD;
		this.targetSD = targetSD;

		initPropertiesList();
		initPropertiesFilterList();
		initPhysicalPropertiesComparator();
	}

	/**
	 * A physical comparator is set only when both storage designs are StorageDesignOracle;
	 * otherwise none is set. A missing logical constraint on either side passes null for that
	 * side, so the Oracle comparator can still be built for a one-sided comparison.
	 */
	private void initPhysicalPropertiesComparator() {
		if (sourceSD instanceof StorageDesignOracle
				&& targetSD instanceof StorageDesignOracle) {
			TableCheckConstraintOracle sourceTCC = null;
			if (sourceConstraint != null) {
				// The storage entry is found under the logical constraint's object ID, so the cast
				// assumes that ID maps to a TableCheckConstraintOracle in the set.
				sourceTCC = (TableCheckConstraintOracle) ((StorageDesignOracle) sourceSD)
						.getTableCheckConstraintSet().getById(
								sourceConstraint.getObjectID());
			}
			TableCheckConstraintOracle targetTCC = null;
			if (targetConstraint != null) {
				targetTCC = (TableCheckConstraintOracle) ((StorageDesignOracle) targetSD)
						.getTableCheckConstraintSet().getById(
								targetConstraint.getObjectID());
			}
			setPhysicalPropertiesComparator(new TableConstraintComparatorOracle(
					sourceTCC, targetTCC));
		}
	}

	@Override
	protected void initPropertiesList() {
		initNameProperty();

		EngPropertyHolder ph = new PropertyHolder(RULE);
		if (sourceConstraint != null) {
			ph.setLeftValue(sourceConstraint.getRule());
		}
		if (targetConstraint != null) {
			ph.setRightValue(targetConstraint.getRule());
		}
		if (isExcludedFromComparison(RULE)) {
			ph.setExcluded(true);
		} else {
			// A rule difference is flagged only when both constraints exist; one-sided comparisons
			// show the values but are never marked modified here.
			if (sourceConstraint != null && targetConstraint != null) {
				if (!isEqualClearLine(sourceConstraint.getRule(),
						targetConstraint.getRule())) {
					ph.setModified(true);
					ph.setSelected(true);
				}
			}
		}
		propertiesList.add(ph);

		// The generate-in-DDL row shows both values but is explicitly cleared of modified and
		// selected state. It is never flagged, even when the values differ.
		ph = new PropertyHolder(GEN_CONSTRAINT_IN_DDL);
		if (sourceConstraint != null) {
			ph.setLeftValue(sourceConstraint.getGenerateInDDL());
		}
		if (targetConstraint != null) {
			ph.setRightValue(targetConstraint.getGenerateInDDL());
		}
		if (isExcludedFromComparison(GEN_CONSTRAINT_IN_DDL)) {
			ph.setExcluded(true);
		} else {
			if (sourceConstraint != null && targetConstraint != null) {
				ph.setModified(false);
				ph.setSelected(false);
			}
		}
		propertiesList.add(ph);
	}

	@Override
	public void copySelectedProperties() {
		copyPropertiesFromLeftToRight();
		// Beyond the generic left-to-right copy, only the RULE row is applied here, and only when
		// both constraints exist.
		if (sourceConstraint != null && targetConstraint != null) {
			Iterator it = propertiesList.iterator();
			while (it.hasNext()) {
				EngPropertyHolder ph = (EngPropertyHolder) it.next();
				if (ph.isSelected()) {
					if (ph.getName().equals(RULE)) {
						targetConstraint.setRule(sourceConstraint.getRule());
					}

				}
			}
		}
	}

	@Override
	protected boolean hasToBeDrop() {
		// A constraint present only in the target must be dropped; all other cases defer to the
		// base rule.
		if (sourceConstraint == null && targetConstraint != null)
			return true;
		else
			return super.hasToBeDrop();
	}
}
