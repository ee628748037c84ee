package com.belrotor.postermaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that fits its text to its box (uniform auto-size) and can paint the text as an
 * outline of a given width (the border effect of text stickers).
 */
public class AutoResizeTextView extends AppCompatTextView {
    private boolean strokeEnabled;
    private float strokeWidth = 1f;
    private float minTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the first flag is used: true paints the text as an outline (see setstroke).
     */
    public void setEffectFlags(boolean stroke, boolean unusedA, boolean unusedB) {
        this.strokeEnabled = stroke;
        invalidate();
    }

    public void setstroke(float width) {
        this.strokeWidth = width;
        invalidate();
    }

    /** The smallest size, in px, that auto-sizing may shrink the text to. */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        if (getAutoSizeTextType() == AUTO_SIZE_TEXT_TYPE_UNIFORM) {
            int min = Math.max(1, (int) minTextSize);
            setAutoSizeTextTypeUniformWithConfiguration(min, Math.max(min + 1, getAutoSizeMaxTextSize()), 1, TypedValue.COMPLEX_UNIT_PX);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        if (strokeEnabled) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
