/*
 * Singleton that keeps at most one observed meeting activity, a ZmBOUIProxy attached to it, and
 * that activity's ZmBOViewModel. addObserve must run before the other calls do anything. Until
 * then, and after removeObserve, the view model calls are skipped, endAllBO returns false and
 * showTimeLeft does nothing. Observing a new activity releases the old one first, so the proxy and
 * the view model always belong to the same activity.
 */
package com.belrozo.videobox.confapp.bo;

import android.content.Context;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import us.zoom.proguard.BOHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Ties the breakout-room UI to the meeting activity that observes it: one ZmBOUIProxy attached to the
 * activity and the activity's ZmBOViewModel, created on addObserve and released on removeObserve. The
 * module service's calls go to the view model of the activity observed last.
 */
public class ZmBOMgr {
    private static final ZmBOMgr instance = new ZmBOMgr();

    private ZmBOUIProxy uiProxy;
    private ZmBOViewModel viewModel;
    private Context observed;

    public static ZmBOMgr getInstance() {
        return instance;
    }

    public void addObserve(Context context) {
        // Only a ZMActivity can be observed; observing the same one again is skipped so it does
        // not get a second proxy.
        if (!(context instanceof ZMActivity) || context == observed) {
            return;
        }
        // Detaches the previous activity's proxy and destroys its view model before replacing
        // them; when nothing is observed yet, observed is null and this returns at once.
        removeObserve(observed);
        ZMActivity activity = (ZMActivity) context;
        observed = context;
        uiProxy = new ZmBOUIProxy();
        uiProxy.attach(activity);
        // The provider is scoped to the activity, so that activity always gets back the same view
        // model; its onCreate and onDestroy are driven here, in step with observing.
        viewModel = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(ZmBOViewModel.class);
        viewModel.onCreate();
    }

    public void removeObserve(Context context) {
        // A call for any context other than the observed one is ignored, so a late removeObserve
        // from an old activity cannot tear down the current one.
        if (context == null || context != observed) {
            return;
        }
        uiProxy.dettach();
        viewModel.onDestroy();
        uiProxy = null;
        viewModel = null;
        observed = null;
    }

    public boolean endAllBO() {
        return viewModel != null && viewModel.endAllBO();
    }

    public void showBORoomSelectFragment() {
        if (viewModel != null) {
            viewModel.showBORoomSelectFragment();
        }
    }

    public void askForBOHelp() {
        if (viewModel != null) {
            viewModel.showBOHelpDialog();
        }
    }

    /** My room's time left (its countdown on) shows beside the room's name in the meeting's title. */
    public void showTimeLeft(String left) {
        // When nothing is observed, or the activity has no title view, the time is not shown.
        ZMActivity activity = uiProxy == null ? null : uiProxy.getActivity();
        TextView title = activity == null ? null : activity.findViewById(R.id.txtMeetingNumber);
        if (title != null) {
            title.setText(activity.getString(R.string.zm_bo_lbl_time_left, BOHelper.getBOMeetingName(2), left));
        }
    }

    public void closeAllBOUI() {
        if (viewModel != null) {
            viewModel.closeAllBOUI();
        }
    }
}
