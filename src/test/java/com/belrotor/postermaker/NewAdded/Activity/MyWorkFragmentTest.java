/*
 * Drives the My Work fragment under Robolectric inside a bare AppCompatActivity, seeding drafts
 * through PosterUtils.saveDrafts and checking what the list shows and does. Each test stores its
 * drafts before the fragment is attached with commitNow, so the first list already reflects them.
 * Rows can only be reached after the layout helper idles the main looper and lays the root out,
 * and this must be repeated after every refresh that rebuilds them. The tests cover reopening a
 * draft in the image editor, sharing its gallery file as a content URI, multi-select delete, a
 * selection that survives rebinding, and a refresh broadcast after the stored list is emptied
 * elsewhere.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Modelclass.WorkDraftSavingPojo;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import app.bitmap.PosterUtils;

@RunWith(RobolectricTestRunner.class)
public class MyWorkFragmentTest {

    /**
     * Runs pending main-looper work, then measures and lays the root out at an exact 1080x1920, so
     * the RecyclerView creates its row views; getChildAt(0) on the list returns nothing until this
     * has run.
     */
    private static void layout(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void listsReopensSharesAndDeletesADraft() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A real 90x160 PNG in the app's external files folder serves as the thumbnail; the delete
        // step later proves removal through thumb.exists().
        File thumb = new File(activity.getExternalFilesDir(null), "thumb.png");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WorkDraftSavingPojo draft = new WorkDraftSavingPojo();
        draft.setFromActivity("ImageEditor");
        draft.setPoster_ID("p1");
        draft.setDraftType("ImageType");
        draft.setThumbnailPath(thumb.getPath());
        // The gallery path points at the same file, so sharing sends this file and deleting the
        // draft removes it.
        draft.setGalleryStoredPath(thumb.getPath());
        ArrayList<WorkDraftSavingPojo> drafts = new ArrayList<>();
        drafts.add(draft);
        // The fragment lists what is stored here, which is why the adapter count is checked as 1
        // right after attaching.
        PosterUtils.saveDrafts(drafts, activity);

        MyWorkFragment fragment = new MyWorkFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        layout(root);
        RecyclerView list = root.findViewById(R.id.myWorkRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());

        // Edit: a tap on the draft reopens the image editor at that draft.
        list.getChildAt(0).findViewById(R.id.rell).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditorActivity.class.getName(), edit.getComponent().getClassName());
        // reEditposition is the draft's index in the stored list; the only draft sits at 0.
        assertEquals(0, edit.getIntExtra("reEditposition", -1));
        assertTrue(edit.getBooleanExtra("fromredit", false));

        // Share: the saved gallery file goes out through the app's FileProvider.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // FileProvider keeps its parsed roots for the whole run; clearing the cache makes it read
        // them again, so this test's external files folder can be mapped to a content URI.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The row's more-options icon opens a dialog, and its share entry is clicked on the latest
        // dialog.
        list.getChildAt(0).findViewById(R.id.img_moreoption).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rel_work_share).performClick();
        // The started activity is a chooser that carries the actual send intent in EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // Multi-select delete.
        fragment.selectionMode = true;
        fragment.refreshWorkList();
        // The refresh recreates the rows, so they must be laid out again before getChildAt finds
        // them.
        layout(root);
        list.getChildAt(0).findViewById(R.id.img_multipleselection).performClick();
        // Selecting a single row is enough to show the bottom delete bar.
        assertEquals(View.VISIBLE, root.findViewById(R.id.rel_multiple_delete_layout).getVisibility());
        root.findViewById(R.id.img_delete_mdraft).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnremove).performClick();
        // The removal completes on the main looper, so it is idled before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // A confirmed delete removes the thumbnail file, empties the stored list and shows the
        // no-data view.
        assertFalse(thumb.exists());
        assertTrue(PosterUtils.loadDrafts(activity).isEmpty());
        assertEquals(View.VISIBLE, root.findViewById(R.id.rel_nodata).getVisibility());
    }

    @Test
    public void aSelectedDraftStaysCheckedWhenItsRowIsBoundAgain() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File thumb = new File(activity.getExternalFilesDir(null), "thumb.png");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WorkDraftSavingPojo draft = new WorkDraftSavingPojo();
        draft.setFromActivity("ImageEditor");
        // This draft has no gallery path; only the thumbnail is needed for the row to be listed
        // and selected.
        draft.setThumbnailPath(thumb.getPath());
        ArrayList<WorkDraftSavingPojo> drafts = new ArrayList<>();
        drafts.add(draft);
        PosterUtils.saveDrafts(drafts, activity);

        MyWorkFragment fragment = new MyWorkFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        fragment.selectionMode = true;
        fragment.refreshWorkList();
        layout(root);
        RecyclerView list = root.findViewById(R.id.myWorkRecyclerView);
        list.getChildAt(0).findViewById(R.id.img_multipleselection).performClick();
        // The row is bound again, as after scrolling it off screen and back.
        list.getAdapter().notifyItemChanged(0);
        layout(root);

        ImageView icon = list.getChildAt(0).findViewById(R.id.img_multipleselection);
        // The icon counts as checked when its drawable was created from share_draft_checked, which
        // shows the rebinding read the selection back rather than resetting it.
        assertEquals(R.drawable.share_draft_checked, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void refreshAfterTheDraftsAreRemovedElsewhereListsNone() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WorkDraftSavingPojo draft = new WorkDraftSavingPojo();
        draft.setFromActivity("ImageEditor");
        // The thumbnail file is never written, yet the draft is still listed, as the count of 1
        // confirms.
        draft.setThumbnailPath(new File(activity.getExternalFilesDir(null), "thumb.png").getPath());
        ArrayList<WorkDraftSavingPojo> drafts = new ArrayList<>();
        drafts.add(draft);
        PosterUtils.saveDrafts(drafts, activity);
        MyWorkFragment fragment = new MyWorkFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.myWorkRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());

        // The stored list is emptied behind the fragment's back; the fragment only learns of this
        // through the broadcast that follows.
        PosterUtils.saveDrafts(new ArrayList<>(), activity);
        // The action is the package name followed by ".Poster_refreshment"; idling then delivers
        // it and runs the fragment's reload.
        activity.sendBroadcast(new Intent(activity.getPackageName() + ".Poster_refreshment"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.rel_nodata).getVisibility());
        // Either outcome counts as an empty list: the adapter may be dropped, or it may remain
        // with no items.
        assertTrue(list.getAdapter() == null || list.getAdapter().getItemCount() == 0);
    }
}
