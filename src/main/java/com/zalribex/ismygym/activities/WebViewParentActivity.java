/*
 * Hosts a WebView screen that subclasses fill in through abstract hooks for layout, title, page
 * events, errors, dialogs and commands. onCreate configures the WebView and attaches a client that
 * routes each navigation through processUrlCommand, so "ismygym:" links become WebViewCommand
 * calls instead of page loads. openUrl records currentUrl, and the error callbacks compare failing
 * requests against it to decide when to show the retry button or the closing error dialog. File
 * uploads and downloads first pass through handleWritePermissions. Their state waits in
 * mFilePathCallback and the fileToDownload fields until onActivityResult or donwloadWebviewFile
 * consumes it.
 */
package com.zalribex.ismygym.activities;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.enums.WebViewCommand;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public abstract class WebViewParentActivity extends ParentActivity {

    public static int RESULT_CODE_FINISH_OK = 200;
    public static int RESULT_CODE_FINISH_KO = 201;

    public static final String COMMAND_FINISH = "finish";
    public static final String PARAM_MSG = "msg";

    private WebView mWebView;

    /**
     * Latches after the first error dialog and is never cleared, so one activity instance shows
     * that dialog at most once however many loads fail.
     */
    private boolean showedErrorDialog = false;

    public static final int INPUT_FILE_REQUEST_CODE = 1;
    /**
     * Callback of the pending upload request; it is held from onShowFileChooser until
     * onActivityResult answers it once and sets it to null.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    /**
     * Download details stored by onDownloadStart and read later by donwloadWebviewFile, so a newer
     * download overwrites an older one that has not yet been enqueued.
     */
    private String fileToDownloadUrl;
    private String fileToDownloadContentDisposition;
    private String fileToDownloadMimeType;
    private String fileToDownloadUserAgent;

    /**
     * Last URL passed to openUrl; it is used both to allow that URL through when link following is
     * off and to tell main page errors from subresource errors.
     */
    private String currentUrl = null;
    private boolean fullscreen;
    private boolean landscape;
    private boolean isAllowedFollowingLinks = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        mWebView = (WebView) findViewById(R.id.webView);

        // Defaults to true, so links are blocked only when the caller explicitly passes false.
        isAllowedFollowingLinks = getIntent().getBooleanExtra("EXTRA_WEBVIEW_ALLOW_FOLLOW_LINKS", true);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        mWebView.setSoundEffectsEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Command URLs are parsed before the blocking check, so they are always
                // intercepted even when following links is disabled.
                ProcessUrlCommandResponse processUrlCommandResponse = processUrlCommand(url);

                //Bloqueo url: no nos dejamos enlazar a cualquier parte :D
                if (!isAllowedFollowingLinks && !processUrlCommandResponse.isOverride && !url.equals(currentUrl)) {
                    return true;
                }

                // A command URL whose identifier gives no WebViewCommand is still swallowed
                // (isOverride is true) but reaches no hook.
                if (processUrlCommandResponse.isOverride && processUrlCommandResponse.command != null) {
                    onCommandRecevied(processUrlCommandResponse.command, processUrlCommandResponse.params);
                }
                return processUrlCommandResponse.isOverride;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                showLoading();
                WebViewParentActivity.this.onPageStarted(url);

                // Safety timer that hides the loading indicator 10 seconds after each page start,
                // even if onPageFinished never arrives.
                final Handler handlerUrl = new Handler();
                handlerUrl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebViewParentActivity.this.hideLoading();
                    }
                }, 10000);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                WebViewParentActivity.this.hideLoading();
                WebViewParentActivity.this.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                boolean isCurrentUrlError = request.getUrl() != null && currentUrl != null && request.getUrl().toString().contains(currentUrl);

                WebViewParentActivity.this.hideLoading();

                if (isCurrentUrlError && showRetryButton()) {
                    aq.id(R.id.btnReintentarLink).visible();
                }

                WebViewParentActivity.this.onReceivedError(request, error);
                if (isCurrentUrlError) webViewLoadError();

            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                boolean isCurrentUrlError = request.getUrl() != null && currentUrl != null && request.getUrl().toString().contains(currentUrl);

                WebViewParentActivity.this.hideLoading();

                if (isCurrentUrlError && showRetryButton()) {
                    aq.id(R.id.btnReintentarLink).visible();
                }

                WebViewParentActivity.this.onReceivedHttpError(request, errorResponse);
                if(isCurrentUrlError) webViewLoadError();
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handlerSSl, SslError error) {
                WebViewParentActivity.this.hideLoading();

                String message;
                // Picks a localized message by the primary SSL error; any other code gets the
                // generic certificate message.
                switch (error.getPrimaryError()) {
                    case SslError.SSL_EXPIRED:
                        message = AppUtils.getString("ssl_caducado");
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = AppUtils.getString("ssl_no_coincide");
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = AppUtils.getString("ssl_todavia_no_valido");
                        break;
                    case SslError.SSL_UNTRUSTED:
                        message = AppUtils.getString("ssl_no_confianza");
                        break;
                    default:
                        message = AppUtils.getString("error_certificado_ssl");
                        break;
                }
                // Cancelling aborts the load for every certificate error; the dialog below only
                // informs the user.
                handlerSSl.cancel();

                AppUtils.showDialogMessage("", message, null);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView view, final String url, final String message, final JsResult result) {
                // Returning true below tells the WebView this dialog replaces its own; the
                // JsResult must be answered from one of the two buttons or the page script stays
                // blocked.
                AppUtils.showDialogConfirm(AppUtils.getString("confirmar"), message, AppUtils.getString("aceptar"), AppUtils.getString("cancelar"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                        onDialogConfirm(url, message);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                        onDialogCancel(url, message);
                    }
                });
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert is confirmed at once, without waiting for the user to dismiss the
                // dialog, so page scripts resume immediately.
                showDismissableInfoDialog(message);
                result.confirm();
                onAlertConfirm(url, message);
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Any earlier unanswered request is resolved with null first, because the WebView
                // expects every callback to receive a value.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;

                // handleWritePermissions is given the method name as a string, so renaming
                // openFilePicker requires changing this literal too.
                handleWritePermissions(String.format(AppUtils.getString("descargando_fichero"), getString(R.string.app_name)), "openFilePicker");

                return true;
            }

        });

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Only the details are saved here; the download is enqueued later by
                // donwloadWebviewFile, whose name is passed as a string below.
                fileToDownloadUrl = url;
                fileToDownloadContentDisposition = contentDisposition;
                fileToDownloadMimeType = mimeType;
                fileToDownloadUserAgent = userAgent;

                handleWritePermissions(String.format(AppUtils.getString("descargando_fichero"), getString(R.string.app_name)), "donwloadWebviewFile");
            }
        });

        landscape = getIntent().getBooleanExtra("extraForceLandscape", false);
        // When orientation must change, the early return skips fullscreen and action bar setup for
        // this instance; they run only on a create where landscape is already in effect.
        if (landscape) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                return;
            }
        }
        fullscreen = getIntent().getBooleanExtra("extraFullscreen", false);
        if (fullscreen) {
            getNavBar().setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Toast.makeText(WebViewParentActivity.this, AppUtils.getString("pulsa_atras_salir"), Toast.LENGTH_SHORT).show();
        }

        setupActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Observing only between onResume and onPause means a lost-connection notice opens the
        // no-connection screen only for the visible activity.
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Results for other request codes, or arriving with no pending upload, go to the parent
        // unchanged.
        if (requestCode != INPUT_FILE_REQUEST_CODE || mFilePathCallback == null) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }

        // Stays null when the user cancels or returns no data, which the WebView treats as no file
        // chosen.
        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        mFilePathCallback.onReceiveValue(results);
        // Cleared so that a later result with the same code is not delivered to a finished
        // request.
        mFilePathCallback = null;
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        final ZSNotification zsNotification = (ZSNotification) data;
        if ("notificationNoInternetConnection".equals(zsNotification.getNotification())) {
            openNoInternetConnection();
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and closes the activity only when no earlier page
        // remains.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void setupActionBar() {
        String titulo = getNavBarTitle();
        if (titulo != null) {
            setNavBarTitle(titulo);
        } else {
            showNavBarLogo();
        }
        showBackButton();
        hideNotifications();
    }

    /**
     * Opens a system chooser limited to openable images; its result returns through
     * onActivityResult with INPUT_FILE_REQUEST_CODE.
     */
    public void openFilePicker() {
        Intent filterIntent = new Intent(Intent.ACTION_GET_CONTENT);
        filterIntent.addCategory(Intent.CATEGORY_OPENABLE);
        filterIntent.setType("image/*");
        Intent intentList = Intent.createChooser(filterIntent, "File Chooser");
        startActivityForResult(intentList, INPUT_FILE_REQUEST_CODE);
    }

    /**
     * Builds the DownloadManager request from the saved download fields, so it must run after
     * onDownloadStart has set them. Cookies and the user agent are copied from the WebView so the
     * server sees the same session. The file name guessed from URL, content disposition and MIME
     * type serves both as the notification title and as the name in the public Downloads folder.
     */
    public void donwloadWebviewFile() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileToDownloadUrl));
        request.setMimeType(fileToDownloadMimeType);
        String cookies = CookieManager.getInstance().getCookie(fileToDownloadUrl);
        request.addRequestHeader("cookie", cookies);
        request.addRequestHeader("User-Agent", fileToDownloadUserAgent);
        request.setDescription("Downloading file...");
        request.setTitle(URLUtil.guessFileName(fileToDownloadUrl, fileToDownloadContentDisposition, fileToDownloadMimeType));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(fileToDownloadUrl, fileToDownloadContentDisposition, fileToDownloadMimeType));
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        dm.enqueue(request);
        Toast.makeText(getApplicationContext(), AppUtils.getString("descargando_fichero"), Toast.LENGTH_LONG).show();

        onDownloadFileStart(fileToDownloadUrl);
    }

    @Override
    public void openUrl(String url) {
        // An empty or null URL closes the screen and shows the generic error message instead of
        // loading anything.
        if (!TextUtils.isEmpty(url)) {
            showLoading();

            // Hides the retry button left over from a failed load before starting the new one.
            aq.id(R.id.btnReintentarLink).gone();

            mWebView.loadUrl(url);
            onOpenUrl(url);
            // Set after loadUrl, but before any callback of this new load runs, so error matching
            // and link blocking already use the new value.
            currentUrl = url;
        } else {
            finish();
            showToast(AppUtils.getString("error_descripcion"));
        }
    }

    //helper methods
    public static ProcessUrlCommandResponse processUrlCommand(String url) {
        // Example: "ismygym:finish?msg=Hola%20mundo" becomes identifier "finish" and params {msg:
        // "Hola mundo"}. replaceAll removes every occurrence of the scheme text, not only the
        // prefix. Parameters without "=" are dropped, and a repeated name keeps its last value.
        // When the encoding is unsupported, the raw undecoded value is stored. Non-matching URLs
        // return isOverride false with null command and params, so callers must check isOverride
        // before using params.
        if (url.startsWith("ismygym:")) {
            String commandRaw = url.replaceAll("ismygym:", "");
            String[] data = commandRaw.split("\\?");

            String commandIdentifier = data[0];
            Map<String, String> params = new HashMap<String, String>();
            if (data.length >= 2) {
                String[] paramsRaw = data[1].split("&");
                for (String param : paramsRaw) {
                    String[] values = param.split("=");
                    if (values.length >= 2) {
                        String name = values[0];
                        try {
                            String value = URLDecoder.decode(values[1], "UTF-8");
                            params.put(name, value);
                        } catch (UnsupportedEncodingException e) {
                            params.put(name, values[1]);
                        }
                    }
                }
            }

            WebViewCommand RESULT_COMMAND = WebViewCommand.fromString(commandIdentifier);
            return new ProcessUrlCommandResponse(true, RESULT_COMMAND, params);
        }

        return new ProcessUrlCommandResponse(false, null, null);
    }


    //virtual methods
    protected void webViewLoadError() {
        // Shown only when the subclass keeps the default closeOnError of true; dismissing it
        // finishes the activity.
        if (closeOnError() && !showedErrorDialog) {
            showedErrorDialog = true;
            showDismissableInfoDialog(AppUtils.getString("aviso"), AppUtils.getString("error_descripcion"), AppUtils.getString("ok"), new DismissableInfoDialogListener() {
                @Override
                public void onDissmiss() {
                    finish();
                }
            });
        }
    }

    /**
     * Default true: a main page load error ends the screen through webViewLoadError. Subclasses
     * return false to stay open.
     */
    protected boolean closeOnError() {
        return true;
    }

    /**
     * Default false; when a subclass returns true, a main page error shows btnReintentarLink,
     * which openUrl hides again.
     */
    protected boolean showRetryButton() {
        return false;
    }

    //protected abstract methods
    protected abstract int getLayoutId();

    protected abstract String getNavBarTitle();

    protected abstract void onPageStarted(String url);

    protected abstract void onPageFinished(String url);

    /**
     * Called only for intercepted command URLs whose command is non-null; the boolean it returns
     * is not used by the navigation callback.
     */
    protected abstract boolean onCommandRecevied(WebViewCommand command, Map<String, String> params);

    protected abstract void onReceivedError(WebResourceRequest request, WebResourceError errorResponse);

    protected abstract void onReceivedHttpError(WebResourceRequest request, WebResourceResponse errorResponse);

    protected abstract void onDialogCancel(String url, String message);

    protected abstract void onDialogConfirm(String url, String message);

    protected abstract void onAlertConfirm(String url, String message);

    protected abstract void onOpenUrl(String url);

    protected abstract void onDownloadFileStart(String url);


    /**
     * Immutable result of processUrlCommand: isOverride says whether the WebView should skip
     * loading, and command and params are null whenever it is false.
     */
    public static class ProcessUrlCommandResponse {

        public final boolean isOverride;
        public final WebViewCommand command;
        public final Map<String, String> params;

        public ProcessUrlCommandResponse(boolean isOverride, WebViewCommand command, Map<String, String> params) {
            this.isOverride = isOverride;
            this.command = command;
            this.params = params;
        }
    }

}
