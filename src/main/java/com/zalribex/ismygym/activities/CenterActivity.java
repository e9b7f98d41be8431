/*
 * Shows the selected gym center's details: info text, address, tappable phone and WhatsApp
 * numbers, social buttons and an optional map. The center is read once from PreferenceUtils in
 * onCreate and kept in selectedCenter, which every text, button handler and the map callback later
 * read. The map fragment is asked for its map only when both coordinates are non-zero, and
 * onMapReady then places a marker and zooms in. The phone and WhatsApp rows use ClickableSpans,
 * and each social button opens its URL through openWeb.
 */
package com.zalribex.ismygym.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.androidquery.AQuery;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;

public class CenterActivity extends MenuNotificationsParentActivity implements OnMapReadyCallback {

    //===========================================================================
    // Class attributes
    //===========================================================================
    private CenterDto selectedCenter;

    //===========================================================================
    // Super Class Methods
    //===========================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);

        // Must run before setupTexts, setupButtons and the coordinate check, since all of them
        // read this field.
        selectedCenter = PreferenceUtils.getSelectedCenter();

        setupTexts();
        setupButtons();

        // Coordinates decide below whether the map fragment is shown and loaded at all.
        Double latitude = selectedCenter.getLatitude();
        Double longitude = selectedCenter.getLongitude();

        // The map is only shown when the center has coordinates
        boolean mostrarMapa = latitude != 0 && longitude != 0;

        // The map container is hidden when either coordinate is zero, e.g. latitude 40.4 with
        // longitude 0 still gives GONE.
        aq.id(R.id.map).visibility(mostrarMapa ? View.VISIBLE : View.GONE);
        if (mostrarMapa) {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            // onMapReady is called back on this activity once the map is available, so map drawing
            // waits until then.
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //===========================================================================
    // OnMapReady Callback
    //===========================================================================
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Marks the center's coordinates and zooms to them; if the field is null the map is left
        // at its default view.
        if(selectedCenter != null){
            LatLng ayuntamiento = new LatLng(selectedCenter.getLatitude(), selectedCenter.getLongitude());
            // Zoom level 15 is built here but applied by the animateCamera call after the instant
            // move.
            CameraUpdate centerMap = CameraUpdateFactory.newLatLngZoom(ayuntamiento, 15f);
            googleMap.addMarker(new MarkerOptions().position(ayuntamiento).title(selectedCenter.getName()));
            // Jumps to the point first, so the animation that follows only changes the zoom.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(ayuntamiento));
            googleMap.animateCamera(centerMap);
        }
    }

    //===========================================================================
    // Getters / Setters
    //===========================================================================
    @Override
    protected String getActionBarTitle () {
        // Reads the center again from preferences rather than the field, because the title may be
        // asked for before onCreate has filled selectedCenter.
        CenterDto center = PreferenceUtils.getSelectedCenter();
        return center.getName();
    }

    //===========================================================================
    // Methods
    //===========================================================================

