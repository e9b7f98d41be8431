/*
 * Shows the details of a scheduled activity, which arrives as a JSON extra: image, description, an
 * embedded video in a WebView, and one action button. Depending on an intent flag and
 * availability, the button reserves a place, joins the wait list, or opens the activity's detail
 * screen. Reservation itself goes through ParentReservationActivity with the inherited room. The
 * screen observes the "reservationDoneOk" notification, registered in onCreate and removed in
 * onDestroy, and closes itself when a reservation succeeds. A separate button opens the video full
 * screen in WebLinkActivity.
 */
package com.zalribex.ismygym.activities;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.ActivityDto;
import com.zalribex.ismygym.dto.ScheduleActivityDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.Observable;

public class ReservationInfoActivity extends ParentReservationActivity {

    /**
     * Parsed from the extra. If it is null, onCreate stops before any view setup.
     */
    private ScheduleActivityDto scheduleActivity;
    /**
     * Assigned only in setUpInfo, and paused and resumed along with the activity.
     */
    private WebView webView;


    //-------------------------------------
    // Métodos de ciclo de vida.
    //-------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_info);

        // finish() does not end onCreate, so the null check below is what stops further setup
        // after a parse failure.
        setupScheduleActivity();
        setupExtras();
        if(scheduleActivity == null){
            return;
        }
        setUpInfo();
        setUpButton();
        // Paired with the removal in onDestroy, so the observer is not left registered after the
        // activity is gone.
        ZSNotificationCenter.getInstance().addObserver("reservationDoneOk", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }


    //-------------------------------------
    // Notificaciones.
    //-------------------------------------

    @Override
    public void update(Observable observable, Object o) {
        super.update(observable, o);
        // The payload is cast to ZSNotification, and only "reservationDoneOk" closes this screen.
        if(((ZSNotification) o).getNotification().equals("reservationDoneOk")){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        ZSNotificationCenter.getInstance().removeObserver("reservationDoneOk", this);
        super.onDestroy();
    }

    //-------------------------------------
    // Extras.
    //-------------------------------------

    private void setupScheduleActivity(){
        String actString = getIntent().getStringExtra("extraScheduleActivityString");
        if(!TextUtils.isEmpty(actString)){
            // When fromJson yields null, it is treated the same as a missing extra.
            scheduleActivity = new Gson().fromJson(actString, ScheduleActivityDto.class);
            if(scheduleActivity == null){
               // finish only schedules closing, so the error dialog is still shown.
               finish();
               showDialogMessage(AppUtils.getString("error_descripcion"));
            }
        }else{
            finish();
            showDialogMessage(AppUtils.getString("error_descripcion"));
        }
    }



    //-------------------------------------
    // Setup Views.
    //-------------------------------------

    private void setUpInfo(){
        String iconUrl = scheduleActivity.getImageUrl();
        String description = scheduleActivity.getDescription();
        String videoLink = scheduleActivity.getVideoUrlNoRedirect();

        aq.id(R.id.labelVideo).text(AppUtils.getString("video"));
        // Activity name and room name are joined with a space. room comes from the parent.
        aq.id(R.id.textActividad).text(scheduleActivity.getActivity().getReservationItemName() + " " + room.getRoomName());

        if(iconUrl != null && !iconUrl.isEmpty()){
            Glide.with(this).load(iconUrl).into(aq.id(R.id.imageview_actividad).visible().getImageView());
        }

        if(description != null && !description.isEmpty()) {
            aq.id(R.id.texto_actividad).visible().text(description);
        }else{
            aq.id(R.id.texto_actividad).gone();
        }

        webView = aq.id(R.id.videoWebView).getWebView();

        // The embedded player needs JavaScript and plugins. If no link exists, or if loading
        // fails, the whole video section is hidden.
        if(videoLink!= null && !videoLink.isEmpty()){
            aq.id(R.id.btnSeeVideoFullScreen).clicked(view -> openVideo());

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Only failures of the main page hide the video. Errors on sub-resources such
                    // as images or scripts are ignored.
                    if(request.isForMainFrame()){
                        hideWebView();
                    }
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    if(request.isForMainFrame()){
                        hideWebView();
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // The default handler cancels the load on an SSL error, and the video section
                    // is then hidden.
                    super.onReceivedSslError(view, handler, error);
                    hideWebView();
                }
            });

            webView.loadUrl(videoLink);
        }else{
            hideWebView();
        }
    }

    private void hideWebView(){
        aq.id(R.id.labelVideo).gone();
        aq.id(R.id.videoWebView).gone();
        aq.id(R.id.btnSeeVideoFullScreen).gone();
    }

    private void setUpButton(){
        Button button;
        // The flag defaults to false, which gives the "see activity" button instead of reserving.
        boolean enableButton = getIntent().getBooleanExtra("enableReservationButton", false);
        if(enableButton){
            button = aq.id(R.id.btnReservar)
                    .text(AppUtils.getString("reservar"))
                    .clicked(view -> {
                        reserveActivity();
                    }).getButton();

            // If the activity is unavailable and has no wait list, the button turns red and is
            // disabled. If a wait list exists, the button turns yellow and stays clickable,
            // reserving through the same call. Available activities keep the default look.
            if(!scheduleActivity.isAvailable()) {
                if(!scheduleActivity.isWaitListAvailable()) {
                    button.setText(AppUtils.getString("reserva_no_disponible_boton"));
                    button.setEnabled(false);
                    button.setBackground(AppUtils.generateRoundedBoxWithColor(getResources().getColor(R.color.red_not_available), getResources().getDimension(R.dimen.dimen5)));
                }else{
                    button.setText(AppUtils.getString("apuntarse_lista_espera_boton"));
                    button.setBackground(AppUtils.generateRoundedBoxWithColor(getResources().getColor(R.color.yellow_wait_list), getResources().getDimension(R.dimen.dimen5)));
                }
            }

        }else{
            button = aq.id(R.id.btnReservar)
                    .text(AppUtils.getString("ver_actividad"))
                    .clicked(view -> {
                        seeActivity();
                    }).getButton();
        }

        // Applied in both modes: horizontal padding only, with zero vertical padding.
        int horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.dimen15);
        button.setPadding(horizontalPadding, 0, horizontalPadding, 0);
    }

    private void reserveActivity(){
        // Passes the parsed schedule activity and the inherited room to the parent's reservation
        // flow.
        super.reserveRoomIfAvailable(scheduleActivity, room);
    }


    //-------------------------------------
    // Ver actividad.
    //-------------------------------------

    private void seeActivity(){
        // Serialized as ActivityDto JSON, the same string-extra form this screen receives its own
        // data in.
        String actString = new Gson().toJson(scheduleActivity.getActivity(), ActivityDto.class);

        Bundle bundle = new Bundle();
        bundle.putString("extraActivityString", actString);

        openIntent(ActivityDetailActivity.class, bundle);
    }

    /**
     * Abre la pantalla del video.
     */
    private void openVideo(){
        // Uses getVideoUrl, not the no-redirect URL used for embedding. It opens in landscape and
        // full screen under request code 444.
        if(scheduleActivity != null && !TextUtils.isEmpty(scheduleActivity.getVideoUrl())){
            Bundle bundle = new Bundle();
            bundle.putString("extraWebLink", scheduleActivity.getVideoUrl());
            bundle.putBoolean("extraForceLandscape", true);
            bundle.putBoolean("extraFullscreen", true);
            bundle.putString("extraWebTitle", scheduleActivity.getActivity().getTitle());
            openIntent(WebLinkActivity.class, 444, bundle);
        }

    }
}
