package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad SDK's back-press ad: no ad is fetched or shown; the call is only logged.
 */
public class d_2 {
    public static void b(Activity activity) {
        Log.i("d_2", "back-press ad: " + activity.getClass().getSimpleName());
    }
}
