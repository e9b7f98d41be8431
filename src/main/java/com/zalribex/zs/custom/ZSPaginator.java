/*
 * Builds a row of page dots for a ZSViewPager, one dot per page in the pager's adapter, and marks
 * one as current. The image resource ids and margin must be stored before setPager builds the
 * dots, because each PaginatorDot reads them in its constructor. Tapping a dot sends the pager to
 * that dot's index. The highlighted dot does not follow the pager on its own: callers move it with
 * setCurrentPage.
 */
package com.zalribex.zs.custom;

import android.content.Context;
import android.graphics.ColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ZSPaginator extends LinearLayout {

	/**
	 * View ids for the two images inside each dot, so setColor and setSelected can find them with
	 * findViewById.
	 */
	private static final int ID_DOT_OFF = 200;
	private static final int ID_DOT_ON = 100;

	private int pageOnResId;
	private int pageOffResId;
	private int dotsMargin;
	private ZSViewPager pager;
	private ColorFilter color;

	public ZSPaginator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZSPaginator(Context context, ZSViewPager pager, int pageOnResId, int pageOffResId, int dotsMargin) {
		super(context);
		this.setup(pager, pageOnResId, pageOffResId, dotsMargin);
	}

	public void setup(ZSViewPager pager, int pageOnResId, int pageOffResId, int dotsMargin) {
		this.pageOnResId = pageOnResId;
		this.pageOffResId = pageOffResId;
		this.dotsMargin = dotsMargin;
		this.setPager(pager);
	}

	public void setCurrentPage(int page) {
		// Clamps to a valid dot index: with 5 dots, 7 becomes 4 and -1 becomes 0; with no dots it
		// becomes 0 and the loop does nothing.
		page = Math.max(0, Math.min(this.getChildCount() - 1, page));
		
		for (int i = 0; i < this.getChildCount(); i++) {
			PaginatorDot dot = (PaginatorDot) this.getChildAt(i);
			
			if (page == i) {
				// When the on and off images are the same resource, visibility is left as built:
				// the off image shown and the on image hidden.
				if (pageOnResId != pageOffResId) {
					dot.setSelected(true);
				}
			}
			else {
				if (pageOnResId != pageOffResId) {
					dot.setSelected(false);
				}
			}
		}
	}
	
	private PaginatorDot getPaginationItem(Context context) {
		PaginatorDot dot = new PaginatorDot(context, null);
		return dot;
	}
	
	public void setMargins(float left, float top, float right, float bottom) {
		// The cast needs the paginator to sit in a RelativeLayout with layout params already set.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)this.getLayoutParams();
		lp.setMargins((int)left, (int)top, (int)right, (int)bottom);
		this.setLayoutParams(lp);
	}

	public void setColor(ColorFilter colorFilter) {
		this.color = colorFilter;
		// Only dots that exist now get the filter; dots built by a later setPager do not.
		for (int i=0; i<this.getChildCount(); i++) {
			// Every child is a PaginatorDot; the filter is applied to both of its images.
			PaginatorDot dot = (PaginatorDot)this.getChildAt(i);
			((ImageButton)dot.findViewById(ID_DOT_ON)).setColorFilter(colorFilter);
			((ImageButton)dot.findViewById(ID_DOT_OFF)).setColorFilter(colorFilter);
		}
	}
	
	public void setPager(ZSViewPager pager) {
		int totalChild = this.getChildCount();
		// The field is set before the dots are built because each dot's click listener reads it
		// when tapped.
		this.pager = pager;
		
		// Removes from the last index down so the remaining indexes stay valid during removal.
		for (int i=totalChild - 1; i >= 0; i--) {
			this.removeViewAt(i);
		}
		
		// Needs the pager to have an adapter; its count at this moment fixes the number of dots.
		for (int i=0; i<this.pager.getAdapter().getCount(); i++) {
			PaginatorDot pd = this.getPaginationItem(this.getContext());
			this.addView(pd);
		}
		
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setCurrentPage(0);
	}
	
	/**
	 * Stacks an on image over an off image and switches between them by visibility.
	 */
	private class PaginatorDot extends RelativeLayout {

		public PaginatorDot(Context context, AttributeSet attrs) {
			super(context, attrs);

			this.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int index = ZSPaginator.this.indexOfChild(v);
					pager.goToPage(index);
				}
			});

			int margin = dotsMargin;
			// Left and right padding are the negated dots margin.
			this.setPadding(-margin, 0, -margin, 0);

			ImageButton dotOn = new ImageButton(context);
			dotOn.setId(ID_DOT_ON);
			dotOn.setImageResource(pageOnResId);
			dotOn.setBackgroundDrawable(null);
			dotOn.setVisibility(View.INVISIBLE);
			this.addView(dotOn);

			ImageButton dotOff = new ImageButton(context);
			dotOff.setId(ID_DOT_OFF);
			dotOff.setImageResource(pageOffResId);
			dotOff.setBackgroundDrawable(null);
			this.addView(dotOff);
		}

		@Override
		public void setSelected(boolean selected) {
			ImageButton dotOff = (ImageButton)this.findViewById(ID_DOT_OFF);
			ImageButton dotOn = (ImageButton)this.findViewById(ID_DOT_ON);

			if (selected) {
				dotOff.setVisibility(View.INVISIBLE);
				dotOn.setVisibility(View.VISIBLE);
			}
			else {
				dotOff.setVisibility(View.VISIBLE);
				dotOn.setVisibility(View.INVISIBLE);
			}
		}
	}
}
