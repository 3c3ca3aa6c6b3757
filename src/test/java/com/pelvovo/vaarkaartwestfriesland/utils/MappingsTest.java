/*
 * Checks the lookup helpers in WeatherUtils and MarkerUtils against fixed tables of expected
 * drawables and labels. Each test walks parallel arrays, so entry i of every array belongs to the
 * same input.
 */
package com.pelvovo.vaarkaartwestfriesland.utils;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.pelvovo.vaarkaartwestfriesland.R;

import org.junit.Test;

public class MappingsTest {

    @Test
    public void weatherCodesGiveTheirIconsTheNightIconOnlyFor01nAndSunnyForUnknownCodes() {
        // The weather icon for codes[i] is icons[i]. 01n gives the night icon, but 10n gives the
        // same rainy icon as 10d, and the unknown 99x falls back to sunny.
        String[] codes = {"01d", "02d", "03d", "04d", "09d", "10d", "11d", "13d", "50d", "01n", "10n", "99x"};
        int[] icons = {R.drawable.ic_weather_sunny, R.drawable.ic_weather_partlycloudy, R.drawable.ic_weather_cloudy,
                R.drawable.ic_weather_cloudy, R.drawable.ic_weather_pouring, R.drawable.ic_weather_rainy,
                R.drawable.ic_weather_lightning, R.drawable.ic_weather_snowy, R.drawable.ic_weather_fog,
                R.drawable.ic_weather_night, R.drawable.ic_weather_rainy, R.drawable.ic_weather_sunny};
        for (int i = 0; i < codes.length; i++) {
            // The code is passed as the failure message, so a failing row names its own input.
            assertEquals(codes[i], icons[i], WeatherUtils.getIconByCode(codes[i]));
        }
    }

    @Test
    public void markerTypesGiveTheirLabelIconAndMapIconAndOverigOtherwise() {
        // Types 2, 0 and 7 all expect the Overig label and the star icon.
        int[] types = {1, 3, 4, 5, 6, 2, 0, 7};
        String[] labels = {"Sluizen", "Horeca", "Tankstations", "Boothellingen", "Aanlegplaatsen", "Overig", "Overig", "Overig"};
        int[] icons = {R.drawable.lock, R.drawable.restaurant, R.drawable.fillingstation, R.drawable.slipway,
                R.drawable.harbor, R.drawable.star, R.drawable.star, R.drawable.star};
        for (int i = 0; i < types.length; i++) {
            assertEquals(labels[i], MarkerUtils.getMarkerCategoryByType(types[i]));
            assertEquals(labels[i], icons[i], MarkerUtils.getMarkerIconResourceByType(types[i]));
            // Compares descriptors with equals, which holds here because BitmapDescriptor counts
            // two descriptors made from one resource id as equal.
            assertEquals(labels[i], BitmapDescriptorFactory.fromResource(icons[i]), MarkerUtils.getMarkerIconByType(types[i]));
        }
    }
}
