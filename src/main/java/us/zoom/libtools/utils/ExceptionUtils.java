package us.zoom.libtools.utils;

/**
 * Error reporting of the libtools layer: a missing value is reported the way DebugUtils reports it
 * (logged while throwing is disabled); a caught exception is rethrown wrapped in a RuntimeException.
 */
public class ExceptionUtils {

    public static void throwNullPointer(String message) {
        DebugUtils.throwNullPointer(message);
    }

    public static void throwWrapped(Exception e) {
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        }
        throw new RuntimeException(e);
    }
}
