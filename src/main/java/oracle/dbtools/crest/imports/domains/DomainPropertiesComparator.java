/*
 * Builds the list of side-by-side property holders used to compare two domains, and copies the
 * selected ones from the left domain onto the right. The constructor fills the list once through
 * initPropertiesList, and each holder stores display text for both sides. A holder is marked
 * modified and preselected only when both domains exist and their values differ.
 * copySelectedProperties later walks that list and uses each selected holder's name to choose
 * which copy routine to run.
 */
package oracle.dbtools.crest.imports.domains;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.Domain;
import oracle.dbtools.crest.model.design.constraint.AVT;
import oracle.dbtools.crest.model.design.constraint.AbstractConstraint;
import oracle.dbtools.crest.model.design.constraint.CheckConstraint;
import oracle.dbtools.crest.model.design.constraint.ConstraintEnumeration;
import oracle.dbtools.crest.model.design.engineering.EngPropertiesComparator;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;

public class DomainPropertiesComparator extends EngPropertiesComparator {

	private Domain left_co;
	private Domain right_co;

	/**
	 * Serves as both the holder's display name and the key that copyPropertiesFromLeftToRight
	 * matches to copy the data type.
	 */
	private static String LOGICAL_AND_DATA_TYPES = "Logical Type / Data Type";

	/**
	 * Both fields must be set before initPropertiesList runs, because every holder it builds reads
	 * them.
	 */
	DomainPropertiesComparator(Domain left_co, Domain right_co) {
		super(left_co, right_co);
		this.left_co = left_co;
		this.right_co = right_co;
		initPropertiesList();
	}

	private static String getType(Domain co) {
		return co.getDataType().toString();
	}

	/**
	 * Each side shows "logical / native", but only the native type strings are compared, ignoring
	 * case. So two domains with different logical names and the same data type are not flagged.
	 */
	private void processDataType(Domain left_co, Domain right_co) {
		String left_log_t = left_co != null ? left_co.getLogicalDatatype()
				.getName() : "";
		String right_log_t = right_co != null ? right_co.getLogicalDatatype()
				.getName() : "";

		String left_type = left_co != null ? getType(left_co) : "";
		String right_type = right_co != null ? getType(right_co) : "";

		EngPropertyHolder ph = new EngPropertyHolder(LOGICAL_AND_DATA_TYPES);
		ph.setLeftValue(left_log_t + " / " + left_type);
		ph.setRightValue(right_log_t + " / " + right_type);
		// A missing domain still gets a row, but it is never marked modified.
		if (left_co != null && right_co != null
				&& !left_type.equalsIgnoreCase(right_type)) {
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);
	}

	/**
	 * Holders are added in a fixed order: name, synonym, data type, check, range, value list, then
	 * comments and notes.
	 */
	protected void initPropertiesList() {
		initNameProperty();

		EngPropertyHolder ph = new EngPropertyHolder(SYNONYM);
		ph.setLeftValue(left_co != null ? left_co.getSynonym() : "");
		ph.setRightValue(right_co != null ? right_co.getSynonym() : "");
		if (left_co != null && right_co != null
				&& !left_co.getSynonym().equals(right_co.getSynonym())) {
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);

		processDataType(left_co, right_co);

		propertiesList.add(createCheckConstrPH());
		propertiesList.add(createRangeConstrPH());
		propertiesList.add(createLOVConstraintPH());

		initCommentsAndNotes();
	}

	@Override
	protected void copyPropertiesFromLeftToRight() {
		if (left_co != null && right_co != null) {
			right_co.setTemporaryWriteable(true);
			super.copyPropertiesFromLeftToRight();
			Iterator it = propertiesList.iterator();
			while (it.hasNext()) {
				EngPropertyHolder ph = (EngPropertyHolder) it.next();
				if (ph.isSelected()) {
					// Copying the data type also carries over the precision, scale and size
					// parameters, not just the logical type.
					if (ph.getName().equals(LOGICAL_AND_DATA_TYPES)) {
						right_co.setLogicalDatatype(left_co
								.getLogicalDatatype());
						right_co.setDataTypeParameter("precision", left_co
								.getDataTypeParameter("precision"));
						right_co.setDataTypeParameter("scale", left_co
								.getDataTypeParameter("scale"));
						right_co.setDataTypeParameter("size", left_co
								.getDataTypeParameter("size"));
					} else if (ph.getName().equals(SYNONYM)) {
						right_co.setSynonym(left_co.getSynonym());
					} else if (ph.getName().equals(CHECK_CONSTRAINT)) {
						copyCheckConstrant(left_co, right_co);
					} else if (ph.getName().equals(RANGE_CONSTRAINT)) {
						copyRangeConstrant(left_co, right_co);
					} else if (ph.getName().equals(LOV_CONSTRAINT)) {
						copyLOVConstrant(left_co, right_co);
					}
				}
			}
			right_co.setTemporaryWriteable(false);
		}
	}

