/*
 * A process-wide location source built on Google Play services. getInstance creates one object
 * that owns a GoogleApiClient once fine-location permission has been granted. Callers call
 * connect, onConnected then asks the fused provider for high-accuracy updates, and each update is
 * stored as lastLocation and passed to every registered listener. The stored fix also feeds
 * reverse geocoding into an Address or a country code, and ZSUrlUtils reads it to build URLs.
 * disconnect ends the client, while the listener list and the last fix stay on the object.
 */
package com.zalribex.zs.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.zalribex.zs.application.ZSApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ZSLocationUtils implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener {

    private LocationManager mLocationManager;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private List<LocationListener> listeners;

    private final int TIME_INTERVAL = 5000;
    private Location lastLocation;
    private static ZSLocationUtils singleton;
    private Boolean permissionGranted = false;

    public static ZSLocationUtils getInstance() {
        // An instance built without permission has a null client and is replaced on the next call.
        // One built with permission is reused.
        if(singleton == null || singleton.mGoogleApiClient == null) {
            singleton = new ZSLocationUtils();
        }
        return singleton;
    }

    private ZSLocationUtils() {

        // Without the fine-location permission, construction stops early and leaves the listeners
        // and client null. getInstance rebuilds such an instance on a later call.
        if (ContextCompat.checkSelfPermission(ZSApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e(ZSApplication.getZSInstance().getTagDebug(), "No se puede iniciar ZSLocationUtils porque no se ha solicitado el permiso correspondiente");
            return;
        }
        this.listeners = new ArrayList<>();
        // The client is only built here; nothing is requested until connect() is called.
        mGoogleApiClient = new GoogleApiClient.Builder(ZSApplication.getContext()).
                addApi(LocationServices.API).
                addConnectionCallbacks(this).
                addOnConnectionFailedListener(this).
                build();

        // Kept only for callers of getLocationManager; updates come from the fused provider
        // instead.
        mLocationManager = (LocationManager) ZSApplication.getZSInstance().getSystemService(Context.LOCATION_SERVICE);
    }

    public void connect() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    public void disconnect() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public android.location.LocationManager getLocationManager() {
        return this.mLocationManager;
    }

    public GoogleApiClient getGoogleApiClient() {
        return this.mGoogleApiClient;
    }

    public Boolean getPermissionGranted() {
        // Checks the permission again on every call and stores the answer in the field.
        permissionGranted = ContextCompat.checkSelfPermission(ZSApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        return permissionGranted;
    }

    public void addLocationListener(LocationListener listener) {
        // Listeners stay registered until removed. The list exists only if permission was granted
        // when the instance was built.
        this.listeners.add(listener);
    }

    public void removeLocationListener(LocationListener listener) {
        this.listeners.remove(listener);
    }

    public Address getLastLocationAddress() {
        Address resultadoAddress = null;
        if(this.lastLocation != null) {
            // The lookup blocks the calling thread while it runs and asks for one result. No
            // stored fix, an I/O failure or an empty result each give null.
            Geocoder gcd = new Geocoder(ZSApplication.getContext(), Locale.getDefault());
            List<Address> addresses = new ArrayList<>();
            try {
                addresses = gcd.getFromLocation(this.lastLocation.getLatitude(), this.lastLocation.getLongitude(), 1);
            } catch (IOException e) {
                return resultadoAddress;
            }
            if (addresses != null && addresses.size() > 0) {
                resultadoAddress = addresses.get(0);
            }
        }
        return resultadoAddress;
    }

    public String getLastLocationCountryIso() {
        Address address = this.getLastLocationAddress();
        String countryCode = null;
        if(address != null) {
            countryCode = address.getCountryCode();
        }
        return countryCode;
    }

    // ------------------------------------------
    // Interface ConnectionCallbacks
    // ------------------------------------------

    @Override
    public void onConnected(Bundle bundle) {

        // The request is configured and submitted here, which starts the location updates.
        this.mLocationRequest = LocationRequest.create();
        this.mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        this.mLocationRequest.setInterval(TIME_INTERVAL); // Update location every five seconds
        // This object is registered as the update listener, so each fix arrives in
        // onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(ZSApplication.getZSInstance().getTagDebug(), "GoogleApiClient connection has been suspend");
    }

    // ------------------------------------------
    // Interface OnConnectionFailedListener
    // ------------------------------------------

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(ZSApplication.getZSInstance().getTagDebug(), "GoogleApiClient connection has failed");
    }

    // ------------------------------------------
    // Interface LocationListener
    // ------------------------------------------

    @Override
    public void onLocationChanged(Location location) {
        Log.i(ZSApplication.getZSInstance().getTagDebug(), "Location received: " + location.toString());
        this.lastLocation = location;
        // Listeners run in the order they were added. Adding or removing a listener from inside
        // this callback makes the ArrayList iterator throw ConcurrentModificationException.
        for (LocationListener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }

}
