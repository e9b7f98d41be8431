/*
 * Drives the conference screen through a join or leave of GR by pairing a `State` phase with a
 * `UIState` bitmask of UI progress. When a begin phase is set, `onConfUIStarted` opens
 * `GreenRoomTransformActivity`. When success is set, the conference activity is recreated. The
 * activity lifecycle callbacks (`onConfUIDestroyed`, `onConfUICreated`, `onConfUICreateTimeOut`)
 * then add bits to the mask. The next `onConfUIStarted` after a completed recreation dispatches
 * the move result once and returns both fields to `None`. Each change is reported to one optional
 * listener, and only as a request to hide the in-progress UI.
 */
package com.belrozo.videobox.confapp.gr;

import android.app.Activity;

import com.belrozo.videobox.GreenRoomTransformActivity;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.helper.ConfUIRecreateHelper;
import com.belrozo.videobox.conference.model.data.GrJoinOrLeaveInfo;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.state.ConfStateMgr;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.helper.ActivityTracker;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.MoveGrResultInfo;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UICommandType;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * 维护进出GR（后台）时会议UI重建的状态
 * 状态：ZmJoinOrLeaveGrState.State
 * 执行动作：ZmJoinOrLeaveGrState.UIState
 */
public class ZmJoinOrLeaveGrState {
    private static final String TAG = "ZmJoinOrLeaveGrState";
    public static final long RECREATE_TIME_OUT = 3000;
    //是否已经进入GR
    private boolean isJoinBackStage;
    //整体的状态机，流程结束后回到None
    private State mState = State.None;
    //UIState的位组合
    private int mUIState = UIState.None;
    //超时后是否再次尝试了recreate
    private boolean mTryRecreateInTimeout = false;
    /**
     * One instance is kept for the object's lifetime. `setMoveGrResultInfo` copies into it rather
     * than replacing it, and `reset` clears it.
     */
    private MoveGrResultInfo mMoveGrResultInfo = new MoveGrResultInfo();
    private GrJoinOrLeaveInfo mBeginJoinOrLeaveInfo = null;
    /**
     * A single listener slot; a later setter call replaces it, and null means changes are not
     * reported.
     */
    private IJoingOrLeaveStateListener mJoingOrLeaveStateListener = null;

    /**
     * 当GR的UI状态发生变化时通知到外部
     */
    private void onStateOrUIStateChanged() {
        ZMLog.d(TAG, "onStateOrUIStateChanged state=%s mJoingOrLeaveStateListener=" +
                mJoingOrLeaveStateListener, toString());
        // The listener has no "show" callback, so it is called only when the current phase and
        // bits say the in-progress UI should go.
        if (mJoingOrLeaveStateListener != null && needHideJoinOrLeavingUI()) {
            mJoingOrLeaveStateListener.onHideJoinOrLeavingUI();
        }

    }

    public void checkGrResult() {
        // The flag is set before dispatching so the result goes out at most once until the result
        // info is reset, even if this is reached again from the dispatch.
        if (!mMoveGrResultInfo.isResultSent()) {
            mMoveGrResultInfo.setResultSent(true);
            ConfStateMgr.getInstance().getUICmdDispatcher().dispatch(new UICommand(
                    new UICommandType(ConfInstManager.getInstance().getCurrentConfInst().getConfinstType(),
                            ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT), mMoveGrResultInfo));
        }
    }

    public GrJoinOrLeaveInfo getBeginJoinOrLeaveInfo() {
        return mBeginJoinOrLeaveInfo;
    }

    public State getState() {
        return mState;
    }

    public boolean isJoinBackStage() {
        return isJoinBackStage;
    }

    public boolean isNoneUIState() {
        return mUIState == UIState.None;
    }

    public boolean needHideJoinOrLeavingUI() {
        // Example: success with the conference activity absent gives mask Recreating|NOT_KEEP =
        // 18, and 18 & 16 == 16, so this returns true.
        return mState == State.JoinOrleavedFailed || mState == State.None
                || (mUIState & UIState.Recreated) == UIState.Recreated || (mUIState & UIState.RecreateTimeOut) == UIState.RecreateTimeOut
                || (mState == State.JoinOrleavedSucess && (mUIState & UIState.NOT_KEEP) == UIState.NOT_KEEP);
    }

    public void onConfUICreateTimeOut() {
        ZMLog.d(TAG, "onConfUICreateTimeOut =" + toString());
        if (mState == State.JoinOrleavedSucess) {
            // A second timeout after the retry in `onConfUIStarted` is counted as a finished
            // recreation, so the flow can complete instead of retrying forever.
            if (mTryRecreateInTimeout) {
                mTryRecreateInTimeout = false;
                mUIState |= UIState.Recreated;
                onStateOrUIStateChanged();

            } else {
                // A first timeout only records the bit; the retry happens on the next
                // `onConfUIStarted`.
                mUIState |= UIState.RecreateTimeOut;
                onStateOrUIStateChanged();
            }
        }

    }

