/*
 * Extends RecyclerView to paint trim overlays above a waveform strip laid out by
 * WaveLayoutManager. syncWithLayoutManager copies that manager's mask rectangles and scroll values
 * into fields. drawChild then paints, after the last child only, a translucent mask, a wider max
 * mask, and two selection lines with circle handles. The paints are built once in the constructor,
 * so colors chosen there hold for the life of the view.
 */
package com.belrotor.postermaker.audio.TrimAudioClass.newadded;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.editor.R;

import app.bitmap.PosterUtils;

public class WaveRecyclerView extends RecyclerView {

    private Rect maskRect;
    private Rect maxMaskRect;
    private Paint maskPaint;
    private Paint maxMaskPaint;
    Paint basePaint;
    private Paint linePaint;
    private Paint borderPaint;
    private TextPaint labelPaint;
    private int lineStartX = 0;
    private int waveHeight = 0;
    private float maxOffset;
    private float horizontalOffset;
    private WaveLayoutManager layoutManager = null;

    public WaveRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        // Mask
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.parseColor("#1FFFFFFF"));
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        maskPaint.setFilterBitmap(true);

        // Max Mask
        maxMaskPaint = basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if(PosterUtils.isMuted)
        {
            basePaint.setColor(Color.parseColor("#FFFFFF"));
        }else{
            basePaint.setColor(Color.parseColor("#3BFFFFFF"));
        }
        maxMaskPaint.setStyle(Paint.Style.FILL);
        maxMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        maxMaskPaint.setFilterBitmap(true);

        // Indicator and Edges of mask
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(ContextCompat.getColor(getContext(),R.color.Trim_Selection_wave_color));
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(dpToPx(getContext(),2));

        // Middle border
        borderPaint= new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(0xFF333333);
        borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        borderPaint.setStrokeWidth(dpToPx(getContext(),2));

        // Wave position labels
        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(0xFFE94C22);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(dpToPx(getContext(),8));

        // Padding border
        lineStartX = dpToPx(getContext(),40);
        waveHeight = dpToPx(getContext(),70);
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }

    /**
     * Only copies values and does not invalidate, so the new rectangles appear on the next draw.
     * It does nothing until a WaveLayoutManager has been set.
     */
    public void syncWithLayoutManager() {
        if (layoutManager != null) {
            setWaveMaskRect(layoutManager.getMaskRect());
            setWaveMaxMaskRect(layoutManager.getMaxMaskRect());
            setHorizontalOffset(layoutManager.getScrollOffset());
            maxOffset = layoutManager.getMaxOffset();
        }
    }

    /**
     * Runs after each child; the overlays are painted once, after the last child, so that they
     * lie over all children.
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result =  super.drawChild(canvas, child, drawingTime);
        if (child != getChildAt(getChildCount() - 1)) {
            return result;
        }
            if (maskRect != null) {
                // The rectangles from the layout manager are fresh copies for each call, so
                // cutting their bottom to the wave height changes only this view's copies.
                maskRect.bottom = waveHeight + getPaddingTop();
                canvas.drawRect(maskRect, maskPaint);
            }
            if (maxMaskRect != null) {
                maxMaskRect.bottom = waveHeight + getPaddingTop();
                canvas.drawRect(maxMaskRect, maxMaskPaint);
            }
        // Handles are drawn only when the adapter has items, because their spacing comes from the
        // last child's width.
        if (getAdapter()!= null && getAdapter().getItemCount() != 0) {
            int width = child.getWidth();
            int textWidth = (int) Layout.getDesiredWidth("MAX", 0, 2, labelPaint);
            int topMargin = dpToPx(getContext(),10);
            int labelOffset = dpToPx(getContext(),1.5f);
            int labelAlphaMargin = dpToPx(getContext(),1);
            float RightX = lineStartX + labelAlphaMargin;
            canvas.drawLine(RightX-1, 0, RightX-1, waveHeight, linePaint);
            // both handle circles share the same y, derived from the left edge
            float circleY = 42 + (RightX-1);
            canvas.drawCircle(RightX-1,circleY,8,linePaint);
            // Five child widths to the right of the first line. Example: at a density of 2, RightX
            // is 82 and a 100 px child puts this line at 581 px, with both circles at y = 123 and
            // a radius of 8 px.
            float LeftX = lineStartX + labelAlphaMargin + width * 5;
            canvas.drawLine(LeftX-1, 0, LeftX - 1, waveHeight, linePaint);
            canvas.drawCircle(LeftX-1,circleY,8,linePaint);

        }
        return result;
    }

    public void setHorizontalOffset(float horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // Only a WaveLayoutManager is kept, since syncWithLayoutManager needs its mask and offset
        // getters.
        if (layout instanceof WaveLayoutManager) {
            layoutManager = (WaveLayoutManager) layout;
        }
    }

    public void setWaveMaskRect(Rect rect) {
        maskRect = rect;
    }

    public void setWaveMaxMaskRect(Rect rect) {
        maxMaskRect = rect;
    }

}
