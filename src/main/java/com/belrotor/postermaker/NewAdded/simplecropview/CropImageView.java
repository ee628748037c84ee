/*
 * Shows an image fitted to the view under a crop rectangle that can be moved and resized, and dims
 * the image outside the rectangle. resetFrame maps the drawable's bounds through the image matrix
 * into view coordinates (imageRect), then places the frame inside them. It runs on a new bitmap, a
 * mode or ratio change, and a layout change. Touches move or resize the frame within imageRect,
 * and getCroppedBitmap scales the frame back to bitmap pixels to cut the result.
 */
package com.belrotor.postermaker.NewAdded.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap (fit to the view) under a crop frame. The frame is dragged by its inside and
 * resized by its corners, freely (CropMode.FREE) or at a fixed ratio (setCropRatio).
 * getCroppedBitmap returns the part of the bitmap inside the frame.
 */
public class CropImageView extends ImageView {

    public enum CropMode {FREE, CUSTOM}

    /**
     * Kept because getCroppedBitmap needs the pixel size and contents of the bitmap, while
     * imageRect only records where it is drawn.
     */
    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    /**
     * Width-to-height ratio used only in CUSTOM mode; both values serve as divisors in the size
     * calculations.
     */
    private int ratioX = 1, ratioY = 1;
    /**
     * Bounds of the drawn image in view coordinates. It stays empty until the view is laid out
     * with a drawable, and while it is empty the frame is neither drawn nor touchable.
     */
    private final RectF imageRect = new RectF();
    /**
     * Crop rectangle in view coordinates; moveFrame and resizeFrame keep it inside imageRect.
     */
    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    /**
     * Touch tolerance in pixels around each corner (24 dp); resizing also uses twice this value as
     * the smallest requested side.
     */
    private final float handle;
    private int dragCorner = -1; // 0..3 = corner, 4 = whole frame
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        handle = 24 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        dimPaint.setColor(0x99000000);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setCropRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        setCropMode(CropMode.CUSTOM);
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        // If called before layout, the frame is rebuilt first; if imageRect is still empty, the
        // whole bitmap is returned uncropped.
        if (imageRect.isEmpty()) resetFrame();
        if (imageRect.isEmpty()) return bitmap;
        // One scale serves both axes because FIT_CENTER keeps the aspect ratio. A 2000 px wide
        // bitmap shown 500 px wide gives 4, so a frame starting 50 px right of the image starts at
        // bitmap x 200.
        float scale = bitmap.getWidth() / imageRect.width();
        int left = Math.max(0, Math.round((frame.left - imageRect.left) * scale));
        int top = Math.max(0, Math.round((frame.top - imageRect.top) * scale));
        // Width and height are capped so rounding cannot reach past the right or bottom edge of
        // the bitmap.
        int w = Math.min(bitmap.getWidth() - left, Math.round(frame.width() * scale));
        int h = Math.min(bitmap.getHeight() - top, Math.round(frame.height() * scale));
        if (w <= 0 || h <= 0) return bitmap;
        return Bitmap.createBitmap(bitmap, left, top, w, h);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The frame is reset only when the layout actually changed, so a relayout at the same
        // bounds keeps the user's frame.
        if (changed) resetFrame();
    }

    /** The frame starts as the largest rectangle of the mode's ratio centred on the image. */
    private void resetFrame() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            imageRect.setEmpty();
            return;
        }
        imageRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // The image matrix gives where FIT_CENTER draws the drawable inside the content area; the
        // padding offset then turns that into view coordinates.
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        frame.set(imageRect);
        if (cropMode == CropMode.CUSTOM) {
            // Full width is tried first, then full height if the ratio makes the frame too tall. A
            // 400×300 image at 1:1 first gives 400×400, then 300×300 centred on the image.
            float w = imageRect.width(), h = w * ratioY / ratioX;
            if (h > imageRect.height()) {
                h = imageRect.height();
                w = h * ratioX / ratioY;
            }
            frame.set(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2, imageRect.centerX() + w / 2, imageRect.centerY() + h / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageRect.isEmpty()) return;
        // Full-width strips are dimmed above and below the frame, then side strips only as tall as
        // the frame, so no area is darkened twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, dimPaint);
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imageRect.isEmpty()) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are checked before the interior, so a touch near a corner resizes the
                // frame rather than moving it.
                dragCorner = cornerAt(x, y);
                if (dragCorner < 0 && frame.contains(x, y)) dragCorner = 4;
                lastX = x;
                lastY = y;
                // A touch outside both the frame and the corner handles returns false, so this
                // view receives no later moves of that gesture.
                return dragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner == 4) moveFrame(x - lastX, y - lastY);
                else if (dragCorner >= 0) resizeFrame(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            // Up, cancel and any other action end the drag.
            default:
                dragCorner = -1;
                return true;
        }
    }

    private int cornerAt(float x, float y) {
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.left, frame.bottom}, {frame.right, frame.bottom}};
        for (int i = 0; i < 4; i++) {
            // Each corner has a square hit area with sides of 2 × handle. The first match, in the
            // order top-left, top-right, bottom-left, bottom-right, wins when a small frame makes
            // the areas overlap.
            if (Math.abs(x - corners[i][0]) < handle && Math.abs(y - corners[i][1]) < handle) return i;
        }
        return -1;
    }

    private void moveFrame(float dx, float dy) {
        // The shift is clamped so the frame stops at the image edge without shrinking: with only
        // 10 px free on the right, dx = 30 becomes 10.
        dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, dx));
        dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, dy));
        frame.offset(dx, dy);
    }

    /** Moves the dragged corner, keeping the opposite one fixed, the minimum size and the ratio. */
    private void resizeFrame(float x, float y) {
        boolean left = dragCorner == 0 || dragCorner == 2, top = dragCorner == 0 || dragCorner == 1;
        // (fx, fy) is the corner opposite the dragged one, and it stays fixed.
        float fx = left ? frame.right : frame.left, fy = top ? frame.bottom : frame.top;
        x = Math.max(imageRect.left, Math.min(imageRect.right, x));
        y = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
        // Because distances are used, dragging past the fixed corner does not flip the frame; the
        // frame keeps growing on its original side.
        float w = Math.max(2 * handle, Math.abs(x - fx)), h = Math.max(2 * handle, Math.abs(y - fy));
        if (cropMode == CropMode.CUSTOM) {
            // In CUSTOM mode height follows width, and both shrink together when the space between
            // the fixed corner and the image edge is too small. At 1:1 with w = 300 and maxH =
            // 200, the size becomes 200×200; if maxW is 150, it becomes 150×150.
            h = w * ratioY / ratioX;
            float maxH = top ? fy - imageRect.top : imageRect.bottom - fy;
            float maxW = left ? fx - imageRect.left : imageRect.right - fx;
            if (h > maxH) {
                h = maxH;
                w = h * ratioX / ratioY;
            }
            if (w > maxW) {
                w = maxW;
                h = w * ratioY / ratioX;
            }
        }
        frame.set(left ? fx - w : fx, top ? fy - h : fy, left ? fx : fx + w, top ? fy : fy + h);
        // This final clip keeps the frame inside imageRect in FREE mode as well, where the minimum
        // size alone could push it past an edge.
        frame.intersect(imageRect);
    }
}
