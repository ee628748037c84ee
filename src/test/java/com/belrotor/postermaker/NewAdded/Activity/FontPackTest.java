/*
 * Robolectric tests with native graphics check font packs against a local ContentServer, with
 * ServerUrl pointed at its port in setUp. The main test follows the whole path. PosterLoader
 * fetches content into NKSplashSreenActivity.categoryItems, FontDownloader builds categoryModels,
 * and FontDownloadActivity downloads the first pack under the external files FontsPack/ folder.
 * The editor's font picker then gives a new text sticker that font, checked by glyph widths and
 * then undone. Other tests fill categoryModels directly with hand-built FontGroups to check the
 * pro gate, a pack with a failing file and a download closed midway. The last test checks how
 * server folders become font families.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import static testsupport.Host.settle;
import static testsupport.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.PosterUtils;
import app.listener.TextStickerView;
import app.picker.FontDownloader;
import app.posters.BackgroundCategory;
import app.posters.CategoryItem;
import app.posters.FontFile;
import app.posters.FontGroup;
import app.posters.PosterLoader;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterMainData;
import com.belrotor.postermaker.PosterMakerAds.manage.AdSettings;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.editor.R;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/**
 * Font packs from the app's content server: the editor's font loader lists them, the font pack
 * screen downloads one into FontsPack/, and the editor's font picker then gives the selected text
 * on its canvas that pack's font.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontPackTest {
    /**
     * Started fresh for each test and stopped in tearDown. One test swaps it for a server over its
     * own folder.
     */
    private ContentServer content;
    /**
     * A plain activity used only as the context for loaders, intents and the ad setup.
     */
    private Activity editor;

    @Before
    public void setUp() throws Exception {
        // The path is relative to the working directory the tests run from.
        content = new ContentServer(new File("stubs/server-data"));
        content.start(0);
        PosterConstant.ServerUrl = "http://127.0.0.1:" + content.getPort() + "/content/";
        editor = Robolectric.buildActivity(Activity.class).setup().get();
        // The ad config is a static value, so it is only set when no earlier test has set it.
        if (AdsManager.getAdConfig() == null) AdsManager.setAdConfig(new AdSettings(), editor);
    }

    @After
    public void tearDown() {
        content.stop();
    }

    /**
     * Exact 600x900 measure and layout so the RecyclerView binds rows before they are looked up.
     */
    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 600, 900);
    }

    @Test
    public void aDownloadedPackGivesTheTextItsFont() throws Exception {
        // the splash screen's content load, then the editor's font loader
        boolean[] loaded = {false};
        // Only the font-family callback matters here. It copies the families into the splash
        // screen's static list and sets the flag await polls.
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
                NKSplashSreenActivity.categoryItems = new ArrayList<>(data);
                loaded[0] = true;
            }

            public void onElementsLoaded(ArrayList<BackgroundCategory> data) {
            }

            public void onBackgroundsLoaded(ArrayList<BackgroundCategory> data) {
            }

            public void onError() {
            }
        }).fetchServerContent(editor, false);
        await(() -> loaded[0]);
        String[] finished = {null};
        // The callback's status is non-null once loading has finished, whatever its value.
        new FontDownloader(status -> finished[0] = status).loadFonts(editor);
        await(() -> finished[0] != null);
        assertEquals("Mono", NKSplashSreenActivity.categoryModels.get(0).getName());

        FontDownloadActivity packs = Robolectric.buildActivity(FontDownloadActivity.class).setup().get();
        RecyclerView list = packs.findViewById(R.id.recycle_fonts);
        layOut(list);
        // Row 0 is the Mono pack, and its download button shows while it is not installed.
        View mono = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, mono.findViewById(R.id.rel_download).getVisibility());
        mono.findViewById(R.id.rel_download).performClick();
        File font = new File(packs.getExternalFilesDir(null), "FontsPack/Mono/R.ttf");
        // Waits until the file has grown to its full size of 253448 bytes.
        await(() -> font.length() == 253448);
        // Laying out again rebinds the row so its new installed state can be seen.
        layOut(list);
        // now installed: no download button
        await(() -> list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_download).getVisibility() == View.GONE);

        // the editor, a text on its canvas (selected), and the editor's font picker
        PosterUtils.posterWidth = 300;
        PosterUtils.posterHeight = 300;
        // Opens the editor on a background-only poster of the 300x300 size set just above.
        Intent open = new Intent(editor, ImageEditorActivity.class).putExtra(PosterUtils.freeTempKey, PosterUtils.backgroundKey);
        ImageEditorActivity host = Robolectric.buildActivity(ImageEditorActivity.class, open).setup().get();
        // The text tab opens the input dialog. Done then adds a text sticker, and idling lets that
        // finish.
        host.findViewById(R.id.imgTextTab).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edittextkeyboardnew)).setText("Mono text");
        input.findViewById(R.id.image_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextStickerView text = (TextStickerView) ImageEditorActivity.stickerContainer.getChildAt(0);
        // A visible border marks the new sticker as the selected one the font picker acts on.
        assertTrue(text.getBorderVisibility());
        await(() -> host.fontListView.getAdapter() != null);
        layOut(host.fontListView);
        // Tapping the picker's first font applies the pack downloaded above.
        host.fontListView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_fontitems).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The text's font name is stored as the full path of the pack's file.
        assertEquals(font.getPath(), text.getTextInfo().getFontName());
        // the text is drawn with the pack's font (monospaced widths), not the default one
        Paint drawn = new Paint();
        drawn.setTypeface(text.getTextView().getTypeface());
        Paint packFont = new Paint();
        packFont.setTypeface(Typeface.createFromFile(font));
        // "iiii" must have the pack font's width within 0.01, and differ from the default font's
        // width.
        assertEquals(packFont.measureText("iiii"), drawn.measureText("iiii"), 0.01f);
        assertNotEquals(new Paint().measureText("iiii"), drawn.measureText("iiii"), 0.01f);

        host.findViewById(R.id.btnUndo).performClick(); // the text's earlier font comes back
        shadowOf(Looper.getMainLooper()).idle();
        Paint undone = new Paint();
        undone.setTypeface(text.getTextView().getTypeface());
        // After undo, the width matches the default font's again.
        assertEquals(new Paint().measureText("iiii"), undone.measureText("iiii"), 0.01f);
    }

    @Test
    public void aProPackStaysBehindItsGate() throws Exception {
        FontFile file = new FontFile();
        file.setFamily("Serif");
        file.setFileName("R.ttf");
        // The URL points at a file the server does have, so only the "pro" type can keep it from
        // downloading.
        file.setUrl(PosterConstant.ServerUrl + "fonts/DejaVu/Mono/R.ttf");
        file.setType("pro");
        FontGroup pack = new FontGroup();
        pack.setName("Serif");
        pack.getFonts().add(file);
        // Replaces the static pack list so this hand-built pack is row 0.
        NKSplashSreenActivity.categoryModels = new ArrayList<>();
        NKSplashSreenActivity.categoryModels.add(pack);

        FontDownloadActivity packs = Robolectric.buildActivity(FontDownloadActivity.class).setup().get();
        RecyclerView list = packs.findViewById(R.id.recycle_fonts);
        layOut(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // A pro pack hides the download button and shows the pro button.
        assertEquals(View.GONE, row.findViewById(R.id.rel_download).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.relproo).getVisibility());
        // a tap opens the pro sheet; nothing downloads
        row.findViewById(R.id.relproo).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // One second gives any download a chance to start before checking that no pack folder was
        // made.
        settle(1000);
        assertFalse(new File(packs.getExternalFilesDir(null), "FontsPack/Serif").exists());
    }

    /**
     * Builds a free font entry of the Serif family with the given file name and URL.
     */
    private static FontFile font(String fileName, String url) {
        FontFile file = new FontFile();
        file.setFamily("Serif");
        file.setFileName(fileName);
        file.setUrl(url);
        file.setType("free");
        return file;
    }

    @Test
    public void aPackWithAFailedFileIsNotInstalled() throws Exception {
        FontGroup pack = new FontGroup();
        pack.setName("Serif");
        pack.getFonts().add(font("R.ttf", PosterConstant.ServerUrl + "fonts/DejaVu/Mono/R.ttf"));
        pack.getFonts().add(font("B.ttf", PosterConstant.ServerUrl + "fonts/DejaVu/Mono/B.ttf")); // 404
        NKSplashSreenActivity.categoryModels = new ArrayList<>();
        NKSplashSreenActivity.categoryModels.add(pack);

        FontDownloadActivity packs = Robolectric.buildActivity(FontDownloadActivity.class).setup().get();
        RecyclerView list = packs.findViewById(R.id.recycle_fonts);
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_download).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog closing marks the end of the pack download, whether it succeeded or
        // failed.
        await(() -> !progress.isShowing());
        String[] left = new File(packs.getExternalFilesDir(null), "FontsPack/Serif").list();
        // Even R.ttf, which the server does have, must not stay once B.ttf fails.
        assertTrue(left == null || left.length == 0);
        // The last toast must not be the success message.
        assertNotEquals("Pack downloaded sucessfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheDownloadStopsThePack() throws Exception {
        FontGroup pack = new FontGroup();
        pack.setName("Serif");
        pack.getFonts().add(font("R.ttf", PosterConstant.ServerUrl + "fonts/DejaVu/Mono/R.ttf"));
        pack.getFonts().add(font("RI.ttf", PosterConstant.ServerUrl + "fonts/DejaVu/Regular/RI.ttf"));
        NKSplashSreenActivity.categoryModels = new ArrayList<>();
        NKSplashSreenActivity.categoryModels.add(pack);

        FontDownloadActivity packs = Robolectric.buildActivity(FontDownloadActivity.class).setup().get();
        RecyclerView list = packs.findViewById(R.id.recycle_fonts);
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_download).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        File first = new File(packs.getExternalFilesDir(null), "FontsPack/Serif/R.ttf");
        // the first file is in, its task not yet done (the main looper has not run)
        for (int i = 0; i < 500 && first.length() < 253448; i++) Thread.sleep(20);
        progress.findViewById(R.id.imgclose_dia).performClick();
        // Two seconds of settling let any remaining download work run after the close.
        settle(2000);
        assertFalse(progress.isShowing());
        String[] left = first.getParentFile().list();
        // Neither the finished R.ttf nor any part of RI.ttf may remain.
        assertTrue(left == null || left.length == 0);
    }

    @Test
    public void eachFontFamilyListsOnlyItsOwnSheets() throws Exception {
        // three families on the server: one with a "new" sheet, one with a plain sheet, one empty
        File data = java.nio.file.Files.createTempDirectory("fontdata").toFile();
        new File(data, "content/fonts/A/new/Bold").mkdirs();
        new File(data, "content/fonts/A/new/Bold/AB.ttf").createNewFile();
        new File(data, "content/fonts/B/Regular").mkdirs();
        new File(data, "content/fonts/B/Regular/BR.ttf").createNewFile();
        new File(data, "content/fonts/C").mkdirs();
        // The server started in setUp is replaced by one over this tree, and ServerUrl follows the
        // new port.
        content.stop();
        content = new ContentServer(data);
        content.start(0);
        PosterConstant.ServerUrl = "http://127.0.0.1:" + content.getPort() + "/content/";
        ArrayList<CategoryItem> families = new ArrayList<>();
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
                families.addAll(data);
            }

            public void onElementsLoaded(ArrayList<BackgroundCategory> data) {
            }

            public void onBackgroundsLoaded(ArrayList<BackgroundCategory> data) {
            }

            public void onError() {
            }
        }).fetchServerContent(editor, false);
        // The loader's callback fills the list, and the test polls until it is non-empty.
        await(() -> !families.isEmpty());
        // A, A's "new" entry, B and C, each once; C has no sheets of its own
        assertEquals(4, families.size());
        // C is last at index 3, and it has no font groups of its own.
        assertEquals("C", families.get(3).getName());
        assertTrue(families.get(3).getFontGroups().isEmpty());
    }
}
