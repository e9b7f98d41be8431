/*
 * Floating one-user render view whose subclasses supply the visible heights of the top bar and
 * toolbar. showShare picks what createRenderingUnit builds: a share unit or a video unit covering
 * the view. Taps reach an IEventListener through the gesture detector. a clamps the view's
 * translation so it stays inside its parent between those bars, and refreshLayout reapplies that
 * clamp to the current offset. init clears mIgnoreEvents and release sets it again.
 */
package com.belrozo.videobox.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.conference.model.render.GLViewArea;
import com.belrozo.videobox.conference.model.render.ZmSingleUserSubscribingView;

import us.zoom.libtools.helper.ZmGestureDetector;
import us.zoom.proguard.RenderingUnit;
import us.zoom.proguard.UsersStatusInfo;

/**
 * The small view over the main scene that shows one user: the user's video, or the user's share (showShare). It
 * is tapped as a whole, sized by its host and kept between the top bar and the toolbar. Events are ignored while
 * it is released.
 */
public abstract class ZmBaseThumbnailRenderView extends ZmSingleUserSubscribingView {

    public interface IEventListener {
        void onClick();
    }

    /** The tap listener under the name the main thumbnail session gives it. */
    public interface ThumbnailEventListener extends IEventListener {
    }

    /**
     * Starts true, so the view counts as released until init runs.
     */
    protected boolean mIgnoreEvents = true;
    private boolean showShare;

    public ZmBaseThumbnailRenderView(Context context) {
        super(context);
    }

    public ZmBaseThumbnailRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmBaseThumbnailRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected abstract int getTopBarVisibleHeight();

    protected abstract int getToolbarVisibleHeight();

    protected abstract String getTAG();

    public void setEventListener(IEventListener listener) {
        // A null listener clears the gesture listener; otherwise only single taps are passed on,
        // without their position.
        setOnGestureListener(listener == null ? null : new ZmGestureDetector.SimpleOnGestureListener() {
            @Override
            public void onClick(float x, float y) {
                listener.onClick();
            }
        });
    }

    /** Whether the view shows its user's share rather than the video; takes effect at the next init. */
    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    /** Whether the view shows a share. */
    public boolean b() {
        return showShare;
    }

    @Override
    public void init(Context context, VideoRenderer.Type viewType, boolean keepEglContextAlwaysOnWhenPause,
            boolean muteVideoWhenInvisible) {
        super.init(context, viewType, keepEglContextAlwaysOnWhenPause, muteVideoWhenInvisible);
        // Cleared only after super.init returns, so events stay ignored while the base class sets
        // up.
        mIgnoreEvents = false;
    }

    @Override
    public void release() {
        // Set before super.release so nothing is handled during teardown.
        mIgnoreEvents = true;
        super.release();
    }

    @Override
    protected RenderingUnit createRenderingUnit(int width, int height) {
        // Both kinds of unit cover the whole view: the GLViewArea starts at 0,0 with the requested
        // size.
        if (showShare) {
            ZmUserShareRenderUnit unit = new ZmUserShareRenderUnit(false, mGroupIndex, width, height);
            unit.init(this, new GLViewArea(0, 0, width, height), mConfInstType, mGroupIndex, width, height);
            return unit;
        }
        ZmUserVideoRenderUnit unit = new ZmUserVideoRenderUnit(mGroupIndex, width, height);
        unit.setId("Thumbnail");
        unit.init(this, new GLViewArea(0, 0, width, height), mConfInstType);
        return unit;
    }

    /** The host gives the thumbnail's size. */
    public void updateSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params, or when the size is unchanged, no new layout is requested.
        if (params == null || (params.width == width && params.height == height)) {
            return;
        }
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    /**
     * Places the thumbnail at (x, y) from its place in the parent, kept inside the parent between the top bar and
     * the toolbar now on screen; animate: it slides there.
     */
    public void a(boolean animate, float x, float y) {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        // Bounds are translations from the laid-out position; for example, a view with left 20 and
        // right 220 in a 1080-wide parent may move from -20 to 860.
        float minX = -getLeft();
        float maxX = parent.getWidth() - getRight();
        // The top bar raises the floor and the toolbar lowers the ceiling; for example, top 100,
        // bottom 400, parent height 2000 and bars of 80 and 200 give a range of -20 to 1400.
        float minY = getTopBarVisibleHeight() - getTop();
        float maxY = parent.getHeight() - getToolbarVisibleHeight() - getBottom();
        float toX = Math.max(minX, Math.min(maxX, x));
        // When the bars leave less room than the view needs, maxY falls below minY and the top
        // bound wins, keeping the view under the top bar.
        float toY = maxY < minY ? minY : Math.max(minY, Math.min(maxY, y));
        if (animate) {
            animate().translationX(toX).translationY(toY).start();
        } else {
            setTranslationX(toX);
            setTranslationY(toY);
        }
    }

    /**
     * The scene the thumbnail floats over was laid out again (at sceneWidth x sceneHeight, the size of the parent
     * it shows in): the thumbnail keeps its size and is placed back inside it.
     */
    public void refreshLayout(boolean animate, int sceneWidth, int sceneHeight) {
        // The current offset goes back through a, so it is clamped again against the parent and
        // bars as they are now.
        a(animate, getTranslationX(), getTranslationY());
    }

    /** The size of a user's shared content changed: the shown share is laid out again. */
    public void updateShareDataSize(int confInstType, long userId) {
        // Reacts only when the view shows a share and the change is for its own conference type
        // and user.
        if (showShare && confInstType == mConfInstType && userId == mUserId) {
            onRenderDataChanged();
        }
    }

    /** Users' shared content changed. */
    public void onUsersDataChanged(UsersStatusInfo usersStatusInfo) {
        onRenderDataChanged();
    }

    /** What the view renders changed: it is laid out again. */
    public void onRenderDataChanged() {
        requestLayout();
    }
}
