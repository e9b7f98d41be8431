/*
 * Lets the user drag a floating remote-control mouse overlay around the container and reports
 * where it ends up to the scene view model. bindView finds the overlay and installs a touch
 * listener. A press records where inside the overlay the finger grabbed it. Each move turns raw
 * screen coordinates into a top-left relative to the parent, clamps it through clampPosition into
 * the ConstraintLayout margins, and schedules syncPositionToScene on the shared Handler 200 ms
 * later, as does each release. setPosition and setViewVisible place the overlay from outside
 * through the same margins, and onDestroy drops the view and pending callbacks.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SceneViewModel;

import us.zoom.core.helper.ZMLog;
import com.belrozo.videobox.conference.ui.container.content.dynamic.ContainerHost;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class DynamicRcMouseContainer extends DynamicContainer {

    /**
     * Overlay found in bindView; it is null before binding and after onDestroy, and the
     * positioning methods return early while it is null.
     */
    View rcMouseView;

    /**
     * Built on the constructing thread's looper, so delayed syncs run there; onDestroy removes
     * every pending one at once.
     */
    private Handler handler = new Handler();

    /**
     * Finger offset inside the overlay at the moment of the press, in pixels; subtracting it on
     * each move keeps the overlay from snapping its corner to the finger.
     */
    private float clickX;

    private float clickY;

    /**
     * Wall-clock time of the last sync scheduled during a drag, used to post at most one per 200
     * ms.
     */
    private long lastMoveTime;

    @Override
    protected String getLogTag() {
        return "ZmDynamicRcMouseConstainer";
    }

    public DynamicRcMouseContainer(ContainerHost host) {
        super(host);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Clearing only happens for a bound container; once the callbacks are removed no delayed
        // sync can run against the released view.
        if(this.bound){
            rcMouseView = null;
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void bindView(ViewGroup rootView, int inConfType) {
        super.bindView(rootView, inConfType);

        rcMouseView = rootView.findViewById(R.id.rc_mouse);

        rcMouseView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are consumed but ignored without a container, since moves could not be
                // clamped against it.
                if(null == containerView){
                    return true;
                }
                ZMLog.d(getLogTag(), "onTouch() called with: v = [" + v + "], event = [" + event + "]");

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // The overlay's own screen corner minus the raw finger position gives the
                        // grab offset, e.g. finger at raw 520 with the overlay at 500 gives clickX
                        // 20.
                        int[] l = new int[2];
                        rcMouseView.getLocationOnScreen(l);
                        clickX = event.getRawX() - l[0];
                        clickY = event.getRawY() - l[1];
                        ZMLog.d(getLogTag(), "onTouch: mClickXRelativeToRCFloatView " + clickX + ", mClickYRelativeToRCFloatView " + clickY);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Raw coordinates minus the grab offset and the parent's screen position
                        // give the overlay's new top-left; e.g. raw 500 minus 20 with the parent
                        // at 0 puts the left edge at 480.
                        int[] origin = new int[2];
                        ((View) rcMouseView.getParent()).getLocationOnScreen(origin);
                        int x = (int) (event.getRawX() - clickX) - origin[0];
                        int y = (int) (event.getRawY() - clickY) - origin[1];

                        // Only moves that really change the margins count, and the time check
                        // skips posts closer than 200 ms: moves at 1000 ms and 1150 ms post once,
                        // and one at 1250 ms posts again.
                        boolean isMoved = clampPosition(x, y);
                        long currentTime = System.currentTimeMillis();
                        if (isMoved && currentTime - lastMoveTime > 200) {
                            lastMoveTime = currentTime;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    syncPositionToScene();
                                }
                            }, 200);
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // Each release schedules a final sync, so the resting position is reported
                        // even when the last move fell inside the throttle window.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                syncPositionToScene();
                            }
                        }, 200);
                        break;
                }

                // Returning true consumes the whole gesture, so the overlay keeps receiving the
                // move and release events.
                return true;
            }
        });

    }

    /**
     * 同步控制权鼠标位置到场景的 model
     */
    private void syncPositionToScene() {
        // Nothing is reported unless the activity reference, avatar view model, pip-mode check and
        // scene flag all pass; each failed check returns silently.
        if (null == activityRef || null == rcMouseView) {
            return;
        }
        ZMActivity zmActivity = activityRef.get();
        AvatarViewModel avatarViewModel = (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(zmActivity, AvatarViewModel.class.getName());
        if (null == avatarViewModel) {
            return;
        }
        boolean enterPipMode = avatarViewModel.getUiState().isEnterPipMode(zmActivity instanceof ZmConfPipActivity);
        if (!enterPipMode) {
            return;
        }
        boolean isSceneEnable = avatarViewModel.getUiState().getShareState().isSceneEnabled();
        if (!isSceneEnable) {
            return;
        }
        // Reads the laid-out left and top rather than the margins, so the value sent is where the
        // overlay was actually drawn.
        float x = rcMouseView.getLeft();
        float y = rcMouseView.getTop();
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(zmActivity, SceneViewModel.class.getName());
        if (null != sceneViewModel) {
            sceneViewModel.updatePosition(x, y);
        }
    }


    /**
     * Writes x and y straight into the margins, truncated to int, without clamping or syncing; it
     * returns early when the overlay has no parent.
     */
    public void setPosition(float x, float y) {
        if (null == rcMouseView) {
            return;
        }

        View view = (View) rcMouseView.getParent();

        if (null == view) {
            return;
        }

        int[] l = new int[2];
        view.getLocationOnScreen(l);

        ViewGroup.MarginLayoutParams rcMouseViewLp = (ViewGroup.MarginLayoutParams) rcMouseView.getLayoutParams();
        ((ConstraintLayout.LayoutParams) rcMouseViewLp).leftMargin = (int) x;
        ((ConstraintLayout.LayoutParams) rcMouseViewLp).topMargin = (int) y;

        rcMouseView.setLayoutParams(rcMouseViewLp);

    }


    /**
     * Showing always recenters the overlay's top-left in the container, e.g. 1080 by 1920 gives
     * margins 540 and 960; hiding uses GONE so the overlay takes no space.
     */
    public void setViewVisible(boolean visible) {
        if (null == activityRef) {
            return;
        }

        if (null == rcMouseView) {
            return;
        }

        if (visible) {
            int screenWidth = containerView.getWidth();
            int screenHeight = containerView.getHeight();

            ViewGroup.MarginLayoutParams rcMouseViewLp = (ViewGroup.MarginLayoutParams) rcMouseView.getLayoutParams();
            ((ConstraintLayout.LayoutParams) rcMouseViewLp).topMargin = screenHeight / 2;
            ((ConstraintLayout.LayoutParams) rcMouseViewLp).leftMargin = screenWidth / 2;

            rcMouseView.setLayoutParams(rcMouseViewLp);
            rcMouseView.setVisibility(View.VISIBLE);
        } else {
            rcMouseView.setVisibility(View.GONE);
        }
    }

    /**
     * Measures the overlay at its natural size with an unbounded AT_MOST spec, then clamps: with a
     * container 1000 wide and an overlay 100 wide, x 950 becomes 900 and x -30 becomes 0. If the
     * overlay is wider than the container, the right-edge rule applies last and left goes
     * negative.
     */
    boolean clampPosition(int x, int y) {
        ZMLog.d(getLogTag(), "correctPostion() called with: x = [" + x + "], y = [" + y + "]");
        if (null == rcMouseView || null == containerView) {
            return false;
        }
        int size = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST);
        rcMouseView.measure(size, size);

        int rcViewWidth = rcMouseView.getMeasuredWidth();
        int rcViewHeight = rcMouseView.getMeasuredHeight();

        int screenWidth = containerView.getWidth();
        int screenHeight = containerView.getHeight();

        int left = Math.max(0, x);
        int top = Math.max(0, y);
        left = (left + rcViewWidth <= screenWidth) ? left : screenWidth - rcViewWidth;
        top = (top + rcViewHeight <= screenHeight) ? top : screenHeight - rcViewHeight;

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) rcMouseView.getLayoutParams();
        if (lp == null) {
            return false;
        }

        // An unchanged position returns false, so no layout is requested and the caller schedules
        // no sync.
        if (lp.topMargin == top && lp.leftMargin == left) {
            return false;
        }

        lp.topMargin = top;
        lp.leftMargin = left;

        rcMouseView.setLayoutParams(lp);
        return true;
    }

}
