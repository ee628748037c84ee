/*
 * Robolectric tests that drive the real screens against a local ContentServer holding a copy of
 * the server data set. setUp adds one two-template poster, starts the server, points the app's
 * base URLs at it, stores the zip password and grants the permissions; tearDown resets the shared
 * static state. Helpers open the home tab, tap a row's See all, build poster models and open the
 * see-all grid directly. The tests follow started intents from screen to screen, poll with settle
 * where loading is asynchronous, and check grids, static poster lists and the parsed template.
 */
package app.elements;

import testsupport.Host;
import static testsupport.Host.settle;
import static org.junit.Assert.assertArrayEquals;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Activity.InAdding_HomeActivity;
import com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity;
import com.belrotor.postermaker.NewAdded.Activity.NewAddHomeFragment;
import com.belrotor.postermaker.NewAdded.Activity.PosterMakerEditorActivity;
import com.belrotor.postermaker.NewAdded.Activity.PosterSearchActivity;
import com.belrotor.postermaker.NewAdded.Activity.PosterSeeAllActivity;
import com.belrotor.postermaker.NewAdded.Activity.SubCatShowActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterModel;
import com.belrotor.postermaker.PosterMakerAds.manage.AdSettings;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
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
import java.util.ArrayList;
import java.util.Arrays;

import app.posters.FrameTemplate;
import contentserver.ContentServer;
import permissions.PermissionUtils;
import prefs.PrefsHelper;

