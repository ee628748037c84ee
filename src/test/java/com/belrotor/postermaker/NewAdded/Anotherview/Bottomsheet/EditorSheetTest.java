package com.belrotor.postermaker.NewAdded.Anotherview.Bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.AudioInfo;
import app.bitmap.PosterUtils;
import com.belrotor.postermaker.NewAdded.Activity.ElementFragment;
import com.belrotor.postermaker.NewAdded.Activity.FlatSearchByIconOrPackActivity;
import com.belrotor.postermaker.NewAdded.Activity.MyDraftInnerFragment;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.PosterMakerAds.manage.AdSettings;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.fragment.BackGroundPhoto;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;
import webapis.WebApiServer;

/**
 * From the image editor's own buttons: a colour, an icon found by a search word and a draft image
 * reach its canvas.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorSheetTest {
    private ImageEditorActivity editor;
    private AdSettings adConfig;

    private static ContentServer content;
    private static String baseUrlSetting;

    /** The icon API stand-in, and the app's content server (its remote configuration points back at it). */
    @BeforeClass
    public static void startServers() throws Exception {
        System.setProperty("WEBAPI_PORT", "0");
        WebApiServer.start();
        content = new ContentServer(new File("stubs/server-data"));
        content.start(0);
        baseUrlSetting = System.getProperty("POSTER_BASE_URL");
        System.setProperty("POSTER_BASE_URL", "http://127.0.0.1:" + content.getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        content.stop();
        if (baseUrlSetting == null) System.clearProperty("POSTER_BASE_URL");
        else System.setProperty("POSTER_BASE_URL", baseUrlSetting);
    }

    @Before
    public void openEditor() {
        adConfig = AdsManager.getAdConfig();
        PosterConstant.ServerUrl = "http://127.0.0.1:" + content.getPort() + "/content/";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, PosterUtils.getImagePermission());
        PosterUtils.posterWidth = 400;
        PosterUtils.posterHeight = 400;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditorActivity.class)
                .putExtra(PosterUtils.freeTempKey, PosterUtils.backgroundKey);
        editor = Robolectric.buildActivity(ImageEditorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void restore() {
        AdsManager.setAdConfig(adConfig, editor);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T tab(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        FragmentDialog sheet = (FragmentDialog) editor.getSupportFragmentManager().findFragmentByTag("fragment_dialog");
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void png(View view, String name) throws Exception {
        Bitmap picture = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void aColourFromTheBackgroundTabFillsTheCanvas() throws Exception {
        editor.showFragmentDialog(3, true, false, false);
        BackGroundPhoto background = tab(BackGroundPhoto.class);
        background.getView().findViewById(R.id.imgcolor5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shown = ((BitmapDrawable) ImageEditorActivity.cropView.getDrawable()).getBitmap();
        assertEquals(editor.getResources().getColor(R.color.colorpicker5), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        png((View) ImageEditorActivity.cropView.getParent(), "editor-background-colour.png");
    }

    @Test
    public void anIconFoundByASearchWordLandsOnTheCanvas() throws Exception {
        AdSettings flagOn = new AdSettings();
        flagOn.setIsElementFlaticonV2("1");
        AdsManager.setAdConfig(flagOn, editor);
        int before = ImageEditorActivity.stickerContainer.getChildCount();
        editor.showFragmentDialog(5, false, false, true);
        ElementFragment elements = tab(ElementFragment.class);
        EditText box = elements.getView().findViewById(R.id.editsearchflats);
        box.setText("star");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FlatSearchByIconOrPackActivity results = Robolectric.buildActivity(FlatSearchByIconOrPackActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        RecyclerView grid = results.findViewById(R.id.recycle_seeall);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 900);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_download).performClick();
        await(() -> ImageEditorActivity.stickerContainer.getChildCount() == before + 1);
        png(ImageEditorActivity.canvasLayout, "editor-icon-star.png");
    }

    @Test
    public void aDraftImageLandsOnTheCanvas() throws Exception {
        File picture = new File(editor.getExternalFilesDir(null), "draft_orange.png");
        Bitmap orange = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        orange.eraseColor(0xFFF08020);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            orange.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AudioInfo draft = new AudioInfo();
        draft.setSelected(false);
        draft.setLabel(picture.getPath());
        draft.setAlbumArt("1");
        ArrayList<AudioInfo> drafts = new ArrayList<>();
        drafts.add(draft);
        PosterUtils.saveAudioDrafts(drafts, editor);
        int before = ImageEditorActivity.stickerContainer.getChildCount();
        editor.showFragmentDialog(0, false, false, true);
        MyDraftInnerFragment draftsTab = tab(MyDraftInnerFragment.class);
        // (the drafts adapter gives its grid the id of the row it creates, so it is found by type)
        RecyclerView grid = findGrid(draftsTab.getView());
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 900);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, ImageEditorActivity.stickerContainer.getChildCount());
        png(ImageEditorActivity.canvasLayout, "editor-draft-image.png");
    }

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
}
