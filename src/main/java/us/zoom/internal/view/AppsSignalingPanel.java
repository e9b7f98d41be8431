/*
 * Shows the bottom sheet of apps with real-time access, after loading the conference app list.
 * show stores a weak reference to the activity, registers a listener and asks the conf app manager
 * for the list, with a waiting dialog up while the request is pending. The listener's load
 * callback is posted to the main looper, where showResult parses the list and shows either the
 * bottom sheet or a load-failure alert. All state is static. Each UI step first uses
 * isActivityGone to check that the referenced activity still exists and is not finishing or
 * destroyed, and drops the reference if it is gone. dismissPanel removes the listener and closes
 * the dialog and the sheet.
 */
package us.zoom.internal.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.conference.helper.ConfAppHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import java.lang.ref.WeakReference;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfAppListenerHub;
import us.zoom.proguard.WaitingDialog;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class AppsSignalingPanel {

  private static final String TAG = "ZmAppsSignalingPanel";

  public static final String WAITING_DIALOG_TAG = TAG + "_WaitingDialog";

  /**
   * Bound to the main looper, so load callbacks from any thread run their UI work on the main
   * thread.
   */
  private static Handler handler = new Handler(Looper.getMainLooper());

  /**
   * A weak reference keeps this static field from holding a closed activity in memory.
   */
  private static WeakReference<FragmentActivity> activityRef;

  private static ConfAppListenerHub.ConfAppListener confAppListener;

  public static void dismissPanel() {
    ConfAppListenerHub.getInstance().removeListener(confAppListener);
    // Once the activity is gone there is no fragment manager to dismiss from, so only the
    // reference is dropped.
    if (isActivityGone()) {activityRef = null;
      return;
    }
    dismissWaitingDialog();
    AppsWithRealTimeAccessBottomSheet.dismiss(getActivity().getSupportFragmentManager());
    activityRef = null;
  }

  private static boolean isActivityGone() {
    Activity activity = getActivity();

    FragmentActivity hostActivity = getActivity();
    // Both locals come from the same lookup, so this null check also covers activity.
    if (hostActivity == null) {
      return true;
    }

    return activity.isFinishing() || activity.isDestroyed();
  }

  private static void showWaitingDialog() {
    if (isActivityGone()) {activityRef = null;
      return;
    }
    FragmentManager fm = getActivity().getSupportFragmentManager();
    if (fm == null) {
      return;
    }

    WaitingDialog waitingDialog = WaitingDialog.newInstance(R.string.zm_msg_waiting);
    waitingDialog.setCancelable(true);

    waitingDialog.show(fm, WAITING_DIALOG_TAG);
  }

  public static boolean show(FragmentActivity activity) {
    CmmConfAppMgr confApp = ConfInstManager.getInstance().getConfInst().getConfAppMgr();
    if (confApp == null) {
      return false;
    }

    activityRef = new WeakReference<>(activity);

    // The listener is built once and reused on later calls to show.
    if (confAppListener == null) {
      confAppListener = new ConfAppListenerHub.ConfAppListenerHubImpl() {
        @Override
        public void onConfAppListLoaded(boolean result) {
          postResult(result);
        }
      };
    }
    ConfAppListenerHub.getInstance().addListener(confAppListener);
    // If the request cannot be sent, show the already known list right away.
    if (!confApp.requestConfAppList()) {
      // Passing true still parses the known list, and a parse failure leads to the failure alert.
      showResult(true);
      return true;
    }
    // The dialog stays until showResult dismisses it when the load callback arrives.
    showWaitingDialog();
    return true;
  }
  
  private static FragmentActivity getActivity() {
    if (activityRef == null) {
      return null;
    }
    return activityRef.get();
  }

  private static void postResult(boolean result) {
    // The result is captured here and delivered later on the main thread.
    handler.post(new Runnable() {
      @Override
      public void run() {
        showResult(result);
      }
    });
  }

  private static void showResult(boolean result) {
    if (isActivityGone()) { activityRef = null;
      return;
    }
    boolean isOK = result;
    if (isOK) {
      // The manager is fetched again because it may be gone by the time the callback runs.
      CmmConfAppMgr confApp = ConfInstManager.getInstance().getConfInst().getConfAppMgr();
      if (confApp == null) {
        isOK = false;
      } else {
        // Even after a successful load, a parse failure switches to the failure alert.
        isOK = ConfAppHelper.parseConfAppList(false);
      }
      ZMLog.i(TAG, "Performance, data parse");
    }

    dismissWaitingDialog();

    if (isOK) {
      AppsWithRealTimeAccessBottomSheet.show(getActivity().getSupportFragmentManager());
    } else {
      dismissWaitingDialog();
      new ZoomAlertDialog.Builder(getActivity())
          .setTitleResource(R.string.zm_third_app_notice_load_failed_133459)
          .setPositiveButton(R.string.zm_btn_ok, null).show();
    }
  }

  private static void dismissWaitingDialog() {
    if (isActivityGone()) { activityRef = null;
      return;
    }
     FragmentManager fm = getActivity().getSupportFragmentManager();
     if (fm == null) {
       return;
     }

    // findFragmentByTag returns null when no waiting dialog is showing, and the check below skips
    // that case.
    DialogFragment dialogFragment = (BaseDialogFragment) fm.findFragmentByTag(WAITING_DIALOG_TAG);
    if (dialogFragment != null) {
      // Allowing state loss avoids an IllegalStateException when the activity has already saved
      // its state.
      dialogFragment.dismissAllowingStateLoss();
    }
  }
}
