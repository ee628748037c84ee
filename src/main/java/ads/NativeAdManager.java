/*
 * Loads native ads from Google, Facebook and Applovin in a rotating sequence and shows them in a
 * LinearLayout. Each show call first displays what the previous call prepared: if currentSequence
 * holds an Applovin type, that ad is loaded and shown at once, otherwise the Google or Facebook ad
 * in cachedAd is bound to an inflated layout. It then calls showNativeSequenceAd, which takes the
 * next type from AdsManager, stores it in currentSequence and, for Google or Facebook, starts a
 * load whose callback fills cachedAd for the next show. The two static fields carry this state
 * between calls, so with their initial values the first show displays nothing and only preloads.
 * Failed loads hand over to FallbackNativeAdLoader.
 */
package ads;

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
import java.util.List;

public class NativeAdManager {

    /**
     * Holds either a Google or a Facebook native ad, written by the load callbacks here and in
     * FallbackNativeAdLoader and read by the show methods with instanceof. It is not cleared when
     * shown, so a later show displays the same ad again until a newer load replaces it.
     */
    public static Object cachedAd;
    /**
     * Type last chosen by showNativeSequenceAd. An Applovin type (a or as) makes the next show
     * load and display Applovin directly instead of reading cachedAd; showNativeAd resets it to an
     * empty string after showing a cached ad.
     */
    public static String currentSequence = "";

    /**
     * Binds the small custom Applovin layout whatever smallAd is; the layout must contain every id
     * given to the binder.
     */
    public static MaxNativeAdView buildApplovinCustomNativeView(Activity context, boolean smallAd){

        int adLayout = R.layout.applovin_native_ad_view_small_customview;

        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder( adLayout )
                                                                      .setTitleTextViewId( R.id.title_text_view )
                                                                      .setBodyTextViewId( R.id.body_text_view )
                                                                      .setIconImageViewId( R.id.icon_image_view )
                                                                      .setMediaContentViewGroupId( R.id.media_view_container )
                                                                      .setOptionsContentViewGroupId( R.id.ad_options_view )
                                                                      .setCallToActionButtonId( R.id.cta_button )
                                                                      .build();
        return new MaxNativeAdView( binder, context );
    }

    public static MaxNativeAdView buildApplovinNativeView(Activity context, boolean smallAd){

        // smallAd picks between the small and the full Applovin layout; both must contain the same
        // binder ids.
        int adLayout = smallAd ? R.layout.applovin_native_ad_view_small : R.layout.applovin_native_ad_view;

        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder( adLayout )
                        .setTitleTextViewId( R.id.title_text_view )
                        .setBodyTextViewId( R.id.body_text_view )
                        .setIconImageViewId( R.id.icon_image_view )
                        .setMediaContentViewGroupId( R.id.media_view_container )
                        .setOptionsContentViewGroupId( R.id.ad_options_view )
                        .setCallToActionButtonId( R.id.cta_button )
                        .build();
        return new MaxNativeAdView( binder, context );
    }



