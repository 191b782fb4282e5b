/*
 * Shows a splash layout, then after a fixed delay opens HomeActivity and finishes itself, so Back
 * does not return to the splash.
 */
package com.easy.maratiengish.easymaratiengish;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.example.hindi.banglakeyboard_second.HomeActivity;

public class Khantec_Splash extends AppCompatActivity {

    /**
     * Delay in milliseconds: 4000 ms is 4 seconds.
     */
    private final int SPLASH_DISPLAY_LENGTH = 4000;
    Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.khantec_activity_splash);

        // Created in onCreate on the main thread, so the delayed redirect also runs on the UI
        // thread.
        handler = new Handler();
        handler.postDelayed(() -> {
                    Intent mainIntent = new Intent(Khantec_Splash.this, HomeActivity.class);
                    startActivity(mainIntent);
                    finish();
                }
                , SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early cancels the pending redirect.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
