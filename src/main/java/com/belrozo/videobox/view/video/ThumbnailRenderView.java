/*
 * A thumbnail video view that subscribes to conference inner messages and UI commands while
 * attached to a window. It forwards the events it handles to the delegate of its
 * ThumbnailViewProxy. Two static nested handlers receive the events, translate numeric command and
 * event codes into calls on the view, and report whether each event was handled.
 * onAttachedToWindow binds the proxy and registers both handlers under the Main_Thumbnail session,
 * and onDetachedFromWindow undoes both. Most forwarding methods drop events while the inherited
 * mIgnoreEvents flag is set, but onLayoutChanged forwards regardless.
 */
package com.belrozo.videobox.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.TransitionManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.broadcast.model.pt.PtCommonEventParam;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.BaseInnerMsgHandler;
import com.belrozo.videobox.conference.model.handler.BaseUICommandHandler;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.ThumbnailViewProxy;

import java.util.HashSet;
import java.util.List;

import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.ConfCmdStatusInfo;
import us.zoom.proguard.ConfInnerMessage;
import us.zoom.proguard.ConfUIListenerMgr;
import us.zoom.proguard.ThumbnailRenderListener;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UsersStatusInfo;

public class ThumbnailRenderView extends ZmBaseThumbnailRenderView implements ThumbnailRenderListener {
    private static final String CLASS_NAME = "com.belrozo.videobox.view.video.ThumbnailRenderView";
    /**
     * Inner message types the message handler is registered for. The same set is passed on
     * removal, so subscription and unsubscription cover identical types.
     */
    private static final HashSet<ZmConfInnerMsgType> INNER_MSG_TYPES = new HashSet<>();
    /**
     * UI command types the command handler is registered for, including the two user status types
     * answered by the overridden status callbacks.
     */
    private static final HashSet<ZmConfUICmdType> UI_CMD_TYPES = new HashSet<>();
    /**
     * Proxy whose delegate does the actual thumbnail work. It is bound to this view only between
     * attach and detach.
     */
    private ThumbnailViewProxy<ThumbnailRenderView> mRenderProxy = new ThumbnailViewProxy<>("ThumbnailRenderView");
    /**
     * Both handlers are created once per view and reused across attach and detach cycles, so
     * removal receives the same instances that were added.
     */
    private final InnerMsgHandler mInnerMsgHandler = new InnerMsgHandler(this);
    private final UiCommandHandler mUiCommandHandler = new UiCommandHandler(this);

    /**
     * Static nested, so it reaches the view only through mRef and holds no implicit outer-class
     * reference.
     */
    private static class InnerMsgHandler extends BaseInnerMsgHandler<ThumbnailRenderView> {
        public InnerMsgHandler(ThumbnailRenderView thumbnailRenderView) {
            super(thumbnailRenderView);
        }

        @Override
        public <T> boolean handleInnerMsg(ConfInnerMessage<T> innerMsg) {
            if (this.mRef == null) {
                return false;
            }
            ThumbnailRenderView thumbnailRenderView = this.mRef.get();
            if (thumbnailRenderView == null) {
                return false;
            }
            ZmConfInnerMsgType type = innerMsg.getType();
            if (type == ZmConfInnerMsgType.IN_SCENE_BEFORE_SWITCH_CAMERA) {
                thumbnailRenderView.onSwitchCamera(true);
                return true;
            } else if (type != ZmConfInnerMsgType.IN_SCENE_AFTER_SWITCH_CAMERA) {
                return false;
            } else {
                thumbnailRenderView.onSwitchCamera(false);
                return true;
            }
        }
    }

    private static class UiCommandHandler extends BaseUICommandHandler<ThumbnailRenderView> {
        public UiCommandHandler(ThumbnailRenderView thumbnailRenderView) {
            super(thumbnailRenderView);
        }

