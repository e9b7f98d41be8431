/*
 * A base class whose predicates the manager queries before it calls run with the chosen activity.
 * Each default returns a constant, so a subclass changes behaviour only by overriding.
 */
package us.zoom.proguard;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * Work that must run on a screen in front: ForegroundTaskManager keeps it until an active front
 * activity it accepts (isValidActivity) shows up. By default a task accepts any activity, runs in
 * this process only, replaces a pending task of the same name and never expires.
 */
public abstract class ForegroundTask {
    private final String name;

    public ForegroundTask() {
        // The no-argument form leaves the name null.
        this(null);
    }

    public ForegroundTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns true for every class name, so any front activity qualifies unless a subclass
     * overrides this.
     */
    public boolean isValidActivity(String className) {
        return true;
    }

    /** True when the task may run while a screen of the SDK's other process is in front. */
    public boolean isOtherProcessSupported() {
        return false;
    }

    public boolean hasAnotherProcessAtFront() {
        return false;
    }

    public boolean isMultipleInstancesAllowed() {
        return false;
    }

    public boolean isExpired() {
        return false;
    }

    /**
     * Called with the activity the manager picked; this is the only method a subclass must
     * provide.
     */
    public abstract void run(ZMActivity activity);
}
