/*
 * Opens the share screen with a red 90x160 poster left in PosterConstant and checks saving to the
 * gallery and sharing, for a PNG export and for a subscriber's PDF export. setUp points external
 * storage and the public Download folder at one temp directory and resets FileProvider's cached
 * roots, so saved files land where the provider can serve them. start builds the activity from the
 * extras it is given and idles the main looper; saved and head then find and read the written
 * file. Saving completes some time after the click, so each test polls with await until a file or
 * a path appears.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import static testsupport.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkDraftSavingPojo;
import com.belrotor.postermaker.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import app.bitmap.PosterUtils;
import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NKShareImageActivityTest {

    @Before
    public void setUp() throws Exception {
        // As on a device, the public Download folder lies under the external storage root, and
        // FileProvider (which keeps its roots for the whole run) reads the roots afresh.
        java.nio.file.Path storage = RuntimeEnvironment.getTempDirectory().create("storage");
        // Both locations point at the same temp directory, so the public folder lies under the
        // storage root.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Bitmap poster = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        poster.eraseColor(Color.RED);
        // The share screen shows this static bitmap; its solid red fill gives it real pixels to
        // encode.
        PosterConstant.shareposterbitmap = poster;
        // With no reward shown and no subscription, the watermark should stay visible.
        PosterConstant.rewardvideoshowonce = false;
        WorkDraftSavingPojo edited = new WorkDraftSavingPojo();
        edited.setPosterkey(7);
        PosterConstant.TempWorkDraftSavedArray = new ArrayList<>();
        // A single edited draft sits in the static temp list; after a save, the test reads back a
        // stored draft of image type that points at the saved file.
        PosterConstant.TempWorkDraftSavedArray.add(edited);
    }

    private NKShareImageActivity start(String ext) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NKShareImageActivity.class)
                .putExtra("export_extension", ext)
                .putExtra("setwidth", 900).putExtra("setheight", 1600)
                .putExtra("FromActivity", "ImageEditor").putExtra("Main_Poster_ID", "p1");
        // setup runs create, start and resume; the idle that follows lets work posted during those
        // steps finish.
        ActivityController<NKShareImageActivity> c = Robolectric.buildActivity(NKShareImageActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static File[] saved(String ext) {
        // Matches only files named IMG_ with the given extension in the app's storage folder.
        // listFiles returns null when the folder is missing, so callers get an empty array
        // instead.
        File[] files = FileStorManage.getFolder().listFiles((d, n) -> n.startsWith("IMG_") && n.endsWith("." + ext));
        return files == null ? new File[0] : files;
    }

    private static byte[] head(File f) throws Exception {
        try (FileInputStream in = new FileInputStream(f)) {
            // Reads the first four bytes, enough for the PNG signature compared in savesAndShares.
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
        // Waits until exactly one matching file exists and the activity has set one of its saved
        // flags.
        await(() -> saved(ext).length == 1 && activity.imageSaved | activity.pdfSaved);
        byte[] bytes = head(saved(ext)[0]);
        // Each expected signature byte must match the file header; for PNG these are 0x89 followed
        // by "PNG".
        for (int i = 0; i < magic.length; i++) assertEquals(magic[i], bytes[i]);
        WorkDraftSavingPojo draft = PosterUtils.loadDrafts(activity).get(0);
        assertEquals("ImageType", draft.getDraftType());
        // The stored draft records where the exported file was written.
        assertEquals(saved(ext)[0].getPath(), draft.getSharePath());

        activity.findViewById(R.id.rel_moreapp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The URI authority is the package name plus ".provider", so the file is served by the
        // app's own FileProvider.
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
    }

    @Test
    public void savesPngAndSharesIt() throws Exception {
        savesAndShares("png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
    }

    @Test
    public void subscriberSavesPdfWithoutWatermark() throws Exception {
        // Only a test may set a purchase.
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "SUBSCRIBE", true);
        NKShareImageActivity activity = start("pdf");
        assertEquals(View.GONE, activity.findViewById(R.id.relwatermark).getVisibility());

        // The PDF goes into the first new media store row; its stream is caught here.
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        // This is the content resolver's first new Files row, "/1" under the external content URI;
        // the shadow sends anything written there into the pdf buffer.
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Files.getContentUri("external") + "/1"), pdf);
        // The static path is cleared so the await below reacts only to this save and not to a
        // value left from earlier.
        PosterConstant.setPdfpath(null);

        activity.findViewById(R.id.rel_savetogallery).performClick();
        await(() -> PosterConstant.getPdfpath() != null);
        assertTrue(PosterConstant.getPdfpath().endsWith(".pdf"));
        // The captured stream must begin with the four ASCII bytes of a PDF header.
        assertEquals("%PDF", new String(pdf.toByteArray(), 0, 4, "US-ASCII"));
    }
}
