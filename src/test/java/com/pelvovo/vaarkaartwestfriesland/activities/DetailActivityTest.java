/*
 * Opens DetailActivity with a CustomMarker in the "marker" extra. It checks the title, the
 * description, the type's icon and the hidden panorama, and that Up finishes the screen. It also
 * checks that starting without the extra fails.
 */
package com.pelvovo.vaarkaartwestfriesland.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvovo.vaarkaartwestfriesland.R;
import com.pelvovo.vaarkaartwestfriesland.model.CustomMarker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Test
    public void showsTheMarkerWithoutPanoramaAndUpCloses() {
        CustomMarker marker = new CustomMarker();
        marker.title = "Helling Enkhuizen";
        marker.description = "Boothelling met parkeerplaats.";
        // Type 5 maps to the slipway icon, as asserted below.
        marker.type = 5;
        marker.latitude = 52.70;
        marker.longitude = 5.29;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("marker", marker);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // Runs the tasks that setup posted before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Helling Enkhuizen", activity.getTitle().toString());
        assertEquals("Helling Enkhuizen", ((TextView) activity.findViewById(R.id.detail_title)).getText().toString());
        assertEquals("Boothelling met parkeerplaats.", ((TextView) activity.findViewById(R.id.detail_description)).getText().toString());
        assertEquals(R.drawable.slipway,
                shadowOf(((ImageView) activity.findViewById(R.id.detail_icon)).getDrawable()).getCreatedFromResId());
        // This marker leads to no panorama, so the Street View view stays gone.
        assertEquals(View.GONE, activity.findViewById(R.id.detail_streetviewpanorama).getVisibility());

        // android.R.id.home is the action bar's Up button.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesToOpenWithoutAMarker() {
        // Only an Error or one of its subclasses satisfies this; a RuntimeException thrown from
        // setup would fail the test.
        assertThrows(Error.class, () -> Robolectric.buildActivity(DetailActivity.class).setup());
    }
}
