/*
 * Builds a two-button alert on the given activity. The positive button records the rating flag and
 * opens link with an ACTION_VIEW intent. "Later" only dismisses the alert and stores nothing, so
 * the prompt can appear again.
 */
package com.galbefen.hd.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.galbefen.hd.ultis.Prefs;

/**
 * Asks for a rating. Rating stores "rate", after which the main screen no longer asks.
 */
public class RateDialog {

    public void showDialog(final Activity activity, final String link) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate Us")
                .setMessage("Do you like the app? Please rate it.")
                .setPositiveButton("Rate now !", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is written before startActivity, so it stays set even if no app
                        // can open the link.
                        new Prefs(activity.getApplicationContext()).setBoolean("rate", true);
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
