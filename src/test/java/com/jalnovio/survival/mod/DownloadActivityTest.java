/*
 * Drives DownloadActivity under Robolectric through its Next button, its permission result
 * callback, its rate dialog and its game button. Each test checks files under external storage,
 * toasts, started intents and view visibility. The storage permission starts ungranted, so tests
 * that expect a copy grant it before pressing Next. A copy counts as successful only if
 * assertCopied holds: two known world files exist, the success toast is the latest one and the
 * game button is visible.
 */
package com.jalnovio.survival.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The download screen: copying the world, the storage permissions, the rate dialog and the game
 * button.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a freshly set-up screen and no
     * state carries over.
     */
    private final DownloadActivity screen =
            Robolectric.buildActivity(DownloadActivity.class).setup().get();

    /**
     * The tests expect the world to be copied under this folder of external storage.
     */
    private final File worlds =
            new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");

    private View gameButton() {
        return screen.findViewById(R.id.btnGoToMinecraft);
    }

    private void grantStorage() {
        // Grants through the application shadow, so no permission dialog or result callback runs.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void next() {
        screen.findViewById(R.id.btnNext).performClick();
    }

    private void assertToast(int text) {
        // Only the latest toast is compared, so an earlier toast with the same text cannot satisfy
        // it.
        assertEquals(screen.getString(text), ShadowToast.getTextOfLatestToast());
    }

    private void assertCopied() throws Exception {
        // The file's text must arrive unchanged, a single line ending in a newline.
        assertEquals("Survival Island\n",
                Files.readString(new File(worlds, "SurvivalIsland/levelname.txt").toPath()));
        // A file two folders deep shows that subfolders are copied, not just top-level files.
        assertTrue(new File(worlds, "SurvivalIsland/db/CURRENT").isFile());
        assertToast(R.string.okprocess);
        assertEquals(View.VISIBLE, gameButton().getVisibility());
    }

    @Test
    public void nextCopiesEveryEntryOfTheWorld() throws Exception {
        // The page is already loaded once setup has run, before any click.
        assertEquals("file:///android_asset/index3.html",
                shadowOf((WebView) screen.findViewById(R.id.wbdesc)).getLastLoadedUrl());
        // Hidden until a copy succeeds.
        assertEquals(View.GONE, gameButton().getVisibility());
        grantStorage();
        // The system settings write permission has no say in copying.
        shadowOf(screen.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), screen.getPackageName(), AppOpsManager.MODE_ERRORED);
        next();
        assertCopied();
    }

    @Test
    public void missingStoragePermissionIsAskedFor() throws Exception {
        next();
        // The screen asks under request code 2909; later results under another code are expected
        // to be ignored.
        assertEquals(2909, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(worlds.exists());
        // Nothing was copied, yet the latest dialog is showing after Next.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        // A grant under request code 1 copies nothing and shows no toast.
        screen.onRequestPermissionsResult(1, permissions, granted);
        assertFalse(worlds.exists());
        assertNull(ShadowToast.getTextOfLatestToast());

        // An empty results array counts as not granted and shows the permission toast.
        screen.onRequestPermissionsResult(2909, permissions, new int[0]);
        assertToast(R.string.permission_needed);
        // Clearing the latest toast makes the next assertion prove a fresh toast was shown for the
        // denial.
        ShadowToast.reset();
        screen.onRequestPermissionsResult(2909, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertToast(R.string.permission_needed);
        assertFalse(worlds.exists());

        // Only a grant under 2909 starts the copy.
        screen.onRequestPermissionsResult(2909, permissions, granted);
        assertCopied();
    }

    @Test
    public void failedCopyToastsErrorAndKeepsTheGameButtonHidden() throws Exception {
        File games = new File(Environment.getExternalStorageDirectory(), "games");
        // A plain file named games takes the place of the folder the copy needs, so creating the
        // folder chain fails.
        assertTrue(games.createNewFile());
        grantStorage();
        next();
        assertToast(R.string.error);
        assertEquals(View.GONE, gameButton().getVisibility());
    }

    @Test
    public void rateDialogOpensAfterNextAndYesOpensTheStorePage() {
        grantStorage();
        next();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work posted by the click before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link carries the app's package id.
        assertEquals("market://details?id=com.jalnovio.survival.mod", intent.getDataString());

        // A second Next brings the dialog up again.
        next();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The negative button closes the dialog without starting anything.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void gameButtonOpensTheGameOrToastsWhenItIsMissing() {
        // With no game package installed, the click shows a toast and starts nothing.
        gameButton().performClick();
        assertToast(R.string.mcpe_not_found);
        assertNull(shadowOf(screen).getNextStartedActivity());

        ComponentName game = new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(game);
        // The game activity gets a MAIN and LAUNCHER filter, so the package manager can resolve a
        // launch intent for it.
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(game, launcher);
        gameButton().performClick();
        assertEquals(game, shadowOf(screen).getNextStartedActivity().getComponent());
    }
}