/**
 * Browsing the content server's posters (stubs/server-data: a category's see-all grid, the Festival
 * sub-categories, a search by tag) from the home tab, and opening a template from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterBrowsingTest {
    /**
     * A fresh folder per test holds the server data, so files written here never leak between
     * tests.
     */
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
        // The server's data set, with a two-template poster added for the opening tests.
        File data = Host.copyServerData(tmp.newFolder("data"));
        // The folder uses the category and name, Birthday and card01, that the opening tests give
        // poster().
        File poster = new File(data, "posters/Birthday/card01");
        assertTrue(poster.mkdirs());
        Files.write(new File(poster, "poster.json").toPath(), TEMPLATE.getBytes(StandardCharsets.UTF_8));
        // The images are a few arbitrary bytes; the tests check file names and parsed fields,
        // never pixels.
        Files.write(new File(poster, "sticker01.png").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(poster, "background.png").toPath(), new byte[]{4, 5, 6});
        Files.write(new File(data, "remote_config.properties").toPath(), "zip_password=test-secret\n".getBytes(StandardCharsets.UTF_8));
        server = new ContentServer(data);
        // The port is read back with getPort, so the URLs below follow whichever port the server
        // took.
        server.start(0);
        // The app's server address, read by its remote configuration.
        System.setProperty("POSTER_BASE_URL", "http://127.0.0.1:" + server.getPort() + "/");
        // Zip and thumbnail links, in poster() and in the server's listings, are built on this
        // /v2/ base.
        PosterConstant.ServerUrl_V2 = "http://127.0.0.1:" + server.getPort() + "/v2/";
        // What AdLoader2 stores from the remote configuration.
        PrefsHelper.putString(app, PrefsHelper.KEY_ZIP_PASSWORD, "test-secret");
        // Grants the camera and READ_MEDIA_IMAGES, then whatever PermissionUtils still reports
        // missing, which covers READ_EXTERNAL_STORAGE when the simulated API level is below 33, so
        // every permission it asks for is held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(app).grantPermissions(PermissionUtils.getMissingPermissions(app));
    }

    @After
    public void tearDown() {
        // Static fields outlive each test, so the ad configuration, the home catalogue and the
        // base URL property are reset here.
        server.stop();
        System.clearProperty("POSTER_BASE_URL");
        AdsManager.adConfig = null;
        NKSplashSreenActivity.posterMainDataList = new ArrayList<>();
    }

    /** The home tab with no catalogue yet: it loads the remote configuration, then the server's posters. */
    private InAdding_HomeActivity openHome() {
        AdsManager.adConfig = new AdSettings();
        NKSplashSreenActivity.posterMainDataList = new ArrayList<>();
        InAdding_HomeActivity home = Robolectric.buildActivity(InAdding_HomeActivity.class).setup().get();
        // Polls up to 200 rounds of settle(100) until the home fragment's list has an adapter,
        // meaning the catalogue arrived.
        for (int i = 0; i < 200 && rows(home).getAdapter() == null; i++) settle(100);
        assertNotNull("the home rows", rows(home).getAdapter());
        return home;
    }

    /**
     * Returns the poster list of the NewAddHomeFragment, or null when that fragment is not
     * attached.
     */
    private static RecyclerView rows(InAdding_HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewAddHomeFragment) return f.getView().findViewById(R.id.recyclerposterhome);
        }
        return null;
    }

    /** Taps "See all" on the row named catName in the given list and returns the screen it started. */
    private static Intent seeAll(android.app.Activity activity, RecyclerView rows, String catName) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Scrolling first makes RecyclerView lay out row i; findViewHolderForAdapterPosition
            // returns null for rows that are not laid out.
            rows.scrollToPosition(i);
            settle(100);
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            android.widget.TextView title = row.itemView.findViewById(R.id.textmaincat);
            // Rows whose layout lacks the title view are skipped, so other row types never match.
            if (title != null && catName.equals(title.getText().toString())) {
                row.itemView.findViewById(R.id.seealldata).performClick();
                settle(100);
                // getNextStartedActivity pops the intent the click started, so each call sees a
                // new one.
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + catName);
    }

    /**
     * Sorted, so the assertions do not depend on the order in which the server lists posters.
     */
    private static String[] names(ArrayList<PosterModel> posters) {
        String[] names = new String[posters.size()];
        for (int i = 0; i < names.length; i++) names[i] = posters.get(i).getPost_name();
        Arrays.sort(names);
        return names;
    }

    private static PosterModel poster(String id, String name, String tag, String paid) {
        PosterModel p = new PosterModel();
        p.setPost_id(id);
        p.setPost_name(name);
        // For name card01 the zip path is Birthday/card01.zip, and with tag party the tag string
        // is party,card01,Birthday.
        p.setPost_url("Birthday/" + name + ".zip");
        p.setPost_zipLink(PosterConstant.ServerUrl_V2 + p.getPost_url());
        p.setPost_thumbLink(PosterConstant.ServerUrl_V2 + "Birthday/" + name + ".png");
        // The tests pass "1" for the paid poster that must meet the pro sheet and "0" for the free
        // one.
        p.setIs_paid(paid);
        p.setIs_new("0");
        p.setTag(tag + "," + name + ",Birthday");
        p.setSizeW(1080);
        p.setSizeH(1350);
        return p;
    }

    /** Opens the see-all grid as CategoryAdapter's "See all" does. */
    private PosterSeeAllActivity openSeeAll(ArrayList<PosterModel> posters) {
        // The grid reads its posters from this static list, so it is set before the activity is
        // built.
        PosterConstant.arrayPosters = posters;
        Intent intent = new Intent(app, PosterSeeAllActivity.class)
                .putExtra("catname", "Birthday").putExtra("isfromehome", false);
        PosterSeeAllActivity activity = Robolectric.buildActivity(PosterSeeAllActivity.class, intent).setup().get();
        settle(200);
        return activity;
    }


    /** A finger tap in the middle of the view: it lands on whatever covers that spot. */
    private static void tap(View view) {
        // A down and an up 50 ms apart at the centre form a click; idling the main looper then
        // runs the click the view posts.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void seeAllGridListsTheCategoryPosters() {
        InAdding_HomeActivity home = openHome();
        Intent next = seeAll(home, rows(home), "Business");
        assertEquals(PosterSeeAllActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records started intents without launching them, so each next screen is built
        // from its intent by hand.
        PosterSeeAllActivity activity = Robolectric.buildActivity(PosterSeeAllActivity.class, next).setup().get();
        settle(200);

        RecyclerView grid = activity.findViewById(R.id.recycle_seeall);
        assertEquals(2, grid.getAdapter().getItemCount());
        // names() sorts, so this holds whatever order the server uses.
        assertArrayEquals(new String[]{"Meeting", "Sale"}, names(PosterConstant.arrayPosters));
        // Index 1 is read from the unsorted list, so this also pins Sale as the server's second
        // Business poster.
        assertEquals(PosterConstant.ServerUrl_V2 + "Business/Sale.zip", PosterConstant.arrayPosters.get(1).getPost_zipLink());
        assertEquals("Business", ((android.widget.TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
    }

    @Test
    public void searchByTagFiltersTheGrid() {
        InAdding_HomeActivity home = openHome();
        home.findViewById(R.id.img_search).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PosterSearchActivity.class.getName(), next.getComponent().getClassName());
        PosterSearchActivity activity = Robolectric.buildActivity(PosterSearchActivity.class, next).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycle_seeall);
        // Every poster of the server, those of the Festival sub-categories included.
        assertEquals(7, grid.getAdapter().getItemCount());

        // Only Business/Sale carries the tag "offer" (its poster.properties); it is the paid one.
        ((EditText) activity.findViewById(R.id.etSearch)).setText("Offer");
        // Filtering may run after a delay, so this polls up to 50 rounds of settle(50) until one
        // row remains; typed "Offer" matching the tag "offer" shows the match ignores case.
        for (int i = 0; i < 50 && grid.getAdapter().getItemCount() != 1; i++) settle(50);
        assertEquals(1, grid.getAdapter().getItemCount());
        settle(100);
        // Settling first lets the row bind; its visible rel_pro view marks the paid poster.
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_pro).getVisibility());
    }

    @Test
    public void subCategoryScreenShowsOneRowPerSubCategory() {
        InAdding_HomeActivity home = openHome();
        // Festival has sub-categories, so its See all opens SubCatShowActivity instead of the
        // grid.
        Intent next = seeAll(home, rows(home), "Festival");
        assertEquals(SubCatShowActivity.class.getName(), next.getComponent().getClassName());
        SubCatShowActivity activity = Robolectric.buildActivity(SubCatShowActivity.class, next).setup().get();
        settle(200);

        // Festival's posters name the sub-categories Diwali (Lights) and Carnival (Music).
        RecyclerView rows = activity.findViewById(R.id.recycle_subcat);
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Diwali", ((android.widget.TextView) first.findViewById(R.id.textmaincat)).getText().toString());
        // The inner list of the first row holds Diwali's posters, one in the data set.
        assertEquals(1, ((RecyclerView) first.findViewById(R.id.recycler_categorylistt)).getAdapter().getItemCount());

        // seeAll works on any activity's list, here the sub-category rows; Carnival's tap opens
        // the ordinary see-all grid.
        Intent grid = seeAll(activity, rows, "Carnival");
        PosterSeeAllActivity carnival = Robolectric.buildActivity(PosterSeeAllActivity.class, grid).setup().get();
        assertEquals(1, ((RecyclerView) carnival.findViewById(R.id.recycle_seeall)).getAdapter().getItemCount());
        // Opening that grid replaced the static list with Carnival's posters alone.
        assertArrayEquals(new String[]{"Music"}, names(PosterConstant.arrayPosters));
    }

    @Test
    public void aPaidPosterDoesNotOpenWithoutTheGate() {
        ArrayList<PosterModel> posters = new ArrayList<>();
        // A paid copy of the card01 poster, with id 103, alone on the see-all grid.
        posters.add(poster("103", "card01", "party", "1"));
        PosterSeeAllActivity activity = openSeeAll(posters);
        RecyclerView grid = activity.findViewById(R.id.recycle_seeall);
        View card = grid.findViewHolderForAdapterPosition(0).itemView;

        tap(card);
        // getLatestDialog returns the most recently shown dialog; here it must be the bottom sheet
        // offered for paid posters.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the pro sheet opens", sheet);
        assertTrue(sheet.isShowing());
        // The extra settle gives any delayed navigation or download the chance to happen before
        // the absence checks.
        settle(500);

        assertNull(shadowOf(activity).getNextStartedActivity());
        // No posters/Birthday_103 folder under the external files directory means nothing was
        // stored for poster 103.
        assertFalse(new File(activity.getExternalFilesDir(null), "posters/Birthday_103").exists());
    }

    @Test
    public void aFreePosterDownloadsItsTemplateAndOpensTheEditor() {
        ArrayList<PosterModel> posters = new ArrayList<>();
        // The same card01 poster, free and with id 101, so the tap goes straight to the download.
        posters.add(poster("101", "card01", "party", "0"));
        PosterSeeAllActivity activity = openSeeAll(posters);
        RecyclerView grid = activity.findViewById(R.id.recycle_seeall);

        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        Intent started = null;
        // The download finishes asynchronously, so this polls up to 100 rounds of settle(50) for
        // the started editor.
        for (int i = 0; i < 100 && started == null; i++) {
            settle(50);
            started = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull("the editor starts", started);
        assertEquals(PosterMakerEditorActivity.class.getName(), started.getComponent().getClassName());
        // The id handed to the editor combines the category with the poster id 101.
        assertEquals("PID_Birthday_Birthday_101", started.getStringExtra("Main_Poster_ID"));
        // The template JSON of the zip filled the model.
        assertEquals(1, NKSplashSreenActivity.frameItems.get(0).getStickerFiles().size());
        assertTrue(NKSplashSreenActivity.frameItems.get(0).getJsonPath().endsWith("poster.json"));
        // Both templates of TEMPLATE become shape items, in file order.
        assertEquals(2, NKSplashSreenActivity.shapeItems.size());
        FrameTemplate first = NKSplashSreenActivity.shapeItems.get(0);
        assertEquals(1350, first.getHeight());
        assertEquals("sticker01.png", first.getStickerItems().get(0).getStickerUrl());
        // The JSON type STICKER is stored lower-cased, and stickeralpha 0 comes out as full alpha
        // 100.
        assertEquals("sticker", first.getStickerItems().get(0).getType());
        assertEquals(100f, first.getStickerItems().get(0).getAlpha(), 0f);
        assertEquals("Happy Birthday", first.getTextItems().get(0).getTextName());
        // The fractional text size 48.5 survives parsing unrounded.
        assertEquals(48.5, first.getTextItems().get(0).getTextSize(), 0.0);
        assertEquals(0, NKSplashSreenActivity.shapeItems.get(1).getStickerItems().size());
        assertEquals(0, NKSplashSreenActivity.shapeItems.get(1).getTextItems().size());
        // Opening the poster adds exactly one entry to the recent list.
        assertEquals(1, NKSplashSreenActivity.recentItems.size());
    }
}
