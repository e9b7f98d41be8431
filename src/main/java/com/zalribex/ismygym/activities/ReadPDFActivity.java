/*
 * Shows a PDF whose name and URL arrive as intent extras, with no signing involved, so the
 * signed-date text and sign button are hidden. Loading, retry counting and the download itself
 * come from ReadPDFParentActivity. Once permissions are granted, loadAfterAskPermissions loads the
 * URL. retry() repeats that call until the shared retries counter runs out. The download button
 * first goes through the write-permission request, which carries an explanatory message.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.view.View;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.activities.base.ReadPDFParentActivity;
import com.zalribex.ismygym.utils.AppUtils;

/**
 * Pantalla para ver el contenido de un PDF sin firma.
 */
public class ReadPDFActivity extends ReadPDFParentActivity {

    /**
     * Callers must put both extras in the intent. If either is missing, its getter returns null,
     * and that null reaches loadUrl and downloadDocument.
     */
    public static final String EXTRA_FILE_NAME = "EXTRA_FILE_NAME";
    public static final String EXTRA_FILE_URL = "EXTRA_FILE_URL";

    @Override
    protected String getFileName() {
        return getIntent().getStringExtra(EXTRA_FILE_NAME);
    }

    @Override
    protected String getFileUrl() {
        return getIntent().getStringExtra(EXTRA_FILE_URL);
    }

    @Override
    public void onPermissionsDenied() {
        showDialogMessage(AppUtils.getString("permisos_bloqueados"));
    }

    @Override
    public void loadAfterAskPermissions() {
        // Also reached from retry(), so each retry reloads the same URL taken from the extras.
        loadUrl(getFileUrl());
    }

    /**
     * Función de reintento de la función {@link #loadUrl(String)}.
     */
    @Override
    protected void retry(){
        // retries is a counter shared with the parent, and each retry uses one. Starting at 2, two
        // more loads are tried before loading is hidden and the generic error dialog shows.
        if(retries > 0){
            retries--;
            loadAfterAskPermissions();
        }else{
            hideLoading();
            showDialogMessage(AppUtils.getString("error_descripcion"));
        }
    }

    //-------------------------------------
    // OnClickListener.
    //-------------------------------------

    @Override
    public void onClick(View v){
        int id = v.getId();

        if(id == R.id.btnDownloadDocument){
            // The explanation text is formatted with the app name. The second argument matches the
            // name of the public download() method below.
            handleWritePermissions(String
                    .format(AppUtils.getString("explicacion_almacenamiento"),
                            getString(R.string.app_name)), "download");
        }
    }


//-------------------------------------
    // Métodos de ciclo de vida.
    //-------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }


//-------------------------------------
    // Configura la Interfaz de Usuario.
    //-------------------------------------

    /**
     * Configura la Interfaz de Usuario de la documentación.
     */
    private void setupView(){
        // A plain PDF has no signature, so the signed-date label and the sign button are removed
        // from the layout.
        aq.id(R.id.textDocumentSignedDate).gone();
        aq.id(R.id.btnSign).gone();
        aq.id(R.id.btnDownloadDocument).text(AppUtils.getString("descargar_documento")).clicked(ReadPDFActivity.this);
    }

//-------------------------------------
    // Descargar documento.
    //-------------------------------------

    public void download(){
        super.downloadDocument(getFileUrl(), getFileName());
    }
}
