package oracle.dbtools.crest.swingui.wizards.reports;

/**
 * Helpers shared by the report classes.
 */
public class ReportUtils {

    private ReportUtils() {
    }

    /**
     * Turns a property or element name into words with a capital first letter: "commentInRDBMS"
     * gives "Comment In RDBMS", "table_columns" gives "Table columns". Null gives "".
     */
    public static String getDisplayName(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '_') {
                sb.append(' ');
                continue;
            }
            if (i > 0 && Character.isUpperCase(c)) {
                char prev = name.charAt(i - 1);
                boolean nextLower = i + 1 < name.length() && Character.isLowerCase(name.charAt(i + 1));
                if (Character.isLowerCase(prev) || Character.isDigit(prev) || (Character.isUpperCase(prev) && nextLower)) {
                    sb.append(' ');
                }
            }
            sb.append(c);
        }
        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
        return sb.toString();
    }
}
