/*
 * Shows a map with points and routes built from JSON, a side drawer that toggles them by category,
 * a details panel for a tapped marker and a live speed and bearing readout from fused location
 * updates. onCreate reads cached marker and route arrays from files and connects the location
 * client. When onMapReady supplies the map, the cached arrays are drawn first; if a network is
 * available, fresh JSON is then fetched, written back to the cache files and redrawn through the
 * same parse methods. Parsing fills shared maps keyed by marker type, route id and marker id,
 * which drawer clicks and marker clicks later read. Location updates run after a locate press
 * until a close press, and the camera zooms to the first fix unless a camera move is judged manual
 * first.
 */
package com.pelvovo.vaarkaartwestfriesland.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvovo.vaarkaartwestfriesland.R;
import com.pelvovo.vaarkaartwestfriesland.adapters.ListAdapter;
import com.pelvovo.vaarkaartwestfriesland.application.CustomApplication;
import com.pelvovo.vaarkaartwestfriesland.model.CustomItem;
import com.pelvovo.vaarkaartwestfriesland.model.CustomMarker;
import com.pelvovo.vaarkaartwestfriesland.model.CustomRoute;
import com.pelvovo.vaarkaartwestfriesland.utils.DataUtils;
import com.pelvovo.vaarkaartwestfriesland.utils.MarkerUtils;
import com.pelvovo.vaarkaartwestfriesland.utils.NetworkUtils;
import com.pelvovo.vaarkaartwestfriesland.utils.SettingsUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the listener for map, location, click and list events, so each setter
 * below registers this.
 */
