/*
 * Checks that AdsManager.pickRandomTrendingApp can return each entry of a three-app array, by
 * picking 300 times and counting the distinct app ids returned.
 */
package com.belrotor.postermaker.home;

import static org.junit.Assert.assertEquals;

import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TrendingAppsTest {

    @Test
    public void everyTrendingAppCanBePicked() throws Exception {
        JSONArray apps = new JSONArray();
        for (String id : new String[]{"one", "two", "three"}) {
            apps.put(new JSONObject().put("app_id", id));
        }
        Set<String> picked = new HashSet<>();
        // If each entry had a one-in-three chance, a given entry would be missed in all 300 draws
        // only with odds (2/3)^300.
        for (int i = 0; i < 300; i++) {
            picked.add(AdsManager.pickRandomTrendingApp(apps).optString("app_id"));
        }
        assertEquals(3, picked.size());
    }
}
