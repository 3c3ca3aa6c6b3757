/*
 * Runs under Robolectric to check which Open Sans font file is applied by the app's layout widgets
 * and by OpenSansTypefaceSpan. Each check reads the family name that Robolectric's legacy typeface
 * shadow recorded for a Typeface. The first test builds MainActivity with no network; the second
 * uses bare TextPaints.
 */
package com.pelvovo.vaarkaartwestfriesland.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.TextView;

import com.pelvovo.vaarkaartwestfriesland.R;
import com.pelvovo.vaarkaartwestfriesland.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

@RunWith(RobolectricTestRunner.class)
public class OpenSansTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Pulls the recorded font description out of Robolectric's shadow, because a real Typeface
     * does not expose the asset it came from. The assertions compare this name against the font
     * path.
     */
    private static String font(Typeface typeface) {
        return ((ShadowLegacyTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }

    @Test
    public void widgetsShowTheFaceThatTheirLayoutNamesAndRegularWithoutOne() {
        // Sets the active network to none before the activity is built, so MainActivity starts as
        // if offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // setup() drives the activity through create, start and resume, so the layout is inflated
        // before the views are looked up.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("fonts/OpenSans-Semibold.ttf",
                font(((TextView) activity.findViewById(R.id.main_label_markerdetails_title)).getTypeface()));
        assertEquals("fonts/OpenSans-Regular.ttf",
                font(((TextView) activity.findViewById(R.id.main_button_contribute)).getTypeface()));
    }

    @Test
    public void theSpanSetsItsFaceForDrawingAndMeasuring() {
        // Separate paints let the draw and measure paths each be checked on their own.
        TextPaint drawPaint = new TextPaint();
        TextPaint measurePaint = new TextPaint();
        new OpenSansTypefaceSpan(context).updateDrawState(drawPaint);
        // With the arguments 1, 3, 0, the four-argument constructor is expected to load CondBold,
        // while the one-argument form loads Regular.
        new OpenSansTypefaceSpan(context, 1, 3, 0).updateMeasureState(measurePaint);
        assertEquals("fonts/OpenSans-Regular.ttf", font(drawPaint.getTypeface()));
        assertEquals("fonts/OpenSans-CondBold.ttf", font(measurePaint.getTypeface()));
    }
}
