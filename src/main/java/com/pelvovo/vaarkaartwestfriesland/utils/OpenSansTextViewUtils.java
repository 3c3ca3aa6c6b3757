/*
 * Applies an Open Sans face to a TextView from its layout attributes, loading it through
 * OpenSansTypefaceManager, which creates each face only once.
 */
package com.pelvovo.vaarkaartwestfriesland.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvovo.vaarkaartwestfriesland.R;

public class OpenSansTextViewUtils {

    /**
     * Sets the face that the layout's typeface attribute names; Open Sans Regular without one.
     */
    public static void initTypeface(TextView textView, Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OpenSansTextView);
        // An id from the attribute that has no font file makes obtainTypeface throw
        // IllegalArgumentException.
        int typefaceId = a.getInt(R.styleable.OpenSansTextView_typeface, 4);
        // Recycled as soon as the int is read, because the view no longer needs the TypedArray.
        a.recycle();
        textView.setTypeface(OpenSansTypefaceManager.obtainTypeface(context, typefaceId));
    }

    public static void setTypeface(Paint paint, Typeface typeface) {
        paint.setTypeface(typeface);
    }
}
