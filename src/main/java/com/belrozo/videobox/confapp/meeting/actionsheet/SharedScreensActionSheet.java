/*
 * Shows a dialog action sheet of shared screens that rebuilds itself when the share source
 * changes. When the view is created, the sheet refreshes and registers a weakly referenced handler
 * for share-source-change commands. When the view is destroyed, it removes that handler. When a
 * matching command arrives with ActiveUserData, the handler pushes an event action that calls
 * refresh on the sheet. The static show and dismiss methods find the single sheet by its
 * class-name tag.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakConfUIHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashSet;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.ConfUIListenerMgr;
import us.zoom.proguard.UICommand;
import us.zoom.uicommon.fragment.FragmentDialogUtils;

public class SharedScreensActionSheet extends ZmBaseSharedScreensActionSheet {

    /**
     * Fragment tag shared by show and dismiss, so both look up the same dialog instance.
     */
    private static final String TAG_NAME = SharedScreensActionSheet.class.getName();

    /**
     * Command types given to ConfUIListenerMgr on both add and remove. The handler is registered
     * only for share-source changes.
     */
    private static final HashSet<ZmConfUICmdType> mMonitorConfUICmdTypes = new HashSet<>();
    static {
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.SHARE_SOURCE_CHANGE);
    }
    /**
     * Survives view recreation. onViewCreated retargets it instead of replacing it, so the object
     * removed in onDestroyView is the one that was added.
     */
    @Nullable
    private MyWeakConfUIExternalHandler mWeakConfUIExternalHandler;

    public static boolean dismiss(FragmentManager fragmentManager) {
        return FragmentDialogUtils.dismiss(fragmentManager, TAG_NAME);
    }

    public static void show(FragmentManager fragmentManager) {
        // A new sheet is created only when shouldShow allows it for this tag. showNow commits at
        // once, so the tag can be found right after.
        if (FragmentDialogUtils.shouldShow(fragmentManager, TAG_NAME, null)) {
            new SharedScreensActionSheet().showNow(fragmentManager, TAG_NAME);
        }
    }

    private void sinkActiveUserChanged() {
        // Refresh runs as a task pushed to the event task manager instead of directly from the
        // command callback. The action refreshes only when it runs on an element of this sheet's
        // type.
        getNonNullEventTaskManagerOrThrowException().push("sinkShareSourceChangedOnActionSheet",
            new EventAction("sinkShareSourceChangedOnActionSheet") {
                @Override
                public void run(@NonNull IUIElement uiElement) {
                    if (!(uiElement instanceof SharedScreensActionSheet)) {
                        return;
                    }
                    SharedScreensActionSheet.this.refresh();
                }
            }, false);
    }

    @Override
    public void onDestroyView() {
        // Remove with the same session type and command set used in onViewCreated. The null check
        // covers a view that was never created.
        if (mWeakConfUIExternalHandler != null) {
            ConfUIListenerMgr.removeConfUIListener(this, ZmUISessionType.Dialog, mWeakConfUIExternalHandler, mMonitorConfUICmdTypes);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refresh first so the list is filled before any change notifications arrive.
        refresh();

        if (mWeakConfUIExternalHandler == null) {
            mWeakConfUIExternalHandler = new MyWeakConfUIExternalHandler(this);
        } else {
            mWeakConfUIExternalHandler.setTarget(this);
        }
        ConfUIListenerMgr.addConfUIListener(this, ZmUISessionType.Dialog, mWeakConfUIExternalHandler, mMonitorConfUICmdTypes);
    }

    private static class MyWeakConfUIExternalHandler
            extends WeakConfUIHandler<SharedScreensActionSheet> {

        public MyWeakConfUIExternalHandler(@NonNull SharedScreensActionSheet target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull UICommand<T> cmd) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());

            // The sheet is held weakly. Once it is collected, or the reference is missing, the
            // command is reported as not handled.
            if (mRef == null) {
                return false;
            }

            SharedScreensActionSheet sharedScreensActionSheet = mRef.get();
            if (sharedScreensActionSheet == null) {
                return false;
            }

            ZmConfUICmdType type = cmd.getCmdInfo().getType();
            T data = cmd.getData();
            // A share-source change is reported as handled (true) even when its data is not
            // ActiveUserData, in which case no refresh happens. Every other type returns false.
            if (type == ZmConfUICmdType.SHARE_SOURCE_CHANGE) {
                if (data instanceof ActiveUserData) {
                    sharedScreensActionSheet.sinkActiveUserChanged();
                }
                return true;
            }

            return false;
        }
    }
}
