/*
 * Wraps WebView so that one listener, set through setVideoListener, handles every page event. init
 * runs from every constructor: it enables JavaScript and DOM storage and installs its own page and
 * JavaScript-dialog clients. The public setters for those clients do nothing, so callers cannot
 * replace them. A clicked link is checked against the listener's link policy, then passed to
 * WebViewParentActivity.processUrlCommand, which may turn the URL into a command for the listener.
 * Loading, error, retry and dialog events all go to the listener without a null check, so it must
 * be set before the first page loads.
 */
package com.zalribex.ismygym.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalribex.ismygym.activities.WebViewParentActivity;
import com.zalribex.ismygym.interfaces.IMGWebViewListener;
import com.zalribex.ismygym.utils.AppUtils;

public class IMGWebView extends WebView {

    public IMGWebView(@NonNull Context context) {
        super(context);

        init();
    }

    public IMGWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public IMGWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Left empty so that a client set from outside is ignored and the one installed in init stays
     * in place.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
    }

    /**
     * Same as setWebChromeClient: the page client from init cannot be replaced.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
    }

    /**
     * Receives every navigation, loading, error and dialog callback, and each use dereferences it
     * directly.
     */
    private IMGWebViewListener listener;

    public void setVideoListener(IMGWebViewListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the super setters because this class's own setters discard their argument.
     */
    private void init() {

        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Asks the activity whether the URL encodes an app command; isOverride decides
                // whether WebView loads the URL itself.
                WebViewParentActivity.ProcessUrlCommandResponse response = WebViewParentActivity.processUrlCommand(url);

                //Evitar seguir enlaces distintos de la página actual si no está permitido
                if (!listener.isAllowedFollowingLinks() && !url.equals(IMGWebView.this.getUrl())) return true;
                // Reached only when following links is allowed or the URL equals the current page,
                // because any other link returns true and is never loaded; a command is forwarded
                // only when the response both overrides and names one.
                if (response.isOverride && response.command != null) {
                    listener.onCommandRecevied(response.command, response.params);
                }
                // True keeps WebView from loading the URL; false lets it load normally.
                return response.isOverride;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                listener.showLoading();
                listener.onPageStarted(url);
                // Hides the indicator after 10,000 ms even if the page never finishes, so a
                // stalled load cannot keep it on screen; after a fast load hideLoading simply runs
                // a second time.
                new Handler().postDelayed(() -> listener.hideLoading(), 10_000);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.hideLoading();
                listener.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                listener.hideLoading();
                // Retry is offered only when the failing request's URL contains the current page
                // URL, as the main document does; a failed image or script on another path only
                // reports the error.
                boolean isRequest = request.getUrl() != null && IMGWebView.this.getUrl() != null && request.getUrl().toString().contains(IMGWebView.this.getUrl());
                if (isRequest) listener.showRetry();
                listener.onReceivedError(request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                listener.hideLoading();
                // Same retry rule as onReceivedError, applied to HTTP error responses.
                boolean isRequest = request.getUrl() != null && IMGWebView.this.getUrl() != null && request.getUrl().toString().contains(IMGWebView.this.getUrl());
                if (isRequest) listener.showRetry();
                listener.onReceivedHttpError(request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                listener.hideLoading();

                // This generic message is kept when the primary error is none of the four cases
                // below.
                String message = AppUtils.getString("error_certificado_ssl");
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = AppUtils.getString("ssl_no_confianza");
                        break;
                    case SslError.SSL_EXPIRED:
                        message = AppUtils.getString("ssl_caducado");
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = AppUtils.getString("ssl_no_coincide");
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = AppUtils.getString("ssl_todavia_no_valido");
                        break;
                }
                // Cancelling refuses the certificate, so the page is not loaded over this
                // connection; the dialog only informs, and its button does nothing more.
                handler.cancel();

                AppUtils.showDialogMessage("", message, (dialogInterface, i) -> {
                });
            }
        });

        super.setWebChromeClient(new WebChromeClient() {
            // Returning true tells WebView the app handles the dialog, so result must later get
            // confirm or cancel; each button does that before notifying the listener.
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                AppUtils.showDialogConfirm(AppUtils.getString("confirmar"), message, AppUtils.getString("aceptar"), AppUtils.getString("cancelar"),
                        (dialogInterface, i) -> {
                            result.confirm();
                            listener.onDialogConfirm(url, message);
                        }, (dialog, which) -> {
                            result.cancel();
                            listener.onDialogCancel(url, message);
                        });
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The page's alert call stays blocked until this button confirms result.
                AppUtils.showDialogMessage("", message, ((dialog, which) -> {
                    listener.onAlertConfirm(url, message);
                    result.confirm();
                }));
                return true;
            }
        });
    }
}
