package com.belrotor.postermaker.NewAdded.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkDraftSavingPojo;
import com.belrotor.postermaker.activity.FakeMediaStore;
import com.belrotor.postermaker.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.bitmap.PosterUtils;
import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NKShareImageActivityTest {

    private FakeMediaStore mediaStore;

    @Before
    public void setUp() {
        mediaStore = FakeMediaStore.register();
        Bitmap poster = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        poster.eraseColor(Color.RED);
        PosterConstant.shareposterbitmap = poster;
        PosterConstant.rewardvideoshowonce = false;
        WorkDraftSavingPojo edited = new WorkDraftSavingPojo();
        edited.setPosterkey(7);
        PosterConstant.TempWorkDraftSavedArray = new ArrayList<>();
        PosterConstant.TempWorkDraftSavedArray.add(edited);
    }

    private NKShareImageActivity start(String ext) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NKShareImageActivity.class)
                .putExtra("export_extension", ext)
                .putExtra("setwidth", 900).putExtra("setheight", 1600)
                .putExtra("FromActivity", "ImageEditor").putExtra("Main_Poster_ID", "p1");
        ActivityController<NKShareImageActivity> c = Robolectric.buildActivity(NKShareImageActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static File[] saved(String ext) {
        File[] files = FileStorManage.getFolder().listFiles((d, n) -> n.startsWith("IMG_") && n.endsWith("." + ext));
        return files == null ? new File[0] : files;
    }

    private static byte[] head(File f) throws Exception {
        try (FileInputStream in = new FileInputStream(f)) {
            byte[] b = new byte[4];
            in.read(b);
            return b;
        }
    }

    private void savesAndShares(String ext, byte[] magic) throws Exception {
        NKShareImageActivity activity = start(ext);
        // Not subscribed and no reward: the watermark overlay stays on the poster.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relwatermark).getVisibility());

        activity.findViewById(R.id.rel_savetogallery).performClick();
        waitFor(() -> saved(ext).length == 1 && activity.imageSaved | activity.pdfSaved);
        byte[] bytes = head(saved(ext)[0]);
        for (int i = 0; i < magic.length; i++) assertEquals(magic[i], bytes[i]);
        WorkDraftSavingPojo draft = PosterUtils.loadDrafts(activity).get(0);
        assertEquals("ImageType", draft.getDraftType());
        assertEquals(saved(ext)[0].getPath(), draft.getSharePath());

        activity.findViewById(R.id.rel_moreapp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
    }

    @Test
    public void savesPngAndSharesIt() throws Exception {
        savesAndShares("png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
    }

    @Test
    public void savesJpegAndSharesIt() throws Exception {
        savesAndShares("jpeg", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
    }

    @Test
    public void subscriberSavesPdfWithoutWatermark() throws Exception {
        // Only a test may set a purchase.
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "SUBSCRIBE", true);
        NKShareImageActivity activity = start("pdf");
        assertEquals(View.GONE, activity.findViewById(R.id.relwatermark).getVisibility());

        activity.findViewById(R.id.rel_savetogallery).performClick();
        waitFor(() -> PosterConstant.getPdfpath() != null);
        File pdf = new File(PosterConstant.getPdfpath());
        assertTrue(mediaStore.files.contains(pdf));
        byte[] bytes = head(pdf);
        assertEquals("%PDF", new String(bytes, "US-ASCII"));
    }
}
