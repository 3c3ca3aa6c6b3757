/*
 * Stores the user's email address in the private "profile" SharedPreferences file under the key
 * "emailaddress", read and written through the two static methods.
 */
package com.pelvovo.vaarkaartwestfriesland.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ProfileUtils {

    private static final String PREF_FILE_NAME = "profile";

    public static String getEmailAddress(Context ctx) {
        SharedPreferences settings;
        settings = ctx.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // Returns null until setEmailAddress has stored a value.
        return settings.getString("emailaddress", null);
    }

    public static void setEmailAddress(Context ctx, String emailaddress) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = ctx.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);

        editor = settings.edit();
        editor.putString("emailaddress", emailaddress);
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }
}