    //--------------------------------------------------------------------
    // Setup
    //--------------------------------------------------------------------
    private void setupTexts(){
        // Tapping either the address label or the address text calls clearCenterClicked.
        aq.id(R.id.labelDireccion).text(AppUtils.getString("direccion")).clicked(v -> clearCenterClicked());
        if(selectedCenter != null){
            // The info label is hidden when the center has no info text.
            aq.id(R.id.labelTextInfoApp).text(selectedCenter.getTextInfoApp()).visibility(TextUtils.isEmpty(selectedCenter.getTextInfoApp()) ? View.GONE : View.VISIBLE);
            aq.id(R.id.textDireccion).text(selectedCenter.getFullAddress()).clicked(v -> clearCenterClicked());

            // The phone label and number are shown only when a phone exists; otherwise both are
            // hidden.
            if(!TextUtils.isEmpty(selectedCenter.getPhone())){
                aq.id(R.id.labelTelefono).text(AppUtils.getString("telefono")).visible();

                // The whole number becomes one clickable span covering offsets 0 to its length.
                SpannableString phoneSpannableString = new SpannableString(selectedCenter.getPhone());
                ClickableSpan phoneClickableSpan = new ClickableSpan(){

                    @Override
                    public void onClick(View view) {
                        String telefono = selectedCenter.getPhone();
                        // Spaces are stripped before building the URI, e.g. "91 234 56 78" becomes
                        // "tel:912345678".
                        telefono = telefono.replace(" ", "");

                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telefono));
                        // The intent starts only when some installed app can handle it, so a
                        // device without a dialer ignores the tap.
                        if (callIntent.resolveActivity(getPackageManager()) != null){
                            startActivity(callIntent);
                        }
                    }
                };

                phoneSpannableString.setSpan(phoneClickableSpan, 0, phoneSpannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                aq.id(R.id.textTelefono).text(phoneSpannableString).visible();

                // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                aq.id(R.id.textTelefono).getTextView().setMovementMethod(LinkMovementMethod.getInstance());
                aq.id(R.id.textTelefono).getTextView().setLinkTextColor(AppUtils.getSecondaryColor());

            }else{
                aq.id(R.id.labelTelefono).gone();
                aq.id(R.id.textTelefono).gone();
            }

            // The WhatsApp row follows the phone row's pattern, shown only when a number exists.
            if(!TextUtils.isEmpty(selectedCenter.getWhatsapp())){
                aq.id(R.id.labelWhatsapp).text(AppUtils.getString("whatsapp")).visible();

                SpannableString whatsappSpannableString = new SpannableString(selectedCenter.getWhatsapp());
                ClickableSpan whatsappClickableSpan = new ClickableSpan(){

                    @Override
                    public void onClick(View view) {
                        // The number is read from the center at tap time and passed as is to
                        // openWhatsAppChat.
                        openWhatsAppChat(selectedCenter.getWhatsapp());
                    }
                };

                whatsappSpannableString.setSpan(whatsappClickableSpan, 0, whatsappSpannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                aq.id(R.id.textWhatsapp).text(whatsappSpannableString).visible();

                aq.id(R.id.textWhatsapp).getTextView().setMovementMethod(LinkMovementMethod.getInstance());
                aq.id(R.id.textWhatsapp).getTextView().setLinkTextColor(AppUtils.getSecondaryColor());
            }else{
                aq.id(R.id.labelWhatsapp).gone();
                aq.id(R.id.textWhatsapp).gone();
            }
        }
    }

    private void setupButtons(){
        // Each social button is made visible and wired only when its URL is non-empty; otherwise
        // it keeps its layout visibility.
        if(!TextUtils.isEmpty(selectedCenter.getTwitterUrl())){
            aq.id(R.id.btnTwitter).visible().clicked(v-> btnTwitterClicked());
        }

        if(!TextUtils.isEmpty(selectedCenter.getFacebookUrl())){
            aq.id(R.id.btnFacebook).visible().clicked(v-> btnFacebookClicked());
        }

        if(!TextUtils.isEmpty(selectedCenter.getInstagramUrl())){
            aq.id(R.id.btnInstagram).visible().clicked(v-> btnInstagramClicked());
        }

        if(!TextUtils.isEmpty(selectedCenter.getYoutubeUrl())){
            aq.id(R.id.btnYoutube).visible().clicked(v-> btnYoutubeClicked());
        }
    }

    //--------------------------------------------------------------------
    // Clicks
    //--------------------------------------------------------------------
    private void btnTwitterClicked(){
        openWeb(selectedCenter.getTwitterUrl());
    }

    private void btnFacebookClicked(){
        openWeb(selectedCenter.getFacebookUrl());
    }

    private void btnInstagramClicked(){
        openWeb(selectedCenter.getInstagramUrl());
    }

    private void btnYoutubeClicked(){
        openWeb(selectedCenter.getYoutubeUrl());
    }

    //--------------------------------------------------------------------
    // Methods
    //--------------------------------------------------------------------
    private void openWeb(String url) {
        // Opens the URL with ACTION_VIEW so the system picks an app or browser for it.
        Intent socialIntent = new Intent(Intent.ACTION_VIEW);
        socialIntent.setData(Uri.parse(url));
        startActivity(socialIntent);
    }
}
