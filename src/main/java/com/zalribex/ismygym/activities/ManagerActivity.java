/*
 * Hosts a manager web panel inside a WebView. loadJsonInfo reads the JSON extra and loads its
 * autologin_url, with any pending redirect appended. It also hands the "menu" array to the
 * navigation header, whose section clicks come back through onSectionClicked to openUrl. Each URL
 * the page navigates to goes through WebViewParentActivity.processUrlCommand, which can open the
 * NFC writer or finish the screen. JavaScript dialogs become native dialogs, and the file-chooser
 * callback is kept until onActivityResult delivers the picked file. A download stores its details
 * in fields that donwloadWebviewFile later reads to queue a DownloadManager request. The link
 * "controlacceso" opens the native access-control configuration screen instead of loading a page.
 */
package com.zalribex.ismygym.activities;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.interfaces.ManagerSectionListener;
import com.zalribex.ismygym.partials.MenuManager;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.Constants;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.Map;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives menu section clicks as the ManagerSectionListener passed to the MenuManager
 * header.
 */
public class ManagerActivity extends MenuParentActivity implements ManagerSectionListener {

    // Constants
    public final static int INPUT_FILE_REQUEST_CODE = 1;
    /**
     * Request code shared by openFilePicker and onActivityResult, which uses it to recognise the
     * file-chooser result.
     */
    public final static String LINK_PRIVATE_CHAT = "socio_formulario.php";

    /**
     * openUrl compares this value ignoring case, so "CONTROLACCESO" also opens the native screen.
     */
    public final static String LINK_CONTROL_ACCESO_NATIVO = "controlacceso";

    // Redirect appended to the autologin url on next load
    static String retUrl;

    // View
    private WebView mWebView;

