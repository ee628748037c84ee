/*
 * Checks sticker editing on StickerView instances added to a FrameLayout that is also set as
 * ImageEditorActivity.canvasLayout. It covers flip, drag, corner resize, delete, brightness and
 * undo. setUp resets the static undo and redo lists, the zoom layout and the stored corners before
 * each test, because that shared static state would otherwise carry over between tests. addSticker
 * places a 200 by 200 sticker at (100, 100) with its own id, a blank bitmap and a visible border,
 * then lays the canvas out at 1000 by 1000 so that positions and sizes hold real values. Some
 * assertions count undo entries, one for each flip or deleted sticker.
 */
package app.sticker2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.bitmap.BitmapUtils;
import app.bitmap.PosterUtils;
import app.bitmap.StickerUtils;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoManage;
import com.belrotor.postermaker.NewAdded.seekbar.RangeSeekBar;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.model.ComponentInfo;
import com.belrotor.postermaker.zoomlayout.ZoomLayout;

import org.junit.Before;

import testsupport.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StickerEditingTest {
    private Activity activity;
    private FrameLayout canvas;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        canvas = new FrameLayout(activity);
        activity.setContentView(canvas);
        PosterConstant.undoArray = new ArrayList<>();
        PosterConstant.reduArray = new ArrayList<>();
        PosterConstant.ActivityDetecting = "ImageEditorActivity";
        PosterConstant.zoomLayout = new ZoomLayout(activity);
        ImageEditorActivity.canvasLayout = canvas;
        // Clears corner state that an earlier test may have left in Host.
        Host.clearStickerCorners();
    }

    private StickerView addSticker() {
        StickerView sticker = new StickerView(activity);
        canvas.addView(sticker);
        sticker.setId(View.generateViewId());
        ComponentInfo info = new ComponentInfo();
        info.setPosX(100);
        info.setPosY(100);
        info.setWidth(200);
        info.setHeight(200);
        info.setSourceBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        sticker.setComponentInfo(info);
        // The delete helper removes every sticker added here, and each one has its border shown.
        sticker.setBorderVisibility(true);
        // Without an exact measure and layout the sticker has no bounds, and the getX and
        // layout-param checks would read zero.
        canvas.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        canvas.layout(0, 0, 1000, 1000);
        return sticker;
    }

    @Test
    public void flipTogglesEachTime() {
        StickerView sticker = addSticker();
        View image = sticker.getImageView();
        StickerUtils.flipSelectedHorizontally(canvas);
        // The first horizontal flip sets rotationY to -180 and the second sets it back to 0; the
        // vertical flip uses rotationX and goes to +180.
        assertEquals(-180f, image.getRotationY(), 0.01f);
        StickerUtils.flipSelectedHorizontally(canvas);
        assertEquals(0f, image.getRotationY(), 0.01f);
        StickerUtils.flipSelectedVertically(canvas);
        assertEquals(180f, image.getRotationX(), 0.01f);
        // One undo entry per flip: three flips, three entries.
        assertEquals(3, PosterConstant.undoArray.size());
    }

    @Test
    public void dragMovesTheSticker() {
        StickerView sticker = addSticker();
        float startX = sticker.getX();
        float startY = sticker.getY();
        long t = SystemClock.uptimeMillis();
        // Touch points are in the sticker's own coordinates: DOWN at (100, 100), then MOVE to
        // (130, 140), is a shift of 30 and 40 that is added to x and y.
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 130, 140, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 130, 140, 0));
        assertEquals(startX + 30, sticker.getX(), 0.5f);
        assertEquals(startY + 40, sticker.getY(), 0.5f);
    }

    @Test
    public void bottomLeftCornerDragResizesTheSticker() {
        StickerView sticker = addSticker();
        // Corners as the sticker publishes them: the bottom-left corner is stored as (startY, startX).
        PosterUtils.zoomScale = 100;
        // Zoom scale, range and rotation step are set by hand, since the resize code reads these
        // statics.
        PosterUtils.zoomMin = 100;
        PosterUtils.zoomMax = 300;
        PosterUtils.rotationStep = 100;
        PosterUtils.startY = 100;
        PosterUtils.startX = 300;
        PosterUtils.lastX = 300;
        PosterUtils.lastY = 300;
        long t = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 170, 0));
        // pendingCount must read 3 right after the DOWN on the corner, before any move.
        assertEquals(3, PosterUtils.pendingCount);
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 0, 170, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, -10, 170, 0));
        // Dragging from x 30 to -10 leaves the sticker 280 square with its left edge moved from
        // 100 to 20; the right edge stays at 300, because 100 + 200 and 20 + 280 both make 300.
        assertEquals(280, sticker.getLayoutParams().width);
        assertEquals(280, sticker.getLayoutParams().height);
        assertEquals(20f, sticker.getX(), 0.5f);
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, -10, 170, 0));
        // Once the finger is lifted the top handle is shown again.
        assertEquals(View.VISIBLE, sticker.topHandle.getVisibility());
    }

    @Test
    public void deleteRemovesEverySelectedSticker() {
        addSticker();
        addSticker();
        StickerUtils.deleteSelectedStickers(canvas);
        assertEquals(0, canvas.getChildCount());
        // Both stickers are gone, with one undo entry for each.
        assertEquals(2, PosterConstant.undoArray.size());
    }

    @Test
    public void cropBorderKeepsContentUpToTheEdges() {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF1E6FD9);
        // A uniformly coloured, fully opaque image cropped with border 0 keeps its full 40 by 30,
        // so the crop must not cut into content that touches the edges.
        Bitmap cropped = BitmapUtils.cropBorder(photo, 0);
        assertEquals(40, cropped.getWidth());
        assertEquals(30, cropped.getHeight());
    }

    @Test
    public void dragWorksAfterACancelledTouch() {
        StickerView sticker = addSticker();
        float startX = sticker.getX();
        long t = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // After a CANCEL the next DOWN has to start a new drag: its later move of 30 in x still
        // shifts the sticker by exactly 30.
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_CANCEL, 100, 100, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t + 50, t + 50, MotionEvent.ACTION_DOWN, 100, 100, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t + 50, t + 60, MotionEvent.ACTION_MOVE, 130, 100, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t + 50, t + 70, MotionEvent.ACTION_UP, 130, 100, 0));
        assertEquals(startX + 30, sticker.getX(), 0.5f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void brightnessLeavesTransparentPixelsClear() {
        StickerView sticker = addSticker();
        // The sticker's bitmap from addSticker is never drawn on, so it stays fully transparent;
        // after brightness 64, pixel (5, 5) must still have alpha 0.
        sticker.applyBrightnessFilter(64, "stcc");
        Bitmap shown = ((BitmapDrawable) sticker.getImageView().getDrawable()).getBitmap();
        assertEquals(0, Color.alpha(shown.getPixel(5, 5)));
    }

    @Test
    public void brightnessUndoKeepsBrightnessAndContrastApart() {
        StickerView sticker = addSticker();
        RangeSeekBar brightness = new RangeSeekBar(activity);
        brightness.setProgress(40);
        UndoRedoAllData saved = new UndoRedoAllData();
        // A progress of 40 must be stored both as the float brightness and as the int image
        // brightness, while the contrast keeps the 1.5 that was passed in.
        StickerUtils.saveBrightnessUndo(brightness, saved, "stcc", 1.5f, 1f, sticker);
        assertEquals(40f, saved.getBrithness(), 0f);
        assertEquals(40, saved.getImagebrightness());
        assertEquals(1.5f, saved.getContraast(), 0f);
    }

    @Test
    public void undoOfAnEntryWithoutSubKeyKeepsTheSticker() {
        StickerView sticker = addSticker();
        UndoRedoAllData earlier = new UndoRedoAllData();
        earlier.setType("IMAGE_STICKER_All");
        earlier.setUndoRedoId(sticker.getId());
        earlier.setMainview(sticker);
        earlier.setResizableStickerView(sticker);
        UndoRedoAllData added = new UndoRedoAllData();
        added.setType("IMAGE_STICKER_All");
        added.setUndoRedoId(sticker.getId());
        added.setMainview(sticker);
        added.setResizableStickerView(sticker);
        PosterConstant.undoArray.add(earlier);
        PosterConstant.undoArray.add(added);
        // Undoing the later entry, whose type has no sub key, must leave the sticker shown and
        // move one entry from the undo list to the redo list.
        UndoRedoManage.undoData(activity, 0, 2);
        assertEquals(View.VISIBLE, sticker.getVisibility());
        assertEquals(1, PosterConstant.undoArray.size());
        assertEquals(1, PosterConstant.reduArray.size());
    }
}
