/*
 * Shows a document that may need signing, in one of two modes. If a DocumentDto arrives in the
 * extras, it is displayed. If not, the screen is locked, the user's document list is fetched, and
 * the first pending required document is shown. Signing happens in SignDocumentActivity under
 * request code 333. A successful result removes that document from the list, and checkDocuments
 * picks the next required one or finishes the activity. mDocument, mDocumentList and mBlockScreen
 * are shared by the lifecycle, permission and network callbacks, so they decide which path each
 * callback takes.
 */
package com.zalribex.ismygym.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.activities.base.ReadPDFParentActivity;
import com.zalribex.ismygym.dto.DocumentDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Ver el contenido de un PDF con o sin firma.
 */
public class ReadSignablePDFActivity extends ReadPDFParentActivity {

    /**
     * This is the document on screen. It is null until it comes from the extras or is chosen by
     * checkDocuments, and it is reset to null after a successful signature. getFileName and
     * getFileUrl dereference it without a check.
     */
    private DocumentDto mDocument;

    /**
     * Starts empty, so if the server returns nothing, checkDocuments finds no candidate and
     * finishes.
     */
    private List<DocumentDto> mDocumentList = new ArrayList<>();

    /**
     * Only blockScreen sets this, and nothing resets it. Once true, back is ignored, the settings
     * button is hidden, and load errors end in a dialog that closes the app.
     */
    private boolean mBlockScreen = false;


    @Override
    protected String getFileName() {
        return mDocument.getFileName();
    }

    @Override
    protected String getFileUrl() {
        return mDocument.getDocumentUrl();
    }


