/*
 * Replaces LocationServices under Robolectric, so getFusedLocationProviderClient returns a dynamic
 * proxy instead of a Play services client. For each client, the proxy keeps a map from each
 * LocationCallback to a Handler on the Looper it was registered with. requestLocationUpdates
 * starts a self-rescheduling runnable on that handler, and removeLocationUpdates drops the entry
 * and clears the handler's queue, which ends the chain. Fixes come from LocationManager's GPS
 * provider, so a test moves the device by simulating a GPS location.
 */
package com.zalribex.ismygym;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Test stand-in of the fused location provider (Google Play services don't run here): the client it
 * hands out answers location updates with the device's own position, the last fix of the host's GPS
 * provider (a test gives it with ShadowLocationManager.simulateLocation), once each interval of the
 * request while the GPS is on, until the callback is removed. The other calls do nothing.
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {

    /**
     * Both overloads go to the same factory. Each call gives a new client with its own, empty set
     * of registrations.
     */
    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return client(activity);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return client(context);
    }

    private static FusedLocationProviderClient client(Context context) {
        // The LocationManager is asked for its last GPS fix on every tick, so fixes simulated
        // after registration are still delivered.
        LocationManager gps = context.getSystemService(LocationManager.class);
        // Holds this client's live registrations, and only this client's.
        Map<LocationCallback, Handler> updates = new HashMap<>();
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    // Object methods are answered on the proxy itself: equals by identity,
                    // hashCode by identity hash, and toString with a fixed label.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode")
                                ? System.identityHashCode(proxy) : "fused location stand-in";
                    }
                    // Only the three-argument form, with a LocationCallback second and a Looper
                    // third, is served. Other overloads fall through to the completed task.
                    if (method.getName().equals("requestLocationUpdates") && args.length == 3 && args[1] instanceof LocationCallback) {
                        LocationRequest request = (LocationRequest) args[0];
                        LocationCallback callback = (LocationCallback) args[1];
                        // The handler runs on the caller's Looper, so the callback runs on that
                        // thread. The first tick runs as soon as the Looper processes its queue.
                        Handler handler = new Handler((Looper) args[2]);
                        updates.put(callback, handler);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // No result is delivered while the GPS provider is off or has no
                                // last fix, but the schedule continues either way.
                                Location fix = gps.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                        ? gps.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
                                if (fix != null) {
                                    callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
                                }
                                // The runnable reschedules only while this handler is still the
                                // one mapped to the callback. After removal, or after the same
                                // callback registers again with a new handler, the old chain ends.
                                // With a 5000 ms interval, fixes arrive at 0, 5000, 10000 ms and
                                // so on.
                                if (updates.get(callback) == handler) {
                                    handler.postDelayed(this, request.getIntervalMillis());
                                }
                            }
                        });
                    } else if (method.getName().equals("removeLocationUpdates") && args[0] instanceof LocationCallback) {
                        Handler handler = updates.remove(args[0]);
                        if (handler != null) {
                            // Drops every pending tick of that handler, including one already
                            // posted.
                            handler.removeCallbacksAndMessages(null);
                        }
                    }
                    // Every call, handled or not, answers with a completed Task whose result is
                    // null.
                    return Tasks.forResult(null);
                });
    }
}
