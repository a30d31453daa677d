/*
 * Stand-in for StartApp's ads, not the real library: no slider or interstitial is fetched or
 * shown, and a back press is left to the activity.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void showSlider(Activity activity) {
    }

    public void onResume() {
    }

    /**
     * Shows nothing here; StartApp's showAd displays a loaded ad.
     */
    public void showAd() {
    }

    public void loadAd() {
    }

    public void onBackPressed() {
    }
}
