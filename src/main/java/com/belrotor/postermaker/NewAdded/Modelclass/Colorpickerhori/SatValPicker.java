/*
 * Fills a box with the colours of one hue, from white at top left to the pure hue at top right and
 * black along the bottom, and maps a touch to the HSV colour at that point. refreshSatValPicker
 * sets the hue and rebuilds the shader, which onSizeChanged also does once the view has a size;
 * onDraw only fills the view with that shader. onTouchEvent passes the colour and its hex string
 * to the listener: through onColorSelected on down and move, and through onColorSelectedUp on up.
 */
package com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The saturation (x) / value (y) box for one hue. Dragging reports the colour; lifting the
 * finger reports the final one.
 */
public class SatValPicker extends View {

    public interface OnColorSelectedListener {
        void onColorSelected(int color, String hexValue);

        void onColorSelectedUp(int color, String hexValue);
    }

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorSelectedListener listener;
    /**
     * Hue in degrees, shared by the shader and colorAt so the drawn colours and the reported
     * colours match.
     */
    private float hue;

    public SatValPicker(Context context) {
        this(context, null);
    }

    public SatValPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /** Redraws the box for the hue in degrees. */
    public void refreshSatValPicker(float hue) {
        this.hue = hue;
        updateShader(getWidth(), getHeight());
        invalidate();
    }

    private void updateShader(int w, int h) {
        // Before layout the size is zero; onSizeChanged builds the shader later, so
        // refreshSatValPicker may be called before the view is measured.
        if (w == 0 || h == 0) {
            return;
        }
        Shader value = new LinearGradient(0, 0, 0, h, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        Shader saturation = new LinearGradient(0, 0, w, 0, Color.WHITE, Color.HSVToColor(new float[]{hue, 1f, 1f}), Shader.TileMode.CLAMP);
        // Multiplying the vertical white-to-black gradient by the horizontal white-to-hue gradient
        // makes value fall downward and saturation rise rightward, the same mapping colorAt uses.
        boxPaint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateShader(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), boxPaint);
    }

    /** The colour at (x, y) of the box. */
    private int colorAt(float x, float y) {
        float sat = Math.max(0f, Math.min(1f, x / Math.max(1, getWidth())));
        // y is flipped so the top row has full value: y = 0 gives val 1 and y = height gives 0.
        float val = 1f - Math.max(0f, Math.min(1f, y / Math.max(1, getHeight())));
        return Color.HSVToColor(new float[]{hue, sat, val});
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener the touch is still consumed, but no colour is computed.
        if (listener == null) {
            return true;
        }
        int color = colorAt(event.getX(), event.getY());
        // Masking drops the alpha byte so the string has exactly six digits; opaque red 0xFFFF0000
        // gives #FF0000.
        String hex = String.format("#%06X", 0xFFFFFF & color);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            listener.onColorSelected(color, hex);
        } else if (action == MotionEvent.ACTION_UP) {
            listener.onColorSelectedUp(color, hex);
        }
        return true;
    }
}
