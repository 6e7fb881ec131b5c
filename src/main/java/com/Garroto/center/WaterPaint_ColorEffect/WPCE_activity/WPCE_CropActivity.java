/*
 * Crop screen for the bitmap that WPCE_MainActivity keeps in the static selectedBitmap. The bitmap
 * is shown in a CropImageView set to a fixed 1:1 ratio, and seven selector layouts switch the
 * ratio, highlighting themselves after resetCropButtons clears them all. The Next button writes
 * the cropped bitmap back to the same static field and opens WPCE_ImageEditingActivity, first
 * showing an AdMob interstitial if one loaded, else an Appnext one if ready. When a network is
 * present a banner is requested, with an Appnext banner as the fallback when it fails to load.
 */
package com.Garroto.center.WaterPaint_ColorEffect.WPCE_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Garroto.center.WaterPaint_ColorEffect.R;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;
import com.appnext.core.callbacks.OnAdClosed;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import unnamed.CropHelper;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;

public class WPCE_CropActivity extends Activity {

    public ImageView nextImage, backImage;
    public CropImageView cropImageView;
    public CropHelper cropHelper;
    public TextView originalSizeText, squareSizeText, customSizeText;
    public TextView size4x5Text, size5x6Text, size16x9Text, size4x3Text;

    public LinearLayout
            cropOriginalLayout, cropSquareLayout,
            crop4x5Layout, crop5x6Layout,
            crop16x9Layout, crop4x3Layout,
            cropCustomLayout;


    public RelativeLayout adContainer;
    public AdView adView;
    public BannerView bannerView;


    /**
     * Filled asynchronously by the load callback. It stays null until an ad loads, after a failed
     * load, and after the ad has been used. The Next click checks it to choose between the AdMob
     * and Appnext paths.
     */
    public InterstitialAd adMobInterstitial;
    /**
     * Created and loading from loadInterstitialAds in onCreate, so it is non-null by the time any
     * click listener runs.
     */
    public Interstitial appnextInterstitial;

