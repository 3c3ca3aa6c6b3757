/*
 * Maps a marker type number to its map icon, its list icon resource and its category name, with
 * the same cases in all three switches. Types 1, 3, 4, 5 and 6 have their own entries; any other
 * number, including 2, falls to the default star icon and "Overig". A new category needs its case
 * added to all three methods so the map icon, list icon and label stay in step.
 */
package com.pelvovo.vaarkaartwestfriesland.utils;

import com.pelvovo.vaarkaartwestfriesland.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class MarkerUtils {

    /**
     * Returns a BitmapDescriptor for map markers, built from the same drawables that
     * getMarkerIconResourceByType returns.
     */
    public static BitmapDescriptor getMarkerIconByType(int type) {
        switch (type) {
            case 1: // Sluizen
                return BitmapDescriptorFactory.fromResource(R.drawable.lock);
            case 3: // Horeca
                return BitmapDescriptorFactory.fromResource(R.drawable.restaurant);
            case 4: // Tankstations
                return BitmapDescriptorFactory.fromResource(R.drawable.fillingstation);
            case 5: // Boothellingen
                return BitmapDescriptorFactory.fromResource(R.drawable.slipway);
            case 6: // Aanlegplaatsen
                return BitmapDescriptorFactory.fromResource(R.drawable.harbor);
            default: // Overig
                return BitmapDescriptorFactory.fromResource(R.drawable.star);
        }
    }

    public static int getMarkerIconResourceByType(int type) {
        switch (type) {
            case 1: // Sluizen
                return R.drawable.lock;
            case 3: // Horeca
                return R.drawable.restaurant;
            case 4: // Tankstations
                return R.drawable.fillingstation;
            case 5: // Boothellingen
                return R.drawable.slipway;
            case 6: // Aanlegplaatsen
                return R.drawable.harbor;
            default: // Overig
                return R.drawable.star;
        }
    }

    /**
     * Example: types 2 and 7 both return "Overig".
     */
    public static String getMarkerCategoryByType(int type) {
        switch (type) {
            case 1: // Sluizen
                return "Sluizen";
            case 3: // Horeca
                return "Horeca";
            case 4: // Tankstations
                return "Tankstations";
            case 5: // Boothellingen
                return "Boothellingen";
            case 6: // Aanlegplaatsen
                return "Aanlegplaatsen";
            default: // Overig
                return "Overig";
        }
    }
}
