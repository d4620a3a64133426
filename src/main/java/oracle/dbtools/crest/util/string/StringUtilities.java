package oracle.dbtools.crest.util.string;

/**
 * String helpers: XML attribute and JSON encoding, trimming and SQL literal quoting.
 */
public class StringUtilities {

    /**
     * Escapes the characters that may not stand as they are in an XML attribute value or text:
     * &amp;, &lt;, &gt;, the double and single quote and the line breaks. Null gives "".
     */
    public static String encodeAttributeValue(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&apos;"); break;
            case '\n': sb.append("&#10;"); break;
            case '\r': sb.append("&#13;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Reverses encodeAttributeValue; numeric references (&#10; or &#xA;) are decoded as well.
     * Unknown entities are kept as they are. Null gives "".
     */
    public static String decodeAttributeValue(String value) {
        if (value == null) {
            return "";
        }
        if (value.indexOf('&') < 0) {
            return value;
        }
        StringBuilder sb = new StringBuilder(value.length());
        int i = 0;
        while (i < value.length()) {
            char c = value.charAt(i);
            int end = c == '&' ? value.indexOf(';', i) : -1;
            if (end < 0) {
                sb.append(c);
                i++;
                continue;
            }
            String entity = value.substring(i + 1, end);
            String decoded = null;
            if ("amp".equals(entity)) decoded = "&";
            else if ("lt".equals(entity)) decoded = "<";
            else if ("gt".equals(entity)) decoded = ">";
            else if ("quot".equals(entity)) decoded = "\"";
            else if ("apos".equals(entity)) decoded = "'";
            else if (entity.startsWith("#")) {
                try {
                    int code = entity.startsWith("#x") || entity.startsWith("#X")
                            ? Integer.parseInt(entity.substring(2), 16) : Integer.parseInt(entity.substring(1));
                    decoded = new String(Character.toChars(code));
                } catch (IllegalArgumentException e) {
                    decoded = null;
                }
            }
            if (decoded == null) {
                sb.append(c);
                i++;
            } else {
                sb.append(decoded);
                i = end + 1;
            }
        }
        return sb.toString();
    }

    /**
     * Escapes a value for use inside a JSON string literal (quote, backslash and control
     * characters). Null gives "".
     */
    public static String encodeAttributeValueJSON(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length() + 8);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            case '"': sb.append("\\\""); break;
            case '\\': sb.append("\\\\"); break;
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            case '\t': sb.append("\\t"); break;
            case '\b': sb.append("\\b"); break;
            case '\f': sb.append("\\f"); break;
            default:
                if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Doubles every single quote, so the name can stand inside a quoted SQL literal: O'NEIL gives
     * O''NEIL.
     */
    public static String fixSingleQuoteInName(String name) {
        if (name == null) {
            return null;
        }
        return name.replace("'", "''");
    }

    public static boolean isNotEmpty(String value) {
        return value != null && value.length() > 0;
    }

    /**
     * Removes leading white space; null stays null.
     */
    public static String ltrim(String value) {
        if (value == null) {
            return null;
        }
        int i = 0;
        while (i < value.length() && Character.isWhitespace(value.charAt(i))) {
            i++;
        }
        return value.substring(i);
    }

    /**
     * Removes trailing white space; null stays null.
     */
    public static String rtrim(String value) {
        if (value == null) {
            return null;
        }
        int i = value.length();
        while (i > 0 && Character.isWhitespace(value.charAt(i - 1))) {
            i--;
        }
        return value.substring(0, i);
    }
}
