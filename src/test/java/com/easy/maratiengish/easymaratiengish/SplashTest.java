/*
 * Starts the launcher found through the package manager, then the second splash, as Android would.
 * Each must hold the native ad view and move on to HomeActivity at its delay. opensAfter checks
 * the boundary: 100 ms before the delay nothing has started, and once the delay passes the
 * activity is started and the splash is finishing.
 */
package com.easy.maratiengish.easymaratiengish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.hindi.banglakeyboard_second.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/** The splashes, started as Android starts them, open the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static void idleFor(long millis) {
        // Moves the paused main-looper clock forward and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the splash for just under its delay, then to it, and gives the activity it started. */
    private static Intent opensAfter(Activity splash, long delayMillis) {
        idleFor(delayMillis - 100);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        idleFor(100);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launcherShowsItsAdAndOpensDashboardAfterSixSeconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher activity is expected; its class is loaded by name, so the test
        // follows the manifest rather than a fixed class.
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name)
                .asSubclass(Activity.class);

        // The launcher intent is passed so getIntent sees it.
        Activity splash = Robolectric.buildActivity(launcher, main).setup().get();
        assertNotNull(splash.findViewById(R.id.nativeFbAdview));

        idleFor(1000);
        // Within the first second the native ad's failure is logged under the tag "*".
        assertTrue(ShadowLog.getLogsForTag("*").stream()
                .anyMatch(log -> log.msg.startsWith("Native ad failed to load: ")));
        // The 1000 ms already passed plus 5000 here make the six seconds in the test's name.
        Intent next = opensAfter(splash, 5000);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void secondSplashOpensDashboardAfterFourSeconds() {
        Activity splash = Robolectric.buildActivity(Khantec_Splash.class).setup().get();
        assertNotNull(splash.findViewById(R.id.nativeFbAdview));
        Intent next = opensAfter(splash, 4000);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void dashboardShowsItsLayout() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup content = home.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertEquals(FrameLayout.class, content.getChildAt(0).getClass());
    }
}
