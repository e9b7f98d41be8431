/*
 * Lets the user draw a signature for a document passed in the extras, then uploads it and returns
 * RESULT_OK. Documents that are missing or already signed end in an error dialog. Both buttons go
 * through onClick. Sign asks for confirmation, rejects an empty canvas, and calls sendSign, which
 * posts the image as base64 PNG. Reset clears the canvas and re-enables drawing. The block-screen
 * extra disables the menu swipe, hides the right nav-bar button and is also what
 * hideSettingsButton returns. A failed upload shows the server message and then clears the canvas
 * for another try.
 */
package com.zalribex.ismygym.activities;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.kyanogen.signatureview.SignatureView;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.DocumentDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.ZSImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SignDocumentActivity extends MenuNotificationsParentActivity implements View.OnClickListener {

    private DocumentDto mDocument;
    private SignatureView mSignatureView;
    private boolean mBlockScreen;

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("firmar_documento");
    }

    @Override
    protected boolean hideSettingsButton() {
        // Reads the intent directly rather than mBlockScreen, so the answer does not depend on
        // onCreate having already run.
        return getIntent().getBooleanExtra("extraSignDocumentBlockScreen", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_document);

        mDocument = getRemoteDtoFromExtras("extraDocumentDto", DocumentDto.class);
        // A document that is already signed is rejected in the same way as a missing one, and
        // returning skips the remaining setup.
        if(mDocument == null || mDocument.getState() == DocumentDto.State.SIGNED){
            showFinishingErrorDialog(AppUtils.getString("error_descripcion"));
            return;
        }
        mBlockScreen = getIntent().getBooleanExtra("extraSignDocumentBlockScreen", false);
        // While the screen is blocked the side menu cannot be swiped open.
        enableMenuSwipe(!mBlockScreen);
        if(mBlockScreen){
            getNavBar().hideBtnRight();
        }

        //Setup Signature View to keep its ratio
        setupSignatureView();

        //Show header (message)
        if(mDocument.getState() == DocumentDto.State.PENDING){
            // The header text appears only for pending documents, and for those it depends on
            // whether the signature is required; in every other state the label is hidden.
            if(mDocument.isRequired()){
                aq.id(R.id.labelMessage).text(AppUtils.getString("firma_obligatoria_mensaje"));
            }else{
                aq.id(R.id.labelMessage).text(AppUtils.getString("firma_mensaje"));
            }
        }else{
            aq.id(R.id.labelMessage).gone();
        }
        //Setup buttons (sign and reset)
        aq.id(R.id.btnSign).clicked(this).text(AppUtils.getString("firmar_documento")).getButton().setBackground(AppUtils.generateRoundedBoxWithColor(getResources().getColor(R.color.green_is_my_gym), getResources().getDimensionPixelSize(R.dimen.dimen5)));
        aq.id(R.id.btnReset).clicked(this).text(AppUtils.getString("borrar_firma")).getButton().setBackground(AppUtils.generateRoundedBoxWithColor(getResources().getColor(R.color.red_not_available), getResources().getDimension(R.dimen.dimen5)));
    }

    private void setupSignatureView(){
        mSignatureView = findViewById(R.id.signatureView);
        // The resize is posted so that it runs after layout, when getWidth returns the real width.
        // For example, a width of 750 gives a height of 750 * 200 / 375 = 400, using integer
        // division.
        mSignatureView.post(new Runnable() {
            @Override
            public void run() {
                //Set signature view with 375x200 ratio
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mSignatureView.getWidth(), mSignatureView.getWidth() * 200 / 375);
                mSignatureView.setLayoutParams(params);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btnSign){
            sign();
        }else if(view.getId() == R.id.btnReset){
            resetSign();
        }
    }

    private void sign(){
        final String title = AppUtils.getString("enviar_firma_documento_mensaje");
        showDialogConfirm(title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The returned bitmap is checked for null, and a blank canvas is rejected
                // here.
                Bitmap signature = mSignatureView.getSignatureBitmap();
                // Both a null bitmap and a canvas with nothing drawn lead to the error dialog
                // instead of an upload.
                if(signature != null && !mSignatureView.isBitmapEmpty()){
                    sendSign(signature);
                }else{
                    String errorMessage = "error_firma_obligatoria";
                    showDialogMessage(errorMessage);
                }
            }
        });
    }

    private void resetSign(){
        mSignatureView.clearCanvas();
        // Drawing is enabled again after clearing, so the user can sign once more.
        mSignatureView.setEnableSignature(true);
    }

    private void sendSign(Bitmap signature){
        showLoading();

        // The signature is encoded as PNG at quality 100 before being placed in the request body.
        String encodedImage = ZSImageUtils.encodeToBase64(signature, 100, Bitmap.CompressFormat.PNG);
        // An empty encoding is handled like a missing signature, and the loading indicator is
        // hidden before returning.
        if(TextUtils.isEmpty(encodedImage)){
            hideLoading();
            String errorMessage = "error_firma_obligatoria";
            showDialogMessage(errorMessage);
            return;
        }
        // The body has the shape {"firma": {"name": "a-firma.png", "base64": <image>}}.
        Map<String, Object> body = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("name", "a-firma.png");
        params.put("base64", encodedImage);
        body.put("firma", params);

        // The document id goes in the query string, for example "socio/firmarDocumento?id=12".
        String uri = String.format("socio/firmarDocumento?id=%d", mDocument.getId());
        new EmptyDto().post(uri, body, null, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int responseCode, String query, String cookie, JSONObject json) {
                hideLoading();
                // The response content is ignored; any success finishes the screen with RESULT_OK
                // for the caller.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void remoteDtoServerError(String query, int responseCode, String error) {
                hideLoading();
                //Show error message
                showDialogMessage(AppUtils.getString("error"), error, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The canvas is cleared only after the user dismisses the error, ready for
                        // a new attempt.
                        resetSign();
                    }
                });
            }
        });
    }

}
