/*
 * Settings screen that shows the preferences from the adi_preferences XML in a fragment and lets
 * the user pick one of nine themes from a dialog. Tapping the theme preference calls back into the
 * host activity, which opens the dialog. Picking a thumbnail stores its index under the key theme
 * in the default shared preferences, commits it, shows a toast and closes the dialog.
 */
package com.easy.maratiengish.easymaratiengish;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

@SuppressWarnings("deprecation")
public class PreferenceActivity_plugin extends PreferenceActivity implements View.OnClickListener {

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Latest theme dialog; onClick dismisses it, so onClick relies on themesDialog having run
     * first.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Display the fragment as the main content.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new UrduSimplePreferenceFragment())
                .commit();
        // One editor is opened here and reused for every theme choice in onClick.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = mSharedPreferences.edit();

    }

    /**
     * Builds a new title-less dialog each time and routes all nine thumbnails to this activity's
     * onClick.
     */
    private void themesDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.adi_themes_plugin);
        ImageView theme_a = dialog.findViewById(R.id.theme_a);
        ImageView theme_b = dialog.findViewById(R.id.theme_b);
        ImageView theme_c = dialog.findViewById(R.id.theme_c);
        ImageView theme_d = dialog.findViewById(R.id.theme_d);
        ImageView theme_e = dialog.findViewById(R.id.theme_e);
        ImageView theme_f = dialog.findViewById(R.id.theme_f);
        ImageView theme_g = dialog.findViewById(R.id.theme_g);
        ImageView theme_h = dialog.findViewById(R.id.theme_h);
        ImageView theme_i = dialog.findViewById(R.id.theme_i);

        theme_a.setOnClickListener(this);
        theme_b.setOnClickListener(this);
        theme_c.setOnClickListener(this);
        theme_d.setOnClickListener(this);
        theme_e.setOnClickListener(this);
        theme_f.setOnClickListener(this);
        theme_g.setOnClickListener(this);
        theme_h.setOnClickListener(this);
        theme_i.setOnClickListener(this);

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.theme_a:
                    editor.putInt("theme", 0);
                    break;
                case R.id.theme_b:
                    editor.putInt("theme", 1);
                    break;
                case R.id.theme_c:
                    editor.putInt("theme", 2);
                    break;
                case R.id.theme_d:
                    editor.putInt("theme", 3);
                    break;
                case R.id.theme_e:
                    editor.putInt("theme", 4);
                    break;
                case R.id.theme_f:
                    editor.putInt("theme", 5);
                    break;
                case R.id.theme_g:
                    editor.putInt("theme", 6);
                    break;
                case R.id.theme_h:
                    editor.putInt("theme", 7);
                    break;
                case R.id.theme_i:
                    editor.putInt("theme", 8);
                    break;
            }
            editor.commit();
            Toast.makeText(this, "Theme is changed", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void BannerAdmob() {
    }

    @SuppressWarnings("deprecation")
    public static class UrduSimplePreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.adi_preferences);
            // The cast needs this fragment to be hosted by PreferenceActivity_plugin; returning
            // true marks the click as handled.
            findPreference("theme").setOnPreferenceClickListener(preference -> {
                ((PreferenceActivity_plugin) getActivity()).themesDialog();
                return true;
            });

            Log.e("kk", "onCreate");


        }

    }
}
