/*
 * A colour picker built from two SeekBars in a vertical LinearLayout. The main bar's track is a
 * gradient through eight fixed colours. Its position is turned into one colour by pickColor. That
 * colour becomes the middle entry of the sub bar's three-colour gradient, whose position picks the
 * final shade. The constructor adds only the main bar to the layout. setBarListener replaces the
 * constructor's main-bar listener. It keeps mainColor, subColor and subProgress up to date and
 * reports each pick to a ColorChangeListener, with isFinal true only when the main bar is
 * released.
 */
package com.belrotor.postermaker.NewAdded.Anotherview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.belrotor.postermaker.editor.R;

public class ColorPickView extends LinearLayout {
    /**
     * Each stop pairs with the mainPalette colour at the same index, both in the gradient and in
     * pickColor, so the two arrays must stay the same length and stops must rise strictly.
     */
    private static final float[] mainStops = {0.0F, 0.12F, 0.3F, 0.5F, 0.65F, 0.75F, 0.85F, 0.99F};
    private static final float[] subStops = {0.0F, 0.5F, 1.0F};
    private SeekBar mainBar;
    private SeekBar subBar;
    final int[] mainPalette = {Color.rgb(255, 255, 255), Color.rgb(255, 24, 2), Color.rgb(255, 199, 3), Color.rgb(37, 255, 3), Color.rgb(5, 120, 255), Color.rgb(250, 3, 232), Color.rgb(255, 4, 26), Color.rgb(0, 0, 0)};
    /**
     * Entry 1 is overwritten by setSubBarBg; the shader factory and pickColor both read this same
     * array.
     */
    private int[] subPalette = {-16777216, -65536, -1};
    private int subProgress = 0;
    /**
     * This changes only inside the main-bar listener set by setBarListener, so until then it keeps
     * this initial value.
     */
    private int mainColor = Color.rgb(128, 0, 128);
    /**
     * Updated only by the sub-bar listener in setBarListener.
     */
    private int subColor = -16777216;

    public interface ColorChangeListener {
        void onColorChanged(int color, boolean isFinal);
    }

