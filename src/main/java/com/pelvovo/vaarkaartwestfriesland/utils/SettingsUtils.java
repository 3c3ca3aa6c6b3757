/*
 * Keeps per-item visibility switches in the private "settings" SharedPreferences file, one boolean
 * per marker type and one per route id, each read by a getter and saved by a setter. ListAdapter
 * reads them to tick its rows.
 */
package com.pelvovo.vaarkaartwestfriesland.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsUtils {

    private static final String PREF_FILE_NAME = "settings";

    public static boolean getMarkerTypeEnabled(Context ctx, int type) {
        SharedPreferences settings;
        settings = ctx.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // The key is the prefix plus the number, so type 4 gives "markerTypeEnabled_4"; a missing
        // key counts as enabled.
        return settings.getBoolean("markerTypeEnabled_"+type, true);
    }

    public static void setMarkerTypeEnabled(Context ctx, int type, boolean enabled) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = ctx.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);

        editor = settings.edit();
        editor.putBoolean("markerTypeEnabled_"+type, enabled);
        editor.apply();
    }

    public static boolean getRouteEnabled(Context ctx, int routeId) {
        SharedPreferences settings;
        settings = ctx.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // The separate prefix keeps route id 4 apart from marker type 4; routes that were never
        // set default to enabled.
        return settings.getBoolean("routeEnabled_"+routeId, true);
    }

    public static void setRouteEnabled(Context ctx, int routeId, boolean enabled) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = ctx.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);

        editor = settings.edit();
        editor.putBoolean("routeEnabled_"+routeId, enabled);
        editor.apply();
    }
}
