/*
 * Groups eight conference UI proxies and adds two accessibility announcements of its own. The
 * children are created once in the constructor, attached in list order after this proxy's own
 * attach, and detached before it. The proxy then binds observers for user events and received chat
 * messages. User events announce waiting-room entries, by screen name for one person or by count
 * for several, and each received chat message is read out in turn. Nothing is announced unless
 * accessibility is enabled and an activity is attached.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.view.ChatTextHelper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ChatMessageItem;
import us.zoom.proguard.ChatMessagesInfo;
import us.zoom.proguard.UserEventsInfo;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class UserEventsUIProxy extends BaseUIProxy {

    /**
     * Filled once by the constructor; detach empties it.
     */
    private List<BaseUIProxy> proxies = new ArrayList<>();

    private Observer<UserEventsInfo> userEventsObserver = new Observer<UserEventsInfo>() {
        @Override
        public void onChanged(UserEventsInfo info) {
            if (info == null) {
                DebugUtils.throwNullPointer("mUserEventsObserver");
                return;
            }
            showWaitingRoomToast(info);
        }
    };

    private Observer<ChatMessagesInfo> chatMessageObserver = new Observer<ChatMessagesInfo>() {
        @Override
        public void onChanged(ChatMessagesInfo chatMessagesInfo) {
            // A missing value or a detached activity is reported, and nothing is announced.
            ZMActivity activity = getActivity();
            if (chatMessagesInfo == null || activity == null) {
                DebugUtils.throwNullPointer("mChatmessageReceivedObserver");
                return;
            }
            List<ChatMessageItem> list = chatMessagesInfo.getMessages();
            // Accessibility is checked again for every message, and an empty list announces
            // nothing; each display text is wrapped by ConfActivityHelper into a chat description
            // and announced with the last flag set to true.
            for (ChatMessageItem msgInfo : list) {
                if (AccessibilityUtils.isAccessibilityEnabled(activity)) {
                    String msg = ChatTextHelper.getDisplayText(msgInfo.getContent(), false);
                    msg = ConfActivityHelper.getChatMessageDescription(activity, msg);
                    AccessibilityUtils.announceForAccessibility(activity, msg, true);
                }
            }
        }
    };

    public UserEventsUIProxy() {
        proxies.add(new ZmJoinConfirmUIProxy());
        proxies.add(new ConfDialogUiProxy());
        proxies.add(new ConfErrorUIProxy());
        proxies.add(new DialogUIProxy());
        proxies.add(new ConfSessionUIProxy());
        proxies.add(new ConfShareUIProxy());
        proxies.add(new ZmUserUIProxy());
        proxies.add(new AccessibilityUIProxy());
    }

    @Override
    public void attach(ZMActivity activity) {
        // Sets the activity reference first; the children then attach in constructor order before
        // this proxy binds its own observers.
        super.attach(activity);
        for (BaseUIProxy proxy : proxies) {
            proxy.attach(activity);
        }
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (viewModel == null) {
            DebugUtils.throwNullPointer("attach");
            return;
        }

        MutableLiveData2 userEventsLiveData = viewModel.getLiveDataMgr().getLiveData(ZmConfLiveDataType.ON_USER_EVENTS_AX);
        if (userEventsLiveData != null) {
            liveDataBinder.bind(userEventsLiveData, userEventsLiveData.addObserver(userEventsObserver));
        } else {
            DebugUtils.throwNullPointer("attach");
        }

        MutableLiveData2 chatLiveData = viewModel.getLiveDataMgr().getLiveData(ZmConfLiveDataType.CHAT_MESSAGES_RECEIVED_AX);
        if (chatLiveData != null) {
            liveDataBinder.bind(chatLiveData, chatLiveData.addObserver(chatMessageObserver));
        } else {
            DebugUtils.throwNullPointer("attach");
        }
    }

    @Override
    public void detach() {
        for (BaseUIProxy proxy : proxies) {
            proxy.detach();
        }
        proxies.clear();
        super.detach();
    }

    /**
     * Only announces; no toast is shown. A non-null screen name gives the one-person message;
     * otherwise the count is used only when it is above 1. Example: no name and a count of 3 gives
     * the multiple-entered message formatted with 3, while no name and a count of 1 leaves msg
     * empty and returns without speaking.
     */
    private void showWaitingRoomToast(UserEventsInfo userEventsInfo) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        String msg = "";
        if (AccessibilityUtils.isAccessibilityEnabled(activity)) {
            String screenName = userEventsInfo.getScreenName();
            if (screenName != null) {
                msg = activity.getString(R.string.zm_waiting_room_one_entered_msg_153844,
                        screenName);
            } else {
                int count = userEventsInfo.getCount();
                if (count > 1) {
                    msg = activity.getString(
                            R.string.zm_waiting_room_multiple_entered_msg_153844, count);
                }
            }
            if (StringUtils.isEmptyOrNull(msg)) {
                return;
            }
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            AccessibilityUtils.announceForAccessibility(window.getDecorView(), msg);
        }
    }


    @Override
    protected String getLogTag() {
        return "ZmConfMainUIProxy";
    }
}
