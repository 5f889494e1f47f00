/*
 * Maps animation progress to a damped oscillation around the end value, so a view overshoots and
 * then settles.
 */
package com.rallevio.qurbaniapps.qurbani.utils;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {

    private double decay = 1.0;
    private double frequency = 10.0;

    public ElasticInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    // damped cosine: 1 - e^(-t / decay) * cos(frequency * t)
    @Override
    public float getInterpolation(float elapsedTimeFraction)
    {

        // At t = 0 the result is 1 - 1*1 = 0; with decay 1 and frequency 10, t = 1 gives about 1 -
        // 0.368*(-0.839) = 1.31, so values above 1 occur.
        return (float)(-1 * Math.pow(Math.E,-elapsedTimeFraction /
                decay) * Math.cos(frequency * (double)elapsedTimeFraction) + 1);
    }

}
