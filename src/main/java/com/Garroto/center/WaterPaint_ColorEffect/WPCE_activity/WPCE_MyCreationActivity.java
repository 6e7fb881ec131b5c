/*
 * Shows the images saved in the app's Pictures folder. onCreate sets up an AdMob banner with an
 * Appnext fallback and then runs setupGrid. setupGrid fills the static list CreationFiles.files
 * through checkPermissionAndLoad and switches between the empty placeholder and the grid. It then
 * sorts that list and hands it to a new adapter. Without read access on API 23 and above, access
 * is requested under code 5, and a grant rescans the folder.
 */
package com.Garroto.center.WaterPaint_ColorEffect.WPCE_activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Garroto.center.WaterPaint_ColorEffect.R;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Collections;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdListener;
import unnamed.CreationAdapter;
import unnamed.CreationFiles;

/**
 * Lists saved images from Pictures/<app_name> in a grid, with a banner ad. The list is rebuilt on
 * every onResume while read access is held.
 */
public class WPCE_MyCreationActivity extends Activity {

    public ImageView backButton, emptyImageView;
    public GridView creationGrid;
    public CreationAdapter creationAdapter;
    public RelativeLayout adContainer;
    public BannerView bannerView;
    public AdView adView;

    /**
     * Static accessor the banner listener uses to reach this instance's adView.
     */
    public static AdView getAdView(WPCE_MyCreationActivity activity) {
        return activity.adView;
    }

    /**
     * Runs from onCreate and again from onResume when read access is held. On first launch the
     * folder is therefore scanned twice.
     */
    @SuppressLint("WrongConstant")
    public final void setupGrid() {
        emptyImageView = findViewById(R.id.novideoimg);
        creationGrid = findViewById(R.id.lstList);

        // Must fill the list before the size check below. When access has to be requested, the
        // list is not cleared and keeps whatever an earlier scan left in it.
        checkPermissionAndLoad();
        // An empty list shows the placeholder and hides the grid; one or more files shows the
        // grid.
        if (CreationFiles.files.size() <= 0) {
            emptyImageView.setVisibility(View.VISIBLE);
            creationGrid.setVisibility(View.GONE);
        } else {
            emptyImageView.setVisibility(View.GONE);
            creationGrid.setVisibility(View.VISIBLE);
        }
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sorting and then reversing gives descending natural order; elements ordered A < B < C
        // appear as C, B, A.
        Collections.sort(CreationFiles.files);
        Collections.reverse(CreationFiles.files);
        // A new adapter is built on every call and is given the shared list itself.
        creationAdapter = new CreationAdapter(this, CreationFiles.files);
        creationGrid.setAdapter(creationAdapter);
    }

    public final void loadCreationFiles() {
        // Emptied first, so nothing from an earlier scan remains after this one.
        CreationFiles.files.clear();
        // The folder name comes from the app_name string resource, so changing that string changes
        // which folder is read.
        File directory = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/"
                        + getResources().getString(R.string.app_name));
        CreationFiles.scanFiles(directory);
    }

    @SuppressLint("WrongConstant")
    public final void checkPermissionAndLoad() {
        // Below API 23 access is granted at install time, so the scan runs at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadCreationFiles();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadCreationFiles();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // The answer comes back in onRequestPermissionsResult under code 5.
            requestPermissions(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE}
                    , 5);
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is neither connected nor connecting, counts as offline.
        if (activeNetInfo == null || !activeNetInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wpce_activity_my_creation);
        adContainer = findViewById(R.id.linerdata);
        bannerView = findViewById(R.id.banner);
        adView = findViewById(R.id.adView);
        //Network Avilability Check
        if (isNetworkAvailable()) {
            // Same banner scheme as the home screen: AdMob first, and the Appnext banner only
            // after an AdMob load failure.
            adContainer.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Log.println(Log.ASSERT, "onAdClosed", "onAdClosed");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Log.println(Log.ASSERT, "onAdFailedToLoad", "onAdFailedToLoad" + adError.toString() + "/ /" + adError.getMessage());
                    getAdView(WPCE_MyCreationActivity.this).setVisibility(View.GONE);
                    bannerView.setVisibility(View.VISIBLE);
                    bannerView.loadAd(new BannerAdRequest());
                }

                @Override
                public void onAdLoaded() {
                    Log.println(Log.ASSERT, "onadloaded", "onadloded");
                }

                @Override
                public void onAdClicked() {
                    Log.println(Log.ASSERT, "onAdClicked", "onAdClicked");
                }

                @Override
                public void onAdOpened() {
                    Log.println(Log.ASSERT, "onAdOpened", "onAdOpened");
                }
            });

        } else {
            adContainer.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }

        setupGrid();
    }

    @SuppressLint("WrongConstant")
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(
            final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 5:
                // Empty results mean the request was interrupted or cancelled.
                if (grantResults.length == 0) {
                    return;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Refills the shared list but does not rebuild the adapter; the grid shows the
                    // new files once setupGrid runs again, as it does in onResume while access is
                    // held.
                    loadCreationFiles();
                } else {
                    // On denial, read access is requested again under the same code, unless the
                    // user chose not to be asked again, when Android would deny it at once.
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED
                            && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE}
                                , 5);
                    }
                }
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the grid so images saved since the last visit appear. Without read access it
        // is left as onCreate built it, so that only onCreate asks for it.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            setupGrid();
        }
    }

}
