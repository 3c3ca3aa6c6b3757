/*
 * Lets the user send a suggestion made of an email address, a text and, optionally, one map
 * location picked by tapping a Google Map. The map arrives asynchronously in onMapReady. After
 * that, taps place or move the single marker held in currentMarker, and the remove icon clears it.
 * The send action validates the fields, then posts them with Volley as parameters. A progress
 * dialog stays up until the response or error listener replaces it with a success dialog that
 * closes the screen, or with an error dialog whose retry sends again.
 */
package com.pelvovo.vaarkaartwestfriesland.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.pelvovo.vaarkaartwestfriesland.R;
import com.pelvovo.vaarkaartwestfriesland.application.CustomApplication;
import com.pelvovo.vaarkaartwestfriesland.utils.NetworkUtils;
import com.pelvovo.vaarkaartwestfriesland.utils.ProfileUtils;
import com.pelvovo.vaarkaartwestfriesland.volley.CustomJsonRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;

import org.json.JSONObject;

public class ContributeActivity extends CustomActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {

    private static final String TAG = "ContributeActivity";

    EditText etEmailAddress;
    EditText etSuggestion;
    ImageView ivRemoveMarker;
    GoogleMap googleMap;
    /**
     * Null while no location is chosen; at most one marker exists because updateMarker reuses it
     * and removeMarker sets it back to null.
     */
    Marker currentMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribute);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        etEmailAddress = (EditText) findViewById(R.id.contribute_text_email);
        etSuggestion = (EditText) findViewById(R.id.contribute_text_suggesetion);

        ivRemoveMarker = (ImageView) findViewById(R.id.contribute_image_removemarker);
        ivRemoveMarker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeMarker();
            }
        });

        // Prefills the address saved by an earlier send in sendSuggestion; with none saved the
        // field stays empty.
        if(ProfileUtils.getEmailAddress(this) != null) {
            etEmailAddress.setText(ProfileUtils.getEmailAddress(this));
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map is not usable yet; googleMap stays null until onMapReady runs.
        mapFragment.getMapAsync(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_contribute, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_send) {
            // Invalid fields only show inline errors and nothing is sent; in both cases control
            // then falls through to the superclass call below.
            if (fieldsAreCorrect()) {
                sendSuggestion();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Starts centred on a fixed coordinate at zoom level 10; the listeners are registered here
        // because the map only exists once this callback fires.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(52.683333, 5.1), 10));
        googleMap.setOnMapClickListener(this);
        googleMap.setOnMarkerClickListener(this);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        this.googleMap = googleMap;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        updateMarker(latLng);
    }

    private void updateMarker(LatLng latLng) {
        // The first tap creates a draggable marker and later taps move that same marker, so only
        // one location is ever sent.
        if (currentMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.draggable(true);
            currentMarker = googleMap.addMarker(markerOptions);
        } else {
            currentMarker.setPosition(latLng);
        }
        ivRemoveMarker.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the tap, so the map skips its default of centring on the marker
        // and opening an info window.
        return true;
    }

    private boolean fieldsAreCorrect() {
        boolean correct = false;
        // An empty address fails the pattern too. The suggestion is only checked once the address
        // passes, so at most one field shows an error per attempt.
        if (!isEmailValid(etEmailAddress.getText())) {
            etEmailAddress.setError("Geen geldig e-mailadres");
        } else {
            etEmailAddress.setError(null);
            if (etSuggestion.getText().length() == 0) {
                etSuggestion.setError("Vul a.u.b. in");
            } else {
                etSuggestion.setError(null);
                correct = true;
            }
        }
        return correct;
    }

    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void sendSuggestion() {
        // Without a connection no request is made and the progress dialog is never shown.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoConnectionErrorDialog();
        } else {
            showProgressDialog(null, "Bezig met verzenden...");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("email", etEmailAddress.getText().toString());
            params.put("suggestion", etSuggestion.getText().toString());
            // Coordinates are only sent when a marker is placed; concatenating with an empty
            // string turns a double such as 52.68 into the text 52.68.
            if (currentMarker != null) {
                params.put("latitude", currentMarker.getPosition().latitude + "");
                params.put("longitude", currentMarker.getPosition().longitude + "");
            }

            // Stored before the request finishes, so the address is remembered and prefilled next
            // time even if the send fails.
            ProfileUtils.setEmailAddress(this, etEmailAddress.getText().toString()); // Save user's email address

            CustomJsonRequest jsonObjectRequest = new CustomJsonRequest(
                    Request.Method.POST,
                    "http://www.suggestions.example/labs/android/postSuggestion2.php",
                    params,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.i(TAG, response.toString());
                            // Each listener first hides the progress dialog opened at the start of
                            // this method, then shows its own result dialog.
                            hideProgressDialog();
                            showSuccessDialog();
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.d(TAG, error.getMessage());
                            hideProgressDialog();
                            showErrorDialog();
                        }
                    });

            CustomApplication.getmInstance().addToRequestQueue(jsonObjectRequest, this);
        }
    }

    private void removeMarker(){
        // Does nothing when no marker exists, so clicking the icon again after a removal is
        // harmless.
        if(currentMarker != null){
            currentMarker.remove();
            currentMarker = null;
            ivRemoveMarker.setVisibility(View.GONE);
        }
    }

    private void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Bedankt!");
        builder.setMessage("Uw suggestie is verzonden!");
        builder.setPositiveButton("Sluiten", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Closing the thank-you dialog also leaves the screen.
                finish();
            }
        });
        builder.show();
    }

    private void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Er is iets misgegaan bij het verzenden.");
        builder.setPositiveButton("Opnieuw", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Retry sends the current field contents again without running fieldsAreCorrect.
                sendSuggestion();
            }
        });
        builder.setNegativeButton("Sluiten", null);
        builder.show();
    }
}
