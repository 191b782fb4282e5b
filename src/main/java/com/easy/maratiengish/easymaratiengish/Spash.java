/*
 * Shows a splash layout for six seconds, then opens HomeActivity and finishes itself, while
 * separately requesting a native ad from the Facebook Audience Network SDK. The delayed redirect
 * is posted to a Handler created on the main thread. The ad loads asynchronously and reports back
 * through a listener. When it loads, inflateFbNativeAd builds the ad view inside the layout's
 * NativeAdLayout container and registers it for clicks. onDestroy cancels the pending redirect and
 * destroys the ad, and both were created in onCreate.
 */
package com.easy.maratiengish.easymaratiengish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.hindi.banglakeyboard_second.HomeActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash screen that moves on to HomeActivity after a fixed delay, showing a native ad in
 * the meantime if one loads.
 */
public class Spash extends AppCompatActivity {
    /**
     * Delay in milliseconds before the redirect runs: 6000 ms is six seconds.
     */
    private final int SPLASH_DISPLAY_LENGTH = 6000;
    Handler handler;
    private NativeAd nativeAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.khantec_activity_splash);

        handler = new Handler();
        // Runs on the main looper after the delay. finish() removes the splash from the back
        // stack, so pressing Back in HomeActivity does not return here.
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                Intent mainIntent = new Intent(Spash.this,HomeActivity.class);
                Spash.this.startActivity(mainIntent);
                Spash.this.finish();
            }
        }, SPLASH_DISPLAY_LENGTH);

        // The placement ID comes from string resources. The listener is attached before loadAd()
        // so that no callback is missed.
        nativeAd = new NativeAd(this, getString(R.string.nativefbf));
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("*", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                NativeAdLayout nativeBannerAdContainer = findViewById(R.id.nativeFbAdview);
                // Returns without showing anything if the ad is not actually loaded. This nativeAd
                // is the activity field.
                if (nativeAd == null || !nativeAd.isAdLoaded()) {
                    return;
                }
                // The application context is used only for the AdOptionsView. Inflation inside
                // inflateFbNativeAd uses the activity itself.
                inflateFbNativeAd(getApplicationContext(), nativeAd, nativeBannerAdContainer);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.i("***", "Native ad finished downloading all assets.");
            }
        });

        nativeAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early cancels the pending redirect and releases the native ad.
        handler.removeCallbacksAndMessages(null);
        nativeAd.destroy();
        super.onDestroy();
    }

    public void inflateFbNativeAd(Context context, NativeAd nativeAd, NativeAdLayout mAdContainer) {
        // Detaches the ad from any views registered earlier before binding it to the new ones.
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflated with attachToRoot false so the container's layout params apply, then added to
        // the container explicitly.
        ConstraintLayout adView = (ConstraintLayout) inflater.inflate(
                R.layout.item_drawer_fbnativespash,
                mAdContainer, false);
        mAdContainer.addView(adView);


        LinearLayout adChoicesContainer = adView.findViewById(R.id.llAdChoiceContainer);

        // The AdChoices container is cleared first, so a repeated call leaves only one options
        // control at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, mAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        CircleImageView nativeAdIcon = adView.findViewById(R.id.ivAdIcon);

        TextView nativeAdTitle = adView.findViewById(R.id.tvAdTitle);
        MediaView nativeAdMedia = adView.findViewById(R.id.fb_ad_media);

        TextView nativeAdBody = adView.findViewById(R.id.tvAdBody);
        Button nativeAdCallToAction = adView.findViewById(R.id.btnAdCallToAction);


        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());


        // Only the title and the button react to clicks. The media view and icon are passed
        // separately so the SDK renders them.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
