package com.belrotor.postermaker.NewAdded.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.elements.FontPackAdapter;
import app.picker.FontDownloader;
import app.posters.BackgroundCategory;
import app.posters.CategoryItem;
import app.posters.PosterLoader;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterMainData;
import com.belrotor.postermaker.PosterMakerAds.manage.AdSettings;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;

import contentserver.ContentServer;
import font.FontItem;
import listener.FontPackClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Font packs from the app's content server: the editor's font loader lists them, the font pack
 * screen downloads one into FontsPack/, and the editor's font picker then hands that pack's fonts
 * (with the style codes the editor looks for) to the text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontPackTest {
    private ContentServer content;
    private Activity editor;

    @Before
    public void setUp() throws Exception {
        content = new ContentServer(new File("stubs/server-data"));
        content.start(0);
        PosterConstant.ServerUrl = "http://127.0.0.1:" + content.getPort() + "/content/";
        editor = Robolectric.buildActivity(Activity.class).setup().get();
        if (AdsManager.getAdConfig() == null) AdsManager.setAdConfig(new AdSettings(), editor);
    }

    @After
    public void tearDown() {
        content.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 600, 900);
    }

    @Test
    public void aDownloadedPackGivesTheTextItsFont() throws Exception {
        // the splash screen's content load, then the editor's font loader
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
        new FontDownloader(status -> finished[0] = status).loadFonts(editor);
        await(() -> finished[0] != null);
        assertEquals("Mono", NKSplashSreenActivity.categoryModels.get(0).getName());

        FontDownloadActivity packs = Robolectric.buildActivity(FontDownloadActivity.class).setup().get();
        RecyclerView list = packs.findViewById(R.id.recycle_fonts);
        layOut(list);
        View mono = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, mono.findViewById(R.id.rel_download).getVisibility());
        mono.findViewById(R.id.rel_download).performClick();
        File font = new File(packs.getExternalFilesDir(null), "FontsPack/Mono/R.ttf");
        await(() -> font.length() == 253448);
        layOut(list);
        // now installed: no download button
        await(() -> list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_download).getVisibility() == View.GONE);

        // the editor's font picker
        ArrayList<FontItem> picked = new ArrayList<>();
        RecyclerView picker = new RecyclerView(editor);
        picker.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(editor));
        FontPackAdapter adapter = new FontPackAdapter(editor, NKSplashSreenActivity.categoryModels, NKSplashSreenActivity.cachedPaths, true);
        adapter.setOnItemClickListener(new FontPackClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemSelected(Object fonts, Object position, Object empty, Object activity) {
                picked.addAll((ArrayList<FontItem>) fonts);
            }
        });
        picker.setAdapter(adapter);
        layOut(picker);
        picker.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_fontitems).performClick();
        assertEquals(1, picked.size());
        assertEquals("R", picked.get(0).getStyle());
        assertEquals(font.getPath(), picked.get(0).getPath());
        TextView text = new TextView(editor);
        text.setTypeface(Typeface.createFromFile(picked.get(0).getPath()));
        assertNotNull(text.getTypeface());
    }
}
