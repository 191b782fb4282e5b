/*
 * Starts the settings, help and test-text activities under Robolectric and checks what they show.
 * The settings test finds the PreferenceFragment in android.R.id.content and expects an ad row,
 * then the Theme row. Through pickTheme it opens the theme dialog twice, reading each pick back
 * from the default shared preferences.
 */
package com.easy.maratiengish.easymaratiengish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.example.hindi.banglakeyboard_second.AdPreference_plugin;
import com.example.hindi.banglakeyboard_second.Help_plugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings with the theme picker, help and test-text screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Clicks the theme entry, then the given theme in the dialog it opens; gives the stored theme. */
    private static int pickTheme(Activity settings, ListView list, int themeId) {
        // Position 1 is the Theme row, since row 0 holds the ad.
        list.performItemClick(null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        for (int id : new int[]{R.id.theme_a, R.id.theme_b, R.id.theme_c, R.id.theme_d, R.id.theme_e,
                R.id.theme_f, R.id.theme_g, R.id.theme_h, R.id.theme_i})
            assertTrue(dialog.findViewById(id).isShown());
        dialog.findViewById(themeId).performClick();
        // One click on a theme stores it, closes the dialog and shows a toast.
        assertFalse(dialog.isShowing());
        assertEquals("Theme is changed", ShadowToast.getTextOfLatestToast());
        // -1 comes back only if no theme was stored.
        return PreferenceManager.getDefaultSharedPreferences(settings).getInt("theme", -1);
    }

    @Test
    public void settingsShowAdRowAndStoreThePickedTheme() {
        Activity settings = Robolectric.buildActivity(PreferenceActivity_plugin.class).setup().get();
        // Running posted work lets the fragment attach and build its list first.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(android.R.id.content);
        PreferenceScreen screen = fragment.getPreferenceScreen();
        assertEquals(2, screen.getPreferenceCount());
        ListView list = fragment.getView().findViewById(android.R.id.list);
        assertTrue(screen.getPreference(0) instanceof AdPreference_plugin);
        // The ad row's view must be exactly a FrameLayout, not a subclass.
        assertSame(FrameLayout.class, list.getAdapter().getView(0, null, list).getClass());
        assertEquals("Theme", screen.getPreference(1).getTitle());

        // Theme c stores 2 and theme i stores 8, their zero-based places in the a-to-i order.
        assertEquals(2, pickTheme(settings, list, R.id.theme_c));
        // A second pick reopens the dialog and overwrites the first.
        assertEquals(8, pickTheme(settings, list, R.id.theme_i));
    }

    @Test
    public void helpShowsItsLayout() {
        Activity help = Robolectric.buildActivity(Help_plugin.class).setup().get();
        ViewGroup content = help.findViewById(android.R.id.content);
        assertSame(FrameLayout.class, content.getChildAt(0).getClass());
    }

    @Test
    public void testTextToolbarIsTheActionBar() {
        TestTextActivity activity = Robolectric.buildActivity(TestTextActivity.class).setup().get();
        // Setting the action bar's title changes the toolbar's, showing the toolbar serves as the
        // action bar.
        activity.getSupportActionBar().setTitle("Test text");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Test text", toolbar.getTitle());
    }
}