    // Data
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Holds the pending file-chooser callback until a result arrives. onShowFileChooser replaces
     * it and onActivityResult clears it, so at most one is held at a time.
     */
    private JSONObject jsonDataObject;
    private JSONArray jsonMenuArray;
    private String autologinUrl;
    /**
     * These four fields are filled by the download listener and read later by donwloadWebviewFile,
     * so they describe the most recent download the page started.
     */
    private String fileToDownloadUrl;
    private String fileToDownloadContentDisposition;
    private String fileToDownloadMimeType;
    private String fileToDownloadUserAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager);

        mWebView = findViewById(R.id.webView);
        jsonMenuArray = new JSONArray();

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

        mWebView.setSoundEffectsEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final WebViewParentActivity.ProcessUrlCommandResponse response = WebViewParentActivity.processUrlCommand(url);

                // Only NFC and FINISH are acted on here. The returned isOverride decides whether
                // the WebView goes on to load the URL itself.
                if (response.command != null) {
                    switch (response.command) {
                        case NFC:
                            openNfcWriter(response.params);
                            break;
                        case FINISH:
                            if (response.params != null && response.params.get("msg") != null) {
                                final String msg = response.params.get("msg");
                                // When a "msg" parameter is present, the screen closes only after
                                // the user dismisses the dialog.
                                showDismissableInfoDialog(AppUtils.getString("aviso"), msg, AppUtils.getString("ok"), () -> finish());
                            } else {
                                finish();
                            }
                            break;
                    }
                }

                return response.isOverride;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the indicator that openUrl shows before every load.
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                hideLoading();
                // Shows the retry button; the next openUrl call hides it again.
                aq.id(R.id.btnReintentarLink).visible();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                AppUtils.showDialogConfirm(
                        AppUtils.getString("confirmar"),
                        message,
                        AppUtils.getString("aceptar"),
                        AppUtils.getString("cancelar"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        });

                // Returning true tells the WebView that the app will resolve the result, which
                // happens through confirm() or cancel() in the dialog buttons.
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                showDismissableInfoDialog(message);
                // The alert is confirmed straight away, so the page carries on without waiting for
                // the dialog to be dismissed.
                result.confirm();
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {
                // Double check that we don't have any existing callbacks
                if (mFilePathCallback != null) {
                    // Any earlier callback is answered with null, so the WebView is not left
                    // waiting on a file chooser that has been superseded.
                    mFilePathCallback.onReceiveValue(null);
                }

                mFilePathCallback = filePath;

                // The string passed here matches the name of the public openFilePicker method
                // below.
                handleWritePermissions(String.format(AppUtils.getString("descargando_fichero"), getString(R.string.app_name)), "openFilePicker");
                return true;
            }
        });


        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, final String mimeType, long contentLength) {

                fileToDownloadUrl = url;
                fileToDownloadContentDisposition = contentDisposition;
                fileToDownloadMimeType = mimeType;
                fileToDownloadUserAgent = userAgent;

                // As with the file chooser, the string matches the public donwloadWebviewFile
                // method name, which reads the fields just set.
                handleWritePermissions(String.format(AppUtils.getString("descargando_fichero"), getString(R.string.app_name)), "donwloadWebviewFile");
            }
        });

        setupMenuButton(R.drawable.icon_menu, view1 -> openMenu());

        loadJsonInfo();
    }

    @Override
    protected String getActionBarTitle() {
        return "";
    }

    @Override
    protected int getNavigationViewHeaderResourceId() {
        return R.layout._menu_manager;
    }

    @Override
    protected void reloadMenuContent(final boolean removeNoNetworkMessage) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The no-connection observer is registered only while the screen is resumed and is removed
        // in onPause.
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled pick, or one with no data URI, sends null to the page. The callback is
        // cleared either way so a new chooser can start.
        if (requestCode == INPUT_FILE_REQUEST_CODE && mFilePathCallback != null) {
            Uri[] results = null;

            // Check that the response is a good one
            if (resultCode == RESULT_OK) {

                if (intent != null) {
                    String data = intent.getDataString();
                    if (data != null) {
                        results = new Uri[]{Uri.parse(data)};
                    }
                }
            }

            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void update(final Observable o, final Object arg) {
        super.update(o, arg);

        // The argument is cast to ZSNotification without a type check, and only the no-connection
        // notification is handled.
        if ("notificationNoInternetConnection".equals((((ZSNotification) arg).getNotification()))) {
            openNoInternetConnection();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and leaves the screen only when there is
        // no page to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSectionClicked(String url) {
        openUrl(url);
        closeMenu();
    }


    public void openFilePicker() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // The chooser is limited to openable image files, and its result comes back to
        // onActivityResult under INPUT_FILE_REQUEST_CODE.
        startActivityForResult(Intent.createChooser(i, "File Chooser"), INPUT_FILE_REQUEST_CODE);
    }


    public void donwloadWebviewFile() {
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(fileToDownloadUrl));

        request.setMimeType(fileToDownloadMimeType);
        //------------------------COOKIE!!------------------------
        String cookies = CookieManager.getInstance().getCookie(fileToDownloadUrl);
        request.addRequestHeader("cookie", cookies);
        //------------------------COOKIE!!------------------------
        request.addRequestHeader("User-Agent", fileToDownloadUserAgent);
        request.setDescription("Downloading file...");
        // The file name is guessed from the URL, the content disposition and the MIME type. The
        // same name is used for the notification title and the file in the public Downloads
        // folder.
        request.setTitle(URLUtil.guessFileName(fileToDownloadUrl, fileToDownloadContentDisposition, fileToDownloadMimeType));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(fileToDownloadUrl, fileToDownloadContentDisposition, fileToDownloadMimeType));
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        dm.enqueue(request);
        Toast.makeText(getApplicationContext(), AppUtils.getString("descargando_fichero"), Toast.LENGTH_LONG).show();
    }

    /**
     * JSON Parse
     */
    private void loadJsonInfo() {
        try {
            // A missing "autologin_url" or "menu" key, or text that is not valid JSON, raises
            // JSONException, which closes the screen.
            String jsonString = getIntent().getStringExtra("extraManagerJsonData");
            jsonDataObject = new JSONObject(jsonString);
            autologinUrl = jsonDataObject.getString("autologin_url");

            if (retUrl != null) {
                // A pending redirect is used once and then cleared. For example, an autologin URL
                // "…?t=1" with retUrl "x" becomes "…?t=1&redirect=x".
                autologinUrl = autologinUrl + "&redirect=" + retUrl;
                retUrl = null;
            }

            jsonMenuArray = jsonDataObject.getJSONArray("menu");
            openUrl(autologinUrl);
        } catch (JSONException e) {
            Log.e(Constants.TAG_DEBUG, e.getMessage(), e);
            finish();
        }

        // This step runs even after the JSON failed; the header then gets whatever menu array was
        // set, which is the empty one created in onCreate.
        View headerView = mNavigationView.getHeaderView(0);

        if (headerView instanceof MenuManager) {
            ((MenuManager) headerView).setData(jsonMenuArray, this);
        }
    }

    @Override
    public void openUrl(String url) {
        // A null or empty URL shows the error toast and closes the screen instead of loading
        // anything.
        if (TextUtils.isEmpty(url)) {
            showToast(AppUtils.getString("error_descripcion"));
            finish();
            return;
        }

        if (url.equalsIgnoreCase(LINK_CONTROL_ACCESO_NATIVO)) {
            openManagerAccessControl();
        } else {
            showLoading();
            aq.id(R.id.btnReintentarLink).gone();
            mWebView.loadUrl(url);
        }
    }

    private void openNfcWriter(final Map<String, String> params) {
        final String data = params.get("data");
        // Without a "data" parameter no writer is opened. "title" may be null and is passed on as
        // given.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        final String title = params.get("title");

        final Bundle extras = new Bundle();
        extras.putString("KEY_TAG_DATA", data);
        extras.putString("KEY_TAG_MESSAGE", title);
        openIntent(NfcTagWriterActivity.class, extras);
    }

    private void openManagerAccessControl() {
        Bundle extras = new Bundle();
        extras.putString("extraScreenTitle", AppUtils.getString("control_acceso"));
        // Opens the configuration screen with the standard access-control title, which that screen
        // uses as its default title.
        openIntent(ManagerAccessControlConfigActivity.class, extras);
    }
}