    public ColorPickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        configureLayout();
        initBars(context);
        setupMainBarListener();
        addView(this.mainBar);
    }

    private void initBars(Context context) {
        this.mainBar = new SeekBar(context);
        this.subBar = new SeekBar(context);
        this.mainBar.setBackgroundColor(Color.TRANSPARENT);
        this.subBar.setBackgroundColor(Color.TRANSPARENT);
        // The height 0 is replaced below. Both bars share this one params object.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1.0f;
        layoutParams.gravity = Gravity.CENTER;
        // Both bars are 32 dp high, converted to pixels for the current screen density.
        layoutParams.height = dpToPx(getResources(), 32);
        this.mainBar.setPadding(10, 13, 10, 13);
        this.subBar.setPadding(10, 13, 10, 13);
        this.mainBar.setLayoutParams(layoutParams);
        this.subBar.setLayoutParams(layoutParams);
        this.mainBar.setSplitTrack(false);
        this.subBar.setSplitTrack(false);
        setupMainBarDrawable();
        // Gives the sub bar a gradient before the main bar has ever moved.
        setSubBarBg(-65536);
        Drawable mainThumb = context.getResources().getDrawable(R.drawable.ic_thumb_tintcolor);
        this.mainBar.setThumb(mainThumb);
        Drawable subThumb = context.getResources().getDrawable(R.drawable.ic_seekbar_thumb);
        this.subBar.setThumb(subThumb);
    }

    private void setupMainBarListener() {
        this.mainBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is divided by the sub bar's max, not the main bar's, so the ratio spans
                // 0 to 1 only while both bars keep the same max. For example, 50 of 100 gives 0.5.
                float normalizedX = (float) progress / ColorPickView.this.subBar.getMax();
                ColorPickView.this.setSubBarBg(ColorPickView.this.pickColor(normalizedX, ColorPickView.this.mainPalette, ColorPickView.mainStops));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void setupMainBarDrawable() {
        ShapeDrawable.ShaderFactory mainShaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // The gradient spans from the top-left to the bottom-right of the drawable's
                // bounds and is rebuilt by the factory whenever the drawable is resized.
                return new LinearGradient(0.0f, 0.0f, width, height, ColorPickView.this.mainPalette, ColorPickView.mainStops, Shader.TileMode.REPEAT);
            }
        };
        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());
        paintDrawable.setCornerRadius(12.0f);
        paintDrawable.setShaderFactory(mainShaderFactory);
        this.mainBar.setProgressDrawable(paintDrawable);
    }

    private void configureLayout() {
        setWeightSum(2.0f);
        setOrientation(VERTICAL);
    }

    public static int dpToPx(Resources resources, int dp) {
        // The value is scaled by the display density, so 32 dp gives more pixels on denser screens.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Stores the colour in subPalette, then builds a new drawable for the sub bar, so both the
     * drawn track and later sub-bar picks use the new middle colour.
     */
    private void setSubBarBg(int color) {
        this.subPalette[1] = color;
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0.0f, 0.0f, width, height, ColorPickView.this.subPalette, ColorPickView.subStops, Shader.TileMode.REPEAT);
            }
        };
        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());
        paintDrawable.setCornerRadius(12.0f);
        paintDrawable.setShaderFactory(shaderFactory);
        this.subBar.setProgressDrawable(paintDrawable);
    }

    /**
     * Besides returning mainColor, this tints a fresh copy of the main thumb with that colour and
     * puts it on the bar, so calling it changes what is drawn.
     */
    public int getMainColor() {
        Drawable thumb = getResources().getDrawable(R.drawable.ic_thumb_tintcolor);
        thumb.setColorFilter(this.mainColor, PorterDuff.Mode.SRC_IN);
        this.mainBar.setThumb(thumb);
        return this.mainColor;
    }

    public int getSubColor() {
        return this.subColor;
    }

    /**
     * Finds the first stop at or above ratio and blends the palette colours either side of it.
     * With mainStops, ratio 0.4 first meets 0.5 at index 3. fraction(0.4, 0.3, 0.5) = 0.5, which
     * blends rgb(255,199,3) and rgb(37,255,3) into rgb(146,227,3). A ratio of 1 or more returns
     * the last colour, and a ratio at or below the first stop returns the first.
     */
    public int pickColor(float ratio, int[] palette, float[] stops) {
        if (ratio >= 1.0f) {
            return palette[palette.length - 1];
        }
        for (int i = 0; i < stops.length; i++) {
            float currentStop = stops[i];
            if (ratio <= currentStop) {
                if (i == 0) {
                    return palette[0];
                }
                int startColor = palette[i - 1];
                int endColor = palette[i];
                float localFraction = fraction(ratio, stops[i - 1], currentStop);
                return blendColors(startColor, endColor, localFraction);
            }
        }
        return -1;
    }

    /**
     * Each channel moves from the start value toward the end value by ratio, plus 0.5 before the
     * cast to int. Input alpha is ignored and the result is fully opaque. For example, red from
     * 255 to 37 at 0.5 gives (int)146.5 = 146.
     */
    public int blendColors(int fromColor, int toColor, float ratio) {
        int fromRed = Color.red(fromColor);
        int fromBlue = Color.blue(fromColor);
        int fromGreen = Color.green(fromColor);
        int toRed = Color.red(toColor);
        int toBlue = Color.blue(toColor);
        int r = (int) (fromRed + ((toRed - fromRed) * ratio + 0.5d));
        int g = (int) (fromGreen + ((Color.green(toColor) - fromGreen) * ratio + 0.5d));
        int b = (int) (fromBlue + ((toBlue - fromBlue) * ratio + 0.5d));
        return Color.argb(255, r, g, b);
    }

    /**
     * SeekBar calls its change listener for a programmatic setProgress that changes the value, so
     * a reset can trigger the colour callbacks as well.
     */
    public void resetBars() {
        this.mainBar.setProgress(0);
        this.subBar.setProgress(0);
    }

    /**
     * A SeekBar holds a single change listener, so the main-bar listener set in the constructor is
     * replaced here. The new one still refreshes the sub gradient itself.
     */
    public void setBarListener(final ColorChangeListener listener) {
        this.mainBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float normalizedX = (float) progress / ColorPickView.this.subBar.getMax();
                int mainPick = ColorPickView.this.pickColor(normalizedX, ColorPickView.this.mainPalette, ColorPickView.mainStops);
                ColorPickView.this.mainColor = mainPick;
                // The reported colour is the sub-bar pick at the cached subProgress. It is
                // computed before setSubBarBg on the next line, so it still uses the middle colour
                // from the previous change.
                listener.onColorChanged(ColorPickView.this.pickColor((float) ColorPickView.this.subProgress / ColorPickView.this.subBar.getMax(), ColorPickView.this.subPalette, ColorPickView.subStops), false);
                ColorPickView.this.setSubBarBg(mainPick);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the sub-bar pick is reported again with isFinal true; by now
                // subPalette holds the last main-bar colour.
                listener.onColorChanged(ColorPickView.this.pickColor((float) ColorPickView.this.subProgress / ColorPickView.this.subBar.getMax(), ColorPickView.this.subPalette, ColorPickView.subStops), true);
            }
        });
        this.subBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Cached so the main-bar callbacks can recompute the sub pick without reading the
                // sub bar.
                ColorPickView.this.subProgress = progress;
                float normalizedX = (float) progress / ColorPickView.this.subBar.getMax();
                listener.onColorChanged(ColorPickView.this.pickColor(normalizedX, ColorPickView.this.subPalette, ColorPickView.subStops), false);
                ColorPickView.this.subColor = ColorPickView.this.pickColor(normalizedX, ColorPickView.this.subPalette, ColorPickView.subStops);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Maps v in the range start to end onto 0 to 1, for example (0.4 - 0.3) / (0.5 - 0.3) = 0.5.
     * pickColor always passes two adjacent stops, and these rise strictly, so end - start is never
     * zero.
     */
    private float fraction(float v, float start, float end) {
        return (v - start) / (end - start);
    }
}
