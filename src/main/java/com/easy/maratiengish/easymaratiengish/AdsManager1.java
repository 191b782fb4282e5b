/*
 * Loads and shows AdMob and Facebook Audience Network ads (banners, interstitials and native ads)
 * for an Android app, handing SDK events back to caller-supplied callbacks. One shared instance
 * comes from getInstance, which swaps in the caller's Activity on every call; that Activity is
 * later used to build AdMob banner views and to measure the screen. Banners go through loadBanner,
 * which either tries Facebook first and falls back to an AdMob adaptive banner, or loads AdMob
 * only, reporting through AdActionListener. Interstitials from loadInterstitial are kept in fields
 * and must finish loading before showInterstitialAd can display them. Native AdMob ads are kept in
 * an int-keyed cache that the caller fills and destroys, and a static helper binds a Facebook
 * native ad into an inflated layout.
 */
package com.easy.maratiengish.easymaratiengish;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Consumer;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AdsManager1 {
    /**
     * Shared instance returned by getInstance; it is created on the first call and is never reset
     * in this class.
     */
    private static AdsManager1 adsManager;
    /**
     * Facebook interstitial from loadInterstitialFb; each load destroys and replaces it, and both
     * show methods check it before the AdMob one.
     */
    private com.facebook.ads.InterstitialAd interstitialAdFb;
    /**
     * AdMob interstitial set by interstitialAddLoad and loaded by requestNewInterstitial; the show
     * methods fall back to it when the Facebook ad is not ready.
     */
    private InterstitialAd interstitialAd;
    /**
     * Holds only the Facebook banner created by the latest loadFbBanner call; earlier banners stay
     * in their layouts but are no longer referenced here.
     */
    private AdView adViewFb;
    /**
     * Used by loadAdmobBanner, loadAdmobAdaptiveBanner and getAdSize rather than the Context
     * arguments, so banners are built on whichever Activity last called getInstance.
     */
    private Activity activity;
    /**
     * AdMob interstitial used only by loadInterstialAd; showInterstitialAd and showInterstitialAd2
     * never look at it, so ads loaded that way must be shown through the object handed to
     * onAdLoaded.
     */
    private InterstitialAd interstialad;
    private final String bannerId;
    private final String interestialId;
    /**
     * Native ads keyed by caller-chosen ints; the initial capacity of 5 grows as more keys are
     * added.
     */
    private SparseArray<UnifiedNativeAd> cachedAds = new SparseArray<>(5);
    private static Context context;

    /**
     * Initializes the Mobile Ads SDK with the Activity. Calling this constructor directly makes an
     * instance separate from the one getInstance keeps.
     */
    public AdsManager1(Activity activity) {
        this.activity = activity;
        this.activity.getResources();
        bannerId = "";
        interestialId = "";
        MobileAds.initialize(this.activity);
    }

    /*********
     * Ads ID for ADS
     *****/
    public String getBannerId() {
        return bannerId;
    }

    /**
     * Later calls return the same instance, now holding the Activity they pass. It is not
     * synchronized, so it should be called from one thread, such as the main thread.
     */
    public static AdsManager1 getInstance(Activity activity) {
        if (adsManager == null) {
            adsManager = new AdsManager1(activity);
        }
        adsManager.activity = activity;
        return adsManager;
    }


    // banner ads
    public void loadBannerAd(com.google.android.gms.ads.AdView adView, final Runnable onAdLoaded, final Consumer<Integer> onAdLoadingFailed, final Runnable onAdOpened, final Runnable onAdLeftApplication, final Runnable onAdClosed) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each callback is optional; a null one turns that event into a no-op. The listener is
        // attached before loadAd, so no event from this request is missed, and a load failure
        // passes the SDK's integer error code to onAdLoadingFailed.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (onAdLoaded != null) onAdLoaded.run();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                if (onAdLoadingFailed != null) onAdLoadingFailed.accept(i);
            }

            @Override
            public void onAdOpened() {
                if (onAdOpened != null) onAdOpened.run();
            }

            @Override
            public void onAdLeftApplication() {
                if (onAdLeftApplication != null) onAdLeftApplication.run();
            }

            @Override
            public void onAdClosed() {
                if (onAdClosed != null) onAdClosed.run();
            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * Loads with no callbacks at all.
     */
    public void loadBannerAd(com.google.android.gms.ads.AdView adView) {
        loadBannerAd(adView, null, null, null, null, null);
    }

    /**
     * Loads and reports only a successful load.
     */
    public void loadBannerAd(com.google.android.gms.ads.AdView adView, Runnable onAdLoaded) {
        loadBannerAd(adView, onAdLoaded, null, null, null, null);
    }

    // Interestial ads
    public void loadInterstialAd(Context context, Consumer<Object> onAdLoaded, Consumer<Object> onAdLoadingFailed, Runnable onAdOpened, Runnable onAdLeftApplication, Consumer<Object> onAdClosed) {
        // A non-null context always builds a fresh InterstitialAd, dropping any earlier one; the
        // existing ad is reused only when context is null and one already exists.
        if (interstialad == null || context != null) {
            System.out.println("xray: interstitial was Null ");
            interstialad = new InterstitialAd(context);
            interstialad.setAdUnitId(interestialId);
        }
        interstialad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                System.out.println("xray: adLoaded");
                // The loaded InterstitialAd itself is passed on, so the caller can show it later.
                if (onAdLoaded != null) onAdLoaded.accept(interstialad);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                System.out.println("xray: ad failed loaded with code " + i);
                if (onAdLoadingFailed != null) onAdLoadingFailed.accept(i);
            }

            @Override
            public void onAdOpened() {
                if (onAdOpened != null) onAdOpened.run();
            }

            @Override
            public void onAdLeftApplication() {
                if (onAdLeftApplication != null) onAdLeftApplication.run();
            }

            @Override
            public void onAdClosed() {
                // Close reports the fixed Integer 999999 instead of the ad object.
                if (onAdClosed != null) onAdClosed.accept(999999);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstialad.loadAd(adRequest);
    }

    public void loadInterstialAd(Context context, Consumer<Object> onAdLoaded, Consumer<Object> onAdLoadingFailed) {
        // The failure consumer also serves as the close consumer, so it gets SDK error codes on
        // failure and 999999 on close; opened and left-application events are dropped.
        loadInterstialAd(context, onAdLoaded, onAdLoadingFailed, null, null, onAdLoadingFailed);
    }

    // native ads
    public void loadNativeAd(Context context, int nativeId, int choicesPropertyId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener callback) {
        // nativeId is a string resource holding the ad unit ID. choicesPropertyId is passed as is
        // to setAdChoicesPlacement. Landscape media is requested.
        AdLoader.Builder adBuilder = new AdLoader.Builder(context, context.getString(nativeId))
                .forUnifiedNativeAd(callback)
                .withNativeAdOptions(new NativeAdOptions.Builder().setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE).setAdChoicesPlacement(choicesPropertyId).build());

        AdLoader adLoader = adBuilder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * loadAds asks for up to adCount ads with one request, and callback runs once for each ad that
     * is delivered.
     */
    public void loadNativeAd(Context context, int nativeId, int choicesPropertyId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener callback, int adCount) {
        AdLoader.Builder adBuilder = new AdLoader.Builder(context, context.getString(nativeId))
                .forUnifiedNativeAd(callback)
                .withNativeAdOptions(new NativeAdOptions.Builder().setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                        .setAdChoicesPlacement(choicesPropertyId).build());
        AdLoader adLoader = adBuilder.build();
        adLoader.loadAds(new AdRequest.Builder().build(), adCount);
    }

    // Specially used for Native ads handling
    public void destroyNativeAdCache() {
        // Destroys each cached ad, then drops the references.
        try {
            // If any destroy throws, the loop stops and clear is skipped, so the remaining entries
            // stay in the cache undestroyed.
            for (int i = 0; i < cachedAds.size(); i++)
                cachedAds.valueAt(i).destroy();
            cachedAds.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addAd(int key, UnifiedNativeAd nativeAd) {
        // put replaces any ad already stored under the same key; the replaced ad is not destroyed
        // here.
        cachedAds.put(key, nativeAd);
        System.out.println("$$sl : put key is " + key);
    }

    public void removeAd(int key) {
        // Drops the reference only; the ad is not destroyed.
        cachedAds.remove(key);
        System.out.println("$$sl : remove key is " + key);
    }

    public UnifiedNativeAd getAd(int key) {
        System.out.println("$$sl : get Ad for key is " + key);
        // Returns null when nothing is stored under key.
        return cachedAds.get(key);
    }


    /**
     * Empty fbPlacementId is replaced by the Facebook interstitial resource. adId is the AdMob id,
     * loaded when isPrimary is false.
     */
    public void loadInterstitial(String fbPlacementId, String adId, Context context, AdActionListener listener, Boolean isPrimary) {

        // fbPlacementId must be non-null because isEmpty is called on it. The default is filled in
        // even when isPrimary is false and the value goes unused, while adId gets no default.
        if (fbPlacementId.isEmpty()) {
            fbPlacementId = context.getResources().getString(R.string.aadi_fb_interstitial);
        }
        Log.d("ads_status", "Priority for Facebook status " + isPrimary);
        // isPrimary is unboxed, so null throws a NullPointerException. Unlike loadBanner, a
        // Facebook interstitial that fails does not fall back to AdMob; the listener only gets
        // onAdError.
        if (isPrimary) // if true- facebook ad will load
            loadInterstitialFb(fbPlacementId, context, listener);
        else
            interstitialAddLoad(adId, context, listener);
    }

    private void loadInterstitialFb(String adUnitId, Context context, final AdActionListener adActionListener) {

        // The previous Facebook interstitial is destroyed before being replaced, so only one is
        // held at a time.
        if (interstitialAdFb != null)
            interstitialAdFb.destroy();
        interstitialAdFb = new com.facebook.ads.InterstitialAd(context, adUnitId);
        interstitialAdFb.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                adActionListener.onAdOpenedOrDisplayed();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                adActionListener.onAdClosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Facebook interstitial errors arrive as onAdError, while every AdMob failure path
                // uses onAdFailed, so a listener that handles both networks has to implement both
                // methods.
                adActionListener.onAdError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adActionListener.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                adActionListener.onAdClicked();
            }

            // Impressions are not forwarded to the listener.
            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        interstitialAdFb.loadAd();
    }

    private void interstitialAddLoad(String adUnitId, Context context, final AdActionListener adActionListener) {
        // Each call replaces the field with a new AdMob interstitial. The listener is attached
        // before requestNewInterstitial starts the load, so onAdLoaded and onAdFailedToLoad reach
        // it.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adActionListener.onAdLoaded();
                Log.d("ads_status", "Admob loaded ");
            }

            @Override
            public void onAdClosed() {
                Log.d("ads_status", "Admob closed ");
                adActionListener.onAdClosed();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.d("ads_status", "Admob clicked ");
                adActionListener.onAdClicked();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("ads_status", "Admob Failed ");
                adActionListener.onAdFailed();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d("ads_status", "Admob Opened ");
                adActionListener.onAdOpenedOrDisplayed();
            }
        });
        requestNewInterstitial();
    }


    /**
     * Facebook is checked first: if both interstitials are loaded, only the Facebook one is shown
     * and the AdMob one stays loaded for a later call. Example: Facebook not loaded, AdMob loaded,
     * so AdMob is shown and onDone(true) runs right after show returns, before the ad is closed.
     */
    public void showInterstitialAd(AdDisplayed displayed) {
        if (interstitialAdFb != null && interstitialAdFb.isAdLoaded()) {
            interstitialAdFb.show();
            displayed.onDone(true);
        } else if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            displayed.onDone(true);
        } else {
            displayed.onDone(false);
            Log.d("ads_status", "Unable to display any ad.");
        }
    }

    /**
     * Same Facebook-then-AdMob order as showInterstitialAd, with no result callback.
     */
    public void showInterstitialAd2() {
        if (interstitialAdFb != null && interstitialAdFb.isAdLoaded()) {
            interstitialAdFb.show();
        } else if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("ads_status", "Unable to display any ad.");
        }
    }

    private void requestNewInterstitial() {
        // Relies on interstitialAd being set; its only caller runs it right after the field is
        // assigned.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }


    /* isPrimary true --> Facebook banner first, Admob banner if it fails
     * isPrimary false --> Only Admob banner will load */
    public void loadBanner(FrameLayout layoutBanner, String adId, String
            fbPlacementId, Context context, AdActionListener listener, Boolean isPrimary) {
        // With no listener supplied, events go to the adListener field, which only logs them.
        AdActionListener adActionListener = adListener;
        if (listener != null) {
            adActionListener = listener;
        }
        // Empty ids are replaced by string resources; null ids throw at isEmpty.
        if (fbPlacementId.isEmpty()) {
            fbPlacementId = context.getResources().getString(R.string.fb_banner);
        }
        if (adId.isEmpty()) {
            adId = context.getResources().getString(R.string.adi_banner_on_keyboard);
        }
        Log.d("ads_status", "Priority for Facebook status " + isPrimary);

        // When isPrimary is true, the Facebook banner is loaded with fbPlacementId, and the
        // Google adId is kept for the fallback in onError. When it is false, only the Google
        // adaptive banner loads, with adId. isPrimary is a Boolean, so passing null
        // throws when it is unboxed.
        if (isPrimary) // if true- facebook ad will load first,if facebook ad fails then Admob ad will load
            loadFbBanner(layoutBanner, adId, fbPlacementId, context, adActionListener);
        else
            // if false- Only Admob ad will load
            loadAdmobAdaptiveBanner(layoutBanner, adId, adActionListener);
    }

    /**
     * Builds a full-width SMART_BANNER view on the stored Activity. Any exception thrown during
     * setup is reported as onAdFailed instead of being thrown to the caller.
     */
    private void loadAdmobBanner(FrameLayout layoutBanner, String adId, final AdActionListener adActionListener) {
        try {
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(adId);
            adView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            AdRequest request = new AdRequest.Builder().build();
            // Loading starts before the listener is attached.
            adView.loadAd(request);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adActionListener.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adActionListener.onAdFailed();
                }

                @Override
                public void onAdOpened() {
                    adActionListener.onAdOpenedOrDisplayed();

                }

                @Override
                public void onAdClicked() {
                    adActionListener.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    adActionListener.onAdClosed();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
            });

            // The view is added only after loading has started, and it stays in the layout even if
            // the load later fails.
            layoutBanner.addView(adView);


        } catch (Exception e) {
            adActionListener.onAdFailed();
        }
    }


    /**
     * The Facebook banner is added to the layout before it loads. On error, an AdMob adaptive
     * banner is added to the same layout and the failed Facebook view is not removed. The listener
     * never hears the Facebook error directly; it gets onAdLoaded or onAdFailed from the AdMob
     * fallback instead. This path never fires onAdClosed or onAdOpenedOrDisplayed.
     */
    private void loadFbBanner(final FrameLayout layoutBanner, final String admobAdvId, String fbAdvId, Context context, final AdActionListener adActionListener) {
        adViewFb = new AdView(context, fbAdvId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        layoutBanner.addView(adViewFb);
        adViewFb.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                loadAdmobAdaptiveBanner(layoutBanner, admobAdvId, adActionListener);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adActionListener.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                adActionListener.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // The listener is set before loadAd, so an early error still reaches it.
        adViewFb.loadAd();

    }


    /**
     * The view is added to the layout before its size is set and before loading starts. Its width
     * comes from the stored Activity's screen, not from the layout's own width.
     */
    private void loadAdmobAdaptiveBanner(final FrameLayout layoutBanner, String adId, final AdActionListener adActionListener) {
        try {
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
            adView.setAdUnitId(adId);
            layoutBanner.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adSize = getAdSize(activity);
            // Set the adaptive ad size to the ad view.
            adView.setAdSize(adSize);

            // Start loading the ad.
            adView.loadAd(adRequest);
            // As in loadAdmobBanner, the listener is attached after loadAd has been called.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adActionListener.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adActionListener.onAdFailed();
                }

                @Override
                public void onAdOpened() {
                    adActionListener.onAdOpenedOrDisplayed();

                }

                @Override
                public void onAdClicked() {
                    adActionListener.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    adActionListener.onAdClosed();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }
            });

        } catch (Exception e) {
            // Any exception during setup, such as a failure to measure the display, is reported as
            // onAdFailed.
            adActionListener.onAdFailed();
        }
    }

    /**
     * Gives the ad width as the screen width in dp, with the fraction dropped by the int cast.
     * Example: 1080 px at density 2.625 gives 411.43, so 411 dp, and the SDK picks a banner height
     * to match that width in the current orientation.
     */
    private AdSize getAdSize(Activity activity) {
        // Determine the screen width in dp to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size for the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }


    /**
     * Shared event sink for loadBanner and loadInterstitial. onAdError is fired only by the
     * Facebook interstitial, and every AdMob failure or setup exception uses onAdFailed.
     */
    public interface AdActionListener {
        void onAdClosed();

        void onAdOpenedOrDisplayed();

        void onAdFailed();

        void onAdClicked();

        void onAdError();

        void onAdLoaded();
    }

    /**
     * Default listener used by loadBanner when none is passed; it only logs under the tag
     * ad_status.
     */
    AdActionListener adListener = new AdActionListener() {
        @Override
        public void onAdClosed() {
            Log.d("ad_status", "Ad losed");
        }

        @Override
        public void onAdOpenedOrDisplayed() {
            Log.d("ad_status", "Ad Displayed");

        }

        @Override
        public void onAdFailed() {
            Log.d("ad_status", "Ad Failed");

        }

        @Override
        public void onAdClicked() {
            Log.d("ad_status", "Ad Clicked");

        }

        @Override
        public void onAdError() {
            Log.d("ad_status", "Ad Loading error");

        }

        @Override
        public void onAdLoaded() {
            Log.d("ad_status", "Ad loaded");
        }
    };

    /* Ad Displayed
     *
     * OnDone false -> No ad was loaded to show
     * OnDone true -> A loaded ad was shown
     * */
    public interface AdDisplayed {
        void onDone(boolean shown);
    }


    /**
     * Uses no instance state. unregisterView clears any earlier binding, so the same NativeAd can
     * be bound to the newly inflated view. The view is inflated without attaching and then
     * appended; any views already in nativeAdLayout are left in place.
     */
    public static void inflateFbNativeAd(Context mContext, final NativeAd nativeAd, final NativeAdLayout nativeAdLayout) {
        // Set up the Native Ad
        nativeAd.unregisterView();
        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflate the Ad view.
        ConstraintLayout adView = (ConstraintLayout) inflater.inflate(R.layout.item_drawer_fbnative
                , nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.llAdChoiceContainer);
        // The container is cleared before the AdOptionsView goes in at index 0, so it holds just
        // this one options view.
        AdOptionsView adOptionsView = new AdOptionsView(mContext, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        CircleImageView nativeAdIcon = adView.findViewById(R.id.ivAdIcon);
        TextView nativeAdTitle = adView.findViewById(R.id.tvAdTitle);
        MediaView nativeAdMedia = adView.findViewById(R.id.fb_ad_media);
        TextView nativeAdBody = adView.findViewById(R.id.tvAdBody);
        Button nativeAdCallToAction = adView.findViewById(R.id.btnAdCallToAction);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        // INVISIBLE keeps the button's space in the layout. Its text is set even when there is no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are registered as clickable; the media and
        // icon views are passed to registerViewForInteraction as separate arguments.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
