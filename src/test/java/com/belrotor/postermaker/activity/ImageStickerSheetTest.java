/*
 * Drives the poster editor end to end under Robolectric with native graphics, against a local
 * content server started once for the whole class. Most tests go through openEditor, which waits
 * for the splash loader's element and background lists and then builds ImageEditorActivity from
 * the intent the Create screen starts; sheetPage then opens the "+" sheet and returns the wanted
 * page fragment. Helpers lay RecyclerViews out by hand, feed synthetic touches to the sticker
 * layer and seek bars, and render lay_container to a PNG whose pixels the assertions read.
 * gateHolds runs the same pro-badge checks on whichever screen shows a locked item.
 */
package com.belrotor.postermaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Host.await;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.belrotor.postermaker.NewAdded.Activity.BackgroundSeeAllActivity;
import com.belrotor.postermaker.NewAdded.Activity.ElementSeeAllActivity;
import com.belrotor.postermaker.NewAdded.Activity.FlatSearchByIconOrPackActivity;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.fragment.BackGroundPhoto;
import com.belrotor.postermaker.fragment.UnsplashPhotoFragment;
import java.time.Duration;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Activity.ElementFragment;
import com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity;
import com.belrotor.postermaker.NewAdded.Activity.NewAddCreateDynmaicPosterFragment;
import com.belrotor.postermaker.NewAdded.Anotherview.Bottomsheet.FragmentDialog;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterMainData;
import com.belrotor.postermaker.PosterMakerAds.manage.AdSettings;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.bitmap.PosterUtils;
import app.elements.ElementsAdapter2;
import app.posters.BackgroundCategory;
import app.posters.CategoryItem;
import app.posters.ElementCategory;
import app.posters.PosterLoader;
import app.sticker2.StickerView;
import contentserver.ContentServer;
import testsupport.Host;

