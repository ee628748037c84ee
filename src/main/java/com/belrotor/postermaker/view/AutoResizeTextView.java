package com.belrotor.postermaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that fits its text to its box and can paint the text as an outline of a given width
 * (the border effect of text stickers). With the platform's uniform auto-size on, that fits the
 * text; without it, each layout shrinks the text from the size last set down to the largest size
 * (not below the minimum) whose wrapped lines fit the box's height.
 */
public class AutoResizeTextView extends AppCompatTextView {
    private boolean strokeEnabled;
    private float strokeWidth = 1f;
    private float minTextSize;
    private float maxTextSize = getTextSize();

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
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getAutoSizeTextType() == AUTO_SIZE_TEXT_TYPE_NONE) {
            fitText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                    bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom());
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    private void fitText(int width, int height) {
        if (width <= 0 || height <= 0 || getText().length() == 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float low = Math.max(1f, minTextSize);
        float high = Math.max(low, maxTextSize);
        while (high - low > 0.5f) {
            float size = (low + high) / 2f;
            paint.setTextSize(size);
            StaticLayout layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            if (layout.getHeight() <= height) {
                low = size;
            } else {
                high = size;
            }
        }
        if (Math.abs(getTextSize() - low) > 0.5f) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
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
