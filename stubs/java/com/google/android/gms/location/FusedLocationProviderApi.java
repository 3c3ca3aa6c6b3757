// Stand-in for a Google Play services client class (see README): the services run in an app that
// is not here, so this does just what the app calls of it.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the GPS fixes of Android's LocationManager to each listener, on the main looper, at its
 * request's interval.
 */
public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> gpsListeners = new HashMap<>();

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        removeLocationUpdates(client, listener);
        android.location.LocationListener gpsListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        gpsListeners.put(listener, gpsListener);
        // Asks only the GPS provider, with no distance filter. The fused provider in Play services
        // combines several location sources and honours the priority.
        locationManager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0,
                gpsListener, Looper.getMainLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener gpsListener = gpsListeners.remove(listener);
        if (gpsListener != null) {
            locationManager(client).removeUpdates(gpsListener);
        }
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
