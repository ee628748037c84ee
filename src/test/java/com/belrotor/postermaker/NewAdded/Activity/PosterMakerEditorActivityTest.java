/*
 * Opens PosterMakerEditorActivity on a template built in a temporary folder and checks loading,
 * draft saving and reopening, the layer panel, and selecting, dragging and editing a text by
 * touch. posterIntent fills the static lists on NKSplashSreenActivity at position 0 (the file set,
 * a recent sticker entry and the frame template) and returns the extras; it must run before the
 * activity is built. Each test then idles the main looper so posted loading work has finished
 * before it reads the static canvasFrame, cropView and backgroundCropView. On the canvas, children
 * 1 and 2 are the two texts in template order, and the single sticker is the remaining child.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.woxthebox.draglistview.DragListView;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkDraftSavingPojo;
import com.belrotor.postermaker.editor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.bitmap.PosterUtils;
import app.listener.TextStickerView;
import app.posters.FrameEntry;
import app.posters.FrameTemplate;
import app.posters.PosterData;
import app.posters.StickerItem;
import app.posters.TextStickerItem;
import app.sticker2.StickerView;

/** A downloaded template opens in the poster editor with its background, sticker and texts. */
@RunWith(RobolectricTestRunner.class)
public class PosterMakerEditorActivityTest {
    /**
     * The generated PNGs live in this folder, which JUnit deletes after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a 40x50 PNG filled with one colour and returns its path; the background is
     * deliberately far smaller than the 1080-wide template.
     */
    private String png(String name, int color) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Bitmap b = Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /**
     * Builds a template text with a fixed 800x120 box, dark grey colour, alpha 100 and centred
     * alignment, placed at the given template coordinates.
     */
    private TextStickerItem text(String name, int x, int y) {
        TextStickerItem t = new TextStickerItem();
        t.setTextName(name);
        t.setX(x);
        t.setY(y);
        t.setWidth(800);
        t.setHeight(120);
        t.setTextColor("#222222");
        t.setTextAlpha(100);
        t.setTextAlignment("center");
        return t;
    }

    /**
     * Kept in a field so a test can compare the editor's background path with the one written
     * here.
     */
    private PosterData files;

    // A downloaded template as the poster cards leave it, and the intent they send.
    private Intent posterIntent() throws Exception {
        files = new PosterData();
        files.setBackgroundPath(png("background.png", Color.BLUE));
        ArrayList<String> stickers = new ArrayList<>();
        stickers.add(png("sticker01.png", Color.RED));
        files.setStickerFiles(stickers);
        NKSplashSreenActivity.frameItems = new ArrayList<>();
        NKSplashSreenActivity.frameItems.add(files);
        NKSplashSreenActivity.recentItems = new ArrayList<>();
        // The recent entry at index 0 holds the sticker file's path, the same position the intent
        // passes as positionKey.
        NKSplashSreenActivity.recentItems.add(new FrameEntry(0, stickers.get(0)));

        FrameTemplate template = new FrameTemplate();
        template.setWidth(1080);
        template.setHeight(1350);
        StickerItem sticker = new StickerItem();
        sticker.setX(10);
        sticker.setY(20);
        sticker.setWidth(300);
        sticker.setHeight(200);
        sticker.setAlpha(100);
        // The sticker item names its image by the bare file name that png wrote into the temp
        // folder.
        sticker.setStickerUrl("sticker01.png");
        ArrayList<StickerItem> stickerItems = new ArrayList<>();
        stickerItems.add(sticker);
        template.setStickerItems(stickerItems);
        ArrayList<TextStickerItem> texts = new ArrayList<>();
        texts.add(text("Happy Birthday", 40, 900));
        texts.add(text("Party at 8", 40, 1100));
        template.setTextItems(texts);
        NKSplashSreenActivity.shapeItems = new ArrayList<>();
        NKSplashSreenActivity.shapeItems.add(template);

        // The extras the poster cards send (PosterAdapter).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterMakerEditorActivity.class);
        // The intent carries the extras the poster cards send, as the comment above states: a
        // fresh template at position 0 with its background as the free-template choice, not a
        // re-edit or an existing poster.
        intent.putExtra("ratio", "cropImg");
        intent.putExtra("Main_Poster_ID", "PID_Birthday_card_101");
        intent.putExtra("loadUserFrame", true);
        intent.putExtra("fromredit", false);
        intent.putExtra(PosterUtils.existingPosterKey, false);
        intent.putExtra(PosterUtils.positionKey, 0);
        intent.putExtra(PosterUtils.freeTempKey, PosterUtils.backgroundKey);
        intent.putExtra(PosterUtils.usingEditorKey, "");
        intent.putExtra("watermarkShowornot", true);
        return intent;
    }

