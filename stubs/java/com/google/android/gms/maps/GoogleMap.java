// Stand-in for a Google Play services client class (see README): the services run in an app that
// is not here, so this does just what the app calls of it.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Keeps the camera and hands out the markers and polylines added. It draws nothing and takes no
 * touches, so it never calls the marker-click or map-click listener.
 */
public class GoogleMap {

    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    private OnCameraChangeListener onCameraChangeListener;

    GoogleMap() {
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Each camera move reports to the camera-change listener afterwards, on the main looper.
     */
    public final void moveCamera(CameraUpdate update) {
        final CameraPosition position = update.cameraPosition;
        cameraPosition = position;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(position);
                }
            }
        });
    }

    /**
     * Moves at once and finishes the animation; the move reports afterwards.
     */
    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public final Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    public final Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options);
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Does nothing here. Play services shows the location layer and throws SecurityException when
     * location permission is missing.
     */
    public final void setMyLocationEnabled(boolean enabled) {
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
