package oracle.dbtools.crest.model.design.compare;

import oracle.dbtools.crest.model.ModelIDObject;

/**
 * Comparator of contained objects (columns); decides when two data types differ.
 */
public class COPropertiesComparator extends PropertiesComparator {

    public COPropertiesComparator(ModelIDObject left, ModelIDObject right) {
        super(left, right);
    }

    /**
     * Data type texts differ unless they are equal once blanks are removed and case is ignored,
     * so "VARCHAR2 (20)" and "varchar2(20)" are the same type. Null reads as "".
     */
    public static boolean isTypesDifferent(String leftType, String rightType) {
        return !normalize(leftType).equalsIgnoreCase(normalize(rightType));
    }

    private static String normalize(String type) {
        return type == null ? "" : type.replaceAll("\\s+", "");
    }
}
