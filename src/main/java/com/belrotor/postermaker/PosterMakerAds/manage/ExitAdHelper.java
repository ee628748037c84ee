package com.belrotor.postermaker.PosterMakerAds.manage;

import android.app.Activity;

import fullscreen.FullscreenAdShower;
import prefs.PrefsHelper;

/**
 * Back press on a screen whose onBackPressed does not call super: for a non-subscriber who is
 * online, every Nth back press (N = config back-press ad count) first shows a fullscreen ad; the
 * screen is finished in every case.
 */
public class ExitAdHelper {

    public static void showExitAd(final Activity activity) {
        if (isBackPressAdTurn(activity)) {
            String adType = AdsManager.getNextFullscreenAdId(activity);
            FullscreenAdShower.show(activity, adType, activity::finish);
        } else {
            activity.finish();
        }
    }

    private static boolean isBackPressAdTurn(Activity activity) {
        AdSettings config = AdsManager.getAdConfig();
        if (config == null || config.getBackPressAdCount() <= 0
                || PrefsHelper.getBoolean(activity, "SUBSCRIBE", false)
                || !AdsManager.isNetworkConnected(activity)) {
            return false;
        }
        int count = AdsManager.getPrefInt(activity, "FullscreenAdPosition_OnBackpress", 0) + 1;
        if (count >= config.getBackPressAdCount()) {
            AdsManager.putPrefInt(activity, "FullscreenAdPosition_OnBackpress", 0);
            return true;
        }
        AdsManager.putPrefInt(activity, "FullscreenAdPosition_OnBackpress", count);
        return false;
    }
}
