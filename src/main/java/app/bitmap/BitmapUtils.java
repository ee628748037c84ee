/*
 * Static bitmap helpers that crop away a solid-colour border, convert dp to pixels, render views
 * into bitmaps, mask, tile a drawable resource, centre one bitmap over another and scale to fit a
 * box while keeping aspect ratio. The methods share no state and do not modify the bitmaps passed
 * in. Five of them return a blank transparent 720x1280 ARGB_8888 bitmap when given a null bitmap,
 * so the caller gets an empty image instead of null or an exception.
 */
package app.bitmap;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.View;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;

public class BitmapUtils {

    // Crops away the border made up of pixels of the given color.
    public static Bitmap cropBorder(Bitmap bitmap, int color) {
        // A null bitmap yields the blank 720x1280 ARGB_8888 fallback instead of an exception.
        if (bitmap == null) {
            return Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        }
        // The bounds start at the full size so that any differing pixel shrinks them; top and left
        // end as the smallest differing y and x, while bottom and right end as height or width
        // minus one more than the largest.
        int top;
        int width;
        int height = top = bitmap.getHeight();
        width = bitmap.getWidth();
        int bottom = top;
        int left = width;
        int right = width;
        // Every pixel is read with getPixel, column by column, and compared to color as an exact
        // ARGB int, so a pixel differing only in alpha or by one shade counts as content; cost
        // grows with width times height.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (bitmap.getPixel(x, y) != color) {
                    int num_top = y - 0;
                    if (num_top < top) {
                        top = num_top;
                    }
                    int num_bottom = (height - y) - 1;
                    if (num_bottom < bottom) {
                        bottom = num_bottom;
                    }
                    int num_left = x - 0;
                    if (num_left < left) {
                        left = num_left;
                    }
                    int num_right = (width - x) - 1;
                    if (num_right < right) {
                        right = num_right;
                    }
                }
            }
        }
        // Example: in a 10x10 bitmap whose differing pixels span x 2..6 and y 3..7, the scan ends
        // with top 3, bottom 2, left 2, right 3, giving a 5x5 crop starting at (2,3).
        return Bitmap.createBitmap(bitmap, left, top, (width - left) - right, (height - top) - bottom);
    }

    /**
     * Runs the same border scan and crop as cropBorder, including the blank 720x1280 result for a
     * null bitmap.
     */
    public static Bitmap cropBorderForActivity(Activity activity, Bitmap bitmap, int color) {
        if (bitmap == null) {
            return Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        }
        int top;
        int width;
        int height = top = bitmap.getHeight();
        width = bitmap.getWidth();
        int bottom = top;
        int left = width;
        int right = width;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (bitmap.getPixel(x, y) != color) {
                    int num_top = y - 0;
                    if (num_top < top) {
                        top = num_top;
                    }
                    int num_bottom = (height - y) - 1;
                    if (num_bottom < bottom) {
                        bottom = num_bottom;
                    }
                    int num_left = x - 0;
                    if (num_left < left) {
                        left = num_left;
                    }
                    int num_right = (width - x) - 1;
                    if (num_right < right) {
                        right = num_right;
                    }
                }
            }
        }
        return Bitmap.createBitmap(bitmap, left, top, (width - left) - right, (height - top) - bottom);
    }

    public static float dipToPx(Context context, float dipValue) {
        // The result is dipValue times the display
        // density; for example, 16 at density 2.0 gives 32.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Multiplies by the system-wide display density rather than the context's, then truncates
     * toward zero: 10 dip at density 2.625 gives 26.25, returned as 26.
     */
    public static int dipToPxInt(Context context, int dip) {
        context.getResources();
        return (int) (((float) dip) * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Draws the view's current content at its laid-out size; a view with zero width or height is
     * drawn into a 720x1280 bitmap instead, since createBitmap rejects zero dimensions.
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap;
        if(view.getHeight() > 0 && view.getWidth() > 0){
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        }else{
            bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        }

        return bitmap;
    }

    public static Bitmap maskWithBitmap(Bitmap src, Bitmap mask) {
        if (src == null || mask == null) {
            return Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        }
        // The mask is stretched to the source's dimensions so both drawings line up at the origin;
        // flag 1 on the Paint below is ANTI_ALIAS_FLAG.
        Bitmap resizedbitmap = PosterConstant.resize(mask, src.getWidth(), src.getHeight(), PosterConstant.ResizeMode.AUTOMATIC);
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(result);
        Paint paint = new Paint(1);
        // DST_IN keeps the destination, the resized mask already on the canvas, multiplied by the
        // alpha of the incoming src, so the result shows the mask's colours where src is opaque
        // and is cleared where src is transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        tempCanvas.drawBitmap(resizedbitmap, 0.0f, 0.0f, null);
        tempCanvas.drawBitmap(src, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        return result;
    }

    /**
     * inScaled false decodes the resource at its stored pixel size without density scaling; the
     * REPEAT shader then tiles it from the top-left corner until the whole target rectangle is
     * filled, clipping a tile larger than the target.
     */
    public static Bitmap createTiledBitmap(Context context, int res, int targetWidth, int targetHeight) {
        Rect rect = new Rect(0, 0, targetWidth, targetHeight);
        Paint mPaint = new Paint();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        mPaint.setShader(new BitmapShader(BitmapFactory.decodeResource(context.getResources(), res, options), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawRect(rect, mPaint);
        return result;
    }

    /**
     * The result copies the background's size and config; the foreground is placed at
     * integer-halved offsets, so a 30x40 foreground on 100x100 lands at (35,30), and a larger
     * foreground gets negative offsets and is clipped on both sides.
     */
    public static Bitmap overlayCentered(Bitmap background, Bitmap foreground) {
        if (background == null || foreground == null) {
            return Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        }
        Bitmap bmOverlay = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(background, new Matrix(), null);
        canvas.drawBitmap(foreground, (float) ((background.getWidth() - foreground.getWidth()) / 2), (float) ((background.getHeight() - foreground.getHeight()) / 2), null);
        return bmOverlay;
    }

    /**
     * Scales to fill one side of the box while keeping the aspect ratio, shrinking or enlarging as
     * needed. In a 1000x1000 box, a 2000x1000 bitmap takes the first branch and becomes 1000x500;
     * a 400x300 bitmap has ratio 1.33 > 0.75 and becomes 1000x750; a 300x600 bitmap has inverse
     * ratio 2.0 > 1.5, reaches the last branch and becomes 500x1000.
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int fitWidth, int fitHeight) {
        if (bitmap == null) {
            return Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        }
        float awidth = (float) fitWidth;
        float bheight = (float) fitHeight;
        float width = (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight();
        float bratio = width / height;
        float reverseRatioW = height / width;
        float f;
        if (width > awidth) {
            f = reverseRatioW * awidth;
            if (!(f > bheight)) {
                bheight = f;
            } else {
                awidth = bheight * bratio;
            }
        } else if (height > bheight) {
            f = bratio * bheight;
            if (!(f > awidth)) {
                awidth = f;
            } else {
                bheight = awidth * reverseRatioW;
            }
        } else if (bratio > 0.75f) {
            f = reverseRatioW * awidth;
            if (f > bheight) {
                awidth = bheight * bratio;
            } else {
                bheight = f;
            }
        } else if (!(reverseRatioW > 1.5f)) {
            f = reverseRatioW * awidth;
            if (f > bheight) {
                awidth = bheight * bratio;
            } else {
                bheight = f;
            }
        } else {
            f = bratio * bheight;
            if (!(f > awidth)) {
                awidth = f;
            } else {
                bheight = awidth * reverseRatioW;
            }
        }
        // Both sizes are truncated to int, and filtering is off, so pixels are sampled without
        // smoothing.
        return Bitmap.createScaledBitmap(bitmap, (int) awidth, (int) bheight, false);
    }

    /**
     * createBitmap throws for a zero width or height; the finally block still clears the view's
     * drawing cache before that exception leaves.
     */
    public static Bitmap captureViewBitmap(View rootView) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
            rootView.draw(new Canvas(bitmap));
            return bitmap;
        } finally {
            rootView.destroyDrawingCache();
        }
    }
}
