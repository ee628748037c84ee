package com.belrotor.postermaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Activity.NewAddCreateDynmaicPosterFragment;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkDraftSavingPojo;
import com.belrotor.postermaker.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.bitmap.PosterUtils;
import app.listener.TextStickerView;
import app.sticker2.StickerView;

/** The image editor: Create opens a blank canvas of the chosen size; add text, undo, redo. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditorActivityTest {

    private ImageEditorActivity openPreset(int position) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, PosterUtils.getImagePermission());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewAddCreateDynmaicPosterFragment()).commitNow();
        RecyclerView grid = host.findViewById(R.id.recycleviewcustomize);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageEditorActivity.class.getName(), started.getComponent().getClassName());
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void createPresetOpensBlankCanvasOfThatSize() {
        openPreset(2); // "1080x1350 px"
        Bitmap background = ((BitmapDrawable) ImageEditorActivity.cropView.getDrawable()).getBitmap();
        assertEquals(1080, background.getWidth());
        assertEquals(1350, background.getHeight());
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
        assertEquals(1, ImageEditorActivity.stickerContainer.getChildCount());
        TextStickerView text = (TextStickerView) ImageEditorActivity.stickerContainer.getChildAt(0);
        assertEquals("Summer Sale", text.getText());

        // Undo takes the new text off the canvas (hidden), redo brings it back.
        editor.findViewById(R.id.btnUndo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, text.getVisibility());

        editor.findViewById(R.id.btnRedo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("Summer Sale", text.getText());
    }

    @Test
    public void draftSavedOnLeaveReopensFromMyWork() {
        ImageEditorActivity editor = openPreset(1);
        editor.findViewById(R.id.imgTextTab).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edittextkeyboardnew)).setText("Open Day");
        input.findViewById(R.id.image_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.onBackPressed();
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_leave).performClick();
        shadowOf(Looper.getMainLooper()).idle();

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
        Robolectric.buildActivity(ImageEditorActivity.class, reEdit).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ImageEditorActivity.stickerContainer.getChildCount());
        assertEquals("Open Day", ((TextStickerView) ImageEditorActivity.stickerContainer.getChildAt(0)).getText());
    }

    @Test
    public void pickedImageBecomesAnImageSticker() {
        ImageEditorActivity editor = openPreset(1);
        editor.findViewById(R.id.imgPlusMultiadding).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the add sheet
        // A pick in the sheet's pages hands the image over in PosterUtils, and the sheet's
        // listener shows it with the image tools.
        Bitmap picked = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        PosterUtils.thumbnailBitmap = picked;
        PosterUtils.fileName = "/sdcard/picked.png";
        editor.showImageTools("gallery");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ImageEditorActivity.stickerContainer.getChildCount());
        StickerView sticker = (StickerView) ImageEditorActivity.stickerContainer.getChildAt(0);
        assertSame(picked, sticker.getComponentInfo().getSourceBitmap());
    }
}
