/*
 * Keeps the raise-hand list fresh for a local host or co-host and shows join and leave notices as
 * participants change. Most observers (a UI command, webinar hand events, user removal, user UI
 * events, co-host changes) schedule refreshUserRunnable on one Handler. That Runnable asks
 * RaiseHandViewModel to refresh, and every scheduling call removes a pending copy before posting,
 * so refreshes never pile up. onDetach clears the handler so nothing runs after detach. Join,
 * leave and a third event type can also update the waiting-room dialog and its notification.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.os.Handler;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.helper.ConfReadyHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.dialog.WaitingRoomDialog;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.RaiseHandViewModel;
import com.belrozo.videobox.conference.viewmodel.model.UserNameViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.UserConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.ViewItemState;
import com.belrozo.videobox.util.NotificationMgr;

import java.util.HashMap;

import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.CoHostChangeInfo;
import us.zoom.proguard.HandTipDialog;
import us.zoom.proguard.UserEventNotifier;
import us.zoom.proguard.UserEventsInfo;
import us.zoom.proguard.WebinarRaiseHandEvent;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmUserUIProxy extends BaseUIProxy {

    /**
     * Created on first use by showHandTipDialog and then reused; whether it is shown decides if
     * later leave and type-2 events update it.
     */
    private WaitingRoomDialog userRaiseHandDialog;
    /**
     * Built with no explicit Looper, so it posts to the thread that constructed the proxy.
     */
    private Handler handler = new Handler();
    /**
     * The one shared Runnable; at most one refresh is pending at any time.
     */
    private Runnable refreshUserRunnable = new Runnable() {
        @Override
        public void run() {
            RaiseHandViewModel raiseHandViewModel = (RaiseHandViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(),
                    RaiseHandViewModel.class.getName());
            if (raiseHandViewModel != null) {
                raiseHandViewModel.refreshRaiseHand();
            }
        }
    };

    @Override
    public void onAttach(ZMActivity zMActivity) {
        super.onAttach(zMActivity);
        registerUiCmdObservers(zMActivity);
        registerLiveDataObservers(zMActivity);

        // The first host check waits until ConfReadyHelper reports the conference ready, because
        // it reads the local user from the user module.
        ConfReadyHelper.runWhenReady(zMActivity, new Runnable() {
            @Override
            public void run() {
                scheduleRefreshIfHost();
            }
        });
    }

    private void registerUiCmdObservers(ZMActivity zmActivity) {
        SparseArray<Observer> observerSparseArray = new SparseArray<>();
        // CMD_CONF_ALLOW_RAISE_HAND_STATUS_CHANGED
        observerSparseArray.put(33, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value == null) {
                    DebugUtils.throwNullPointer("CMD_CONF_ALLOW_RAISE_HAND_STATUS_CHANGED");
                    return;
                }
                // A delay of 0 posts at once, but still asynchronously through the handler.
                scheduleRefresh(0);
            }
        });
        ConfLiveDataBinder.bindUICmdArray(zmActivity, zmActivity, observerSparseArray);
    }

    private boolean canRaiseHand() {
        AvatarViewModel avatarViewModel = (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(),
                AvatarViewModel.class.getName());
        // Feeds the canRaiseHand argument of UserEventNotifier; if no view model is found the
        // result is false.
        return avatarViewModel != null && avatarViewModel.getAvatarInfo().isAvatarVisible();
    }

    private void scheduleRefreshIfHost() {
        // A null self, or a user who is neither host nor co-host, never schedules anything.
        CmmUser host = ConfInstManager.getInstance().getUserModule(1).getMyself();
        if (host != null && (host.isHost() || host.isCoHost())) {
            handler.removeCallbacks(refreshUserRunnable);
            // Fixed 400 ms delay, independent of the 0-or-1000 rule in scheduleRefresh.
            handler.postDelayed(refreshUserRunnable, 400);
        }
    }

    private void registerLiveDataObservers(ZMActivity zmActivity) {
        HashMap<ZmConfLiveDataType, Observer> observerHashMap = new HashMap<>();
        //QA_ON_WEBINAR_ATTENDEE_RAISE_LOWER_HAND
        observerHashMap.put(ZmConfLiveDataType.QA_ON_WEBINAR_ATTENDEE_RAISE_LOWER_HAND, new Observer<WebinarRaiseHandEvent>() {
            @Override
            public void onChanged(WebinarRaiseHandEvent webinarRaiseHandEvent) {
                if (webinarRaiseHandEvent == null) {
                    DebugUtils.throwNullPointer("QA_ON_WEBINAR_ATTENDEE_RAISE_LOWER_HAND");
                    return;
                }
                // The event's delay goes through scheduleRefresh, which keeps 0 and turns any
                // other value into 1000 ms.
                scheduleRefresh(webinarRaiseHandEvent.getRefreshDelay());

            }
        });
        //QA_ON_USER_REMOVED
        observerHashMap.put(ZmConfLiveDataType.QA_ON_USER_REMOVED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    DebugUtils.throwNullPointer("QA_ON_USER_REMOVED");
                    return;
                }
                scheduleRefreshIfHost();

            }
        });
        //ON_USER_UI_EVENTS
        observerHashMap.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<ViewItemState>() {
            @Override
            public void onChanged(ViewItemState viewItemState) {
                if (viewItemState == null) {
                    DebugUtils.throwNullPointer("ON_USER_UI_EVENTS");
                    return;
                }
                handleUserUiEvent(viewItemState);
            }
        });
        //ON_USER_EVENTS
        observerHashMap.put(ZmConfLiveDataType.ON_USER_EVENTS, new Observer<UserEventsInfo>() {
            @Override
            public void onChanged(UserEventsInfo userEventsInfo) {
                if (userEventsInfo == null) {
                    DebugUtils.throwNullPointer("ON_USER_EVENTS");
                    return;
                }
                UserConfPipModel userConfPipModel = (UserConfPipModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), UserNameViewModel.class.getName());
                if (userConfPipModel != null) {
                    userConfPipModel.handleUserEvents(userEventsInfo);
                }
            }
        });

        observerHashMap.put(ZmConfLiveDataType.CO_HOST_CHANGE, new Observer<CoHostChangeInfo>() {

            @Override
            public void onChanged(CoHostChangeInfo info) {
                if (info == null) {
                    DebugUtils.throwNullPointer("CO_HOST_CHANGE");
                    return;
                }
                // Only becoming co-host triggers a refresh; losing co-host status does nothing
                // here.
                if (info.isCoHost()) {
                    scheduleRefresh(0);
                }
            }
        });
        ConfLiveDataBinder.bindLiveData(zmActivity, zmActivity, observerHashMap);
    }

    @Override
    public void onDetach() {
        // Dropping every pending callback before super.onDetach keeps a refresh from running for a
        // detached proxy.
        handler.removeCallbacksAndMessages(null);
        super.onDetach();
    }

    @Override
    protected String getProxyName() {
        return "ZmUserUIProxy";
    }

    /**
     * Same host/co-host guard as scheduleRefreshIfHost. For example, delay 250 posts after 1000
     * ms, delay 0 posts at once, and a negative delay also becomes 1000 ms.
     */
    private void scheduleRefresh(long delay) {
        CmmUser host = ConfInstManager.getInstance().getUserModule(1).getMyself();
        if (host != null && (host.isHost() || host.isCoHost())) {
            handler.removeCallbacks(refreshUserRunnable);
            handler.postDelayed(refreshUserRunnable, delay == 0 ? 0 : 1000);
        }
    }

    /**
     * Join and leave each show a 3-second notice with the user's name when it is not empty, and
     * leave also schedules a host refresh. Type 2 acts only on the tip flag, and any other type is
     * ignored.
     */
    private void handleUserUiEvent(ViewItemState viewItemState) {
        FragmentActivity zMActivity = getActivity();
        if (zMActivity == null) {
            return;
        }
        int type = viewItemState.getEventType();
        if (type == 0) { //join
            // On join the existing hand tip is dismissed before the notice, if the state asks for
            // it.
            if (viewItemState.isDismissTip()) {
                HandTipDialog.dismiss(zMActivity.getSupportFragmentManager());
            }
            String userName = viewItemState.getUserName();
            if (!StringUtils.isEmpty(userName)) {
                UserEventNotifier.show(zMActivity.getSupportFragmentManager(), canRaiseHand(),
                        zMActivity.getString(R.string.zm_msg_user_joined_41162, userName), false, 3000);
            }
            if (viewItemState.isShowTip()) {
                showHandTipDialog(0);
            }
        } else if (type == 1) {//left
            scheduleRefreshIfHost();
            String userName = viewItemState.getUserName();
            if (!StringUtils.isEmpty(userName)) {
                UserEventNotifier.show(zMActivity.getSupportFragmentManager(), canRaiseHand(),
                        zMActivity.getString(R.string.zm_msg_user_left_41162, userName), false, 3000);
            }
            if (viewItemState.isShowTip()) {
                showHandTipDialog(1);
            }
        } else if (type == 2) {
            if (viewItemState.isShowTip()) {
                showHandTipDialog(2);
            }
        }
    }

    private void showHandTipDialog(int type) {
        FragmentActivity zMActivity = getActivity();
        if (zMActivity == null) {
            return;
        }
        // && binds tighter than ||, so the test reads as type 0, or a dialog that exists and is
        // shown. Type 0 always updates, creating the dialog if needed, while types 1 and 2 update
        // only a dialog that is already on screen.
        if (type == 0 || userRaiseHandDialog != null &&
                userRaiseHandDialog.isShown(zMActivity.getSupportFragmentManager())) {
            if (userRaiseHandDialog == null) {
                userRaiseHandDialog = new WaitingRoomDialog();
            }
            userRaiseHandDialog.notifyWaitingUsers(zMActivity.getSupportFragmentManager());
            // The raise-hand notification is refreshed together with the dialog, using the global
            // application context.
            NotificationMgr.refreshRaiseHandNotification(VideoBoxApplication.getGlobalContext());
        }
    }

}
