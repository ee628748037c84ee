/*
 * Exercises exporting an edited poster from start to end under Robolectric. editedPoster picks the
 * preset at grid position 1 in the create-poster fragment, builds ImageEditorActivity from the
 * intent that tap produced, and adds the text "Summer Sale". export opens the export dialog,
 * chooses a format by view id, presses save and polls for the next activity the editor starts. The
 * PNG test follows that intent to NKShareImageActivity and waits for an IMG_<digits>.png file in
 * FileStorManage's folder. The PDF test expects no activity start and a dialog left showing.
 */
package com.belrotor.postermaker.activity;

import static testsupport.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Activity.NKShareImageActivity;
import com.belrotor.postermaker.NewAdded.Activity.NewAddCreateDynmaicPosterFragment;
import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.bitmap.PosterUtils;

/**
 * From the start: an edited poster goes through the editor's export dialog to the share screen;
 * PDF stays behind the subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportFlowTest {

    private ImageEditorActivity editedPoster() {
        // Camera and the image permission that PosterUtils reports are granted before the fragment
        // is added.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, PosterUtils.getImagePermission());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewAddCreateDynmaicPosterFragment()).commitNow();
        RecyclerView grid = host.findViewById(R.id.recycleviewcustomize);
        // measure(0, 0) measures unbounded; the 1080 by 4000 layout then gives the grid room to
        // bind rows down to position 1.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        // The click starts the editor only as a recorded intent in the host's shadow; nothing is
        // launched yet.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The editor is built from that recorded intent, so it gets exactly the extras the preset
        // tap put in.
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Runs work the editor posted to the main looper during setup, before the text tab is
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.imgTextTab).performClick();
        // The text tab opens the input dialog, which is now the latest dialog.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edittextkeyboardnew)).setText("Summer Sale");
        input.findViewById(R.id.image_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** Opens the export dialog, picks the format and presses save; returns the share screen intent, if any. */
    private static Intent export(ImageEditorActivity editor, int format) throws InterruptedException {
        // btnDone opens the export dialog, and the format and save buttons are looked up inside
        // it.
        editor.findViewById(R.id.btnDone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(format).performClick();
        dialog.findViewById(R.id.saveexportimage).performClick();
        Intent next = null;
        // Up to 100 rounds, each advancing the main looper by 50 ms and sleeping 10 ms of real
        // time so background work can run: about 5 s of looper time and at least 1 s of wall time.
        // If nothing has started by then, the method returns null.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            next = shadowOf(editor).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void editedPosterExportsToPngFile() throws Exception {
        Intent share = export(editedPoster(), R.id.img_png_export);
        assertEquals(NKShareImageActivity.class.getName(), share.getComponent().getClassName());
        // The share screen learns the chosen format through the export_extension extra.
        assertEquals("png", share.getStringExtra("export_extension"));

        NKShareImageActivity screen = Robolectric.buildActivity(NKShareImageActivity.class, share).setup().get();
        screen.findViewById(R.id.rel_savetogallery).performClick();
        // Only names like IMG_1700000000000.png match, so other files in the folder do not count.
        java.io.FileFilter png = f -> f.getName().matches("IMG_\\d+\\.png");
        // Saving to the gallery happens asynchronously; the test waits until a matching file
        // appears.
        await(() -> FileStorManage.getFolder().listFiles(png).length > 0);
        File[] files = FileStorManage.getFolder().listFiles(png);
        // One IMG_<millis>.png (its bytes are checked in NKShareImageActivityTest, which draws
        // real pixels; this class shares the editor's host mode, as the app's native library
        // can only be loaded once per run).
        assertEquals(1, files.length);
    }

    @Test
    public void pdfExportNeedsSubscription() throws Exception {
        ImageEditorActivity editor = editedPoster();
        // A null intent means no activity was started within the polling window.
        assertNull(export(editor, R.id.img_pdf_export));
        // Instead the "save as pdf" offer (rewarded ad or VIP) opens.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
