// Stand-in for a Google Play services client class (see README): the services run in an app that
// is not here, so this does just what the app calls of it.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private final List<LatLng> points;
    private final int color;
    private boolean visible;

    public Polyline(PolylineOptions options) {
        points = options.points;
        color = options.color;
        visible = options.visible;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * A removed polyline is no longer shown.
     */
    public void remove() {
        visible = false;
    }
}
