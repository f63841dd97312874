/*
 * Eases a float from start to end along a back-out curve that passes the end value and settles on
 * it. The duration cancels in t/d, so only its being non-zero matters; with the default 0 the
 * division is 0/0 and gives NaN.
 */
package com.garlemex.youbetter.utils;

import android.animation.TypeEvaluator;

public class KickBackAnimator implements TypeEvaluator<Float> {
    private final float overshoot = 1.70158f;
    float mDuration = 0f;
    public void setDuration(float duration) { mDuration = duration; }

    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float timePassed = (fraction * mDuration);
        return calculate(timePassed, startValue, endValue - startValue, mDuration);
    }

    public Float calculate(float t, float b, float a, float d) {
        float fraction = t/d;
        fraction--;
        // At fraction 0.5, f is -0.5 and the factor is 1.0877, about 8.8% past the end; at
        // fraction 1, f is 0 and the result is exactly b + a.
        return a * (fraction * fraction * ((overshoot + 1) * fraction + overshoot) + 1) + b;
    }
}
