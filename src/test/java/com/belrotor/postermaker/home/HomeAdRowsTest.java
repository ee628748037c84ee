/*
 * Builds the home fragment over three categories and reads back the static category list that
 * NKSplashSreenActivity holds; ad rows appear in it as null entries. showHome sets a static ad
 * configuration with one ad and a given category interval, publishes the list and adds the
 * fragment with commitNow. clear resets both statics so the next test starts with no ads and no
 * categories.
 */
package com.belrotor.postermaker.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity;
import com.belrotor.postermaker.NewAdded.Activity.NewAddHomeFragment;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterMainData;
import com.belrotor.postermaker.PosterMakerAds.manage.AdSettings;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Ad rows in the home category list: one after every configured number of categories. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdRowsTest {

    @After
    public void clear() {
        AdsManager.adConfig = null;
        NKSplashSreenActivity.posterMainDataList = new ArrayList<>();
    }

    private ArrayList<PosterMainData> showHome(int adPosition) {
        AdSettings config = new AdSettings();
        config.setAdCount(1);
        config.setShowNative("g");
        // This is the number of categories between ad rows, and 0 turns ad rows off.
        config.setCategoryNativeListPos(adPosition);
        AdsManager.adConfig = config;
        ArrayList<PosterMainData> list = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            PosterMainData data = new PosterMainData();
            data.setCatName(name);
            list.add(data);
        }
        NKSplashSreenActivity.posterMainDataList = list;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NewAddHomeFragment().newInstance(false, host)).commitNow();
        // The list is read back from the static field, so it shows the rows as the fragment left
        // them.
        return NKSplashSreenActivity.posterMainDataList;
    }

    @Test
    public void adRowAfterEveryCategory() {
        // With an interval of 1, the list a, b, c becomes a, ad, b, ad, c: five rows with nulls at
        // 1 and 3. No ad follows the last category, since c stays at index 4.
        ArrayList<PosterMainData> rows = showHome(1);
        assertEquals(5, rows.size());
        assertNull(rows.get(1));
        assertNull(rows.get(3));
        assertEquals("c", rows.get(4).getCatName());
    }

    @Test
    public void noAdPositionMeansNoAdRows() {
        // An interval of 0 leaves the three categories unchanged, with b still at index 1.
        ArrayList<PosterMainData> rows = showHome(0);
        assertEquals(3, rows.size());
        assertEquals("b", rows.get(1).getCatName());
    }
}
