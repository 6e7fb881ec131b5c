/*
 * Home screen that lets the user pick a gallery image, open the saved-images screen or open the
 * developer's store page. onCreate asks for storage access and starts both ad SDKs. It then loads
 * an AdMob banner, with an Appnext banner as fallback, starts one interstitial load per network
 * and finally wires the buttons. A picked image returns through onActivityResult and is decoded
 * into the static bitmap fields, and the crop screen opens, after an AdMob interstitial if one is
 * loaded. Interstitials load only in onCreate, and the AdMob one is dropped after use, so later
 * taps fall back to Appnext or open screens directly.
 */
package com.Garroto.center.WaterPaint_ColorEffect.WPCE_activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Garroto.center.WaterPaint_ColorEffect.R;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClosed;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.AdListener;
import unnamed.BaseActivity;
import androidx.core.content.ContextCompat;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Home screen. It opens the gallery picker, opens the saved-creations screen and links to the
 * store page, with banner and interstitial ads.
 */
public class WPCE_MainActivity extends BaseActivity {
    /**
     * Static, so other classes reach it without a reference to this activity; onCreate empties it
     * on every creation of this screen.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Set together with selectedBitmap in onActivityResult, so both point at the same decoded
     * object.
     */
    public static Bitmap sourceBitmap;
    /**
     * Matched in onActivityResult. Permission request code 1 comes back through
     * onRequestPermissionsResult instead, so the two codes never meet.
     */
    public static int pickRequestCode = 1;
    public static Uri selectedImageUri;
    public static Bitmap selectedBitmap;
    public ImageView galleryButton, myCreationButton, moreButton;
    /**
     * Only the load callback sets this; it is cleared on dismissal or failure to show, so null
     * means there is no AdMob interstitial to show.
     */
    public InterstitialAd adMobInterstitial;
    /**
     * Created in loadInterstitialAds, which onCreate runs before setupListeners, so the click
     * handler reads it without a null check.
     */
    public Interstitial appnextInterstitial;
    public RelativeLayout adContainer;
    public BannerView bannerView;
    public AdView adView;