    @Test
    public void templateOpensWithItsBackgroundStickerAndTexts() throws Exception {
        Intent intent = posterIntent();
        ActivityController<PosterMakerEditorActivity> controller = Robolectric.buildActivity(PosterMakerEditorActivity.class, intent).setup();
        PosterMakerEditorActivity editor = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // The editor publishes itself in a static field and marks itself as the active screen in
        // PosterConstant.
        assertSame(editor, PosterMakerEditorActivity.currentActivity);
        assertEquals("PosterMakerEditorActivity", PosterConstant.ActivityDetecting);
        assertEquals("PID_Birthday_card_101", editor.mainPosterId);
        Bitmap background = ((BitmapDrawable) PosterMakerEditorActivity.cropView.getDrawable()).getBitmap();
        // The 40x50 background is shown 1080 pixels wide, the template's width.
        assertEquals(1080, background.getWidth());
        assertEquals(files.getBackgroundPath(), PosterConstant.currentBgBitmapPath);
        // Both crop views show the very same Bitmap object, not two copies.
        assertSame(background, ((BitmapDrawable) PosterMakerEditorActivity.backgroundCropView.getDrawable()).getBitmap());

        View canvas = PosterMakerEditorActivity.canvasFrame;
        // The ratio of the canvas width to the template width; for example, a 540-pixel canvas
        // gives 0.5, which would place a text whose template y is 900 at 450.
        float scale = canvas.getWidth() / 1080f;
        assertTrue(scale > 0);
        ArrayList<String> shown = new ArrayList<>();
        int stickerViews = 0;
        for (int i = 0; i < PosterMakerEditorActivity.canvasFrame.getChildCount(); i++) {
            View child = PosterMakerEditorActivity.canvasFrame.getChildAt(i);
            if (child instanceof TextStickerView) {
                shown.add(((TextStickerView) child).getText());
            } else if (child instanceof StickerView) {
                stickerViews++;
            }
        }
        assertEquals(1, stickerViews);
        assertEquals(2, shown.size());
        assertTrue(shown.contains("Happy Birthday"));
        assertTrue(shown.contains("Party at 8"));
        TextStickerView first = (TextStickerView) PosterMakerEditorActivity.canvasFrame.getChildAt(1);
        // The first text is placed at its template y times the scale, within 1 pixel.
        assertEquals(900 * scale, first.getTextInfo().getPosY(), 1f);

        controller.pause().stop().destroy();
        // Destroying the activity clears the static reference.
        assertNull(PosterMakerEditorActivity.currentActivity);
    }

