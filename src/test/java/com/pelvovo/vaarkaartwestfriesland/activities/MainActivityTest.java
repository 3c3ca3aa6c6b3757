/*
 * Exercises MainActivity against a TestServer that answers the two data paths with ITEMS and
 * ROUTES wrapped as {"items": [...]}. The tests cover the start position of the map, fetching and
 * caching, drawing from the cache offline, a malformed cache, and drawer toggles that persist
 * through SettingsUtils. They also cover the marker card and back handling, the contribute button,
 * GPS tracking and camera following. They read the activity's package fields directly: markers
 * grouped by type with key 0 for the marker without a type, routes keyed by id, and listAdapter.
 */
package com.pelvovo.vaarkaartwestfriesland.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.pelvovo.vaarkaartwestfriesland.R;
import com.pelvovo.vaarkaartwestfriesland.TestServer;
import com.pelvovo.vaarkaartwestfriesland.model.CustomMarker;
import com.pelvovo.vaarkaartwestfriesland.utils.DataUtils;
import com.pelvovo.vaarkaartwestfriesland.utils.SettingsUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Two locks, a restaurant and a marker without a type; a route with a colour and one without.
    static final String ITEMS = "[{\"id\": 11, \"type\": 1, \"title\": \"Sluis Hoorn\", \"description\": \"Schutsluis\","
            + " \"latitude\": 52.63, \"longitude\": 5.05},"
            + "{\"id\": 12, \"type\": 1, \"title\": \"Sluis Schardam\", \"latitude\": 52.61, \"longitude\": 5.06},"
            + "{\"id\": 13, \"type\": 3, \"title\": \"De Haven\", \"latitude\": 52.70, \"longitude\": 5.25},"
            + "{\"id\": 14, \"title\": \"Zonder type\", \"latitude\": 52.69, \"longitude\": 5.03}]";
    /**
     * points_raw holds latitude and longitude pairs; route 2 has no color key.
     */
    static final String ROUTES = "[{\"id\": 1, \"title\": \"Omringdijk\", \"color\": \"#1565c0\","
            + " \"points_raw\": [[52.63, 5.05], [52.74, 5.05]]},"
            + "{\"id\": 2, \"title\": \"Zonder kleur\", \"points_raw\": [[52.77, 5.11], [52.70, 5.29]]}]";

    /**
     * The same application the activity runs in, so settings and files written here are the ones
     * it reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private TestServer server;

    @Before
    public void startServer() throws Exception {
        server = new TestServer();
        // Both paths answer an object whose items array is the data; the cache keeps only that
        // array, as the fetch test checks.
        server.answers.put("/android/getItemsJson.php", "{\"items\": " + ITEMS + "}");
        server.answers.put("/android/getRoutesJson.php", "{\"items\": " + ROUTES + "}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks that setup posted, which includes drawing any cached data.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Starts MainActivity and waits until both answers have been drawn.
     */
    private static MainActivity startWithData() throws Exception {
        final MainActivity activity = start();
        assertTrue(TestServer.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two routes and three marker groups (types 1, 3 and the typeless 0) mean both
                // answers have been drawn.
                return activity.routes.size() == 2 && activity.markers.size() == 3;
            }
        }));
        return activity;
    }

    private void goOffline() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static GoogleMap map(MainActivity activity) {
        // The one-element array lets the anonymous callback hand the map out; the callback runs
        // during the idle below.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static CheckedTextView row(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.main_list_overlays);
        // Builds a new row view from the adapter rather than reading the on-screen child, so it
        // reflects the adapter's current state.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.expandedListItem);
    }

    private static List<String> rows(MainActivity activity) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activity.listAdapter.getCount(); i++) {
            rows.add(row(activity, i).getText().toString());
        }
        return rows;
    }

    /**
     * An empty list gives true.
     */
    private static boolean allVisible(List<Marker> markers, boolean visible) {
        for (Marker marker : markers) {
            if (marker.isVisible() != visible) return false;
        }
        return true;
    }

    @Test
    public void opensOnTheAreaAtZoom10() {
        CameraPosition camera = map(start()).getCameraPosition();
        assertEquals(52.683333, camera.target.latitude, 1e-9);
        assertEquals(5.1, camera.target.longitude, 1e-9);
        assertEquals(10f, camera.zoom, 0f);
    }

    @Test
    public void fetchDrawsTheDataFillsTheDrawerAndCachesIt() throws Exception {
        // Type 3 is switched off before the start, so its markers are created hidden.
        SettingsUtils.setMarkerTypeEnabled(context, 3, false);
        // The fetched markers replace the cached ones, which held a filling station too.
        DataUtils.writeMarkersToFile(context, new JSONArray(ITEMS).put(new JSONObject(
                "{\"id\": 15, \"type\": 4, \"title\": \"Tankstation\", \"latitude\": 52.77, \"longitude\": 5.11}")));
        MainActivity activity = startWithData();

        // The marker without a type has no row of its own; a route without a colour is red.
        assertEquals(List.of("Routes", "Omringdijk", "Zonder kleur", "Punten", "Sluizen", "Horeca"), rows(activity));
        // Group 1 holds both locks and group 0 the typeless marker; the cached filling station of
        // type 4 no longer appears.
        assertEquals(2, activity.markers.get(1).size());
        assertTrue(allVisible(activity.markers.get(1), true));
        assertTrue(allVisible(activity.markers.get(3), false));
        assertEquals(1, activity.markers.get(0).size());
        assertEquals(Color.parseColor("#1565c0"), activity.routes.get(1).getColor());
        assertEquals(Color.RED, activity.routes.get(2).getColor());
        assertEquals(2, activity.routes.get(1).getPoints().size());
        // The cache now holds exactly the fetched items array, not the response object around it.
        assertEquals(new JSONArray(ITEMS).toString(), DataUtils.readMarkersFromFile(context).toString());
        assertEquals(new JSONArray(ROUTES).toString(), DataUtils.readRoutesFromFile(context).toString());
    }

    @Test
    public void cachedDataIsDrawnOfflineWithoutARequest() throws Exception {
        DataUtils.writeMarkersToFile(context, new JSONArray(ITEMS));
        DataUtils.writeRoutesToFile(context, new JSONArray(ROUTES));
        goOffline();
        // Offline start draws the cache during setup itself, so there is no need to wait.
        MainActivity activity = start();

        assertEquals(3, activity.markers.size());
        assertEquals(2, activity.routes.size());
        // 6 rows are two headers, two routes and two marker types.
        assertEquals(6, activity.listAdapter.getCount());
        // The pause gives a stray request time to arrive before the check that none did.
        Thread.sleep(200);
        assertTrue(server.requested.isEmpty());
    }

    @Test
    public void malformedCacheLeavesOnlyThatArrayUnread() throws Exception {
        // Truncated JSON is written directly, bypassing writeMarkersToFile.
        try (FileOutputStream out = context.openFileOutput("markers.json", Context.MODE_PRIVATE)) {
            out.write("[{\"id\": 1,".getBytes("UTF-8"));
        }
        DataUtils.writeRoutesToFile(context, new JSONArray(ROUTES));
        goOffline();
        MainActivity activity = start();

        // The JSONException leaves markers empty while routes still load, and the Punten header
        // stays without rows.
        assertTrue(activity.markers.isEmpty());
        assertEquals(2, activity.routes.size());
        assertEquals(List.of("Routes", "Omringdijk", "Zonder kleur", "Punten"), rows(activity));
    }

    @Test
    public void rowsKeepTheirCheckMarkWhenRoutesArriveAfterTheMarkers() throws Exception {
        // With no answer stored, the items path gets "{}", so the markers come only from the cache
        // while the routes arrive later and add rows to a list already on screen.
        server.answers.remove("/android/getItemsJson.php");
        DataUtils.writeMarkersToFile(context, new JSONArray(ITEMS));
        final MainActivity activity = start();
        final ListView list = activity.findViewById(R.id.main_list_overlays);
        assertTrue(TestServer.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until all six rows are laid out as child views.
                return list.getChildCount() == 6;
            }
        }));
        for (int i = 0; i < 6; i++) {
            CheckedTextView row = list.getChildAt(i).findViewById(R.id.expandedListItem);
            // Enabled rows must show a check mark drawable and headers must not; the row text
            // labels any failure.
            assertEquals(row.getText().toString(), list.getAdapter().isEnabled(i), row.getCheckMarkDrawable() != null);
        }
    }

    @Test
    public void drawerRowsSwitchRoutesAndMarkerTypesAndKeepTheirState() throws Exception {
        MainActivity activity = startWithData();
        ListView list = activity.findViewById(R.id.main_list_overlays);
        // The Routes header at 0 and the Punten header at 3 are disabled.
        assertFalse(list.getAdapter().isEnabled(0));
        assertFalse(list.getAdapter().isEnabled(3));

        // Row 1 is the Omringdijk route and row 4 the Sluizen type; each click hides its items and
        // unchecks its row.
        shadowOf(list).performItemClick(1);
        shadowOf(list).performItemClick(4);
        assertFalse(activity.routes.get(1).isVisible());
        assertTrue(activity.routes.get(2).isVisible());
        assertTrue(allVisible(activity.markers.get(1), false));
        assertFalse(row(activity, 1).isChecked());
        assertFalse(row(activity, 4).isChecked());

        // Offline, the next start draws the cache from the first start and applies the switches it
        // saved.
        goOffline();
        MainActivity next = start();
        assertFalse(next.routes.get(1).isVisible());
        assertTrue(allVisible(next.markers.get(1), false));
        // Type 3 was never touched in this test, so its markers stay visible.
        assertTrue(allVisible(next.markers.get(3), true));

        // A second click on each row shows its items again.
        shadowOf((ListView) next.findViewById(R.id.main_list_overlays)).performItemClick(1);
        shadowOf((ListView) next.findViewById(R.id.main_list_overlays)).performItemClick(4);
        assertTrue(next.routes.get(1).isVisible());
        assertTrue(allVisible(next.markers.get(1), true));
        assertTrue(row(next, 1).isChecked());
    }

    @Test
    public void markerTapShowsItsCardWhichTheMapOrBackHidesAndTheInfoIconOpensDetails() throws Exception {
        MainActivity activity = startWithData();
        View card = activity.findViewById(R.id.main_container_markerdetails);
        // The first lock, "Sluis Hoorn" with id 11.
        Marker lock = activity.markers.get(1).get(0);

        // Returning true consumes the click, so the map skips its default marker handling.
        assertTrue(activity.onMarkerClick(lock));
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_container_bottom).getVisibility());
        assertEquals("Sluis Hoorn", ((TextView) activity.findViewById(R.id.main_label_markerdetails_title)).getText().toString());
        assertEquals("Schutsluis", ((TextView) activity.findViewById(R.id.main_label_markerdetails_subtitle)).getText().toString());
        // Any map click hides both the card and the bottom container.
        activity.onMapClick(new LatLng(52.7, 5.1));
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_container_bottom).getVisibility());

        activity.onMarkerClick(lock);
        DrawerLayout drawer = activity.findViewById(R.id.main_layout_drawer);
        // Opened without animation, so it is fully open at once.
        drawer.openDrawer(Gravity.START, false);
        // Back with the drawer open closes the drawer first and leaves the card showing.
        activity.onBackPressed();
        // The drawer slides closed frame by frame, as each drawing pass computes its scroll.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(View.VISIBLE, card.getVisibility());

        activity.findViewById(R.id.main_image_markerdetails_showdetails).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Sluis Hoorn", ((CustomMarker) detail.getSerializableExtra("marker")).title);
        // The id from the JSON travels inside the serializable extra.
        assertEquals(11, ((CustomMarker) detail.getSerializableExtra("marker")).id);

        // With the drawer closed, back hides the card instead of finishing the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, card.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void contributeButtonOpensTheContributeScreen() {
        MainActivity activity = start();
        activity.findViewById(R.id.main_button_contribute).performClick();
        assertEquals(ContributeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * 2.5 m/s is 2.5 × 3.6 = 9.0 km/h; the bearing 359.6° rounds to 360.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setSpeed(2.5f);
        location.setBearing(359.6f);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void locateWithGpsOffOffersTheLocationSettings() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With GPS disabled, the locate button offers the location settings instead of starting
        // tracking.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = start();
        activity.findViewById(R.id.main_button_locate).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Tracking never started, so its details stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.main_container_locationdetails).getVisibility());
    }

    @Test
    public void trackingShowsSpeedAndBearingZoomsToTheFirstFixAndTheCloseIconStopsIt() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        MainActivity activity = start();
        activity.findViewById(R.id.main_button_locate).performClick();
        View details = activity.findViewById(R.id.main_container_locationdetails);
        assertEquals(View.VISIBLE, details.getVisibility());

        shadowOf(locationManager).simulateLocation(fix(52.70, 5.29));
        shadowOf(Looper.getMainLooper()).idle();
        TextView speed = activity.findViewById(R.id.main_label_speed);
        // Formatted with two decimals in the default locale, as "9.00" or "9,00", followed by "
        // km/h".
        assertEquals(String.format("%.2f", 9.0) + " km/h", speed.getText().toString());
        // Rounded, not wrapped: 359.6 shows as 360°, not 0°.
        assertEquals("360°", ((TextView) activity.findViewById(R.id.main_label_bearing)).getText().toString());
        CameraPosition camera = map(activity).getCameraPosition();
        assertEquals(52.70, camera.target.latitude, 1e-9);
        // The first fix centres the camera on its place at zoom 16.
        assertEquals(16f, camera.zoom, 0f);

        activity.findViewById(R.id.main_image_close).performClick();
        assertEquals(View.GONE, details.getVisibility());
        // Clearing the text makes the unchanged "" prove that a fix after the close icon no longer
        // updates it.
        speed.setText("");
        shadowOf(locationManager).simulateLocation(fix(52.75, 5.20));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", speed.getText().toString());
    }

    @Test
    public void aManualCameraMoveStopsTheCameraFollowing() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        MainActivity activity = start();
        activity.findViewById(R.id.main_button_locate).performClick();
        GoogleMap map = map(activity);
        // This move, made before any fix arrives, makes the later fix leave the camera where it
        // is, at 52.60 and zoom 12.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(52.60, 5.00), 12f));
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(locationManager).simulateLocation(fix(52.70, 5.29));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(52.60, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(12f, map.getCameraPosition().zoom, 0f);
    }
}
