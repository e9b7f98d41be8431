/*
 * Lists news fetched from the server in a ZSListView and opens the detail screen for a tapped
 * item. The list view reads listData through getData, so the request callback can put in a new
 * list and then reload. While resumed, the activity observes the no-internet notification and
 * opens the no-connection screen when it arrives. News is requested on resume only while the list
 * is empty.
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
import com.zalribex.ismygym.dto.NewsDto;
import com.zalribex.ismygym.partials.RowNews;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

public class NewsListActivity extends MenuNotificationsParentActivity {

	// ATTRIBUTES
	private List<Object> listData;
	private ZSListView newsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);

		setupNewsList(findViewById(R.id.wrapperList));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The observer is added on resume and removed on pause, so notifications are handled only
		// while this screen is in front.
		ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);

		// Loaded news is kept across resumes; an empty result triggers a new request on every
		// resume.
		if (listData == null || listData.size() == 0) {
			requestNews();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
	}

	@Override
	public void update(Observable obs, Object data) {
		super.update(obs, data);

		// Every notification this observer receives is cast to ZSNotification; only the
		// no-internet one leads to any action here.
		ZSNotification not = (ZSNotification) data;
		if ("notificationNoInternetConnection".equals(not.getNotification())) {
			openNoInternetConnection();
		}
	}

	/////////////
	// GETTERS //
	/////////////

	@Override protected String getActionBarTitle() { return AppUtils.getString("noticias"); }

	///////////
	// SETUP //
	///////////

	private void setupNewsList(final RelativeLayout wrapperList) {
		// Must be non-null before the list view first calls getData.
		listData = new ArrayList<>();
		newsList = new ZSListView(this) {

			@Override
			public void bindDataList(AQuery viewHolder, Object model, int position, View rowView, ViewGroup parent) {
				NewsDto news = (NewsDto) model;
				((RowNews) rowView).setNews(news);
			}

			@Override
			public void onSelectedItem(Object model, View v, int position, long id) {
				if (model instanceof NewsDto) {
					NewsDto news = (NewsDto) model;

					Bundle bundle = new Bundle();

					// The item is passed as Gson JSON under the key that NewsDetailActivity reads
					// back into a NewsDto.
					String newsString = new Gson().toJson(news, NewsDto.class);
					if (!TextUtils.isEmpty(mScreenName)) {
						bundle.putString("extraScreenTitle", mScreenName);
					}
					bundle.putString("extraNewsString", newsString);
					openIntent(NewsDetailActivity.class, bundle);
				}
			}

			@Override
			public List<Object> getData() {
				// Returns the field itself, so the list that requestNews assigns is what the next
				// reload shows.
				return listData;
			}

			@Override
			public RelativeLayout getRelativeLayoutWrapper() {
				return wrapperList;
			}

			@Override
			public int[] getListViewItemLayoutIds() {
				return new int[] {R.layout._row_news};
			}

			@Override
			public void loadNextPageList(Object o, int position) {

			}

			@Override
			public void onRefresh(ZSListView m) {

			}
		};
		newsList.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dimen5));
	}

	//////////////
	// REQUESTS //
	//////////////

	private void requestNews() {
		showLoading();
		NewsDto newsDto = new NewsDto();
		newsDto.getAndCache("noticia/list", NewsDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
			@Override
			public void remoteDtoServerFinish(List<Object> resultList, int page, String nextPageUrl, String resultKey, JSONObject json) {
				hideLoading();

				// A null or empty result still yields an empty list, and setShowNoResultsCell then
				// lets the list show its no-results row.
				listData = new ArrayList<>();
				if (resultList != null && resultList.size() > 0) {
					listData.addAll(resultList);
				}

				newsList.setShowNoResultsCell(true);
				newsList.reloadContenidos();
			}

			@Override
			public void remoteDtoServerError(String cleanMessage, int errorCode, String errorMessage) {
				hideLoading();
				// A failed load shows the server's message in the finishing error dialog rather
				// than an empty list.
				showFinishingErrorDialog(errorMessage);
			}
		});
	}
}
