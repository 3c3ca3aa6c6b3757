// Stand-in for a Google Play services client class (see README): the services run in an app that
// is not here, so this does just what the app calls of it.
package com.google.android.gms.maps.model;

/**
 * The stand-in never has a panorama, so it makes none of these.
 */
public class StreetViewPanoramaLocation {

    /**
     * Only links here; the real class also has position and panoId.
     */
    public StreetViewPanoramaLink[] links;
}
