/*
 * Each test opens the image editor on a blank 300 x 300 canvas, opens the "+" sheet on one tab
 * through showFragmentDialog, and finds that tab's fragment among the sheet's child fragments. It
 * then taps through the tab as a user would. Servers started once for the class on this host serve
 * the remote content, and PosterConstant.ServerUrl points at the content server before each editor
 * opens. Results are read from the editor's static views: the crop view's bitmap for background
 * picks, the sticker container's child count for sticker picks, and PosterUtils.thumbnailBitmap
 * for the last element picked. Pictures of the canvas are written as PNGs, and the ad
 * configuration read before each test is restored after it, because several tests replace it.
 */
package com.belrotor.postermaker.NewAdded.Anotherview.Bottomsheet;

import static testsupport.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;


import android.widget.ProgressBar;
import android.widget.TextView;

import app.flaticon.FlaticonRepository;
import app.posters.BackgroundCategory;
import app.posters.CategoryItem;
import app.posters.ElementCategory;
import app.posters.ElementPack;
import app.posters.PosterLoader;
import com.belrotor.postermaker.NewAdded.Activity.ElementFragment;
import com.belrotor.postermaker.NewAdded.Activity.ElementSeeAllActivity;
import com.belrotor.postermaker.NewAdded.Activity.FlatSearchByIconOrPackActivity;
import com.belrotor.postermaker.NewAdded.Activity.MyDraftInnerFragment;
import com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterMainData;
import com.belrotor.postermaker.PosterMakerAds.manage.AdSettings;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.AudioInfo;
import app.bitmap.PosterUtils;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.fragment.BackGroundPhoto;
import com.belrotor.postermaker.fragment.ImageAlbumFragment;
import com.belrotor.postermaker.fragment.UnsplashPhotoFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import contentserver.ContentServer;
import testsupport.Host;
import webapis.WebApiServer;

