package com.jalnovio.survival.mod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): opens the manifest's launcher activity under Robolectric as a phone opens
 * it and prints what the screen shows. Its name keeps it out of the test command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        System.out.println("Title: " + ((TextView) screen.findViewById(R.id.title)).getText());
        System.out.println("Button: " + ((TextView) screen.findViewById(R.id.btnNext)).getText());
        System.out.println("Page: " + shadowOf((WebView) screen.findViewById(R.id.wbdesc)).getLastLoadedUrl());
    }
}
