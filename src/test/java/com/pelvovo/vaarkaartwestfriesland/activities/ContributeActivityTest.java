/*
 * Drives ContributeActivity against a local TestServer. The tests fill the e-mail and suggestion
 * fields, place a marker with map clicks and send through the menu. They then check the form that
 * was posted, the dialogs that appear and what is stored. They also cover invalid fields, having
 * no network, and a server error followed by a retry.
 */
package com.pelvovo.vaarkaartwestfriesland.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.pelvovo.vaarkaartwestfriesland.R;
import com.pelvovo.vaarkaartwestfriesland.TestServer;
import com.pelvovo.vaarkaartwestfriesland.utils.ProfileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ContributeActivityTest {

    /**
     * The suggestion endpoint's path after the host swap; every test starts with it answering
     * {"id": 1}.
     */
    private static final String PATH = "/labs/android/postSuggestion2.php";
    private TestServer server;

    @Before
    public void startServer() throws Exception {
        server = new TestServer();
        server.answers.put(PATH, "{\"id\": 1}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static ContributeActivity open() {
        ContributeActivity activity = Robolectric.buildActivity(ContributeActivity.class).setup().get();
        // Runs the tasks that setup posted before the test acts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void fill(ContributeActivity activity, String email, String suggestion) {
        ((EditText) activity.findViewById(R.id.contribute_text_email)).setText(email);
        ((EditText) activity.findViewById(R.id.contribute_text_suggesetion)).setText(suggestion);
    }

    private static void send(ContributeActivity activity) {
        // Sends through the options menu item, as a tap on the send action would.
        shadowOf(activity).clickMenuItem(R.id.action_send);
    }

    /**
     * Waits for the answer to the send, and gives the dialog that it shows.
     */
    private AlertDialog answer(final int posts) throws Exception {
        // The support AlertDialog type excludes the framework ProgressDialog, so this waits until
        // the server has received exactly posts bodies and a result dialog has replaced the
        // progress dialog.
        assertTrue(TestServer.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.posted.size() == posts && ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        }));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Splits a form-encoded body into decoded fields; "suggestion=Meer+ligplaatsen+%26+steigers"
     * gives "Meer ligplaatsen & steigers", so an encoded & inside a value doesn't split it, and
     * the limit of 2 keeps any '=' in the value. Every pair must contain '='.
     */
    private static Map<String, String> fields(String form) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            fields.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
        }
        return fields;
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void sendsTheFieldsAndTheMarkersPlaceThenThanksClosesAndTheEmailIsKept() throws Exception {
        ContributeActivity activity = open();
        fill(activity, "schipper@example.nl", "Meer ligplaatsen & steigers");
        activity.onMapClick(new LatLng(52.6, 5.0));
        // The second click moves the single marker: only 52.71, 5.12 is sent, not the first place.
        activity.onMapClick(new LatLng(52.71, 5.12));
        send(activity);
        // Taken right after the send, before any answer comes in, so the latest dialog is still
        // the progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());

        AlertDialog thanks = answer(1);
        assertEquals("Uw suggestie is verzonden!", text(thanks, android.R.id.message));
        // The answer hides the progress dialog before the thanks dialog shows.
        assertEquals(false, progress.isShowing());
        assertEquals(PATH, server.requested.get(0));
        // Latitude and longitude travel as their decimal text alongside the two fields.
        assertEquals(Map.of("email", "schipper@example.nl", "suggestion", "Meer ligplaatsen & steigers",
                "latitude", "52.71", "longitude", "5.12"), fields(server.posted.get(0)));
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // A fresh screen prefills the e-mail that the successful send stored.
        assertEquals("schipper@example.nl", ((EditText) open().findViewById(R.id.contribute_text_email)).getText().toString());
    }

    @Test
    public void theRemoveIconTakesTheMarkerAwaySoNoPlaceIsSent() throws Exception {
        ContributeActivity activity = open();
        View removeIcon = activity.findViewById(R.id.contribute_image_removemarker);
        // The remove icon stays hidden until a marker exists.
        assertEquals(View.GONE, removeIcon.getVisibility());
        activity.onMapClick(new LatLng(52.6, 5.0));
        assertEquals(View.VISIBLE, removeIcon.getVisibility());
        removeIcon.performClick();
        assertEquals(View.GONE, removeIcon.getVisibility());
        // currentMarker is read straight from the activity, so it must stay visible to this
        // package.
        assertNull(activity.currentMarker);

        fill(activity, "schipper@example.nl", "Bankje");
        send(activity);
        answer(1);
        // Without a marker the form carries no latitude or longitude field at all.
        assertEquals(Map.of("email", "schipper@example.nl", "suggestion", "Bankje"), fields(server.posted.get(0)));
    }

    @Test
    public void fieldErrorsStopTheSend() throws Exception {
        ContributeActivity activity = open();
        EditText email = activity.findViewById(R.id.contribute_text_email);
        EditText suggestion = activity.findViewById(R.id.contribute_text_suggesetion);
        // "schipper@" has no domain and fails the e-mail check; each send checks both fields and
        // sets or clears each error.
        fill(activity, "schipper@", "Bankje");
        send(activity);
        assertEquals("Geen geldig e-mailadres", email.getError().toString());
        assertNull(suggestion.getError());

        fill(activity, "schipper@example.nl", "");
        send(activity);
        // Once the e-mail is valid, the next send clears its earlier error.
        assertNull(email.getError());
        assertEquals("Vul a.u.b. in", suggestion.getError().toString());
        // The pause gives a stray request time to reach the server before the check that none did.
        Thread.sleep(200);
        assertTrue(server.posted.isEmpty());
        // Not even a progress dialog appears, because validation fails before anything is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineShowsTheNoConnectionDialogAndSendsAndKeepsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null active network info is what NetworkUtils treats as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ContributeActivity activity = open();
        fill(activity, "schipper@example.nl", "Bankje");
        send(activity);

        // The dialog shows during the send itself, so no idling is needed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Er is geen internetverbinding. Probeer het later opnieuw.", text(dialog, android.R.id.message));
        Thread.sleep(200);
        assertTrue(server.posted.isEmpty());
        // Nothing was sent, so the e-mail isn't stored either.
        assertNull(ProfileUtils.getEmailAddress(context));
    }

    @Test
    public void aFailedSendShowsTheErrorDialogWhoseRetrySendsTheSameAgain() throws Exception {
        // A 500 status makes Volley call the error listener instead of the response listener.
        server.status = 500;
        ContributeActivity activity = open();
        fill(activity, "schipper@example.nl", "Bankje");
        send(activity);

        AlertDialog error = answer(1);
        assertEquals("Er is iets misgegaan bij het verzenden.", text(error, android.R.id.message));
        // Set back before the retry so that the second attempt succeeds.
        server.status = 200;
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Uw suggestie is verzonden!", text(answer(2), android.R.id.message));
        // The retry posts exactly the same form text as the first attempt.
        assertEquals(server.posted.get(0), server.posted.get(1));
    }
}
