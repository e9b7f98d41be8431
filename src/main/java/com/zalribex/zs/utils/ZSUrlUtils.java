/*
 * Builds request paths for the app's API. generateEndPoint forms a PHP query path,
 * appendCoordinates adds the last known position from ZSLocationUtils, and getCompleteUrl puts the
 * application's API base in front. The instance holds no state; the singleton only gives callers
 * one shared object.
 */
package com.zalribex.zs.utils;

import android.location.Location;
import android.util.Log;

import com.zalribex.zs.application.ZSApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ZSUrlUtils {

    private static ZSUrlUtils singleton;

    public static ZSUrlUtils getInstance() {
        if(singleton == null) {
            singleton = new ZSUrlUtils();
        }
        return singleton;
    }

    private ZSUrlUtils() {

    }

    public String generateEndPoint(String method, String action) {
        return generateEndPoint(method, action, new HashMap());
    }

    public String generateEndPoint(String method, String action, Map<String, Object> parameters) {
        String parametersURL = "";
        // For method "users", action "list" and {page=2}, the result is
        // "users.php?action=list&page=2". Values are added as their string form without encoding,
        // and pairs follow the map's iteration order. The FORM_URL and FORM_METHOD keys are left
        // out.
        parametersURL = method + ".php?action=" + action;
        if(parameters != null && parameters.size() > 0) {
            Object value;
            for(String key : parameters.keySet()) {
                value = parameters.get(key);
                if(!key.equals("FORM_URL") && !key.equals("FORM_METHOD")) {
                    parametersURL += "&" + key + "=" + value;
                }
            }
        }
        return parametersURL;
    }

    public static String encode(String value) {
        String encoded = value;
        try {
            // Spaces become '+'. If encoding fails, the input is returned unchanged.
            encoded = URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.d(ZSApplication.getZSInstance().getTagDebug(), "Error al hacer encoding del parametro: " + e.getMessage());
        }
        return encoded;
    }

    public static String appendCoordinates(String endPoint, Boolean inizializeEmptyCoordinates) {
        // This call can create the location singleton if none exists yet.
        Location location = ZSLocationUtils.getInstance().getLastLocation();
        if(location != null) {
            // Longitude comes before latitude. With no fix, a true flag adds /0/0 and false leaves
            // the path unchanged, so the flag must not be null in that case.
            endPoint += "/" + location.getLongitude() + "/" + location.getLatitude();
        } else if(inizializeEmptyCoordinates){
            endPoint += "/0/0";
        }
        return endPoint;
    }

    public String getCompleteUrl(String endPoint) {
        // No separator is inserted, so the slash must come from the base or the endpoint.
        return this.getUrlBase() + endPoint;
    }

    public String getUrlBase() {
        return ZSApplication.getZSInstance().getApiUrl();
    }

}
