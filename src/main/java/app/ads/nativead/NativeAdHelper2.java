/*
 * Loads one native ad from AdMob, Facebook Audience Network or AppLovin MAX into a LinearLayout
 * and renders it with a layout picked by boolean flags. The two sequence methods check the network
 * and AdsManager.adConfig, take the next id from AdsManager.getNextNativeAdId and pass it to the
 * loader whose AdFormat name it matches. Each loader hides the container, starts an asynchronous
 * load, and shows the container only once a view has been built for the loaded ad. On a failed
 * load, each loader passes the same container, activity and flags to NativeAdHelper.loadNativeAd.
 * The container's tag under R.id.adsLayout holds the Google ad currently shown, so the next Google
 * load can destroy it.
 */
package app.ads.nativead;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.belrotor.postermaker.PosterMakerAds.manage.AdFormat;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.PosterMakerAds.manage.AdSettings;
import com.belrotor.postermaker.editor.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

/**
 * All members are static and the class keeps no fields; the only shared state it touches is
 * AdsManager.adConfig and the tag stored on the container view.
 */
public class NativeAdHelper2 {



    /**
     * Shows a loaded Facebook native ad inside linearLayout. The layout flags are checked in order
     * (isSmall, then isSmallWithListItem, then isSmallFacebookCustomView), so the first true flag
     * wins and the full layout is the default. Whatever linearLayout already holds is cleared
     * before the new view is added.
     */
    public static void inflateFacebookAd(final NativeAd nativeAd, final Activity activity, LinearLayout linearLayout, boolean isSmall, boolean isSmallWithListItem, boolean isSmallFacebookCustomView) {
        LinearLayout adView;
        // Detaches the ad from any views it was registered to earlier, so it can be registered
        // again with the freshly inflated layout further down.
        nativeAd.unregisterView();
        linearLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The inflated layout goes inside a new NativeAdLayout wrapper, which is also handed to
        // AdOptionsView below.
        NativeAdLayout nativeAdLayout = new NativeAdLayout(activity);
        if (isSmall) {
            adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout_small, nativeAdLayout, false);
        } else if (isSmallWithListItem) {
            adView = (LinearLayout) inflater.inflate(R.layout.item_facebook_native_ad, nativeAdLayout, false);
        } else if (isSmallFacebookCustomView) {
            adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout_small_raw, nativeAdLayout, false);
        } else {
            adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout, nativeAdLayout, false);
        }

        nativeAdLayout.addView(adView);
        // Clearing first keeps one ad in the container, even if this method runs again for the
        // same placeholder.
        linearLayout.removeAllViews();
        linearLayout.addView(nativeAdLayout);
        // This container is looked up in the inflated layout only. If the layout has no such
        // view, the options view is never shown.
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        if (adChoicesContainer != null) {
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }
        MediaView iconView = adView.findViewById(R.id.native_ad_icon);
        final TextView titleView = adView.findViewById(R.id.native_ad_title);

        MediaView mediaView = adView.findViewById(R.id.native_ad_media);
        TextView bodyView = adView.findViewById(R.id.native_ad_body);
        final Button button = adView.findViewById(R.id.native_ad_call_to_action);
        titleView.setText(nativeAd.getAdvertiserName());
        bodyView.setText(nativeAd.getAdBodyText());
        // A hidden button still keeps its space, so the layout does not shift.
        button.setVisibility(!nativeAd.hasCallToAction() ? View.INVISIBLE : View.VISIBLE);
        button.setText(nativeAd.getAdCallToAction());
        // Only the title and the call-to-action button are registered as clickable, so taps on the
        // body text are not passed to the ad.
        ArrayList clickableViews = new ArrayList();
        clickableViews.add(titleView);
        clickableViews.add(button);
        nativeAd.registerViewForInteraction(adView, mediaView, iconView, clickableViews);
        // A tap on the container is routed to the button when the ad has a call to action, and
        // otherwise to a long click on the title.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (nativeAd.hasCallToAction()) {
                    button.performClick();
                } else {
                    titleView.performLongClick();
                }
            }
        });
    }

    /**
     * Builds an empty MAX view template that the loader fills once the ad arrives. isSmall picks
     * between the small and the full layout, and the binder maps each ad asset to a view id that
     * the layout must contain.
     */
    public static MaxNativeAdView buildApplovinAdView(Activity activity, boolean isSmall) {
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(isSmall ? R.layout.applovin_native_ad_view_small : R.layout.applovin_native_ad_view).setTitleTextViewId(R.id.title_text_view).setBodyTextViewId(R.id.body_text_view).setIconImageViewId(R.id.icon_image_view).setMediaContentViewGroupId(R.id.media_view_container).setOptionsContentViewGroupId(R.id.ad_options_view).setCallToActionButtonId(R.id.cta_button).build();
        return new MaxNativeAdView(binder, activity);
    }

    /**
     * Uses the same view ids as buildApplovinAdView, but the layout is fixed to the small
     * custom-view layout for both values of isSmall.
     */
    public static MaxNativeAdView buildApplovinCustomAdView(Activity activity, boolean isSmall) {
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_ad_view_small_customview).setTitleTextViewId(R.id.title_text_view).setBodyTextViewId(R.id.body_text_view).setIconImageViewId(R.id.icon_image_view).setMediaContentViewGroupId(R.id.media_view_container).setOptionsContentViewGroupId(R.id.ad_options_view).setCallToActionButtonId(R.id.cta_button).build();
        return new MaxNativeAdView(binder, activity);
    }

    /**
     * Returns the shared config held by AdsManager. It can be null, which the sequence methods
     * check for.
     */
    public static AdSettings getAdConfig() {
        return AdsManager.adConfig;
    }

    /**
     * Points the NativeAdView at its asset views, fills each one from the ad, and attaches the ad
     * last. The finds expect the inflated layout to contain the ad_headline, ad_body,
     * ad_call_to_action, ad_media and ad_app_icon ids.
     */
    public static void bindGoogleAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView, boolean isSmall) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setMediaView((com.google.android.gms.ads.nativead.MediaView) adView.findViewById(R.id.ad_media));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        // A missing icon uses GONE so it frees its space; a missing body or call to action below
        // uses INVISIBLE, which keeps the text layout in place.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Unlike the other assets, the media view is null-checked, so a layout without ad_media
        // still binds.
        if (adView.getMediaView() != null) {
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // setNativeAd comes after every asset view has been set, so all of them are registered
        // with the ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * customView selects which MAX template is loaded. adFormat and smallFacebookCustomView are
     * not used here and are only passed to the fallback on failure.
     */
    public static void loadApplovinNativeAd(final LinearLayout adPlaceholder, final Activity activity, String nativeAdUnitId, final boolean isSmall, final String adFormat, boolean customView, boolean smallFacebookCustomView) {
        // A null or whitespace-only id (for example "  ", which trims to length 0) hides the
        // container and returns without loading or falling back.
        if (nativeAdUnitId == null || nativeAdUnitId.trim().length() <= 0) {
            adPlaceholder.setVisibility(View.GONE);
            AdsManager.logAdEvent("NativeAdMethod", "loadApplovinNativeAd: ad id not found");
            return;
        }
        // The container stays hidden while the request runs and is shown only in onNativeAdLoaded.
        adPlaceholder.setVisibility(View.GONE);
        final MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(nativeAdUnitId, activity);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdClicked(MaxAd maxAd) {
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
                AdsManager.logAdEvent("NativeAdMethod", "onNativeAdLoadFailed: Applovin Native");
                // Hands the same placeholder, activity, size, format and flags to
                // NativeAdHelper.loadNativeAd, so that method decides what is tried next.
                NativeAdHelper.loadNativeAd(adPlaceholder, activity, isSmall, adFormat,customView,smallFacebookCustomView);
            }

            @Override
            public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
                AdsManager.logAdEvent("NativeAdMethod", "onNativeAdLoaded: Applovin Native");
                // Any earlier view is removed before the new ad view is added and the container is
                // shown.
                adPlaceholder.removeAllViews();
                adPlaceholder.setVisibility(View.VISIBLE);
                adPlaceholder.addView(maxNativeAdView);
            }
        });
        // Loading needs a template view; the loader fills it and returns it to onNativeAdLoaded.
        if (customView) {
            nativeAdLoader.loadAd(buildApplovinCustomAdView(activity, isSmall));
        } else {
            nativeAdLoader.loadAd(buildApplovinAdView(activity, isSmall));
        }

    }

    /**
     * Creates an Audience Network ad for the id and renders it through inflateFacebookAd once
     * loaded; a load error hands the same arguments to NativeAdHelper.loadNativeAd.
     */
    public static void loadFacebookNativeAd(final LinearLayout adPlaceholder, final Activity activity, final String nativeAdUnitId, final boolean isSmall, final String adFormat, boolean customView, boolean smallFacebookCustomView) {
        // Same empty-id rule as the AppLovin loader: hide, log and return with no fallback.
        if (nativeAdUnitId == null || nativeAdUnitId.trim().length() <= 0) {
            adPlaceholder.setVisibility(View.GONE);
            AdsManager.logAdEvent("NativeAdMethod", "loadFacebookNativeAd: ad id not found");
            return;
        }

        adPlaceholder.setVisibility(View.GONE);
        final NativeAd nativeAd = new NativeAd(activity, nativeAdUnitId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Log.d("NativeAdMethod", "onAdClicked: Facebook Native");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AdsManager.logAdEvent("NativeAdMethod", "onError: Facebook Native");
                NativeAdHelper.loadNativeAd(adPlaceholder, activity, isSmall, adFormat,customView,smallFacebookCustomView);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdsManager.logAdEvent("NativeAdMethod", "onAdLoaded: Facebook Native");
                // Renders only when the callback reports the same ad object this method created.
                if (nativeAd != null && nativeAd == ad) {
                    // customView is passed in the isSmallWithListItem position, so when isSmall is
                    // false it selects the list-item layout, and smallFacebookCustomView only
                    // applies when both are false.
                    NativeAdHelper2.inflateFacebookAd(nativeAd, activity, adPlaceholder, isSmall, customView,smallFacebookCustomView);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("NativeAdMethod", "onLoggingImpression: Facebook Native");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.d("NativeAdMethod", "onMediaDownloaded: Facebook Native");

            }
        };
        // The listener travels inside the load config built from the ad itself, which is how it
        // receives the callbacks above.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Builds an AdLoader whose native-ad callback inflates and binds the ad view, while the
     * separate AdListener only logs a success or hands a failure to the fallback.
     */
    public static void loadGoogleNativeAd(final LinearLayout adPlaceholder, final Activity activity, String nativeAdUnitId, final boolean isSmall, final String adFormat, boolean customView, boolean smallFacebookCustomView) {

        if (nativeAdUnitId == null || nativeAdUnitId.trim().length() <= 0) {
            adPlaceholder.setVisibility(View.GONE);
            AdsManager.logAdEvent("NativeAdMethod", "loadGoogleNativeAd: ad id not found");
            return;
        }
        adPlaceholder.setVisibility(View.GONE);

        AdLoader.Builder builder = new AdLoader.Builder(activity, nativeAdUnitId);


        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(final com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                AdsManager.logAdEvent("NativeAdMethod", "onNativeAdLoaded: Google Native");
                NativeAdView adView;

                adPlaceholder.setVisibility(View.VISIBLE);
                // isSmall is checked first, so customView only chooses between the custom and the
                // full layout when isSmall is false.
                if (isSmall) {
                    adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout_small, null);
                } else {
                    if (customView){
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout_googlecustom, null);
                    } else {
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout, null);
                    }

                }

                // Binding happens before the view is attached to the placeholder.
                bindGoogleAdView(nativeAd, adView, isSmall);
                adPlaceholder.removeAllViews();
                // The tag under R.id.adsLayout holds the ad now shown in this placeholder. An
                // older Google ad stored there is destroyed when it is replaced, but not when the
                // same ad object arrives again.
                Object oldAd = adPlaceholder.getTag(R.id.adsLayout);
                if (oldAd instanceof com.google.android.gms.ads.nativead.NativeAd && oldAd != nativeAd) {
                    ((com.google.android.gms.ads.nativead.NativeAd) oldAd).destroy();
                }
                // Stores the new ad so the next load into this placeholder can release it.
                adPlaceholder.setTag(R.id.adsLayout, nativeAd);
                final NativeAdView finalAdView = adView;
                // A tap anywhere on the ad view is forwarded to the call-to-action view when the
                // ad has one, and otherwise to the headline view.
                adView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (nativeAd.getCallToAction() != null) {
                            finalAdView.getCallToActionView().performClick();
                        } else {
                            finalAdView.getHeadlineView().performClick();
                        }
                    }
                });
                adPlaceholder.addView(adView);
            }
        });
        // Video creatives start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(adOptionsBuilder.build());
        // onAdLoaded only logs, because the view is built in the forNativeAd callback.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdsManager.logAdEvent("NativeAdMethod", "onAdLoaded: Google Native");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // On failure the same arguments, including both flags, go to
                // NativeAdHelper.loadNativeAd.
                NativeAdHelper.loadNativeAd(adPlaceholder, activity, isSmall, adFormat,customView,smallFacebookCustomView);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }




    /**
     * Takes the container from the activity's R.id.adsLayout view and always passes false for both
     * layout flags; showNativeSequenceAdWithFlags is the same dispatch with a caller-supplied
     * container and flags.
     */
    public static void showNativeSequenceAd(Activity activity, boolean isSmall) {
        LinearLayout linearLayout = activity.findViewById(R.id.adsLayout);
        // Any of these hides the container: no network, no config, or a sequence that is null,
        // blank or exactly "0".
        if (!AdsManager.isNetworkConnected(activity) || getAdConfig() == null || getAdConfig().getAdSequence() == null || getAdConfig().getAdSequence().trim().length() <= 0 || getAdConfig().getAdSequence().equals("0")) {
            AdsManager.logAdEvent("NativeAdMethod", "showNativeSequnceAd: Empty Sequnce");
            linearLayout.setVisibility(View.GONE);
            return;
        }
        String nextNativeAdId = AdsManager.getNextNativeAdId(activity);
        // Both Google checks use contains, so any id holding the letter g goes to AdMob with the
        // full id; for example "gs" matches the first check and "g" the second, and both load the
        // same way.
        if (nextNativeAdId.contains(AdFormat.gs.name())) {
            loadGoogleNativeAd(linearLayout, activity, AdsManager.getAdmobNativeAdId(activity, nextNativeAdId), isSmall, nextNativeAdId,false,false);
        } else if (nextNativeAdId.contains(AdFormat.g.name())) {
            loadGoogleNativeAd(linearLayout, activity, AdsManager.getAdmobNativeAdId(activity, nextNativeAdId), isSmall, nextNativeAdId,false,false);
        } else if (nextNativeAdId.equals(AdFormat.f.name())) {
            // The Facebook and AppLovin checks need an exact match with the format name, and the
            // fixed name, not the returned id, is used to look up the unit id.
            loadFacebookNativeAd(linearLayout, activity, AdsManager.getFacebookNativeAdId(activity, AdFormat.f.name()), isSmall, nextNativeAdId,false,false);
        } else if (nextNativeAdId.equals(AdFormat.fs.name())) {
            loadFacebookNativeAd(linearLayout, activity, AdsManager.getFacebookNativeAdId(activity, AdFormat.fs.name()), isSmall, nextNativeAdId,false,false);
        } else if (nextNativeAdId.equals(AdFormat.a.name())) {
            loadApplovinNativeAd(linearLayout, activity, AdsManager.getApplovinNativeAdId(activity, AdFormat.a.name()), isSmall, nextNativeAdId,false,false);
        } else if (nextNativeAdId.equals(AdFormat.as.name())) {
            loadApplovinNativeAd(linearLayout, activity, AdsManager.getApplovinNativeAdId(activity, AdFormat.as.name()), isSmall, nextNativeAdId,false,false);
        } else {
            AdsManager.logAdEvent("NativeAdMethod", "showNativeSequnceAd: No Match Sequnce");
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same checks and dispatch as showNativeSequenceAd, except that customView and
     * smallFacebookCustomView reach the loaders unchanged.
     */
    public static void showNativeSequenceAdWithFlags(Activity activity, boolean isSmall, LinearLayout linearLayout, boolean customView, boolean smallFacebookCustomView) {
        if (!AdsManager.isNetworkConnected(activity) || getAdConfig() == null || getAdConfig().getAdSequence() == null || getAdConfig().getAdSequence().trim().length() <= 0 || getAdConfig().getAdSequence().equals("0")) {
            AdsManager.logAdEvent("NativeAdMethod", "showNativeSequnceAd: Empty Sequnce");
            linearLayout.setVisibility(View.GONE);
            return;
        }
        // Facebook and AppLovin ids are matched exactly below, so a value such as "fs" must arrive
        // without extra characters to be loaded.
        String nextNativeAdId = AdsManager.getNextNativeAdId(activity);
        if (nextNativeAdId.contains(AdFormat.gs.name())) {
            loadGoogleNativeAd(linearLayout, activity, AdsManager.getAdmobNativeAdId(activity, nextNativeAdId), isSmall, nextNativeAdId,customView,smallFacebookCustomView);
        } else if (nextNativeAdId.contains(AdFormat.g.name())) {
            loadGoogleNativeAd(linearLayout, activity, AdsManager.getAdmobNativeAdId(activity, nextNativeAdId), isSmall, nextNativeAdId,customView,smallFacebookCustomView);
        } else if (nextNativeAdId.equals(AdFormat.f.name())) {
            loadFacebookNativeAd(linearLayout, activity, AdsManager.getFacebookNativeAdId(activity, AdFormat.f.name()), isSmall, nextNativeAdId,customView,smallFacebookCustomView);
        } else if (nextNativeAdId.equals(AdFormat.fs.name())) {
            loadFacebookNativeAd(linearLayout, activity, AdsManager.getFacebookNativeAdId(activity, AdFormat.fs.name()), isSmall, nextNativeAdId,customView,smallFacebookCustomView);
        } else if (nextNativeAdId.equals(AdFormat.a.name())) {
            loadApplovinNativeAd(linearLayout, activity, AdsManager.getApplovinNativeAdId(activity, AdFormat.a.name()), isSmall, nextNativeAdId,customView,smallFacebookCustomView);
        } else if (nextNativeAdId.equals(AdFormat.as.name())) {
            loadApplovinNativeAd(linearLayout, activity, AdsManager.getApplovinNativeAdId(activity, AdFormat.as.name()), isSmall, nextNativeAdId,customView,smallFacebookCustomView);
        } else {
            AdsManager.logAdEvent("NativeAdMethod", "showNativeSequnceAd: No Match Sequnce");
            linearLayout.setVisibility(View.GONE);
        }
    }
}
