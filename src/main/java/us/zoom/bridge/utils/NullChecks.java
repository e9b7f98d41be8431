/*
 * Throws a NullPointerException carrying the given description from checkNotNull, but only while
 * throwOnNull is set, which defaults to false.
 */
package us.zoom.bridge.utils;

public class NullChecks {

  private static boolean throwOnNull = false;

  public static void checkNotNull(String description) {
    if (throwOnNull) {
      throw new NullPointerException(description);
    }
  }

  // Intentionally a no-op.
  public static void ensure(boolean assertion) {
  }
}
