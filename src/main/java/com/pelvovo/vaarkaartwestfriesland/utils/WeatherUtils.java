/*
 * Turns a weather icon code such as "10n" into a drawable resource id, folding night codes into
 * day codes first so that one switch covers both.
 */
package com.pelvovo.vaarkaartwestfriesland.utils;

import com.pelvovo.vaarkaartwestfriesland.R;

public class WeatherUtils {

    public static int getIconByCode(String code) {

        // Only "01n" counts as night; other night codes get the day icon.
        boolean nightCode = code.equals("01n");
        // Every "n" becomes "d", so "10n" becomes "10d" and maps to the rainy icon; code must not
        // be null.
        String dayCode = code.replace("n", "d");
        int iconId;

        switch (dayCode) {
            case "01d": // 01
                iconId = R.drawable.ic_weather_sunny;
                break;
            case "02d": // 02
                iconId = R.drawable.ic_weather_partlycloudy;
                break;
            case "03d": // 03
            case "04d": // 04
                iconId = R.drawable.ic_weather_cloudy;
                break;
            case "09d": // 09
                iconId = R.drawable.ic_weather_pouring;
                break;
            case "10d": // 10
                iconId = R.drawable.ic_weather_rainy;
                break;
            case "11d": // 11
                iconId = R.drawable.ic_weather_lightning;
                break;
            case "13d": // 13
                iconId = R.drawable.ic_weather_snowy;
                break;
            case "50d": // 50
                iconId = R.drawable.ic_weather_fog;
                break;
            default:
                // Unknown codes show the sunny icon.
                iconId = R.drawable.ic_weather_sunny;
        }

        if (nightCode) {
            switch (dayCode) {
                case "01d": // 01
                    // For "01n", the sunny icon chosen above is swapped for the night icon.
                    iconId = R.drawable.ic_weather_night;
                    break;
            }
        }

        return iconId;
    }
}
