/*
 * Destination of the splash screen's redirect. It sets adi_activity_main as its content view and
 * contains no other logic in this class.
 */
package com.example.hindi.banglakeyboard_second;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.easy.maratiengish.easymaratiengish.R;

public class HomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adi_activity_main);
    }
}
