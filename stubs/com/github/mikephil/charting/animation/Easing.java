/*
 * Stand-in for MPAndroidChart (not served): the easing of a chart's animation.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction EaseInOutQuad = input -> input < 0.5f
            ? 2f * input * input : -1f + (4f - 2f * input) * input;
}
