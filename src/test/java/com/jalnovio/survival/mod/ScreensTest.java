/*
 * Opens each screen under Robolectric and checks what the shared AdActivity layer adds: the banner
 * in frameLayout, the interstitial gate on Next and the back-press ad. Every screen is opened
 * through open, which requires it to extend AdActivity. The back-press check counts log entries
 * tagged d_2, the tag d_2.b logs under.
 */
package com.jalnovio.survival.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The entry and description screens and the ad layer that runs through every screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final Class<?>[] SCREENS =
            {MainActivity.class, DescriptionActivity.class, DownloadActivity.class};

    private static AdActivity open(Class<?> screen) {
        // asSubclass throws ClassCastException for any class that does not extend AdActivity.
        return Robolectric.buildActivity(screen.asSubclass(AdActivity.class)).setup().get();
    }

    @Test
    public void entryScreenShowsTitleInBundledFontPageAndBanner() {
        AdActivity screen = open(MainActivity.class);
        TextView title = screen.findViewById(R.id.title);
        // The title's typeface reports the bundled font file's asset path as its family name.
        assertEquals("fonts/Minecrafter.ttf",
                shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        assertEquals("file:///android_asset/index.html",
                shadowOf((WebView) screen.findViewById(R.id.wbdesc)).getLastLoadedUrl());
        // Exactly one child, the banner.
        assertEquals(1, ((FrameLayout) screen.findViewById(R.id.frameLayout)).getChildCount());
    }

    // The first Next goes through the screen's interstitial; once it is used, Next goes straight on.
    private static void assertNextOpens(AdActivity activity, Class<?> next) {
        for (int i = 0; i < 2; i++) {
            // True only on the first round: AdSdk.loadInterstitial calls its callback at once, so
            // the interstitial is loaded by the end of setup.
            assertEquals(i == 0, activity.canShowInterstitial());
            activity.findViewById(R.id.btnNext).performClick();
            assertFalse(activity.canShowInterstitial());
            // getNextStartedActivity removes the intent it returns, so each round reads the intent
            // its own click started.
            assertEquals(next.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void entryNextOpensDescriptionThroughInterstitialThenDirectly() {
        assertNextOpens(open(MainActivity.class), DescriptionActivity.class);
    }

    @Test
    public void descriptionScreenShowsItsPageAndNextOpensDownload() {
        AdActivity screen = open(DescriptionActivity.class);
        assertEquals("file:///android_asset/index2.html",
                shadowOf((WebView) screen.findViewById(R.id.wbdesc)).getLastLoadedUrl());
        assertNextOpens(screen, DownloadActivity.class);
    }

    @Test
    public void everyScreenShowsTheConfiguredBanner() {
        for (Class<?> screen : SCREENS) {
            FrameLayout frame = open(screen).findViewById(R.id.frameLayout);
            assertEquals(1, frame.getChildCount());
            // AdSdk.banner tags its view with type:id, so a matching tag proves the configured
            // values were passed on.
            assertEquals(AdConfig.getBannerType() + ":" + AdConfig.getBannerId(),
                    frame.getChildAt(0).getTag());
        }
    }

    @Test
    public void backShowsTheBackPressAdThenFinishes() {
        for (Class<?> screen : SCREENS) {
            AdActivity activity = open(screen);
            // Counted before and after the press, since earlier screens in the loop have already
            // logged.
            int ads = ShadowLog.getLogsForTag("d_2").size();
            activity.onBackPressed();
            assertEquals(ads + 1, ShadowLog.getLogsForTag("d_2").size());
            // The screen still closes after the back-press ad call.
            assertTrue(activity.isFinishing());
        }
    }
}