	/**
	 * Flags a change when exactly one side has a check constraint, or when both have one and
	 * equals says they differ.
	 */
	private EngPropertyHolder createCheckConstrPH() {
		EngPropertyHolder ph = new EngPropertyHolder(CHECK_CONSTRAINT);
		if (left_co != null && left_co.getCheck() != null) {
			CheckConstraint left_check = left_co.getCheck();
			ph.setLeftValue(left_check.toString());
		} else {
			ph.setLeftValue("");
		}
		if (right_co != null && right_co.getCheck() != null) {
			CheckConstraint right_check = right_co.getCheck();
			ph.setRightValue(right_check.toString());
		} else {
			ph.setRightValue("");
		}
		if (left_co != null
				&& right_co != null
				&& ((left_co.getCheck() == null && right_co.getCheck() != null)
						|| (left_co.getCheck() != null && right_co.getCheck() == null) || ((left_co
						.getCheck() != null || right_co.getCheck() != null) && !left_co
						.getCheck().equals(right_co.getCheck())))) {
			ph.setModified(true);
			ph.setSelected(true);
		}
		return ph;
	}

	/**
	 * Single quotes are stripped before the strings are compared, so value lists that differ only
	 * in quoting count as equal.
	 */
	private EngPropertyHolder createLOVConstraintPH() {
		EngPropertyHolder ph = new EngPropertyHolder(LOV_CONSTRAINT);
		String leftValue = "";
		if (left_co != null && left_co.getValueList() != null) {
			ConstraintEnumeration left_check = left_co.getValueList();
			leftValue = left_check.getValuesAsString().replaceAll("'", "");
		}
		ph.setLeftValue(leftValue);

		String rightValue = "";
		if (right_co != null && right_co.getValueList() != null) {
			ConstraintEnumeration right_check = right_co.getValueList();
			rightValue = right_check.getValuesAsString().replaceAll("'", "");
		}
		ph.setRightValue(rightValue);

		if (left_co != null && right_co != null
				&& !leftValue.equals(rightValue)) {
			ph.setModified(true);
			ph.setSelected(true);
		}
		return ph;
	}

	private EngPropertyHolder createRangeConstrPH() {
		EngPropertyHolder ph = new EngPropertyHolder(RANGE_CONSTRAINT);
		if (left_co != null) {
			ph.setLeftValue(getAVTsToString(left_co));
		} else {
			ph.setLeftValue("");
		}
		if (right_co != null) {
			ph.setRightValue(getAVTsToString(right_co));
		} else {
			ph.setRightValue("");
		}
		if (left_co != null && right_co != null
				&& !haveEqualAVTs(left_co, right_co)) {
			ph.setModified(true);
			ph.setSelected(true);
		}

		return ph;
	}

	/**
	 * Every AVT is followed by a newline and a space, so two ranges A and B give "A\n B\n ".
	 */
	private String getAVTsToString(Domain co) {
		StringBuffer sb = new StringBuffer();

		Iterator it = co.getAVTs().iterator();
		while (it.hasNext()) {
			AVT avt = (AVT) it.next();
			sb.append(avt.toString()).append("\n ");
		}

		return sb.toString();
	}

	/**
	 * The comparison depends on order and matches elements in pairs. Lists of 2 and 3 entries are
	 * unequal at once, and [A,B] against [B,A] is also unequal.
	 */
	private boolean haveEqualAVTs(Domain left_co, Domain right_co) {
		Object[] left_ar = left_co.getAVTs().toArray();
		Object[] right_ar = right_co.getAVTs().toArray();

		if (left_ar.length != right_ar.length) {
			return false;
		}

		for (int i = 0; i < left_ar.length; i++) {
			if (!left_ar[i].equals(right_ar[i])) {
				return false;
			}
		}

		return true;
	}

	/**
	 * If the left domain has no check, the right one's check is removed. Otherwise the right
	 * domain's existing constraint is reused, or a new one is created in the right domain's
	 * design, and the left content is copied into it.
	 */
	public static void copyCheckConstrant(final Domain left_dom,final Domain right_dom) {
		AbstractConstraint left_c = left_dom.getCheck();
		if (left_c == null) {
			right_dom.setCheck((CheckConstraint)null);
			return;
		}
		AbstractConstraint right_c = right_dom.getCheck();
		if (right_c == null) {
			right_c = new CheckConstraint();
			right_c.setDesign(right_dom.getDesign());
		}
		// The constraint is attached to the right domain before copyTo fills it in.
		right_dom.setCheck((CheckConstraint)right_c);
		left_c.copyTo(right_c);
	}

	/**
	 * Follows the same steps as copyCheckConstrant, but for the list-of-values constraint.
	 */
	public static void copyLOVConstrant(final Domain left_dom,final Domain right_dom) {
		AbstractConstraint left_c = left_dom.getValueList();
		if (left_c == null) {
			right_dom.setValueList((ConstraintEnumeration)null);
			return;
		}
		AbstractConstraint right_c = right_dom.getValueList();
		if (right_c == null) {
			right_c = new ConstraintEnumeration();
			right_c.setDesign(right_dom.getDesign());
		}
		right_dom.setValueList((ConstraintEnumeration)right_c);
		left_c.copyTo(right_c);
	}

	/**
	 * The sort order is copied, the right domain's ranges are cleared, and then each left range is
	 * rebuilt as a new AVT from its begin value, end value and description.
	 */
	public static void copyRangeConstrant(Domain left_dom,Domain right_dom) {
		right_dom.setAVTSortOrder(left_dom.getAVTSortOrder());
		Iterator it = left_dom.getAVTs().iterator();
		
		right_dom.clearAVTs();
		
		while (it.hasNext()) {
			AVT avt = (AVT) it.next();
			AVT newAVT = new AVT(avt.getBeginValue(), avt.getEndValue(), avt
					.getDescription());
			right_dom.addAVT(newAVT);
		}

	}

	@Override
	public void copySelectedProperties() {
		copyPropertiesFromLeftToRight();
	}

}
