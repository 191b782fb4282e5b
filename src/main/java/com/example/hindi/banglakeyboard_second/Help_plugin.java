/*
 * Activity that only displays the alertlayout_plugin layout and adds no behavior of its own.
 */
package com.example.hindi.banglakeyboard_second;

import android.app.Activity;
import android.os.Bundle;

import com.easy.maratiengish.easymaratiengish.R;

public class Help_plugin extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertlayout_plugin);
    }
    

}
