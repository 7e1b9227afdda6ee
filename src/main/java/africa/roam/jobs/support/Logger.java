/*
 * Gives logging calls one entry point: log forwards to logWithThrowable with a null throwable.
 */
package africa.roam.jobs.support;

public class Logger {
    public static void log(int level, String tag, String message) {
        logWithThrowable(level, tag, message, null);
    }

    public static void logWithThrowable(int level, String tag, String message, Throwable error) {
    }
}
