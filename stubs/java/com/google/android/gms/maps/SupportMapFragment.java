// Stand-in for a Google Play services client class (see README): the services run in an app that
// is not here, so this does just what the app calls of it.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a plain water-coloured view in place of the map.
 */
public class SupportMapFragment extends Fragment {

    private GoogleMap googleMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(0xffaad3df);
        return view;
    }

    /**
     * Hands this fragment's one map to the callback on the main looper.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        // No main-thread check is made, unlike Play services, which throws IllegalStateException
        // when this is called from another thread.
        if (googleMap == null) {
            googleMap = new GoogleMap();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(googleMap);
            }
        });
    }
}
