// Stand-in for a Google Play services client class (see README): the services run in an app that
// is not here, so this does just what the app calls of it.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    LatLng position;
    String snippet;
    boolean visible = true;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    /**
     * The stand-in map shows no info window, so the title is not kept.
     */
    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * The stand-in map draws no marker, so the icon is not kept.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    /**
     * Ignored here; Play services keeps the flag and lets the user drag the marker.
     */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