        @Override
        public <T> boolean handleUICommand(UICommand<T> uICommand) {
            if (this.mRef == null) {
                return false;
            }
            ThumbnailRenderView thumbnailRenderView = this.mRef.get();
            if (thumbnailRenderView == null) {
                return false;
            }
            ZmConfUICmdType type = uICommand.getCmdInfo().getType();
            T data = uICommand.getData();
            // CONF_CMD_STATUS_CHANGED is routed by command code: 146 goes to onConfStatusChanged,
            // 188 to onLayoutChanged and 208 to onVideoFocusModeWhitelistChanged. Any other code,
            // or data of another class, reports the command as unhandled.
            switch (type) {
                case CONF_CMD_STATUS_CHANGED:
                    if (!(data instanceof ConfCmdStatusInfo)) {
                        return false;
                    }
                    int cmd = ((ConfCmdStatusInfo) data).getCmd();
                    if (cmd != 146) {
                        if (cmd != 188) {
                            if (cmd != 208) {
                                return false;
                            }
                            thumbnailRenderView.onVideoFocusModeWhitelistChanged();
                            return true;
                        }
                        thumbnailRenderView.onLayoutChanged();
                        return true;
                    }
                    thumbnailRenderView.onConfStatusChanged();
                    return true;
                // Only event 3 carried in a PtCommonEventParam reaches onPtCommonEvent; any other
                // event or data class returns false.
                case PT_COMMON_EVENT:
                    if (!(data instanceof PtCommonEventParam)) {
                        return false;
                    }
                    if (((PtCommonEventParam) data).getEvent() != 3) {
                        return false;
                    }
                    thumbnailRenderView.onPtCommonEvent();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public boolean onUserStatusChanged(int instType, int cmd, long userId, int userAction) {
            if (this.mRef == null) {
                return false;
            }
            ThumbnailRenderView thumbnailRenderView = this.mRef.get();
            if (thumbnailRenderView == null) {
                return false;
            }
            if (cmd == 11) {
                thumbnailRenderView.onUserStatusUpdated();
                return true;
            } else if (cmd == 46) {
                thumbnailRenderView.onUserVideoChanged(new ActiveUserData(instType, userId));
                return true;
            } else if (cmd == 67) {
                thumbnailRenderView.updateShareDataSize(instType, userId);
                return true;
            } else if (cmd != 98) {
                return false;
            } else {
                thumbnailRenderView.onUserInfoChanged(new ActiveUserData(instType, userId));
                return true;
            }
        }

        @Override
        public boolean onUsersStatusChanged(int instType, boolean needRefreshAll, int event, List<Long> userIds) {
            if (this.mRef == null) {
                return false;
            }
            ThumbnailRenderView thumbnailRenderView = this.mRef.get();
            if (thumbnailRenderView == null) {
                return false;
            }
            // Event 5 reports the users as left and also as data-changed, building a separate
            // UsersStatusInfo for each call. Events 10 and 83 share the info path, 15 and 16 share
            // the video path, 17 goes to audio and 18 to data. Any other event returns false.
            // Example: event 16 with ids [7, 9] calls onUsersVideoChanged once with both ids and
            // returns true.
            if (event != 5) {
                if (event != 10 && event != 83) {
                    switch (event) {
                        case 15:
                        case 16:
                            thumbnailRenderView.onUsersVideoChanged(new UsersStatusInfo(instType, userIds));
                            break;
                        case 17:
                            thumbnailRenderView.onUsersAudioChanged(new UsersStatusInfo(instType, userIds));
                            break;
                        case 18:
                            thumbnailRenderView.onUsersDataChanged(new UsersStatusInfo(instType, userIds));
                            break;
                        default:
                            return false;
                    }
                } else {
                    thumbnailRenderView.onUsersInfoChanged(new UsersStatusInfo(instType, userIds));
                }
            } else {
                thumbnailRenderView.onUsersLeft(new UsersStatusInfo(instType, userIds));
                thumbnailRenderView.onUsersDataChanged(new UsersStatusInfo(instType, userIds));
            }
            return true;
        }
    }

    static {
        // Filled once at class load, before any instance exists, so every registration sees both
        // complete sets.
        INNER_MSG_TYPES.add(ZmConfInnerMsgType.IN_SCENE_AFTER_SWITCH_CAMERA);
        INNER_MSG_TYPES.add(ZmConfInnerMsgType.IN_SCENE_BEFORE_SWITCH_CAMERA);
        UI_CMD_TYPES.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        UI_CMD_TYPES.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
        UI_CMD_TYPES.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        UI_CMD_TYPES.add(ZmConfUICmdType.PT_COMMON_EVENT);
    }

    /**
     * Constructors only pass through to the base view; the proxy and handlers come from field
     * initializers.
     */
    public ThumbnailRenderView(Context context) {
        super(context);
    }

    public ThumbnailRenderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ThumbnailRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onUserVideoChanged(ActiveUserData activeUserData) {
        // Drops the event while the inherited mIgnoreEvents flag is set. The other forwarding
        // methods below use the same guard, except onLayoutChanged.
        if (!mIgnoreEvents) {
            this.mRenderProxy.getDelegate().onUserVideoChanged(activeUserData);
        }
    }

    @Override
    public void onUserInfoChanged(ActiveUserData activeUserData) {
        if (!mIgnoreEvents) {
            this.mRenderProxy.getDelegate().onUserInfoChanged(activeUserData);
        }
    }

    @Override
    public void onUserDataChanged(ActiveUserData activeUserData) {
        if (!mIgnoreEvents) {
            this.mRenderProxy.getDelegate().onUserDataChanged(activeUserData);
        }
    }

    @Override
    public void onSwitchCamera(boolean isBefore) {
        if (!mIgnoreEvents) {
            this.mRenderProxy.getDelegate().onSwitchCamera(isBefore);
        }
    }

    @Override
    public void onSpotlightStatusChanged() {
        if (!mIgnoreEvents) {
            this.mRenderProxy.getDelegate().onSpotlightStatusChanged();
        }
    }

    @Override
    public void onVideoFocusModeWhitelistChanged() {
        if (!mIgnoreEvents) {
            this.mRenderProxy.getDelegate().onVideoFocusModeWhitelistChanged();
        }
    }

    @Override
    public void onConfStatusChanged() {
        if (!mIgnoreEvents) {
            this.mRenderProxy.getDelegate().onConfStatusChanged();
        }
    }

    @Override
    public void onUserStatusUpdated() {
        if (!mIgnoreEvents) {
            this.mRenderProxy.getDelegate().onUserStatusUpdated();
        }
    }

    @Override
    public void onLayoutChanged() {
        // Forwards even while mIgnoreEvents is set, so the delegate still receives layout changes
        // during ignored periods.
        this.mRenderProxy.getDelegate().onLayoutChanged();
    }

    @Override
    public void onPtCommonEvent() {
        if (!mIgnoreEvents) {
            this.mRenderProxy.getDelegate().onPtCommonEvent();
        }
    }

    @Override
    public void onUsersInfoChanged(UsersStatusInfo usersStatusInfo) {
        if (!mIgnoreEvents) {
            this.mRenderProxy.getDelegate().onUsersInfoChanged(usersStatusInfo);
        }
    }

    @Override
    public void onUsersVideoChanged(UsersStatusInfo usersStatusInfo) {
        if (!mIgnoreEvents) {
            this.mRenderProxy.getDelegate().onUsersVideoChanged(usersStatusInfo);
        }
    }

    @Override
    public void onUsersAudioChanged(UsersStatusInfo usersStatusInfo) {
        if (!mIgnoreEvents) {
            this.mRenderProxy.getDelegate().onUsersAudioChanged(usersStatusInfo);
        }
    }

    @Override
    public void onUsersLeft(UsersStatusInfo usersStatusInfo) {
        if (!mIgnoreEvents) {
            this.mRenderProxy.getDelegate().onUsersLeft(usersStatusInfo);
        }
    }

    @Override
    protected int getTopBarVisibleHeight() {
        // Returns 0 when the hosting activity is not a ConfActivity, reporting no top bar height.
        FragmentActivity fragmentActivity = UIUtils.getFragmentActivity(this);
        if (fragmentActivity instanceof ConfActivity) {
            return ((ConfActivity) fragmentActivity).getTopBarVisibleHeight();
        }
        return 0;
    }

    @Override
    protected int getToolbarVisibleHeight() {
        // Same lookup as the top bar height, with 0 when the host is not a ConfActivity.
        FragmentActivity fragmentActivity = UIUtils.getFragmentActivity(this);
        if (fragmentActivity instanceof ConfActivity) {
            return ((ConfActivity) fragmentActivity).getToolbarVisibleHeight();
        }
        return 0;
    }

    @Override
    public void onRenderDataChanged() {
        if (!mIgnoreEvents) {
            this.mRenderProxy.getDelegate().onRenderDataChanged();
        }
    }

    @Override
    public void refresh() {
        if (!mIgnoreEvents) {
            this.mRenderProxy.getDelegate().refresh();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds the proxy before the handlers are registered, so the proxy already has this view
        // when routed events start arriving.
        this.mRenderProxy.attachRenderView(this);
        ConfUIListenerMgr.addInnerMsgHandler(this, ZmUISessionType.Main_Thumbnail, this.mInnerMsgHandler, INNER_MSG_TYPES);
        ConfUIListenerMgr.addUICommandHandler(this, ZmUISessionType.Main_Thumbnail, this.mUiCommandHandler, UI_CMD_TYPES);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbinds the proxy, then ends running transitions on the parent group so none keeps
        // animating this detached view. The handlers are removed with the same instances and type
        // sets used in onAttachedToWindow.
        this.mRenderProxy.detachRenderView();
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            TransitionManager.endTransitions((ViewGroup) parent);
        }
        ConfUIListenerMgr.removeInnerMsgHandler(this, ZmUISessionType.Main_Thumbnail, this.mInnerMsgHandler, INNER_MSG_TYPES, true);
        ConfUIListenerMgr.removeUICommandHandler(this, ZmUISessionType.Main_Thumbnail, this.mUiCommandHandler, UI_CMD_TYPES, true);
    }

    @Override
    protected String getTAG() {
        // Supplies the fixed class name string as this view's tag.
        return CLASS_NAME;
    }
}
