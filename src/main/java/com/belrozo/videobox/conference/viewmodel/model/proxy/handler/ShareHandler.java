/*
 * Drives one share render view from conference events. bindLifecycle registers observers with
 * LiveDataBinder, keyed by numeric command ids. Each observer passes a non-null payload to either
 * the render view or its rendering unit, both taken from the base class. onActiveVideoChanged
 * switches the view to another user's share: it stops the view, closes annotation on the share
 * render unit, and starts the view for the new user. Null payloads are reported through DebugUtils
 * and otherwise dropped, and each forwarding method does nothing while no view or unit is
 * attached.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.handler;

import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareView;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.model.render.ZmSingleUserSubscribingView;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.GalleryContentCallback;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.RenderingUnit;
import us.zoom.proguard.RenderUnitBase;
import us.zoom.proguard.ShareDataCallback;

/**
 * Implements both ShareDataCallback and GalleryContentCallback, so the data-size command and
 * gallery callers reach the same render view through one handler.
 */
public class ShareHandler<T extends ZmSingleUserSubscribingView>
        extends SingleRenderViewHandler<T>
        implements ShareDataCallback, GalleryContentCallback {

    public ShareHandler(String logTag) {
        super(logTag);
    }

    /**
     * Builds a one-entry map from key 188 to an observer and registers it as a conference command;
     * the Boolean payload is only null-checked and is not forwarded, since the rendering unit is
     * simply told to re-read watermark state.
     */
    private void observeWatermarkCommands(FragmentActivity activity, LifecycleOwner owner) {
        SparseArray<Observer> cmdList = new SparseArray<>();

        cmdList.put(
                188,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            DebugUtils.throwNullPointer("CMD_CONF_WATERMARK_STATUS_CHANGED");
                            return;
                        }

                        sinkWatermarkStatus();
                    }
                }
        );

        LiveDataBinder.addConfCmdObservers(activity, owner, cmdList);
    }

    /**
     * Registers key 67 as a user command whose ActiveUserData payload is logged and then split
     * into instance type and user id for updateShareDataSize.
     */
    private void observeShareCommands(FragmentActivity activity, LifecycleOwner owner) {
        SparseArray<Observer> cmdList = new SparseArray<>();

        cmdList.put(
                67,
                new Observer<ActiveUserData>() {
                    @Override
                    public void onChanged(ActiveUserData activeUserData) {
                        if (activeUserData == null) {
                            DebugUtils.throwNullPointer("CMD_SHARE_DATASIZECHANGED");
                            return;
                        }

                        ZMLog.d(
                                getLogTag(),
                                "CMD_SHARE_DATASIZECHANGED ZmUserInstTypeInfo=%s",
                                activeUserData.toString()
                        );
                        updateShareDataSize(activeUserData.getConfInstType(), activeUserData.getUserId());
                    }
                }
        );

        LiveDataBinder.addUserCmdObservers(activity, owner, cmdList);
    }

    @Override
    public void updateShareDataSize(int confInstType, long userId) {
        ZmSingleUserSubscribingView renderView = getRenderView();
        // Forwards only when the current view itself implements ShareDataCallback; a null view
        // fails the instanceof test, so no separate null check is needed.
        if (renderView instanceof ShareDataCallback) {
            ((ShareDataCallback) renderView).updateShareDataSize(confInstType, userId);
        }
    }

    @Override
    public void bindLifecycle(FragmentActivity activity, LifecycleOwner owner) {
        observeShareCommands(activity, owner);
        observeWatermarkCommands(activity, owner);
    }

    @Override
    public void onActiveVideoChanged(ActiveUserData activeUserData) {
        ZmSingleUserSubscribingView renderView = getRenderView();
        ZMLog.e(getLogTag(), "setUserId renderView =" + renderView);
        if (renderView == null) {
            return;
        }
        // The view restarts only when instance type or user id differs; for example, a view on
        // user 5 receiving data for user 7 restarts, while data for user 5 leaves it running.
        if (!ConfHelper.isSameUser(activeUserData.getConfInstType(),
                activeUserData.getUserId(), renderView.getConfInstType(), renderView.getUserId())) {
            ZMLog.e(getLogTag(), "setUserId is not the same with last user");
            // The old session is stopped and its annotation closed before startRunning, so the
            // rendering unit fetched here still belongs to the previous user.
            renderView.stopRunning(true);
            ZmUserShareRenderUnit userShareRenderUnit = (ZmUserShareRenderUnit) renderView.getRenderingUnit();
            if (userShareRenderUnit != null) {
                userShareRenderUnit.closeAnnotation();
            }
            // The backsplash is applied after startRunning for the new user, not before.
            renderView.startRunning(activeUserData.getConfInstType(), activeUserData.getUserId());
            renderView.setBacksplash(MeetingUtils.getBacksplash());
        } else {
            ZMLog.e(getLogTag(), "setUserId is the same user");
        }
    }

    private void sinkWatermarkStatus() {
        RenderUnitBase renderingUnit = getRenderingUnit();
        if (renderingUnit == null) {
            return;
        }
        renderingUnit.onWatermarkStatusChanged();
    }

    @Override
    public void onRefresh() {
        RenderingUnit renderingUnit = getRenderingUnit();
        if (renderingUnit != null) {
            renderingUnit.updateUnit();
        }
    }

    @Override
    public void onStateChanged(boolean isFullState) {
        ZmSingleUserSubscribingView renderView = getRenderView();
        if (renderView != null) {
            renderView.stopRunning(isFullState);
        }
    }

    @Override
    public void onUserListChanged(List<RenderOperation> renderOperations) {
        RenderingUnit renderingUnit = getRenderingUnit();
        if (renderingUnit != null) {
            renderingUnit.doRenderOperations(renderOperations);
        }
    }

    @Override
    public void onRelease() {
        ZmUserShareView renderView = (ZmUserShareView) getRenderView();
        if (renderView != null) {
            renderView.stopRunning();
            renderView.startRunning(renderView.getConfInstType(), renderView.getUserId());
        }
    }
}
