/*
 * Collects an incident report with a map position, an optional photo, a location text, a
 * description and acceptance of the terms, then posts it to the server. Once the map is ready it
 * centres on the selected center and asks for fine location permission. When permission is granted
 * it drops a marker at the center if GPS is off; otherwise it streams high-accuracy fixes until
 * one agrees with the first, then marks that first fix. The activity also acts as the map's
 * location source, so fixes reach the blue-dot layer only between activate and deactivate. onSend
 * reads the marker, the stored fix and the chosen image path at send time.
 */
package com.zalribex.ismygym.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.ZSFragmentMap;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.partials.TextField;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.ZSImageUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewIncidentActivity extends MenuNotificationsParentActivity implements OnMapReadyCallback, LocationSource {

    /**
     * Interval in milliseconds given to the location request in initLocationService.
     */
    private final int LOCATION_REQUEST_INTERVAL = 100;

    /**
     * Created only in initLocationService; while it is null, startRequestingLocation and
     * stopRequestingLocation do nothing.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest mLocationRequest;
    private LocationCallback mCallback;
    /**
     * Listener handed in by the map's my-location layer through activate; it is null before
     * activate and after deactivate, and then fixes are not forwarded.
     */
    private OnLocationChangedListener mOnLocationChangedListener;
    /**
     * First fix received; each later fix is compared against it, and it becomes the marker
     * position once a fix agrees with it.
     */
    private Location mLocation = null;
    private GoogleMap mMap = null;
    /**
     * The single incident marker; setupMark removes any previous one before adding a new one, and
     * onSend reads its current position, including any drag.
     */
    private Marker mIncidentMarker;
    /**
     * Set by onImageSelected; while null, no image is sent.
     */
    private String mImageTakenPath = null;

    @Override protected String getActionBarTitle() {return AppUtils.getString("notificar_incidencia");}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_incident);

        final ZSFragmentMap fragmentMap = (ZSFragmentMap) getSupportFragmentManager().findFragmentById(R.id.mapIncident);
        if (fragmentMap != null) {
            final ScrollView scrollView = findViewById(R.id.scrollView);
            // The map sits inside a scroll view; stopping the scroll view from intercepting
            // touches lets pan and zoom gestures reach the map instead of scrolling the page.
            fragmentMap.setListener(new ZSFragmentMap.OnTouchListener() {
                @Override
                public void onTouch() {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
            });
            // onMapReady runs later and asynchronously; without the fragment there is no map, no
            // permission request and no location flow.
            fragmentMap.getMapAsync(this);
        }
        aq.id(R.id.imagePhoto).getView().setOnClickListener(clickView -> onPhotoClicked());
        aq.id(R.id.btnSend).text(AppUtils.getString("enviar")).getView().setOnClickListener(clickView -> onSend());
        aq.id(R.id.textNewIncident).text(AppUtils.getString("nueva_incidencia_descripcion"));
        aq.id(R.id.textTitleUbication).text(AppUtils.getString("selecciona_ubicacion"));
        aq.id(R.id.textTitleImage).text(AppUtils.getString("selecciona_imagen"));
        aq.id(R.id.textTitleInsertData).text(AppUtils.getString("informacion_adicional"));

        TextField textFieldUbication = (TextField) aq.id(R.id.fieldUbication).getView();
        textFieldUbication.setLabel(AppUtils.getString("ubicacion_incidencia"));
        textFieldUbication.setHint(AppUtils.getString("ubicacion_incidencia_hint"));
        textFieldUbication.setInput( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        TextField textFieldDescription = (TextField) aq.id(R.id.fieldDescription).getView();
        textFieldDescription.setLabel(AppUtils.getString("descripcion_incidencia"));
        textFieldDescription.setInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        ((EditText) textFieldDescription.findViewById(R.id.editText)).setMinHeight(getResources().getDimensionPixelOffset(R.dimen.dimen80));

        TextView textView = aq.id(R.id.label_accept_terms).getTextView();
        setCenterTerms(textView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Does nothing until the permission callback has created the location client, so the first
        // resume after launch requests no updates. Once the marker is placed, updates stay off.
        if (mIncidentMarker == null) {
            startRequestingLocation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Updates are removed on every stop; onResume restarts them only while no marker exists.
        stopRequestingLocation();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        this.mOnLocationChangedListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        this.mOnLocationChangedListener = null;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // mMap must be stored before the permission flow starts, since onUbicationPermissionsOk
        // and the location callback both use it.
        mMap = googleMap;

        setupMap(googleMap);

        setupInitialPosition(googleMap);

        // The last argument matches the public method onUbicationPermissionsOk below; keep the two
        // names in step.
        handlePermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, AppUtils.getString("justificacion_permiso_ubicacion"), "onUbicationPermissionsOk");
    }

    @Override protected void onPhotoReturned(File photoFile) {
        // Asks the crop screen for a 1920×1080 crop of the captured photo; its result comes back
        // with request code 34.
        String uriString = Uri.fromFile(photoFile).toString();
        if (!TextUtils.isEmpty(uriString)) {
            Intent intent = new Intent(NewIncidentActivity.this, CropAvatarImageActivity.class);
            intent.putExtra("extraImageUriString", uriString);
            intent.putExtra("extraCropSizeX", 1920);
            intent.putExtra("extraCropSizeY", 1080);
            startActivityForResult(intent, 34);
        }
    }

    @Override
    protected void onImageSelected(String path) {
        super.onImageSelected(path);
        // Stored so onSend can encode this file; decodeFile loads the whole image into memory for
        // the preview.
        mImageTakenPath = path;
        Bitmap entityImageBmp = BitmapFactory.decodeFile(path);
        aq.id(R.id.imagePhoto).image(entityImageBmp);
    }

    public void onUbicationPermissionsOk() {

        // With this activity as location source, the blue dot shows only the fixes this class
        // forwards, not the map's own provider.
        mMap.setLocationSource(this);
        try {
            mMap.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            hideLoading();
            Log.d(TAG, Arrays.toString(e.getStackTrace()));
            return;
        }

        LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only the GPS provider is checked; when it is off, the selected center's coordinates are
        // used instead of the device position.
        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if(!enabled) {
            CenterDto center = getSelectedCenter();
            // A center without latitude or longitude gets no marker, as in setupInitialPosition.
            if (center.getLatitude() != null && center.getLongitude() != null) {
                setupMark(mMap, center.getLatitude(), center.getLongitude());
            }

        } else {
            // Loading stays visible until the first callback result arrives or an availability
            // report says location is unavailable.
            showLoading();
            initLocationService();
            startRequestingLocation();
        }
    }

    private void initLocationService() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(LOCATION_REQUEST_INTERVAL);

        mCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                hideLoading();
                if (locationResult == null) {
                    return;
                }
                Location location = locationResult.getLastLocation();
                if (location == null) {
                    return;
                }
                // The first fix is only stored, never forwarded, and becomes the reference for
                // every later fix.
                if (mLocation == null) {
                    mLocation = location;
                    return;
                }
                if (mOnLocationChangedListener != null) {
                    mOnLocationChangedListener.onLocationChanged(location);
                }

                // Stop once the new fix lies within its accuracy radius of the first one
                boolean equalLocation = mLocation.distanceTo(location) <= location.getAccuracy();

                // Example: first fix at A, next fix 8 m away with accuracy 10 m, so updates stop
                // and A is marked; a fix 15 m away with accuracy 10 m keeps listening and is still
                // compared with A. The marker always goes at the first fix, and since a marker now
                // exists, onResume will not restart updates.
                if (equalLocation) {
                    mFusedLocationClient.removeLocationUpdates(this);
                    setupMark(mMap);
                }
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
                // An unavailable location only hides loading; the updates stay registered and may
                // still arrive.
                if (!locationAvailability.isLocationAvailable()) {
                    hideLoading();
                }
            }
        };

    }

    @SuppressLint("MissingPermission")
    private void setupMap(GoogleMap map) {

        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

        // CONTROLS
        map.getUiSettings().setZoomControlsEnabled(true);

        // GESTURES
        map.getUiSettings().setRotateGesturesEnabled(true);
        map.getUiSettings().setZoomGesturesEnabled(true);

        // EXTRA
        map.setMinZoomPreference(2);
        map.setMaxZoomPreference(21);
        map.setIndoorEnabled(true);

        // LISTENERS
        map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) { }
            @Override
            public void onMarkerDragEnd(Marker marker) { }
            @Override
            public void onMarkerDragStart(Marker marker) { }
        });
    }

    private void setupInitialPosition(GoogleMap map) {
        // Only moves the camera; no marker is placed until the permission flow runs.
        CenterDto center = PreferenceUtils.getSelectedCenter();
        Double lat = center.getLatitude();
        Double lon = center.getLongitude();
        if (lat != null && lon != null) {
            LatLng latLng = new LatLng(lat, lon);
            moveCamera(map, latLng);
        }
    }

    private void setupMark(GoogleMap map) {
        // Uses the first stored fix, so it may only be called once mLocation is set, as the
        // location callback does.
        setupMark(map, mLocation.getLatitude(), mLocation.getLongitude());
    }

    private void setupMark(GoogleMap map, double lat, double lng) {
        if (mIncidentMarker != null) {
            mIncidentMarker.remove();
        }

        LatLng latLng = new LatLng(lat, lng);
        mIncidentMarker = map.addMarker(new MarkerOptions().position(latLng)
                .title(AppUtils.getString("ubicacion_incidencia")).draggable(true));
        moveCamera(map, latLng);
    }

    private void moveCamera(GoogleMap map, LatLng latLng) {
        float zoom = 18;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        // Jumps to the target at the current zoom, then animates to zoom 18 around it, so the
        // animation is a pure zoom.
        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        map.animateCamera(cameraUpdate);
    }

    @SuppressLint("MissingPermission")
    private void startRequestingLocation() {
        // Does nothing until initLocationService has run, which happens only after permission is
        // granted and GPS is on.
        if (mFusedLocationClient != null) {
            try {
                // Callbacks run on the main looper, so they can touch the map and the views
                // directly.
                mFusedLocationClient.requestLocationUpdates(mLocationRequest, mCallback, Looper.getMainLooper());
            } catch (SecurityException e) {
                hideLoading();
                Log.d(TAG, Arrays.toString(e.getStackTrace()));
            }
        }
    }

    private void stopRequestingLocation() {
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(mCallback);
        }
    }

    private void onPhotoClicked() {
        showDialogChooseImageSource();
    }

    private void onSend() {
        String ubicacion = ((TextField) aq.id(R.id.fieldUbication).getView()).getText();
        // Checks run in order: location text, terms checkbox, then connectivity; the first failure
        // shows a message and nothing is sent.
        if (TextUtils.isEmpty(ubicacion)) {
            showDialogMessage(AppUtils.getString("error_form_incompleto"));
            return;
        }

        CheckBox checkAcceptTerms = aq.id(R.id.check_accept_terms).getCheckBox();
        if (!checkAcceptTerms.isChecked()) {
            showDialogMessage(AppUtils.getString("debe_aceptar_terminos"));
            return;
        }

        if (!AppUtils.testConnection(this)) {
            showDialogMessage(AppUtils.getString("sin_conexion_a_internet"), AppUtils.getString("conexion_a_internet_necesaria"));
            return;
        }

        showLoading();

        Map<String, Object> params = new HashMap<>();

        // Coordinates are left out when no marker exists, for example when GPS was off and the
        // center had no coordinates, or the fix never settled.
        if (mIncidentMarker != null) {
            params.put("latitud", mIncidentMarker.getPosition().latitude);
            params.put("longitud", mIncidentMarker.getPosition().longitude);
        }

        if (mImageTakenPath != null) {
            Map<String, String> dictImagen = new HashMap<>();
            dictImagen.put("name", "imagen_incidencia.png");
            // The image file is read and base64-encoded on this thread at send time, with 75
            // passed to the encoder.
            String base64 = ZSImageUtils.encodeToBase64(mImageTakenPath, 75);
            dictImagen.put("base64", base64);
            params.put("imagen", dictImagen);
        }

        // The description is sent even when empty; only the location text is required.
        params.put("ubicacion", ubicacion);

        String descripcion = ((TextField) aq.id(R.id.fieldDescription).getView()).getText();
        params.put("descripcion", descripcion);

        EmptyDto dto = new EmptyDto();
        // On success the activity finishes once the confirmation dialog is clicked; on error only
        // the server's message is shown and the form keeps its contents.
        dto.post("incidencia/registrar", params, null, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> resultList, int page, String nextPageUrl, String resultKey, JSONObject json) {
                hideLoading();
                showDialogMessage("", AppUtils.getString("incidencia_enviada_correctamente"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }

            @Override
            public void remoteDtoServerError(String cleanMessage, int errorCode, String errorMessage) {
                hideLoading();
                showDialogMessage(errorMessage);
            }
        });
    }
}
