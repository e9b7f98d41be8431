/*
 * Returns wall-clock milliseconds from the system clock, read fresh on each call.
 */
package com.belrozo.cmmlib;

/** Time base of the chat (MM) messages: milliseconds since the epoch. */
public class CmmTime {
    public static long getMMNow() {
        return System.currentTimeMillis();
    }
}
