/*
 * Gives every screen one blocking progress dialog to show while work runs and to hide when it
 * ends, plus a closable alert for when there is no internet connection.
 */
package com.pelvovo.vaarkaartwestfriesland.activities;

import android.app.ProgressDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompat activity with the dialogs that they share.
 */
public class CustomActivity extends AppCompatActivity {

    /**
     * The dialog now on screen, or null; keeping it lets hideProgressDialog dismiss exactly the
     * one that showProgressDialog opened.
     */
    private ProgressDialog progressDialog;

    public void showProgressDialog(String title, String message) {
        // Dismissing any earlier dialog first keeps at most one on screen.
        hideProgressDialog();
        // Indeterminate and not cancelable, so the user can't dismiss it; only hideProgressDialog
        // does.
        progressDialog = ProgressDialog.show(this, title, message, true, false);
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showNoConnectionErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Geen verbinding");
        builder.setMessage("Er is geen internetverbinding. Probeer het later opnieuw.");
        builder.setPositiveButton("Sluiten", null);
        builder.show();
    }
}
