/*
 * Abstract RecyclerView that shows the items a subclass returns from getData, with a
 * swipe-to-refresh wrapper, list or grid layout, divider lines, an optional no-results row, text
 * filtering and scroll-driven paging. All of init, including the calls to getRelativeLayoutWrapper
 * and getData, runs inside the constructor, so those overrides run before the subclass's own
 * fields are initialised. The inner Adapter holds the list actually shown; notifyDataSetChanged
 * resets it from getData, a text filter replaces it with a filtered subset, and the pagination
 * listener reads it to pick the item passed to loadNextPage.
 */
package com.zalribex.zs.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ZSRecyclerView <DataType extends ZSRecyclerView.ZSData> extends RecyclerView {

	private Context mContext;
	private Adapter mAdapter;
	private LinearLayoutManager mLayoutManager;
	private LayoutInflater mLayoutInflater;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private boolean mShowNoResultCell;

	private EditText mCurrentEditTextFilter = null;
	private ZSRecyclerView.PaginationListener mPaginationListener;
	private TextWatcher mCurrentTextWatcher = null;

	public ZSRecyclerView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public ZSRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public ZSRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		init();
	}

	private void init() {
		ViewGroup rlView = getRelativeLayoutWrapper();
		// With no wrapper, mSwipeRefreshLayout stays null, so showLoading, hideLoading,
		// setSwipeRefreshState and the pagination listener all need a non-null wrapper.
		if (rlView != null) {
			initSwipeRefreshLayout();
			rlView.addView(mSwipeRefreshLayout);
			mSwipeRefreshLayout.addView(this);
		}

		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setClipToPadding(false);
		setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
		setBackgroundColor(Color.TRANSPARENT);
		setVerticalScrollBarEnabled(false);

		setListMode();

		mAdapter = new Adapter(getData());
		setAdapter(mAdapter);

		enablePagination(false);
	}

	private void initSwipeRefreshLayout() {
		mSwipeRefreshLayout = new SwipeRefreshLayout(mContext);
		mSwipeRefreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mSwipeRefreshLayout.setEnabled(true);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				onSwipeRefresh(ZSRecyclerView.this.mSwipeRefreshLayout);
			}
		});
	}

	public abstract ViewGroup getRelativeLayoutWrapper();

	public void setListMode() {
		mLayoutManager = new LinearLayoutManager(mContext);
		mLayoutManager.setOrientation(RecyclerView.VERTICAL);
		setLayoutManager(mLayoutManager);
	}

	public void setGridMode(int spanColumns) {
		// Counts of zero or less are ignored; GridLayoutManager extends LinearLayoutManager, so
		// the pagination listener can still use mLayoutManager.
		if(spanColumns > 0) {
			mLayoutManager = new GridLayoutManager(mContext, spanColumns);
			setLayoutManager(mLayoutManager);
		}
	}

	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return mSwipeRefreshLayout;
	}

	public void setSwipeRefreshState(boolean state) {
		mSwipeRefreshLayout.setEnabled(state);
	}

	public void showLoading() {
		mSwipeRefreshLayout.setRefreshing(true);
	}

	public void hideLoading() {
		mSwipeRefreshLayout.setRefreshing(false);
	}

	public void notifyDataSetChanged() {
		// Reloads from getData, so any filtered subset is replaced until the filter text changes
		// again.
		mAdapter.setData(getData());
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void clearOnScrollListeners() {
		super.clearOnScrollListeners();
		// Cleared so a later enablePagination does not try to remove a listener already dropped by
		// super.
		mPaginationListener = null;
	}

	public void setFilterEditText(final EditText editText) {
		// Detaches the previous watcher first, so at most one EditText filters this list.
		disableTextFilter();
		if(editText != null) {
			mCurrentEditTextFilter = editText;
			mCurrentTextWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Trimmed text is matched against the full getData list, not the shown list.
					// With " Gym ", an item whose toString contains "GYM" is kept; empty text
					// keeps every item.
					String string = editText.getText().toString().trim();
					mAdapter.setData(filterData(string));
					mAdapter.notifyDataSetChanged();
				}
			};
			editText.addTextChangedListener(mCurrentTextWatcher);
		} else {
			disableTextFilter();
		}
	}

	public abstract void onSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout);

	public abstract List<DataType> getData();

	public abstract boolean isLastPage(DataType lastItem, int currentPage);

	public abstract void loadNextPage(DataType lastItem, int nextPage);

	public void enablePagination(boolean state) {
		// A new listener starts at page 0, so enabling again restarts the page counter.
		if (mPaginationListener != null) removeOnScrollListener(mPaginationListener);
		mPaginationListener = state ? new PaginationListener() : null;
		if (state) addOnScrollListener(mPaginationListener);
	}

	protected class PaginationListener extends RecyclerView.OnScrollListener {
		private int currentPage = 0;

		public PaginationListener() {
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);

			Log.d("ZSRECYCLERVIEW", "====================================");
			Log.d("ZSRECYCLERVIEW", "Top: " + String.valueOf(ZSRecyclerView.this.getTop()));
			Log.d("ZSRECYCLERVIEW", "Bottom: " + String.valueOf(ZSRecyclerView.this.getBottom()));
			Log.d("ZSRECYCLERVIEW", "Height: " + String.valueOf(ZSRecyclerView.this.getHeight()));
			Log.d("ZSRECYCLERVIEW", "Y: " + String.valueOf(dy));

			int visibleItemCount = mLayoutManager.getChildCount();
			int totalItemCount = mLayoutManager.getItemCount();
			int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

			int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
			List<DataType> shownData = mAdapter.getData();

			// While the swipe indicator is not refreshing, every scroll event at the end of the
			// list can call loadNextPage again, so showing the refresh state is what blocks repeat
			// calls.
			if (!mSwipeRefreshLayout.isRefreshing() && shownData != null
					&& lastVisibleItemPosition >= 0 && lastVisibleItemPosition < shownData.size()) {
				// Uses the last visible shown item as the cursor passed to isLastPage and loadNextPage.
				// Rows without a shown item, such as the placeholder, are skipped.
				if (!isLastPage(shownData.get(lastVisibleItemPosition), currentPage)) {
					// Fires when the visible rows reach the end: with 10 items, first visible 6
					// and 4 visible, 6 + 4 = 10 >= 10, so loadNextPage gets the last visible item
					// and page 1, since currentPage is incremented before the call.
					if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
							&& firstVisibleItemPosition >= 0) {
						DataType data = shownData.get(lastVisibleItemPosition);

						if (data != null) {
							loadNextPage(data ,++currentPage);
						}
					}
				}
			}
		}
	}

	/**
	 * Draws divider lines over the items, either the theme's listDivider or a given drawable,
	 * inset by the four margins.
	 */
	protected class ZSItemDecoration extends RecyclerView.ItemDecoration {

		private final int[] ATTRS = new int[]{android.R.attr.listDivider};
		private Drawable mDivider;
		private int marginLeft;
		private int marginTop;
		private int marginRight;
		private int marginBottom;

		private int mInsets = 40;

		protected ZSItemDecoration(Context context, int marginLeft, int marginTop, int marginRight, int marginBottom) {
			final TypedArray a = context.obtainStyledAttributes(ATTRS);
			mDivider = a.getDrawable(0);
			a.recycle();
			this.marginLeft = marginLeft;
			this.marginTop = marginTop;
			this.marginRight = marginRight;
			this.marginBottom = marginBottom;
		}

		protected ZSItemDecoration(Context context, int drawable, int marginLeft, int marginTop, int marginRight, int marginBottom) {
			mDivider = ContextCompat.getDrawable(context, drawable);
			this.marginLeft = marginLeft;
			this.marginTop = marginTop;
			this.marginRight = marginRight;
			this.marginBottom = marginBottom;
		}

		@Override
		public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
			int childCount = parent.getChildCount();
			if(childCount > 0) {
				// Vertical lines are drawn only for grids with more than one column; horizontal
				// lines are drawn in both modes.
				if(isGridMode()) {
					drawVerticalLine(c, parent);
				}
				drawHorizontalLine(c, parent);
			}
		}

		private void drawVerticalLine(Canvas c, RecyclerView parent) {
			int childCount = parent.getChildCount();

			for (int i = 0; i < childCount; i++) {

				View child = parent.getChildAt(i);

				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

				// Each vertical line starts at the child's right edge plus its margin, is as wide
				// as the drawable, and is shortened at top and bottom by marginTop and
				// marginBottom.
				final int left = child.getRight() + params.rightMargin;
				final int right = left + mDivider.getIntrinsicWidth();
				final int top = child.getTop() - params.topMargin + marginTop;

				final int bottom = child.getBottom() + params.bottomMargin - marginBottom;
				mDivider.setBounds(left, top, right, bottom);
				mDivider.draw(c);
			}
		}

		private void drawHorizontalLine(Canvas c, RecyclerView parent) {
			final int left = parent.getPaddingLeft() + marginLeft;
			final int right = parent.getWidth() - parent.getPaddingRight() - marginRight;

			final int childCount = parent.getChildCount();
			int countAdapterItems = parent.getAdapter().getItemCount();
			for (int i = 0; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				// Stops at the child bound to the last adapter item, so no line is drawn below the
				// final row, nor for any child laid out after it.
				if(parent.getChildAdapterPosition(child) == countAdapterItems - 1) {
					return;
				}
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				final int top = child.getBottom() + params.bottomMargin;
				final int bottom = top + mDivider.getIntrinsicHeight();
				mDivider.setBounds(left, top, right, bottom);
				mDivider.draw(c);
			}
		}
	}

	public void setDivider(int drawableResId, int left, int top, int right, int bottom) {
		// A resource id above zero selects that drawable; otherwise the theme divider is used.
		// Each call adds one more decoration.
		if(drawableResId > 0) {
			addItemDecoration(new ZSItemDecoration(mContext, drawableResId, left, top, right, bottom));
		} else {
			addItemDecoration(new ZSItemDecoration(mContext, left, top, right, bottom));
		}
	}

	public void removeDividerLines() {
		// Removes every item decoration, including any not added by setDivider.
		while (getItemDecorationCount() > 0) {
			removeItemDecorationAt(0);
		}
	}

	private boolean isGridMode() {
		RecyclerView.LayoutManager lMgr = getLayoutManager();
		if(lMgr instanceof GridLayoutManager){
			int spanColumn = ((GridLayoutManager) lMgr).getSpanCount();
			// A one-column grid counts as list mode.
			if(spanColumn > 1) {
				return true;
			}
		}
		return false;
	}

	protected class Adapter extends RecyclerView.Adapter<ZSViewHolder> {
		private List<DataType> data;

		Adapter(List<DataType> data) {
			this.data = data;
		}

		@Override
		public ZSViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
			// The no-results check ignores its argument and is true only for an empty list with
			// the flag set, which leaves one row.
			if(isNotResultCell(viewType)) {
				return new ZSViewHolder(getNoResultCellView(), mContext) {
					@Override
					public void setupItem(Object zsData) {
					}
				};
			}
			// getItemViewType returns the position, so viewType is the item index here and that
			// item builds its own holder; no two positions share a view type.
			final DataType item = data.get(viewType);
			return item.getViewHolder(mContext, mLayoutInflater, parent);
		}

		@Override
		public void onBindViewHolder(final ZSViewHolder holder, int position) {
			if(!isNotResultCell(position)) {
				final DataType item = data.get(position);
				onBindView(holder, item);

				View v = holder.getClickableView();
				if (v != null) {
					v.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Reads the holder's position at click time, so the item passed
							// matches the row even after the data has shifted.
							onItemClicked(data.get(holder.getAdapterPosition()), holder.getAdapterPosition());
						}
					});
				}
			} else {
				onBindNoResultCell(holder);
			}
		}

		@Override
		public int getItemCount() {
			int count = 0;
			if(data != null) {
				count = data.size();
			}
			// An empty or null list shows one placeholder row only when mShowNoResultCell is set;
			// otherwise it shows zero rows.
			if(count == 0 && mShowNoResultCell) {
				count = 1;
			}
			return count;
		}

		@Override
		public int getItemViewType(int position) {
			return position;
		}

		public void setData(List<DataType> data) {
			this.data = data;
		}

		public List<DataType> getData(){
			return this.data;
		}
	}

	public boolean isNotResultCell(int position) {
		List<DataType> shownData = mAdapter.getData();
		return ((shownData == null || shownData.size() == 0) && mAdapter.getItemCount() == 1 && mShowNoResultCell);
	}

	public View getNoResultCellView() {
		return mLayoutInflater.inflate(R.layout._row_no_results, this, false);
	}

	public void onBindNoResultCell(ZSRecyclerView.ZSViewHolder holder) {

	}

	public void setShowNoResultCell(boolean bool) {
		this.mShowNoResultCell = bool;
	}

	public boolean getShowNoResultCell() {
		return this.mShowNoResultCell;
	}

	public abstract void onBindView(ZSViewHolder holder, DataType data);

	public abstract void onItemClicked(DataType data, int position);

	/**
	 * Each data item builds the ViewHolder for its own row.
	 */
	public interface ZSData <VH extends ZSViewHolder>{
		VH getViewHolder(Context context, LayoutInflater inflater, ViewGroup parent);
	}

	public static abstract class ZSViewHolder <ZSRecyclerViewData> extends RecyclerView.ViewHolder {
		protected View rootView;
		protected Context context;
		/**
		 * AQuery wrapper around the row view, for subclasses to use.
		 */
		protected AQuery aq;

		protected ZSViewHolder(View itemView, Context context) {
			super(itemView);
			this.rootView = itemView;
			this.context = context;
			this.aq = new AQuery(itemView);
		}

		public abstract void setupItem(ZSRecyclerViewData customRowBaseData);

		/**
		 * Returns null by default, so no click listener is attached and onItemClicked is not
		 * called for that row.
		 */
		public View getClickableView() {
			return null;
		}

		public int getColor(int resId) {
			return context.getResources().getColor(resId);
		}

		public Drawable getDrawable(int resId) {
			return context.getResources().getDrawable(resId);
		}
	}

	private void disableTextFilter() {
		if (mCurrentEditTextFilter != null && mCurrentTextWatcher != null) {
			mCurrentEditTextFilter.removeTextChangedListener(mCurrentTextWatcher);
		}
	}

	/**
	 * Returns a new list, leaving getData's list unchanged; matching is case-insensitive on each
	 * item's toString.
	 */
	private List<DataType> filterData(String string) {
		List<DataType> filteredItems = new ArrayList<DataType>();
		for (DataType i : getData()) {
			if (i.toString().toLowerCase().contains(string.toLowerCase())) {
				filteredItems.add(i);
			}
		}
		return filteredItems;
	}
}
