/*
 * Loads banners, interstitials and native ads through AdsManager1 and AdsManager2 under
 * Robolectric, with the real Facebook and Google ads SDKs behind them. Each test checks which
 * views the managers put into a frame and which listener callbacks fire. startScreen gives each
 * test a freshly started HomeActivity, and Events instances append callback names to the events
 * list so assertions can compare exact sequences. The main looper's clock stays paused, so the
 * tests move it forward with advanceUntil until the awaited views or callbacks appear.
 */
package com.easy.maratiengish.easymaratiengish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.hindi.banglakeyboard_second.HomeActivity;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The ads facade over the real ad SDKs. No ad server is reachable, so every load ends in the
 * SDK's own failure callback: Facebook's after about half a second, Google's after 60 s.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Built anew before each test; it hosts every frame and ad view and resolves the string
     * resources.
     */
    private Activity activity;
    /**
     * Callback names in arrival order, cleared between phases so each assertion sees only the
     * calls made since.
     */
    private final List<String> events = new ArrayList<>();

    /** Records each callback of either manager's listener by its name. */
    private class Events implements AdsManager1.AdActionListener, AdsManager2.AdActionListener {
        /**
         * Each instance writes to the enclosing test's list, so a test can hand out several
         * listeners and still see all their calls together.
         */
        public void onAdClosed() { events.add("onAdClosed"); }
        public void onAdOpenedOrDisplayed() { events.add("onAdOpenedOrDisplayed"); }
        public void onAdFailed() { events.add("onAdFailed"); }
        public void onAdClicked() { events.add("onAdClicked"); }
        public void onAdError() { events.add("onAdError"); }
        public void onAdLoaded() { events.add("onAdLoaded"); }
    }

    @Before
    public void startScreen() {
        // setup() takes the activity through create, start and resume, so the managers get a
        // resumed activity as their context.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Advances the paused clock a second at a time, giving the SDKs' threads a moment each step,
     * until the condition holds or two minutes have passed.
     */
    private static void advanceUntil(BooleanSupplier done) throws InterruptedException {
        // 120 one-second steps make the two-minute cap, enough to outlast Google's 60 s failure;
        // the condition is tested before each step, so one that already holds costs no simulated
        // time.
        for (int i = 0; i < 120 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private void advanceUntilEvents(int count) throws InterruptedException {
        advanceUntil(() -> events.size() >= count);
    }

    private String string(int id) {
        return activity.getString(id);
    }

    /** Checks the Facebook banner, then the AdMob adaptive one that its error brings in; gives it. */
    private AdView fallsBackToAdmob(FrameLayout frame) throws InterruptedException {
        // Before any clock advance only the Facebook banner is there; the AdMob view appears at
        // index 1 only once Facebook's load has failed.
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof com.facebook.ads.AdView);
        advanceUntil(() -> frame.getChildCount() == 2);
        AdView admob = (AdView) frame.getChildAt(1);
        assertTrue(admob.getAdSize().getWidth() > 0);
        // Facebook's failure adds nothing to events; the single onAdFailed comes from the AdMob
        // banner failing afterwards.
        advanceUntilEvents(1);
        assertEquals(Collections.singletonList("onAdFailed"), events);
        return admob;
    }

    @Test
    public void bannerByPriority() throws Exception {
        FrameLayout frame1 = new FrameLayout(activity);
        // AdsManager1 gets an empty AdMob id, yet its banner carries the adi_banner_on_keyboard
        // id, so for this manager the id passed in does not decide the banner's unit.
        AdsManager1.getInstance(activity).loadBanner(frame1, "", "", activity, new Events(), true);
        assertEquals(string(R.string.adi_banner_on_keyboard), fallsBackToAdmob(frame1).getAdUnitId());

        // AdsManager2 keeps the AdMob id as given: here its own banner id.
        events.clear();
        FrameLayout frame2 = new FrameLayout(activity);
        AdsManager2 manager2 = AdsManager2.getInstance(activity);
        manager2.loadBanner(frame2, manager2.getBannerId(), "", activity, new Events(), true);
        assertEquals(manager2.getBannerId(), fallsBackToAdmob(frame2).getAdUnitId());

        // Priority false loads only the AdMob banner; a null listener falls back to the logging one.
        ShadowLog.clear();
        FrameLayout frame3 = new FrameLayout(activity);
        AdsManager1.getInstance(activity).loadBanner(frame3, "", "", activity, null, false);
        assertEquals(1, frame3.getChildCount());
        assertTrue(frame3.getChildAt(0) instanceof AdView);
        // The logging listener writes under the tag ad_status; its first entry marks the AdMob
        // failure.
        advanceUntil(() -> !ShadowLog.getLogsForTag("ad_status").isEmpty());
        assertEquals("Ad Failed", ShadowLog.getLogsForTag("ad_status").get(0).msg);
        assertEquals(1, frame3.getChildCount());
    }

    @Test
    public void bannersAreBuiltOnTheActivityThatAsksAfterARecreate() throws Exception {
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        // Both singletons are created with the first activity, so the calls after the recreate
        // find existing instances, which must still build views on the activity passed now.
        AdsManager1.getInstance(screen.get());
        AdsManager2.getInstance(screen.get());
        Activity rotated = screen.recreate().get();

        FrameLayout frame1 = new FrameLayout(rotated);
        AdsManager1.getInstance(rotated).loadBanner(frame1, "", "", rotated, new Events(), false);
        assertSame(rotated, frame1.getChildAt(0).getContext());
        FrameLayout frame2 = new FrameLayout(rotated);
        AdsManager2 manager2 = AdsManager2.getInstance(rotated);
        manager2.loadBanner(frame2, manager2.getBannerId(), "", rotated, new Events(), false);
        assertSame(rotated, frame2.getChildAt(0).getContext());
        // Lets both AdMob loads end, so none is still pending in the next test.
        advanceUntilEvents(2);
    }

    @Test
    public void interstitialsFallBackAndShowNothingUnloaded() throws Exception {
        AdsManager2 manager2 = AdsManager2.getInstance(activity);
        String admobId = string(R.string.adi_ad_interstitial);
        // With priority true, Facebook's interstitial fails first as onAdError, then the AdMob one
        // as onAdFailed; the list pins that order.
        manager2.loadInterstitial(admobId, "", activity, new Events(), true);
        advanceUntilEvents(2);
        assertEquals(Arrays.asList("onAdError", "onAdFailed"), events);

        events.clear();
        manager2.loadInterstitial(admobId, "", activity, new Events(), false);
        advanceUntilEvents(1);
        assertEquals(Collections.singletonList("onAdFailed"), events);

        events.clear();
        AdsManager1 manager1 = AdsManager1.getInstance(activity);
        // AdsManager1 takes the AdMob id in the second place, where AdsManager2 takes it first.
        manager1.loadInterstitial("", admobId, activity, new Events(), false);
        advanceUntilEvents(1);
        assertEquals(Collections.singletonList("onAdFailed"), events);

        List<Boolean> shown = new ArrayList<>();
        // All three loads failed, so each manager answers its show request with false instead of
        // showing.
        manager1.showInterstitialAd(shown::add);
        manager2.showInterstitialAd(shown::add);
        assertEquals(Arrays.asList(false, false), shown);
    }

    @Test
    public void bannerAndInterstitialCallbacksGetTheFailureCode() throws Exception {
        AdView banner = new AdView(activity);
        banner.setAdSize(AdSize.BANNER);
        banner.setAdUnitId(string(R.string.adi_banner_on_keyboard));
        // These loaders take one lambda per callback. Both loads fail with code 0, and since
        // either may fail first, events are compared as a set.
        AdsManager1.getInstance(activity).loadBannerAd(banner, () -> events.add("loaded"),
                code -> events.add("banner failed " + code), () -> events.add("opened"),
                () -> events.add("left"), () -> events.add("closed"));
        AdsManager1.getInstance(activity).loadInterstialAd(activity, ad -> events.add("loaded"),
                code -> events.add("interstitial failed " + code), () -> events.add("opened"),
                () -> events.add("left"), code -> events.add("closed"));
        advanceUntilEvents(2);
        assertEquals(new HashSet<>(Arrays.asList("banner failed 0", "interstitial failed 0")), new HashSet<>(events));

        events.clear();
        AdView banner2 = new AdView(activity);
        banner2.setAdSize(AdSize.BANNER);
        banner2.setAdUnitId(string(R.string.adi_banner_on_keyboard));
        // This banner loader takes only a loaded callback, so the banner's failure leaves no
        // trace; just the interstitial's failure is awaited and asserted.
        AdsManager2.getInstance(activity).loadBannerAd(banner2, () -> events.add("loaded"));
        AdsManager2.getInstance(activity).loadInterstialAd(activity, ad -> events.add("loaded"),
                code -> events.add("interstitial failed " + code));
        advanceUntilEvents(1);
        assertEquals(Collections.singletonList("interstitial failed 0"), events);
    }

    @Test
    public void nativeAdsLoadFromResourceIdAndCacheByKey() throws Exception {
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener callback = ad -> events.add("native");
        // Native ads take a string resource id for the ad unit; AdsManager2 also has an overload
        // with an extra int argument.
        AdsManager1.getInstance(activity).loadNativeAd(activity, R.string.adi_banner_on_keyboard,
                NativeAdOptions.ADCHOICES_TOP_RIGHT, callback);
        AdsManager2.getInstance(activity).loadNativeAd(activity, R.string.adi_banner_on_keyboard,
                NativeAdOptions.ADCHOICES_TOP_RIGHT, callback, 2);
        // Id 0 is no resource, and the NotFoundException is thrown by the call itself rather than
        // reported to the callback.
        assertThrows(Resources.NotFoundException.class, () -> AdsManager2.getInstance(activity)
                .loadNativeAd(activity, 0, NativeAdOptions.ADCHOICES_TOP_RIGHT, callback));
        // A condition that never holds runs all 120 steps, two simulated minutes; the callback
        // fires only for a loaded ad, so none arrives.
        advanceUntil(() -> false);
        assertTrue(events.isEmpty());

        AdsManager2 manager = AdsManager2.getInstance(activity);
        UnifiedNativeAd first = mock(UnifiedNativeAd.class);
        UnifiedNativeAd second = mock(UnifiedNativeAd.class);
        // The cache maps an int key to one ad: a used key is overwritten, an unknown key gives
        // null, and removeAd and destroyNativeAdCache both clear entries.
        manager.addAd(1, first);
        assertSame(first, manager.getAd(1));
        manager.addAd(1, second);
        assertSame(second, manager.getAd(1));
        assertNull(manager.getAd(2));
        manager.removeAd(1);
        assertNull(manager.getAd(1));
        manager.addAd(3, first);
        manager.destroyNativeAdCache();
        assertNull(manager.getAd(3));
    }

    /** Checks one inflated Facebook native ad view in the layout. */
    private static void showsNativeAd(NativeAd ad, NativeAdLayout layout) {
        assertEquals(1, layout.getChildCount());
        View adView = layout.getChildAt(0);
        ViewGroup choices = adView.findViewById(R.id.llAdChoiceContainer);
        assertEquals(1, choices.getChildCount());
        assertTrue(choices.getChildAt(0) instanceof AdOptionsView);
        // Both sides are turned into strings, so a null on either side compares as the text
        // "null".
        assertEquals(String.valueOf(ad.getAdvertiserName()), "" + ((TextView) adView.findViewById(R.id.tvAdTitle)).getText());
        assertEquals(String.valueOf(ad.getAdBodyText()), "" + ((TextView) adView.findViewById(R.id.tvAdBody)).getText());
        // Without a call to action the button must be INVISIBLE, keeping its space, not GONE.
        assertEquals(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE,
                adView.findViewById(R.id.btnAdCallToAction).getVisibility());
    }

    @Test
    public void facebookNativeAdViewsAreBuilt() {
        // The ad is created but never loaded, so inflation must copy whatever the ad reports, even
        // empty values.
        NativeAd ad = new NativeAd(activity, string(R.string.nativefbf));
        NativeAdLayout layout = new NativeAdLayout(activity);
        AdsManager1.inflateFbNativeAd(activity, ad, layout);
        showsNativeAd(ad, layout);

        Spash splash = Robolectric.buildActivity(Spash.class).setup().get();
        layout = new NativeAdLayout(splash);
        splash.inflateFbNativeAd(splash, ad, layout);
        showsNativeAd(ad, layout);
    }
}