    /**
     * Layout priority: smallAd first, then useCustomNativeAdView, then raw, else the full layout.
     */
    public static void inflateFacebookNativeAd(NativeAd nativeAd,
                                               Activity context,
                                               LinearLayout mainLayout, boolean smallAd, boolean useCustomNativeAdView, boolean raw) {


        // Detaches views from any earlier registration, since the same cached ad can be shown
        // again by a later call.
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(context);

        // Serves as the inflate parent and as the layout handed to AdOptionsView; inflating with
        // false only uses it for layout params, and addView attaches the result afterwards.
        NativeAdLayout adLayout = new NativeAdLayout(context);
        LinearLayout adView;
        if (smallAd) {
            // Each chosen layout needs a LinearLayout root for this cast; smallAd is tested first,
            // so smallAd true with raw true still gets the small layout.
            adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout_small, adLayout, false);
        } else if(useCustomNativeAdView) {
            adView = (LinearLayout) inflater.inflate(R.layout.item_facebook_native_ad, adLayout, false);
        }   else if(raw) {
                    adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout_small_raw, adLayout, false);
        } else {
            adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout, adLayout, false);
        }
        adLayout.addView(adView);
        // mainLayout is cleared first, so only this ad is shown.
        mainLayout.removeAllViews();
        mainLayout.addView(adLayout);


        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The container is searched in adView only. When it is absent, the
        // options view is created but never attached.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adLayout);
        if (adChoicesContainer != null) {
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }

        // Title, body and call to action are used below without null checks, so each layout must
        // define them; the icon and media views are only passed on to registerViewForInteraction.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        // INVISIBLE keeps the button's space, so the layout doesn't shift when an ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and button are registered as clickable; the media and icon are handed
        // over separately below.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

        // Clicks anywhere on the container are forwarded to a registered view, so they count as ad
        // clicks.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nativeAd.hasCallToAction()) {
                    nativeAdCallToAction.performClick();
                } else // otherwise long-click the title
                    nativeAdTitle.performLongClick();
            }
        });
    }



    /**
     * Returns the shared AdsManager.adConfig, which may be null; showNativeSequenceAd checks for
     * that before preloading.
     */
    public static AdSettings getAdConfig() {

        return AdsManager.adConfig;
    }

    //Bind native ad data into layout
    public static void bindGoogleNativeAd(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView, boolean smallAd, boolean useCustonNativeView, boolean raw) {

        // A null adView is skipped, leaving the ad unbound. The three flags don't change the
        // binding, since the caller already chose the layout.
        if(adView != null) {

            // Asset views are looked up by fixed ids, so every layout passed in must use them;
            // headline, body and call to action are dereferenced below without checks.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setMediaView((com.google.android.gms.ads.nativead.MediaView) adView.findViewById(R.id.ad_media));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            // A missing icon hides its view with GONE, while a missing body or call to action
            // below uses INVISIBLE and keeps its space.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView())
                        .setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // The media view is optional, so layouts without R.id.ad_media still bind.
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

             // Clicks on the whole ad view go to the call-to-action view, or to the headline when
             // the ad has none.
             adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(nativeAd.getCallToAction() != null) {
                        adView.getCallToActionView().performClick();
                    }  else {
                        adView.getHeadlineView().performClick();
                    }
                }
            });

             // Called last, after every asset view is set, so the ad is registered with the
             // finished view.
             adView.setNativeAd(nativeAd);
        }
    }


    /**
     * Unlike the Google and Facebook loaders, this one puts the ad on screen as soon as it loads
     * instead of caching it. A blank id hides mainLayout; a failed load starts the fallback for
     * adType.
     */
    public static void loadApplovinNativeAd(LinearLayout mainLayout, Activity context, String nativeAdId, boolean smallAd, String adType, boolean useCustomeNative, boolean raw) {

        if (nativeAdId != null && nativeAdId.trim().length() > 0) {
            MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(nativeAdId, context);
            nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {

                    AdsManager.logAdEvent("NativePreloadAdMethod","onNativeAdLoaded: Applovin Native");
                    // Cleared before adding, as in the Google and Facebook paths, so only one
                    // Applovin ad is shown at a time.
                    mainLayout.removeAllViews();
                    // Made visible here because an earlier preload or empty sequence may have
                    // hidden the layout.
                    mainLayout.setVisibility( View.VISIBLE );
                    mainLayout.addView(nativeAdView);
                }

                @Override
                public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {

                    AdsManager.logAdEvent("NativePreloadAdMethod","onNativeAdLoadFailed: Applovin Native");

                    // The fallback only preloads into cachedAd, so a failed Applovin load shows
                    // nothing until a later show call.
                    FallbackNativeAdLoader.loadFallbackNativeAd(mainLayout, context, smallAd, adType, useCustomeNative, raw);
                }

                @Override
                public void onNativeAdClicked(final MaxAd ad) {

                }
            });
            // The custom view always uses the small custom layout. raw only reaches the fallback.
            if (useCustomeNative){
                nativeAdLoader.loadAd(buildApplovinCustomNativeView(context,smallAd));
            } else {
                nativeAdLoader.loadAd(buildApplovinNativeView(context,smallAd));
            }

        } else {
            mainLayout.setVisibility(View.GONE);
            AdsManager.logAdEvent("NativePreloadAdMethod", "loadApplovinNativeAd: ad id not found");
        }
    }

    /**
     * Preloads a Facebook ad into cachedAd without showing it; the next show call displays it.
     * Same blank-id rule as the Applovin loader.
     */
    public static void loadFacebookNativeAd(LinearLayout mainLayout, Activity context, String facebookNativeAdId, boolean smallAd, String adType, boolean useCustonNativeView, boolean raw) {
        if (facebookNativeAdId != null && facebookNativeAdId.trim().length() > 0) {
            NativeAd nativeAd = new NativeAd(context, facebookNativeAdId);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.d("NativePreloadAdMethod", "onMediaDownloaded: Facebook Native");
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    AdsManager.logAdEvent("NativePreloadAdMethod", "onError: Facebook Native");
                    // adType is the failed type, from which the fallback picks its replacement.
                    FallbackNativeAdLoader.loadFallbackNativeAd(mainLayout, context, smallAd, adType, useCustonNativeView, raw);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    AdsManager.logAdEvent("NativePreloadAdMethod", "onAdLoaded: Facebook Native");
                    cachedAd = nativeAd;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("NativePreloadAdMethod", "onAdClicked: Facebook Native");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("NativePreloadAdMethod", "onLoggingImpression: Facebook Native");

                }
            };
            // Asynchronous: the method returns before any callback runs.
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build()
            );

        } else {
            mainLayout.setVisibility(View.GONE);
            AdsManager.logAdEvent("NativePreloadAdMethod", "loadFacebookNativeAd: ad id not found");
        }

    }


    /**
     * Preloads a Google ad into cachedAd without showing it, with the same muted video options as
     * FallbackNativeAdLoader.preloadGoogleNativeAd.
     */
    public static void loadGoogleNativeAd(LinearLayout mainLayout, Activity context, String googleNativeAdId, boolean smallAd, String adType, boolean useCustonNativeView, boolean raw) {
        if (googleNativeAdId != null && googleNativeAdId.trim().length() > 0) {
            AdLoader.Builder builder = new AdLoader.Builder(context, googleNativeAdId);

            builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                    // This listener, not the AdListener below, receives the ad object.
                    cachedAd = nativeAd;
                    AdsManager.logAdEvent("NativePreloadAdMethod", "onNativeAdLoaded: Google Native");
                }
            });

            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
            adOptionsBuilder.setVideoOptions(videoOptions);

            NativeAdOptions adOptions = adOptionsBuilder.build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AdsManager.logAdEvent("NativePreloadAdMethod", "onAdLoaded: Google Native");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);

                    // Hands over to the fallback without logging, unlike the Facebook and Applovin
                    // failure paths.
                    FallbackNativeAdLoader.loadFallbackNativeAd(mainLayout, context, smallAd, adType, useCustonNativeView, raw);
                }
            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            mainLayout.setVisibility(View.GONE);
            AdsManager.logAdEvent("NativePreloadAdMethod", "loadGoogleNativeAd: ad id not found");
        }

    }


    /**
     * Finds the ads container by R.id.adsLayout, so the activity's layout must contain that id.
     */
    public static void showNativeSequenceAd(Activity context, boolean smallAd, boolean useCustomNativeView, boolean raw) {

        LinearLayout mainLayout = context.findViewById(R.id.adsLayout);
        showNativeSequenceAd(context, mainLayout, smallAd, useCustomNativeView, raw);
    }

    /**
     * Preloading runs only when the network is connected, the config exists and its preload flag
     * is non-blank and not "0". The flag is trimmed for the blank test but not for the "0" test,
     * so "0" hides the layout while " 0" still preloads.
     */
    private static void showNativeSequenceAd(Activity context, LinearLayout mainLayout, boolean smallAd, boolean useCustomNativeView, boolean raw) {

        //In case of preload ad id set to 0 wil not preload add
        if (AdsManager.isNetworkConnected(context) && getAdConfig() != null && getAdConfig().getPreloadAdFlag() != null && getAdConfig().getPreloadAdFlag().trim().length() > 0 && !getAdConfig().getPreloadAdFlag().equals("0")) {


            // currentSequence is set before branching, so an Applovin type is remembered for the
            // next show even though nothing is loaded now.
            String nextNativedAdType = AdsManager.getNextNativeAdId(context);
            currentSequence = nextNativedAdType;

            // Google matches use contains and cover any name including gs or g; Facebook names
            // need an exact match. For Facebook the constant name is passed as adType, equal to
            // the matched value.
            if (nextNativedAdType.contains(AdFormat.gs.name())) {

                String admobNativeAdId = AdsManager.getAdmobNativeAdId(context, nextNativedAdType);
                loadGoogleNativeAd(mainLayout, context, admobNativeAdId, smallAd, nextNativedAdType, useCustomNativeView, raw);

            } else if (nextNativedAdType.contains(AdFormat.g.name())) {

                String admobNativeAdId = AdsManager.getAdmobNativeAdId(context, nextNativedAdType);
                loadGoogleNativeAd(mainLayout, context, admobNativeAdId, smallAd, nextNativedAdType, useCustomNativeView, raw);

            } else if (nextNativedAdType.equals(AdFormat.f.name())) {

                String facebookNativeAdId = AdsManager.getFacebookNativeAdId(context, AdFormat.f.name());
                loadFacebookNativeAd(mainLayout, context, facebookNativeAdId, smallAd, AdFormat.f.name(), useCustomNativeView, raw);

            } else if (nextNativedAdType.equals(AdFormat.fs.name())) {

                String facebookNativeAdId = AdsManager.getFacebookNativeAdId(context, AdFormat.fs.name());
                loadFacebookNativeAd(mainLayout, context, facebookNativeAdId, smallAd, AdFormat.fs.name(), useCustomNativeView, raw);

            } else if (!(nextNativedAdType.equals(AdFormat.a.name()) || nextNativedAdType.equals(AdFormat.as.name()))) {
                //Applovin types are loaded when shown; anything else is an unknown sequence
                AdsManager.logAdEvent("NativePreloadAdMethod", "showNativeSequnceAd: No Match Sequnce");

                // Unknown types hide the layout, including an ad the show methods displayed just
                // before this call.
                mainLayout.setVisibility(View.GONE);
            }

        } else {

            AdsManager.logAdEvent("NativePreloadAdMethod", "showNativeSequnceAd: Empty Sequnce");

            // Offline or with preloading off, the layout is hidden too, even right after a show
            // call put an ad in it.
            mainLayout.setVisibility(View.GONE);
        }
    }

    
    /**
     * Show step for the activity's R.id.adsLayout, without the custom or raw layouts.
     */
    public static void showNativeAd(Activity activity, boolean smallAd) {

        LinearLayout mainLayout = activity.findViewById(R.id.adsLayout);
        // Applovin types are loaded now and shown when they arrive; currentSequence is not cleared
        // here, and the preload step at the end overwrites it when preloading is enabled.
        if (currentSequence.equals(AdFormat.a.name())) {
            loadApplovinNativeAd(mainLayout, activity, AdsManager.getApplovinNativeAdId(activity, AdFormat.a.name()), smallAd, AdFormat.a.name(), false, false);
        } else if (currentSequence.equals(AdFormat.as.name())) {
            loadApplovinNativeAd(mainLayout, activity, AdsManager.getApplovinNativeAdId(activity, AdFormat.as.name()), smallAd, AdFormat.as.name(), false, false);
        } else {
            // With no cached ad nothing is shown, and the method goes straight on to the preload
            // step.
            if (cachedAd != null) {
                if (cachedAd instanceof com.google.android.gms.ads.nativead.NativeAd) {

                    // Cleared before showing; the preload step below sets it again when preloading
                    // is enabled.
                    currentSequence = "";
                    ((LinearLayout) mainLayout).setVisibility(View.VISIBLE);
                    NativeAdView adView = null;

                    if (smallAd) {
                        // Inflated without a parent, so the layout root must be a NativeAdView for
                        // this cast.
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout_small, null);

                    } else {
                        adView = (NativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.native_ad_layout, null);
                    }

                    bindGoogleNativeAd((com.google.android.gms.ads.nativead.NativeAd) cachedAd, adView, smallAd, false, false);

                    // mainLayout is cleared first, so only this ad view is shown.
                    mainLayout.removeAllViews();
                    mainLayout.addView(adView);

                } else if (cachedAd instanceof NativeAd) {

                    currentSequence = "";
                    ((LinearLayout) mainLayout).setVisibility(View.VISIBLE);
                    // The Facebook path clears and fills mainLayout inside
                    // inflateFacebookNativeAd.
                    inflateFacebookNativeAd((NativeAd) cachedAd, activity, (LinearLayout) mainLayout, smallAd, false, false);
                }
            }
        }
        // Starts the next preload; the public overload looks up R.id.adsLayout again.
        showNativeSequenceAd(activity, smallAd, false, false);
    }


    /**
     * Same cycle as showNativeAd, but it shows into mainLayoutRef and never clears
     * currentSequence. Layout priority: smallAd, then useCustomeNativeAdView, then raw.
     */
    public static void showNativeAdInLayout(Activity activity, boolean smallAd, LinearLayout mainLayoutRef, boolean useCustomeNativeAdView, boolean raw) {

        // Logic mirrors showNativeAd, except that the Google layout also depends on
        // useCustomeNativeAdView and raw, and the flags are passed on to the Applovin and Facebook
        // paths.
        LinearLayout mainLayout = mainLayoutRef;

        if (currentSequence.equals(AdFormat.a.name())) {
            loadApplovinNativeAd(mainLayout, activity, AdsManager.getApplovinNativeAdId(activity, AdFormat.a.name()), smallAd, AdFormat.a.name(), useCustomeNativeAdView, raw);
        } else if (currentSequence.equals(AdFormat.as.name())) {
            loadApplovinNativeAd(mainLayout, activity, AdsManager.getApplovinNativeAdId(activity, AdFormat.as.name()), smallAd, AdFormat.as.name(), useCustomeNativeAdView, raw);
        } else {
            if (cachedAd != null) {
                if (cachedAd instanceof com.google.android.gms.ads.nativead.NativeAd) {

                    ((LinearLayout) mainLayout).setVisibility(View.VISIBLE);
                    NativeAdView adView = null;

                    if (smallAd) {
                        // smallAd is tested first, so with smallAd true the custom and raw flags
                        // don't change the Google layout.
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout_small, null);

                    } else if (useCustomeNativeAdView) {

                        adView = (NativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.native_ad_layout_googlecustom, null);
                    } else if (raw) {

                        // raw reuses the small layout.
                        adView = (NativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.native_ad_layout_small, null);
                    } else {

                        adView = (NativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.native_ad_layout, null);
                    }


                    bindGoogleNativeAd((com.google.android.gms.ads.nativead.NativeAd) cachedAd, adView, smallAd, useCustomeNativeAdView, raw);

                    // Cleared first so only this ad view is shown.
                    mainLayout.removeAllViews();
                    mainLayout.addView(adView);

                } else if (cachedAd instanceof NativeAd) {

                    ((LinearLayout) mainLayout).setVisibility(View.VISIBLE);
                    inflateFacebookNativeAd((NativeAd) cachedAd, activity, (LinearLayout) mainLayout, smallAd, useCustomeNativeAdView, raw);
                }
            }
        }
        // Preloads for mainLayoutRef. It may
        // hide that layout.
        showNativeSequenceAd(activity, mainLayout, smallAd, useCustomeNativeAdView, raw);
    }
}
