/*
 * A ListView base that shows a subclass's data rows, adds one loading row or one no-results row
 * after them, requests further pages as the user scrolls, and can offer pull-to-refresh inside a
 * RelativeLayout wrapper. The subclass supplies the list through getData, binds rows in
 * bindDataList and fetches pages in loadNextPageList. The inner adapter takes its count from
 * ZSListView.getCount, so the extra row is counted, and binding the row near the end of the data
 * calls nextPage. Paging state lives in currentPage, loadingRemoteItems and endLoadingItems, and
 * the subclass updates it through the setters as pages arrive. endLoadingItems starts true, so no
 * loading row appears and no page is requested until it is set false.
 */
package com.zalribex.zs.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.application.ZSApplication;
import com.zalribex.zs.partials.ZSRowLoading;
import com.zalribex.zs.partials.ZSRowNoResults;

import java.util.List;

public abstract class ZSListView extends ListView {

	/**
	 * Created lazily by getCount or reloadContenidos whenever it is null, so setting it to null
	 * forces a fresh adapter on the next use.
	 */
	protected CustomAdapter contentAdapter;

	/**
	 * Raw screen point where the current touch gesture began; null between gestures.
	 */
	private Point initPoint;
	/**
	 * Current pull distance in pixels; onDraw shifts the list content by it while dragging, and it
	 * also sets the height of the reload label.
	 */
	private int lastOffset;
	private boolean dragging = false;
	private boolean pullToRefresh = false, autoRefreshListOnPullRefresh = false;
	private TextView textReload;

	/**
	 * Set before each page request so that getView and checkLoad do not request the same page
	 * twice; it stays true until setLoadingRemoteItems(false) is called.
	 */
	private boolean loadingRemoteItems = false;
	private boolean autoLoadItems = false;
	private int currentPage = 0;
	/**
	 * Number of rows treated as already present before any page is loaded; checkLoad, the near-end
	 * trigger and the no-results row all measure against it.
	 */
	private int initialRowsCont = 0;
	private boolean showNoResultsCell = false;
	private String textNoResults = AppUtils.getString("lista_vacia_mensaje");
	private boolean endLoadingItems = true;



	//region Base
	public ZSListView(Context context) {
		this(context, null);
	}

	public ZSListView(Context context, AttributeSet attrs) {
		this(context, attrs, null);
	}

