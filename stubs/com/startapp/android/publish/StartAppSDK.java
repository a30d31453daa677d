/*
 * Stand-in for the StartApp SDK, not the real library: initialising it contacts no server.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

    /**
     * All arguments are ignored.
     */
    public static void init(Context context, String developerId, String appId) {
    }
}
