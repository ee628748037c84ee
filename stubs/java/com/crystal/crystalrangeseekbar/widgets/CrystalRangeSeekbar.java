// Stand-in for the crystalrangeseekbar library (com.crystal:crystalrangeseekbar, not served):
// a bar with two thumbs that selects a range between its min and max value. Written from the
// app's calls, under the library's names: setMinValue/setMaxValue take effect at once (the thumbs
// keep their place along the bar), setMaxStartValue when apply() runs; a drag of a thumb or
// apply() tells the change listener the selected values.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue = 0, maxValue = 100, maxStartValue = Float.NaN, cornerRadius;
    // Thumb places along the bar, 0..1.
    private float normalizedMin = 0, normalizedMax = 1;
    private int pressedThumb; // 0 none, 1 min, 2 max
    private OnRangeSeekbarChangeListener onRangeSeekbarChangeListener;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalRangeSeekbar setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    /** Puts the thumbs at the min value and at the max start value (the max when none is set). */
    public void apply() {
        normalizedMin = 0;
        normalizedMax = Float.isNaN(maxStartValue) || maxValue <= minValue ? 1
                : Math.max(0, Math.min(1, (maxStartValue - minValue) / (maxValue - minValue)));
        invalidate();
        notifyListener();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.onRangeSeekbarChangeListener = listener;
    }

    private float value(float normalized) {
        return minValue + normalized * (maxValue - minValue);
    }

    private void notifyListener() {
        if (onRangeSeekbarChangeListener != null) {
            onRangeSeekbarChangeListener.valueChanged(value(normalizedMin), value(normalizedMax));
        }
    }

    private float thumbRadius() {
        return Math.max(4, getHeight() / 4f);
    }

    private float toX(float normalized) {
        float r = thumbRadius();
        return r + normalized * (getWidth() - 2 * r);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() <= 2 * thumbRadius()) {
            return false;
        }
        float r = thumbRadius();
        float n = Math.max(0, Math.min(1, (event.getX() - r) / (getWidth() - 2 * r)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = Math.abs(n - normalizedMin) < Math.abs(n - normalizedMax) ? 1 : 2;
                // fall through: the pressed thumb goes to the touch
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == 1) {
                    normalizedMin = Math.min(n, normalizedMax);
                } else if (pressedThumb == 2) {
                    normalizedMax = Math.max(n, normalizedMin);
                }
                notifyListener();
                break;
            default:
                pressedThumb = 0;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f, r = thumbRadius(), half = Math.max(2, r / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(new RectF(r, cy - half, getWidth() - r, cy + half), cornerRadius, cornerRadius, paint);
        paint.setColor(Color.rgb(33, 150, 243));
        canvas.drawRect(toX(normalizedMin), cy - half, toX(normalizedMax), cy + half, paint);
        paint.setColor(pressedThumb == 1 ? Color.rgb(255, 152, 0) : Color.rgb(13, 71, 161));
        canvas.drawCircle(toX(normalizedMin), cy, r, paint);
        paint.setColor(pressedThumb == 2 ? Color.rgb(255, 152, 0) : Color.rgb(13, 71, 161));
        canvas.drawCircle(toX(normalizedMax), cy, r, paint);
    }
}