	/**
	 * With no layoutParams the list fills its parent; with a wrapper present, the list adds itself
	 * to that wrapper.
	 */
	public ZSListView(Context context, AttributeSet attrs, RelativeLayout.LayoutParams layoutParams) {
		super(context, attrs);

		if(getRelativeLayoutWrapper() != null) {
			initPullToRefresh();
			getRelativeLayoutWrapper().addView(this);
		}

		if(layoutParams != null) {
			setLayoutParams(layoutParams);
		} else {
			setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}

		setSelector(android.R.color.transparent);
		setDivider(null);
		setDividerHeight(0);
		setClipToPadding(false);
		setVerticalScrollBarEnabled(false);


		setOverScrollMode(OVER_SCROLL_NEVER);

		setBackgroundColor(Color.TRANSPARENT);
		setCacheColorHint(Color.TRANSPARENT);

		// Example with one header, three data rows and loading not finished: getCount is 4, so
		// position 0 is the header, positions 1 to 3 are data indexes 0 to 2, position 4 is the
		// loading row, and position 5 is footer 0.
		setOnItemClickListener(new OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

				// Positions cover header views, then data rows, then footers; the extra loading or
				// no-results row lies between the data rows and the footers and is ignored on click.
				if (position < getCount() + getHeaderViewsCount() + getFooterViewsCount()) {


					if (position < getHeaderViewsCount()) {				//CABECERA
						onSelectedHeader(view, position, id);
					} else if (position >= getHeaderViewsCount() + getCount()) {	//PIE
						onSelectedFooter(view, position-getCount()-getHeaderViewsCount(), id);
					} else if (position < getHeaderViewsCount() + getSize()) {
						final Object model = getData().get(position - getHeaderViewsCount());
						onSelectedItem(model, view, (position - getHeaderViewsCount()), id);
					}

				}
			}
		});

		initializeAdapter();
	}
	//endregion



	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		if(isInEditMode()) {

		}
	}



	@Override
	public void onDraw(Canvas canvas) {
		// Shifts the drawn rows down by the pull distance so they follow the growing reload label
		// while the finger is down.
		if (dragging) {
			canvas.translate(0, lastOffset);
		}

		super.onDraw(canvas);
	}

	public String getTextNoResults() {
		return textNoResults;
	}
	public void setTextNoResults(int resId) {
		setTextNoResults(this.getContext().getString(resId));
	}
	public void setTextNoResults(String textNoResults) {
		this.textNoResults = textNoResults;
	}

	public boolean getShowNoResultsCell() {
		return showNoResultsCell;
	}
	public void setShowNoResultsCell(boolean showNoResultsCell) {
		this.showNoResultsCell = showNoResultsCell;
	}

	//region Pull to refresh
	private void initPullToRefresh() {
		// When pull-to-refresh is turned off, the touch listener is removed and no label is
		// created.
		if (!pullToRefresh) {
			setOnTouchListener(null);
			return;
		}

		if(getRelativeLayoutWrapper() == null) {
			throw new RuntimeException("No se puede añadir el pullToRefresh si no se incluye el RelativeLayoutWrapper");
		}


		textReload = new TextView(getContext());
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);

		textReload.setLayoutParams(textParams);
		textReload.setText(R.string.tira_para_recargar);
		textReload.setTypeface(null, Typeface.BOLD_ITALIC);
		textReload.setGravity(Gravity.CENTER);
		textReload.setVisibility(GONE);
		textReload.setHeight(0);

		// Index 0 puts the label first in the wrapper, under the list.
		getRelativeLayoutWrapper().addView(textReload, 0);

		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Example with a list 1000 px high: the pull stops at 200 px, and a release at 180
				// px or more triggers the refresh.
				final int maxOffset = (int) (ZSListView.this.getHeight() * 0.2f);
				final int isTriggerOffset = (int) (maxOffset * 0.9);

				// Pull handling only applies while the first row is at the top; otherwise the else
				// branch below clears the gesture state and hides the label.
				if (isOnTop()) {
					textReload.setVisibility(VISIBLE);

					int action = event.getAction();
					int offset = 0;

					switch (action) {
					case MotionEvent.ACTION_DOWN:
						initPoint = new Point((int) event.getRawX(), (int) event.getRawY());
						break;

					case MotionEvent.ACTION_MOVE:

						if (initPoint == null) {
							initPoint = new Point((int) event.getRawX(), (int) event.getRawY());
						}

						final float offsetX = Math.abs(initPoint.x - event.getRawX());
						final float offsetY = Math.abs(initPoint.y - event.getRawY());
						// A move counts as a pull only when its vertical distance is more than
						// twice its horizontal distance, for example 30 px down and 10 px across.
						// Once dragging is set it stays set until the finger is lifted, and the
						// parent is asked not to take over the touch.
						final boolean touchEventIsDrag = offsetY > (offsetX * 2);

						if (!dragging && !touchEventIsDrag) {
							getParent().requestDisallowInterceptTouchEvent(false);
						} else {
							dragging = true;
							getParent().requestDisallowInterceptTouchEvent(true);
						}

						// The pull is capped at maxOffset but can be negative when the finger
						// moves above its starting point.
						offset = (int) Math.min((event.getRawY() - initPoint.y), maxOffset);

						// The label text follows the offset from the previous move, because
						// lastOffset is only updated inside moveDraggedViewTo.
						if (lastOffset >= isTriggerOffset) {
							textReload.setText(R.string.suelta_para_recargar);
						} else {
							textReload.setText(R.string.tira_para_recargar);
						}
						moveDraggedViewTo(offset, 0);

						// The event is consumed only for a downward pull at the top; otherwise it
						// is returned so the list scrolls normally.
						if(!isOnTop() || offset <= 0) {
							return false;
						}


						return true;

					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_OUTSIDE:
					case MotionEvent.ACTION_UP:

						if (dragging) {

							if (lastOffset >= isTriggerOffset) {
								Log.d(ZSApplication.getZSInstance().getTagDebug(), "Llamamos al listener de recarga");

								// The data and paging state are cleared before onRefresh, the
								// adapter is told, and checkLoad asks again for page 1.
								if (autoRefreshListOnPullRefresh) {
									if (getData() != null) {
										getData().clear();
									}
									setCurrentPage(0);
									setLoadingRemoteItems(false);
									setEndLoadingItems(false);

									reloadContenidos();
								}

								onRefresh(ZSListView.this);
							}

							dragging = false;
							// Animates the list back from the release offset to 0 over 300 ms,
							// which also sets the label height and lastOffset to 0.
							moveDraggedViewTo(0, 300);
						}
						initPoint = null;
						lastOffset = 0;
						textReload.setText(R.string.tira_para_recargar);
						break;

					default:
						break;
					}

				} else {
					// The else branch runs when the list is not at the top; it drops any gesture
					// in progress, so a pull cannot begin in mid-scroll.
					initPoint = null;
					lastOffset = 0;
					dragging = false;
					textReload.setVisibility(GONE);
				}

				// fuera del caso de arrastre no consumimos el evento
				return false;
			}
		});
	}

	public void resetPosition() {
		moveDraggedViewTo(0, 0);
	}

	/**
	 * Compares the first visible child with the top padding, so a list with no children counts as
	 * being at the top.
	 */
	public boolean isOnTop() {
		if(getChildAt(0) != null) {
			return getChildAt(0).getTop() == getPaddingTop() ? true : false;
		} else {
			return true;
		}
	}

	private void moveDraggedViewTo(int offset, long duration) {
		// Returns early for an unchanged offset, which avoids restarting the animation on every
		// move event of equal value.
		if (offset == lastOffset) {
			return;
		}

		// During a drag with no duration, the list moves at once by redrawing through the
		// translate in onDraw. Otherwise a TranslateAnimation runs from lastOffset to the target,
		// and fillAfter holds the list at the end position.
		if (duration <= 0 && dragging) {
			textReload.setHeight(offset);
			lastOffset = offset;
			invalidate();
		} else {
			TranslateAnimation anim = new TranslateAnimation(0, 0, lastOffset, offset);
			anim.setFillEnabled(false);
			anim.setFillAfter(true);
			anim.setDuration(duration);

			clearAnimation();
			startAnimation(anim);
			textReload.setHeight(offset);
			lastOffset = offset;
		}
    }
	//endregion



	//region Controlador
	private void checkLoad() {
		if(getData() != null) {
			// Requests page 1 only when the list holds just its initial rows, no page has been
			// requested yet, no request is running and loading has not been ended.
			if(getSize() == initialRowsCont && currentPage == 0 && !loadingRemoteItems && !endLoadingItems) {
				nextPage(null);
			}
		}
	}



	//region Gestores de la persistencia

	public void nextPage(Object lastItem) {
		// The flag is set before the page number is incremented, so the subclass receives the new
		// number, starting at 1 after a reset.
		setLoadingRemoteItems(true);

		currentPage++;
		loadNextPageList(lastItem, currentPage);
	}
	//endregion




	//reinicia el estado de la lista
	private void reset() {
		// Clears all paging state; the next getCount or reloadContenidos builds a new adapter.
		endLoadingItems = false;
		loadingRemoteItems = false;
		currentPage = 0;

		//soltamos el contentAdapter, para que se cree nuevamente con los nuevos datos
		contentAdapter = null;
	}

	public void reloadContenidos() {
		// Calls checkLoad afterwards, so a cleared list with loading still open requests page 1
		// again.
		if(contentAdapter == null) {
			initializeAdapter();
		} else {
			contentAdapter.notifyDataSetChanged();
		}

		checkLoad();
	}

	public Boolean getEndLoadingItems() {return endLoadingItems;}
	public void setEndLoadingItems(Boolean endLoadingItems) {
		this.endLoadingItems = endLoadingItems;
	}

	public Boolean getLoadingRemoteItems() {return loadingRemoteItems;}
	public void setLoadingRemoteItems(Boolean loadingRemoteItems) {
		this.loadingRemoteItems = loadingRemoteItems;
	}

	public CustomAdapter getContentAdapter() {return contentAdapter;}
	public void setContentAdapter(CustomAdapter contentAdapter) {this.contentAdapter = contentAdapter;}

	public int getCurrentPage() {return currentPage;}
	public void setCurrentPage(int currentPage) {this.currentPage = currentPage;}

	public Boolean getAutoLoadItems() {return autoLoadItems;}
	public void setAutoLoadItems(Boolean autoLoadItems) {this.autoLoadItems = autoLoadItems;}

	public void setPullToRefresh(boolean pullToRefresh) {
		this.pullToRefresh = pullToRefresh;
		initPullToRefresh();
	}
	public void setAutoRefreshListOnPullRefresh(boolean autoRefreshListOnPullRefresh) {
		this.autoRefreshListOnPullRefresh = autoRefreshListOnPullRefresh;
	}
	public boolean isDragging() {
		return dragging;
	}

	public void setInitialRowsCont(int initialRowsCont) {
		this.initialRowsCont = initialRowsCont;
	}

	//sobreescribir el getCount original para que añada la celda de carga o la de sin resultados
	@Override
	public int getCount() {
		// Overrides the ListView count so the adapter and the item click ranges both include the
		// extra row; it builds the adapter when none exists.
		if(contentAdapter == null) {
			initializeAdapter();
		}


		// When the no-results row is shown, the count is the initial rows plus that row. Otherwise
		// one loading row is added while loading is not ended, for example 10 items give 11.
		if (contentAdapter.showNoResultCell()) {
			return initialRowsCont + 1;
		} else {
			int count = getSize();

			if(!endLoadingItems) {
				count++;
			}

			return count;
		}
	}

	public int getSize() {
		return getData() == null ? 0 : getData().size();
	}


	//inicializar adapter
	private void initializeAdapter() {

		// The adapter constructor may call checkLoad when autoLoadItems is set, so a first page
		// can be requested while the adapter is being built.
		contentAdapter = new CustomAdapter(getContext(), getListViewItemLayoutIds(), getData());
		setAdapter(contentAdapter);
	}
	//endregion





	public static class EmptyView {

		/**
		 * Carries only an int type, which is 0 when none is given.
		 */
		private int type;

		public EmptyView() {
			this.type = 0;
		}

		public EmptyView(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

	}


	//region Abstract
	public abstract List<Object> getData();
    /**
     * bindDataList receives a null model for positions past the data list; getData must return a
     * list that can be cleared, because the pull-to-refresh branch calls clear on it.
     */
    public abstract void bindDataList(AQuery aq, Object model, int position, View convertView, ViewGroup parent);
    public abstract void loadNextPageList(Object lastItem, int nextPage);

	public abstract void onRefresh(ZSListView parent);

	public abstract void onSelectedItem(Object object, View view, int position, long id);

	public void onSelectedHeader(View view, int position, long id) { }

	public void onSelectedFooter(View view, int position, long id) { }

	public abstract int[] getListViewItemLayoutIds();
	/**
	 * The value returned here indexes the caller's layout array, so it must stay below the number
	 * of layout ids that getListViewItemLayoutIds returns.
	 */
	public int getItemViewType(int position) {
		return 0;
	}

	public abstract RelativeLayout getRelativeLayoutWrapper();

	//endregion




	//region CUSTOM ADAPTER
	protected class CustomAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private int[] resources;

		public CustomAdapter(Context context, int[] itemLayoutIds, List<Object> list) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Example with two item layouts: view types 0 and 1 use them, type 2 is the no-results
			// layout and type 3 is the loading layout.
			resources = new int[itemLayoutIds.length+2]; // (añadimos dos celdas más)

			for(int j=0; j<itemLayoutIds.length; j++) {
				resources[j] = itemLayoutIds[j];
			}

			resources[resources.length-2] = R.layout._row_no_results; // (Layout de "No hay resultados")
			resources[resources.length-1] = R.layout._row_loading; // (Layout de "Cargando más items...")

			if(autoLoadItems) {
				checkLoad();
			}
		}

		@Override
		public int getCount() {
			int cont;

			//obtenemos el numero de celdas de la lista
			cont = ZSListView.this.getCount();

			return cont;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the model.
			return position;
		}

		@Override
		public long getItemId(int position) {
			// Returns the layout resource of the row's view type rather than an id taken from the
			// data.
			return resources[getItemViewType(position)];
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflation happens only for new views; recycled views come back with the same view
			// type, so they already have the layout of that type.
			if(convertView == null) {
				convertView = inflater.inflate(resources[getItemViewType(position)], null);
			}


			//las celdas de tipo laoding y no hay resultados no tienen modelo u objeto asociado
			if(position < getSize()) {
				final Object model = getData().get(position);

				// Binding the row at index size - 1 - initialRowsCont requests the next page, with
				// that row's model as lastItem. With 20 items and no initial rows this is the row
				// at index 19, and it does nothing while a request is running or loading has
				// ended.
				if (position == getSize() - 1 - initialRowsCont && model != null) {
					if (loadingRemoteItems || endLoadingItems) {
					} else {
						nextPage(model);
					}
				}
			}

			// Each returned row gets its list position as its view id.
			convertView.setId(position);

			if(showNoResultCell() && position == initialRowsCont) {

				ZSRowNoResults row = (ZSRowNoResults) convertView;
				row.setId(position);

				String noResultsMessage = getTextNoResults();
				row.setText(noResultsMessage);

				return row;
			}
			else if(!endLoadingItems && position == getSize()) {

				// The root view of the loading layout must be a ZSRowLoading, and the root view of
				// the no-results layout must be a ZSRowNoResults, for these casts to succeed.
				ZSRowLoading row = (ZSRowLoading) convertView;
				row.setId(position);

				return row;
			}
			else {return bindData(position, convertView, parent);}
		}

		public View bindData(int position, View convertView, ViewGroup parent) {
			// A null entry in the data is returned unbound, without calling bindDataList.
			if (position < getSize()) {
				final Object model = getData().get(position);
				if (model == null) {
					return convertView;
				}
			}

			// For positions past the data, the model stays null.
			Object model = null;
			if(position < getSize()) {
				model = getData().get(position);
			}

			AQuery aq = new AQuery(convertView);
			bindDataList(aq, model, position, convertView, parent);

			return convertView;
		}

		public int getViewTypeCount(){
			// Covers the caller's layouts plus the no-results and loading layouts.
			return resources.length;
		}

		public int getItemViewType(int position){
			// The no-results row is checked first, so when both rows could apply it takes position
			// initialRowsCont.
			if(showNoResultCell() && position == initialRowsCont) {
				return resources.length-2;
			}
			else if(!endLoadingItems && position == getSize()) {
				return resources.length-1;
			}
			else{return ZSListView.this.getItemViewType(position);}
		}


		/**
		 * Example: with loading ended, no request running, the option on, a non-empty message and
		 * an empty list with initialRowsCont 0, this returns true, getCount is 1, and position 0
		 * shows the message.
		 */
		public boolean showNoResultCell() {

			//por defecto, mostramos la celda sólo si:
			// 1. El usuario está activado el showNoResultCell()
			// 2. Ya ha finalizado la carga
			// 3. Si no hay resultados
			if(!(endLoadingItems && !loadingRemoteItems && showNoResultsCell && getTextNoResults() != null && !getTextNoResults().equals(""))) {
				return false;
			}

			// 4. Y si la cantidad de celdas que estamos mostrando, coincide con la cantidad de celdas que le hemos indicado como el mínimo para mostrar la celda

			if(getSize() == initialRowsCont) {
				return true;
			} else {
				return false;
			}
		}
	}
	//endregion
}
