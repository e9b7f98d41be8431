/*
 * Shows the authenticated user's pending payments and sends a chosen one to a web payment screen.
 * onCreate applies the blocking extras and then builds the list. Every onResume, and every
 * successful web payment, refreshes the user from the server. That callback recomputes whether the
 * screen stays blocked, reloads the list and closes the screen once no payments remain. Tapping a
 * row stores it in selectedPayment, which proceedWithOnlinePayment reads to build the final URL.
 */
package com.zalribex.ismygym.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.CustomDialog;
import com.zalribex.ismygym.dto.PendingPaymentDto;
import com.zalribex.ismygym.partials.RowPendingPayment;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PendingPaymentActivity extends MenuNotificationsParentActivity {

	private ZSListView mListView;
	/**
	 * Set by onSelectedItem; proceedWithOnlinePayment dereferences it, so a row must be chosen
	 * before that method runs.
	 */
	private PendingPaymentDto selectedPayment;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pending_payment);

		// The extra only decides whether blocking and the message dialog happen now;
		// blockAppIfNeeded then overwrites the flag from the user's own state.
		isActivityBlocked = getIntent().getBooleanExtra("extraPaymentBlocked", false);
		String mensaje = getIntent().getStringExtra("extraPaymentBlockedMessage");

		if (isActivityBlocked) {
			blockAppIfNeeded();
			if (!TextUtils.isEmpty(mensaje)) {
				showDialog(mensaje);
			}
		}
		setupListView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after onCreate, so the list view built there exists when the refresh
		// callback reloads it.
		refreshUser();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 222: result of the web payment screen
		if (requestCode == 222) {
			if (resultCode == RESULT_OK) {
				// User payment success
				refreshUser();
			}
		}
	}
	
	@Override
	protected String getActionBarTitle() {
		return AppUtils.getString("pagos_pendientes"); 
	}

	protected void proceedWithOnlinePayment(String paymentMode, String promotionCode) {
		String paymentUrl = selectedPayment.getPaymentUrl();
		// A null or blank URL leads to the error dialog instead of the payment screen.
		if (paymentUrl != null &&  !TextUtils.isEmpty(paymentUrl.trim())) {
			// Example: paymentMode "X" with a null promotionCode turns
			// "fp=#formaPago#&c=#codigoPromocional#" into "fp=X&c=", and every occurrence of each
			// placeholder is replaced.
			paymentUrl = paymentUrl.replace("#formaPago#", paymentMode);
			paymentUrl = paymentUrl.replace("#codigoPromocional#", 
					promotionCode == null ? "" : promotionCode);
			
			startWebPaymentActivity(
					paymentUrl, 
					String.format(AppUtils.getString("pago_pendiente_ok"), 
					selectedPayment.getTitle()), 
					String.format(AppUtils.getString("pago_pendiente_ko"), 
					selectedPayment.getTitle()));

		} else {
			showDialogMessage(AppUtils.getString("error_descripcion"));
		}
	}

	private void refreshUser() {
		// Server errors leave the screen as it is; only a successful refresh recomputes blocking
		// and reloads the list.
		refreshUser(new ZSRemoteDto.RemoteDtoResponseListener() {
			@Override
			public void remoteDtoServerFinish(List<Object> dataList, int httpstatus, String nextPageUrl, String serverMsg, JSONObject jsonAnswer) {
				blockAppIfNeeded();
				checkState();
			}
			@Override
			public void remoteDtoServerError(String error, int httpstatus, String httpmessage) {
			}
		});
	}

	private void checkState() {
		mListView.reloadContenidos();
		// With no authenticated user the list is empty and the screen stays open.
		if (isAuthenticated() && getAuthenticatedUser().isPaymentListEmpty()) {
			finish();
		}
	}

	private void blockAppIfNeeded() {
		// Blocked only when a user is logged in and some payment is required; otherwise the nav
		// bar's left and right buttons are shown again.
		isActivityBlocked = isAuthenticated() && getAuthenticatedUser().isAnyPaymentRequired();
		if (isActivityBlocked) {
			blockActivity();
		} else {
			getNavBar().showBtnLeft();
			getNavBar().showBtnRight();
		}
	}

	private void setupListView() {

		mListView = new ZSListView(this) {
			@Override
			public void bindDataList(AQuery aq, Object dato, int indice, View v, ViewGroup parent) {
				((RowPendingPayment)v).set((PendingPaymentDto)dato);
			}

			@Override
			public void onSelectedItem(Object data, View v, int position, long id) {
				selectedPayment = (PendingPaymentDto)data;
				boolean isPromotionalCodeEnabled = getSelectedCenter().isPromotionalCode();
				String url = selectedPayment.getPaymentUrl();
				if (url != null && !TextUtils.isEmpty(url.trim())) {
					/**
					 * promo	format		action
					 * t		t			show both in dialog
					 * t		f			show promo only and goto payment_url 
					 * f		t			show format only and goto payment_url
					 * f		f			goto pay_url with format = "", promo = ""
					 */
					if (isPromotionalCodeEnabled && url.contains("#codigoPromocional#")) {
						showEnterPromotionalCodeDialog(null);
					} else if (url.contains("#formaPago#")) {
						showSelectPaymentModeDialog("");
					} else {
						// Nothing for the user to fill in, so both values are passed as empty
						// strings.
						proceedWithOnlinePayment("", "");
					}
				}
			}

			@Override
			public List<Object> getData() {
				List<Object> datos = new ArrayList<Object>();
				if (isAuthenticated()) {
					// The double cast through List<?> is needed because a typed list cannot be
					// assigned to List<Object> directly.
					datos = (List<Object>) (List<?>) getAuthenticatedUser().getPendingPaymentList();
				}
				return datos;
			}

			@Override
			public int[] getListViewItemLayoutIds() {
				return new int[] { R.layout._row_pending_payment };
			}

			@Override
			public RelativeLayout getRelativeLayoutWrapper() {
				return (RelativeLayout) PendingPaymentActivity.this.findViewById(R.id.wrapperList);
			}

			@Override
			public void loadNextPageList(Object lastItem,int lastVisibleItem) {
			}

			@Override
			public void onRefresh(ZSListView listView) {
			}
		};
	}

	/**
	 * Shows the message with a single accept button whose listener is null.
	 */
	private void showDialog(String mensaje) {		
		CustomDialog customAlert = new CustomDialog(this);
		customAlert.show();
		customAlert.setDialogMessage(mensaje);
		customAlert.setPositiveButton(AppUtils.getString("aceptar"), null);
	}

}
