/*
 * Robolectric tests for ImageAlbumActivity, which picks a gallery image to replace a sticker's
 * image. open builds the activity with replace extras (replaceID 5 plus the sticker's current
 * width and height) and runs two seconds of main-looper time. Results are read from PosterUtils
 * static fields (cachedBitmap, selectedIndex, isPremium) and from the activity's result code. The
 * tests cover cropping at the sticker's ratio, taking the whole image when no size is given, going
 * back through the exit ad, and leaving before the folders load.
 */
package com.belrotor.postermaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belrotor.postermaker.PosterMakerAds.manage.AdSettings;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.bitmap.PosterUtils;

@RunWith(RobolectricTestRunner.class)
public class ImageAlbumActivityTest {

    private ImageAlbumActivity open(int width, int height) {
        // The extras describe replacing sticker 5 at the given width and height; a width and
        // height of 0 mean no size is known.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageAlbumActivity.class)
                .putExtra(PosterUtils.usingEditorKey, "replace")
                .putExtra("ISfromStickerselection", true)
                .putExtra("isReplace", true).putExtra("replaceID", 5)
                .putExtra("WidthCurrent", width).putExtra("HeightCurrent", height);
        ImageAlbumActivity activity = Robolectric.buildActivity(ImageAlbumActivity.class, intent).setup().get();
        // Two seconds of looper time let delayed and posted work run before the test taps
        // anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void replacesStickerImageWithCropAtStickerRatio() throws Exception {
        AlbumTestSupport.addImage(300, 300);
        // The static is cleared so the assertions see only a bitmap set by this test.
        PosterUtils.cachedBitmap = null;
        ImageAlbumActivity activity = open(200, 100);

        View grid = AlbumTestSupport.tapFirstImage(activity);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.relcrop).getVisibility());
        grid.findViewById(R.id.imgdonecrop).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNotNull(PosterUtils.cachedBitmap);
        // A 200 by 100 sticker asks for a 2:1 crop: from a 300 by 300 image that is, for example,
        // 300 by 150. The tolerance is 0.05.
        assertEquals(2f, PosterUtils.cachedBitmap.getWidth() / (float) PosterUtils.cachedBitmap.getHeight(), 0.05f);
        // replaceID 5 from the intent ends up in selectedIndex.
        assertEquals(5, PosterUtils.selectedIndex);
        assertTrue(PosterUtils.isPremium);
    }

    @Test
    public void backFinishesThroughTheExitAd() {
        ImageAlbumActivity activity = open(200, 100);
        // The ad config is built by hand and handed to AdsManager before back is pressed.
        AdSettings settings = new AdSettings();
        settings.setIsAdsOnBack(1); // an exit ad on every back
        settings.setAdsSequence("g");
        AdsManager.setAdConfig(settings, activity);
        activity.findViewById(R.id.btn_back).performClick();
        assertFalse(activity.isFinishing()); // the exit ad loads first
        // Idling lets the ad attempt complete without an ad, after which the activity finishes.
        shadowOf(Looper.getMainLooper()).idle(); // and fills not
        assertTrue(activity.isFinishing());
        // Nothing was picked, so the result is RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void stickerWithoutSizeGetsTheWholeImage() throws Exception {
        AlbumTestSupport.addImage(300, 200);
        PosterUtils.cachedBitmap = null;
        // With a width and height of 0, the tap alone sets the result: there is no crop step to
        // confirm.
        ImageAlbumActivity activity = open(0, 0);

        AlbumTestSupport.tapFirstImage(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The 300 by 200 source comes back at its full size.
        assertEquals(300, PosterUtils.cachedBitmap.getWidth());
        assertEquals(200, PosterUtils.cachedBitmap.getHeight());
    }

    @Test
    public void leavingBeforeTheFoldersLoadKeepsTheScreenUsable() throws Exception {
        AlbumTestSupport.addImage(300, 200);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageAlbumActivity.class);
        // The controller is kept so the test can drive the lifecycle after setup.
        ActivityController<ImageAlbumActivity> controller = Robolectric.buildActivity(ImageAlbumActivity.class, intent).setup();
        // Pausing and stopping before any looper time passes means the folder load completes while
        // the screen is stopped.
        controller.pause().stop(); // the user leaves within the first second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.start().resume();
        // After returning, the image list fragment is still attached in frame_imagelist.
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_imagelist));
    }
}
