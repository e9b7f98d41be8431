/*
 * Displays a web page in the shared web view parent, taking the URL from the "extraWebLink" extra
 * and the title from "extraWebTitle". The only page command it reacts to is FINISH, which closes
 * the screen. If that command carries a "msg" parameter, the message is shown first in a
 * dismissable info dialog. The remaining web view callbacks are empty overrides.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.enums.WebViewCommand;
import com.zalribex.ismygym.utils.AppUtils;

import java.util.Map;

public class WebLinkActivity extends WebViewParentActivity {
    private String link;

    @Override
    protected String getNavBarTitle() {
        return getIntent().getStringExtra("extraWebTitle");
    }

    @Override
    protected boolean onCommandRecevied(WebViewCommand command, Map<String, String> params) {
        // Commands other than FINISH are ignored, and false is returned whatever the command.
        if (command == WebViewCommand.FINISH) {
            if(params != null && params.get("msg") != null) {
                String message = params.get("msg");
                // Calling finish from the dismiss callback keeps the screen open until the user
                // has seen the message.
                showDismissableInfoDialog(AppUtils.getString("aviso"), message, AppUtils.getString("ok"), ()-> {
                    finish();
                });
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupLink();


    }

    private void setupLink() {
        // The link is kept in a field and also passed straight to openUrl.
        link = getIntent().getStringExtra("extraWebLink");
        openUrl(link);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_link;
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