/**
 * The image editor's "+" sheet: a pick on the Background, Photos and Gallery tabs becomes the
 * canvas background; an element from the Elements tab (icon API, or the app's own server) and a
 * draft image land on the canvas as stickers. Pictures go to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SheetTabsTest {
    /**
     * The editor under test; the rotation test replaces it with the re-created instance.
     */
    private ImageEditorActivity host;
    private ActivityController<ImageEditorActivity> controller;

    private static ContentServer content;

    /** The photo API stand-in, and the app's content server (its remote configuration points back at it). */
    @BeforeClass
    public static void startServers() throws Exception {
        // Host.startServers returns the content server; its port is read again before each test.
        content = Host.startServers();
    }

    @AfterClass
    public static void stopServer() {
        Host.stopServers(content);
    }

    /**
     * The ad configuration as it stood before the test, so restore can put it back after tests
     * that install their own.
     */
    private AdSettings adConfig;

    /** The image editor, opened on a blank 300 x 300 canvas as the Create screen opens it. */
    @Before
    public void openEditor() {
        adConfig = AdsManager.getAdConfig();
        // The trailing slash is part of the base URL the app builds content paths on.
        PosterConstant.ServerUrl = "http://127.0.0.1:" + content.getPort() + "/content/";
        // Grants the camera permission and whichever image permission PosterUtils reports, so the
        // tabs' permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, PosterUtils.getImagePermission());
        // These static sizes give the blank canvas its 300 x 300 size; they are set before the
        // activity is built.
        PosterUtils.posterWidth = 300;
        PosterUtils.posterHeight = 300;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditorActivity.class)
                .putExtra(PosterUtils.freeTempKey, PosterUtils.backgroundKey);
        controller = Robolectric.buildActivity(ImageEditorActivity.class, intent).setup();
        host = controller.get();
        // Runs work the editor posted during setup before any tab is opened.
        idle();
    }

    @After
    public void restore() {
        // Uses host, which after the rotation test is the re-created editor rather than the
        // destroyed one.
        AdsManager.setAdConfig(adConfig, host);
    }

    private static void idle() {
        // Runs every main-looper task that is due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the "+" sheet as the editor's background button does (compact pages, background mode). */
    private <T extends Fragment> T openTab(int tab, Class<T> type) {
        // Tab indices as the tests use them: 0 drafts, 2 photos, 3 backgrounds, 4 gallery, 5
        // elements.
        return openTab(tab, true, type);
    }

    /** compact false: as the editor's "+" button does (all six pages, picks added as stickers). */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T openTab(int tab, boolean compact, Class<T> type) {
        // The fourth argument is always the opposite of compact, so the full sheet is opened in
        // sticker mode and the compact sheet is not.
        host.showFragmentDialog(tab, compact, false, !compact);
        idle();
        // Found by the tag the editor shows the sheet under; if no sheet was shown, the loop below
        // throws a NullPointerException.
        FragmentDialog sheet = (FragmentDialog) host.getSupportFragmentManager().findFragmentByTag("fragment_dialog");
        // Returns the first child fragment of the requested type; a missing tab fails with an
        // AssertionError naming the type.
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Saves a picture of the whole canvas view under target/screens, then returns the centre pixel
     * of the crop view's bitmap. On a 300 x 300 bitmap that is pixel (150, 150). The returned
     * colour comes from the bitmap, not from the saved picture.
     */
    private int canvasColour(String png) throws Exception {
        // Throws ClassCastException if the crop view holds no BitmapDrawable, for example a colour
        // drawable.
        Bitmap shown = ((BitmapDrawable) ImageEditorActivity.cropView.getDrawable()).getBitmap();
        View canvas = (View) ImageEditorActivity.cropView.getParent();
        // Math.max(1, ...) keeps createBitmap from failing on a view that has not been laid out
        // and still measures 0 x 0.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, canvas.getWidth()), Math.max(1, canvas.getHeight()), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(picture));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void backgroundTabColourPaintsTheCanvas() throws Exception {
        BackGroundPhoto tab = openTab(3, BackGroundPhoto.class);
        tab.getView().findViewById(R.id.imgcolor3).performClick();
        idle();
        // Compares with the resource colour behind the third swatch, so the check follows any
        // change to that colour.
        assertEquals(host.getResources().getColor(R.color.colorpicker3), canvasColour("sheet-background-colour.png"));
    }

    @Test
    public void photosTabSearchedPhotoBecomesTheBackground() throws Exception {
        UnsplashPhotoFragment tab = openTab(2, UnsplashPhotoFragment.class);
        EditText box = tab.getView().findViewById(R.id.etInputText);
        box.setText("desert");
        // Fires the search exactly as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search is done when recentPosters holds exactly one result, with id desert01.
        await(() -> PosterUtils.recentPosters.size() == 1 && "desert01".equals(PosterUtils.recentPosters.get(0).getId()));
        // (the photo adapter gives its grid the id of the row it creates, so it is found by type)
        RecyclerView grid = findGrid(tab.getView());
        await(() -> grid.getChildCount() == 1);
        // Downloading comes before the pick; the test waits for the file at the path below to
        // exist before tapping the photo.
        grid.getChildAt(0).findViewById(R.id.imgDownload).performClick();
        File saved = new File(host.getExternalFilesDir(null), "Background/Unsplash/desert01.jpeg");
        await(saved::exists);
        idle();
        grid.getChildAt(0).findViewById(R.id.main).performClick();
        // Waits until the crop view shows a bitmap whose pixel (5, 5) is the photo's colour
        // 0xFFE0B050.
        await(() -> ImageEditorActivity.cropView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ImageEditorActivity.cropView.getDrawable()).getBitmap().getPixel(5, 5) == 0xFFE0B050);
        assertEquals(0xFFE0B050, canvasColour("sheet-photo-desert.png"));
    }

    @Test
    public void galleryTabDeviceImageBecomesTheBackground() throws Exception {
        // The device's gallery: one image in its camera folder.
        File picture = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "Camera/camera_green.png");
        // Creates the Camera folder so the PNG can be written into it.
        picture.getParentFile().mkdirs();
        // A solid green 40 x 60 image; its colour is what the canvas centre must show after the
        // pick.
        Bitmap green = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        green.eraseColor(0xFF20C040);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ImageAlbumFragment tab = openTab(4, ImageAlbumFragment.class);
        // Advances the clock 1.1 s so work the gallery tab posted with a delay up to that long can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        // The grid is searched only inside frame_imagelist, so another RecyclerView elsewhere in
        // the tab is not matched.
        RecyclerView grid = findGrid(tab.getView().findViewById(R.id.frame_imagelist));
        await(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        idle();
        assertEquals(0xFF20C040, canvasColour("sheet-gallery.png"));
    }

    /** One image in the drafts the Draft tab lists. */
    private void saveDraftImage() throws Exception {
        // A solid orange 40 x 40 PNG in the app's external files folder.
        File picture = new File(host.getExternalFilesDir(null), "draft_orange.png");
        Bitmap orange = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        orange.eraseColor(0xFFF08020);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            orange.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The draft record is an AudioInfo whose label holds the image's path.
        AudioInfo draft = new AudioInfo();
        draft.setSelected(false);
        draft.setLabel(picture.getPath());
        draft.setAlbumArt("1");
        ArrayList<AudioInfo> drafts = new ArrayList<>();
        drafts.add(draft);
        // Persists the one-entry list, where the Draft tab reads its drafts from.
        PosterUtils.saveAudioDrafts(drafts, host);
    }

    /** Taps the first draft of the Draft tab. */
    private static void pickFirstDraft(MyDraftInnerFragment draftsTab) {
        // (the drafts adapter gives its grid the id of the row it creates, so it is found by type)
        RecyclerView grid = findGrid(draftsTab.getView());
        // Measures and lays out the grid at 600 x 900 so the adapter binds its rows; without that,
        // the holder for position 0 is null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 900);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void draftTabImageLandsOnTheCanvas() throws Exception {
        saveDraftImage();
        // Counted first, because the canvas may already hold stickers when the editor opens.
        int before = ImageEditorActivity.stickerContainer.getChildCount();
        // compact false opens the full sheet, where a pick is added as a sticker.
        pickFirstDraft(openTab(0, false, MyDraftInnerFragment.class));
        assertEquals(before + 1, ImageEditorActivity.stickerContainer.getChildCount());
        png(ImageEditorActivity.canvasLayout, "sheet-draft-image.png");
    }

    /** The system re-creates the open sheet after a rotation without the editor's listener: it closes. */
    @Test
    public void sheetOpenOverARotationClosesInsteadOfCrashingOnAPick() throws Exception {
        saveDraftImage();
        openTab(0, false, MyDraftInnerFragment.class);
        // recreate destroys the editor and builds a new one, restoring the fragments that were
        // showing, as a rotation does.
        controller.recreate();
        host = controller.get();
        idle();
        FragmentDialog sheet = (FragmentDialog) host.getSupportFragmentManager().findFragmentByTag("fragment_dialog");
        // If the sheet survived, a pick is tried on it first, so a crash on the pick fails the
        // test before the null check.
        if (sheet != null) {
            for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
                if (f instanceof MyDraftInnerFragment) pickFirstDraft((MyDraftInnerFragment) f);
            }
        }
        assertNull(sheet);
    }

    /**
     * Depth-first search in pre-order, the view itself included; returns the first RecyclerView
     * found, or null if there is none.
     */
    private static RecyclerView findGrid(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findGrid(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** What the splash screen does with the editor content the app's server lists. */
    private void loadServerContent() throws Exception {
        // A one-element array, because the anonymous listener can only assign through a final
        // reference.
        boolean[] loaded = {false};
        new PosterLoader(new PosterLoader.PosterLoadListener() {
            public void showMessage(String message) {
            }

            public void showProgress(String message) {
            }

            public void showInterstitial() {
            }

            public void onAdSettingsDone(boolean isSuccess) {
            }

            public void onPostersLoaded(ArrayList<PosterMainData> data) {
            }

            public void onFontFamiliesLoaded(ArrayList<CategoryItem> data) {
                // Each callback copies its list into the splash screen's static fields, where the
                // sheet's tabs read server content.
                NKSplashSreenActivity.categoryItems = new ArrayList<>(data);
            }

            public void onElementsLoaded(ArrayList<BackgroundCategory> data) {
                NKSplashSreenActivity.bannerItems = new ArrayList<>(data);
            }

            public void onBackgroundsLoaded(ArrayList<BackgroundCategory> data) {
                NKSplashSreenActivity.secondaryBannerItems = new ArrayList<>(data);
                // The wait below ends on this callback alone.
                loaded[0] = true;
            }

            public void onError() {
            }
        }).fetchServerContent(host, false);
        await(() -> loaded[0]);
    }

    /** The first row's strip of a category list, laid out. */
    private static RecyclerView firstStrip(RecyclerView list) {
        // The list is laid out first so its row 0 is bound; then that row's inner strip is laid
        // out so its first item is bound.
        layOut(list, 600, 1200);
        RecyclerView strip = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_categorylistt);
        layOut(strip, 600, 200);
        return strip;
    }

    private static void layOut(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    private static void png(View view, String name) throws Exception {
        // Math.max(1, ...) lets an unmeasured view still produce a 1 x 1 picture instead of
        // failing.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        png(picture, name);
    }

    private static void png(Bitmap bitmap, String name) throws Exception {
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void backgroundTabServerBackgroundBecomesTheBackground() throws Exception {
        loadServerContent();
        BackGroundPhoto tab = openTab(3, BackGroundPhoto.class);
        RecyclerView strip = firstStrip(tab.getView().findViewById(R.id.background));
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_download).performClick();
        // The background from the server is 64 px wide, so this width shows it has replaced the
        // blank canvas.
        await(() -> ((BitmapDrawable) ImageEditorActivity.cropView.getDrawable()).getBitmap().getWidth() == 64);
        // Only checks that the centre is not plain white, the colour of the blank canvas before
        // the pick.
        assertTrue(canvasColour("sheet-server-background.png") != 0xFFFFFFFF);
    }

    @Test
    public void elementsTabIconFoundBySearchLandsOnTheCanvas() throws Exception {
        AdSettings settings = new AdSettings();
        // With IsElementFlaticonV2 set to "1", the Elements tab searches the icon API rather than
        // the app's own server.
        settings.setIsElementFlaticonV2("1");
        AdsManager.setAdConfig(settings, host);
        int before = ImageEditorActivity.stickerContainer.getChildCount();
        ElementFragment tab = openTab(5, false, ElementFragment.class);
        EditText box = tab.getView().findViewById(R.id.editsearchflats);
        box.setText("heart");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search opens another activity; Robolectric only records the intent, so the test
        // builds that activity from it.
        Intent started = shadowOf(host).getNextStartedActivity();
        FlatSearchByIconOrPackActivity results = Robolectric.buildActivity(FlatSearchByIconOrPackActivity.class, started).setup().get();
        RecyclerView grid = results.findViewById(R.id.recycle_seeall);
        // the first search waits for a token, then runs
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        layOut(grid, 600, 900);
        View icon = grid.findViewHolderForAdapterPosition(0).itemView;
        // downloading the icon picks it
        icon.findViewById(R.id.rel_download).performClick();
        // Where the icon download is expected to be written under the results screen's external
        // files folder.
        File saved = new File(results.getExternalFilesDir(null), "elements/icons/icon_heart.png");
        await(() -> ImageEditorActivity.stickerContainer.getChildCount() == before + 1);
        assertTrue(saved.length() > 0);
        // The picked icon's colour at (16, 16) confirms the sticker came from the downloaded heart
        // icon.
        assertEquals(0xFFD02040, PosterUtils.thumbnailBitmap.getPixel(16, 16));
        png(ImageEditorActivity.canvasLayout, "sheet-elements-icon.png");
    }

    @Test
    public void elementsTabPackSeeAllListsItsIcons() throws Exception {
        AdSettings settings = new AdSettings();
        settings.setIsElementFlaticonV2("1");
        AdsManager.setAdConfig(settings, host);
        // what the home screen does: a token, then the first page of packs
        FlaticonRepository home = new FlaticonRepository();
        home.setListener(new FlaticonRepository.ResultListener() {
            // Fetches the first page of sprite packs whatever the token result flags say.
            public void onTokenResult(boolean a, boolean b, boolean failed) {
                home.fetchSpritePacks(host, 1, NKSplashSreenActivity.backgroundItems, new ProgressBar(host));
            }

            public void onIconsLoaded(ArrayList<ElementCategory> icons, boolean last) {
            }

            public void onSpritesLoaded(ArrayList<ElementPack> packs, boolean last) {
                NKSplashSreenActivity.backgroundItems = packs;
            }
        });
        // Emptied first, so the wait counts only packs delivered by this fetch.
        NKSplashSreenActivity.backgroundItems = new ArrayList<>();
        home.fetchToken(host, true, true);
        // The first page holds four packs.
        await(() -> NKSplashSreenActivity.backgroundItems.size() == 4);

        ElementFragment tab = openTab(5, false, ElementFragment.class);
        RecyclerView packs = tab.getView().findViewById(R.id.recycler_categorylistt);
        layOut(packs, 600, 1200);
        // Taps the third pack (index 2), which opens its see-all screen.
        packs.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        ElementSeeAllActivity seeAll = Robolectric.buildActivity(ElementSeeAllActivity.class, started).setup().get();
        RecyclerView grid = seeAll.findViewById(R.id.recycle_seeall);
        // That pack lists three icons.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        // The toolbar shows the tapped pack's name.
        assertEquals("Shapes", ((TextView) seeAll.findViewById(R.id.toolbarTitle)).getText().toString());
    }

    @Test
    public void elementsTabOwnServerElementLandsOnTheCanvas() throws Exception {
        // A fresh AdSettings leaves IsElementFlaticonV2 unset, unlike the two tests above, so the
        // tab lists the server's own elements.
        AdsManager.setAdConfig(new AdSettings(), host);
        loadServerContent();
        int before = ImageEditorActivity.stickerContainer.getChildCount();
        ElementFragment tab = openTab(5, false, ElementFragment.class);
        RecyclerView strip = firstStrip(tab.getView().findViewById(R.id.recycler_categorylistt));
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_download).performClick();
        await(() -> ImageEditorActivity.stickerContainer.getChildCount() == before + 1);
        // The picked element is the server's 64 px wide image.
        assertEquals(64, PosterUtils.thumbnailBitmap.getWidth());
        png(ImageEditorActivity.canvasLayout, "sheet-server-element.png");
    }
}
