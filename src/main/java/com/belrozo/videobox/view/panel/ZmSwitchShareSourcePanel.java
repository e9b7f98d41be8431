/*
 * Shows a tappable panel with the current sharer's avatar and a share-count label while more than
 * one share source is active, and hides it otherwise. The constructors inflate the layout and call
 * refreshPanel. While attached to a window, two handlers feed it events. A share-source-change
 * command is deferred through the activity's event task queue to onActiveUserChanged, which
 * refreshes the panel and may pop a tip naming the new sharer. A toolbar-visibility message goes
 * to setPanelVisible. Tapping the panel opens the shared-screens action sheet.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.meeting.actionsheet.SharedScreensActionSheet;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.model.handler.InnerMsgHandlerBase;
import com.belrozo.videobox.conference.model.handler.WeakConfUIHandler;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ActiveUserMgr;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipParams;
import com.belrozo.videobox.util.TextLinkUtil;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.tips.TipHelper;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import us.zoom.business.BusinessConfig;
import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.ConfUIListenerMgr;
import us.zoom.proguard.InnerMsg;
import us.zoom.proguard.ShareActiveUserInfo;
import us.zoom.proguard.TipMessageHelper;
import us.zoom.proguard.UICommand;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmSwitchShareSourcePanel extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "ZmSwitchShareSourcePanel";

    private AvatarView avatarView;
    private TextView shareInfoText;

    public ZmSwitchShareSourcePanel(Context context) {
        this(context, null);
    }

    public ZmSwitchShareSourcePanel(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The three-argument constructor is the one the other two end in, so every instance inflates
     * and refreshes once here.
     */
    public ZmSwitchShareSourcePanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    protected void initView(Context context) {
        // In the layout editor preview the meeting state cannot be queried, so nothing is inflated
        // or wired.
        if (isInEditMode()) {
            return;
        }

        inflate(context, R.layout.zm_layout_switch_share_source, this);
        avatarView = findViewById(R.id.shareUserAvatar);
        shareInfoText = findViewById(R.id.shareInfo);
        // The click listener is the panel itself, and onClick only reacts when the clicked view is
        // this panel.
        setOnClickListener(this);

        // Both child views must be found before this call, because refreshPanel returns false
        // while either is null.
        refreshPanel();
    }

    @Override
    public void onClick(View v) {
        if (v != this) {
            return;
        }

        showShareSourceSheet();
    }

    /**
     * Returns true only after every check passes and the label, avatar and content description are
     * all written. A missing activity, missing views or an unknown user return false and leave the
     * visibility as it is. Not being in multi-share, having no active share user, or having at
     * most one source also hide the panel. For example, 1 source gives count 1, so the panel hides
     * and returns false, while 3 sources put 3 into the label.
     */
    private boolean refreshPanel() {
        ZMActivity activity = TextLinkUtil.getActivityFromView(this);
        if (activity == null) {
            return false;
        }

        if (avatarView == null || shareInfoText == null) {
            return false;
        }

        if (!MeetingFeatureUtil.isInMultiShare()) {
            hidePanel();
            return false;
        }

        ConfAppProtos.ActiveShareUserInfo userInfo = MeetingFeatureUtil.getActiveShareUserInfo();
        if (userInfo == null) {
            hidePanel();
            return false;
        }

        int shareUserCount = MeetingFeatureUtil.getShareSources().size();
        if (shareUserCount <= 1) {
            hidePanel();
            return false;
        }

        // The conference instance type and user id from the proto are paired so the user is looked
        // up in the matching conference context.
        ShareActiveUserInfo shareActiveInfo =
                new ShareActiveUserInfo(userInfo.getConfInstType(), userInfo.getActiveUserID());

        // update share info text
        String sinfo = getResources().getString(R.string.zm_multi_share_btn_315033, shareUserCount);
        shareInfoText.setText(sinfo);

        // If the user is not found, the label has already been updated but the avatar and
        // description keep their old values.
        CmmUser confUser = ConfInstManager.getInstance().getConfContext(shareActiveInfo.getConfInstType())
                .getUserById(shareActiveInfo.getActiveUserId());
        if (confUser == null) {
            return false;
        }

        String displayedName = confUser.getScreenName();

        // update avatar view
        AvatarView.AvatarParamsBuilder avatarParamsBuilder = new AvatarView.AvatarParamsBuilder();
        avatarParamsBuilder.setNameAndDesc(displayedName, displayedName);

        IConfStatus confStatus = ConfInstManager.getInstance().getConfStatus();
        // The checks run in a fixed order. A phone call-in user gets the phone icon and an H.323
        // user gets the H.323 icon, even when avatars are disallowed. An empty avatar path is used
        // only when the conference status exists and forbids avatars. A null status falls through
        // to the user's small picture.
        if (confUser.isPureCallInUser()) {
            avatarParamsBuilder.setIcon(R.drawable.avatar_phone_green, null);
        } else if (confUser.isH323User()) {
            avatarParamsBuilder.setIcon(R.drawable.zm_h323_avatar, null);
        } else if (null != confStatus && !confStatus.isAvatarAllowed()) {
            avatarParamsBuilder.setAvatar("");
        } else {
            avatarParamsBuilder.setAvatar(confUser.getSmallPicPath());
        }

        avatarView.setAvatarParams(avatarParamsBuilder);

        // The accessibility description carries both the sharer's name and the source count,
        // because the visible label shows only the count.
        String s = getResources().getString(R.string.zm_multi_share_btn_ax_315033,
                displayedName, shareUserCount);
        setContentDescription(s);

        return true;
    }


    private void onToolbarVisibilityChanged(Boolean visible) {
        ZMActivity activity = TextLinkUtil.getActivityFromView(this);
        if (activity == null) {
            return;
        }

        activity.getNonNullEventTaskManagerOrThrowException().push("ZmSwitchShareSourcePanel-sinkToolbarVisibilityChanged",
                new EventAction("ZmSwitchShareSourcePanel-sinkToolbarVisibilityChanged") {
            @Override
            public void run(IUIElement target) {
                if (!(target instanceof ZMActivity)) {
                    return;
                }

                ZmSwitchShareSourcePanel panel = (ZmSwitchShareSourcePanel) ((ZMActivity) target).findViewById(
                        R.id.panelSwitchShareSource);
                if (panel != null && visible != null) {
                    panel.setPanelVisible(visible);
                }
            }
        });
    }

    /**
     * Acts only when refreshPanel succeeds, the new user exists, its share source is visible, and
     * it differs from the active user in ActiveUserMgr. Only then is the panel forced visible and
     * a tip anchored to it shown with the user's name. If any step fails, the method returns
     * quietly, and a failed refresh may already have hidden the panel.
     */
    private void onActiveUserChanged(ActiveUserData userInfo) {
        ZMActivity activity = TextLinkUtil.getActivityFromView(this);
        if (activity == null) {
            return;
        }

        boolean isUpdated = refreshPanel();
        if (!isUpdated) {
            return;
        }

        CmmUser confUser = ConfInstManager.getInstance().getConfContext(userInfo.getConfInstType())
                .getUserById(userInfo.getUserId());
        if (confUser == null) {
            return;
        }

        boolean canShow =
                MeetingFeatureUtil.isShareSourceVisible(userInfo.getConfInstType(), userInfo.getUserId());
        if (!canShow) {
            ZMLog.d(TAG, "not visible");
            return;
        }

        ActiveUserData localActiveUserInfo = ActiveUserMgr.getInstance().getActiveUserData();
        if (ConfHelper.isSameUser(userInfo.getConfInstType(), userInfo.getUserId(),
                localActiveUserInfo.getConfInstType(), localActiveUserInfo.getUserId())) {
            ZMLog.d(TAG, "same with current");
            return;
        }

        // The panel is forced visible here, even though refreshPanel does not itself make it
        // visible.
        setVisibility(View.VISIBLE);

        ZMLog.i(TAG, "onActiveUserChanged, name=" + confUser.getScreenName());
        showSwitchTip(activity);

        // The tip's message type name matches the one showSwitchTip uses, and its anchor is this
        // panel's id.
        TipParams tipParams = new TipParams.Builder(TipMessageType.TIP_MUlTI_SHARE_DES.name(),
                BusinessConfig.requestTimeoutMs)
                .setAnchor(R.id.panelSwitchShareSource)
                .setArrowDirection(1)
                .setMessage(activity.getString(R.string.zm_multi_share_btn_tip_315033, confUser.getScreenName()))
                .build();
        TipHelper.showTip(activity.getSupportFragmentManager(), tipParams);
    }

    private void showSwitchTip(ZMActivity activity) {
        TipMessageHelper.show(activity.getSupportFragmentManager(), TipMessageType.TIP_MUlTI_SHARE_DES.name());
    }

    /**
     * The work is queued on the activity's event task manager instead of running immediately. When
     * the task runs, the panel is found again by id in the target activity, and that instance, not
     * the captured one, handles the change. Nothing happens if the target is not a ZMActivity or
     * has no such panel.
     */
    private void onShareSourceChanged(ActiveUserData userInfo) {
        ZMActivity activity = TextLinkUtil.getActivityFromView(this);
        if (activity == null) {
            return;
        }

        activity.getNonNullEventTaskManagerOrThrowException().pushTask("sinkShareSourceChanged", new EventAction("sinkShareSourceChanged") {
            @Override
            public void run(IUIElement target) {
                if (!(target instanceof ZMActivity)) {
                    return;
                }

                ZmSwitchShareSourcePanel panel = (ZmSwitchShareSourcePanel) ((ZMActivity) target).findViewById(R.id.panelSwitchShareSource);
                if (panel == null) {
                    return;
                }

                panel.onActiveUserChanged(userInfo);
            }
        }, false);
    }

    /**
     * GONE removes the panel from layout, not just from view. When an activity is found, the
     * multi-share tip helper is still called with the same type.
     */
    private void hidePanel() {
        setVisibility(View.GONE);
        ZMActivity activity = TextLinkUtil.getActivityFromView(this);
        if (activity == null) {
            return;
        }

        showSwitchTip(activity);
    }

    /**
     * Showing the panel only sets VISIBLE before refreshPanel, so the refresh can hide it again
     * straight away when its conditions fail.
     */
    private void setPanelVisible(boolean visible) {
        if (!visible) {
            hidePanel();
            return;
        }

        setVisibility(View.VISIBLE);
        refreshPanel();
    }

    private void showShareSourceSheet() {
        FragmentActivity activity = TextLinkUtil.getActivityFromView(this);
        if (activity == null) {
            return;
        }

        SharedScreensActionSheet.show(activity.getSupportFragmentManager());
    }

    private SwitchSourceUICmdHandler uiCmdHandler;
    private SwitchSourceInnerMsgHandler innerMsgHandler;

    /**
     * These are the command types the UI command handler registers for. SHARE_SOURCE_CHANGE is the
     * only one.
     */
    private static final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();

    static {
        uiCmdTypes.add(ZmConfUICmdType.SHARE_SOURCE_CHANGE);
    }

    /**
     * These are the inner message types the message handler registers for.
     * TOOLBAR_VISIBILITY_CHANGED is the only one.
     */
    private static final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();

    static {
        innerMsgTypes.add(ZmConfInnerMsgType.TOOLBAR_VISIBILITY_CHANGED);
    }

    /**
     * Each handler is created once and pointed back at this panel on later attaches. Both are then
     * registered with ConfUIListenerMgr for the View session type.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (this.uiCmdHandler == null) {
            this.uiCmdHandler = new SwitchSourceUICmdHandler(this);
        } else {
            this.uiCmdHandler.setTarget(this);
        }
        if (this.uiCmdHandler != null) {
            ConfUIListenerMgr.register(this, ZmUISessionType.View, this.uiCmdHandler, uiCmdTypes);
        }

        if (this.innerMsgHandler == null) {
            this.innerMsgHandler = new SwitchSourceInnerMsgHandler(this);
        } else {
            this.innerMsgHandler.setTarget(this);
        }
        ConfUIListenerMgr.registerInnerMsg(this, ZmUISessionType.View, this.innerMsgHandler, innerMsgTypes);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (this.uiCmdHandler != null) {
            ConfUIListenerMgr.unregister(this, ZmUISessionType.View, this.uiCmdHandler, uiCmdTypes, true);
        }
    }

    /**
     * Holds the panel only through a weak reference. It returns false once the panel is gone or
     * when the command type does not match. A SHARE_SOURCE_CHANGE command is reported as handled
     * even when its value is not ActiveUserData.
     */
    private static class SwitchSourceUICmdHandler extends WeakConfUIHandler<ZmSwitchShareSourcePanel> {
        public SwitchSourceUICmdHandler(ZmSwitchShareSourcePanel target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull UICommand<T> cmd) {
            ZMLog.d(this.getClass().getName(), "handleUICommand cmd=%s", cmd.toString());

            WeakReference<ZmSwitchShareSourcePanel> targetRef = this.mRef;
            if (targetRef == null) {
                return false;
            }
            ZmSwitchShareSourcePanel target = targetRef.get();
            if (target == null) {
                return false;
            }

            ZmConfUICmdType type = cmd.getCmdInfo().getType();
            T data = cmd.getValue();
            if (type == ZmConfUICmdType.SHARE_SOURCE_CHANGE) {
                if (data instanceof ActiveUserData) {
                    target.onShareSourceChanged((ActiveUserData) data);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Works like the command handler, for inner messages. A TOOLBAR_VISIBILITY_CHANGED message
     * counts as handled whatever its value, but only a Boolean value changes the panel.
     */
    private static class SwitchSourceInnerMsgHandler extends InnerMsgHandlerBase<ZmSwitchShareSourcePanel>  {
        private static final String TAG = "MyWeakConfInnerHandler in ZmSwitchShareSourcePanel";

        public SwitchSourceInnerMsgHandler(ZmSwitchShareSourcePanel target) {
            super(target);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull InnerMsg<T> msg) {
            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + this.mRef, msg.toString());

            WeakReference<ZmSwitchShareSourcePanel> targetRef = this.mRef;
            if (targetRef == null) {
                return false;
            }
            ZmSwitchShareSourcePanel target = targetRef.get();
            if (target == null) {
                return false;
            }

            ZmConfInnerMsgType msgType = msg.getType();
            T value = msg.getValue();
            if (msgType == ZmConfInnerMsgType.TOOLBAR_VISIBILITY_CHANGED) {
                if (value instanceof Boolean) {
                    target.setPanelVisible((Boolean) value);
                }
                return true;
            }
            return false;
        }
    }
}
