// Stand-in for a Google Play services client class (see README): the services run in an app that
// is not here, so this does just what the app calls of it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

/**
 * No Street View imagery exists here, so every position has no panorama.
 */
public class StreetViewPanorama {

    private OnStreetViewPanoramaChangeListener onStreetViewPanoramaChangeListener;

    StreetViewPanorama() {
    }

    public final void setOnStreetViewPanoramaChangeListener(OnStreetViewPanoramaChangeListener listener) {
        onStreetViewPanoramaChangeListener = listener;
    }

    /**
     * Tells the change listener that there is no panorama at the position (null).
     */
    public void setPosition(LatLng position) {
        if (onStreetViewPanoramaChangeListener != null) {
            onStreetViewPanoramaChangeListener.onStreetViewPanoramaChange(null);
        }
    }

    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
    }
}
