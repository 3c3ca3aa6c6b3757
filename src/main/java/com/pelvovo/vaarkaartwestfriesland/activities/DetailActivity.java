/*
 * Shows one marker passed in the Intent: its title, description, an icon chosen by its type, and a
 * Street View panorama at its coordinates. onCreate fills in the text and the icon, then requests
 * the panorama asynchronously. When the panorama is ready, a change listener is installed before
 * the position is set. The panorama view is hidden when no imagery with links is found at that
 * spot.
 */
package com.pelvovo.vaarkaartwestfriesland.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvovo.vaarkaartwestfriesland.R;
import com.pelvovo.vaarkaartwestfriesland.model.CustomMarker;
import com.pelvovo.vaarkaartwestfriesland.utils.MarkerUtils;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public class DetailActivity extends CustomActivity implements OnStreetViewPanoramaReadyCallback {

    private static final String TAG = "DetailActivity";
    private CustomMarker customMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // The screen cannot work without the serialized marker, so a missing "marker" extra
        // crashes the activity here.
        if (!getIntent().hasExtra("marker")) {
            throw new Error("Marker must be set");
        }

        customMarker = (CustomMarker) getIntent().getSerializableExtra("marker");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(customMarker.title);

        TextView tvDescription = (TextView) findViewById(R.id.detail_description);
        tvDescription.setText(customMarker.description);

        TextView tvTitle = (TextView) findViewById(R.id.detail_title);
        tvTitle.setText(customMarker.title);

        ImageView ivIcon = (ImageView) findViewById(R.id.detail_icon);
        ivIcon.setImageResource(MarkerUtils.getMarkerIconResourceByType(customMarker.type));

        SupportStreetViewPanoramaFragment streetViewPanoramaFragment =
                (SupportStreetViewPanoramaFragment)
                        getSupportFragmentManager().findFragmentById(R.id.detail_streetviewpanorama);
        streetViewPanoramaFragment.getStreetViewPanoramaAsync(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
        // Registered before setPosition below so that the result for the first position is also
        // received.
        panorama.setOnStreetViewPanoramaChangeListener(new StreetViewPanorama.OnStreetViewPanoramaChangeListener() {
            @Override
            public void onStreetViewPanoramaChange(StreetViewPanoramaLocation streetViewPanoramaLocation) {
                // A null location or null links means there is no panorama at that spot, so the
                // fragment's view is hidden instead of showing an empty panorama.
                if (streetViewPanoramaLocation != null && streetViewPanoramaLocation.links != null) {
                    Log.i(TAG, "present");
                } else {
                    Log.i(TAG, "NOT present");
                    findViewById(R.id.detail_streetviewpanorama).setVisibility(View.GONE);
                }
            }
        });

        panorama.setPosition(new LatLng(customMarker.latitude, customMarker.longitude));
    }
}