    /**
     * Must run after setContentView, since each findViewById looks up the button in that layout.
     */
    public final void setupListeners() {
        galleryButton = findViewById(R.id.btn_gallery);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before Android 6.0 storage access is granted at install time, so the picker
                // opens at once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    launchGallery(WPCE_MainActivity.this);
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                          == PackageManager.PERMISSION_GRANTED) {
                    launchGallery(WPCE_MainActivity.this);
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                          PackageManager.PERMISSION_GRANTED) {
                    // Code 3 has no case in onRequestPermissionsResult, so granting here does not
                    // open the picker; the next tap does.
                    requestPermissions(new String[]{
                                      Manifest.permission.READ_EXTERNAL_STORAGE}
                              , 3);
                }
            }
        });
        myCreationButton = findViewById(R.id.btn_mycreation);
        myCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preference order is a loaded AdMob interstitial, then a loaded Appnext one, else
                // the screen opens at once; in both ad branches only the ad's callback opens the
                // screen.
                if (adMobInterstitial != null) {
                    adMobInterstitial.show(WPCE_MainActivity.this);
                    adMobInterstitial.setFullScreenContentCallback(
                            new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    super.onAdDismissedFullScreenContent();
                                    // Nothing reloads it outside onCreate, so, for example, the
                                    // first tap shows the AdMob ad and the second tries Appnext.
                                    adMobInterstitial = null;
                                    startActivity(new Intent(WPCE_MainActivity.this,
                                            WPCE_MyCreationActivity.class));

                                    Log.d("TAG", "The ad was dismissed.");
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // The ad cannot be shown: it is dropped and the screen opens at once.
                                    adMobInterstitial = null;
                                    startActivity(new Intent(WPCE_MainActivity.this,
                                            WPCE_MyCreationActivity.class));
                                }
                            });

                } else if (appnextInterstitial.isAdLoaded()) {
                    appnextInterstitial.showAd();
                    appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(WPCE_MainActivity.this
                                    , WPCE_MyCreationActivity.class));
                            Log.d("TAG", "The ad was dismissed.");
                        }
                    });
                } else {
                    startActivity(new Intent(WPCE_MainActivity.this, WPCE_MyCreationActivity.class));
                    Log.d("TAG", "The ad was dismissed.");
                }
            }
        });
        moreButton = findViewById(R.id.btn_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked first, so an offline user gets a toast instead of a store page that
                // cannot load.
                if (isNetworkAvailable()) {
                    // The developer id comes from the publication string resource, and hl=en asks
                    // for the English page.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.publication) + "&hl=en");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(WPCE_MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(WPCE_MainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Asks only on API levels above 22, where storage access is a runtime permission, and only
     * when write or read is missing.
     */
    public final void requestStorageAccess() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!hasStoragePermissions()) {
                requestStoragePermissions();
            }
        }
    }

    /**
     * True only when both write and read are granted; either one missing gives false.
     */
    public final boolean hasStoragePermissions() {
        int writePermission = ContextCompat.checkSelfPermission(this
                , Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(this
                , Manifest.permission.READ_EXTERNAL_STORAGE);

        return writePermission == PackageManager.PERMISSION_GRANTED &&
                readPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * getActiveNetworkInfo gives null with no active network, which counts as offline; a network
     * still connecting counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
    }

    /**
     * Both loads start without waiting. adMobInterstitial stays null until its callback fires, so
     * taps made before then use Appnext or open the screen directly.
     */
    public final void loadInterstitialAds() {

        AdRequest adRequestInterstitialAd = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequestInterstitialAd,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("TAG123", loadAdError.getMessage());
                        // Leaving the field null makes both tap handlers skip AdMob.
                        adMobInterstitial = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        adMobInterstitial = interstitialAd;
                        Log.i("TAG123", "onAdLoaded");
                    }
                });


        // Each run replaces any earlier Appnext object with a fresh one.
        appnextInterstitial = new Interstitial(this, getString(R.string.placement_id_appnext));
        appnextInterstitial.loadAd();
    }

    public final void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chosen image comes back to onActivityResult under pickRequestCode.
        startActivityForResult(intent, pickRequestCode);
    }

    public final void requestStoragePermissions() {
        // Asks for write and read together under code 1; onRequestPermissionsResult reads index 0
        // as write and index 1 as read, matching this array order.
        ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE}
                , 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {    //handle result of picked image
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick whose result is not RESULT_OK, and a
        // missing result intent.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK && data != null) {
            selectedImageUri = data.getData();
            // If the picture cannot be opened or read, the assignment never happens, and the crop
            // screen does not open.
            try (InputStream stream = this.getContentResolver().openInputStream(selectedImageUri)) {
                selectedBitmap = BitmapFactory.decodeStream(stream);
                sourceBitmap = selectedBitmap;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // With an ad loaded, the crop screen opens on its dismissal, or at once if it fails to
            // show.
            if (adMobInterstitial != null) {
                adMobInterstitial.show(this);
                adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        startActivity(new Intent(WPCE_MainActivity.this, WPCE_CropActivity.class));
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show. The ad is dropped.
                        adMobInterstitial = null;
                        startActivity(new Intent(WPCE_MainActivity.this, WPCE_CropActivity.class));
                        Log.d("TAG", "The ad failed to show.");
                    }

                    // Dropping the reference as soon as the ad shows means a later pick in this
                    // activity instance opens the crop screen directly.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        adMobInterstitial = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });

            } else {
                startActivity(new Intent(this, WPCE_CropActivity.class));
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wpce_activity_main);
        // requestStorageAccess asks only when needed on API 23 and above;
        // requestStoragePermissions then asks for both whatever the current state.
        requestStorageAccess();
        requestStoragePermissions();
        hasStoragePermissions();

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Logs each mediation adapter's description and latency once initialization
                // finishes; nothing else waits on this callback.
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });
        Appnext.init(this);

        // The container is shown only when a network is available at creation time, and that check
        // is not repeated later.
        adContainer = findViewById(R.id.linerdata);
        bannerView = findViewById(R.id.banner);
        adView = findViewById(R.id.adView);

        //Network Avilability Check
        if (isNetworkAvailable()) {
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
                    // After an AdMob banner failure the AdMob view is hidden and the Appnext
                    // banner is shown and loaded in its place.
                    getAdView(WPCE_MainActivity.this).setVisibility(View.GONE);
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

        // Must come before setupListeners, so appnextInterstitial exists when the saved-images
        // button is tapped.
        loadInterstitialAds();
        selectedPaths.clear();
        setupListeners();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1, from requestStoragePermissions, is handled; codes such as 3 from the
        // gallery button fall through with no effect.
        switch (requestCode) {
            case 1:
                // Both grants are needed for the success toast; for example, write granted and
                // read denied shows "Permission Denied.".
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Permission Denied.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Static accessor the banner listener uses to reach this instance's adView.
     */
    public static AdView getAdView(WPCE_MainActivity activity) {
        return activity.adView;
    }

    /**
     * Forwards to pickImageFromGallery; the gallery click handler calls it.
     */
    public static void launchGallery(WPCE_MainActivity activity) {
        activity.pickImageFromGallery();
    }

}