/**
 * Image stickers and backgrounds from the editor's "+" sheet, on the content the app's server
 * lists: an element's opacity fades it; a pro element, a pro background and a premium icon show
 * their badge and stay locked for an unpaid user; a background's See all downloads; an element
 * not on disk or whose download failed is not handed on. Canvas pictures go to target/canvas/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageStickerSheetTest {
    /**
     * Shared by every test in the class; its port builds the URLs the app and the adapters fetch
     * from, so it must be started before any test runs.
     */
    private static ContentServer content;

    @BeforeClass
    public static void startServer() throws Exception {
        content = Host.startServers();
    }

    @AfterClass
    public static void stopServer() {
        Host.stopServers(content);
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, so work posted by a click, such as
        // showing a dialog or committing a fragment, is done before the next lookup or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * RecyclerView binds view holders only after a measure and layout pass, so
     * findViewHolderForAdapterPosition returns null until a list has been laid out at a fixed size
     * like this.
     */
    private static void layOut(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    /** Create, "Post 1080x1080 px", with the content the splash loads from the app's server. */
    private ImageEditorActivity openEditor() throws Exception {
        // Set before the loader starts so that every content request goes to the local server; the
        // trailing slash lets relative paths be appended.
        PosterConstant.ServerUrl = "http://127.0.0.1:" + content.getPort() + "/content/";
        AdsManager.setAdConfig(new AdSettings(), RuntimeEnvironment.getApplication());
        // Granted up front so the editor's permission checks find them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, PosterUtils.getImagePermission());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array because the anonymous listener can only capture an effectively final
        // local, yet has to flip the flag.
        boolean[] loaded = {false};
        new PosterLoader(new PosterLoader.PosterLoadListener() {
            public void showMessage(String message) { }
            public void showProgress(String message) { }
            public void showInterstitial() { }
            public void onAdSettingsDone(boolean isSuccess) { }
            public void onPostersLoaded(ArrayList<PosterMainData> data) { }
            public void onFontFamiliesLoaded(ArrayList<CategoryItem> data) { }
            public void onElementsLoaded(ArrayList<BackgroundCategory> data) {
                NKSplashSreenActivity.bannerItems = new ArrayList<>(data);
            }
            public void onBackgroundsLoaded(ArrayList<BackgroundCategory> data) {
                NKSplashSreenActivity.secondaryBannerItems = new ArrayList<>(data);
                // Only the background callback sets the flag, so the wait below ends once
                // backgrounds have arrived; the element list is stored in its own callback.
                loaded[0] = true;
            }
            public void onError() { }
        }).fetchServerContent(host, false);
        // Polls until the flag is set, blocking the test while the loader's network work
        // completes.
        await(() -> loaded[0]);
        // commitNow attaches the fragment synchronously, so its grid can be found and laid out on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewAddCreateDynmaicPosterFragment()).commitNow();
        RecyclerView grid = host.findViewById(R.id.recycleviewcustomize);
        layOut(grid, 1080, 4000);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick(); // "Post 1080x1080 px"
        // The click does not launch anything under Robolectric; it only records the intent, which
        // is then used to build the editor so the editor receives the chosen size in its extras.
        Intent started = shadowOf(host).getNextStartedActivity();
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, started).setup().get();
        idle();
        return editor;
    }

    /** "+" then a page of the add sheet. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T sheetPage(ImageEditorActivity editor, int entry, Class<T> type) {
        // The "+" button shows a chooser dialog; the entry id picks which page of the bottom sheet
        // it opens.
        editor.findViewById(R.id.imgPlusMultiadding).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        idle();
        // The sheet is found by the tag it is shown under; its pages live in its child fragment
        // manager, not the activity's.
        FragmentDialog sheet = (FragmentDialog) editor.getSupportFragmentManager().findFragmentByTag("fragment_dialog");
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        // Fails the test, naming the missing page type, when no child fragment matches.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private StickerView addElement(ImageEditorActivity editor, int position) throws Exception {
        // Counted first so the wait below works whether or not the layer already holds stickers.
        int before = ImageEditorActivity.stickerContainer.getChildCount();
        ElementFragment tab = sheetPage(editor, R.id.rel_bt_elements, ElementFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_categorylistt);
        layOut(list, 600, 1200);
        // The first category row holds a nested horizontal list that reuses the outer list's id;
        // it needs its own layout pass before its items exist.
        RecyclerView strip = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_categorylistt);
        layOut(strip, 600, 200);
        // The download button starts fetching the element; once the file arrives the element is
        // added to the layer as a new sticker.
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rel_download).performClick();
        await(() -> ImageEditorActivity.stickerContainer.getChildCount() == before + 1);
        // The new sticker is appended, so it sits at the old count: with one photo already
        // present, the element ends up at index 1.
        return (StickerView) ImageEditorActivity.stickerContainer.getChildAt(before);
    }

    /** Photos: downloads the first photo and adds it. */
    private StickerView addPhoto(ImageEditorActivity editor) throws Exception {
        UnsplashPhotoFragment tab = sheetPage(editor, R.id.rel_bt_photos, UnsplashPhotoFragment.class);
        // The grid is picked by child position in the fragment's root view, so reordering that
        // layout would break this lookup.
        RecyclerView grid = (RecyclerView) ((ViewGroup) tab.getView()).getChildAt(3); // the photo grid
        // The layout is redone on every poll because the grid only fills once the photo list has
        // been fetched; before that there is no holder at position 0.
        await(() -> { layOut(grid, 600, 1200); return grid.findViewHolderForAdapterPosition(0) != null; });
        View photo = grid.findViewHolderForAdapterPosition(0).itemView; // the blue sea
        photo.findViewById(R.id.imgDownload).performClick();
        // The progress indicator hides when the download ends, and tapping the photo before then
        // would not add it.
        await(() -> photo.findViewById(R.id.downloadProgress).getVisibility() != View.VISIBLE);
        photo.findViewById(R.id.main).performClick();
        // Waits for exactly one child, so this helper expects an empty layer when it is called.
        await(() -> ImageEditorActivity.stickerContainer.getChildCount() == 1);
        return (StickerView) ImageEditorActivity.stickerContainer.getChildAt(0);
    }

    /** A finger on the sticker layer at (x, y), moved to (toX, toY) and lifted. */
    private static void drag(float x, float y, float toX, float toY) {
        View layer = ImageEditorActivity.stickerContainer;
        long t = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, step evenly from start to end: for drag(140, 140, 240, 140) the
        // fifth move is at (190, 140). Equal start and end points make a tap.
        for (int i = 1; i <= 10; i++) {
            layer.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y + (toY - y) * i / 10, 0));
        }
        // Lifted 200 ms after the press, later than the last move at 100 ms.
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, toX, toY, 0));
        idle();
    }

    private static void click(ImageEditorActivity editor, int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    private static void slide(View bar, float progress) {
        // A 100 px wide track, so the touch's x acts as the target position: a value of 35 lands
        // about 35% of the way along.
        bar.layout(0, 0, 100, 0);
        long t = SystemClock.uptimeMillis();
        // A press and release at the same point moves the thumb straight there without a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, progress, 0, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, progress, 0, 0));
    }

    private static Bitmap canvas(ImageEditorActivity editor, String name) throws Exception {
        View main = editor.findViewById(R.id.lay_container);
        // Laid out again at its current size so that pending changes, such as a new opacity or
        // crop, are applied before drawing.
        layOut(main, main.getWidth(), main.getHeight());
        Bitmap shot = Bitmap.createBitmap(main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888);
        main.draw(new Canvas(shot));
        // mkdirs does nothing if the folder already exists; the picture is kept for inspection
        // after the run.
        new File("target/canvas").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/canvas/" + name + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The same bitmap that was saved is returned, so pixel checks read exactly what the PNG
        // shows.
        return shot;
    }

    @Test
    public void elementOpacityFadesIt() throws Exception {
        ImageEditorActivity editor = openEditor();
        StickerView sticker = addElement(editor, 0); // blue #2196F3, selected
        slide(editor.findViewById(R.id.seekbarimgstcOpacity), 35);
        View container = ImageEditorActivity.stickerContainer;
        // The sticker's centre in layer coordinates plus the layer's offset gives the point inside
        // lay_container, where the picture starts at (0, 0).
        int seen = canvas(editor, "element_opacity").getPixel(container.getLeft() + (int) sticker.getX() + sticker.getWidth() / 2,
                container.getTop() + (int) sticker.getY() + sticker.getHeight() / 2);
        // 35% blue over the white canvas
        assertEquals(0xB1, Color.red(seen), 8);
        assertEquals(0xDA, Color.green(seen), 8);
        assertEquals(0xFB, Color.blue(seen), 8);
    }

    @Test
    public void photoOrderedAndCroppedAfterRotateAndFlip() throws Exception {
        ImageEditorActivity editor = openEditor();
        StickerView photo = addPhoto(editor); // 56x100 at (112, 90) of the 320x320 layer
        StickerView element = addElement(editor, 0); // 100x100 at (90, 90), over the photo
        Host.clearStickerCorners();
        // The press at (140, 140) falls on the element, the topmost sticker; moving it 100 px
        // right leaves the photo's area (x 112 to 168) free to tap.
        drag(140, 140, 240, 140); // the element to (190, 90)
        // (130, 150) now lies only on the photo, so the tap selects the photo and its image
        // controls open.
        drag(130, 150, 130, 150); // a tap on the photo
        assertTrue(photo.getBorderVisbilty());
        click(editor, R.id.imgstc_rotation);
        // Turning the 56x100 photo by 90 degrees about its centre (140, 140) makes it span x 90 to
        // 190 and y 112 to 168.
        slide(editor.findViewById(R.id.seekbarimgstcrotation), 90);
        click(editor, R.id.imgstc_flip);
        click(editor, R.id.relfliphorizontal);
        // (260, 120) lies inside the moved element (x 190 to 290), so the selection switches to
        // it.
        drag(260, 120, 260, 120); // the element
        assertTrue(element.getBorderVisbilty());
        // On the turned photo, 80 px left of the element's bottom-left corner (190, 190)
        drag(110, 160, 110, 160);
        assertTrue(photo.getBorderVisbilty());
        // Tapping the photo next to the element's corner must only change the selection; an
        // unchanged x shows the element was not resized or moved.
        assertEquals(190f, element.getX(), 0.01f); // not resized
        click(editor, R.id.imgstc_position);
        click(editor, R.id.img_position_forward_imgstc);
        // With two stickers, forward moves the photo from index 0 to the top at index 1, and
        // backward returns it to 0.
        assertEquals(1, ImageEditorActivity.stickerContainer.indexOfChild(photo));
        click(editor, R.id.img_position_backward_imgstc);
        assertEquals(0, ImageEditorActivity.stickerContainer.indexOfChild(photo));
        slide(editor.findViewById(R.id.seekbarimgstcOpacity), 50);
        View layer = ImageEditorActivity.stickerContainer;
        // (140, 140) is the photo's centre; faded keeps the pixel at half opacity so it can be
        // compared after the crop.
        int faded = canvas(editor, "photo_turned_flipped_back").getPixel(layer.getLeft() + 140, layer.getTop() + 140);
        assertNotEquals(0xFF1E6FD9, faded);

        click(editor, R.id.imgstc_crop);
        View frame = editor.findViewById(R.id.cropimageview);
        layOut(frame, 600, 400); // the photo fills the height, the frame (188, 0)-(412, 400)
        long t = SystemClock.uptimeMillis();
        // The press starts next to the frame's top-left corner (188, 0) and pulls it to (300,
        // 200), so the frame shrinks from that corner.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 190, 2, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, 200, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 200, 0));
        // The current bitmap is kept so the wait can detect when the crop has replaced it with a
        // new instance.
        Bitmap before = ((BitmapDrawable) photo.getImageView().getDrawable()).getBitmap();
        click(editor, R.id.imgdonecrop);
        await(() -> ((BitmapDrawable) photo.getImageView().getDrawable()).getBitmap() != before);
        int seen = canvas(editor, "photo_cropped").getPixel(layer.getLeft() + 140, layer.getTop() + 140);
        assertEquals(faded, seen); // the sea's blue at the opacity set, not dimmed
        // A tap on the photo selects it again before the rotation controls are opened for it.
        drag(130, 150, 130, 150);
        click(editor, R.id.imgstc_rotation);
        click(editor, R.id.imgTextTab); // a new text, selected: the photo's rotation bar goes
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittextkeyboardnew)).setText("Sea");
        ShadowDialog.getLatestDialog().findViewById(R.id.image_done).performClick();
        idle();
        // isShown is false if the panel or any of its ancestors is hidden, so this holds whichever
        // of them the new text selection hides.
        assertFalse(editor.findViewById(R.id.layImagestickerControlrotation).isShown());
    }

    /** The pro badge's sheet: watch video gets no ad, VIP opens the subscription screen. */
    private static void gateHolds(Activity screen, View proBadge, Runnable nothingAdded) {
        assertEquals(View.VISIBLE, proBadge.getVisibility());
        proBadge.performClick();
        idle();
        // Watching a video must not unlock the item; idling for five seconds lets any delayed work
        // from that tap run before nothingAdded checks that nothing was added.
        ShadowDialog.getLatestDialog().findViewById(R.id.rel_watchvideo).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        nothingAdded.run();
        // The first tap's dialog is assumed gone, so the badge is tapped again to show a fresh
        // sheet for the VIP option.
        proBadge.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_vipaccess).performClick();
        idle();
        // getNextStartedActivity reads the intent the given screen recorded, so the screen passed
        // in must be the one showing the badge.
        assertEquals(SubScriptionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void proElementStaysLocked() throws Exception {
        ImageEditorActivity editor = openEditor();
        ElementFragment tab = sheetPage(editor, R.id.rel_bt_elements, ElementFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_categorylistt);
        layOut(list, 600, 1200);
        RecyclerView strip = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_categorylistt);
        layOut(strip, 600, 200);
        // Position 2 of the first category's strip, after the layout pass above.
        View gold = strip.findViewHolderForAdapterPosition(2).itemView; // Circles/pro/circle_gold.png
        // A locked item hides its download button, so only the pro badge can be tapped.
        assertEquals(View.GONE, gold.findViewById(R.id.rel_download).getVisibility());
        gateHolds(editor, gold.findViewById(R.id.rel_pro), () -> assertEquals(0, ImageEditorActivity.stickerContainer.getChildCount()));
        canvas(editor, "pro_element_locked");
    }

    @Test
    public void backgroundSeeAllDownloadsAndLocksPro() throws Exception {
        ImageEditorActivity editor = openEditor();
        BackGroundPhoto tab = sheetPage(editor, R.id.rel_bt_background, BackGroundPhoto.class);
        RecyclerView list = tab.getView().findViewById(R.id.background);
        layOut(list, 600, 1200);
        // See all starts BackgroundSeeAllActivity; the recorded intent is used below to build it
        // with the category's extras.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.seealldata).performClick();
        idle();
        BackgroundSeeAllActivity seeAll = Robolectric.buildActivity(BackgroundSeeAllActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        RecyclerView grid = seeAll.findViewById(R.id.recycle_seeall);
        layOut(grid, 600, 1200);
        View purple = grid.findViewHolderForAdapterPosition(3).itemView; // Plain/pro/purple.png
        // The background's bitmap width tells whether a download was applied to the editor's
        // cropView: it must not be 64 while purple is locked.
        gateHolds(seeAll, purple.findViewById(R.id.rel_pro), () -> assertTrue(((BitmapDrawable) ImageEditorActivity.cropView.getDrawable()).getBitmap().getWidth() != 64));
        // Tapping download on a free item fetches it and sets it as the background; the wait then
        // expects a bitmap 64 px wide.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rel_download).performClick(); // Plain/blue.png
        await(() -> ((BitmapDrawable) ImageEditorActivity.cropView.getDrawable()).getBitmap().getWidth() == 64);
        // (5, 5) is near the top-left of the rendered canvas, a point the background covers.
        assertEquals(0xFF1565C0, canvas(editor, "background_see_all").getPixel(5, 5));
    }

    @Test
    public void anElementNotYetDownloadedIsNotHandedOn() throws Exception {
        ImageEditorActivity editor = openEditor();
        ElementFragment tab = sheetPage(editor, R.id.rel_bt_elements, ElementFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_categorylistt);
        layOut(list, 600, 1200);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.seealldata).performClick();
        idle();
        ElementSeeAllActivity seeAll = Robolectric.buildActivity(ElementSeeAllActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        RecyclerView grid = seeAll.findViewById(R.id.recycle_seeall);
        layOut(grid, 600, 1200);
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        // A visible download button marks an element whose file is not on disk yet.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rel_download).getVisibility());
        // Tapping the thumbnail instead of the download button must neither close the see-all
        // screen nor add a sticker to the editor.
        first.findViewById(R.id.imgthumbimage).performClick();
        idle();
        assertFalse(seeAll.isFinishing());
        assertEquals(0, ImageEditorActivity.stickerContainer.getChildCount());
    }

    @Test
    public void aFailedIconDownloadHandsNothingOn() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter is tested alone on a plain activity, with one item whose URL is absent from
        // the server.
        ElementsAdapter2 adapter = new ElementsAdapter2(screen);
        ElementCategory icon = new ElementCategory();
        icon.setFileName("gone.png");
        icon.setImageUrl512("http://127.0.0.1:" + content.getPort() + "/content/elements/gone.png"); // 404
        ArrayList<ElementCategory> items = new ArrayList<>();
        items.add(icon);
        adapter.setItems(items);
        int[] picked = {0};
        // The listener counts every item handed on; it must stay at zero when the download fails.
        adapter.setClickListener((s, i, tag, a) -> picked[0]++);
        adapter.startDownload(0);
        // startDownload shows a progress dialog; its closing marks the end of the failed attempt.
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        assertEquals(0, picked[0]);
        assertFalse(screen.isFinishing());
        // No partial file may be left in the icons folder under the app's external files
        // directory.
        assertFalse(new File(screen.getExternalFilesDir(null), "elements/icons/gone.png").exists());
    }

    @Test
    public void premiumIconStaysLocked() throws Exception {
        ImageEditorActivity editor = openEditor();
        AdSettings settings = new AdSettings();
        settings.setIsElementFlaticonV2("1"); // the icon API
        // Applied after openEditor and before the sheet opens, so the element page uses these
        // settings when the search runs.
        AdsManager.setAdConfig(settings, editor);
        ElementFragment tab = sheetPage(editor, R.id.rel_bt_elements, ElementFragment.class);
        EditText box = tab.getView().findViewById(R.id.editsearchflats);
        box.setText("star");
        // The search action starts FlatSearchByIconOrPackActivity, whose intent is used on the
        // next line to build it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FlatSearchByIconOrPackActivity results = Robolectric.buildActivity(FlatSearchByIconOrPackActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        RecyclerView grid = results.findViewById(R.id.recycle_seeall);
        // The results arrive asynchronously, so the wait covers both the adapter being set and it
        // holding the single expected icon.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        layOut(grid, 600, 900);
        View star = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, star.findViewById(R.id.rel_download).getVisibility());
        gateHolds(results, star.findViewById(R.id.rel_pro), () -> assertEquals(0, ImageEditorActivity.stickerContainer.getChildCount()));
    }
}
