/*
 * Holds only a page count and a selected index. setupIndicators or setSelected stores them and
 * asks for a redraw, and onDraw lays the segments out from the current width and height.
 */
package com.belrotor.postermaker.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of short line segments under a slider, one per page; the segment of the selected page is
 * drawn in the strong colour.
 */
public class IndicatorLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selected;

    public IndicatorLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupIndicators(Context context, int selected, int count) {
        this.count = count;
        this.selected = selected;
        invalidate();
    }

    public void setSelected(int position) {
        this.selected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        // The gap between segments equals the view height; with width 300, height 4 and count 3,
        // each segment is (300 - 8) / 3 ≈ 97.3 wide, and the segments start at 0, 101.3 and 202.7.
        float gap = getHeight();
        float segment = (getWidth() - gap * (count - 1)) / count;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? Color.parseColor("#FF4081") : Color.parseColor("#CCCCCC"));
            float left = i * (segment + gap);
            canvas.drawRect(left, 0, left + segment, getHeight(), paint);
        }
    }
}
