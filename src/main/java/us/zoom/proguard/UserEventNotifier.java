/*
 * One static call shows a toast on the application context; the fragment manager is only checked
 * for null and is not otherwise used.
 */
package us.zoom.proguard;

import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.uicommon.widget.ZmToast;

/**
 * Tells the meeting screen that a user joined or left: a short notice over the screen (a toast, as the
 * meeting's tips are here) for its duration, at the bottom while the raise-hand button shows.
 */
public class UserEventNotifier {

    public static void show(FragmentManager fragmentManager, boolean canRaiseHand, String message,
            boolean important, long duration) {
        if (fragmentManager == null) {
            return;
        }
        // Important notices, or durations over 2000, get LENGTH_LONG and the rest get
        // LENGTH_SHORT: a duration of 1500 that is not important is short. A null gravity keeps
        // the toast's default position.
        ZmToast.show(VideoBoxApplication.getNonNullInstance(), message,
                important || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT,
                canRaiseHand ? Integer.valueOf(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL) : null, 0, 0);
    }
}
