/*
 * Lists the franchise's gym centers fetched from the server and lets the user pick one. onCreate
 * sets the logo and builds the ZSListView, whose getData reads the listData field. onResume
 * registers for no-connection notifications and requests the list; onPause unregisters, so the
 * observer is only active while visible. Each response replaces listData and reloads the list.
 * Tapping a center asks for confirmation, then stores it through selectCenter and moves on to the
 * configuration splash.
 */
package com.zalribex.ismygym.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.FranchiseDto;
import com.zalribex.ismygym.partials.RowCenter;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

public class CenterSelectActivity extends ParentActivity {

	//===========================================================================
	// Class attributes
	//===========================================================================
	private ZSListView gymsList;
	/**
	 * Replaced with a new list on each server response; read by the list through getData.
	 */
	private List<Object> listData;

	//===========================================================================
	// Super Class Methods
	//===========================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_select);
		setupTexts();
		setupView();
		setupGymsList((RelativeLayout) findViewById(R.id.wrapperList));
	}

	//===========================================================================
	// Methods
	//===========================================================================
	private void setupView(){
		// Logo priority: franchise logo when a franchise exists and no center is chosen, else the
		// center's logo if it has one, else the app logo plus logo text.
		CenterDto selectedCenter = PreferenceUtils.getSelectedCenter();
		FranchiseDto franchise = PreferenceUtils.getFranchise();

		if(franchise != null && selectedCenter == null){
			aq.id(R.id.imageLogo).image(franchise.getLogo());
			aq.id(R.id.imageLogoText).gone();
		}else if(selectedCenter != null && !TextUtils.isEmpty(selectedCenter.getLogoUrl())) {
			aq.id(R.id.imageLogo).image(selectedCenter.getLogoUrl());
			aq.id(R.id.imageLogoText).gone();
		}else{
			aq.id(R.id.imageLogo).image(AppUtils.getLogo());
			aq.id(R.id.imageLogoText).image(AppUtils.getLogoText()).visible();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so no-connection notifications reach this screen
		// only while it is in the foreground.
		ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);

		//Call web service for get centers
		requestGymsList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
	}

	@Override
	public void update(Observable observable, Object data) {
		ZSNotification zsNotification = (ZSNotification) data;
		// Only the no-connection notification is handled; any other notification is ignored.
		if("notificationNoInternetConnection".equals(zsNotification.getNotification())){
			openNoInternetConnection();
		}
	}

	//--------------------------------------------------------------------
	// Setup
	//--------------------------------------------------------------------
	private void setupTexts(){
		aq.id(R.id.labelSeleccionaGimnasio).text(AppUtils.getString("selecciona_gimnasio"));
	}

	private void setupGymsList(final RelativeLayout wrapperView){
		listData = new ArrayList<>();
		// One row layout, no pull-to-refresh and no paging: the overrides for those are left
		// empty.
		gymsList = new ZSListView(this) {
			@Override
			public int[] getListViewItemLayoutIds() {
				return new int[]{R.layout._row_center};
			}

			@Override
			public RelativeLayout getRelativeLayoutWrapper() {
				return wrapperView;
			}

			@Override
			public void onRefresh(ZSListView list) {

			}

			@Override
			public void loadNextPageList(Object lastItem, int currentItem) {

			}

			@Override
			public List<Object> getData() {
				// Returns the field at call time, so a list replaced by requestGymsList is what
				// the list gets on its next call.
				return listData;
			}

			@Override
			public void bindDataList(AQuery aq, Object o, int position, View row, ViewGroup viewContenedor) {
				// Each item is assumed to be a CenterDto, and each row to be a RowCenter built
				// from _row_center.
				CenterDto center = (CenterDto) o;

				((RowCenter) row).setCenter(center);
			}

			@Override
			public void onSelectedItem(Object object, View view, int position, long id) {
                // Only CenterDto items open the confirmation; any other item type does nothing.
                if(object instanceof CenterDto){
                    CenterDto center = (CenterDto) object;
                    // The confirm message is formatted with the center's name.
                    showDialogConfirm(String.format(AppUtils.getString("confirmar_seleccion_centro"), center.getName()), new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The splash is opened and this activity finished only after
							// selectCenter reports completion.
							selectCenter(center, () -> {
								openConfigurationSplash();
								finish();

							});

						}});
                }
			}
		};
	}
	//--------------------------------------------------------------------
	// Web Service
	//--------------------------------------------------------------------
	private void requestGymsList(){
		showLoading();
		String urlRequest = String.format("centro/list", getFranchiseId());
		// GET request whose items are parsed as CenterDto.
		new EmptyDto().get(urlRequest, CenterDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
			@Override
            public void remoteDtoServerFinish(List<Object> listFeedItems, int code, String response, String textMessage, JSONObject jsonResponse) {
                hideLoading();
				// A fresh list is built every time; an empty or null response leaves it empty.
				listData = new ArrayList<>();
				if(listFeedItems != null && listFeedItems.size() > 0){
					listData.addAll(listFeedItems);
				}
				// With the no-results cell enabled, an empty response shows that cell instead of a
				// blank list.
				gymsList.setShowNoResultsCell(true);
				gymsList.reloadContenidos();
            }

			@Override
            public void remoteDtoServerError(String response, int code, String textMessage) {
                hideLoading();
				// Any server error ends in showFinishingErrorDialog with the server's message.
				showFinishingErrorDialog(textMessage);
            }
        });
	}
}
