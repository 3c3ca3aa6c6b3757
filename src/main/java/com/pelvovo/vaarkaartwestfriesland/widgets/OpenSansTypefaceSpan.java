/*
 * Text span that resolves a typeface once, through OpenSansTypefaceManager, and applies it with
 * OpenSansTextViewUtils.setTypeface each time the text under the span is drawn or measured.
 */
package com.pelvovo.vaarkaartwestfriesland.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.pelvovo.vaarkaartwestfriesland.utils.OpenSansTextViewUtils;
import com.pelvovo.vaarkaartwestfriesland.utils.OpenSansTypefaceManager;

public class OpenSansTypefaceSpan extends MetricAffectingSpan {
    /**
     * Resolved in the constructor and reused for every draw and measure pass.
     */
    private final Typeface mTypeface;

    /**
     * Load the {@link Typeface} and apply to a {@link android.text.Spannable}.
     */
    public OpenSansTypefaceSpan(Context context) {
        // Delegates with typeface id 4.
        this(context, 4);
    }

    public OpenSansTypefaceSpan(Context context, int typefaceId) {
        mTypeface = OpenSansTypefaceManager.obtainTypeface(context, typefaceId);
    }

    public OpenSansTypefaceSpan(Context context, int fontFamily, int textWeight, int textStyle) {
        // Resolves the typeface from family, weight and style instead of a single id.
        mTypeface = OpenSansTypefaceManager.obtainTypeface(context, fontFamily, textWeight, textStyle);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        OpenSansTextViewUtils.setTypeface(ds, mTypeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Applying the same typeface while measuring keeps text widths and line breaks consistent
        // with what is drawn.
        OpenSansTextViewUtils.setTypeface(paint, mTypeface);
    }
}
