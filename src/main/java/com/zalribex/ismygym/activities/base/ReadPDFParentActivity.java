/*
 * Base for screens that download a PDF and show it in a PDFView. onCreate inflates the layout,
 * asks for write-storage permission and sizes the download button icon. Permission is requested
 * through handleWritePermissions, which is given the names of the subclass callbacks. After
 * permission is granted, a subclass calls loadUrl, which downloads the file with the user's auth
 * headers and hands it to setupPDFView. A document that fails to load calls the subclass's retry,
 * for which the retries counter is kept.
 */
package com.zalribex.ismygym.activities.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.activities.MenuNotificationsParentActivity;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.utils.ZSFileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class ReadPDFParentActivity extends MenuNotificationsParentActivity implements View.OnClickListener {

    /**
     * Starts at 5 for subclasses' retry logic; this class never changes it.
     */
    protected int retries = 5;

    private PDFView pdfView;

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("documento");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_read_pdf);

        pdfView = findViewById(R.id.pdfView);

        askPermissions();

        Drawable highlighted = getResources().getDrawable(R.drawable.ic_download);

        // setCompoundDrawables uses these bounds as given, so the icon draws at half its intrinsic
        // size, e.g. 48x48 becomes 24x24.
        highlighted.setBounds(0, 0, (int)(highlighted.getIntrinsicWidth() * 0.5), (int)(highlighted.getIntrinsicHeight() * 0.5));
        aq.id(R.id.btnDownloadDocument).getButton().setCompoundDrawables(highlighted, null, null, null);
    }

    protected void askPermissions() {
        // The two strings name the abstract methods loadAfterAskPermissions and
        // onPermissionsDenied declared below.
        handleWritePermissions(
                String.format(AppUtils.getString("explicacion_almacenamiento"), getString(R.string.app_name)),
                "loadAfterAskPermissions",
                "onPermissionsDenied");
    }

    protected void loadUrl(String url) {
        showLoading();

        // The millisecond timestamp makes each download's name distinct, e.g. 1234 gives
        // "ismygym-1234.pdf".
        String fileName = "ismygym-" + String.valueOf(System.currentTimeMillis()) + ".pdf";
        UsuarioDto authenticatedUser = MainApplication.getInstance().getUsuarioAutenticado();
        Map<String, String> extraHeaders = new HashMap<>();

        // Without an authenticated user the request is sent with no extra headers.
        if (authenticatedUser != null) {
            extraHeaders.put("X-app-login-token", authenticatedUser.getLoginToken());
            extraHeaders.put("X-app-user-code", authenticatedUser.getReservationCode());
        }

        // setupPDFView receives the downloaded file, which may be null or missing.
        ZSFileUtils.downloadRemoteFile(url, fileName, true, extraHeaders, this::setupPDFView);
    }

    protected void setupPDFView(File receivedFile) {
        // A null or missing file hides the loader and shows an error dialog whose button closes
        // the app.
        if (receivedFile == null || !receivedFile.exists()) {
            hideLoading();

            showDialogMessage(
                    AppUtils.getString("error"),
                    AppUtils.getString("error_cargando_documento"),
                    (dialogInterface, i) -> closeApp());

            return;
        }

        pdfView.fromFile(receivedFile)
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // The loader is hidden only once the whole document has loaded.
                        hideLoading();
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        Log.d(tagDebug, t.getMessage() != null ? t.getMessage() : "Error loading pdf file.");
                        // A document-level error leaves the loader visible and delegates to the
                        // subclass's retry.
                        retry();
                    }
                })
                .onPageError(new OnPageErrorListener() {
                    @Override
                    public void onPageError(int page, Throwable t) {
                        Log.d(tagDebug, t.getMessage() != null ? t.getMessage() : "Error loading pdf file page.");
                        // A single bad page hides the loader but keeps the rest of the document
                        // shown.
                        hideLoading();
                    }
                })
                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .scrollHandle(null)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                .load();
    }

    protected abstract String getFileName();

    protected abstract String getFileUrl();

    public abstract void loadAfterAskPermissions();

    public abstract void onPermissionsDenied();

    protected abstract void retry();
}
