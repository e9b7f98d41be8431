/*
 * A pager that blocks swiping and arrow-key paging according to conference state. canScroll
 * returns isDisableScroll(dx), so to the base pager a blocked direction looks consumed by a child
 * and the pager does not turn the page. isDisableScroll adds to the base check a lookup of
 * AvatarViewModel through the view's activity, and a missing model counts as disabled.
 * isDisableKeyEvent adds activity and paging checks, then turns the left and right arrows into the
 * same dx test. onRestoreInstanceState hands the saved state on only while ConfUIStatusMgr reports
 * isGrStateNotSucceeded.
 */
package com.belrozo.videobox.conference.ui.view.viewpager;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.util.TextLinkUtil;

import us.zoom.core.helper.ZMLog;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.view.ZMViewPager;

public class ZmGalleryViewPager extends ZMViewPager {

    private static final String logTag = "ZmGalleryViewPager";

    public ZmGalleryViewPager(@NonNull Context context) {
        this(context, null);
    }

    public ZmGalleryViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getTAG() {
        return logTag;
    }

    /**
     * A direction in which scrolling is disabled is reported as consumed by the child,
     * so the pager itself does not page in that direction.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        ZMLog.d(logTag, "canScroll() called with: v = [" + v + "], checkV = [" + checkV + "], dx = [" + dx + "], x = [" + x + "], y = [" + y + "]");
        // Only dx is used; the child view, the checkV flag and the touch point are ignored, so the
        // result is the same for every child.
        return isDisableScroll(dx);
    }

    @Override
    public boolean isDisableKeyEvent(KeyEvent event) {
        ZMLog.d(logTag, "isDisableKeyEvent() called with: event = [" + event + "]");
        // Each check below returns true, meaning "disabled", as soon as it applies; only a key
        // that passes all of them is left to the pager.
        if (super.isDisableKeyEvent(event)) {
            return true;
        }
        ZMActivity activity = TextLinkUtil.getActivityFromView(this);
        // Without an activity, neither the paging rule nor the view model can be looked up, so the
        // key is blocked.
        if (activity == null) {
            return true;
        }
        if (ConfActivityHelper.shouldDisablePaging(activity)) {
            return true;
        }
        // map the arrow keys to a scroll direction
        int dx = 0;
        // Left arrow gives dx 1 and right arrow gives dx -1, the sign the touch path passes to
        // canScroll. Any other key keeps dx 0 and is still checked with isDisableScroll(0).
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            dx = 1;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            dx = -1;
        }

        ZMLog.d(logTag, "executeKeyEvent: isDisableScroll(dx) " + isDisableScroll(dx));

        if (isDisableScroll(dx)) {
            return true;
        }
        return false;
    }

    /**
     * @return true 当前操作需要禁用
     *          false 当前操作可用
     */
    @Override
    public boolean isDisableScroll(int dx) {
        if (super.isDisableScroll(dx)) {
            return true;
        }
        ZMActivity activity = TextLinkUtil.getActivityFromView(this);
        // The activity may be null here and is passed to the provider as is; a null model is
        // handled below.
        AvatarViewModel sceneModel = (AvatarViewModel) ConfViewModelProvider.getInstance().getConfModel(activity, AvatarViewModel.class.getName());
        if (sceneModel == null) {
            // With no AvatarViewModel there is no rule to consult, so scrolling is blocked in both
            // directions.
            return true;
        }
        // Disabled exactly when the model does not allow scrolling for this dx; for example, if
        // isScrollAllowed(1, true) is false, a swipe or left-arrow press with dx 1 is blocked.
        return !sceneModel.isScrollAllowed(dx, true);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        ZMLog.d(logTag, "onRestoreInstanceState isNeedRestoreConfUI=" + ConfUIStatusMgr.getInstance().isGrStateNotSucceeded());
        // Only while isGrStateNotSucceeded is true is the saved pager state passed to the base
        // class; otherwise null is passed in its place.
        if (ConfUIStatusMgr.getInstance().isGrStateNotSucceeded()) {
            super.onRestoreInstanceState(state);
        } else {
            super.onRestoreInstanceState(null);
        }
    }
}
