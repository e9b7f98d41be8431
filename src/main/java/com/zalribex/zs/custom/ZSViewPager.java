/*
 * ViewPager over a list of pages of type T, given as the same list object to a ZSPagesAdapter;
 * addPage and clear change that list, and reload asks the adapter to refresh. Touch handling
 * tracks horizontal movement so a touch that barely moves counts as a tap and goes to the stored
 * click listener. A Handler runs a runnable that steps to the next page and posts itself again,
 * giving auto-rotation until it is stopped, and it is stopped on detach and started again on
 * attach. Paging by touch can be switched off while the pager still receives events.
 */
package com.zalribex.zs.custom;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ZSViewPager<T> extends ViewPager {

	private static final float CLICK_THRESHOLD = 10;
	private ZSPagesAdapter<T> pagesAdapter;
	private List<T> pages;

	private OnPageChangedListener onPageChangedListener;
	private View.OnClickListener onClickListener;

	private boolean enabled;
	private Handler autoRotateHandler;
	private int autoRotateInterval = 3000;
	private boolean autoRotate;
	private float absMove;
	private Point initPoint;
	private Point lastPoint;

	private Runnable autoRotateRunnable = new Runnable() {
		@Override
		public void run() {
			// goToPage clamps to the last page, so rotation stops advancing there instead of
			// wrapping: at index 2 of 3 pages it asks for 3 and stays at 2.
			nextPage();
			autoRotate();
		}
	};

	public interface OnPageChangedListener {
		void onPageChanged(int position);
	}

	public ZSViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		// In the layout editor no fields are set up, so the handler stays null;
		// onDetachedFromWindow checks for that.
		if (isInEditMode()) {
			return;
		}

		autoRotateHandler = new Handler();
		enabled = true;
		autoRotate = false;
		pages = new ArrayList<>();
		pagesAdapter = new ZSPagesAdapter<>(pages, this);
		setAdapter(pagesAdapter);
		setHorizontalFadingEdgeEnabled(false);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				initPoint = lastPoint = new Point((int)event.getRawX(), (int)event.getRawY());
				absMove = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (initPoint == null) {
					initPoint = lastPoint = new Point((int)event.getRawX(), (int)event.getRawY());
				}
				// Any drag stops auto-rotation, and nothing here restarts it.
				stopAutoRotate();
				// A first move that is more vertical than horizontal is consumed without reaching
				// ViewPager; absMove stays 0, so later moves are checked against the start point
				// again.
				if (absMove == 0 && Math.abs(initPoint.y - event.getRawY()) > Math.abs(initPoint.x - event.getRawX())) {
					return true;
				}
				Point movedPoint = new Point((int)event.getRawX(), (int)event.getRawY());
				float xMove = Math.abs(movedPoint.x - lastPoint.x);
				absMove += xMove;
				lastPoint = movedPoint;
				break;
			case MotionEvent.ACTION_UP:
				// A touch that moved less than 10 pixels horizontally in total counts as a tap.
				// The cast needs the pages to be Views whenever a click listener is set.
				if (absMove < CLICK_THRESHOLD && onClickListener != null) {
					onClickListener.onClick((View)getPages().get(getCurrentItem()));
				}
				break;
		}
		// When paging is disabled, the event is still consumed but ViewPager never sees it, so the
		// page cannot be dragged.
		return enabled ? super.onTouchEvent(event) : true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return enabled && super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Rotation stopped at detach starts again when the pager is attached again.
		if (autoRotate) {
			// Stops first so that attaching never leaves two runnables queued.
			stopAutoRotate();
			autoRotate();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (autoRotateHandler != null) {
			stopAutoRotate();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Stops parent views from taking touch events once this pager scrolls, so enclosing scroll
		// containers do not take over a horizontal drag.
		getParent().requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		super.onPageScrolled(arg0, arg1, arg2);
		if (autoRotate) {
			int pageAmount = pages.size();
		}
		// Called on every scroll step, so the listener can get the same position many times during
		// one swipe.
		if (onPageChangedListener != null) {
			onPageChangedListener.onPageChanged(getCurrentItem());
		}
	}

	public void setAutoRotate(boolean enable) {
		this.autoRotate = enable;
		if (enable) {
			autoRotate();
		}
		else {
			stopAutoRotate();
		}
	}

	public void autoRotate() {
		// Each call queues one more delayed run; stopAutoRotate removes all queued runs.
		autoRotateHandler.postDelayed(autoRotateRunnable, autoRotateInterval);
	}

	public void stopAutoRotate() {
		autoRotateHandler.removeCallbacks(autoRotateRunnable);
	}

	public void setPagingEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void addPage(T item) {
		pages.add(item);
	}

	public void clear() {
		pages.clear();
	}

	public void reload() {
		pagesAdapter.reload();
	}

	public void goToPage(int page) {
		page = Math.max(0, Math.min(getAdapter().getCount() - 1, page));
		setCurrentItem(page, true);
	}

	public void nextPage() {
		goToPage(getCurrentItem() + 1);
	}

	public void prevPage() {
		goToPage(getCurrentItem() - 1);
	}

	public Boolean isFirstPage() {
		return getCurrentItem() == 0;
	}

	public Boolean isLastPage() {
		// Uses the page list's size, while goToPage clamps with the adapter's count.
		return getCurrentItem() == pages.size() - 1;
	}

	public List<T> getPages() {
		return pages;
	}

	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		// Stored for tap detection only and not passed to View, so the listener gets the current
		// page rather than the pager.
		this.onClickListener = onClickListener;
	}

	public OnPageChangedListener getOnPageChangedListener() {
		return onPageChangedListener;
	}

	public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
		this.onPageChangedListener = onPageChangedListener;
	}
}
