/*
 * Callbacks from a web view host. They cover showing and hiding loading, showing retry, page start
 * and finish by URL, HTTP and resource errors, and dialog cancel, dialog confirm and alert
 * confirm, each with an id and URL. The host also asks whether following links is allowed and
 * passes each WebViewCommand with its string parameters, taking back a boolean.
 */
package com.zalribex.ismygym.interfaces;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.zalribex.ismygym.enums.WebViewCommand;

import java.util.Map;

public interface IMGWebViewListener {
    void showLoading();
    void hideLoading();

    void showRetry();

    void onPageStarted(String url);
    void onPageFinished(String url);
    void onReceivedHttpError(final WebResourceRequest request, final WebResourceResponse errorResponse);
    void onReceivedError(WebResourceRequest request, WebResourceError error);

    void onDialogCancel(String id, String url);
    void onDialogConfirm(String id, String url);
    void onAlertConfirm(String id, String url);

    boolean isAllowedFollowingLinks();
    boolean onCommandRecevied(WebViewCommand command, final Map<String, String> parametros);
}