    //-------------------------------------
    // Input Parent Interface.
    //-------------------------------------

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("documento");
    }

    @Override
    protected boolean hideSettingsButton(){
        return mBlockScreen;
    }


    //-------------------------------------
    // Métodos de ciclo de vida.
    //-------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate and setupView, so setupView can choose between showing the
        // document and blocking the screen.
        mDocument = getRemoteDtoFromExtras("extraDocumentDto", DocumentDto.class);
        super.onCreate(savedInstanceState);
        setupView();

        Drawable d = getResources().getDrawable(R.drawable.ic_download);
        // Bounds are half the intrinsic size; a 48x48 icon is drawn at 24x24. setCompoundDrawables
        // uses these bounds as given.
        d.setBounds(0, 0, (int)(d.getIntrinsicWidth()*0.5),(int)(d.getIntrinsicHeight()*0.5));
        aq.id(R.id.btnDownloadDocument).getButton().setCompoundDrawables(d, null, null, null);

        // An optional message from the caller, shown once when the screen opens.
        String blockMessage = getIntent().getStringExtra("extraSignDocumentBlockedMessage");
        if(!TextUtils.isEmpty(blockMessage)){
            showDialogMessage(blockMessage);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Passes the document and the block flag to the signing screen. Its result comes back in
        // onActivityResult under code 333.
        if (id == R.id.btnSign) {
            if(mDocument != null){
                Bundle b = new Bundle();
                putRemoteDtoToExtras(b, "extraDocumentDto", mDocument);
                b.putBoolean("extraSignDocumentBlockScreen", mBlockScreen);
                openIntent(SignDocumentActivity.class, 333, b);
            }

        } else if (id == R.id.btnDownloadDocument) {
            handleWritePermissions(String
                    .format(AppUtils.getString("explicacion_almacenamiento"),
                            getString(R.string.app_name)), "download");
        }
    }

    @Override
    public void onBackPressed() {
        // While blocked, the back press is swallowed, so the user must finish the required
        // documents.
        if(!mBlockScreen){
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed signature counts. For a list [A, B] of required pending documents where
        // A was just signed, A is removed by equals, mDocument is cleared, and checkDocuments then
        // shows B.
        if(requestCode == 333 && resultCode == Activity.RESULT_OK){
            if(mDocumentList != null && mDocumentList.size()>0 ){
                mDocumentList.remove(mDocument);
            }
            mDocument = null;
            checkDocuments();
        }
    }


    //-------------------------------------
    // Permisos.
    //-------------------------------------

    @Override
    public void onPermissionsDenied() {
        // With no document, which is blocked mode, a denial asks again, so the flow cannot
        // continue without permission. With a document, a denial does nothing.
        if(mDocument == null){
            askPermissions();
        }
    }

    @Override
    public void loadAfterAskPermissions() {
        // Blocked mode has to fetch the list first. Otherwise the document from the extras is
        // loaded directly.
        if(mDocument == null){
            requestDocuments();
        }else{
            setupDocument();
        }
    }


    //-------------------------------------
    // Configura la Interfaz de Usuario.
    //-------------------------------------

    /**
     * Configura la Interfaz de Usuario de la documentación.
     */
    private void setupView(){
        // These defaults apply when there is no document: empty text and a hidden sign button.
        int signableVisibility = View.GONE;
        String text = "";

        if(mDocument != null) {
            DocumentDto.State state = mDocument.getState();

            // A signed document shows its formatted signing date and keeps the sign button hidden.
            if(state == DocumentDto.State.SIGNED) {
                text = String.format(AppUtils.getString("documento_texto_fecha_firma"),
                        AppUtils.getSpanishDateTimeFormatter().format(mDocument.getSignDate()));

            }else{
                // Every non-signed state shows the sign button, but only PENDING gets a message,
                // which differs for required and optional documents.
                if(state == DocumentDto.State.PENDING) {
                    text = mDocument.isRequired() ? AppUtils.getString("firma_obligatoria_mensaje") : AppUtils.getString("firma_mensaje");
                }

                signableVisibility = View.VISIBLE;
            }

            setNavBarTitle(mDocument.getName());

        }else{
            // Reached only when onCreate had no document. Later calls from setupDocument take the
            // branch above.
            blockScreen();
        }

        aq.id(R.id.textDocumentSignedDate).text(text);
        // The click listener is attached only when the button is visible, and cleared otherwise.
        aq.id(R.id.btnSign).text(AppUtils.getString("firmar_documento")).visibility(signableVisibility).clicked(signableVisibility == View.VISIBLE ? ReadSignablePDFActivity.this : null);
        // Download stays disabled until a document exists.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) aq.id(R.id.btnDownloadDocument)
                .text(AppUtils.getString("descargar_documento"))
                .clicked(ReadSignablePDFActivity.this)
                .enabled(mDocument != null)
                .getButton().getLayoutParams();

        // The left margin separates the download button from the sign button only when both are
        // shown.
        if(signableVisibility == View.VISIBLE){
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.dimen5), 0,0,0);
        }else{
            params.setMargins(0,0,0,0);
        }
    }

    /**
     * Bloquea las opciones de salir y ver el menú.
     */
    private void blockScreen(){
        blockNavBar();
        enableMenuSwipe(false);
        mBlockScreen = true;
    }

    /**
     * Función de reintento de la función {@link #loadUrl(String)}.
     */
    @Override
    protected void retry(){
        // Each retry reloads through getDocumentUrl, so a signed document retries its signed URL.
        // When retries are exhausted, only blocked mode shows the dialog that closes the app.
        // Otherwise the loading indicator is just hidden.
        if(retries > 0){
            retries--;
            loadUrl(getDocumentUrl());
        }else{
            hideLoading();
            if(mBlockScreen){
                showDialogMessage(AppUtils.getString("error"), AppUtils.getString("error_cargando_documento"), (dialog, which) -> closeApp());
            }
        }
    }

    //-------------------------------------
    // Descargar documento.
    //-------------------------------------

    public void download(){
        if(mDocument != null){
            // A signed document downloads its signed version. The file is named after the
            // document, for example "Contrato.pdf". An empty name falls back to "ismygym-" plus
            // the current milliseconds, always with ".pdf" added.
            super.downloadDocument((mDocument.getState() == DocumentDto.State.SIGNED) ? mDocument.getSignedDocumentUrl() : mDocument.getDocumentUrl(), (TextUtils.isEmpty(mDocument.getName())? ("ismygym-"+System.currentTimeMillis()) : mDocument.getName())+".pdf");
        }
    }


    //-------------------------------------
    // Online Data.
    //-------------------------------------

    /**
     * Actualiza la lista de documentos del usuario.
     */
    private void requestDocuments(){
        showLoading();

        EmptyDto body = new EmptyDto();
        // A GET on the member documents endpoint whose items are parsed as DocumentDto. The
        // EmptyDto only carries the request.
        body.get("socio/documentos",DocumentDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> list, int statusCode, String msg, String bodyError, JSONObject jsonObject) {
                hideLoading();

                // A null or empty reply keeps the previous list, and checkDocuments still runs and
                // finishes if no required document is pending.
                if(list != null && list.size()>0){
                    mDocumentList = (List)list;
                }
                checkDocuments();
            }

            @Override
            public void remoteDtoServerError(String json, int statusCode, String error) {
                hideLoading();
                // Outside blocked mode a failed fetch fails silently. In blocked mode the app
                // closes, since the screen cannot be left any other way.
                if(mBlockScreen){
                    showDialogMessage(AppUtils.getString("error"), AppUtils.getString("error_cargando_documento"), (dialog, which) -> closeApp());
                }
            }
        });
    }



    //-------------------------------------
    // Control de documentos firmables.
    //-------------------------------------

    /**
     * Comprueba si tiene documentos firmables y selecciona el que tenga que mostrarse en la pantalla.
     */
    private void checkDocuments(){
        // The first pending required document in list order wins. Optional pending documents are
        // never picked here, and when there is no candidate the activity finishes.
        if(mDocumentList != null){
            for(DocumentDto d : mDocumentList){
                if(d.getState() == DocumentDto.State.PENDING && d.isRequired()){
                    mDocument = d;
                    setupDocument();
                    showDialogMessage(AppUtils.getString("aviso_documento_obligatorio"));
                    return;
                }
            }
        }

        finish();
    }

    /**
     * Obtiene la url correspondiente dependiendo del estado del documento.
     * @return Url.
     */
    private String getDocumentUrl(){
        // Uses the same signed-or-original rule as download().
        return (mDocument.getState() == DocumentDto.State.SIGNED) ? mDocument.getSignedDocumentUrl() : mDocument.getDocumentUrl();
    }

    /**
     * Prepara la interfaz y carga el documento en la pantalla.
     */
    private void setupDocument(){
        // The view is set up before the load, so the title, texts and buttons match the document
        // being loaded.
        setupView();
        loadUrl(getDocumentUrl());
    }
}
