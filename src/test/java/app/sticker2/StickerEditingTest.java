package app.sticker2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.util.Pair;

import app.bitmap.PosterUtils;
import app.bitmap.StickerUtils;
import app.bitmap.TextStickerEditor;
import app.editor.adapter.ImageEditorLayerAdapter;
import app.listener.TextInfo;
import app.listener.TextStickerView;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoManage;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.model.ComponentInfo;
import com.belrotor.postermaker.zoomlayout.ZoomLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        PosterUtils.lastIndex = 0;
        PosterUtils.zoomScale = PosterUtils.zoomMin = PosterUtils.zoomMax = PosterUtils.rotationStep = 0;
        PosterUtils.startX = PosterUtils.startY = PosterUtils.lastX = PosterUtils.lastY = 0;
    }

    private TextStickerView addText(String text) {
        TextStickerView view = new TextStickerView(activity);
        canvas.addView(view);
        view.setId(View.generateViewId());
        TextInfo info = new TextInfo();
        info.setText(text);
        info.setWidth(300);
        info.setHeight(100);
        info.setPosX(20);
        info.setPosY(30);
        view.applyTextInfo(info, false);
        view.setBorderVisibility(true);
        return view;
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
        sticker.setBorderVisibility(true);
        canvas.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        canvas.layout(0, 0, 1000, 1000);
        return sticker;
    }

    @Test
    public void textColourIsUndoneAndRedone() {
        TextStickerView text = addText("Sale");
        TextStickerEditor.applyTextColor(Color.RED, canvas, true);
        TextStickerEditor.applyTextColor(Color.BLUE, canvas, true);
        assertEquals(Color.BLUE, text.getTextColor());
        assertEquals(2, PosterConstant.undoArray.size());

        UndoRedoManage.undoData(activity, 0, 0);
        assertEquals(Color.RED, text.getTextColor());
        assertEquals(1, PosterConstant.undoArray.size());
        assertEquals(1, PosterConstant.reduArray.size());

        UndoRedoManage.redoData(activity, 0, canvas);
        assertEquals(Color.BLUE, text.getTextColor());
        assertEquals(2, PosterConstant.undoArray.size());
        assertEquals(0, PosterConstant.reduArray.size());
    }

    @Test
    public void undoWithoutEarlierStateHidesTheNewSticker() {
        TextStickerView text = addText("New");
        TextStickerEditor.applyTextColor(Color.GREEN, canvas, true);

        UndoRedoManage.undoData(activity, 0, 0);
        assertEquals(View.GONE, text.getVisibility());
        UndoRedoManage.undoData(activity, 0, 0);
        assertEquals(0, PosterConstant.undoArray.size());
    }

    @Test
    public void textRotationRecordIsUndone() {
        TextStickerView text = addText("Turn");
        UndoRedoAllData first = new UndoRedoAllData();
        first.setType("Text_sticker_All");
        first.setSubKeyundoredo("textSticker_editing_rotation");
        first.setAutofitTextRel(text);
        first.setMainview(text);
        first.setUndoRedoId(text.getId());
        first.setTextInfo(text.getTextInfo());
        first.setROTATION(0);
        PosterConstant.AddUndoReduData(first);
        text.setRotation(45);
        UndoRedoAllData second = new UndoRedoAllData();
        second.setType("Text_sticker_All");
        second.setSubKeyundoredo("textSticker_editing_rotation");
        second.setAutofitTextRel(text);
        second.setMainview(text);
        second.setUndoRedoId(text.getId());
        second.setTextInfo(text.getTextInfo());
        second.setROTATION(45);
        PosterConstant.AddUndoReduData(second);

        UndoRedoManage.undoData(activity, 0, 0);
        assertEquals(0f, text.getRotation(), 0.01f);
        UndoRedoManage.redoData(activity, 0, canvas);
        assertEquals(45f, text.getRotation(), 0.01f);
    }

    @Test
    public void textStylingChangesTheSticker() {
        TextStickerView text = addText("big sale");
        TextStickerEditor.applyAllCapitals(canvas);
        assertEquals("BIG SALE", text.getText());
        assertTrue(PosterConstant.undoArray.size() > 0);
        assertEquals(text.getText(), text.getTextInfo().getRawText().toUpperCase());
    }

    @Test
    public void flipTogglesEachTime() {
        StickerView sticker = addSticker();
        View image = sticker.getImageView();
        StickerUtils.flipSelectedHorizontally(canvas);
        assertEquals(-180f, image.getRotationY(), 0.01f);
        StickerUtils.flipSelectedHorizontally(canvas);
        assertEquals(0f, image.getRotationY(), 0.01f);
        StickerUtils.flipSelectedVertically(canvas);
        assertEquals(180f, image.getRotationX(), 0.01f);
        assertEquals(3, PosterConstant.undoArray.size());
    }

    @Test
    public void dragMovesTheSticker() {
        StickerView sticker = addSticker();
        float startX = sticker.getX();
        float startY = sticker.getY();
        long t = SystemClock.uptimeMillis();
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
        PosterUtils.zoomMin = 100;
        PosterUtils.zoomMax = 300;
        PosterUtils.rotationStep = 100;
        PosterUtils.startY = 100;
        PosterUtils.startX = 300;
        PosterUtils.lastX = 300;
        PosterUtils.lastY = 300;
        long t = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 170, 0));
        assertEquals(3, PosterUtils.pendingCount);
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 0, 170, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, -10, 170, 0));
        assertEquals(280, sticker.getLayoutParams().width);
        assertEquals(280, sticker.getLayoutParams().height);
        assertEquals(20f, sticker.getX(), 0.5f);
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, -10, 170, 0));
        assertEquals(View.VISIBLE, sticker.topHandle.getVisibility());
    }

    @Test
    public void lockInTheLayerListStopsDragging() {
        StickerView sticker = addSticker();
        ArrayList<Pair<Long, View>> layers = new ArrayList<>();
        layers.add(new Pair<>(0L, (View) sticker));
        ImageEditorLayerAdapter adapter = new ImageEditorLayerAdapter(activity, layers, R.layout.list_item, R.id.imgswap, false);
        ImageEditorLayerAdapter.LayerViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.lockIcon.performClick();
        assertFalse(sticker.touchEnabled);

        long t = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 130, 140, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 130, 140, 0));
        assertEquals(100f, sticker.getX(), 0.5f);
    }
}
