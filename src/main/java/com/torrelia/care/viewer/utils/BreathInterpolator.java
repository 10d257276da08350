package com.torrelia.care.viewer.utils;

import android.animation.TimeInterpolator;

/**
 * A breathing curve for the progress images: over one cycle the value rises smoothly from 0 to 1
 * and falls back to 0, so a repeated alpha animation fades in and out without a jump.
 */
public class BreathInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) Math.sin(Math.PI * input);
    }
}
