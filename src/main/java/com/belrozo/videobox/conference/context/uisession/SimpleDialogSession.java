/*
 * Forwards panelist promotion feedback for SimpleInMeetingActivity to the PromotePanelistFragment
 * currently on screen. The constructor adds two command types. Attach and detach register and
 * unregister only the UI command set, so the inner message types inherited from the base
 * constructor are never registered by this class. Each handled command posts a named EventAction.
 * When the action runs, it checks again that the element is a SimpleInMeetingActivity whose
 * current fragment is a PromotePanelistFragment before calling into the fragment.
 */
package com.belrozo.videobox.conference.context.uisession;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleInMeetingActivity;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.fragment.PromotePanelistFragment;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.ConfCmdStatusInfo;
import us.zoom.proguard.ConfInnerMsgExecutor;
import us.zoom.proguard.ConfUICmdExecutor;
import us.zoom.proguard.UICommand;
import us.zoom.uicommon.activity.ZMActivity;

public class SimpleDialogSession extends BaseDialogSession {

    private static final String TAG = "ZmConfSimpleDialogSession";

    public SimpleDialogSession(ConfUICmdExecutor uiCmdExecutor,
            ConfInnerMsgExecutor confInnerMsgExecutor) {
        super(uiCmdExecutor, confInnerMsgExecutor);
        uiCmdTypes.add(ZmConfUICmdType.PROMOTE_CONFIRM_RECEIVE_FAILED);
        uiCmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    }

    /**
     * Only the UI command set is registered here; the inherited innerMsgTypes are not passed to
     * any executor.
     */
    @Override
    public void attach(ZMActivity activity, ZmContextGroupSessionType type) {
        super.attach(activity, type);
        if (this.mUICmdExecutor != null) {
            this.mUICmdExecutor.addConfUICommands(this, uiCmdTypes);
        } else {
            DebugUtils.throwNullPointer("addConfUICommands");
        }
    }

    @Override
    public void detach(ZMActivity activity) {
        super.detach(activity);
        if (this.mUICmdExecutor != null) {
            this.mUICmdExecutor.removeConfUICommands(this, uiCmdTypes);
        } else {
            DebugUtils.throwNullPointer("removeConfUICommands");
        }
    }

    /**
     * Returns false for any attached activity that is not a SimpleInMeetingActivity, including
     * null. Handled commands still fall through to super.handleUICommand after posting, so the
     * return value comes from the base class.
     */
    @Override
    public <T> boolean handleUICommand(UICommand<T> cmd) {
        ZMLog.d(TAG,
                "handleUICommand cmd=%s mActivity=" + this.mActivity,
                cmd.toString());

        if (!(this.mActivity instanceof SimpleInMeetingActivity)) {
            return false;
        }

        ZmConfUICmdType type = cmd.getCmdInfo().getType();
        T data = cmd.getData();
        if (type == ZmConfUICmdType.PROMOTE_CONFIRM_RECEIVE_FAILED) {
            // The payload must be a boxed Long user id. Any other payload posts nothing.
            if (data instanceof Long) {
                // Unboxed into a final local so the posted action can use the id later.
                final long userId = (Long) data;
                this.mActivity.getNonNullEventTaskManagerOrThrowException()
                    .postTask("sinkPromotePanelistDeclined", new EventAction("sinkPromotePanelistDeclined") {
                        @Override
                        public void run(IUIElement iUIElement) {
                            if (!(iUIElement instanceof SimpleInMeetingActivity)) {
                                return;
                            }
                            SimpleInMeetingActivity activity = (SimpleInMeetingActivity) iUIElement;
                            // If the current fragment is no longer the promote fragment when the
                            // task runs, the decline is dropped.
                            Fragment fragment = activity.getCurrentFragment();
                            if (fragment instanceof PromotePanelistFragment) {
                                ((PromotePanelistFragment) fragment).onPromotePanelistDeclined(userId);
                            }
                        }
                    });
            }
        } else if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfCmdStatusInfo) {
                // Captured as final so getRet is read inside the action, at the time the task
                // runs.
                final ConfCmdStatusInfo statusMsg = (ConfCmdStatusInfo) data;
                int status = statusMsg.getCmd();
                // 123: promote panelist result, 124: depromote panelist
                if (status == 123) {
                    this.mActivity.getNonNullEventTaskManagerOrThrowException()
                        .postTask("sinkPromotePanelistResult", new EventAction("sinkPromotePanelistResult") {
                            @Override
                            public void run(IUIElement iUIElement) {
                                if (!(iUIElement instanceof SimpleInMeetingActivity)) {
                                    return;
                                }
                                SimpleInMeetingActivity activity = (SimpleInMeetingActivity) iUIElement;
                                Fragment fragment = activity.getCurrentFragment();
                                if (fragment instanceof PromotePanelistFragment) {
                                    ((PromotePanelistFragment) fragment).onPromotePanelistResult(statusMsg.getRet());
                                }
                            }
                        });
                } else if (status == 124) {
                    this.mActivity.getNonNullEventTaskManagerOrThrowException()
                        .postTask("sinkDePromotePanelist", new EventAction("sinkDePromotePanelist") {
                            @Override
                            public void run(IUIElement iUIElement) {
                                if (!(iUIElement instanceof SimpleInMeetingActivity)) {
                                    return;
                                }
                                SimpleInMeetingActivity activity = (SimpleInMeetingActivity) iUIElement;
                                // The fragment is fetched at run time. Switching screens before
                                // the task runs means the result is ignored.
                                Fragment fragment = activity.getCurrentFragment();
                                if (fragment instanceof PromotePanelistFragment) {
                                    ((PromotePanelistFragment) fragment).onDePromotePanelist(statusMsg.getRet());
                                }
                            }
                        });
                }
            }
        }
        return super.handleUICommand(cmd);
    }
}