    public void onConfUICreated() {
        ZMLog.d(TAG, "onConfUICreated =" + toString());
        if (mState == State.JoinOrleavedSucess) {
            mTryRecreateInTimeout = false;
            mUIState |= UIState.Recreated;
            onStateOrUIStateChanged();
        }
    }

    public void onConfUIDestroyed() {
        ZMLog.d(TAG, "onConfUIDestroyed =" + toString());
        if (mState == State.JoinOrleavedSucess) {
            mTryRecreateInTimeout = false;
            // Destruction means a recreation is already under way, so the Recreating bit stops
            // `onConfUIStarted` from calling `recreate` a second time.
            mUIState |= UIState.Recreating;
        }

    }

    public void onConfUIReceiveJoinOrLeaveEnd(ZMActivity activity) {
        // An active activity is handled exactly as a start callback.
        if (activity.isActive()) {
            onConfUIStarted(activity);
        } else if (mState == State.JoinOrleavedSucess) {
            // If the transform page is neither tracked nor recorded as shown, nothing is recreated
            // here; the later start callback handles it.
            if (ActivityTracker.getInstance()
                    .getActivity(GreenRoomTransformActivity.class.getName()) == null &&
                    (mUIState & UIState.ShowingBeginJoinOrleave) == 0) {
                ZMLog.d(TAG,
                        "onConfUIReceiveJoinOrLeaveEnd GreenRoomTransformActivity is not show =" +
                                toString());
                return;
            }

            // Recreate only after the transform page was shown, and only once per flow.
            if ((mUIState & UIState.ShowingBeginJoinOrleave) ==
                    UIState.ShowingBeginJoinOrleave
                    && (mUIState & UIState.Recreating) == 0) {
                mUIState |= UIState.Recreating;
                recreate(activity);
            }
        } else if (mState == State.JoinOrleavedFailed) {
            // A failed move just ends the flow and lets the listener hide the in-progress UI.
            mState = State.None;
            mUIState = UIState.None;
            onStateOrUIStateChanged();
        }
    }

    private void recreate(Activity activity) {
        // The hook runs before `recreate`; an activity that does not implement it is reported but
        // is still recreated.
        if (activity instanceof IJoinOrLeaveGr) {
            ((IJoinOrLeaveGr) activity).onBeforeConfUIRecreate();
        } else {
            DebugUtils.rethrowOrLog(new ClassCastException("recreate activity=" + activity));
        }
        ZMLog.d(TAG, "recreate start state=%s activity=" +
                activity, toString());
        try {
            activity.recreate();
            // The helper flag is set only if `recreate()` returned without throwing.
            ConfUIRecreateHelper.setRecreating(true);
        } catch (RuntimeException e) {
            DebugUtils.rethrowOrLog(e);
        }
        ZMLog.d(TAG, "recreate end state=%s activity=" + activity, toString());
    }

    public void onConfUIStarted(Activity activity) {
        ZMLog.d(TAG, "onConfUIStarted =" + toString());
        if (mState == State.None) {
            // With no move in progress, pending conference event tasks are cleared.
            ConfUIStatusMgr.getInstance().setEventTasks(null);
        } else if (mState == State.BeginJoinOrleave) {
            // The transform page is started only while no UI bit is set, so repeated start
            // callbacks in the begin phase open it once.
            if (mUIState == UIState.None) {
                mUIState |= UIState.ShowingBeginJoinOrleave;
                if (mBeginJoinOrLeaveInfo != null) {
                    GreenRoomTransformActivity.start(activity, mBeginJoinOrLeaveInfo);
                } else {
                    DebugUtils.rethrowOrLog(new IllegalStateException(
                            "JoinOrLeaveGrStateInfo=" + toString()));
                }
            }
        } else if (mState == State.JoinOrleavedSucess) {
            // Success may arrive before the page was ever shown; the bit is set even when there is
            // no info to start it with.
            if ((mUIState & UIState.ShowingBeginJoinOrleave) == 0) {
                if (mBeginJoinOrLeaveInfo != null) {
                    GreenRoomTransformActivity.start(activity, mBeginJoinOrLeaveInfo);
                }
                mUIState |= UIState.ShowingBeginJoinOrleave;
            }
            if ((mUIState & UIState.Recreating) == 0) {
                mUIState |= UIState.Recreating;
                recreate(activity);
            }

            // Example: mask ShowingBeginJoinOrleave|Recreating|Recreated = 7 means the recreated
            // activity has started again, so the result is sent and the flow ends.
            if ((mUIState & UIState.Recreated) == UIState.Recreated) {
                ConfUIStatusMgr.getInstance().setEventTasks(null);
                checkGrResult();
                mUIState = UIState.None;
                mState = State.None;
                onStateOrUIStateChanged();
            } else if ((mUIState & UIState.RecreateTimeOut) == UIState.RecreateTimeOut) {
                mUIState |= UIState.Recreating;
                mTryRecreateInTimeout = true;
                recreate(activity);

            }

        } else if (mState == State.JoinOrleavedFailed) {
            mState = State.None;
            mUIState = UIState.None;
            onStateOrUIStateChanged();
        }

    }

