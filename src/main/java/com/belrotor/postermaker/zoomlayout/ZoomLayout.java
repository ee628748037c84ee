/*
 * One scale value, shared by the gesture callback and every child, is clamped to 1–4 and applied
 * to each child on every scale step. Touches go to the children unless zoom is allowed and two or
 * more fingers are down. The scale stays as it was after zoom is forbidden again.
 */
package com.belrotor.postermaker.zoomlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * The editor canvas container: a two-finger pinch zooms its content while zooming is allowed.
 * The sticker touch listeners allow it when two fingers are down and forbid it again after.
 */
public class ZoomLayout extends FrameLayout {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private boolean allowZoom;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the running scale by this step's factor and clamps it: at 3.5 with a
                // factor of 1.5, the product 5.25 becomes 4.
                scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setScaleX(scale);
                    getChildAt(i).setScaleY(scale);
                }
                return true;
            }
        });
    }

    public void setAllowZoom(boolean allowZoom) {
        this.allowZoom = allowZoom;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Single-finger touches are never intercepted, so they keep reaching the stickers even
        // while zoom is allowed.
        return allowZoom && ev.getPointerCount() > 1;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!allowZoom) {
            // Returning false hands the event back when zoom is off.
            return false;
        }
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
