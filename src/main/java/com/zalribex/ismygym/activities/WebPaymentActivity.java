/*
 * Runs a payment page inside the shared web view parent. The URL comes from "extraPaymentUrl", and
 * the success and failure texts come from extras as well. A PAYMENT_OK or PAYMENT_KO command from
 * the page shows a dialog that cannot be cancelled and posts a purchase notification through
 * ZSNotificationCenter. The dialog's button sets RESULT_OK or RESULT_CANCELED and closes the
 * screen. A FINISH command closes the screen, first showing the "msg" parameter if it is present.
 */
package com.zalribex.ismygym.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.CustomDialog;
import com.zalribex.ismygym.enums.WebViewCommand;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.Map;

public class WebPaymentActivity extends WebViewParentActivity {
    private String link;
    private String paymentOkMessage;
    private String paymentKoMessage;

    /**
     * The dialogs are kept in fields so a repeated command does not stack a second dialog while
     * one is still visible.
     */
    private CustomDialog confirmDialog;
    private CustomDialog errorDialog;

    @Override
    protected String getNavBarTitle() {
        return AppUtils.getString("pago");
    }


    @Override
    protected boolean onCommandRecevied(WebViewCommand command, Map<String, String> params) {
        if (command == WebViewCommand.FINISH) {
            if(params != null && params.get("msg") != null) {
                String message = params.get("msg");
                showDismissableInfoDialog(AppUtils.getString("aviso"), message, AppUtils.getString("ok"), ()-> {
                   finish();
                });
            } else {
                finish();
            }
        }
        // This check is separate from the FINISH check above. The method returns true for every
        // command.
        if(command == WebViewCommand.PAYMENT_OK) {
            showSuccessPayingDialog();
        } else if(command == WebViewCommand.PAYMENT_KO) {
            showErrorPayingDialog();
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupLink();

    }

    private void setupLink() {
        link = getIntent().getStringExtra("extraPaymentUrl");
        paymentOkMessage = getIntent().getStringExtra("extraPaymentOkMessage");
        paymentKoMessage = getIntent().getStringExtra("extraPaymentKoMessage");


        // If the URL is null or empty, no loading indicator is shown and no page is opened.
        if(!TextUtils.isEmpty(link)) {
            showLoading();
            openUrl(link);
        }
    }

    private void showSuccessPayingDialog() {

        // A new dialog is built only when there is none or the previous one is hidden. The
        // notification below is still posted on every PAYMENT_OK, even while a dialog is showing.
        if(confirmDialog == null || (confirmDialog != null && !confirmDialog.isShowing())) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The caller gets RESULT_OK only from this button, because the dialog cannot
                    // be dismissed any other way.
                    setResult(RESULT_OK);
                    finish();
                }
            };
            confirmDialog = AppUtils.showDialogMessage(AppUtils.getString("aviso"), paymentOkMessage, onClickListener);
            // Blocking back-press and outside-touch dismissal ensures the result is always set
            // before finish runs.
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
        }
        ZSNotificationCenter.getInstance().postNotification("notificationPurchaseOk", null);
    }


    private void showErrorPayingDialog() {

        // This follows the same rule as the success dialog. A new dialog is created only when none
        // exists or the last one is hidden.
        if(errorDialog == null || (errorDialog != null && !errorDialog.isShowing())) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // A failed payment reports RESULT_CANCELED to the calling activity.
                    setResult(RESULT_CANCELED);
                    finish();
                }
            };
            errorDialog = AppUtils.showDialogMessage(AppUtils.getString("aviso"), paymentKoMessage, onClickListener);
            errorDialog.setCancelable(false);
            errorDialog.setCanceledOnTouchOutside(false);
        }
        // This is posted with a null payload on every PAYMENT_KO, whether or not a new dialog was
        // created.
        ZSNotificationCenter.getInstance().postNotification("notificationPurchaseKo", null);

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_payment;
    }


    @Override
    protected void onOpenUrl(String s) {

    }

    @Override
    protected void onDownloadFileStart(String s) {

    }

    @Override
    protected void onReceivedError(WebResourceRequest webResourceRequest, WebResourceError webResourceError) {

    }

    @Override
    protected void onReceivedHttpError(WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {

    }

    @Override
    protected void onPageStarted(String s) {

    }

    @Override
    protected void onPageFinished(String s) {

    }

    @Override
    protected void onDialogConfirm(String s, String s1) {

    }

    @Override
    protected void onDialogCancel(String s, String s1) {

    }

    @Override
    protected void onAlertConfirm(String s, String s1) {

    }
}
