package com.belrotor.postermaker.utils;

import android.graphics.PointF;

/**
 * A 2D vector used by the two-finger gestures to measure rotation.
 */
public class Vector2D extends PointF {

    public Vector2D() {
        super();
    }

    /**
     * Angle in degrees from the first vector to the second, in (-180, 180].
     */
    public static float getAngle(Vector2D vector1, Vector2D vector2) {
        double from = Math.atan2(vector1.y, vector1.x);
        double to = Math.atan2(vector2.y, vector2.x);
        double degrees = Math.toDegrees(to - from);
        if (degrees > 180) {
            degrees -= 360;
        } else if (degrees <= -180) {
            degrees += 360;
        }
        return (float) degrees;
    }
}
