/*
 * getInstance is synchronized, so threads that race on first use still share one session, which is
 * made lazily and never replaced.
 */
package com.belrozo.annotate;

/**
 * Owner of the app's annotation session, made on first use.
 */
public class ZmAnnotationMgr {
    private static ZmAnnotationInstance instance;

    private ZmAnnotationMgr() {
    }

    public static synchronized ZmAnnotationInstance getInstance() {
        if (instance == null) {
            instance = new ZmAnnotationInstance();
        }
        return instance;
    }
}