public class MainActivity extends CustomActivity implements
        OnMapReadyCallback,
        View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        GoogleMap.OnCameraChangeListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Passed with the location settings screen in showDialogNoGps and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_GPS_SETTINGS = 1000;
    private static final String TAG = "MainActivity";
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    /**
     * Set by the locate button and cleared by the close button; onConnected reads it, so a locate
     * press made before the client connected still starts updates once it connects.
     */
    boolean mRequestingLocationUpdates;
    /**
     * These two lists back the drawer groups; the parse methods refill them and createListItems
     * copies them into listItems.
     */
    ArrayList<CustomItem> markerCaterogiesArrayList = new ArrayList<>();
    ArrayList<CustomItem> routesCaterogiesArrayList = new ArrayList<>();
    /**
     * Set to true on each locate press and cleared by onCameraChange when a camera move counts as
     * manual; while it is false, a new fix does not move the camera.
     */
    boolean changeCameraOnLocationChanged = true;
    /**
     * Cached arrays read in onCreate; either stays null when reading its file throws a
     * JSONException, and onMapReady then skips drawing it.
     */
    JSONArray markersArray;
    JSONArray routesArray;
    DrawerLayout drawerLayout;
    ListView listView;
    HashMap<String, List<CustomItem>> overlayItems;
    List<String> overlayItemsDetail;
    /**
     * The flat list the drawer adapter shows: a "Routes" header, the routes, a "Punten" header,
     * then the marker categories; onItemClick indexes into it by row position.
     */
    ArrayList<CustomItem> listItems = new ArrayList<>();
    ListAdapter listAdapter;
    /**
     * Keyed by marker type, so it holds one category entry per distinct type.
     */
    HashMap<Integer, CustomItem> markerCategories = new HashMap<>();
    /**
     * Map markers grouped by type, so a drawer click can show or hide every marker of one type
     * together.
     */
    HashMap<Integer, ArrayList<Marker>> markers = new HashMap<>();
    /**
     * One polyline per route id; a reparse removes the old polyline of an id before storing the
     * new one.
     */
    HashMap<Integer, Polyline> routes = new HashMap<>();
    /**
     * Marker data by marker id, found again in onMarkerClick through the id stored in the map
     * marker's snippet; a reparse with the same id replaces the entry.
     */
    HashMap<Integer, CustomMarker> markerMap = new HashMap<>();
    /**
     * Non-null only while the marker details panel is shown; the details button and onBackPressed
     * check it.
     */
    CustomMarker currentSelectedMarker;
    private GoogleMap googleMap;
    private ActionBarDrawerToggle drawerToggle;
    private FloatingActionButton btnLocate;
    TextView tvSpeed;
    TextView tvBearing;
    ImageView ivClose;
    ViewGroup vgLocationDetails;
    ViewGroup vgWeahter;
    ImageView ivWeatherIcon;
    TextView tvWeatherTemperature;
    /**
     * When false, the next camera change is absorbed and this flag is set; when true, the next
     * change clears changeCameraOnLocationChanged.
     */
    boolean nextCameraChangeIsManual;
    long lastWeatherUpdateTime;
    /**
     * Becomes true once the zoom to the first fix ends or is cancelled, so later fixes don't move
     * the camera; stopLocationUpdates resets it.
     */
    boolean initialZoomFinished;
    ViewGroup vgMarkerDetails;
    ImageView ivMarkerDetailsInfo;
    ImageView ivMarkerDetailsThumb;
    TextView tvMarkerDetailsTitle;
    TextView tvMarkerDetailsSubtitle;

    /**
     * Cached data is read before the map is requested, so onMapReady can draw it at once without
     * waiting for the network.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            markersArray = DataUtils.readMarkersFromFile(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            routesArray = DataUtils.readRoutesFromFile(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        tvSpeed = (TextView) findViewById(R.id.main_label_speed);
        tvBearing = (TextView) findViewById(R.id.main_label_bearing);
        ivClose = (ImageView) findViewById(R.id.main_image_close);
        ivClose.setOnClickListener(this);
        vgLocationDetails = (ViewGroup) findViewById(R.id.main_container_locationdetails);
        vgWeahter = (ViewGroup) findViewById(R.id.main_container_weather);
        ivWeatherIcon = (ImageView) findViewById(R.id.main_image_weather_icon);
        tvWeatherTemperature = (TextView) findViewById(R.id.main_label_weather_temperature);
        vgMarkerDetails = (ViewGroup) findViewById(R.id.main_container_markerdetails);
        ivMarkerDetailsInfo = (ImageView) findViewById(R.id.main_image_markerdetails_showdetails);
        ivMarkerDetailsThumb = (ImageView) findViewById(R.id.main_image_markerdetails_thumb);
        tvMarkerDetailsTitle = (TextView) findViewById(R.id.main_label_markerdetails_title);
        tvMarkerDetailsSubtitle = (TextView) findViewById(R.id.main_label_markerdetails_subtitle);
        ivMarkerDetailsInfo.setOnClickListener(this);

        overlayItems = new HashMap<>();
        overlayItems.put("Punten", markerCaterogiesArrayList);
        overlayItems.put("Routes", routesCaterogiesArrayList);
        overlayItemsDetail = new ArrayList<>(overlayItems.keySet());

        drawerLayout = (DrawerLayout) findViewById(R.id.main_layout_drawer);

        // Shows the home button in the action bar, which drawerToggle uses to open and close the
        // drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.setDrawerListener(drawerToggle);
        // The map arrives later in onMapReady; until then googleMap is null, which is why parsing
        // waits for it and onClick and onLocationChanged check for null.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);


        btnLocate = (FloatingActionButton) findViewById(R.id.main_button_locate);
        btnLocate.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.main_list_overlays);
        // The adapter is built over listItems itself, so createListItems refilling that list plus
        // notifyDataSetChanged updates the drawer.
        listAdapter = new ListAdapter(this, listItems);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        Button btnContribute = (Button) findViewById(R.id.main_button_contribute);
        btnContribute.setOnClickListener(this);

        // Connecting here leads to onConnected, which creates the location request that
        // startLocationUpdates needs.
        buildGoogleApiClient();
    }

    /**
     * Asynchronous request: success reaches parseMarkerJson(JSONObject), which caches and redraws;
     * failure is only logged, so the cached markers stay on the map. The request is tagged with
     * this activity so onDestroy can cancel it.
     */
    private void getMarkers() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://data.example/android/getItemsJson.php", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i(TAG, response.toString());
                        parseMarkerJson(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, error.getMessage());
            }
        });

        CustomApplication.getmInstance().addToRequestQueue(jsonObjectRequest, this);
    }

    /**
     * Same flow as getMarkers for routes: success caches and redraws through
     * parseRouteJson(JSONObject); failure is only logged and leaves the cached routes drawn.
     */
    private void getRoutes() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://data.example/android/getRoutesJson.php", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i(TAG, response.toString());
                        parseRouteJson(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, error.getMessage());
            }
        });

        CustomApplication.getmInstance().addToRequestQueue(jsonObjectRequest, this);
    }

    /**
     * A null array leaves map, lists and drawer untouched. Fields come from opt accessors, so a
     * missing id or type becomes 0 and a missing string becomes empty.
     */
    private void parseMarkerJson(JSONArray jsonArray) {
        if (jsonArray != null) {
            // Markers and categories of an earlier parse (the cached data) are removed first.
            for (ArrayList<Marker> typeMarkers : markers.values()) {
                for (Marker m : typeMarkers) {
                    m.remove();
                }
            }
            markers.clear();
            markerCategories.clear();
            //loop all markers
            for (int i = 0; i < jsonArray.length(); i++) {
                //get one marker
                JSONObject markerJson = jsonArray.optJSONObject(i);

                CustomMarker cm = new CustomMarker();

                int id = markerJson.optInt("id");
                String title = markerJson.optString("title");
                String description = markerJson.optString("description");
                String picture = markerJson.optString("picture");
                double lat = markerJson.optDouble("latitude");
                double lng = markerJson.optDouble("longitude");
                LatLng latLng = new LatLng(lat, lng);

                cm.id = id;
                cm.title = title;
                cm.latitude = lat;
                cm.longitude = lng;
                cm.description = description;
                cm.picture = picture;
                cm.type = markerJson.optInt("type", 0);

                // Visibility comes from the stored per-type setting, so a type switched off
                // earlier stays hidden after each redraw; the snippet carries the marker id as
                // text for onMarkerClick to parse back.
                final MarkerOptions options = new MarkerOptions()
                        .position(latLng)
                        .visible(SettingsUtils.getMarkerTypeEnabled(this, cm.type))
                        .snippet("" + cm.id)
                        .title(title);
                // Only entries that carry "type" get a type icon and a category entry; entries
                // without it still count as type 0 and are grouped under key 0 in markers.
                if (markerJson.has("type")) {
                    options.icon(MarkerUtils.getMarkerIconByType(markerJson.optInt("type", 0)));
                    // The category entry is an item of its own that takes the marker's type as its
                    // id, so a list click's ci.id matches the key in markers and the per-type
                    // setting, and the marker keeps its own id.
                    CustomMarker category = new CustomMarker();
                    category.id = cm.type;
                    // Entries of the same type replace each other here, so the category list holds
                    // one entry per distinct type.
                    markerCategories.put(cm.type, category);
                }


                markerMap.put(id, cm);

                /* add marker*/
                final Marker marker = googleMap.addMarker(options);

                /* maintain added marker */
                populateMap(markers, marker, cm.type);
            }

            // The category list is rebuilt from the HashMap values, so drawer order follows the
            // map's iteration order, not the JSON order.
            markerCaterogiesArrayList.clear();
            markerCaterogiesArrayList.addAll(markerCategories.values());
            createListItems();
            listAdapter.notifyDataSetChanged();

        }
    }

    /**
     * The "items" array is written to the cache file before drawing, so the next onCreate starts
     * from this response; when "items" is absent the array is null and the parse draws nothing.
     */
    private void parseMarkerJson(JSONObject response) {
        JSONArray itemsJson = response.optJSONArray("items");
        DataUtils.writeMarkersToFile(this, itemsJson);
        parseMarkerJson(itemsJson);
    }

    /**
     * A null array changes nothing. A missing route id becomes 0 and a missing color falls back to
     * "#ff0000"; each route's visibility comes from its stored per-route setting.
     */
    private void parseRouteJson(JSONArray jsonArray) {
        if (jsonArray != null) {
            Log.i(TAG, jsonArray.toString());

            // Cleared before the loop so a second parse, cache then network, does not list the
            // routes twice.
            routesCaterogiesArrayList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject routeJson = jsonArray.optJSONObject(i);
                CustomRoute cr = new CustomRoute();
                int id = routeJson.optInt("id", 0);
                String title = routeJson.optString("title");
                String description = routeJson.optString("description");
                String image = routeJson.optString("image");
                String color = routeJson.optString("color", "#ff0000");
                cr.id = id;
                cr.title = title;
                cr.description = description;
                cr.image = image;
                cr.color = color;

                PolylineOptions options = new PolylineOptions()
                        .visible(SettingsUtils.getRouteEnabled(this, cr.id))
                        .color(Color.parseColor(cr.color));
                // Each point in "points_raw" is a two-element array of latitude then longitude.
                options.addAll(getLatLngsByJson(routeJson.optJSONArray("points_raw")));

                // The new polyline is drawn before the old one with the same id is removed, and
                // only the newest is kept in routes.
                Polyline polyline = googleMap.addPolyline(options);
                routesCaterogiesArrayList.add(cr);

                /* remove older route if exists*/
                if (routes.containsKey(cr.id))
                    routes.get(cr.id).remove();
                routes.put(cr.id, polyline);
            }
            createListItems();
            listAdapter.notifyDataSetChanged();


        }
    }

    private void parseRouteJson(JSONObject response) {
        JSONArray itemsJson = response.optJSONArray("items");
        DataUtils.writeRoutesToFile(this, itemsJson);
        parseRouteJson(itemsJson);
    }

    /**
     * Maps each inner array to a LatLng using index 0 as latitude and index 1 as longitude; for
     * example [[1.5, 2.5], [3.0, 4.0]] gives two points in that order, and an empty array gives an
     * empty list.
     */
    private ArrayList<LatLng> getLatLngsByJson(JSONArray jsonArray) {
        ArrayList<LatLng> points = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            points.add(new LatLng(jsonArray.optJSONArray(i).optDouble(0), jsonArray.optJSONArray(i).optDouble(1)));
        }
        return points;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {

            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.i(TAG, "onMapReady");
        LatLng wf = new LatLng(52.683333, 5.1);
        this.googleMap = googleMap;
        googleMap.setMyLocationEnabled(true);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(wf, 10f));
        googleMap.setOnCameraChangeListener(this);
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnMapClickListener(this);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        if (markersArray != null)
            parseMarkerJson(markersArray);
        if (routesArray != null)
            parseRouteJson(routesArray);

        if (NetworkUtils.isNetworkAvailable(this)) {
            getMarkers();
            getRoutes();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_image_close:
                // Clearing the flag too stops a later onConnected from restarting updates.
                stopLocationUpdates();
                mRequestingLocationUpdates = false;
                break;
            case R.id.main_image_markerdetails_showdetails:
                Log.v(TAG, "click!");
                if (currentSelectedMarker != null) {
                    Intent i = new Intent(this, DetailActivity.class);
                    i.putExtra("marker", currentSelectedMarker);
                    startActivity(i);
                }
                break;
            case R.id.main_button_locate:
                // Without the GPS provider only the dialog is shown; otherwise camera following is
                // re-armed before updates start, so the first fix zooms the camera again.
                if (!isEnabledGps()) {
                    showDialogNoGps();
                } else {
                    if (googleMap != null) {
                        changeCameraOnLocationChanged = true;
                        mRequestingLocationUpdates = true;
                        startLocationUpdates();
                    }
                }
                break;
            case R.id.main_button_contribute:
                startActivity(new Intent(this, ContributeActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(findViewById(R.id.main_drawer_left)))
            drawerLayout.closeDrawer(findViewById(R.id.main_drawer_left));
        else if (currentSelectedMarker != null)
            hideMarkerDetails();
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomApplication.getmInstance().cancelPendingRequests(this);
        Log.i(TAG, "onDestroy");
        stopLocationUpdates();
        mGoogleApiClient.disconnect();

    }

    private boolean isEnabledGps() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }

    /**
     * The positive button opens the system location settings with REQUEST_CODE_GPS_SETTINGS; the
     * negative button only closes the dialog.
     */
    private void showDialogNoGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("GPS");
        builder.setMessage("Schakel GPS in voor een betere evaring");
        builder.setPositiveButton("Instellingen", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_GPS_SETTINGS);
            }
        });
        builder.setNegativeButton("Sluiten", null);
        builder.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_GPS_SETTINGS:

                break;
        }
    }

    /**
     * The activity receives connection callbacks and failures; connect() starts the connection and
     * onConnected follows later.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * Asks for high-accuracy fixes every 1000 ms, with no faster delivery than 1000 ms.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.i(TAG, "onConnected");

        createLocationRequest();

        if (mRequestingLocationUpdates)
            startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG, "onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "onConnectionFailed");
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.i(TAG, "new loc: " + location.getLatitude() + ", " + location.getLongitude());
        if (googleMap != null) {
            // Zooms to the fix at level 16 only until the first zoom ends; onFinish lets the next
            // camera change pass as automatic, while onCancel makes the next change count as
            // manual.
            if (changeCameraOnLocationChanged && !initialZoomFinished) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16), new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        nextCameraChangeIsManual = false;
                        initialZoomFinished = true;
                    }

                    @Override
                    public void onCancel() {
                        nextCameraChangeIsManual = true;
                        initialZoomFinished = true;
                    }
                });
            }
            double mps = location.getSpeed();
            double kph = mps * 3.6d;
            String kilometersPerHourRounded = String.format("%.2f", kph);
            tvSpeed.setText(kilometersPerHourRounded + " km/h");
            tvBearing.setText(Math.round(location.getBearing()) + "°");
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Hides the location and marker panels and the bottom container, and resets
     * initialZoomFinished so the next locate press zooms to the first fix again; nothing happens
     * while disconnected.
     */
    protected void stopLocationUpdates() {
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            vgLocationDetails.setVisibility(View.GONE);
            vgMarkerDetails.setVisibility(View.GONE);
            findViewById(R.id.main_container_bottom).setVisibility(View.GONE);
            initialZoomFinished = false;
        }
    }

    /**
     * Shows the location panel and hides the marker panel inside the bottom container; nothing
     * happens while disconnected, and onConnected starts updates later if
     * mRequestingLocationUpdates is set.
     */
    protected void startLocationUpdates() {
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            vgLocationDetails.setVisibility(View.VISIBLE);
            vgMarkerDetails.setVisibility(View.GONE);
            findViewById(R.id.main_container_bottom).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (nextCameraChangeIsManual) changeCameraOnLocationChanged = false;
        else nextCameraChangeIsManual = true;
    }


    /**
     * Appends the marker to the list for its key, creating the list on first use; for example
     * types 3, 3, 5 give {3: [a, b], 5: [c]}.
     */
    void populateMap(HashMap<Integer, ArrayList<Marker>> map, Marker value, Integer key) {
        if (!map.containsKey(key)) {
            ArrayList<Marker> myList = new ArrayList<>();
            myList.add(value);
            map.put(key, myList);
        } else {
            ArrayList<Marker> myList = map.get(key);
            myList.add(value);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        Log.i(TAG, "item");
        CustomItem ci = listItems.get(index);
        Log.i(TAG, "GP: " + index);
        Log.i(TAG, "CP: " + index);

        // item type 1 is a route, 2 is a marker category
        if (ci.itemType == 1) {

            boolean routeStatus = !SettingsUtils.getRouteEnabled(this, ci.id);
            SettingsUtils.setRouteEnabled(this, ci.id, routeStatus);
            Polyline p = routes.get(ci.id);
            p.setVisible(routeStatus);

        } else if (ci.itemType == 2) {
            boolean markerStatus = !SettingsUtils.getMarkerTypeEnabled(this, ci.id);
            SettingsUtils.setMarkerTypeEnabled(this, ci.id, markerStatus);
            ArrayList<Marker> mrks = markers.get(ci.id);
            for (Marker m : mrks) {
                m.setVisible(markerStatus);
            }

        } else {
            return;
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * With 2 routes and 3 categories, row 0 is the "Routes" header, rows 1 and 2 are routes, row 3
     * is the "Punten" header and rows 4 to 6 are categories.
     */
    private void createListItems() {
        listItems.clear();
        listItems.add(new CustomItem("Routes"));
        listItems.addAll(routesCaterogiesArrayList);
        listItems.add(new CustomItem("Punten"));
        listItems.addAll(markerCaterogiesArrayList);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        String snippet = marker.getSnippet();
        int id = Integer.parseInt(snippet);
        Log.i(TAG, "snippet: " + snippet);
        Log.i(TAG, "id: " + id);

        CustomMarker cm = markerMap.get(id);
        showMarkerDetails(cm);
        currentSelectedMarker = cm;
        return true;
    }

    /**
     * The location panel is set to INVISIBLE instead of GONE so hideMarkerDetails can tell it was
     * showing and restore it.
     */
    private void showMarkerDetails(CustomMarker marker) {
        ivMarkerDetailsThumb.setImageResource(MarkerUtils.getMarkerIconResourceByType(marker.type));
        tvMarkerDetailsTitle.setText(marker.title);
        tvMarkerDetailsSubtitle.setText(marker.description);
        vgMarkerDetails.setVisibility(View.VISIBLE);
        findViewById(R.id.main_container_bottom).setVisibility(View.VISIBLE);
        if (vgLocationDetails.getVisibility() == View.VISIBLE)
            vgLocationDetails.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        hideMarkerDetails();
    }

    /**
     * The bottom container is hidden only when the location panel is GONE, meaning updates are
     * off; a panel made INVISIBLE by showMarkerDetails is shown again.
     */
    private void hideMarkerDetails() {
        currentSelectedMarker = null;
        vgMarkerDetails.setVisibility(View.GONE);
        Log.v(TAG, "visi: " + vgLocationDetails.getVisibility());
        if (vgLocationDetails.getVisibility() == View.GONE)
            findViewById(R.id.main_container_bottom).setVisibility(View.GONE);
        if (vgLocationDetails.getVisibility() == View.INVISIBLE)
            vgLocationDetails.setVisibility(View.VISIBLE);
    }


}
