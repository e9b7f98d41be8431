/*
 * Lists the member's point transactions fetched from "socio/transaccionesPuntos". onCreate sets
 * the heading and builds the list view over the data field. onResume subscribes to the
 * no-connection notification and requests the transactions while data is empty, and onPause
 * unsubscribes. A server response replaces data and reloads the list, and a server error shows
 * showFinishingErrorDialog.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.PointTransactionDto;
import com.zalribex.ismygym.partials.RowPointTransactions;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

public class PointTransactionsListActivity extends MenuNotificationsParentActivity{

	private List<Object> data;
	private ZSListView listView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_transactions_list);
		aq.id(R.id.labelMisTransacciones).text(AppUtils.getString("mis_transacciones"));
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.wrapperList);
		setupPointTransactionsList(rl);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the removal in onPause, so notifications reach update only between resume
		// and pause.
		ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);
		
		// An empty result leaves data empty, so the request is repeated on every resume until rows
		// arrive.
		if (data == null || data.size() == 0) {
			requestPointTransactions();
		}
	}
	
	protected void onPause() {
		super.onPause();
		ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
	}

	@Override
	public void update(Observable observable, Object data) {
		super.update(observable, data);
		// The payload is cast to ZSNotification without a check, and the name match ignores case.
		String notification = ((ZSNotification) data).getNotification();
		if ("notificationNoInternetConnection".equalsIgnoreCase(notification)) {
			openNoInternetConnection();
		}
	}
	
	protected String getActionBarTitle() {
		return AppUtils.getString("plan_amigo");
	}

	private void setupPointTransactionsList(RelativeLayout rl) {
		// Starts as an empty list so the list view has something to read before the first
		// response.
		data = new ArrayList<Object>();
		listView = new ZSListView(this) {
			@Override
			public void bindDataList(AQuery aq, Object dato, int indice, View v, ViewGroup parent) {
				PointTransactionDto pointTransaction = (PointTransactionDto)dato;
				((RowPointTransactions)v).setPointTransaction(pointTransaction);
			}

			@Override
			public void onSelectedItem(Object dato, View v, int indice, long id) {
				
			}
			@Override
			public List<Object> getData() {
				return data;
			}

			@Override
			public int[] getListViewItemLayoutIds() {
				return new int[] { R.layout._row_point_transactions };
			}

			@Override
			public RelativeLayout getRelativeLayoutWrapper() {
				return rl;
			}

			@Override
			public void loadNextPageList(Object lastItem,int lastVisibleItem) {
				
			}
			@Override public void onRefresh(ZSListView view) {}
		};
	}

	private void requestPointTransactions(){
		showLoading();

		PointTransactionDto dto = new PointTransactionDto();
		dto.get("socio/transaccionesPuntos", PointTransactionDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
			@Override
			public void remoteDtoServerFinish(List<Object> dataList, int httpstatus, String nextPageUrl, String serverMsg, JSONObject jsonAnswer) {
				hideLoading();
				// The old list is replaced by a new one, and a null or empty dataList leaves it
				// empty.
				data = new ArrayList<Object>();
				if (dataList != null && dataList.size() > 0) {
					data.addAll(dataList);
				}
				// The no-results cell is turned on here, after a response has arrived, not at
				// setup.
				listView.setShowNoResultsCell(true);
				listView.reloadContenidos();
			}
			@Override
			public void remoteDtoServerError(String dtoError, int httpError, String httpMsg) {
				// The loader is hidden on both paths before anything else is shown.
				hideLoading();
				showFinishingErrorDialog(httpMsg);
			}
		});
	}
}
