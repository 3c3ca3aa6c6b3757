// Stand-in for a Google Play services client class (see README): the services run in an app that
// is not here, so this does just what the app calls of it.
package com.google.android.gms.maps.model;

public final class Marker {

    private final String snippet;
    private LatLng position;
    private boolean visible;

    public Marker(MarkerOptions options) {
        position = options.position;
        snippet = options.snippet;
        visible = options.visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * A removed marker is no longer shown.
     */
    public void remove() {
        visible = false;
    }
}
