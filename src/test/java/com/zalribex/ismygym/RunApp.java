/*
 * Runs the LaunchApp test class with JUnitCore from a plain main method. It prints each failure's
 * trace and a one-line summary, then exits with status 0 on success or 1 on failure.
 */
package com.zalribex.ismygym;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** main() entry: runs LaunchApp (the app under Robolectric) without Surefire, from exec:java or plain java. */
public final class RunApp {
    public static void main(String[] args) {
        // Defaults Robolectric to non-preinstrumented jars unless the property was given. It is
        // set before JUnitCore starts Robolectric, which reads it.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result r = new JUnitCore().run(LaunchApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("[app] " + (r.wasSuccessful() ? "ran OK" : "FAILED") + " in " + r.getRunTime() + " ms");
        // Robolectric's main thread is not a daemon thread: exit explicitly (exec:java would wait forever)
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
