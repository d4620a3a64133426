/*
 * Writes timing and location traces through one shared logger: log and log(note) use info level
 * when the public debug flag is set and fine level otherwise, while error always logs at error
 * level. Each line carries either the caller's stack frame or a HH:mm:ss wall-clock stamp, and any
 * exception raised while logging is caught and logged as a warning instead of reaching the caller.
 */
package oracle.dbtools.crest.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.dbtools.crest.util.logging.Logger;

public class TimeLog {

    private final static Logger LOGGER = new Logger(TimeLog.class);

    private static final SimpleDateFormat format = new SimpleDateFormat(
            "HH:mm:ss");

    private static String now() {
        // SimpleDateFormat is not thread safe, so every caller formats through the one shared
        // instance while holding its lock.
        synchronized (format) {
            return format.format(new Date(System.currentTimeMillis()));
        }
    }

    /**
     * Setting this raises the output of both log methods from fine to info level.
     */
    public static boolean debug = false;

    /**
     * Logs the caller's stack location, or the current time if unavailable.
     */
    public static void log() {

        try {
            StackTraceElement[] stackTraceElements = Thread.currentThread()
                    .getStackTrace();
            if (stackTraceElements.length >= 3) {
                // Index 0 is getStackTrace itself and index 1 is this method, so index 2 is the
                // frame of the code that called log.
                StackTraceElement el = stackTraceElements[2];
                if (debug) {
                    LOGGER.info(el);
                } else {
                    LOGGER.fine(el);
                }
            } else {
                LOGGER.fine(now());
            }

        } catch (Exception e) {
            LOGGER.warn(e.getMessage(), e);
        }
    }

    /**
     * Logs the note together with the current time.
     */
    public static void log(String note) {

        try {
            if (debug) {
                LOGGER.info(note
                        + " - "
                        + now());
            } else {
                LOGGER.fine(note
                        + " - "
                        + now());
            }
        } catch (Exception e) {
            LOGGER.warn(e.getMessage(), e);
        }
    }

    /**
     * Logs an error message with the caller's stack location when available.
     */
    public static void error(String message) {

        try {
            StackTraceElement[] stackTraceElements = Thread.currentThread()
                    .getStackTrace();
            if (stackTraceElements.length >= 3) {
                // As in log, index 2 is the frame of the code that called error, and it is passed
                // to the logger together with the message.
                StackTraceElement el = stackTraceElements[2];
                LOGGER.error(el, message);
            } else {
                LOGGER.error(message);
            }

        } catch (Exception e) {
            LOGGER.warn(e.getMessage(), e);
        }
    }

}
