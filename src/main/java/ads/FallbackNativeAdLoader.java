/*
 * Recovers from a failed native ad load by preloading a replacement from another network.
 * loadFallbackNativeAd asks AdsManager for the type that replaces the failed one, resolves that
 * type's ad unit id, and hands it to the Google or Facebook preload method. Both preload methods
 * only store a loaded ad in NativeAdManager.cachedAd, where the next show call in NativeAdManager
 * finds it; nothing is put on screen here. Their failure callbacks only log, so one failed
 * fallback does not start another.
 */
package ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.belrotor.postermaker.PosterMakerAds.manage.AdFormat;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class FallbackNativeAdLoader {

    /**
     * Starts an asynchronous Facebook native load and returns at once. A null, empty or
     * whitespace-only id, such as "  " which trims to length 0, hides mainLayout instead of
     * loading.
     */
    public static void preloadFacebookNativeAd(LinearLayout mainLayout, Activity context, String facebookNativeAdId, boolean smallAd) {
        if (facebookNativeAdId != null && facebookNativeAdId.trim().length() > 0) {
            NativeAd nativeAd = new NativeAd(context, facebookNativeAdId);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.d("NatiPreloadAdFailMeth", "onMediaDownloaded: Facebook Native");
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    // Only logs; unlike NativeAdManager.loadFacebookNativeAd, no further fallback
                    // is tried and mainLayout is not touched.
                    AdsManager.logAdEvent("NatiPreloadAdFailMeth", "onError: Facebook Native");
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    AdsManager.logAdEvent("NatiPreloadAdFailMeth", "onAdLoaded: Facebook Native");
                    // Replaces any ad already cached, from either network, so the next show call
                    // displays this one.
                    NativeAdManager.cachedAd = nativeAd;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("NatiPreloadAdFailMeth", "onAdClicked: Facebook Native");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("NatiPreloadAdFailMeth", "onLoggingImpression: Facebook Native");

                }
            };
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build()
            );

        } else {
            mainLayout.setVisibility(View.GONE);
            AdsManager.logAdEvent("NatiPreloadAdFailMeth", "loadFacebookNativeAd: ad id not found");
        }

    }


    /**
     * Google counterpart of preloadFacebookNativeAd with the same blank-id rule; the ad arrives
     * through the forNativeAd listener, which is where it gets cached.
     */
    public static void preloadGoogleNativeAd(LinearLayout mainLayout, Activity context, String googleNativeAdId, boolean smallAd) {
        if (googleNativeAdId != null && googleNativeAdId.trim().length() > 0) {
            AdLoader.Builder builder = new AdLoader.Builder(context, googleNativeAdId);
            builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                    AdsManager.logAdEvent("NatiPreloadAdFailMeth", "onNativeAdLoaded: Google Native");
                    NativeAdManager.cachedAd = nativeAd;
                }
            });

            // Video creatives in the loaded ad start muted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
            adOptionsBuilder.setVideoOptions(videoOptions);


            NativeAdOptions adOptions = adOptionsBuilder.build();

            builder.withNativeAdOptions(adOptions);

            // The AdListener only logs; caching is done by the forNativeAd listener above.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AdsManager.logAdEvent("NatiPreloadAdFailMeth", "onAdLoaded: Google Native");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);

                    // A failed fallback is only logged and chains to no other network.
                    AdsManager.logAdEvent("NatiPreloadAdFailMeth", "onAdFailedToLoad: Google Native");

                }
            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            mainLayout.setVisibility(View.GONE);
            AdsManager.logAdEvent("NatiPreloadAdFailMeth", "loadGoogleNativeAd: ad id not found");
        }

    }


    /**
     * Picks a replacement type for preAdType through AdsManager.lookupRewardAdId. A null result
     * leaves mainLayout untouched. useCustonNativeView and raw do not reach the preload calls.
     */
    public static void loadFallbackNativeAd(LinearLayout mainLayout, Activity context, boolean smallAd, String preAdType, boolean useCustonNativeView, boolean raw) {

        // The replacement depends only on preAdType, the type whose load failed; a null result
        // means there is nothing to fall back to, and nothing else happens.
        String newLoadingAdType = AdsManager.lookupRewardAdId(preAdType);
        AdsManager.logAdEvent("NatiPreloadAdFailMeth", "Native Ad Fail Ad Type: " + preAdType + "  New Load --> " + newLoadingAdType);
        if (newLoadingAdType != null) {

            // Google types are matched with contains, so any name that includes gs or g goes to
            // Google; both Google branches run the same code, so their order doesn't change the
            // outcome. Facebook and Applovin types need an exact match, and a type matching no
            // branch leaves mainLayout unchanged.
            if (newLoadingAdType.contains(AdFormat.gs.name())) {
                String admobNativeAdId = AdsManager.getAdmobNativeAdId(context, newLoadingAdType);
                preloadGoogleNativeAd(mainLayout, context, admobNativeAdId, smallAd);

            } else if (newLoadingAdType.contains(AdFormat.g.name())) {

                String admobNativeAdId = AdsManager.getAdmobNativeAdId(context, newLoadingAdType);
                preloadGoogleNativeAd(mainLayout, context, admobNativeAdId, smallAd);

            } else if (newLoadingAdType.equals(AdFormat.f.name())) {

                // Since this branch matched with equals, passing the constant name gives the same
                // id as passing newLoadingAdType.
                String facebookNativeAdId = AdsManager.getFacebookNativeAdId(context, AdFormat.f.name());
                preloadFacebookNativeAd(mainLayout, context, facebookNativeAdId, smallAd);

            } else if (newLoadingAdType.equals(AdFormat.fs.name())) {

                String facebookNativeAdId = AdsManager.getFacebookNativeAdId(context, AdFormat.fs.name());
                preloadFacebookNativeAd(mainLayout, context, facebookNativeAdId, smallAd);

            } else if (newLoadingAdType.equals(AdFormat.a.name())) {
                // Applovin types are not preloaded as a fallback
            } else if (newLoadingAdType.equals(AdFormat.as.name())) {
                // Applovin types are not preloaded as a fallback
            }
        }
    }

}
