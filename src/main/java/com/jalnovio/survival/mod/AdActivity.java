package com.jalnovio.survival.mod;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.jalnovio.survival.mod.entity.Interstitial;
import com.startapp.android.publish.adsCommon.AdSdk;

/**
 * Base of every screen: it creates the screen, loads its interstitial and shows the banner
 * through the ad SDK.
 */
public class AdActivity extends AppCompatActivity {
    protected FrameLayout bannerLayout;

    private Interstitial interstitial;

    /**
     * The screens' onCreate does not call super.onCreate, so this does. It then starts loading
     * the screen's interstitial.
     */
    protected void initActivity(Bundle savedInstanceState, int layoutId, Integer adMode) {
        super.onCreate(savedInstanceState);
        final Interstitial ad = new Interstitial();
        interstitial = ad;
        AdSdk.loadInterstitial(this, new Runnable() {
            @Override
            public void run() {
                ad.setLoaded(true);
            }
        });
    }

    public boolean canShowInterstitial() {
        return interstitial != null && interstitial.isLoaded();
    }

    public void showInterstitial() {
        final Interstitial ad = interstitial;
        AdSdk.showInterstitial(this, new Runnable() {
            @Override
            public void run() {
                onInterstitialShown(ad);
            }
        });
    }

    // Called once the interstitial is displayed; the screens open the next screen here.
    public void onInterstitialShown(Interstitial ad) {
    }

    // The shown interstitial is used up, so a later Next on this screen goes straight on.
    public void handleInterstitial(Interstitial ad) {
        interstitial = null;
    }

    public void showBanner(String type, String id) {
        bannerLayout.addView(AdSdk.banner(this, type, id));
    }
}
