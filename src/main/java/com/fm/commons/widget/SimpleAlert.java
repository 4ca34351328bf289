/*
 * Builds and shows a titled alert with one positive and one negative button in a single call.
 */
package com.fm.commons.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A plain two-button alert. */
public class SimpleAlert {
    public static void show(Context context, String title, String message,
                            String positiveText, DialogInterface.OnClickListener positive,
                            String negativeText, DialogInterface.OnClickListener negative) {
        // show() displays the dialog right away and nothing is returned, so the caller cannot
        // dismiss it later; a null listener still lets its button close the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positive)
                .setNegativeButton(negativeText, negative)
                .show();
    }
}
