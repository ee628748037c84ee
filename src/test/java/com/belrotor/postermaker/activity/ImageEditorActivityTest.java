/*
 * End-to-end Robolectric tests for the image editor, driven through its real views. openPreset
 * taps a size preset in the create-poster grid and builds ImageEditorActivity from the intent that
 * tap starts. The tests read editor state from static fields:
 * ImageEditorActivity.stickerContainer, cropView and audioTrimDialog, PosterConstant's undo and
 * data lists, and the bitmaps and paths handed over in PosterUtils. The undone helper is the core
 * check. It selects a sticker and renders the canvas, runs a tool and renders again, which must
 * differ. It then presses Undo and renders once more, which must match the first shot. Every shot
 * is also written to target/canvas. Audio tests serve tracks from local HTTP servers and empty
 * MusicRepository's sample songs in finally, so later tests start without them.
 */
package com.belrotor.postermaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.woxthebox.draglistview.DragListView;

import com.belrotor.postermaker.NewAdded.Activity.AnimationAudioTest;
import com.belrotor.postermaker.NewAdded.Activity.AnimationTEMPActivity;
import com.belrotor.postermaker.NewAdded.Activity.NewAddCreateDynmaicPosterFragment;
import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkDraftSavingPojo;
import com.belrotor.postermaker.editor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;

import app.bitmap.PosterUtils;
import app.bitmap.TextStickerEditor;
import app.music.MusicRepository;
import app.listener.TextStickerView;
import app.music.MusicRepository;
import app.screenrecord.PlayViewController;
import app.sticker2.StickerView;
import contentserver.ContentServer;
import testsupport.Host;

