/*
 * Holds the parameters of one data-masking function and converts them to and from a single
 * parameter string. parseFunctionParameters splits that string into typed fields according to
 * dataType, and getFunctionParameters joins the fields back together for the partial function
 * type. The functionParameters field links the two methods: it keeps the raw text until a parse
 * succeeds and is then cleared, so later reads are rebuilt from the fields. isEqual compares every
 * parameter field, and MaskTemplateSet uses it to find duplicates.
 */
package oracle.dbtools.crest.model;

import java.util.StringTokenizer;

import oracle.dbtools.crest.util.logging.Logger;

public class MaskTemplate extends ModelIDObject {
    // Parameters:
    private int dataType;
    private String day;
    private int functionType;
    private String hour;
    private String inputFormat;
    private String maskChar;
    private int maskFrom;
    private int maskTo;
    private String matchParameter;
    private String minute;
    private String month;
    private int occurrence;
    private String outputFormat;
    private String pattern;
    private int position;
    private String replaceString;
    private String second;
    private String year;
    
    /**
     * The empty string marks unset values, and it is the result for any function type other than
     * partial.
     */
    private static final String EMPTY_VALUE = "";
    public static final int FUNCTION_TYPE_PARTIAL	= 0;
    public static final int FUNCTION_TYPE_REGEXP	= 1;
    public static final int DATATYPE_CHARACTER	= 0;
    public static final int DATATYPE_NUMERIC	= 1;
    public static final int DATATYPE_DATE		= 2;
    
    // Mask Type
    public static final String MT_NOT_DEFINED = EMPTY_VALUE;
    public static final String MT_NO = "NO";
    public static final String MT_NONE = "NONE";
    public static final String MT_FULL= "FULL";
    public static final String MT_PARTIAL = "PARTIAL";
    public static final String MT_RANDOM = "RANDOM";
    public static final String MT_REGEXP = "REGEXP";
    public static final String MT_TEST = "TEST"; 
    /**
     * Lists the choices with the empty value first, and MT_NONE is not among them.
     */
    public static final String[] MASKING_TYPES={EMPTY_VALUE, MT_FULL, MT_NO, MT_PARTIAL, MT_RANDOM, MT_REGEXP, MT_TEST };
    
    /**
     * Raw parameter text from the last parseFunctionParameters call. Null means the fields are
     * authoritative, while a non-null value is returned verbatim by getFunctionParameters.
     */
    private String functionParameters = null;

    private final static Logger LOGGER = new Logger(MaskTemplate.class);

    /**
     * Used both to join parameters in getFunctionParameters and to split them in
     * parseFunctionParameters.
     */
    final static String SEP =",";

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getInputFormat() {
        return inputFormat;
    }

    public void setInputFormat(String inputFormat) {
        this.inputFormat = inputFormat;
    }

    public String getMaskChar() {
        return maskChar;
    }

    public void setMaskChar(String maskChar) {
        this.maskChar = maskChar;
    }

    public int getMaskFrom() {
        return maskFrom;
    }

    public void setMaskFrom(int maskFrom) {
        this.maskFrom = maskFrom;
    }

    public int getMaskTo() {
        return maskTo;
    }

    public void setMaskTo(int maskTo) {
        this.maskTo = maskTo;
    }

    public String getMatchParameter() {
        return matchParameter;
    }

