/*
 * Draws a horizontal rainbow bar with a white vertical marker, and turns the x position of a touch
 * into a hue in degrees. onSizeChanged builds the gradient for the current width. onDraw places
 * the marker at width × hue / 360. onTouchEvent stores the touched hue, redraws and passes the hue
 * to the listener on each down or move event. setProgress moves the marker without calling the
 * listener.
 */
package com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal hue bar (0..360 degrees); dragging reports the picked hue.
 */
public class HuePicker extends View {

    public interface OnHuePickedListener {
        void onPicked(float hue);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnHuePickedListener listener;
    /**
     * Hue in degrees, kept within 0..360 by both setProgress and onTouchEvent; onDraw reads it to
     * place the marker.
     */
    private float hue;

    public HuePicker(Context context) {
        this(context, null);
    }

    public HuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(4f);
        markerPaint.setColor(Color.WHITE);
    }

    public void setOnHuePickedListener(OnHuePickedListener listener) {
        this.listener = listener;
    }

    /** Sets the hue in degrees (0..360). */
    public void setProgress(int hue) {
        // Out-of-range input is clamped, so 400 gives 360 and -5 gives 0.
        this.hue = Math.max(0, Math.min(360, hue));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Seven stops at 0, 60, …, 360 degrees; the last one is red again, so the bar ends on the
        // colour it starts with.
        int[] colors = new int[7];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        // Null positions spread the stops evenly across the width, so the gradient must be rebuilt
        // whenever the width changes.
        barPaint.setShader(new LinearGradient(0, 0, w, 0, colors, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), barPaint);
        float x = getWidth() * hue / 360f;
        canvas.drawLine(x, 0, x, getHeight(), markerPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Math.max(1, width) avoids a division by zero before layout; x = 150 on a 600 px bar
            // gives 90 degrees, and touches past either edge clamp to 0 or 360.
            hue = Math.max(0f, Math.min(360f, event.getX() / Math.max(1, getWidth()) * 360f));
            invalidate();
            if (listener != null) {
                listener.onPicked(hue);
            }
        }
        // Returning true for every action keeps the move events of the gesture coming to this
        // view.
        return true;
    }
}
