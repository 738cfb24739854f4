/*
 * Shows an alert with a single "Update now" button that opens link through an ACTION_VIEW intent.
 * Unlike the rating dialog, it stores no flag, so nothing here prevents it from being shown again.
 */
package com.galbefen.hd.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Says that a new version is out and opens its link.
 */
public class UpdateDialog {

    public void showDialog(final Activity activity, final String link) {
        new AlertDialog.Builder(activity)
                .setTitle("Update")
                .setMessage("A new version is available.")
                .setPositiveButton("Update now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    }
                })
                .show();
    }
}