    public void setMatchParameter(String matchParameter) {
        this.matchParameter = matchParameter;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getOccurrence() {
        return occurrence;
    }

    public void setOccurrence(int occurrence) {
        this.occurrence = occurrence;
    }

    public String getOutputFormat() {
        return outputFormat;
    }

    public void setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getReplaceString() {
        return replaceString;
    }

    public void setReplaceString(String replaceString) {
        this.replaceString = replaceString;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }


    @Override
    public String getObjectTypeName() {
        return "MaskTemplate";
    }

    @Override
    public String getIDPrefix() {
        return "MSKTMPL";
    }

    /**
     * The empty body means events passed here go nowhere.
     */
    @Override
    protected void fireChange(ObjectChangeEvent event) {
    }

    /**
     * Compares all the typed parameter fields, but not functionParameters or the object ID. The
     * argument's string fields must be non-null, because equals is called on them.
     */
    public boolean isEqual(MaskTemplate maskTemplate) {
        if ( (maskTemplate.getFunctionType() != this.getFunctionType()) ) {
            return false;
        }
        if ( (maskTemplate.getDataType() != this.getDataType()) ) {
            return false;
        }
        if ( !(maskTemplate.getInputFormat().equals(this.getInputFormat())) ) {
            return false;
        }
        if ( !(maskTemplate.getOutputFormat().equals(this.getOutputFormat())) ) {
            return false;
        }
        if ( !(maskTemplate.getMaskChar().equals(this.getMaskChar())) ) {
            return false;
        }
        if ( (maskTemplate.getMaskFrom() != this.getMaskFrom()) ) {
            return false;
        }
        if ( (maskTemplate.getMaskTo() != this.getMaskTo()) ) {
            return false;
        }

        if ( !(maskTemplate.getMonth().equals(this.getMonth())) ) {
            return false;
        }
        
        if ( !(maskTemplate.getDay().equals(this.getDay())) ) {
            return false;
        }
        
        if ( !(maskTemplate.getYear().equals(this.getYear())) ) {
            return false;
        }

        if ( !(maskTemplate.getHour().equals(this.getHour())) ) {
            return false;
        }
        if ( !(maskTemplate.getMinute().equals(this.getMinute())) ) {
            return false;
        }
        if ( !(maskTemplate.getSecond().equals(this.getSecond())) ) {
            return false;
        }        
    
        if ( !(maskTemplate.getPattern().equals(this.getPattern())) ) {
            return false;
        }
        if ( !(maskTemplate.getReplaceString().equals(this.getReplaceString())) ) {
            return false;
        }
        
    
        if ( (maskTemplate.getPosition() != this.getPosition()) ) {
            return false;
        }
    
        if ( (maskTemplate.getOccurrence() != this.getOccurrence()) ) {
            return false;
        }
        
        if ( !(maskTemplate.getMatchParameter().equals(this.getMatchParameter())) ) {
            return false;
        }
        
        return true;
    }

    
    /**
     * Any other function type, or an unrecognised dataType, yields the empty string.
     */
    public String getFunctionParameters() {
        if ( functionType == FUNCTION_TYPE_PARTIAL ) {
            // Holds the raw text when the last parse failed, left it unparsed, or received null or
            // empty input, which is kept as the empty string.
            if ( functionParameters != null ) {
                return functionParameters;
            }
            
            switch ( dataType ) {
            case DATATYPE_CHARACTER:
                // With inputFormat X, outputFormat Y, maskChar *, maskFrom 2 and maskTo 5, this
                // gives "X,Y,*,2,5".
                return inputFormat + SEP + outputFormat + SEP + maskChar + SEP + maskFrom + SEP + maskTo;
            case DATATYPE_NUMERIC:
                return  maskChar + SEP + maskFrom + SEP + maskTo;
            case DATATYPE_DATE:
                // Uses no separators, so the date parts must carry their own format letters for
                // the parser to find them again.
                return  month + day + year + hour + minute + second;
            }
        }
        return EMPTY_VALUE;
    }
    
    public void parseFunctionParameters(String parameters) {
        if ( parameters == null ) {
            functionParameters = EMPTY_VALUE;
        } else {
            functionParameters = parameters;
        }

        // An empty string skips parsing and leaves the typed fields unchanged.
        if ( !EMPTY_VALUE.equalsIgnoreCase(functionParameters) ) {
            try {
                if ( dataType == DATATYPE_CHARACTER ) {
                    // StringTokenizer drops empty tokens, so "a,,b" yields two tokens and shifts
                    // later values into earlier slots.
                    StringTokenizer st = new StringTokenizer(functionParameters, SEP);
                    int i = 0;
                    while ( st.hasMoreTokens() ) {
                        String token = st.nextToken().trim();
                        // A leading STR token is skipped without counting. For "STR, X, Y, *, 2,
                        // 5" the fields become X, Y, *, 2 and 5, and getFunctionParameters then
                        // returns "X,Y,*,2,5". Tokens past the fifth are ignored.
                        if ( (i==0) && "STR".equalsIgnoreCase(token) ) {
                            // ignore STR parameter
                            continue;
                        }
                        if ( ++i == 1 ) {
                            inputFormat = token;
                        } else if ( i == 2 ) {
                            outputFormat = token;
                        } else if ( i == 3 ) {
                            maskChar = token;
                        } else if ( i == 4 ) {
                            maskFrom = Integer.parseInt(token);
                        } else if ( i == 5 ) {
                            maskTo = Integer.parseInt(token);
                        }
                    }
                    
                    // Only reached when every number parsed, so a NumberFormatException leaves the
                    // raw text in place while any fields already assigned stay changed.
                    functionParameters = null;
                } else if ( dataType == DATATYPE_NUMERIC ) {
                    StringTokenizer st = new StringTokenizer(functionParameters, SEP);
                    int i = 0;
                    while ( st.hasMoreTokens() ) {
                        // Numeric tokens are used as they are, without trimming.
                        String token = st.nextToken();
                        if ( ++i == 1 ) {
                            maskChar = token;
                        } else if ( i == 2 ) {
                            maskFrom = Integer.parseInt(token);
                        } else if ( i == 3 ) {
                            maskTo = Integer.parseInt(token);
                        }
                    }
                    
                    functionParameters = null;
                } else if ( dataType == DATATYPE_DATE ) {
                    String upper = functionParameters.trim().toUpperCase(); 
                    int posD = upper.indexOf("D");
                    int posY = upper.indexOf("Y");
                    int posH = upper.indexOf("H");
                    // Month and minute both use M, so the last M is taken as the start of the
                    // minute. For "MMDDYYYYHHMISS" this gives posD 2, posY 4, posH 8, posM 10 and
                    // posS 12, which yields MM, DD, YYYY, HH, MI and SS.
                    int posM = upper.lastIndexOf("M");
                    int posS = upper.indexOf("S");
                    
                    // Each position must be above zero, so the month part before D cannot be
                    // empty. On failure only an error is logged, and both the fields and the raw
                    // text stay as they were.
                    if ( posD > 0 && posY > 0 && posH > 0 && posM > 0 && posS > 0 ) {
                        String p_month = upper.substring(0, posD);
                        String p_day = upper.substring(posD, posY);
                        String p_year = upper.substring(posY, posH);
                        String p_hour = upper.substring(posH, posM);
                        String p_minute = upper.substring(posM, posS);
                        String p_secund = upper.substring(posS);
                        
                        month = p_month;
                        day = p_day;
                        year = p_year;
                        hour = p_hour;
                        minute = p_minute;
                        second = p_secund;
                        functionParameters = null;
                    } else {
                        LOGGER.error("MaskTemplate: Wrong datetime function parameters: " + functionParameters);
                    }
                }
            } catch (NumberFormatException e) {
                // Catches bad numbers from the character and numeric branches.
                LOGGER.error("MaskTemplate: Unable to parse function parameters", e);
            }
        }
    }
    
 }
