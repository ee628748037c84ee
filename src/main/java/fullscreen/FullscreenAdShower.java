package fullscreen;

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
 * Loads and shows a fullscreen (interstitial) ad on demand, then goes on. Only AdMob types ("g",
 * "gs", with an optional index) have an interstitial here; any other type goes on at once.
 */
public class FullscreenAdShower {

    /**
     * Shows the next ad of the fullscreen order, then starts the intent as
     * AdsManager.startIntentIfPresent does (a null intent only shows the ad).
     */
    public static void showAndStart(final Activity activity, final Intent intent) {
        show(activity, AdsManager.getNextFullscreenAdId(activity), () -> AdsManager.startIntentIfPresent(activity, intent));
    }

    /**
     * Runs next after the ad is closed, or at once when no ad can be shown. A failed load tries
     * the type mapped in the interstitial failure map once.
     */
    public static void show(Activity activity, String adType, Runnable next) {
        show(activity, adType, next, true);
    }

    private static void show(final Activity activity, final String adType, final Runnable next, final boolean mayFallBack) {
        String unitId = AdsManager.getAdmobInterstitialAdId(activity, adType);
        if (unitId == null || unitId.trim().length() == 0) {
            next.run();
            return;
        }
        AdsManager.showAdLoadingDialog(activity);
        InterstitialAd.load(activity, unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                AdsManager.dismissAdDialog();
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        next.run();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        next.run();
                    }
                });
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdsManager.logAdEvent("OnlyAdsCallMethod", "onAdFailedToLoad: Google Interstitial " + adType);
                AdsManager.dismissAdDialog();
                String fallbackType = AdsManager.lookupInterstitialAdId(adType);
                if (mayFallBack && fallbackType.trim().length() > 0) {
                    show(activity, fallbackType, next, false);
                } else {
                    next.run();
                }
            }
        });
    }
}
