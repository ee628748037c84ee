/*
 * Exercises the home activity: its four-tab pager, the permission sheet shown when permissions are
 * missing, the back button leading to the trending-apps screen, the create tab's size list, cache
 * clearing from settings and the VIP icon. Most tests go through open, which sets a default ad
 * configuration unless the test set one, and grants every missing permission so the pager is
 * filled at once. page finds a pager fragment by class. Launched screens are checked through
 * Robolectric's record of started intents, which getNextStartedActivity consumes one at a time.
 */
package com.belrotor.postermaker.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrotor.postermaker.NewAdded.Activity.InAdding_HomeActivity;
import com.belrotor.postermaker.NewAdded.Activity.Inadding_selectdimensionActivity;
import com.belrotor.postermaker.NewAdded.Activity.MyWorkFragment;
import com.belrotor.postermaker.NewAdded.Activity.NewAddCreateDynmaicPosterFragment;
import com.belrotor.postermaker.NewAdded.Activity.NewAddHomeFragment;
import com.belrotor.postermaker.NewAdded.Activity.SettingsFragment;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.PosterMakerAds.manage.AdSettings;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.PosterMakerAds.trandinapp.TradingAppActivity;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.editor.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.bitmap.PosterUtils;
import permissions.PermissionUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @After
    public void clear() {
        // The ad configuration is static, so resetting it keeps one test's trending apps out of
        // the next test.
        AdsManager.adConfig = null;
    }

    /** The home screen as the start path leaves it: ad settings applied, permissions granted. */
    private InAdding_HomeActivity open() {
        // A configuration the test set before calling is kept, as the back test does with its
        // trending apps.
        if (AdsManager.adConfig == null) {
            AdsManager.adConfig = new AdSettings();
        }
        // Granting exactly the permissions PermissionUtils reports as missing keeps the permission
        // sheet from appearing. Without this the pager has no adapter, as the permission sheet
        // test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getMissingPermissions(RuntimeEnvironment.getApplication()));
        InAdding_HomeActivity home = Robolectric.buildActivity(InAdding_HomeActivity.class).setup().get();
        // Runs posted work so the pager and its pages exist before a test touches them.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Searches only the activity's own fragment manager and returns the first fragment of the
     * given class, or null if there is none. Child fragments inside those pages are not searched.
     */
    private Fragment page(InAdding_HomeActivity home, Class<?> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void homeShowsFourTabsAndEachTabOpens() {
        InAdding_HomeActivity home = open();
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        int[] tabs = {R.id.newadd_homeimage, R.id.newadd_createimage, R.id.newadd_myposterimage, R.id.newadd_materialimage};
        Class<?>[] pages = {NewAddHomeFragment.class, NewAddCreateDynmaicPosterFragment.class, MyWorkFragment.class, SettingsFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // Tab i must select page i. Idling lets the pager attach that page's fragment before
            // it is looked up.
            home.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            Fragment fragment = page(home, pages[i]);
            assertNotNull(pages[i].getSimpleName(), fragment);
            // A page counts as open only when it is attached and has built its view.
            assertTrue(fragment.isAdded() && fragment.getView() != null);
        }
        RecyclerView sizes = page(home, NewAddCreateDynmaicPosterFragment.class).getView().findViewById(R.id.recycleviewcustomize);
        // The create page shows one entry per preset size in PosterUtils.dimensionSizes.
        assertEquals(PosterUtils.dimensionSizes.length, sizes.getAdapter().getItemCount());
    }

    @Test
    public void permissionSheetComesFirstAndLeavingItStillShowsTheTabs() {
        AdsManager.adConfig = new AdSettings();
        // Permissions are not granted here, so setup stops at the sheet and the pager has no
        // adapter yet.
        InAdding_HomeActivity home = Robolectric.buildActivity(InAdding_HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertNull(pager.getAdapter());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Leaving the sheet without granting permissions still fills the pager with its four
        // pages.
        sheet.findViewById(R.id.txt_leave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void backOffersTheTradingAppsToNonSubscribers() throws Exception {
        AdSettings config = new AdSettings();
        // One trending app is configured here, and it must appear as the single row on the trading
        // screen.
        config.setTrendingApps(new JSONArray().put(new JSONObject().put("app_name", "Other app").put("app_id", "other.app")));
        AdsManager.adConfig = config;
        InAdding_HomeActivity home = open();
        // No subscription has been recorded, so back starts the trading screen.
        home.onBackPressed();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TradingAppActivity.class.getName(), next.getComponent().getClassName());
        // The trading screen is built from the exact intent that home sent.
        TradingAppActivity trading = Robolectric.buildActivity(TradingAppActivity.class, next).setup().get();
        RecyclerView apps = trading.findViewById(R.id.recyclerView);
        assertEquals(1, apps.getAdapter().getItemCount());
    }

    @Test
    public void createTabOpensTheEditorAtThePresetSizeOrTheCustomSizeScreen() {
        InAdding_HomeActivity home = open();
        home.findViewById(R.id.newadd_createimage).performClick();
        RecyclerView sizes = page(home, NewAddCreateDynmaicPosterFragment.class).getView().findViewById(R.id.recycleviewcustomize);
        // Measuring and laying out the list by hand makes it bind its rows. Without this,
        // findViewHolderForAdapterPosition finds no holder.
        sizes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        sizes.layout(0, 0, 1080, 4000);
        // Row 1 is a preset size, and its 1080 by 1080 size is written to PosterUtils before the
        // editor starts.
        sizes.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1080, PosterUtils.posterWidth);
        assertEquals(1080, PosterUtils.posterHeight);
        // Row 0 opens the custom size screen instead. The editor intent was already consumed
        // above, so this call reads the new one.
        sizes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent custom = shadowOf(home).getNextStartedActivity();
        assertEquals(Inadding_selectdimensionActivity.class.getName(), custom.getComponent().getClassName());
    }

    @Test
    public void settingsTabClearsTheCache() throws Exception {
        InAdding_HomeActivity home = open();
        File cached = new File(home.getCacheDir(), "posters/old.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 1572864 bytes is 1.5 × 1024 × 1024, which the toast reports as 1.5 MB.
            out.write(new byte[1572864]);
        }
        home.findViewById(R.id.newadd_materialimage).performClick();
        page(home, SettingsFragment.class).getView().findViewById(R.id.btnClearCache).performClick();
        // The file is already gone right after the click, with no looper idle, so the clearing
        // runs synchronously.
        assertFalse(cached.exists());
        assertEquals("1.5 MB  Cache Clear.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipIconOpensSubscription() {
        InAdding_HomeActivity home = open();
        // Tapping the VIP icon starts the subscription screen without any main-looper idle.
        home.findViewById(R.id.img_vippro).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SubScriptionActivity.class.getName(), next.getComponent().getClassName());
    }
}
