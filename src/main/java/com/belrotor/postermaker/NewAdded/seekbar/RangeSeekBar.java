/*
 * Draws a grey track with one round thumb, and maps the thumb position to a progress value from 0
 * to 100. The track is inset by half the view height at each end so the thumb circle stays inside
 * the view. thumbX and onTouchEvent use the same mapping in opposite directions. A touch sets the
 * progress through setProgress and then reports it to the listener. onStartTrackingTouch comes
 * before the first report and onStopTrackingTouch after the last.
 */
package com.belrotor.postermaker.NewAdded.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider over 0..100 with one (left) thumb, read as getLeftSeekBar().getProgress().
 */
public class RangeSeekBar extends View {
    private static final float MIN = 0f;
    private static final float MAX = 100f;

    /** The thumb of the bar. */
    public static class SeekBar {
        /**
         * Written only by RangeSeekBar.setProgress, so it stays within MIN..MAX.
         */
        private float progress;

        public float getProgress() {
            return progress;
        }
    }

    private final SeekBar leftSeekBar = new SeekBar();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RangeChangeListener rangeChangeListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(6f);
        thumbPaint.setColor(Color.DKGRAY);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public void setOnRangeChangedListener(RangeChangeListener listener) {
        this.rangeChangeListener = listener;
    }

    /** Moves the thumb without telling the listener. */
    public void setProgress(float value) {
        leftSeekBar.progress = Math.max(MIN, Math.min(MAX, value));
        invalidate();
    }

    private float thumbX() {
        float radius = getHeight() / 2f;
        // Worked example: width 300 and height 40 give radius 20 and a span of 260, so progress 50
        // puts the thumb at 20 + 130 = 150.
        return radius + (getWidth() - 2 * radius) * (leftSeekBar.progress - MIN) / (MAX - MIN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        canvas.drawLine(radius, radius, getWidth() - radius, radius, trackPaint);
        // The thumb radius is 0.8 of half the height, which leaves a margin inside the top and
        // bottom edges.
        canvas.drawCircle(thumbX(), radius, radius * 0.8f, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the gesture is not consumed and the listener is not
        // told.
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && rangeChangeListener != null) {
            rangeChangeListener.onStartTrackingTouch(this, true);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float radius = getHeight() / 2f;
            // The floor of 1 avoids a division by zero when the view is no wider than it is tall.
            float span = Math.max(1f, getWidth() - 2 * radius);
            // Inverse of thumbX: x = 150 on the 300×40 bar gives (150 − 20) / 260 × 100 = 50;
            // touches beyond the track ends clamp to 0 or 100.
            setProgress(MIN + (event.getX() - radius) / span * (MAX - MIN));
            if (rangeChangeListener != null) {
                // The right value is always reported as MAX, and isLeft is always true, because
                // there is only one thumb.
                rangeChangeListener.onRangeChanged(this, leftSeekBar.progress, MAX, true);
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && rangeChangeListener != null) {
            rangeChangeListener.onStopTrackingTouch(this, true);
        }
        return true;
    }
}
