/*
 * Adds scrolling and flinging to a multi-unit render view by shifting the area of every unit the
 * subclass returns from onGetUnits. moveBy translates the units along the axes setScrollMode
 * allows and tracks the total offset, and moveTo turns an absolute position into such a shift.
 * fling starts a Scroller, and a runnable on the view's Handler steps it, calling moveTo on each
 * step until the scroll ends or the view detaches.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Scroller;

import com.belrozo.videobox.conference.model.render.ZmMultipleRenderView;

import java.util.List;

import us.zoom.proguard.RenderingUnit;

public abstract class ZmScrollableRenderView extends ZmMultipleRenderView {
  private final static String TAG = "ZmScrollableRenderView";

  public static final int SCROLL_DISABLE = 0;
  public static final int SCROLL_X = 1;
  public static final int SCROLL_Y = 2;
  public static final int SCROLL_X_Y = 3 ;

  /**
   * Both are false by default, so nothing moves until setScrollMode enables an axis.
   */
  private boolean mAllowScrollX = false;
  private boolean mAllowScrollY = false;

  private final static int DEFAULT_MAX_SCROLL = 5000;
  /**
   * Bounds of the fling range, used as -max to +max on each axis; subclasses can override them.
   */
  protected int getMaxScrollX() {
    return DEFAULT_MAX_SCROLL;
  }
  protected int getMaxScrollY() {
    return DEFAULT_MAX_SCROLL;
  }

  private int mCurrentX = 0;
  private int mCurrentY = 0;

  private Scroller mScroller;
  private FlingRunnable mFlingRunnable;
  private Handler mHandler;

  public ZmScrollableRenderView(Context context) {
    super(context);
    preprocess(context);
  }

  public ZmScrollableRenderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    preprocess(context);
  }

  public ZmScrollableRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    preprocess(context);
  }

  private void preprocess(Context context) {
    mScroller = new Scroller(context);
    mFlingRunnable = new FlingRunnable();
    mHandler = new Handler();
  }

  protected abstract List<? extends RenderingUnit> onGetUnits();

  public void fling(int velocityX, int velocityY) {
    if (!mAllowScrollX)
      velocityX = 0;
    if (!mAllowScrollY)
      velocityY = 0;
    if ((velocityX == 0) && (velocityY == 0))
      return;
    // Stops any running fling so the new one starts from the current position.
    mScroller.forceFinished(true);
    mScroller.fling(
        mCurrentX, mCurrentY,
        velocityX, velocityY,
        -getMaxScrollX(), getMaxScrollX(),
        -getMaxScrollY(), getMaxScrollY());
    // Removing before posting keeps a single stepping loop alive.
    mHandler.removeCallbacks(mFlingRunnable);
    mHandler.post(mFlingRunnable);
  }

  /**
   * With zero delay, each step is reposted to run as soon as the Handler is free.
   */
  private static final long FLING_INTERVAL = 0;

  private class FlingRunnable implements Runnable {
    @Override
    public void run() {
      // computeScrollOffset returns false once the fling has ended, which stops the reposting.
      if (mScroller.computeScrollOffset()) {
        moveTo(mScroller.getCurrX(), mScroller.getCurrY());
        mHandler.postDelayed(mFlingRunnable, FLING_INTERVAL);
      }
    }
  }

  public void moveBy(int diffX, int diffY) {
    int unitDiffX = diffX;
    int unitDiffY = diffY;
    if (!mAllowScrollX)
      unitDiffX = 0;
    if (!mAllowScrollY)
      unitDiffY = 0;
    if ((unitDiffX == 0) && (unitDiffY == 0))
      return;
    for (RenderingUnit unit : onGetUnits()) {
      unit.updateRenderInfo(unit.getRenderUnitArea().translate(unitDiffX, unitDiffY, 0, 0));
    }
    // the current position follows the requested offsets, including a disabled axis
    mCurrentX += diffX;
    mCurrentY += diffY;
  }

  public void moveTo(int x, int y) {
    // Example: at x 100, moveTo(130, y) with y equal to the current y shifts the units by 30 along
    // x only.
    moveBy(x - mCurrentX, y - mCurrentY);
  }

  @Override
  protected void onDetachedFromWindow() {
    // Clears every pending step, so a fling doesn't keep moving units after detach.
    mHandler.removeCallbacksAndMessages(null);
    super.onDetachedFromWindow();
  }

  /**
   * An unknown mode leaves both flags unchanged.
   */
  public void setScrollMode(int mode) {
    switch (mode) {
      case SCROLL_DISABLE:
        mAllowScrollX = false;
        mAllowScrollY = false;
        break;
      case SCROLL_X:
        mAllowScrollX = true;
        mAllowScrollY = false;
        break;
      case SCROLL_Y:
        mAllowScrollX = false;
        mAllowScrollY = true;
        break;
      case SCROLL_X_Y:
        mAllowScrollX = true;
        mAllowScrollY = true;
        break;
    }
  }
}
