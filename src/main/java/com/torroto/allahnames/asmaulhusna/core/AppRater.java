/*
 * Counts launches in the app's private shared preferences and shows a three-button rate dialog on
 * the fifth counted launch, or at once when the caller passes showNow. The preferences object is
 * captured by the dialog's listener, so a button press acts on the same store: Later resets the
 * count and the other two set a flag that makes every later call return at once.
 */
package com.torroto.allahnames.asmaulhusna.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's launches and, after enough of them, asks the user to rate the app.
 */
public class AppRater {

    /**
     * Compared after the increment, so on a fresh store calls 1 to 4 return early and call 5
     * prompts.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 5;

    private static final String PREFS_NAME = "apprater";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String DONT_SHOW_AGAIN = "dont_show_again";

    public static void maybeShowRateDialog(final Activity activity, boolean showNow) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Nothing in this class clears the flag, so once set the method returns before it even
        // counts.
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
            return;
        }

        int launchCount = prefs.getInt(LAUNCH_COUNT, 0) + 1;
        // The count is stored before any prompt, so a call with showNow also counts as a launch.
        prefs.edit().putInt(LAUNCH_COUNT, launchCount).commit();
        // Only a button press resets or stops the count, so a dialog dismissed some other way
        // leaves it at 5 or more and every later launch prompts again.
        if (!showNow && launchCount < LAUNCHES_UNTIL_PROMPT) {
            return;
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Later starts the count again; Rate and No thanks end the prompts for good.
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    // With the count back at 0, the next four launches (counts 1 to 4) are silent
                    // and the fifth prompts again.
                    prefs.edit().putInt(LAUNCH_COUNT, 0).commit();
                } else {
                    prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
                }
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                }
            }
        };

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle("Rate this app");
        alert.setMessage("If you find this app useful, please take a moment to rate it. Thanks for your support!");
        alert.setPositiveButton("Rate", listener);
        alert.setNeutralButton("Later", listener);
        alert.setNegativeButton("No thanks", listener);
        alert.show();
    }
}
