package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK: it does no network and fills every request at once. The banner is a
 * plain solid placeholder with the word "Ad".
 */
public class AdSdk {
    public static void loadInterstitial(Context context, Runnable onLoaded) {
        onLoaded.run();
    }

    // Nothing is drawn; the listener is told the interstitial is displayed.
    public static void showInterstitial(Context context, Runnable onDisplayed) {
        onDisplayed.run();
    }

    public static View banner(Context context, String type, String id) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        view.setGravity(Gravity.CENTER);
        view.setTag(type + ":" + id);
        return view;
    }
}
