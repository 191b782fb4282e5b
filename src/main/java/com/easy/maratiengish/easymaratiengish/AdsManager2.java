/*
 * Loads and shows banner, interstitial and native ads from Google Mobile Ads and the Facebook
 * Audience Network SDK. It turns their listener events into nullable Runnable or Consumer
 * callbacks, or into a single AdActionListener. One shared instance, obtained through getInstance,
 * keeps the current Activity, the ad unit ids read from resources at construction, the last
 * interstitials loaded and a position-keyed cache of native ads. With priority set, interstitial
 * and banner requests go to Facebook first and fall back to AdMob on error; otherwise they go
 * straight to AdMob. An interstitial must be loaded through loadInterstitial before
 * showInterstitialAd can display it.
 */
package com.easy.maratiengish.easymaratiengish;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdsManager2 {

    /**
     * Process-wide instance; each getInstance call hands it the caller's Activity, on which new
     * banner views are built and sized.
     */
    private static AdsManager2 adsManager;
    /**
     * Replaced on every getInstance call; AdMob banner views and the adaptive banner width are
     * built from whichever Activity was passed last.
     */
    private Activity activity;

    /**
     * Used only by loadInterstialAd; showInterstitialAd never checks it, so callers show this ad
     * through the object handed to their adLoaded callback.
     */
    private InterstitialAd interstialad;

    /**
     * AdMob interstitial for the AdActionListener path; interstitialAddLoad replaces it with a
     * fresh instance each time, and showInterstitialAd shows it when no Facebook ad is ready.
     */
    private InterstitialAd interstitialAd;
    /**
     * Facebook interstitial; showInterstitialAd checks it before the AdMob one.
     */
    private com.facebook.ads.InterstitialAd interstitialAdFb;
    /**
     * Latest Facebook banner view, replaced on each loadFbBanner call.
     */
    private AdView adViewFb;

    /**
     * Read once from the first Activity's resources; later getInstance calls with other Activities
     * keep these values.
     */
    private final String bannerId;
    private final String interestialId;

    private boolean autoShow;
    /**
     * Native ads keyed by list position, filled by addAd and emptied by destroyNativeAdCache.
     */
    private SparseArray<UnifiedNativeAd> cachedAds;

    public AdsManager2(Activity activity) {
        // 5 is only the initial capacity; SparseArray grows past it.
        cachedAds = new SparseArray<>(5);

        this.activity = activity;

        Resources resources = this.activity.getResources();
        bannerId = resources.getString(R.string.adi_banner_on_keyboard);
        interestialId = resources.getString(R.string.adi_ad_interstitial);


        // Runs on every construction; through getInstance that is only the first call.
        MobileAds.initialize(this.activity);

    }

    public String getBannerId() {
        return bannerId;
    }

    /**
     * The first call creates the instance from this Activity, so it must be non-null then because
     * the constructor reads its resources; every call, the first included, then points the
     * instance at the given Activity.
     */
    public static AdsManager2 getInstance(Activity activity) {
        if (adsManager == null)
            adsManager = new AdsManager2(activity);
        adsManager.activity = activity;
        return adsManager;
    }


    /**
     * Sets a listener that forwards each AdMob banner event to the matching callback, skipping
     * null ones, before starting the load, so no early event is missed; adLoadFailed receives the
     * AdMob int error code.
     */
    public void loadBannerAd(com.google.android.gms.ads.AdView adBanner,@Nullable Runnable adLoaded
            ,@Nullable Consumer<Integer> adLoadFailed,@Nullable Runnable onAdOpened
    ,@Nullable Runnable onAdLeftApplication,@Nullable Runnable onAdClosed) {

        AdRequest adRequest = new AdRequest.Builder().build();
        adBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (adLoaded != null)
                    adLoaded.run();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (adLoadFailed != null)
                    adLoadFailed.accept(errorCode);
            }

            @Override
            public void onAdOpened() {
                if (onAdOpened != null)
                    onAdOpened.run();
            }

            @Override
            public void onAdLeftApplication() {
                if (onAdLeftApplication != null)
                    onAdLeftApplication.run();
            }

            @Override
            public void onAdClosed() {
                if (onAdClosed != null)
                    onAdClosed.run();
            }
        });

        adBanner.loadAd(adRequest);
    }
    /**
     * Load with no callbacks at all.
     */
    public void loadBannerAd(com.google.android.gms.ads.AdView adBanner) {
        loadBannerAd(adBanner,null,null,null,null,null);

    }

    /**
     * Load that reports only a successful load.
     */
    public void loadBannerAd(com.google.android.gms.ads.AdView adBanner,Runnable adLoaded) {
        loadBannerAd(adBanner,adLoaded,null,null,null,null);

    }

    /**
     * adLoadFailed is also passed as the close callback, so it runs on close too and receives the
     * fixed integer sent there rather than an error code.
     */
    public void loadInterstialAd(Context activity, Consumer<Object> adLoaded,
                                 Consumer<Object> adLoadFailed) {
        loadInterstialAd(activity,adLoaded,adLoadFailed,null,null,adLoadFailed);
    }

   public void loadInterstialAd(Context activity,Consumer<Object> adLoaded,
                                Consumer<Object> adLoadFailed,
                                @Nullable Runnable onAdOpened
           ,@Nullable Runnable onAdLeftApplication,
                                @Nullable Consumer<Object> onAdClosed){

        // A new AdMob interstitial with the stored interstitial unit id is built whenever a
        // non-null context is given; the existing one is reused only when context is null and one
        // already exists.
        if (interstialad == null || activity != null) {
            System.out.println("xray: interstitial was Null ");
            interstialad = new com.google.android.gms.ads.InterstitialAd(activity);
        interstialad.setAdUnitId(interestialId);
        }

        // The listener is replaced on every call, so only the latest callbacks get events;
        // adLoaded receives the InterstitialAd itself and adLoadFailed the int error code.
        interstialad.setAdListener(new AdListener() {
                              @Override
                              public void onAdLoaded() {
                                  System.out.println("xray: adLoaded");
                                  if (adLoaded != null)
                                  adLoaded.accept(interstialad);
                              }

                              @Override
                              public void onAdFailedToLoad(int errorCode) {
                                  System.out.println("xray: ad failed loaded with code " + errorCode);
                                  if (adLoadFailed != null)
                                  adLoadFailed.accept(errorCode);
                              }

                              @Override
                              public void onAdOpened() {
                                  if (onAdOpened != null)
                                     onAdOpened.run();
                              }

                              @Override
                              public void onAdLeftApplication() {
                                  if (onAdLeftApplication != null)
                                      onAdLeftApplication.run();
                              }

                              @Override
                              public void onAdClosed() {
                                  // The close callback gets a fixed integer, not the ad.
                                  if (onAdClosed != null)
                                      onAdClosed.accept(999999);
                              }
                          });

       AdRequest adRequest = new AdRequest.Builder().build();
        interstialad.loadAd(adRequest);
    }



    /**
     * Builds a one-off AdLoader for the unit id held in the string resource nativeId, asks for
     * landscape media with AdChoices placed at choicesPropertyId, and requests one unified native
     * ad that is delivered to adListener.
     */
    public void loadNativeAd(Context context, int nativeId, int choicesPropertyId,
                             UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adListener){
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(nativeId));
        builder.forUnifiedNativeAd(adListener);

        // Set options for media orientation
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                .setAdChoicesPlacement(choicesPropertyId)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());



    }

    /**
     * Same request as the single-ad loader, but loadAds asks for count ads in one call and
     * adListener is invoked once for each ad delivered.
     */
    public void loadNativeAd(Context context, int nativeId, int choicesPropertyId,
                             UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adListener,int count){
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(nativeId));
        builder.forUnifiedNativeAd(adListener);

        // Set options for media orientation
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                .setAdChoicesPlacement(choicesPropertyId)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.build();

        adLoader.loadAds(new AdRequest.Builder().build(),count);



    }

    // Ad actions
    public interface AdActionListener {
        void onAdLoaded();

        void onAdFailed();

        void onAdOpenedOrDisplayed();

        void onAdClicked();

        void onAdError();

        void onAdClosed();
    }

    /**
     * showInterstitialAd passes true as soon as show is called on an ad, before the ad is
     * dismissed, and false when no ad was loaded.
     */
    public interface AdDisplayed {
        void onDone(boolean shown);
    }

    /**
     * Destroys the cached native ads, then drops the references.
     */
    public void destroyNativeAdCache() {

        try {
            for (int i = 0; i < cachedAds.size(); i++)
                cachedAds.valueAt(i).destroy();
            cachedAds.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SparseArray.put replaces any ad already stored at that position.
     */
    public void addAd(int position, UnifiedNativeAd nativeAd) {
        cachedAds.put(position, nativeAd);
        System.out.println("$$sl : put key is " + position);
    }

    public void removeAd(int position) {
        cachedAds.remove(position);
        System.out.println("$$sl : remove key is " + position);
    }

    /**
     * Returns null when no ad is stored at the position.
     */
    public UnifiedNativeAd getAd(int position) {
        System.out.println("$$sl : get Ad for key is " + position);
        return cachedAds.get(position);
    }

    /**
     * An empty fbPlacementId falls back to the Facebook interstitial id in resources. priority is
     * unboxed, so it must be non-null: true tries Facebook first with AdMob as fallback, false
     * loads AdMob only. adActionListener must be non-null on both paths.
     */
    public void loadInterstitial(String adId, String fbPlacementId, Context context, AdActionListener adActionListener, Boolean priority) {

        if (fbPlacementId.isEmpty())
            fbPlacementId = context.getResources().getString(R.string.aadi_fb_interstitial);

        if (adId.isEmpty())
            adId = "";
        Log.d("ads_status", "Priority for Facebook status " + priority);
        if (priority)
            loadInterstitialFb(adId, fbPlacementId, context, adActionListener);
        else
            interstitialAddLoad(adId, context, adActionListener);
    }

    /**
     * A new Facebook interstitial replaces the previous one, which is destroyed, on each call.
     */
    private void loadInterstitialFb(String admobIntId, String fbPlacementId, Context context, AdActionListener adActionListener) {
        if (interstitialAdFb != null)
            interstitialAdFb.destroy();
        interstitialAdFb = new com.facebook.ads.InterstitialAd(context, fbPlacementId);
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

                // After reporting onAdError, the same listener is handed to an AdMob interstitial
                // load with the AdMob id, so a later onAdLoaded or onAdFailed comes from AdMob.
                adActionListener.onAdError();

                interstitialAddLoad(admobIntId, context, adActionListener);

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
        interstitialAdFb.loadAd();
    }

    /**
     * Creates a fresh AdMob interstitial with the given unit id and maps its events onto
     * adActionListener.
     */
    private void interstitialAddLoad(String adId, Context context, AdActionListener adActionListener) {

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adId);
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
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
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
        // Must come after interstitialAd is assigned above, because requestNewInterstitial loads
        // whatever that field holds.
        requestNewInterstitial();
    }

    /**
     * Facebook is checked first, so when both interstitials are loaded only the Facebook one is
     * shown; adDisplayed must be non-null.
     */
    public void showInterstitialAd(AdDisplayed adDisplayed) {
        if (interstitialAdFb != null && interstitialAdFb.isAdLoaded()) {
            interstitialAdFb.show();
            adDisplayed.onDone(true);
        } else if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            adDisplayed.onDone(true);
        } else {
            adDisplayed.onDone(false);
            Log.d("ads_status", "Unable to display any ad.");
        }

    }

    /**
     * Loads into the current interstitialAd field, so that field must already be set by
     * interstitialAddLoad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * A null adActionListener is swapped for the logging adListener field, and an empty
     * fbPlacementId for the Facebook banner id in resources. With priority true a Facebook banner
     * is tried first and an AdMob adaptive banner is added on error; with false only the adaptive
     * banner is loaded. priority must be non-null because it is unboxed.
     */
    public void loadBanner(FrameLayout frameBannerKeyboard, String adId, String fbPlacementId, Context context, AdActionListener adActionListener, Boolean priority) {

        AdActionListener adActListener = adListener;
        if (adActionListener != null) adActListener = adActionListener;

        if (fbPlacementId.isEmpty())
            fbPlacementId = context.getResources().getString(R.string.fb_banner);

        if (adId.isEmpty())
            adId = "";

        Log.d("ads_status", "Priority for Facebook status " + priority);
        if (priority)
            loadFbBanner(frameBannerKeyboard, adId, fbPlacementId, context, adActListener);
        else
            loadAdmobAdaptiveBanner(frameBannerKeyboard, adId, adActListener);
    }

    private void loadAdmobBanner(FrameLayout frameBannerKeyboard, String admobBannerAdId, AdActionListener adActionListener) {

        try {
            com.google.android.gms.ads.AdView adViewMob = new com.google.android.gms.ads.AdView(this.activity);
            // SMART_BANNER lets AdMob size the banner to the screen width.
            adViewMob.setAdSize(AdSize.SMART_BANNER);
            adViewMob.setAdUnitId(admobBannerAdId);
            adViewMob.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewMob.loadAd(adRequest);
            adViewMob.setAdListener(new AdListener() {

                public void onAdLoaded() {
                    adActionListener.onAdLoaded();
                }

                public void onAdFailedToLoad(int errorCode) {
                    adActionListener.onAdFailed();
                }

                public void onAdOpened() {
                    adActionListener.onAdOpenedOrDisplayed();
                }

                public void onAdClicked() {
                    adActionListener.onAdClicked();
                }

                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                public void onAdClosed() {

                    adActionListener.onAdClosed();
                }

                public void onAdImpression() {
                    super.onAdImpression();
                }


            });
            frameBannerKeyboard.addView(adViewMob);

        } catch (Exception e) {
            // Any exception while building or adding the view is reported as a failed load.
            adActionListener.onAdFailed();
        }
    }

    /**
     * Adds a Facebook banner 50 dp tall to the frame. On error it loads an AdMob adaptive banner
     * into the same frame with the same listener, so the Facebook failure itself never reaches
     * adActionListener.
     */
    private void loadFbBanner(FrameLayout frameBannerKeyboard, String admobBannerAdId, String fbPlacementId, Context context, AdActionListener adActionListener) {
        adViewFb = new AdView(context, fbPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        frameBannerKeyboard.addView(adViewFb);
        adViewFb.setAdListener(new com.facebook.ads.AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                loadAdmobAdaptiveBanner(frameBannerKeyboard, admobBannerAdId, adActionListener);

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
     * Default listener used by loadBanner when the caller passes null; it only logs each event.
     */
    AdActionListener adListener = new AdActionListener() {
        @Override
        public void onAdLoaded() {
            Log.d("ad_status", "Ad loaded");
        }

        @Override
        public void onAdFailed() {
            Log.d("ad_status", "Ad Failed");
        }

        @Override
        public void onAdOpenedOrDisplayed() {
            Log.d("ad_status", "Ad Displayed");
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
        public void onAdClosed() {
            Log.d("ad_status", "Ad losed");
        }
    };

    /**
     * Builds the AdMob banner on the stored Activity, adds it to the frame and sets an adaptive
     * size for the current screen width. Unit id and size are both set before loadAd, which the
     * AdMob view needs. Any exception on this path is reported as onAdFailed.
     */
    private void loadAdmobAdaptiveBanner(FrameLayout frameBannerKeyboard, String admobBannerAdId,
                                         AdActionListener adActionListener) {
        try {

            com.google.android.gms.ads.AdView adViewAdmob = new com.google.android.gms.ads.AdView(this.activity);
            adViewAdmob.setAdUnitId(admobBannerAdId);
            frameBannerKeyboard.addView(adViewAdmob);
            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adSize = getAdSize(this.activity);
            adViewAdmob.setAdSize(adSize);
            adViewAdmob.loadAd(adRequest);
            adViewAdmob.setAdListener(new AdListener() {


                public void onAdLoaded() {
                    adActionListener.onAdLoaded();
                }

                public void onAdFailedToLoad(int errorCode) {
                    adActionListener.onAdFailed();
                }

                public void onAdOpened() {
                    adActionListener.onAdOpenedOrDisplayed();
                }

                public void onAdClicked() {
                    adActionListener.onAdClicked();
                }

                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                public void onAdClosed() {
                    adActionListener.onAdClosed();
                }

                public void onAdImpression() {
                    super.onAdImpression();
                }


            });

        } catch (Exception e) {
            adActionListener.onAdFailed();
        }

    }

    /**
     * Returns an anchored adaptive banner size for the current orientation, using the full display
     * width in dp.
     */
    private AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Pixels divided by density give dp, truncated by the cast; for example 1080 px at density
        // 2.75 gives 392.7, so 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }


}
