/*
 * Extracts the bundled asset map.zip into games/com.mojang/minecraftWorlds/ under external
 * storage, then makes visible a button that launches the com.mojang.minecraftpe app. On API 23 and
 * later without the write permission, extraction waits for onRequestPermissionsResult with request
 * code 2909. Each press of the next button also opens a rate dialog that links to the store
 * listing for this package. Success and failure are reported by Toast, and minecraftButton is made
 * visible only after an extraction with no exception.
 */
package com.jalnovio.survival.mod;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.d_2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadActivity extends AdActivity {
    private static final Integer adMode = 1;

    private void unzipAsset(String fileName) {
        AssetManager assetManager = getApplicationContext().getAssets();
        // Entries are written under this fixed root. A file entry needs its folder to exist
        // already, either from an earlier directory entry in the zip or on disk; otherwise
        // FileOutputStream throws and the catch shows the error Toast.
        String baseDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = baseDirectory + "/games/com.mojang/minecraftWorlds/";
        try (InputStream is = assetManager.open(fileName);
             ZipInputStream zis = new ZipInputStream(is)) {
            ZipEntry ze;
            int size;
            byte[] buffer = new byte[1024];
            // read returns -1 at the end of the current entry, not the whole archive, so the inner
            // loop copies one entry, 1024 bytes at a time, and the outer loop then moves to the
            // next.
            while ((ze = zis.getNextEntry()) != null) {
                Log.v("Decompress", "Unzipping " + ze.getName());
                if (ze.isDirectory()) {
                    createDirectory(ze.getName(), path);
                } else {
                    try (FileOutputStream fout = new FileOutputStream(path + ze.getName());
                         BufferedOutputStream bufferOut = new BufferedOutputStream(fout)) {
                        while ((size = zis.read(buffer)) != -1) {
                            bufferOut.write(buffer, 0, size);
                        }
                        bufferOut.close();
                        zis.closeEntry();
                        fout.close();
                    }
                }
            }
            zis.close();
            Log.d("Unzip", "Unzipping complete. path :  " + path);
            Toast.makeText(this, getResources().getString(R.string.okprocess), Toast.LENGTH_SHORT).show();
            // Reached only when every entry was written without an exception. Any failure skips
            // both the success Toast and this visibility change.
            minecraftButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e("Decompress", "unzip", e);
            System.out.println(e);
            Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }


    private void createDirectory(String dir, String path) {
        // mkdirs also creates missing parent folders. Its result is not checked, so a failure
        // shows up only when a file is later written into that folder.
        File f = new File(path + dir);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }

    public void showRateDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Please, vote app.")
                .setMessage(getResources().getString(R.string.sucessfull))
                .setPositiveButton(getResources().getString(R.string.yes_rate), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button opens the market URI built from this app's own
                        // package name; the negative button only cancels the dialog.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(myAppLinkToMarket);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no_rate), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Assigned in onCreate and read by unzipAsset, so extraction must not run before onCreate has
     * set it.
     */
    private Button minecraftButton;

    @Override
    public void onBackPressed() {
        d_2.b(this);
        super.onBackPressed();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, R.layout.activity_download, adMode);
        setContentView(R.layout.activity_download);
        TextView txtTitle = findViewById(R.id.title);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Minecrafter.ttf");
        txtTitle.setTypeface(typeface);

        WebView wv = findViewById(R.id.wbdesc);
        wv.loadUrl("file:///android_asset/index3.html");

        Button btnNext = findViewById(R.id.btnNext);
        minecraftButton = findViewById(R.id.btnGoToMinecraft);
        btnNext.setTypeface(typeface);
        minecraftButton.setTypeface(typeface);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 23 and later, without the storage write permission, extraction waits
                // for onRequestPermissionsResult. Otherwise it runs at once. The rate dialog opens
                // in every case right after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Both storage permissions are requested together, but only
                        // grantResults[0], the write permission listed first, decides in
                        // onRequestPermissionsResult whether extraction runs.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2909);
                    } else {
                        unzipAsset("map.zip");
                    }
                } else {
                    unzipAsset("map.zip");
                }
                // The dialog opens without waiting for the permission result or the extraction
                // outcome, so it appears even when the request is still pending or extraction
                // failed.
                showRateDialog();
            }
        });
        minecraftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A null intent means the package has no launch entry on this device, and a
                    // Toast reports this instead of starting anything.
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe");
                    if (launchIntent != null) {
                        startActivity(launchIntent);
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.mcpe_not_found), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });

        bannerLayout = findViewById(R.id.frameLayout);
        if (bannerLayout != null) {
            try {
                // A banner failure is only logged, so the buttons stay usable.
                showBanner(AdConfig.getBannerType(), AdConfig.getBannerId());
            } catch (Exception e) {
                Log.e("MAIN_ACTIVITY", "ERROR SHOWING BANNER: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only the code sent by the next button is handled; any other request code does
            // nothing.
            case 2909: {
                // An empty grantResults array counts as denied, so extraction runs only on an
                // explicit grant of the write permission.
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Log.e("Permission", "Granted");
                    unzipAsset("map.zip");
                } else {
                    Log.e("Permission", "Denied");

                    Toast.makeText(this, getResources().getString(R.string.permission_needed), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
