/*
 * A one-method reporting contract: report is a default alias, so an implementation overrides only
 * reportException and both names reach it.
 */
package us.zoom.proguard;

/**
 * Receiver of the exceptions the SDK catches and wants reported, looked up through the
 * ServiceLocator; when none is registered, nothing is reported.
 */
public interface ExceptionReporter {
    /**
     * The format and args are passed through untouched; the implementation decides whether and how
     * to format them.
     */
    void reportException(Thread thread, Throwable throwable, String format, Object... args);

    /** The same report, under the name the bitmap helpers use. */
    default void report(Thread thread, Throwable throwable, String format, Object... args) {
        reportException(thread, throwable, format, args);
    }
}