    /**
     * `isJoinBackStage` and the listener survive a reset; all per-flow fields return to their
     * initial values.
     */
    public void reset() {
        ZMLog.d(TAG, "reset =" + toString());
        mTryRecreateInTimeout = false;
        mState = State.None;
        mUIState = UIState.None;
        mMoveGrResultInfo.reset();
        mBeginJoinOrLeaveInfo = null;
        onStateOrUIStateChanged();
    }

    public void setBeginJoinOrLeaveInfo(GrJoinOrLeaveInfo stateInfo) {
        this.mBeginJoinOrLeaveInfo = stateInfo;
    }

    public void setJoinBackStage(boolean joinBackStage) {
        this.isJoinBackStage = joinBackStage;
    }

    public void setJoingOrLeaveStateListener(
            IJoingOrLeaveStateListener joingOrLeaveStateListener) {
        mJoingOrLeaveStateListener = joingOrLeaveStateListener;
    }

    public void setMoveGrResultInfo(MoveGrResultInfo moveGrResultInfo) {
        mMoveGrResultInfo.copyFrom(moveGrResultInfo);
    }

    public void setState(State state) {
        ZMLog.i(TAG, "setState mState =%s, state=%s", mState.name(), state.name());
        mState = state;
        if (mState == State.JoinOrleavedSucess) {
            // If no conference activity is tracked, Recreating and NOT_KEEP are set together. This
            // means no recreate is attempted, and `needHideJoinOrLeavingUI` becomes true at once.
            final Activity activity = ActivityTracker.getInstance().getActivity(ConfActivityHelper.getConfActivityClass().getName());
            ZMLog.i(TAG, "setState activity=%s" + activity);
            if (activity == null) {
                mUIState |= UIState.Recreating | UIState.NOT_KEEP;
            }

        } else if (mState == State.JoinOrleavedFailed || mState == State.BeginJoinOrleave) {
            // Entering the begin or failed phase drops pending conference event tasks.
            ConfUIStatusMgr.getInstance().setEventTasks(null);
        }

        onStateOrUIStateChanged();
    }

    @Override
    public String toString() {
        return "JoinOrLeaveGrStateInfo{"
                + "isJoinBackStage=" + isJoinBackStage
                + ", mState=" + mState.name()
                + ", mUIState=" + mUIState
                + ", mMoveGrResultInfo=" + mMoveGrResultInfo.toString()
                + ", mTryRecreateInTimeout=" + mTryRecreateInTimeout
                + ", mBeginJoinOrLeaveInfo=" + (mBeginJoinOrLeaveInfo == null ? "" :
                mBeginJoinOrLeaveInfo.toString())
                + '}';
    }

    public enum State {
        //未在加入或离开GR
        None,
        //开始加入或离开
        BeginJoinOrleave,
        //加入或离开成功
        JoinOrleavedSucess,
        //加入或离开失败
        JoinOrleavedFailed,
    }

    /**
     * Each constant is a distinct power of two so they can be OR-ed into `mUIState` and tested
     * with &; they are private, so only this class combines them.
     */
    public static class UIState {
        private static final int None = 0;
        //是否正在显示在加退出过程中显示的GreenRoomTransformActivity页面
        private static final int ShowingBeginJoinOrleave = 1;
        //正在重建UI
        private static final int Recreating = 2;
        //是否重建完成并处理了后续操作
        private static final int Recreated = 4;
        //超时导致未创建
        private static final int RecreateTimeOut = 8;

        //会议界面不存在
        private static final int NOT_KEEP = 16;
    }

    public interface IJoingOrLeaveStateListener {
        /**
         * 需要隐藏加入或离开过程中的UI时回调
         */
        void onHideJoinOrLeavingUI();
    }

    /**
     * Implemented by the activity being recreated so it can prepare before `recreate` is called.
     */
    public interface IJoinOrLeaveGr {
        void onBeforeConfUIRecreate();
    }
}
