/*
 * Cubic easing curves for animation, where end is the change added to start, not the final value.
 */
package com.melsanex.facelink.utils.imageCrop.util;

public final class CubicEasing {

    public static float easeOut(float time, float start, float end, float duration) {
        // At time equal to duration the inner term is 0, giving start plus end. For example,
        // easeOut(0.5, 0, 10, 1) gives 10 * (-0.125 + 1) = 8.75.
        return end * ((time = time / duration - 1) * time * time + 1) + start;
    }

    public static float easeIn(float time, float start, float end, float duration) {
        return end * (time /= duration) * time * time + start;
    }

    public static float easeInOut(float time, float start, float end, float duration) {
        // Time is scaled to 0..2 of the half-duration. Below 1 the curve eases in over the first
        // half; otherwise it eases out over the second.
        if ((time /= duration / 2) < 1) {
            return end / 2 * time * time * time + start;
        } else {
            return end / 2 * ((time -= 2) * time * time + 2) + start;
        }
    }

}
