/*
 * Stand-in for the Chartboost SDK, not the real library: it contacts no server and shows no ads.
 * cacheInterstitial holds one interstitial, and showInterstitial uses it up.
 */
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {

    private static final Chartboost sharedChartboost = new Chartboost();

    private boolean interstitialCached;

    public static Chartboost sharedChartboost() {
        return sharedChartboost;
    }

    public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
    }

    public void onStart(Activity activity) {
    }

    public void startSession() {
    }

    /**
     * Caching succeeds at once here, while the real SDK fetches the ad over the network first.
     */
    public void cacheInterstitial() {
        interstitialCached = true;
    }

    public boolean hasCachedInterstitial() {
        return interstitialCached;
    }

    public void showInterstitial() {
        interstitialCached = false;
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