    @Test
    public void editedPosterIsSavedAsDraftThatReopensHere() throws Exception {
        ActivityController<PosterMakerEditorActivity> controller = Robolectric.buildActivity(PosterMakerEditorActivity.class, posterIntent()).setup();
        PosterMakerEditorActivity editor = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The text tab opens an input dialog, and confirming it adds the typed words as a new text
        // on the canvas.
        editor.findViewById(R.id.imgTextTab).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edittextkeyboardnew)).setText("See you there");
        input.findViewById(R.id.image_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Back with an edit asks whether to leave; leaving saves the draft.
        editor.onBackPressed();
        // The leave button is looked up in the latest dialog shown after the second press.
        editor.onBackPressed();
        Dialog back = ShadowDialog.getLatestDialog();
        back.findViewById(R.id.txt_leave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<WorkDraftSavingPojo> drafts = PosterUtils.loadDrafts(editor);
        assertEquals(1, drafts.size());
        // The draft records which editor made it and the poster ID taken from the intent.
        assertEquals("PosterMakerEditor", drafts.get(0).getFromActivity());
        assertEquals("PID_Birthday_card_101", drafts.get(0).getPoster_ID());
        controller.pause().stop().destroy();

        // My Work reopens a draft of this kind in the poster editor.
        PosterUtils.draftList = PosterUtils.loadDrafts(editor);
        Intent reEdit = new Intent(RuntimeEnvironment.getApplication(), PosterMakerEditorActivity.class);
        reEdit.putExtra("reEditposition", 0);
        reEdit.putExtra("fromredit", true);
        reEdit.putExtra("WorkShare", false);
        // The controller is not kept; from here the static canvasFrame belongs to the reopened
        // editor.
        Robolectric.buildActivity(PosterMakerEditorActivity.class, reEdit).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < PosterMakerEditorActivity.canvasFrame.getChildCount(); i++) {
            View child = PosterMakerEditorActivity.canvasFrame.getChildAt(i);
            if (child instanceof TextStickerView) {
                shown.add(((TextStickerView) child).getText());
            }
        }
        assertTrue(shown.contains("Happy Birthday"));
        // The reopened draft holds both the template's text and the one added before leaving.
        assertTrue(shown.contains("See you there"));
    }

    @Test
    public void layerPanelListsLocksAndDeletesLayers() throws Exception {
        PosterMakerEditorActivity editor = Robolectric.buildActivity(PosterMakerEditorActivity.class, posterIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.btnLayerControl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View panel = editor.findViewById(R.id.layoutLayerView);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView rows = ((DragListView) panel.findViewById(R.id.drag_list_view)).getRecyclerView();
        // RecyclerView only creates view holders for rows that have been laid out, so without this
        // findViewHolderForAdapterPosition would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        assertEquals(3, rows.getAdapter().getItemCount()); // the sticker and both texts

        // The top row is the topmost layer: the last text. Lock it, then delete it.
        TextStickerView top = (TextStickerView) PosterMakerEditorActivity.canvasFrame.getChildAt(2);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.img_lock).performClick();
        // Locking the row turns off touch on its canvas view.
        assertFalse(top.touchEnabled);
        row.findViewById(R.id.btnDeleteSticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows.getAdapter().getItemCount());
        // Deleting the row also removes its text view from the canvas.
        assertNull(top.getParent());
    }

    // A finger on the canvas: down on the text's body, clear of its corners (a touch within 50 px
    // of a selected text's corner resizes it) and of its middle handles; moved by dx, dy; up.
    private static void touch(PosterMakerEditorActivity editor, View text, float dx, float dy) {
        int[] at = new int[2];
        text.getLocationInWindow(at);
        // The point sits 35% across the text and halfway down it, in window coordinates; for a
        // 400-pixel-wide text this lands 140 pixels in from its left edge.
        float x = at[0] + text.getWidth() * 0.35f, y = at[1] + text.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0 || dy != 0) {
            // The move is sent in two steps, first halfway and then to the full offset.
            editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
            editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        }
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTemplateTextIsSelectedDraggedAndEdited() throws Exception {
        PosterMakerEditorActivity editor = Robolectric.buildActivity(PosterMakerEditorActivity.class, posterIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 is the first template text, which is not selected when the editor opens.
        TextStickerView text = (TextStickerView) PosterMakerEditorActivity.canvasFrame.getChildAt(1);
        assertFalse(text.getBorderVisibility());

        // A tap selects the text; a drag then moves it under the finger.
        touch(editor, text, 0, 0);
        // A tap with no movement selects the text and shows its border.
        assertTrue(text.getBorderVisibility());
        int[] before = new int[2];
        text.getLocationInWindow(before);
        touch(editor, text, 30, -40);
        int[] after = new int[2];
        text.getLocationInWindow(after);
        assertEquals(before[0] + 30, after[0], 1);
        // Dragging by 30, -40 moves the text by the same amount on screen, within 1 pixel.
        assertEquals(before[1] - 40, after[1], 1);

        // The text panel's edit button edits the selected text in place.
        int height = text.getHeight();
        editor.findViewById(R.id.img_txted_edit_keyboard).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // The edit dialog opens prefilled with the selected text.
        assertEquals("Happy Birthday", ((EditText) input.findViewById(R.id.edittextkeyboardnew)).getText().toString());
        ((EditText) input.findViewById(R.id.edittextkeyboardnew)).setText("Happy 30th");
        input.findViewById(R.id.image_done).performClick();
        // Idling over one second of clock time also runs work posted with a delay, such as the
        // refit of the text box.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Happy 30th", text.getText());
        // The edit changes the existing view: the canvas still holds the sticker and the two
        // texts.
        assertEquals(3, PosterMakerEditorActivity.canvasFrame.getChildCount());
        // The new height must stay within half and double the old one; for an old height of 120,
        // anything from 60 to 240 passes.
        assertTrue("refitted box stays near its size", text.getHeight() <= 2 * height && 2 * text.getHeight() >= height);

        // Draws the poster container, the parent of the crop view, into a bitmap and writes it
        // under target/screens so the result can be inspected; nothing is asserted about the
        // picture.
        View poster = (View) PosterMakerEditorActivity.cropView.getParent();
        Bitmap picture = Bitmap.createBitmap(poster.getWidth(), poster.getHeight(), Bitmap.Config.ARGB_8888);
        poster.draw(new Canvas(picture));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/poster_editor_text_edited_moved.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
