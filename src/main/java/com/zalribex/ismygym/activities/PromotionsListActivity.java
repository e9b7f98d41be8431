/*
 * Lists promotions loaded from "promocion/list" through getAndCache and opens
 * PromotionDetailActivity for a tapped one. onCreate builds the list view over listData. onResume
 * subscribes to the no-connection notification and requests promotions while listData is empty,
 * and onPause unsubscribes. A response replaces listData and reloads the list, and an error shows
 * the finishing error dialog.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.PromotionDto;
import com.zalribex.ismygym.partials.RowPromotion;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

public class PromotionsListActivity extends MenuNotificationsParentActivity {

	private ZSListView promotionsList;
	private List<Object> listData;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotions_list);
		setupPromotionsList((RelativeLayout) findViewById(R.id.wrapperList));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so notifications reach update only between those
		// two calls.
		ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);
		
		// An empty response keeps listData empty, so each later resume requests again.
		if (listData == null || listData.size() == 0) {
			requestPromotions();
		}
	}

	protected void onPause() {
		super.onPause();
		ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
	}

	@Override
	public void update(Observable observable, Object arg) {
		super.update(observable, arg);
		// The payload is cast to ZSNotification without a check, and the name compare is
		// case-sensitive.
		String notification = ((ZSNotification) arg).getNotification();
		if ("notificationNoInternetConnection".equals(notification)) {
			openNoInternetConnection();
		}
	}

	@Override
	protected String getActionBarTitle() {
		return AppUtils.getString("promociones");
	}
	
	private void setupPromotionsList(RelativeLayout rl) {
		// Set before the list view is created, so getData has an empty list to hand over until the
		// first response.
		this.listData = new ArrayList<Object>();
		
		promotionsList = new ZSListView(this) {
			@Override
			public void bindDataList(AQuery aq, Object dato, int indice, View v, ViewGroup parent) {
				((RowPromotion)v).setPromotion((PromotionDto) dato);
			}
			
			@Override
			public List<Object> getData() {
				return listData;
			}

			@Override
			public int[] getListViewItemLayoutIds() {
				return new int[] { R.layout._row_promotion };
			}

			@Override
			public RelativeLayout getRelativeLayoutWrapper() {
				return rl;
			}

			@Override
			public void loadNextPageList(Object lastItem,int lastVisibleItem) {
				
			}

			@Override
			public void onSelectedItem(Object dato, View v, int arg2, long arg3) {
				// A tapped row that is not a PromotionDto does nothing.
				if (dato instanceof PromotionDto) {
					PromotionDto promotion = (PromotionDto) dato;
					Bundle extras = new Bundle();
					//Convertir a String, para poder utilizarlo mandando por parametro
				    String promotionString = new Gson().toJson(promotion, PromotionDto.class);
					
				    // The title extra is left out when mScreenName is null or empty.
				    if (!TextUtils.isEmpty(mScreenName)) {
					    extras.putString("extraScreenTitle", mScreenName);
					}
				    // The key must match what PromotionDetailActivity reads; without it that
				    // screen closes with an error toast.
				    extras.putString("extraPromotionString", promotionString);
					
					openIntent(PromotionDetailActivity.class, extras);
				}
			}
			
			@Override public void onRefresh(ZSListView listView) {}
		};
	}
	
	private void requestPromotions() {
		showLoading();
		PromotionDto dtoModel = new PromotionDto();
		dtoModel.getAndCache("promocion/list", PromotionDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
			
			@Override
			public void remoteDtoServerFinish(List<Object> dataList, int httpstatus, String nextPageUrl, String serverMsg, JSONObject jsonAnswer) {
				hideLoading();
				// A new list each time; a null or empty dataList leaves it empty.
				listData = new ArrayList<Object>(); 
				if (dataList != null && dataList.size() > 0) {
					listData.addAll(dataList);
				}
				// The no-results cell is enabled only once a response has arrived.
				promotionsList.setShowNoResultsCell(true);
				promotionsList.reloadContenidos();
			}
			
			@Override
			public void remoteDtoServerError(String dtoError, int httpError, String httpMsg) {
				// The loader is hidden before the error dialog is shown.
				hideLoading();
				showFinishingErrorDialog(httpMsg);
			}
		});
	}
}
