/*
 * AppCompatButton that, once built, passes itself, the context and its XML attributes to
 * OpenSansTextViewUtils.initTypeface.
 */
package com.pelvovo.vaarkaartwestfriesland.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.pelvovo.vaarkaartwestfriesland.utils.OpenSansTextViewUtils;

public class OpenSansButton extends AppCompatButton {
    public OpenSansButton(Context context) {
        // Chains with null attributes so that buttons built in code get the same typeface setup.
        this(context, null);
    }

    public OpenSansButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skipped in the layout editor preview, where isInEditMode is true.
        if (!isInEditMode()) {
            OpenSansTextViewUtils.initTypeface(this, context, attrs);
        }
    }

    public OpenSansButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            OpenSansTextViewUtils.initTypeface(this, context, attrs);
        }
    }
}