    /**
     * Static accessor used by the banner listener to hide the AdMob banner when it fails.
     */
    public static AdView getAdView(WPCE_CropActivity activity) {
        return activity.adView;
    }



    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wpce_activity_crop);

        adContainer = findViewById(R.id.linerdata);
        bannerView = findViewById(R.id.banner);
        adView = findViewById(R.id.adView);

        // Both banners are attempted only when connected or connecting. Offline, the container and
        // AdMob view are hidden and no request is made.
        if (isNetworkAvailable()) {
            adContainer.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener(){
                public void onAdClosed() {
                    Log.println(Log.ASSERT, "onAdClosed", "onAdClosed");
                }

                public void onAdFailedToLoad(LoadAdError adError) {
                    Log.println(Log.ASSERT, "onAdFailedToLoad", "onAdFailedToLoad" + adError.toString() + "/ /" + adError.getMessage());
                    // Fallback order: the failed AdMob view is hidden and the Appnext banner in
                    // the same container is made visible and loaded. A failure there is not
                    // handled further.
                    getAdView(WPCE_CropActivity.this).setVisibility(View.GONE);
                    bannerView.setVisibility(View.VISIBLE);
                    bannerView.loadAd(new BannerAdRequest());
                }

                public void onAdLoaded() {
                    Log.println(Log.ASSERT, "onadloaded", "onadloded");
                }

                public void onAdClicked() {
                    Log.println(Log.ASSERT, "onAdClicked", "onAdClicked");
                }

                public void onAdOpened() {
                    Log.println(Log.ASSERT, "onAdOpened", "onAdOpened");
                }
            });
        } else {
            adContainer.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }

        // Interstitials are requested whether or not a network was found, since the load callbacks
        // simply leave adMobInterstitial null on failure.
        loadInterstitialAds();
        cropImageView = findViewById(R.id.CropImageView);
        cropImageView.setFixedAspectRatio(true);
        // The view opens with a fixed square frame. This matches the setting the square button
        // applies later.
        cropImageView.setAspectRatio(1, 1);
        cropHelper = new CropHelper(this.getApplicationContext());
        // Relies on WPCE_MainActivity having set selectedBitmap before this screen was launched.
        cropImageView.setImageBitmap(WPCE_MainActivity.selectedBitmap);


        nextImage = findViewById(R.id.next_imag);
        nextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pass the cropped image on to the editing screen
                WPCE_MainActivity.selectedBitmap = cropImageView.getCroppedImage();

                // Preference order: a loaded AdMob interstitial, then a loaded Appnext one, then
                // direct navigation.
                if (adMobInterstitial != null) {
                    adMobInterstitial.show(WPCE_CropActivity.this);
                    // Navigation waits until the ad is dismissed or fails to show. The reference is
                    // dropped there because the ad has been used.
                    adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            adMobInterstitial = null;
                            // finish removes the crop screen, so going back from the editor does
                            // not return here.
                            startActivity(new Intent(WPCE_CropActivity.this, WPCE_ImageEditingActivity.class));
                            finish();
                            Log.d("TAG", "The ad was dismissed.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The ad cannot be shown: it is dropped and editing opens at once.
                            adMobInterstitial = null;
                            startActivity(new Intent(WPCE_CropActivity.this, WPCE_ImageEditingActivity.class));
                            finish();
                        }
                    });
                } else {
                    // isAdLoaded is false while the Appnext load started in onCreate is still
                    // running, so a quick tap skips straight to the editor.
                    if (appnextInterstitial.isAdLoaded()) {
                        appnextInterstitial.showAd();
                        // Navigation happens only when the Appnext ad reports it closed.
                        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                            @Override
                            public void onAdClosed() {
                                startActivity(new Intent(WPCE_CropActivity.this, WPCE_ImageEditingActivity.class));
                                finish();
                                Log.d("TAG", "The ad was dismissed.");
                            }
                        });
                    }else {
                        // No ad is ready on either side, so the editor opens immediately with the
                        // same finish as the ad paths.
                        startActivity(new Intent(WPCE_CropActivity.this, WPCE_ImageEditingActivity.class));
                        finish();
                        Log.d("TAG", "The ad was dismissed.");
                    }
                }

            }
        });

        backImage = findViewById(R.id.back_imag);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the standard back handling, which finishes this activity without
                // passing on a cropped image.
                onBackPressed();
            }
        });

        originalSizeText = findViewById(R.id.org_size);
        squareSizeText = findViewById(R.id.square_size);
        customSizeText = findViewById(R.id.custom_size);

        size4x5Text = findViewById(R.id.size_4_5);
        size5x6Text = findViewById(R.id.size_5_6);
        size16x9Text = findViewById(R.id.size_16_9);
        size4x3Text = findViewById(R.id.size4_3);


        cropOriginalLayout = findViewById(R.id.btnCropOriginal);
        cropSquareLayout = findViewById(R.id.btnCropSquare);
        crop4x5Layout = findViewById(R.id.btnCrop4_5);
        crop5x6Layout = findViewById(R.id.btnCrop5_6);
        crop4x3Layout = findViewById(R.id.btnCrop4_3);
        cropCustomLayout = findViewById(R.id.btnCropCustom);
        crop16x9Layout = findViewById(R.id.btnCrop16_9);


        //Crop original sized picture
        cropOriginalLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetCropButtons();
                // Each selector first clears all seven highlights through resetCropButtons, then
                // highlights itself, so exactly one appears selected.
                cropOriginalLayout.setBackground(getResources().getDrawable(R.drawable.wpce_selectboxx));

                cropImageView.setFixedAspectRatio(true);
                // The ratio comes from sourceBitmap's own dimensions. For example, a 3000x2000
                // source fixes the frame at 3:2.
                cropImageView.setAspectRatio(WPCE_MainActivity.sourceBitmap.getWidth(), WPCE_MainActivity.sourceBitmap.getHeight());
            }
        });

        cropSquareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetCropButtons();
                cropSquareLayout.setBackground(getResources().getDrawable(R.drawable.wpce_selectboxx));

                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 1);

            }
        });


        cropCustomLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetCropButtons();
                cropCustomLayout.setBackground(getResources().getDrawable(R.drawable.wpce_selectboxx));

                // Only the fixed-ratio flag is turned off, so the frame can then be resized freely
                // from its current shape.
                cropImageView.setFixedAspectRatio(false);

            }
        });

        crop4x5Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetCropButtons();
                crop4x5Layout.setBackground(getResources().getDrawable(R.drawable.wpce_selectboxx));

                cropImageView.setFixedAspectRatio(true);
                // Arguments are width then height, so 4:5 gives a frame taller than it is wide,
                // while 16:9 and 4:3 below give wider frames.
                cropImageView.setAspectRatio(4, 5);

            }
        });

        crop5x6Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetCropButtons();
                crop5x6Layout.setBackground(getResources().getDrawable(R.drawable.wpce_selectboxx));

                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 6);

            }
        });

        crop16x9Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetCropButtons();
                crop16x9Layout.setBackground(getResources().getDrawable(R.drawable.wpce_selectboxx));

                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(16, 9);

            }
        });

        crop4x3Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetCropButtons();
                crop4x3Layout.setBackground(getResources().getDrawable(R.drawable.wpce_selectboxx));

                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 3);

            }
        });
    }

    /**
     * Puts every selector back to the non-selected drawable. The click handlers call it before
     * marking their own layout.
     */
    public final void resetCropButtons() {
        cropOriginalLayout.setBackground(getResources().getDrawable(R.drawable.wpce_nonselect));
        cropSquareLayout.setBackground(getResources().getDrawable(R.drawable.wpce_nonselect));
        cropCustomLayout.setBackground(getResources().getDrawable(R.drawable.wpce_nonselect));
        crop4x5Layout.setBackground(getResources().getDrawable(R.drawable.wpce_nonselect));
        crop5x6Layout.setBackground(getResources().getDrawable(R.drawable.wpce_nonselect));
        crop16x9Layout.setBackground(getResources().getDrawable(R.drawable.wpce_nonselect));
        crop4x3Layout.setBackground(getResources().getDrawable(R.drawable.wpce_nonselect));

    }

    /**
     * Treats a network that is only connecting as available. No active network returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Starts the AdMob and Appnext interstitial loads side by side. Each result is read only
     * later, on the Next click.
     */
    public final void loadInterstitialAds() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("TAG123", loadAdError.getMessage());
                        // Clearing it on failure sends the Next click to the Appnext path.
                        adMobInterstitial = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Held until used once on Next. No reload follows, so each screen instance
                        // shows at most one AdMob interstitial.
                        adMobInterstitial = interstitialAd;
                        Log.i("TAG123", "onAdLoaded");
                    }
                });

        // The Appnext interstitial is created with the placement from resources and begins loading
        // right away.
        appnextInterstitial = new Interstitial(this, getString(R.string.placement_id_appnext));
        appnextInterstitial.loadAd();
    }
}
