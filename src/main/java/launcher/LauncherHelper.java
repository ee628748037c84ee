package launcher;

import android.app.Activity;
import android.content.Intent;

import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Preload mode ("1"/"2"): a fullscreen ad is loaded ahead of time and shown at the next
 * navigation, which then preloads the following one.
 */
public class LauncherHelper {
    private static InterstitialAd preloadedAd;

    /** Preloads the next ad of the fullscreen order (AdMob types only). */
    public static void launch(Activity activity) {
        String adType = AdsManager.getNextPreloadFullscreenAdId(activity);
        String unitId = AdsManager.getAdmobInterstitialAdId(activity, adType);
        if (unitId == null || unitId.trim().length() == 0) {
            return;
        }
        InterstitialAd.load(activity, unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                preloadedAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdsManager.logAdEvent("OnlyAdsCallMethod", "Preload failed: " + AdsManager.getShowPreLoadFullscreenAdId(activity));
                preloadedAd = null;
            }
        });
    }

    /**
     * Shows the preloaded ad if one is ready, then starts the intent (finishing the caller per
     * FINISH_SCREEN) and preloads the next ad. With no ad ready it starts the intent at once.
     */
    public static void showAndStart(final Activity activity, final Intent intent) {
        InterstitialAd ad = preloadedAd;
        preloadedAd = null;
        if (ad == null) {
            AdsManager.startIntentIfPresent(activity, intent);
            launch(activity);
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                AdsManager.startIntentIfPresent(activity, intent);
                launch(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AdsManager.startIntentIfPresent(activity, intent);
                launch(activity);
            }
        });
        ad.show(activity);
    }
}