/**
 * The image editor: Create opens a blank canvas of the chosen size; add text, undo, redo; the
 * sticker tools, copy/delete, order and the layer list change the canvas, and undo restores it;
 * the preview plays the stickers' entry animations.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageEditorActivityTest {

    /**
     * JUnit gives each test a new temporary directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ImageEditorActivity openPreset(int position) {
        Host.clearStickerCorners();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, PosterUtils.getImagePermission());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewAddCreateDynmaicPosterFragment()).commitNow();
        RecyclerView grid = host.findViewById(R.id.recycleviewcustomize);
        // measure(0, 0) measures unbounded, and the 1080 by 4000 layout binds enough rows for the
        // preset position to have a view holder.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        // Fails early if the preset tap started anything other than the editor.
        assertEquals(ImageEditorActivity.class.getName(), started.getComponent().getClassName());
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, started).setup().get();
        // Runs work the editor posted during setup, so the canvas is ready when the test
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void closingTheMusicDownloadLeavesNoPartOfTheTrack() throws Exception {
        // The latch is counted down only in finally, after the assertions; slowServer is handed it
        // when the server is created.
        CountDownLatch release = new CountDownLatch(1);
        HttpServer server = AnimationAudioTest.slowServer(release);
        try {
            // The track URL uses the port the server actually bound to.
            AnimationAudioTest.serverTrack("slow.wav", "http://127.0.0.1:" + server.getAddress().getPort() + "/slow.wav");
            ImageEditorActivity editor = openPreset(1);
            editor.showAudioSheet();
            AnimationAudioTest.row(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_audio), 4).performClick();
            // This is where the track being downloaded is written, under the Music folder of
            // FileStorManage's directory.
            File part = new File(FileStorManage.GetFileDir(editor), "Music/slow.wav");
            // Waiting for the first bytes makes sure the dialog is closed while the download is
            // still in progress.
            Host.await(() -> part.length() > 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.imgclose_dia).performClick();
            // (a file left here would be taken as the downloaded track on the next pick)
            assertFalse(part.exists());
        } finally {
            // The latch is released before server.stop(0), which stops the server without a grace
            // period.
            release.countDown();
            server.stop(0);
            // Emptying the sample songs keeps this server's track out of later tests.
            MusicRepository.setSampleSongs(new ArrayList<>());
        }
    }

    @Test
    public void createPresetOpensBlankCanvasOfThatSize() {
        openPreset(2); // "1080x1350 px"
        // The blank background is the bitmap inside cropView's BitmapDrawable, so its size is the
        // preset's size.
        Bitmap background = ((BitmapDrawable) ImageEditorActivity.cropView.getDrawable()).getBitmap();
        assertEquals(1080, background.getWidth());
        assertEquals(1350, background.getHeight());
        // A new canvas starts with no stickers.
        assertEquals(0, ImageEditorActivity.stickerContainer.getChildCount());
    }

    @Test
    public void addTextThenUndoAndRedo() {
        ImageEditorActivity editor = openPreset(1);
        editor.findViewById(R.id.imgTextTab).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edittextkeyboardnew)).setText("Summer Sale");
        input.findViewById(R.id.image_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The done button adds exactly one text sticker to the container.
        assertEquals(1, ImageEditorActivity.stickerContainer.getChildCount());
        TextStickerView text = (TextStickerView) ImageEditorActivity.stickerContainer.getChildAt(0);
        assertEquals("Summer Sale", text.getText());

        // Undo takes the new text off the canvas (hidden), redo brings it back.
        editor.findViewById(R.id.btnUndo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Undo hides the text with GONE instead of removing it, so redo can show the same view
        // object again.
        assertEquals(View.GONE, text.getVisibility());

        editor.findViewById(R.id.btnRedo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("Summer Sale", text.getText());
    }

    @Test
    public void previewPlaysTheTextsEntryAnimation() throws Exception {
        ImageEditorActivity editor = openPreset(1);
        addText(editor, "Grand Opening");
        // The play button starts the preview activity, and the test captures its intent.
        click(editor, R.id.btnPlayView);
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(AnimationTEMPActivity.class.getName(), preview.getComponent().getClassName());

        ShadowChoreographer.setPaused(true); // frames follow the test's clock
        ShadowMediaPlayer.setCreateListener((player, shadow) -> // no track: state errors as on a device
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // The player is built from the preview intent, so it gets the editor's stickers.
        AnimationTEMPActivity player = Robolectric.buildActivity(AnimationTEMPActivity.class, preview).setup().get();
        try {
            // The text's group starts 200 ms in; its 800 ms "ZoomIn" is half done 400 ms later.
            for (int i = 0; i < 38; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            TextStickerView shown = find(player.getWindow().getDecorView(), TextStickerView.class);
            assertEquals("Grand Opening", shown.getText());
            // Halfway through the zoom, the text's scale is about 0.72 (allowed 0.1 either way)
            // and its alpha about 0.5 (allowed 0.15).
            assertEquals(0.72f, shown.getTextView2().getScaleX(), 0.1f);
            assertEquals(0.5f, shown.getTextView2().getAlpha(), 0.15f);
            View canvas = player.findViewById(R.id.aspectlayout); // centred, the text in its middle as in the editor
            // The gap on the left of the canvas equals the gap on its right inside the parent.
            assertEquals(canvas.getLeft(), ((View) canvas.getParent()).getWidth() - canvas.getRight());
            // The text's centre is within 2 px of the canvas's horizontal centre.
            assertEquals(canvas.getWidth() / 2f, shown.getX() + shown.getWidth() / 2f, 2f);
            Bitmap frame = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            canvas.draw(new Canvas(frame));
            // The frame is saved for inspection; the directory is created if missing.
            new File("target/canvas").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/canvas/preview_mid_animation.png")) {
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            int darkest = 255; // black text, half faded in: grey on the white canvas
            for (int x = 0; x < frame.getWidth(); x++) {
                for (int y = 0; y < frame.getHeight(); y++) {
                    // Keeps the lowest red value over every pixel: white gives 255 and black text
                    // at half alpha gives about 128.
                    darkest = Math.min(darkest, Color.red(frame.getPixel(x, y)));
                }
            }
            // Accepts any darkest red from 78 to 178.
            assertEquals(128, darkest, 50);
        } finally {
            // The controller's main handler is released even when an assertion fails.
            PlayViewController.releaseMainHandler();
        }
    }

    /**
     * Depth-first search in child order that returns the first view of the type, including the
     * root itself, or null if none is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void draftSavedOnLeaveReopensFromMyWork() {
        ImageEditorActivity editor = openPreset(1);
        TextStickerView text = addText(editor, "Open Day");
        editor.findViewById(R.id.main_rel).performLongClick(); // background mode
        // Sets the background opacity bar to 50 while the text is selected.
        slide(shown(editor, R.id.seekbarbackgroundopacity), 50);
        assertEquals(1f, text.getTextView2().getAlpha(), 0.01f); // the selected text keeps its opacity
        editor.onBackPressed();
        editor.onBackPressed();
        // After the two back presses, the latest dialog is the leave dialog, and txt_leave saves
        // the draft on the way out.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_leave).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one draft is stored, tagged as coming from ImageEditor with the preset's width
        // of 1080.
        ArrayList<WorkDraftSavingPojo> drafts = PosterUtils.loadDrafts(editor);
        assertEquals(1, drafts.size());
        assertEquals("ImageEditor", drafts.get(0).getFromActivity());
        assertEquals(1080, drafts.get(0).getAspectRatiowidth());

        // What My Work sends to reopen it.
        PosterUtils.draftList = drafts;
        Intent reEdit = new Intent(RuntimeEnvironment.getApplication(), ImageEditorActivity.class);
        reEdit.putExtra("reEditposition", 0);
        reEdit.putExtra("WorkShare", false);
        reEdit.putExtra("fromredit", true);
        ImageEditorActivity reopened = Robolectric.buildActivity(ImageEditorActivity.class, reEdit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ImageEditorActivity.stickerContainer.getChildCount());
        assertEquals("Open Day", ((TextStickerView) ImageEditorActivity.stickerContainer.getChildAt(0)).getText());
        // The background comes back faded once, with its bar where the user left it.
        Bitmap background = ((BitmapDrawable) ImageEditorActivity.cropView.getDrawable()).getBitmap();
        // The visible alpha is the pixel's alpha times the view's image alpha over 255, and it
        // must be about 127. An opaque pixel shown at image alpha 127 gives 255 × 127 / 255 = 127.
        // A faded bitmap that is faded again would give about 63.
        assertEquals(127, Color.alpha(background.getPixel(10, 10)) * ImageEditorActivity.cropView.getImageAlpha() / 255, 1);
        // The opacity bar comes back at 50, within 0.5.
        assertEquals(50, reopened.opacitySeekBar3.getLeftSeekBar().getProgress(), 0.5f);
    }

    @Test
    public void pickedImageBecomesAnImageSticker() {
        ImageEditorActivity editor = openPreset(1);
        // The plus button opens the add sheet as a dialog.
        editor.findViewById(R.id.imgPlusMultiadding).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the add sheet
        // A pick in the sheet's pages hands the image over in PosterUtils, and the sheet's
        // listener shows it with the image tools.
        Bitmap picked = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // The picked bitmap and its path are placed in PosterUtils statics, which
        // showImageTools("gallery") reads.
        PosterUtils.thumbnailBitmap = picked;
        PosterUtils.fileName = "/sdcard/picked.png";
        editor.showImageTools("gallery");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ImageEditorActivity.stickerContainer.getChildCount());
        StickerView sticker = (StickerView) ImageEditorActivity.stickerContainer.getChildAt(0);
        // The sticker holds the very bitmap instance that was handed over.
        assertSame(picked, sticker.getComponentInfo().getSourceBitmap());
    }

    @Test
    public void serverTrackFromTheAudioSheetOpensTheTrim() throws Exception {
        File data = tmp.newFolder("data");
        File musicDir = new File(data, "content/music");
        // The server serves files under data, so the track's URL path is
        // /content/music/server.wav.
        assertTrue(musicDir.mkdirs());
        AnimationAudioTest.sine(musicDir, "server.wav", 5);
        ContentServer server = new ContentServer(data);
        // start(0) binds a free port, which getPort reports.
        server.start(0);
        try {
            AnimationAudioTest.serverTrack("server.wav", "http://127.0.0.1:" + server.getPort() + "/content/music/server.wav");
            // The shadow media player reports 5000 ms for every source, so the downloaded file can
            // be prepared.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
            // The static is cleared so the await below can only see a trim dialog opened by this
            // test.
            ImageEditorActivity.audioTrimDialog = null;
            ImageEditorActivity editor = openPreset(1);
            addText(editor, "Live Music");
            // The audio button lives in the add sheet, which the plus button opens.
            click(editor, R.id.imgPlusMultiadding);
            ShadowDialog.getLatestDialog().findViewById(R.id.nkrel_bt_audio).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AnimationAudioTest.row(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_audio), 4).performClick();
            // The download finishes in the background and hands the track to the trim sheet.
            Host.await(() -> ImageEditorActivity.audioTrimDialog != null && ImageEditorActivity.audioTrimDialog.isShowing());
        } finally {
            // The server is stopped and the sample songs emptied even if the await times out.
            server.stop();
            MusicRepository.setSampleSongs(new ArrayList<>());
        }
    }

    @Test
    public void musicThatFailsToDownloadIsNotUsed() throws Exception {
        // The data folder is empty, so the track request fails.
        ContentServer server = new ContentServer(tmp.newFolder("data"));
        server.start(0);
        try {
            // The server does not have the track.
            AnimationAudioTest.serverTrack("gone.wav", "http://127.0.0.1:" + server.getPort() + "/content/music/gone.wav");
            ImageEditorActivity.audioTrimDialog = null;
            ImageEditorActivity editor = openPreset(1);
            editor.showAudioSheet();
            AnimationAudioTest.row(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_audio), 4).performClick();
            // Taken right after the tap, the latest dialog is the download dialog.
            Dialog download = ShadowDialog.getLatestDialog();
            // The download dialog closes on its own once the request fails.
            Host.await(() -> !download.isShowing());
            assertNull(ImageEditorActivity.audioTrimDialog);
            // The failed download leaves no file at the track's path.
            assertFalse(new File(FileStorManage.GetFileDir(editor), "Music/gone.wav").exists());
        } finally {
            server.stop();
            MusicRepository.setSampleSongs(new ArrayList<>());
        }
    }

    @Test
    public void elementTintKeepsTheElementForUndo() {
        ImageEditorActivity editor = openPreset(1);
        PosterUtils.thumbnailBitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // The string names the source, and the tint's undo record keeps it as its replace path.
        editor.showImageTools("elementstc"); // as the elements sheet hands an element over
        shadowOf(Looper.getMainLooper()).idle();
        StickerView element = (StickerView) ImageEditorActivity.stickerContainer.getChildAt(0);
        click(editor, R.id.imgstc_colortint);
        tapRow(editor, R.id.recycle_color_imagetint, 3);
        // The tint is the newest entry, at the end of PosterConstant.undoArray.
        UndoRedoAllData tint = PosterConstant.undoArray.get(PosterConstant.undoArray.size() - 1);
        assertEquals("elementstc", tint.getReplacepath());
        // The undo record references the element's source bitmap itself, not a changed bitmap.
        assertSame(element.getComponentInfo().getSourceBitmap(), tint.getReplaceBitmap());
    }

    private TextStickerView addText(ImageEditorActivity editor, String words) {
        editor.findViewById(R.id.imgTextTab).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edittextkeyboardnew)).setText(words);
        input.findViewById(R.id.image_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The new text is appended, so it is the container's last child.
        return (TextStickerView) ImageEditorActivity.stickerContainer.getChildAt(ImageEditorActivity.stickerContainer.getChildCount() - 1);
    }

    /** Drags a bar's thumb to the given progress (0..100), as a finger would. */
    private static void slide(View bar, float progress) {
        // The bar is laid out 100 px wide, so a touch at x = progress lands that percentage along
        // it.
        bar.layout(0, 0, 100, 0);
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same time and place, a tap at that x position.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, progress, 0, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, progress, 0, 0));
    }

    private static void click(ImageEditorActivity editor, int id) {
        editor.findViewById(id).performClick();
        // Runs work posted by the click, such as panels and undo entries, before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The canvas as seen, without the selection frame; also written to target/canvas/NAME.png. */
    private static Bitmap canvas(ImageEditorActivity editor, String name) throws Exception {
        // hideBorders hides every selection frame, so the selected stickers are noted first and
        // selected again after the shot.
        ArrayList<View> selected = new ArrayList<>();
        for (int i = 0; i < ImageEditorActivity.stickerContainer.getChildCount(); i++) {
            View child = ImageEditorActivity.stickerContainer.getChildAt(i);
            // Every child must be a TextStickerView or a StickerView; any other view would fail
            // the cast.
            if (child instanceof TextStickerView ? ((TextStickerView) child).getBorderVisibility() : ((StickerView) child).getBorderVisbilty()) {
                selected.add(child);
            }
        }
        TextStickerEditor.hideBorders(ImageEditorActivity.stickerContainer);
        View main = editor.findViewById(R.id.lay_container);
        // Re-measuring at the current size and laying out again makes the hidden frames take
        // effect before drawing.
        main.measure(View.MeasureSpec.makeMeasureSpec(main.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(main.getHeight(), View.MeasureSpec.EXACTLY));
        main.layout(main.getLeft(), main.getTop(), main.getRight(), main.getBottom()); // a layout pass
        Bitmap shot = Bitmap.createBitmap(main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888);
        main.draw(new Canvas(shot));
        // Puts the selection back so the next tool acts on the same sticker.
        selected.forEach(ImageEditorActivityTest::select);
        File dir = new File("target/canvas");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return shot;
    }

    /** Selects the sticker, as a tap on it would. */
    private static void select(View sticker) {
        // A null sticker is ignored, which lets undone run with nothing selected.
        if (sticker instanceof TextStickerView) ((TextStickerView) sticker).setBorderVisibility(true);
        else if (sticker != null) ((StickerView) sticker).setBorderVisibility(true);
    }

    /** Pixels that differ by more than resampling does (24 in a channel). */
    private static int differing(Bitmap a, Bitmap b) {
        int n = 0;
        for (int x = 0; x < a.getWidth(); x++) {
            for (int y = 0; y < a.getHeight(); y++) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                // A pixel counts when any RGB channel differs by more than 24; alpha is ignored.
                // Red 100 against 130 counts; 100 against 120 does not. Bitmap b must be at least
                // as large as a.
                if (Math.abs(Color.red(p) - Color.red(q)) > 24 || Math.abs(Color.green(p) - Color.green(q)) > 24 || Math.abs(Color.blue(p) - Color.blue(q)) > 24) n++;
            }
        }
        return n;
    }

    /**
     * Unlike Runnable, this lets tool lambdas throw checked exceptions, such as those from
     * Thread.sleep or canvas.
     */
    private interface Tool {
        void run() throws Exception;
    }

    /** With the sticker selected, the tool changes the canvas and Undo brings the canvas back. */
    private static void undone(ImageEditorActivity editor, View sticker, String name, Tool tool) throws Exception {
        select(sticker);
        // The shots are saved as name, name_done and name_undone, so each stage can be inspected.
        Bitmap seen = canvas(editor, name);
        tool.run();
        // The name is the assertion message, so a failure reports which tool left the canvas
        // unchanged.
        assertNotEquals(name, 0, differing(seen, canvas(editor, name + "_done")));
        click(editor, R.id.btnUndo);
        assertEquals(name, 0, differing(seen, canvas(editor, name + "_undone")));
    }

    /** The view, after checking that the user sees it (it and every parent shown). */
    private static View shown(ImageEditorActivity editor, int id) {
        // isShown is true only when the view and all of its ancestors are visible and attached to
        // a window.
        assertTrue(editor.getResources().getResourceEntryName(id) + " on screen", editor.findViewById(id).isShown());
        return editor.findViewById(id);
    }

    private static void tap(ImageEditorActivity editor, int id) {
        // A hidden button fails here instead of being clicked through code.
        shown(editor, id);
        click(editor, id);
    }

    /** A finger on the sticker and off again (a tap: its tools show). */
    private static void touch(View sticker) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // not a double tap
        float x = sticker.getWidth() / 2f, y = sticker.getHeight() / 2f; // clear of the corner handles
        long t = SystemClock.uptimeMillis();
        // Like slide, a DOWN and an UP at the same point make one tap.
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap posted, which shows the sticker's tools.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the text, then the buttons in turn, each of them on screen. */
    private static void taps(ImageEditorActivity editor, View text, int... ids) {
        touch(text);
        // Each button must be on screen when its turn comes, so every earlier tap has to open the
        // panel the next one is in.
        for (int id : ids) tap(editor, id);
    }

    @Test
    public void textStylingToolsChangeTheTextAndUndoRestoresIt() throws Exception {
        ImageEditorActivity editor = openPreset(1);
        TextStickerView text = addText(editor, "Harvest Fair at the Mill\nSat 9am");
        // A newly added text starts selected.
        assertTrue(text.getBorderVisibility());
        undone(editor, text, "effect_shadow", () -> taps(editor, text, R.id.textsticker_filter, R.id.rel_textfilter_shadow));
        // The effects button shows the style tabs (align, spacing, caps, style) above the effects.
        undone(editor, text, "caps", () -> {
            taps(editor, text, R.id.textsticker_filter, R.id.txtMenuCaps, R.id.btnMenuCapsCap);
            // The caps button rewrites the text itself, including the part after the newline.
            assertEquals("HARVEST FAIR AT THE MILL\nSAT 9AM", text.getText());
        });
        assertEquals("Harvest Fair at the Mill\nSat 9am", text.getText()); // back to the text as typed
        undone(editor, text, "letter_spacing", () -> {
            taps(editor, text, R.id.textsticker_filter, R.id.txtMenuSpace);
            // The letter-spacing bar must be on screen once its tab is open.
            slide(shown(editor, R.id.seekbarletterspace), 30);
        });
        undone(editor, text, "align_right", () -> taps(editor, text, R.id.textsticker_filter, R.id.txtMenuAlign, R.id.btnMenuAlignRight));
        undone(editor, text, "underline", () -> taps(editor, text, R.id.textsticker_filter, R.id.txtMenuStyle, R.id.btnMenuStyleUnderline));
        undone(editor, text, "colour", () -> {
            taps(editor, text, R.id.textsticker_textcolor);
            // Picks the colour at row 2 of the colour list.
            tapRow(editor, R.id.recycle_color, 2);
        });
        undone(editor, text, "bullets", () -> taps(editor, text, R.id.textsticker_ordered, R.id.btnMenubulletedtext));
        undone(editor, text, "align_top", () -> taps(editor, text, R.id.textsticker_position, R.id.img_position_align_top));
        // A text added after touching another one comes out as opaque as that one.
        touch(text);
        assertEquals(1f, addText(editor, "Free entry").getopacity(), 0.01f);
    }

    /** The window laid out on a 411dp-wide phone; the view's top on it. */
    private static int topOnScreen(ImageEditorActivity editor, int id) {
        View root = editor.getWindow().getDecorView();
        float dp = editor.getResources().getDisplayMetrics().density;
        // The dp sizes are converted to pixels with the screen density: at density 2, for example,
        // the window is 822 by 1462 px.
        root.measure(View.MeasureSpec.makeMeasureSpec((int) (411 * dp), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((int) (731 * dp), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        int[] at = new int[2];
        shown(editor, id).getLocationInWindow(at);
        // Index 1 of getLocationInWindow is the view's top in window pixels.
        return at[1];
    }

    @Test
    public void textPanelsOpenBelowTheTopBar() {
        ImageEditorActivity editor = openPreset(1);
        TextStickerView text = addText(editor, "Night Market");
        // The top bar's bottom edge is the limit that panel tops must not rise above.
        int topBar = editor.findViewById(R.id.layTopBar).getBottom();
        taps(editor, text, R.id.textsticker_bold);
        assertTrue(topOnScreen(editor, R.id.textsticker_bold) >= topBar);
        // The shadow marker opens the shadow panel (the effect row hides), its Back closes it.
        taps(editor, text, R.id.textsticker_filter, R.id.rel_textfilter_shadow, R.id.img_none_shadow_selected);
        // The shadow panel's back button sits at or below that edge, and the blur bar is on
        // screen.
        assertTrue(topOnScreen(editor, R.id.imgback_textfilter_shadowadjust) >= topBar);
        shown(editor, R.id.seekbartx_shadow_blur);
        tap(editor, R.id.imgback_textfilter_shadowadjust);
        // After Back, the effects button is on screen again.
        shown(editor, R.id.textsticker_filter);
        // The neon marker opens the neon panel.
        taps(editor, text, R.id.textsticker_filter, R.id.rel_textfilter_neon, R.id.img_none_neon_selected);
        // The neon panel is open when its intensity bar is on screen.
        shown(editor, R.id.seekbartx_neon_intensity);
    }

    private StickerView addImage(ImageEditorActivity editor) {
        Bitmap picked = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // The left half is rgb(160, 80, 40) and the right half, clipped to x 30 to 60, is rgb(40,
        // 80, 160). A horizontal flip swaps the halves.
        picked.eraseColor(Color.rgb(160, 80, 40));
        Canvas rightHalf = new Canvas(picked); // another colour, so that flips show
        rightHalf.clipRect(30, 0, 60, 40);
        rightHalf.drawColor(Color.rgb(40, 80, 160));
        PosterUtils.thumbnailBitmap = picked;
        PosterUtils.fileName = "/sdcard/picked.png";
        editor.showImageTools("gallery");
        shadowOf(Looper.getMainLooper()).idle();
        // The new sticker is appended, so it is the container's last child.
        return (StickerView) ImageEditorActivity.stickerContainer.getChildAt(ImageEditorActivity.stickerContainer.getChildCount() - 1);
    }

    private static void tapRow(ImageEditorActivity editor, int list, int position) {
        RecyclerView rows = editor.findViewById(list);
        rows.measure(0, 0);
        // After an unbounded measure, the 2000 by 200 layout binds rows up to the requested
        // position.
        rows.layout(0, 0, 2000, 200);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int shownAlpha(StickerView sticker) {
        // The test bitmap is opaque, so the alpha at (5, 5) shows the opacity applied to the
        // displayed bitmap.
        return Color.alpha(((BitmapDrawable) sticker.getImageView().getDrawable()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void imageStickerToolsChangeTheStickerAndUndoRestoresIt() throws Exception {
        ImageEditorActivity editor = openPreset(1);
        StickerView sticker = addImage(editor);
        assertTrue(sticker.getBorderVisbilty());

        undone(editor, sticker, "flip", () -> {
            click(editor, R.id.relfliphorizontal);
            // A horizontal flip turns the image view to a rotationY of -180.
            assertEquals(-180f, sticker.getImageView().getRotationY(), 0.01f);
        });
        undone(editor, sticker, "opacity", () -> {
            slide(editor.findViewById(R.id.seekbarimgstcOpacity), 40);
            // An opacity of 40 % gives 40 × 255 / 100 = 102.
            assertEquals(102, shownAlpha(sticker));
        });
        undone(editor, sticker, "resize", () -> { // drag the bottom-right handle out by 30 px
            long t = SystemClock.uptimeMillis();
            // Handle coordinates are relative to the handle, so the move from (0, 0) to (30, 30)
            // drags it 30 px out both ways.
            sticker.bottomRightHandle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
            sticker.bottomRightHandle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 30, 30, 0));
            sticker.bottomRightHandle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 30, 30, 0));
        });
        undone(editor, sticker, "align_bottom", () -> click(editor, R.id.img_position_align_bottum_imgstc));
        undone(editor, sticker, "rotation", () -> {
            slide(editor.findViewById(R.id.seekbarimgstcrotation), 30);
            // The rotation bar at 30 sets a rotation of 30 degrees.
            assertEquals(30f, sticker.getRotation(), 0.01f);
        });

        undone(editor, sticker, "filter", () -> {
            click(editor, R.id.imgstc_filter);
            tapRow(editor, R.id.imageControlFilter, 3);
        });
        undone(editor, sticker, "tint", () -> {
            click(editor, R.id.imgstc_colortint);
            tapRow(editor, R.id.recycle_color_imagetint, 3);
        });
        Supplier<Integer> width = () -> ((BitmapDrawable) sticker.getImageView().getDrawable()).getBitmap().getWidth();
        undone(editor, sticker, "crop", () -> { // drag the frame's top-left corner to the middle
            click(editor, R.id.imgstc_crop);
            View frame = editor.findViewById(R.id.cropimageview);
            // The crop view is laid out at 600 by 400, ten times the 60 by 40 source. Dragging the
            // top-left corner from (2, 2) to (300, 200) keeps the right half, so the width goes
            // from 60 to 30.
            frame.layout(0, 0, 600, 400);
            long t = SystemClock.uptimeMillis();
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, 200, 0));
            click(editor, R.id.imgdonecrop);
            // Polls up to 200 times with 10 ms sleeps, at least 2 s of real time, until the saved
            // crop has a width of 30.
            for (int i = 0; i < 200 && width.get() != 30; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(30, (int) width.get()); // the crop is saved in the background
        });
        // Once the crop is undone, the sticker shows the full 60 px width again.
        assertEquals(60, (int) width.get());
    }

    @Test
    public void copyAndDeleteAreUndone() throws Exception {
        ImageEditorActivity editor = openPreset(1);
        StickerView sticker = addImage(editor);
        // The copy is appended at index 1, above the original.
        click(editor, R.id.img_sticker_copy); // the copy lies on the original
        assertEquals(2, ImageEditorActivity.stickerContainer.getChildCount());
        View copy = ImageEditorActivity.stickerContainer.getChildAt(1);
        click(editor, R.id.btnUndo);
        // Undoing the copy hides it with GONE; it stays in the container.
        assertEquals(View.GONE, copy.getVisibility());

        undone(editor, sticker, "delete", () -> {
            click(editor, R.id.imgstc_delete);
            // Deleting detaches the sticker, and undo puts the same view back in the container.
            assertNull(sticker.getParent());
        });
        assertSame(ImageEditorActivity.stickerContainer, sticker.getParent());

        TextStickerView text = addText(editor, "Gone");
        undone(editor, text, "text_delete", () -> click(editor, R.id.textsticker_delete));
        // A deleted text comes back the same way.
        assertSame(ImageEditorActivity.stickerContainer, text.getParent());
    }

    @Test
    public void orderAndLayerListRestackStickers() throws Exception {
        ImageEditorActivity editor = openPreset(1);
        StickerView image = addImage(editor);
        TextStickerView text = addText(editor, "Top");
        undone(editor, image, "order_front", () -> {
            // Forward moves the image from index 0 to index 1, above the text.
            click(editor, R.id.img_position_forward_imgstc);
            assertSame(image, ImageEditorActivity.stickerContainer.getChildAt(1));
        });
        undone(editor, text, "order_back", () -> {
            click(editor, R.id.img_position_backward);
            // Backward moves the text from index 1 to index 0.
            assertSame(text, ImageEditorActivity.stickerContainer.getChildAt(0));
        });
        // After both undos the text is back on top, at index 1.
        assertSame(text, ImageEditorActivity.stickerContainer.getChildAt(1));

        click(editor, R.id.btnLayerControl);
        DragListView list = editor.findViewById(R.id.drag_list_view);
        // Exact measure specs and a layout give the drag list its size, so its rows are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        RecyclerView rows = list.getRecyclerView();
        // With nothing selected, only the canvas is compared before and after the drag.
        undone(editor, null, "layers_reordered", () -> { // drag the top row (the text) below the image
            View top = rows.findViewHolderForAdapterPosition(0).itemView;
            View second = rows.findViewHolderForAdapterPosition(1).itemView;
            long t = SystemClock.uptimeMillis();
            // A DOWN on the row's swap handle starts the drag.
            top.findViewById(R.id.imgswap).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            // Moves in 10 px steps from the middle of the top row to 5 px past the bottom of the
            // second row.
            for (float y = top.getBottom() / 2f; y <= second.getBottom() + 5; y += 10) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 20, y, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20, second.getBottom() + 5, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(image, ImageEditorActivity.stickerContainer.getChildAt(1)); // the image is now on top
        });
        // Redo applies the reorder again.
        click(editor, R.id.btnRedo);
        assertSame(image, ImageEditorActivity.stickerContainer.getChildAt(1));
        // After the reorder the text is in row 1, and the lock turns off its touch handling.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_lock).performClick();
        assertFalse(text.touchEnabled);
        click(editor, R.id.btnUndo);
        // The lock is undoable and turns touch back on.
        assertTrue(text.touchEnabled);

        undone(editor, null, "layers_delete", () -> {
            // The list is laid out again, since earlier actions may have changed its rows, before
            // row 0 is read.
            list.layout(0, 0, 400, 800);
            // Row 0 is the image here, and its delete button detaches the image from the canvas.
            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDeleteSticker).performClick();
            assertNull(image.getParent());
            assertSame(text, ImageEditorActivity.stickerContainer.getChildAt(0));
        });
        // Undo puts the image back on top, at index 1.
        assertSame(image, ImageEditorActivity.stickerContainer.getChildAt(1));
    }

    @Test
    public void backgroundOpacityIsUndone() {
        ImageEditorActivity editor = openPreset(1);
        editor.findViewById(R.id.main_rel).performLongClick(); // background mode
        slide(shown(editor, R.id.seekbarbackgroundopacity), 40);
        // The bar at 40 gives an image alpha of 102, which is 40 % of 255.
        assertEquals(102, ImageEditorActivity.cropView.getImageAlpha());
        click(editor, R.id.btnUndo);
        assertEquals(255, ImageEditorActivity.cropView.getImageAlpha());
        assertEquals(255, editor.backgroundOpacity); // what a draft saved now keeps
    }

    @Test
    public void previewFadesAnImageBackgroundOnce() {
        ImageEditorActivity editor = openPreset(1);
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ImageEditorActivity.cropView.setImageBitmap(picture);
        // The background is now a red 100 by 100 bitmap with a file path.
        PosterConstant.currentBgBitmapPath = "/sdcard/background.png";
        editor.findViewById(R.id.main_rel).performLongClick(); // background mode
        slide(shown(editor, R.id.seekbarbackgroundopacity), 50);
        editor.saveBackgroundBitmap(); // what the preview and video are handed
        // The first entry in PosterConstant.getCurrentDataArrayList is the background, with its
        // bitmap and opacity.
        UndoRedoAllData background = PosterConstant.getCurrentDataArrayList.get(0);
        Bitmap shown = PosterConstant.makeTransparent(background.getBgbitmap(), background.getBackgroundopacity());
        // The opacity of 50 is applied once, giving an alpha of about 128 at the centre (within
        // 1).
        assertEquals(128, Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)), 1);
    }

    /**
     * Selects the sticker, picks the preset, drags the bar, presses Undo: the value read and the
     * canvas are back to before the drag.
     */
    private static void dragIsUndone(ImageEditorActivity editor, View sticker, int preset, int bar, Supplier<Object> value) throws Exception {
        select(sticker);
        // A preset of 0 means no panel is opened before the drag.
        if (preset != 0) click(editor, preset);
        Object before = value.get();
        undone(editor, sticker, editor.getResources().getResourceEntryName(bar), () -> {
            slide(editor.findViewById(bar), 30);
            // Values are boxed and compared with equals, so the drag must change the value read.
            assertNotEquals(before, value.get());
        });
        assertEquals(before, value.get());
    }

    /**
     * Effect on, bar, colour, bar again: Undo takes the bar back to its first value, then the
     * colour back to the one before.
     */
    private static void colourAndBarUndo(ImageEditorActivity editor, TextStickerView text, int preset, int bar, int colours,
                                         Supplier<Object> amount, Supplier<Object> colour) {
        select(text);
        click(editor, preset);
        slide(editor.findViewById(bar), 30);
        // Both values are read after the first drag of 30, and the second undo must bring the
        // colour back to this value.
        Object firstAmount = amount.get(), firstColour = colour.get();
        tapRow(editor, colours, 2);
        assertNotEquals(firstColour, colour.get());
        slide(editor.findViewById(bar), 80);
        click(editor, R.id.btnUndo);
        assertEquals(firstAmount, amount.get());
        click(editor, R.id.btnUndo);
        assertEquals(firstColour, colour.get());
    }

    @Test
    public void effectUndoKeepsWhatTheEffectsOtherBarsSet() throws Exception {
        ImageEditorActivity editor = openPreset(1);
        TextStickerView text = addText(editor, "Shade");
        click(editor, R.id.rel_textfilter_shadow);
        // The opacity is set to 20 first, and then the blur.
        slide(editor.findViewById(R.id.seekbartx_shadow_transperency), 20);
        slide(editor.findViewById(R.id.seekbartx_shadow_blur), 30);
        // The shadow's alpha is read after the blur drag, so undoing the next opacity drag must
        // return to it.
        int alpha = Color.alpha(text.getshadowcolor());
        undone(editor, text, "shadow_after_blur", () -> slide(editor.findViewById(R.id.seekbartx_shadow_transperency), 100));
        // Undoing that opacity drag restores this alpha.
        assertEquals(alpha, Color.alpha(text.getshadowcolor()));

        colourAndBarUndo(editor, text, R.id.rel_textfilter_glow, R.id.seekbartx_glow_offset, R.id.txtfilt_glow_recycle_color, text::getGlowradius, text::getGlowcolorsave);
        colourAndBarUndo(editor, text, R.id.rel_textfilter_border, R.id.seekbartx_border_thickness, R.id.txtfilt_border_recycle_color, text::getBorderthickness, text::getBordercolorsave);
        colourAndBarUndo(editor, text, R.id.rel_textfilter_neon, R.id.seekbartx_neon_intensity, R.id.txtfilt_neon_recycle_color, text::getneonintensity, text::getneoncolor);
        select(text);
        click(editor, R.id.rel_textfilter_echo);
        // Tests changing only the echo colour before the echo bar and colour are tested together.
        undone(editor, text, "echo_colour", () -> tapRow(editor, R.id.txtfilt_echo_recycle_color, 2));
        colourAndBarUndo(editor, text, R.id.rel_textfilter_echo, R.id.seekbartx_echo_offset, R.id.txtfilt_echo_recycle_color, text::getEchofirstpx, text::getEchofirstcolor);
        // For splic, the colour is read through getEchofirstcolor and the bar through
        // getGlitchdegree.
        colourAndBarUndo(editor, text, R.id.rel_textfilter_splic, R.id.seekdirectionsplic_new, R.id.txtfilt_splic_recycle_color, text::getGlitchdegree, text::getEchofirstcolor);
    }

    @Test
    public void barUndoRestoresTheValueBeforeTheDrag() throws Exception {
        ImageEditorActivity editor = openPreset(1);
        TextStickerView text = addText(editor, "Neon\nsign");
        dragIsUndone(editor, text, R.id.rel_textfilter_neon, R.id.seekbartx_neon_intensity, text::getneonintensity);
        dragIsUndone(editor, text, R.id.rel_textfilter_echo, R.id.seekbartx_echo_offset, text::getEchofirstpx);
        dragIsUndone(editor, text, R.id.rel_textfilter_echo, R.id.seekdirectionecho_new, text::getEchofirstpy);
        dragIsUndone(editor, text, R.id.rel_textfilter_splic, R.id.seekbartx_splic_offset, text::getEchofirstpx);
        dragIsUndone(editor, text, R.id.rel_textfilter_splic, R.id.seekbartx_splic_thickness, text::getSplicthickness);
        dragIsUndone(editor, text, R.id.rel_textfilter_splic, R.id.seekdirectionsplic_new, text::getGlitchdegree);
        dragIsUndone(editor, text, R.id.rel_textfilter_shadow, R.id.seekbartx_shadow_blur, text::getshadowoffset_new);
        dragIsUndone(editor, text, R.id.rel_textfilter_shadow, R.id.seekbartx_shadow_transperency, () -> Color.alpha(text.getshadowcolor()));
        dragIsUndone(editor, text, R.id.rel_textfilter_shadow, R.id.seekbartx_shadow_offset, () -> text.getTextView2().getShadowDx());
        // With no panel opened, letter spacing is checked through the text view's text string.
        dragIsUndone(editor, text, 0, R.id.seekbarletterspace, () -> text.getTextView().getText().toString());
        dragIsUndone(editor, text, 0, R.id.seekbarSizeControl, () -> text.getLayoutParams().width);
        dragIsUndone(editor, text, 0, R.id.seekbarOpacity, text::getopacity);
        dragIsUndone(editor, text, 0, R.id.seekbarrotation_text, text::getRotation);
        dragIsUndone(editor, text, 0, R.id.seekbarlineheightspace, text::getLinespace);
        dragIsUndone(editor, text, R.id.rel_textfilter_glitch, R.id.seekbartx_glitch_offset, text::getGlithchoffset);
        dragIsUndone(editor, text, R.id.rel_textfilter_glow, R.id.seekbartx_glow_offset, text::getGlowradius);
        dragIsUndone(editor, text, R.id.rel_textfilter_border, R.id.seekbartx_border_thickness, text::getBorderthickness);

        StickerView image = addImage(editor);
        // The pixel at (5, 5) of the displayed bitmap, boxed as an Integer, shows each colour
        // adjustment.
        Supplier<Object> pixel = () -> ((BitmapDrawable) image.getImageView().getDrawable()).getBitmap().getPixel(5, 5);
        dragIsUndone(editor, image, 0, R.id.seekbarimagestc_adjust_contrast, pixel);
        dragIsUndone(editor, image, 0, R.id.seekbarimagestc_adjust_xprocess, pixel);
        dragIsUndone(editor, image, 0, R.id.seekbarimagestc_adjust_brightness, pixel);
        dragIsUndone(editor, image, 0, R.id.seekbarimagestc_adjust_saturations, pixel);
    }

    @Test
    public void underlineTurnsOnForEachTextInTurn() throws Exception {
        ImageEditorActivity editor = openPreset(1);
        TextStickerView first = addText(editor, "Open Day");
        taps(editor, first, R.id.textsticker_filter, R.id.txtMenuStyle, R.id.btnMenuStyleUnderline);
        // The first text's underline is on.
        assertEquals("underline", first.getTextunderline());
        TextStickerView second = addText(editor, "Sat 9am");
        taps(editor, second, R.id.textsticker_filter, R.id.txtMenuStyle, R.id.btnMenuStyleUnderline);
        assertEquals("underline", second.getTextunderline());
        // Underlining the second text leaves the first one still underlined.
        assertEquals("underline", first.getTextunderline());
    }
}
