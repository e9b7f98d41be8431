/*
 * Both methods are keyed by the layout resource id, so a panel shown with one id is hidden by
 * passing that same id.
 */
package us.zoom.proguard;

import android.content.Context;
import android.view.View;

/**
 * Shows and hides the dynamic panels of a part of the meeting screen by their layouts.
 */
public interface DynamicContainerListener {
    View showView(Context context, int layoutId);

    void hideView(int layoutId);
}
