/*
 * Drives dialog, tip and pin-video animation UI for the conference screen through the hooks of
 * ZmConfDialogUIProxy, calling the superclass first in each override. The UI-listener hook
 * registers a locale-change receiver that passes the new configuration to ShareMgr and starts
 * network polling. The display-listener hook feeds network changes into the AvatarViewModel. Host
 * observers map PIN_VIDEO and REMOVE_FADEVIEW to fade-view animations that switch the avatar
 * scene. Attaching also binds toolbar-visibility events, which are posted to uiHandler before they
 * update the avatar model and the immersive manager; the tip hooks hand off to the dialog and tip
 * helpers.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.common.ZmSessionHolder;
import com.belrozo.videobox.confapp.gr.CmmGREventSink;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.module.ConfCommonStatusMgr;
import com.belrozo.videobox.conference.module.ConfSecondaryMgr;
import com.belrozo.videobox.conference.module.VideoStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.dialog.PipDialog;
import com.belrozo.videobox.conference.ui.proxy.pip.ZmConfDialogUIProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ConfSceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmGallerySceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipParams;
import com.belrozo.videobox.dialog.BasicTipDialog;
import com.belrozo.videobox.share.ShareMgr;
import com.belrozo.videobox.view.tips.TipHelper;

import java.util.HashMap;
import java.util.Objects;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.FocusModeTip;
import us.zoom.proguard.NamedTip;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.ToastHelper;
import us.zoom.videomeetings.R;

public class DialogUIProxy extends ZmConfDialogUIProxy {

    /**
     * Receives only ACTION_LOCALE_CHANGED, per the filter built in addUIListeners; it reads the
     * current configuration from the context's resources and hands it to ShareMgr, and stops if
     * either one is missing.
     */
    private BroadcastReceiver configReceiver = new BroadcastReceiver() {// NO_UCD (use lint)
        @Override
        public void onReceive(Context context, Intent intent) {
            ZMLog.d(getLogTag(), "onReceive");
            Resources res = context.getResources();
            if (res == null) {
                return;
            }
            Configuration config = res.getConfiguration();
            if (config == null) {
                return;
            }
            ShareMgr.getInstance().onConfigurationChanged(config);
        }
    };

    /**
     * Looks up the AvatarViewModel from the current activity on each call, so it always acts on
     * whichever activity is attached when the network state changes.
     */
    private ConfCommonStatusMgr.NetworkStateListener networkStateListener = new ConfCommonStatusMgr.NetworkStateListener() {
        @Override
        public void onNetworkStateChanged() {
            AvatarViewModel model = (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(),
                    AvatarViewModel.class.getName());
            if (model != null) {
                model.onNetworkStateChanged();
            }
        }
    };

    /**
     * Null values are ignored; any other value only triggers a refresh, since the Boolean itself
     * is never read.
     */
    private Observer<Boolean> toolbarVisibilityObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean r) {
            if (r == null) {
                return;
            }
            updateToolbarVisibility();
        }
    };

    /**
     * Skipped entirely for view-only meetings. Scales the fade view from zero to full size around
     * its centre (pivot type 1 is Animation.RELATIVE_TO_SELF, at 0.5 by 0.5) over 200 ms.
     */
    private void showFadeInAnimation(final ZMActivity activity) {
        if (ConfInstManager.getInstance().getMeetingContext().isViewOnlyMeeting()) {
            return;
        }
        ImageView fadeView = (ImageView) activity.findViewById(R.id.fadeview);
        if (fadeView == null) {
            return;
        }
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animation paramAnimation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The scene-switching flag is cleared only when the scale-in finishes, and only
                // after that does the avatar model move to the main scene and the double-tap hint
                // toast appear.
                ConfSceneViewModel model = (ConfSceneViewModel) ConfViewModelProvider.getInstance().getViewModel(activity,
                        ConfSceneViewModel.class.getName());
                if (model != null) {
                    model.setSceneSwitching(false);
                }
                AvatarViewModel avatarViewModel = (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(activity,
                        AvatarViewModel.class.getName());
                if (avatarViewModel != null) {
                    avatarViewModel.switchToScene(new ZmSceneUIInfo(
                            2,
                            new ZmMainSceneUIInfo(1, null)));
                }
                ToastHelper.showToast(activity,
                        activity.getString(R.string.zm_msg_doubletap_enter_pinvideo),
                        Toast.LENGTH_SHORT, Gravity.CENTER);
            }
        });
        animation.setDuration(200);
        fadeView.setVisibility(View.VISIBLE);
        fadeView.startAnimation(animation);
    }

    /**
     * Posting defers the work to a later message on uiHandler instead of running it inside the
     * LiveData callback; the view model is looked up when the runnable runs, not when the event
     * arrives.
     */
    private void updateToolbarVisibility() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                AvatarViewModel model = (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(),
                        AvatarViewModel.class.getName());
                if (model != null) {
                    model.onToolbarVisibilityChanged();
                }
                ZmImmersiveMgr.getInstance().onToolbarVisibilityChanged();
            }
        });
    }

    @Override
    protected void addUIListeners() {
        super.addUIListeners();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The receiver registered here is unregistered in removeUIListeners2, so those two hooks
        // must stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        activity.registerReceiver(configReceiver, intentFilter);
        ConfCommonStatusMgr mgr = ConfCommonStatusMgr.getInstance();
        mgr.startWifiSignalPolling();
        mgr.startListenNetworkState((Context) activity);
        ConfSecondaryMgr.getInstance().attachActivity(activity);
        VideoStatusMgr.getInstance().registerAppActivityListener();
    }

    @Override
    protected void registerDisplayListener() {
        super.registerDisplayListener();
        // Called once directly before registration so that the avatar model picks up the current
        // network state without waiting for a change.
        networkStateListener.onNetworkStateChanged();
        ConfCommonStatusMgr.getInstance().addNetworkStateListener(networkStateListener);
        ZMActivity activity = getActivity();
        if (activity != null) {
            ZmSessionHolder.bindActivity(activity);
            CmmGREventSink.getInstance().getJoinOrLeaveGrStateInfo().onConfUIStarted(activity);
        }
    }

    @Override
    protected void removeDisplayListener() {
        super.removeDisplayListener();
        // Undoes the listener registration made in registerDisplayListener.
        ConfCommonStatusMgr.getInstance().removeNetworkStateListener(networkStateListener);
    }

    @Override
    protected void removeUIListeners2() {
        super.removeUIListeners2();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Balances the registerReceiver call made in addUIListeners.
        activity.unregisterReceiver(configReceiver);
    }

    @Override
    protected void hideFocusTip(FragmentManager fm) {
        FocusModeTip.dismiss(fm);
    }

    @Override
    protected void registerHostObservers(ZMActivity activity) {
        super.registerHostObservers(activity);
        // Both host observers are gathered into one map and handed to liveDataBinder together,
        // with the activity passed twice.
        HashMap<ZmConfLiveDataType, Observer> observerMap = new HashMap<>();
        observerMap.put(ZmConfLiveDataType.PIN_VIDEO, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean pinned) {
                // A null value throws NullPointerException with the message HOST_CHANGE instead of
                // being skipped.
                Objects.requireNonNull(pinned, "HOST_CHANGE");
                ZMActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // true plays the 200 ms scale-in on the single fade view; false plays the split
                // scale-out on both fade views.
                if (pinned) {
                    showFadeInAnimation(activity);
                } else {
                    showFadeOutAnimation(activity);
                }
            }
        });
        observerMap.put(ZmConfLiveDataType.REMOVE_FADEVIEW, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean pinned) {
                Objects.requireNonNull(pinned, "HOST_CHANGE");
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Any non-null value, true or false, hides the fade view; a layout without the
                // view is left alone.
                View fadeview = activity.findViewById(R.id.fadeview);
                if (fadeview != null) {
                    fadeview.setVisibility(View.GONE);
                }
            }
        });
        liveDataBinder.registerObservers(activity, activity, observerMap);
    }

    @Override
    public void attach(ZMActivity activity) {
        // The superclass attach runs first so that getActivity works before anything is bound
        // here.
        super.attach(activity);
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        // A missing view model is reported before returning, so the toolbar observer is never
        // bound.
        if (viewModel == null) {
            DebugUtils.throwNullPointer("attach");
            return;
        }
        MutableLiveData2 toolbarLiveData = viewModel.getLiveDataMgr().getLiveData(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY);
        if (toolbarLiveData != null) {
            liveDataBinder.bind(toolbarLiveData, toolbarLiveData.addObserver(toolbarVisibilityObserver));
        } else {
            DebugUtils.throwNullPointer("attach");
        }
    }

    @Override
    protected void showTimedTip(FragmentManager manager, String screenName, String name,
                                  String callOutUrl, long dismissAt) {
        // The screen name and dismissAt go to the builder, the name becomes the title and
        // callOutUrl the message.
        TipParams params = new TipParams.Builder(screenName, dismissAt)
                .setTitle(name)
                .setMessage(callOutUrl)
                .build();
        TipHelper.show(manager, params);
    }

    @Override
    protected void showNamedTip(FragmentManager fm, String name) {
        NamedTip.show(fm, name);
    }

    @Override
    protected void showFocusModeTip(FragmentManager fm, int focusModeOnState2) {
        FocusModeTip.show(fm, focusModeOnState2);
    }

    @Override
    protected void showBasicTip(FragmentManager fm) {
        BasicTipDialog.show(fm);
    }

    /**
     * focusModeOffState2 is not read; the focus-mode-stop text is announced on the decor view only
     * when accessibility is enabled.
     */
    @Override
    protected void showActivityTip(ZMActivity activity, int focusModeOffState2) {
        if (AccessibilityUtils.isAccessibilityEnabled(activity)) {
            AccessibilityUtils.announceForAccessibility(activity.getWindow().getDecorView(), R.string.zm_acc_focus_mode_stop_271149);
        }
    }

    @Override
    protected void hideLeadershipTip(FragmentManager fm) {
        PipDialog.dismiss(fm);
    }

    /**
     * Each view scales horizontally from zero to full width with its height unchanged: fadeView is
     * anchored at its left edge (pivot 0.0) and fadeView1 at its right edge (pivot 1.0). Each runs
     * 1000 ms and repeats once in REVERSE, so it grows and then shrinks back, 2000 ms in all. The
     * toast appears at once, not after the animation.
     */
    private void showFadeOutAnimation(final ZMActivity activity) {
        final ImageView fadeView = (ImageView) activity.findViewById(R.id.fadeview);
        final ImageView fadeView1 = (ImageView) activity.findViewById(R.id.fadeview1);
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, 1, 0.0f, 1, 0.5f);
        ScaleAnimation animation1 = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, 1, 1.0f, 1, 0.5f);
        // Only the first animation has a listener, and it drives both views; the two share
        // duration and repeat settings, so they finish together.
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // do nothing
            }

            // With a repeat count of 1 this fires once, at the 1000 ms turning point, so the
            // gallery scene is switched in while both views are fully grown.
            @Override
            public void onAnimationRepeat(Animation paramAnimation) {
                AvatarViewModel model = (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(activity,
                        AvatarViewModel.class.getName());
                if (model != null) {
                    model.switchToScene(new ZmSceneUIInfo(3,
                            new ZmGallerySceneUIInfo(1, null)));
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both views are hidden when the reverse pass ends.
                fadeView.setVisibility(View.GONE);
                fadeView1.setVisibility(View.GONE);
            }
        });

        animation.setDuration(1000);
        animation1.setDuration(1000);
        animation.setRepeatCount(1);
        animation1.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation1.setRepeatMode(Animation.REVERSE);
        fadeView.setVisibility(View.VISIBLE);
        fadeView1.setVisibility(View.VISIBLE);
        fadeView.startAnimation(animation);
        fadeView1.startAnimation(animation1);

        ToastHelper.showToast(activity,
                activity.getString(R.string.zm_msg_doubletap_leave_pinvideo),
                Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * Opens the PipDialog for the activity; hideLeadershipTip closes it through a fragment
     * manager.
     */
    @Override
    protected void hideLeadershipUi(ZMActivity activity) {
        PipDialog.show2(activity);
    }

    @Override
    protected String getLogTag() {
        return "ZmConfDialogUIProxy";
    }
}
