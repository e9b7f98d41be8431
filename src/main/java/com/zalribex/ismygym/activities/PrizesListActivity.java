/*
 * Shows the prize gallery loaded from "premio/list" through getAndCache and opens
 * PrizeDetailActivity for a tapped prize. onCreate builds the list over data. onResume subscribes
 * to the no-connection notification and fetches while data is empty, and onPause unsubscribes.
 * Each response replaces data and reloads the list, and an error shows the finishing error dialog.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.PrizeDto;
import com.zalribex.ismygym.partials.RowPrize;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

public class PrizesListActivity extends MenuNotificationsParentActivity {

	private ZSListView listView;
	private List<Object> data;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prizes_list);
		aq.id(R.id.labelGaleriaPremios).text(AppUtils.getString("galeria_premios"));
		setupPrizesList((RelativeLayout) findViewById(R.id.wrapperList));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Added here and removed in onPause, so update receives notifications only while the
		// screen is resumed.
		ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);
		// After an empty response data stays empty, so every resume fetches again.
		if (data == null || data.size() == 0) {
			requestPrizes();
		}
	}

	protected void onPause() {
		super.onPause();
		ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
	}

	@Override
	public void update(Observable observable, Object arg) {
		super.update(observable, arg);
		// Any payload that is not a ZSNotification would make this cast throw.
		String notification = ((ZSNotification) arg).getNotification();
		if ("notificationNoInternetConnection".equals(notification)) {
			openNoInternetConnection();
		}
	}

	@Override
	protected String getActionBarTitle() {
		return AppUtils.getString("plan_amigo");
	}

	private void setupPrizesList(RelativeLayout rl) {
		// Initialised before the list view is built, so the list has an empty list to read before
		// the first response.
		this.data = new ArrayList<Object>();
		listView = new ZSListView(this) {
			@Override
			public void bindDataList(AQuery aq, Object dato, int indice, View v, ViewGroup parent) {
				PrizeDto premio = (PrizeDto)dato;
				((RowPrize)v).setPrize(premio);
			}

			@Override
			public void onSelectedItem(Object dato, View v, int indice, long id) {
				PrizeDto premio = (PrizeDto)dato;

				// The prize travels as JSON text, and PrizeDetailActivity parses it back with Gson
				// from the same extra key.
				String premioString = new Gson().toJson(premio, PrizeDto.class);

				Bundle extras = new Bundle();
				// mScreenName is passed as it is, null included.
				extras.putString("extraScreenTitle", mScreenName);
				extras.putString("extraPrizeString", premioString);

				openIntent(PrizeDetailActivity.class, extras);
			}
			@Override
			public List<Object> getData() {
				return data;
			}

			@Override
			public int[] getListViewItemLayoutIds() {
				return new int[] { R.layout._row_prize };
			}

			@Override
			public RelativeLayout getRelativeLayoutWrapper() {
				return rl;
			}

			@Override
			public void loadNextPageList(Object lastItem,int lastVisibleItem) {

			}
			@Override public void onRefresh(ZSListView listView) {}
		};
	}

	private void requestPrizes(){
		showLoading();
		PrizeDto dtoModel = new PrizeDto();
		dtoModel.getAndCache("premio/list", PrizeDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
			@Override
			public void remoteDtoServerFinish(List<Object> dataList, int httpstatus, String nextPageUrl, String serverMsg, JSONObject jsonAnswer) {
				hideLoading();
				// A null or empty dataList leaves the fresh list empty.
				data = new ArrayList<Object>();
				if(dataList != null && dataList.size() > 0){
					data.addAll(dataList);
				}
				// Turned on here, after the response, rather than when the list is set up.
				listView.setShowNoResultsCell(true);
				listView.reloadContenidos();
			}
			@Override
			public void remoteDtoServerError(String dtoError, int httpError, String httpMsg) {
				hideLoading();
				showFinishingErrorDialog(httpMsg);
			}
		});
	}
}
