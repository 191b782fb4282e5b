/*
 * A Preference whose row is replaced by the ad_layout_plugin layout, so a settings screen can show
 * that layout among its entries. Both constructors defer to Preference. onCreateView inflates the
 * layout with a null root, so the attach flag has no effect and the view gets no parent layout
 * params.
 */
package com.example.hindi.banglakeyboard_second;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easy.maratiengish.easymaratiengish.R;

public class AdPreference_plugin extends Preference {
    public AdPreference_plugin(Context context) {
        super(context, null);
    }


    public AdPreference_plugin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected View onCreateView(ViewGroup parent) {

        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.ad_layout_plugin, null, true);

    }
}
