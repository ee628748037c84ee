/*
 * Keeps one reference to the gain array and its maximum from setSoundFile, then onDraw samples
 * that array once per pixel column, so the bars stretch or thin out the frames to fit any width.
 */
package com.belrotor.postermaker.audio.TrimAudioClass.newadded;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import player.AudioPlayerHolder;

/**
 * Draws the frame gains of a decoded track as vertical bars across the view's width, scaled to
 * the loudest frame.
 */
public class WaveformView extends View {
    private final Paint paint = new Paint();
    private int[] gains = new int[0];
    /**
     * Starts at 1 and never drops below it, so the division in onDraw never divides by zero.
     */
    private int maxGain = 1;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 176, 32));
        paint.setStrokeWidth(1f);
    }

    public void setSoundFile(AudioPlayerHolder soundFile) {
        gains = soundFile.getFrameGains();
        maxGain = 1;
        for (int gain : gains) {
            maxGain = Math.max(maxGain, gain);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float middle = getHeight() / 2f;
        if (gains.length == 0 || width == 0) {
            return;
        }
        for (int x = 0; x < width; x++) {
            // Maps column x to frame x * length / width, computed in long so the product cannot
            // overflow an int; with 1000 frames over 200 columns, x = 10 reads frame 50.
            int gain = gains[(int) ((long) x * gains.length / width)];
            float half = middle * gain / maxGain;
            canvas.drawLine(x, middle - half, x, middle + half, paint);
        }
    }
}
