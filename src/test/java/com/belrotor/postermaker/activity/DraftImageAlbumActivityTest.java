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

import java.io.File;
import java.util.ArrayList;

import app.audio.AudioInfo;
import app.bitmap.PosterUtils;

@RunWith(RobolectricTestRunner.class)
public class DraftImageAlbumActivityTest {

    @Test
    public void croppedGalleryImageIsAddedToDrafts() throws Exception {
        AlbumTestSupport.addImage(200, 100);
        DraftImageAlbumActivity activity = Robolectric.buildActivity(DraftImageAlbumActivity.class).setup().get();

        View grid = AlbumTestSupport.tapFirstImage(activity);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.relcrop).getVisibility());
        grid.findViewById(R.id.imgdonecrop).performClick();
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<AudioInfo> drafts = PosterUtils.loadAudioDrafts(activity);
        assertEquals(1, drafts.size());
        assertTrue(new File(drafts.get(0).getLabel()).exists());

        // The drafts tab of the editor sheet lists it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyDraftInnerFragment fragment = MyDraftInnerFragment.newInstance(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycle_data);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
