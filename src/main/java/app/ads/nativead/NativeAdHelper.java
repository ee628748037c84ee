/*
 * Shows a native ad from the Facebook, AppLovin MAX or Google AdMob SDK inside a LinearLayout that
 * the caller supplies. loadNativeAd asks AdsManager for a format string, picks a network from it
 * and fetches that network's unit ID, then calls the matching load method. Each load method hides
 * the container and stops with a log entry when the ID is null or blank. Otherwise it starts an
 * asynchronous request whose listener binds the ad view and makes the container visible. Failed
 * loads only log, so the container stays hidden.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.belrotor.postermaker.PosterMakerAds.manage.AdFormat;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

public class NativeAdHelper
{


    /**
     * Builds the view tree for a loaded Facebook ad and appends it to linearLayout. The chosen
     * layout is wrapped in a NativeAdLayout, the ad's text is copied in, and
     * registerViewForInteraction gives the media, icon and clickable views to the SDK.
     * isSmallStyle is checked before isItem, so passing both as true gives the small layout.
     */
    public static void bindFacebookNativeAd(final NativeAd ad, final Activity activity, final LinearLayout linearLayout, final boolean isSmallStyle, final boolean isItem)
    {
        // Releases any earlier registration of this ad, because the ad is registered again with
        // new views further down.
        ad.unregisterView();
        linearLayout.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Create a native ad layout
        NativeAdLayout nativeAdLayout = new NativeAdLayout(activity);
        final LinearLayout adView;
        if (isSmallStyle) {
            adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout_small, nativeAdLayout, false);
        } else if (isItem) {
            adView = (LinearLayout) inflater.inflate(R.layout.item_facebook_native_ad, nativeAdLayout, false);
        } else {
            adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout, nativeAdLayout, false);
        }
        // Add the native ad view to the native ad layout
        nativeAdLayout.addView(adView);

        // Add the native ad layout to the ad container
        linearLayout.addView(nativeAdLayout);

        // The container is searched in the inflated layout only; any views it already had are
        // replaced by the options view. When it is absent, the options view is not attached.
        LinearLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, ad, nativeAdLayout);
        if (adChoicesContainer != null) {
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
        // between ads with and without a call to action. The button text below is set either way.
        if (ad.hasCallToAction())
            nativeAdCallToAction.setVisibility(View.VISIBLE);
        else
            nativeAdCallToAction.setVisibility(View.INVISIBLE);


        nativeAdCallToAction.setText(ad.getAdCallToAction());


        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button are registered as clickable; the body text is not passed
        // to the SDK.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        ad.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
        // A tap on the container goes to the call-to-action button when the ad has one, and
        // otherwise becomes a long click on the title view.
        linearLayout.setOnClickListener(v -> {
            if (ad.hasCallToAction()) {
                nativeAdCallToAction.performClick();
            } else {
                nativeAdTitle.performLongClick();
            }
        });
    }

    /**
     * Builds an empty MaxNativeAdView that the AppLovin loader fills with the ad's assets. The
     * small and full binders map the same view IDs and differ only in their layout resource, so
     * each layout must contain every listed ID.
     */
    public static MaxNativeAdView createApplovinNativeAdView(Activity activity, boolean isSmallStyle)
    {


        MaxNativeAdViewBinder binder = null;
        if (isSmallStyle) {
            binder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_ad_view_small)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setOptionsContentViewGroupId(R.id.ad_options_view)
                    .setCallToActionButtonId(R.id.cta_button)
                    .build();
        } else {
            binder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_ad_view)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setOptionsContentViewGroupId(R.id.ad_options_view)
                    .setCallToActionButtonId(R.id.cta_button)
                    .build();
        }

        return new MaxNativeAdView(binder, activity);
    }

    /**
     * Binds the same six view IDs to the custom layout, so that layout must define all of them for
     * the SDK to place each asset.
     */
    public static MaxNativeAdView createApplovinCustomNativeAdView(Activity activity, boolean isSmallStyle)
    {


        MaxNativeAdViewBinder binder = null;

        binder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_ad_view_small_customview)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();

        return new MaxNativeAdView(binder, activity);
    }


    /**
     * Registers the layout's child views with the NativeAdView so the Google SDK knows which view
     * holds each asset, then fills them from ad. A missing icon is set to GONE and frees its
     * space, while a missing body or call to action is set to INVISIBLE and keeps its space. The
     * layout must contain every ID looked up here, and the casts expect ImageView, TextView and
     * Button types.
     */
    public static void populateGoogleNativeAdView(com.google.android.gms.ads.nativead.NativeAd ad, NativeAdView nativeAdView, boolean isSmallStyle)
    {

        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setMediaView((com.google.android.gms.ads.nativead.MediaView) nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        if (ad.getIcon() == null)
        {
            nativeAdView.getIconView().setVisibility(View.GONE);
        }
        else
        {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) nativeAdView.getHeadlineView()).setText(ad.getHeadline());
        nativeAdView.getMediaView().setMediaContent(ad.getMediaContent());

        if (ad.getBody() == null)
        {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        }
        else
        {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(ad.getBody());
        }

        if (ad.getCallToAction() == null)
        {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        }
        else
        {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) nativeAdView.getCallToActionView()).setText(ad.getCallToAction());
        }

        // Called only after all assets are in place; it ties the ad to this view and to the asset
        // views registered above.
        nativeAdView.setNativeAd(ad);


    }


    /**
     * Requests one AppLovin native ad into container. The empty ad view is built after the
     * listener is set and is passed to loadAd. On success the SDK returns a view in
     * onNativeAdLoaded, and that view replaces whatever the container held. isCustomAd selects the
     * custom layout over the standard one.
     */
    public static void loadApplovinNativeAd(LinearLayout container, Activity activity, String adId, boolean isSmallStyle, boolean isCustomAd, boolean isRawView)
    {
        // A null, empty or all-whitespace ID skips the request and only hides the container. For
        // example, "  " trims to length 0.
        if (adId != null && adId.trim().length() > 0)
        {
            // Hidden while the request is in flight; only a successful load makes the container
            // visible again.
            container.setVisibility(View.GONE);
            MaxNativeAdLoader adLoader = new MaxNativeAdLoader(adId, activity);
            adLoader.setNativeAdListener(new MaxNativeAdListener()
            {
                @Override
                public void onNativeAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error)
                {
                    container.setVisibility(View.GONE);
                    AdsManager.logAdEvent("NativeAdFailMethod", "onNativeAdLoadFailed:2 Applovin Native");
                }

                @Override
                public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, @NonNull MaxAd ad)
                {
                    AdsManager.logAdEvent("NativeAdFailMethod", "onNativeAdLoaded:2 Applovin Native");

                    // Clearing first keeps a single ad in the container when the same container is
                    // loaded again.
                    container.removeAllViews();
                    container.setVisibility(View.VISIBLE);
                    container.addView(nativeAdView);

                }

                @Override
                public void onNativeAdClicked(@NonNull MaxAd ad)
                {

                }
            });

            if (isCustomAd)
            {
                adLoader.loadAd(createApplovinCustomNativeAdView(activity, isSmallStyle));
            }
            else
                adLoader.loadAd(createApplovinNativeAdView(activity, isSmallStyle));
        }
        else
        {
            container.setVisibility(View.GONE);
            AdsManager.logAdEvent("NativeAdFailMethod", "loadApplovinNativeAd: ad id not found");
        }
    }


    /**
     * Starts a Facebook native ad request with the listener attached through the load config. Only
     * onAdLoaded changes the UI: it calls bindFacebookNativeAd, passing isCustomAd as the isItem
     * flag. Errors are only logged and leave the container hidden.
     */
    public static void loadFacebookNativeAd(LinearLayout container, Activity activity, String adId, boolean isSmallStyle, boolean isCustomAd, boolean isRawView)
    {
        if (adId != null && adId.trim().length() > 0)
        {
            container.setVisibility(View.GONE);
            final NativeAd nativeAd = new NativeAd(activity, adId);

            NativeAdListener nativeAdListener = new NativeAdListener()
            {
                @Override
                public void onMediaDownloaded(Ad ad)
                {
                    Log.d("NativeAdFailMethod", "onMediaDownloaded: Facebook Native");
                }

                @Override
                public void onError(Ad ad, AdError adError)
                {
                    AdsManager.logAdEvent("NativeAdFailMethod", "onError: Facebook Native");
                }

                @Override
                public void onAdLoaded(Ad ad)
                {
                    AdsManager.logAdEvent("NativeAdFailMethod", "onAdLoaded: Facebook Native");
                    // Only bind the ad this listener was created for
                    if (nativeAd == null || nativeAd != ad)
                    {
                        return;
                    }
                    bindFacebookNativeAd(nativeAd, activity, container, isSmallStyle, isCustomAd);
                }

                @Override
                public void onAdClicked(Ad ad)
                {
                    Log.d("NativeAdFailMethod", "onAdClicked: Facebook Native");
                }

                @Override
                public void onLoggingImpression(Ad ad)
                {
                    Log.d("NativeAdFailMethod", "onLoggingImpression: Facebook Native");
                }
            };

            NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
            nativeAd.loadAd(loadAdConfig);
        }
        else
        {
            container.setVisibility(View.GONE);
            AdsManager.logAdEvent("NativeAdFailMethod", "loadFacebookNativeAd: ad id not found");
        }
    }

    /**
     * Builds an AdMob AdLoader for native ads and loads one ad with a default request. The
     * native-ad callback inflates a layout, fills it through populateGoogleNativeAdView, swaps it
     * into the container and destroys the ad shown before. The AdListener only logs success and
     * failure.
     */
    public static void loadGoogleNativeAd(LinearLayout container, Activity activity, String adId, boolean isSmallStyle, boolean isCustomAd, boolean isRawView)
    {
        if (adId != null && adId.trim().length() > 0)
        {
            container.setVisibility(View.GONE);
            AdLoader.Builder builder = new AdLoader.Builder(activity, adId);

            // Only logs. It is not registered by itself; the AdListener attached to the builder
            // further down calls it.
            final AdListener loadedListener = new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();

                    AdsManager.logAdEvent("NativeAdFailMethod", "onAdLoaded: Google Native");


                }
            };
            builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener()
            {
                @Override
                public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd nativeAd)
                {

                    AdsManager.logAdEvent("NativeAdFailMethod", "onNativeAdLoaded: Google Native");
                    container.setVisibility(View.VISIBLE);

                    NativeAdView adView = null;

                    // Layouts are checked in the order small, custom, raw, default, and the first
                    // true flag wins. For example, isSmallStyle and isCustomAd both true give
                    // native_ad_layout_small. Inflating with a null parent drops the root's XML
                    // layout attributes, so the container's default layout params apply once the
                    // view is added.
                    if (isSmallStyle) {
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout_small, null);
                    } else if (isCustomAd) {
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout_googlecustom, null);
                    } else if (isRawView) {
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.facebook_native_layout_small_raw, null);
                    } else {
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout, null);
                    }

                    populateGoogleNativeAdView(nativeAd, adView, isSmallStyle);
                    container.removeAllViews();
                    // The container's R.id.adsLayout tag holds the ad currently shown. That ad is
                    // destroyed when a different ad replaces it; the same object is left alone so
                    // it is not destroyed while still on screen.
                    Object oldAd = container.getTag(R.id.adsLayout);
                    if (oldAd instanceof com.google.android.gms.ads.nativead.NativeAd && oldAd != nativeAd) {
                        ((com.google.android.gms.ads.nativead.NativeAd) oldAd).destroy();
                    }
                    container.setTag(R.id.adsLayout, nativeAd);
                    NativeAdView finalAdView = adView;
                    // Taps on the ad view outside its asset views go to the call-to-action view,
                    // or to the headline when the ad has no call to action.
                    adView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (nativeAd.getCallToAction() != null) {
                                finalAdView.getCallToActionView().performClick();
                            } else {
                                finalAdView.getHeadlineView().performClick();
                            }
                        }
                    });
                    container.addView(adView);


                }
            });

            // Video ads start muted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
            adOptionsBuilder.setVideoOptions(videoOptions);

            builder.withNativeAdOptions(adOptionsBuilder.build());


            // onAdLoaded passes the call to loadedListener. On failure the container, hidden
            // above, stays hidden.
            builder.withAdListener(new com.google.android.gms.ads.AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    loadedListener.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(@NonNull com.google.android.gms.ads.LoadAdError loadAdError)
                {
                    super.onAdFailedToLoad(loadAdError);
                    AdsManager.logAdEvent("NativeAdFailMethod", "onAdFailedToLoad: Google Native");
                }
            }).build().loadAd(new AdRequest.Builder().build());
        }
        else
        {
            container.setVisibility(View.GONE);
            AdsManager.logAdEvent("NativeAdFailMethod", "loadGoogleNativeAd: ad id not found");
        }
    }


    /**
     * Chooses a network from the format string that AdsManager.lookupRewardAdId returns for adId,
     * and does nothing when that string is null. The Google branches test with contains, so any
     * string containing the name of AdFormat.g goes to AdMob. The Facebook and AppLovin branches
     * need an exact match. A string that matches no branch loads nothing and leaves the container
     * as it was.
     */
    public static void loadNativeAd(LinearLayout container, Activity activity, boolean isLady, String adId, boolean isSmallStyle, boolean isRawView)
    {
        String nativeAdType = AdsManager.lookupRewardAdId(adId);
        AdsManager.logAdEvent("NativeAdFailMethod", "Native Ad Fail Ad Type: " + adId + "  New Load --> " + nativeAdType);
        if (nativeAdType == null)
        {
            return;
        }

        if (nativeAdType.contains(AdFormat.gs.name()))
        {
            // The whole format string is used to look up the Google unit ID, while the other
            // networks pass the name of their constant.
            String googleNativeId = AdsManager.getAdmobNativeAdId(activity, nativeAdType);
            loadGoogleNativeAd(container, activity, googleNativeId, isLady, isSmallStyle, isRawView);
        }
        else if (nativeAdType.contains(AdFormat.g.name()))
        {
            String googleNativeId = AdsManager.getAdmobNativeAdId(activity, nativeAdType);
            loadGoogleNativeAd(container, activity, googleNativeId, isLady, isSmallStyle, isRawView);
        }
        else if (nativeAdType.equals(AdFormat.f.name()))
        {
            String facebookNativeId = AdsManager.getFacebookNativeAdId(activity, AdFormat.f.name());
            loadFacebookNativeAd(container, activity, facebookNativeId, isLady, isSmallStyle, isRawView);
        }
        else if (nativeAdType.equals(AdFormat.fs.name()))
        {

            String facebookNativeId = AdsManager.getFacebookNativeAdId(activity, AdFormat.fs.name());
            loadFacebookNativeAd(container, activity, facebookNativeId, isLady, isSmallStyle, isRawView);
        }
        else if (nativeAdType.equals(AdFormat.a.name()))
        {
            String applovinNativeId = AdsManager.getApplovinNativeAdId(activity, AdFormat.a.name());
            loadApplovinNativeAd(container, activity, applovinNativeId, isLady, isSmallStyle, isRawView);
        }
        else if (nativeAdType.equals(AdFormat.as.name()))
        {
            String applovinNativeId = AdsManager.getApplovinNativeAdId(activity, AdFormat.as.name());
            loadApplovinNativeAd(container, activity, applovinNativeId, isLady, isSmallStyle, isRawView);
        }



    }


}
