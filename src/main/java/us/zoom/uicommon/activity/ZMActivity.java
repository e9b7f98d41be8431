/*
 * Each instance keeps a resumed flag and an EventTaskManager, and reports create, resume and
 * destroy to the shared ActivityTracker. The static getters read that tracker and return an entry
 * only if it is a ZMActivity. The flag and the manager's active state are switched together on
 * resume and pause, and the manager is cleared on destroy.
 */
package us.zoom.uicommon.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import us.zoom.core.event.IUIElement;
import us.zoom.libtools.helper.ActivityTracker;
import us.zoom.libtools.helper.EventTaskManager;

/**
 * Base of the SDK's activities: reports its lifecycle to the ActivityTracker (which gives the
 * front activity and the in-process stack), knows whether it is active (resumed and not finishing)
 * and owns the EventTaskManager whose actions run while it is active.
 */
public class ZMActivity extends FragmentActivity implements IUIElement {

    /**
     * Created with the activity and final, so it is never null and both getters return the same
     * object.
     */
    private final EventTaskManager eventTaskManager = new EventTaskManager(this);
    private boolean active;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().onActivityCreated(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the tracker and the task manager hear of the resume, so anything they run
        // during the resume already sees isActive as true.
        active = true;
        ActivityTracker.getInstance().onActivityResumed(this);
        eventTaskManager.setActive(true);
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, the reverse of onResume, so nothing run during the pause
        // sees the activity as active.
        active = false;
        eventTaskManager.setActive(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        active = false;
        // Pending tasks are cleared before the tracker drops the activity.
        eventTaskManager.clear();
        ActivityTracker.getInstance().onActivityDestroyed(this);
        super.onDestroy();
    }

    public boolean isActive() {
        // Also false once finish() has been called, even before onPause.
        return active && !isFinishing();
    }

    @Nullable
    public EventTaskManager getEventTaskManager() {
        return eventTaskManager;
    }

    /**
     * Returns the same final field as getEventTaskManager, so the result is never null and nothing
     * here throws.
     */
    @NonNull
    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        return eventTaskManager;
    }

    public void zm_requestPermissions(@NonNull String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /** The ZMActivity on top of the in-process stack, or null when the top is another kind. */
    @Nullable
    public static ZMActivity getFrontActivity() {
        Activity top = ActivityTracker.getInstance().getTopActivity();
        // Also null when the tracker has no top activity, since instanceof is false for null.
        return top instanceof ZMActivity ? (ZMActivity) top : null;
    }

    public static int getInProcessActivityCountInStack() {
        return ActivityTracker.getInstance().getActivityCount();
    }

    @Nullable
    public static ZMActivity getInProcessActivityInStackAt(int index) {
        Activity activity = ActivityTracker.getInstance().getActivityAt(index);
        // Null for an entry that is not a ZMActivity, so a loop up to the count must check each
        // result.
        return activity instanceof ZMActivity ? (ZMActivity) activity : null;
    }
}
