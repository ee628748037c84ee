package app.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity;
import com.belrotor.postermaker.NewAdded.Activity.PosterMakerEditorActivity;
import com.belrotor.postermaker.NewAdded.Activity.PosterSearchActivity;
import com.belrotor.postermaker.NewAdded.Activity.PosterSeeAllActivity;
import com.belrotor.postermaker.NewAdded.Activity.SubCatShowActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterMainData;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterModel;
import com.belrotor.postermaker.editor.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import app.posters.FrameTemplate;
import contentserver.ContentServer;
import prefs.PrefsHelper;

/** Browsing posters (see-all grid, search by tag) and opening a template from the content server. */
@RunWith(RobolectricTestRunner.class)
public class PosterBrowsingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ContentServer server;
    private Application app;

    // Two templates: the second must hold only its own items.
    private static final String TEMPLATE = "{\"framestemplates\":["
            + "{\"bg\":\"background.png\",\"picimage\":0,\"width\":1080,\"height\":1350,\"posterbgcolor\":\"#FFFFFF\","
            + "\"imageItems\":[],\"sticker\":[{\"x\":10,\"y\":20,\"stc_height\":200,\"stc_width\":300,\"stickeralpha\":0,"
            + "\"stickerurl\":\"sticker01.png\",\"stcrotation\":5,\"extra\":\"\",\"stc_type\":\"image\",\"type\":\"STICKER\",\"animation\":\"\"}],"
            + "\"textsticker\":[{\"x\":40,\"y\":900,\"height\":120,\"width\":800,\"textsize\":48.5,\"textalpha\":90,"
            + "\"textname\":\"Happy Birthday\",\"textalignment\":\"center\",\"type\":\"Text\"}]},"
            + "{\"bg\":\"background.png\",\"width\":1080,\"height\":1080,\"imageItems\":[],\"sticker\":[],\"textsticker\":[]}]}";

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File data = tmp.newFolder("data");
        File poster = new File(data, "posters/Birthday/card01");
        assertTrue(poster.mkdirs());
        Files.write(new File(poster, "poster.json").toPath(), TEMPLATE.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(poster, "sticker01.png").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(poster, "background.png").toPath(), new byte[]{4, 5, 6});
        Files.write(new File(data, "remote_config.properties").toPath(), "zip_password=test-secret\n".getBytes(StandardCharsets.UTF_8));
        server = new ContentServer(data);
        server.start(0);
        PosterConstant.ServerUrl_V2 = "http://127.0.0.1:" + server.getPort() + "/v2/";
        // What AdLoader2 stores from the remote configuration.
        PrefsHelper.putString(app, PrefsHelper.KEY_ZIP_PASSWORD, "test-secret");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static PosterModel poster(String id, String name, String tag, String paid) {
        PosterModel p = new PosterModel();
        p.setPost_id(id);
        p.setPost_name(name);
        p.setPost_url("Birthday/" + name + ".zip");
        p.setPost_zipLink(PosterConstant.ServerUrl_V2 + p.getPost_url());
        p.setPost_thumbLink(PosterConstant.ServerUrl_V2 + "Birthday/" + name + ".png");
        p.setIs_paid(paid);
        p.setIs_new("0");
        p.setTag(tag + "," + name + ",Birthday");
        p.setSizeW(1080);
        p.setSizeH(1350);
        return p;
    }

    /** Opens the see-all grid as CategoryAdapter's "See all" does. */
    private PosterSeeAllActivity openSeeAll(ArrayList<PosterModel> posters) {
        PosterConstant.arrayPosters = posters;
        Intent intent = new Intent(app, PosterSeeAllActivity.class)
                .putExtra("catname", "Birthday").putExtra("isfromehome", false);
        PosterSeeAllActivity activity = Robolectric.buildActivity(PosterSeeAllActivity.class, intent).setup().get();
        settle(200);
        return activity;
    }

    private static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** A finger tap in the middle of the view: it lands on whatever covers that spot. */
    private static void tap(View view) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void seeAllGridListsTheCategoryPosters() {
        ArrayList<PosterModel> posters = new ArrayList<>();
        posters.add(poster("101", "card01", "party", "0"));
        posters.add(poster("102", "card02", "cake", "0"));
        posters.add(poster("103", "card03", "balloon", "1"));
        PosterSeeAllActivity activity = openSeeAll(posters);

        RecyclerView grid = activity.findViewById(R.id.recycle_seeall);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Birthday", ((android.widget.TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
    }

    @Test
    public void searchByTagFiltersTheGrid() {
        PosterMainData birthday = new PosterMainData();
        birthday.setCatName("Birthday");
        birthday.getPosterModelArrayList().add(poster("101", "card01", "party,balloon", "0"));
        birthday.getPosterModelArrayList().add(poster("102", "card02", "cake", "0"));
        NKSplashSreenActivity.posterMainDataList = new ArrayList<>();
        NKSplashSreenActivity.posterMainDataList.add(birthday);

        PosterSearchActivity activity = Robolectric.buildActivity(PosterSearchActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycle_seeall);
        assertEquals(2, grid.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.etSearch)).setText("Cake");
        for (int i = 0; i < 50 && grid.getAdapter().getItemCount() != 1; i++) settle(50);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void subCategoryScreenShowsOneRowPerSubCategory() {
        PosterModel cakes = new PosterModel();
        cakes.setSubCatName("Cakes");
        cakes.getPosterModelArrayList().add(poster("102", "card02", "cake", "0"));
        PosterModel kids = new PosterModel();
        kids.setSubCatName("Kids");
        kids.getPosterModelArrayList().add(poster("104", "card04", "kids", "0"));
        PosterMainData birthday = new PosterMainData();
        birthday.setCatName("Birthday");
        birthday.setSubCategoryFound(true);
        birthday.getPosterModelArrayList().add(cakes);
        birthday.getPosterModelArrayList().add(kids);
        // As CategoryAdapter's "See all" on a row with sub-categories.
        PosterConstant.SubCatDataList = new ArrayList<>();
        PosterConstant.SubCatDataList.add(birthday);
        Intent intent = new Intent(app, SubCatShowActivity.class).putExtra("catname", "Birthday").putExtra("isfromehome", true);
        SubCatShowActivity activity = Robolectric.buildActivity(SubCatShowActivity.class, intent).setup().get();
        settle(200);

        RecyclerView rows = activity.findViewById(R.id.recycle_subcat);
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Cakes", ((android.widget.TextView) first.findViewById(R.id.textmaincat)).getText().toString());
        assertEquals(1, ((RecyclerView) first.findViewById(R.id.recycler_categorylistt)).getAdapter().getItemCount());
    }

    @Test
    public void aPaidPosterDoesNotOpenWithoutTheGate() {
        ArrayList<PosterModel> posters = new ArrayList<>();
        posters.add(poster("103", "card01", "party", "1"));
        PosterSeeAllActivity activity = openSeeAll(posters);
        RecyclerView grid = activity.findViewById(R.id.recycle_seeall);
        View card = grid.findViewHolderForAdapterPosition(0).itemView;

        tap(card);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the pro sheet opens", sheet);
        assertTrue(sheet.isShowing());
        // "Watch video": the ad stand-in never rewards, so nothing is downloaded or opened.
        sheet.findViewById(R.id.rel_watchvideo).performClick();
        settle(500);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(activity.getExternalFilesDir(null), "posters/Birthday_103").exists());
    }

    @Test
    public void aFreePosterDownloadsItsTemplateAndOpensTheEditor() {
        ArrayList<PosterModel> posters = new ArrayList<>();
        posters.add(poster("101", "card01", "party", "0"));
        PosterSeeAllActivity activity = openSeeAll(posters);
        RecyclerView grid = activity.findViewById(R.id.recycle_seeall);

        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            settle(50);
            started = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull("the editor starts", started);
        assertEquals(PosterMakerEditorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("PID_Birthday_Birthday_101", started.getStringExtra("Main_Poster_ID"));
        // The template JSON of the zip filled the model.
        assertEquals(1, NKSplashSreenActivity.frameItems.get(0).getStickerFiles().size());
        assertTrue(NKSplashSreenActivity.frameItems.get(0).getJsonPath().endsWith("poster.json"));
        assertEquals(2, NKSplashSreenActivity.shapeItems.size());
        FrameTemplate first = NKSplashSreenActivity.shapeItems.get(0);
        assertEquals(1350, first.getHeight());
        assertEquals("sticker01.png", first.getStickerItems().get(0).getStickerUrl());
        assertEquals("sticker", first.getStickerItems().get(0).getType());
        assertEquals(100f, first.getStickerItems().get(0).getAlpha(), 0f);
        assertEquals("Happy Birthday", first.getTextItems().get(0).getTextName());
        assertEquals(48.5, first.getTextItems().get(0).getTextSize(), 0.0);
        assertEquals(0, NKSplashSreenActivity.shapeItems.get(1).getStickerItems().size());
        assertEquals(0, NKSplashSreenActivity.shapeItems.get(1).getTextItems().size());
        assertEquals(1, NKSplashSreenActivity.recentItems.size());
    }
}
