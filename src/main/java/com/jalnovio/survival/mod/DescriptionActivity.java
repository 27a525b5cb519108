/*
 * Shows a title in the bundled font, index2.html from assets in a WebView, and a next button that
 * leads to DownloadActivity. When canShowInterstitial() is false the button opens DownloadActivity
 * at once. Otherwise it calls showInterstitial(), and navigation waits for onInterstitialShown. A
 * banner is requested only when the layout contains the frame, and d_2.b runs before the normal
 * back handling.
 */
package com.jalnovio.survival.mod;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.jalnovio.survival.mod.entity.Interstitial;
import com.startapp.android.publish.adsCommon.d_2;

public class DescriptionActivity extends AdActivity {
    private static final Integer adMode = 1;

    public void openDownloadActivity() {
        Intent intent = new Intent(this, DownloadActivity.class);
        startActivity(intent);
    }

    @Override
    public void onInterstitialShown(final Interstitial ad) {
        super.onInterstitialShown(ad);
        // Opening DownloadActivity in this callback, rather than in the click listener, makes
        // navigation wait until the interstitial has been shown.
        handleInterstitial(ad);
        openDownloadActivity();
    }

    @Override
    public void onBackPressed() {
        d_2.b(this);
        super.onBackPressed();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, R.layout.activity_description, adMode);
        setContentView(R.layout.activity_description);
        TextView txtTitle = findViewById(R.id.title);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Minecrafter.ttf");
        txtTitle.setTypeface(typeface);

        WebView wv = findViewById(R.id.wbdesc);
        wv.loadUrl("file:///android_asset/index2.html");

        Button btnNext = findViewById(R.id.btnNext);
        btnNext.setTypeface(typeface);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two branches are exclusive, so one click opens DownloadActivity exactly
                // once, either here or through onInterstitialShown.
                if (canShowInterstitial())
                    showInterstitial();
                else
                    openDownloadActivity();

            }
        });

        bannerLayout = findViewById(R.id.frameLayout);
        if (bannerLayout != null) {
            try {
                // Any exception from showBanner is logged and swallowed, so the rest of the screen
                // still works without a banner.
                showBanner(AdConfig.getBannerType(), AdConfig.getBannerId());
            } catch (Exception e) {
                Log.e("MAIN_ACTIVITY", "ERROR SHOWING BANNER: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
