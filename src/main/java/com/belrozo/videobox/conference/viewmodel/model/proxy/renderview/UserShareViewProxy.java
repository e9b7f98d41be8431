/*
 * Connects a share render view to one ShareHandler and answers the ShareViewCallback calls made on
 * it. Attach, detach, live-data release, identity, state and render-info changes all go to the
 * handler. The rendering unit from the base class is queried for watermark updates and render
 * info. bindLifecycle binds the handler first, then the conference and UI command observers.
 * hitTest always returns false and getPointSize returns null.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.renderview;

import android.graphics.Point;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareView;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.render.ZmAbsRenderView;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.ShareHandler;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.SingleRenderViewHandler;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import java.util.HashMap;
import java.util.List;

import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.RenderUnitBase;
import us.zoom.proguard.RenderingUnit;
import us.zoom.proguard.ShareViewCallback;

public class UserShareViewProxy<T extends ZmUserShareView>
        extends SingleRenderViewHandler<T>
        implements ShareViewCallback {

    private static final String TAG = "ZmUserShareViewProxy";

    /**
     * The only handler; every view event this proxy forwards lands here.
     */
    private ShareHandler shareHandler = new ShareHandler<>(
            "ZmUserShareViewHandlerZmUserShareViewProxy");

    public UserShareViewProxy(@NonNull String logTag) {
        super(logTag);
    }

    /**
     * The callback's release maps to the handler's onRelease.
     */
    @Override
    public void release() {
        shareHandler.onRelease();
    }

    @Override
    public void notifyWatermarkStatus() {
        // With no rendering unit there is no watermark update.
        RenderUnitBase unitBase = getRenderingUnit();
        if (unitBase == null) {
            return;
        }
        unitBase.onWatermarkStatusChanged();
    }

    @Override
    public long getRenderInfo() {

        // Returns 0 when there is no unit or the unit is not a ZmUserShareRenderUnit; otherwise it
        // returns the unit's own value.
        RenderingUnit unitBase = getRenderingUnit();
        if (!(unitBase instanceof ZmUserShareRenderUnit)) {
            return 0;
        }
        ZmUserShareRenderUnit unit = (ZmUserShareRenderUnit) unitBase;
        return unit.getRenderInfo();
    }

    @Override
    public void detachRenderView() {
        // The base detach runs before the handler lets go of the view.
        super.detachRenderView();
        shareHandler.detachRenderView();
    }

    @Override
    public void releaseLiveData() {
        super.releaseLiveData();
        shareHandler.releaseLiveData();
    }

    private void observeShareCommands(FragmentActivity activity, @NonNull LifecycleOwner lifecycleOwner) {
        SparseArray<Observer> observerSparseArray = new SparseArray<>();
        LiveDataBinder.bindConfCmdObservers(activity, lifecycleOwner, observerSparseArray);
    }

    @Override
    public void attachRenderView(@NonNull T curRenderView) {
        super.attachRenderView(curRenderView);
        shareHandler.attachRenderView(curRenderView);
    }

    /**
     * Order: the handler first, then conference commands, then UI commands.
     */
    @Override
    public void bindLifecycle(FragmentActivity activity, @NonNull LifecycleOwner lifecycleOwner) {
        shareHandler.bindLifecycle(activity, lifecycleOwner);
        observeShareCommands(activity, lifecycleOwner);
        observeUiCommands(activity, lifecycleOwner);
    }

    private void observeUiCommands(FragmentActivity activity, @NonNull LifecycleOwner lifecycleOwner) {
        HashMap<ZmConfUICmdType, Observer> observerHashMap = new HashMap<>();
        // Only a true download result applies the backsplash from MeetingUtils, and only to an
        // attached view.
        observerHashMap.put(ZmConfUICmdType.BACKSPLASH_DOWNLOAD_RESULT,
                (Observer<Boolean>) aBoolean -> {
                    if (!aBoolean) {
                        return;
                    }
                    ZmAbsRenderView renderView = getRenderView();
                    if (renderView != null) {
                        renderView.setBacksplash(MeetingUtils.getBacksplash());
                    }
                });
        // The value is only null-checked; any non-null result triggers onSettingStatusChanged(0L,
        // true).
        observerHashMap.put(ZmConfUICmdType.SETTING_STATUS_CHANGED,
                (Observer<Boolean>) aBoolean -> {
                    if (aBoolean == null) {
                        DebugUtils.throwNullPointer("SETTING_STATUS_CHANGED");
                        return;
                    }
                    MeetingUtils.onSettingStatusChanged(0L, true);
                });
        LiveDataBinder.bindUiCmdObservers(activity, lifecycleOwner, observerHashMap);
    }

    @Override
    public boolean hitTest(float x, float y) {
        return false;
    }

    @Override
    public Point getPointSize(Point point) {
        return null;
    }

    /**
     * The identity reaches the handler as an active-video change.
     */
    @Override
    public void setUserIdentity(@NonNull ActiveUserData activeUserData) {
        this.shareHandler.onActiveVideoChanged(activeUserData);
    }

    @Override
    public void stopRender(boolean stopRender) {
        this.shareHandler.onStateChanged(stopRender);
    }

    @Override
    public void setRenderInfos(@NonNull List<RenderOperation> renderInfos) {
        this.shareHandler.onUserListChanged(renderInfos);
    }

    /**
     * Restarts with the view's current conference instance type and user id; with no view nothing
     * happens.
     */
    @Override
    public void restartRender() {
        ZmUserShareView renderView = getRenderView();
        if (renderView != null) {
            renderView.stopRunning();
            renderView.startRunning(renderView.getConfInstType(),
                    renderView.getUserId());
        }
    }

    /**
     * The flag goes to startOrStopExtensions unchanged, unlike in the thumbnail proxy. A missing
     * view or unit ends the call early.
     */
    public void setExtensionsRunning(boolean stopRunning) {
        ZmUserShareView shareView = getRenderView();
        if (shareView == null) {
            return;
        }
        RenderingUnit unit = shareView.getRenderingUnit();
        if (unit == null) {
            return;
        }
        unit.startOrStopExtensions(stopRunning);
    }
}
