package com.belrotor.postermaker.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Activity.InAdding_HomeActivity;
import com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity;
import com.belrotor.postermaker.NewAdded.Activity.NewAddHomeFragment;
import com.belrotor.postermaker.PosterMakerAds.manage.AdSettings;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;

import contentserver.ContentServer;
import permissions.PermissionUtils;

/** The home tab loads its poster categories from the content server when it has none yet. */
@RunWith(RobolectricTestRunner.class)
public class HomePostersTest {

    @After
    public void clear() {
        AdsManager.adConfig = null;
        NKSplashSreenActivity.posterMainDataList = new ArrayList<>();
    }

    @Test
    public void homeTabShowsTheServersCategories() throws Exception {
        ContentServer server = ContentServer.fromSettings();
        try {
            server.start(ContentServer.portSetting());
        } catch (BindException alreadyServed) {
            server = null;
        }
        try {
            AdsManager.adConfig = new AdSettings();
            NKSplashSreenActivity.posterMainDataList = new ArrayList<>();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getMissingPermissions(RuntimeEnvironment.getApplication()));
            InAdding_HomeActivity home = Robolectric.buildActivity(InAdding_HomeActivity.class).setup().get();
            RecyclerView rows = null;
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof NewAddHomeFragment) {
                    rows = f.getView().findViewById(R.id.recyclerposterhome);
                }
            }
            long end = System.currentTimeMillis() + 20000;
            while (rows.getAdapter() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(25);
            }
            assertTrue(NKSplashSreenActivity.posterMainDataList.size() > 0);
            assertTrue(rows.getAdapter().getItemCount() == NKSplashSreenActivity.posterMainDataList.size());
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }
}
