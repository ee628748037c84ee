/*
 * Robolectric tests for the draft image album and for the drafts tab that lists what it saves.
 * Both tests share one store: drafts are written and read back through PosterUtils.saveAudioDrafts
 * and loadAudioDrafts. The first test starts from a gallery image. It taps it, confirms the crop,
 * waits for the album to finish, and checks that the stored draft points at a file on disk and
 * that MyDraftInnerFragment shows one row. The second test stores a draft whose file does not
 * exist and removes it through the row's delete button and the confirmation dialog.
 */
package com.belrotor.postermaker.activity;

import static testsupport.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Activity.MyDraftInnerFragment;
import com.belrotor.postermaker.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import app.audio.AudioInfo;
import app.bitmap.PosterUtils;

@RunWith(RobolectricTestRunner.class)
public class DraftImageAlbumActivityTest {

    @Test
    public void croppedGalleryImageIsAddedToDrafts() throws Exception {
        // The image goes into storage before the activity is built, so the album already lists it
        // when setup runs.
        AlbumTestSupport.addImage(200, 100);
        DraftImageAlbumActivity activity = Robolectric.buildActivity(DraftImageAlbumActivity.class).setup().get();

        // The tap must open the crop panel (relcrop) on the returned grid view before imgdonecrop
        // can be pressed.
        View grid = AlbumTestSupport.tapFirstImage(activity);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.relcrop).getVisibility());
        grid.findViewById(R.id.imgdonecrop).performClick();
        // The album finishes only after the crop is handled, so the test polls isFinishing instead
        // of asserting at once.
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<AudioInfo> drafts = PosterUtils.loadAudioDrafts(activity);
        assertEquals(1, drafts.size());
        // The draft's label holds the path of the cropped image, and that file must exist.
        assertTrue(new File(drafts.get(0).getLabel()).exists());

        // The drafts tab of the editor sheet lists it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyDraftInnerFragment fragment = MyDraftInnerFragment.newInstance(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycle_data);
        // One adapter item matches the one draft stored above.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void draftWhoseImageFileIsGoneCanBeRemoved() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The draft's image was removed from storage after it was added.
        AudioInfo draft = new AudioInfo();
        draft.setSelected(false);
        // The path is in the app's external files directory, but nothing is ever written there, so
        // the file is missing from the start.
        draft.setLabel(new File(host.getExternalFilesDir(null), "gone.png").getPath());
        ArrayList<AudioInfo> drafts = new ArrayList<>();
        drafts.add(draft);
        PosterUtils.saveAudioDrafts(drafts, host);

        MyDraftInnerFragment fragment = MyDraftInnerFragment.newInstance(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycle_data);
        // RecyclerView binds view holders only after measure and layout; without this pass,
        // findViewHolderForAdapterPosition(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 900);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteimage).performClick();
        // The delete tap shows a confirmation dialog, and its remove button carries out the
        // deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnremove).performClick();

        // Removal is persisted: reloading the store finds no drafts.
        assertEquals(0, PosterUtils.loadAudioDrafts(host).size());
    }
}
