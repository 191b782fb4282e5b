package com.easy.maratiengish.easymaratiengish;

import android.view.animation.Interpolator;

/**
 * Damped oscillation: output = 1 - e^(-t/amplitude)·cos(frequency·t), starting at 0 and settling
 * toward 1.
 */
public class MyBounceInterpolator_plugin implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    /*
     * Constructor take two values "amplitude" and "frequency" in order to define how the bounce is going to perform
     */
    MyBounceInterpolator_plugin(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float input) {
        // With amplitude 0.2 and frequency 20 at t = 0.5: 1 - e^-2.5·cos(10) ≈ 1.07, so the view
        // briefly overshoots.
        return (float) (-1 * Math.pow(Math.E, -input / mAmplitude) *
                Math.cos(mFrequency * input) + 1);
    }
}
