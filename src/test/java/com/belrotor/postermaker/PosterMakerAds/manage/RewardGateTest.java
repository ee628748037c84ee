/*
 * Runs AdsManager against a bare Activity under Robolectric, where no ad fills, and checks two
 * fallbacks. A rewarded ad that never loads calls no dismiss listener and leaves no loading dialog
 * showing. The exit ad finishes the screen when nothing fills. Each test installs its own
 * AdSettings through setAdConfig before acting.
 */
package com.belrotor.postermaker.PosterMakerAds.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A reward-gated action stays locked when the rewarded ad does not fill. */
@RunWith(RobolectricTestRunner.class)
public class RewardGateTest {

    @Test
    public void unfilledRewardedAdNeverGrantsTheReward() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSettings settings = new AdSettings();
        // With only "g" configured, the next reward ad type must be "g".
        settings.setShowReward("g");
        AdsManager.setAdConfig(settings, activity);

        List<Boolean> results = new ArrayList<>();
        String adType = AdsManager.getNextRewardAdId(activity);
        assertEquals("g", adType);
        // Collects every result passed to the dismiss listener; an empty list after idling means
        // it was never called.
        AdsManager.setAdDismissListener(results::add);
        AdsManager.loadAndShowRewardedAd(activity, AdsManager.getAdmobRewardAdId(activity, adType));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("no reward callback without an ad", results.isEmpty());
        // Passes whether the loading dialog was never created or was created and then closed.
        assertTrue("loading dialog closed", AdsManager.adDialog == null || !AdsManager.adDialog.isShowing());
    }

    @Test
    public void exitAdFinishesTheScreenWhenNoAdFills() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSettings settings = new AdSettings();
        // Enables the exit ad and limits its sequence to "g".
        settings.setIsAdsOnBack(1);
        settings.setAdsSequence("g");
        AdsManager.setAdConfig(settings, activity);

        ExitAdHelper.showExitAd(activity);
        shadowOf(Looper.getMainLooper()).idle();

        // With no ad available, showExitAd still finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
