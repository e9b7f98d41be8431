/*
 * Holds process-wide numeric settings as static fields: column and row bounds, buffer sizes, and
 * millisecond intervals and timeouts. Most are final constants. retryIntervalMs, the read, upload,
 * download and request timeouts, reconnectDelayMs, minBufferSize and maxBufferSize are plain
 * statics, so any code can reassign them at run time.
 */
package us.zoom.business;

public class BusinessConfig {

  public static final int defaultLevel = 1;
  /**
   * Columns range from 2 to 4, and the default equals the minimum.
   */
  public static final int minColumns = 2;
  public static final int defaultColumns = 2;
  public static final int maxColumns = 4;
  public static final int defaultRows = 3;
  public static final int maxRows = 4;
  /**
   * 1024 * 4 evaluates to 4096.
   */
  public static final int bufferSize = 1024 * 4;

  public static final long sessionTimeoutMs = 3_000;
  public static final int maxEntriesPerPage = 4_000;
  public static int retryIntervalMs = 1_000;
  public static final int pollIntervalMs = 500;
  public static final long heartbeatMs = 1_000;
  public static final int connectTimeoutMs = 5_000;

  public static int readTimeoutMs = 10_000;
  public static int uploadTimeoutMs = 3_000;
  public static int downloadTimeoutMs = 6_000;
  public static int requestTimeoutMs = 6_000;
  public static int reconnectDelayMs = 2_000;

  public static int minBufferSize = 100;
  public static int maxBufferSize = 200;

  public static final long cacheExpiryMs = 600;

  public static final long idleTimeoutMs = 300;
  public static final long keepAliveMs = 600;
  public static final long longPollTimeoutMs = 20_000;
  public static final int maxRetries = 8;
  public static final int progressStep = 100;
  public static final int ackTimeoutMs = 25_000;
  public static final int holdTimeoutMs = 30_000;
  public static final int tickMs = 1000;
  public static final int backoffMs = 2000;
  public static final int versionMajor = 2;
  public static final int levelMin = 1;
  /**
   * levelMin and levelMax are both 1, so the range they bound holds only the value 1, which is
   * also defaultLevel.
   */
  public static final int levelMax = 1;
}
