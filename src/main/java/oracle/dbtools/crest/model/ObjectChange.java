/*
 * Records when and by whom a model object last changed, holding the time either as milliseconds or
 * as a text string that overrides the number while it is set. The static helpers convert between
 * milliseconds and text with shared formatters, switching the formatter's zone on each call under
 * the class lock. Parsing tries the pattern with a zone first, then the pattern without one, and
 * yields 0 if both fail. The instance getters go through these helpers, so a time held as text is
 * parsed again on every read.
 */
package oracle.dbtools.crest.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import oracle.dbtools.crest.util.logging.Logger;

/**
* Represents changes made in a model
*
* ID objects use instances of this class to indicate when they have most recently changed,
* who changed them.
*/
public class ObjectChange {
    public static final SimpleDateFormat DATEONLY_FORMATTER = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMATTER_TZ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");

    /**
     * Taken from the factory's current user when the object is built, not when the change is
     * recorded later.
     */
    private MDUser user = MDUserFactory.getInstance().getCurrentUser();
    // time in milliseconds
    private long timeStamp = System.currentTimeMillis();
    /**
     * Non-null only after setTimeString; while set it wins over timeStamp, and both numeric
     * setters clear it.
     */
    private String timeString;
    private static final Logger LOGGER = new Logger(ObjectChange.class);

    
    public void setTime(long timeStamp) {
        this.timeStamp = timeStamp;
        timeString = null;
    }
    
    public void setTimeNow() {
        this.timeStamp = System.currentTimeMillis();
        timeString = null;
    }
    
    public long getTime() {
        if(timeString != null) {
            timeStamp = stringToTime(timeString);
        }
        return timeStamp;
    }

    /**
     * A string built from the numeric time is in UTC and includes the zone. It is not cached, so
     * the numeric time keeps its milliseconds.
     */
    public String getTimeString() {
        if(timeString == null) {
            return timeToString(timeStamp,"UTC");
        }
        return timeString;
    }
    
    public String getTimeString(String zone) {
        // The stored string is returned as is only for "UTC"; any other zone goes through getTime,
        // which parses the stored string first.
        if(timeString != null && "UTC".equals(zone)) {
            return timeString;
        } else {
            return timeToString(getTime(),zone);
        }
    }
    
    public boolean setTimeString(String value) {
        timeString = value;
        return true;
    }
    
    public void setUser(MDUser user) {
        this.user = user;
    }
    
    public MDUser getUser() {
        return user;
    }
    
    public static String timeToString(long value) {
        return timeToString(value, null);
    }
    
    /**
     * Synchronized because the shared formatter's zone is changed before formatting; a null zone
     * means the JVM default zone.
     */
    public static synchronized String timeToString(long value, String zone) {
        if(zone != null) {
            DATE_FORMATTER_TZ.setTimeZone(TimeZone.getTimeZone(zone));
        } else {
            DATE_FORMATTER_TZ.setTimeZone(TimeZone.getDefault());
        }
        return DATE_FORMATTER_TZ.format(new Date(value));
    }
    
    public static long stringToTime(String value) {
        return stringToTime(value, null);
    }
    
    public static synchronized long stringToTime(String value, String zone) {
        if(zone != null) {
            DATE_FORMATTER_TZ.setTimeZone(TimeZone.getTimeZone(zone));
        } else {
            DATE_FORMATTER_TZ.setTimeZone(TimeZone.getDefault());
        }
        try {
            return DATE_FORMATTER_TZ.parse(value).getTime();
        } catch(ParseException x) {
            // The text had no zone suffix, so it is read with the zone-less pattern in the given
            // or default zone.
            try {
                if(zone != null) {
                    DATE_FORMATTER.setTimeZone(TimeZone.getTimeZone(zone));
                } else {
                    DATE_FORMATTER.setTimeZone(TimeZone.getDefault());
                }
                return DATE_FORMATTER.parse(value).getTime();
            } catch(ParseException x2) {
            	LOGGER.error("", x2);
            }
            // Both patterns failed, so the error is logged and 0 is returned in place of a time.
            return 0;
        }
    }
}
