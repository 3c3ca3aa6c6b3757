/*
 * Maps a numeric face id to a font file under assets and caches the created Typeface in a static
 * map, so repeated requests share one instance for the life of the process. The four-argument
 * overload only computes the id from family, weight and style and then defers to the id lookup.
 */
package com.pelvovo.vaarkaartwestfriesland.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * Loads the Open Sans faces from assets/fonts, each once. A face's id is
 * textWeight * 4 + fontFamily * 2 + textStyle, with textWeight 0 light, 1 regular, 2 semibold,
 * 3 bold, 4 extra bold; fontFamily 0 Open Sans, 1 Open Sans Condensed; textStyle 0 normal,
 * 1 italic. The ids are the typeface values in attrs.xml; 4 is Open Sans Regular.
 */
public class OpenSansTypefaceManager {

    /**
     * Indexed by face id; null marks combinations that have no file, such as 6, condensed regular,
     * or 15, condensed bold italic. The array has 18 entries, so 17 is the highest id.
     */
    private static final String[] FONT_FILES = {
            "OpenSans-Light", "OpenSans-LightItalic", "OpenSans-CondLight", "OpenSans-CondLightItalic",
            "OpenSans-Regular", "OpenSans-Italic", null, null,
            "OpenSans-Semibold", "OpenSans-SemiboldItalic", null, null,
            "OpenSans-Bold", "OpenSans-BoldItalic", "OpenSans-CondBold", null,
            "OpenSans-ExtraBold", "OpenSans-ExtraBoldItalic"};

    /**
     * Entries are added on first use and never removed.
     */
    private static final SparseArray<Typeface> typefaces = new SparseArray<>();

    public static Typeface obtainTypeface(Context context, int typefaceId) {
        Typeface typeface = typefaces.get(typefaceId);
        if (typeface == null) {
            // Checked only on a cache miss: an id below 0, from 18 up, or pointing at a null slot
            // throws.
            if (typefaceId < 0 || typefaceId >= FONT_FILES.length || FONT_FILES[typefaceId] == null) {
                throw new IllegalArgumentException("No Open Sans face with id " + typefaceId);
            }
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + FONT_FILES[typefaceId] + ".ttf");
            typefaces.put(typefaceId, typeface);
        }
        return typeface;
    }

    public static Typeface obtainTypeface(Context context, int fontFamily, int textWeight, int textStyle) {
        // For example condensed bold normal gives 3 * 4 + 1 * 2 + 0 = 14, OpenSans-CondBold, and
        // semibold italic gives 2 * 4 + 0 + 1 = 9, OpenSans-SemiboldItalic.
        return obtainTypeface(context, textWeight * 4 + fontFamily * 2 + textStyle);
    }
}
