/*
 * Holds ad and app settings as one mutable object with defaults: strings start empty, counters at
 * 0 and arrays as empty JSONArray instances, so getters return null only if a setter was given
 * null. Server flags are written through the second group of setters, and several of those store
 * into fields of the first group, such as setIsAppOpenFail into placementKey and setAppOpen into
 * adSlot, so one value can be read under two names. Many getters are plain aliases: six return
 * showNative and eleven return showReward. AppOpenManager uses loaded, retryPending and adHidden
 * as its load and retry state.
 */
package com.belrotor.postermaker.PosterMakerAds.manage;

import org.json.JSONArray;

public class AdSettings {
    /**
     * Stores the app_open flag when set through setAppOpen; AppOpenManager fetches only when it
     * equals "1", so the empty default keeps app-open loading off.
     */
    String adSlot = "";
    String adSource = "";
    String adUnitId = "";
    /**
     * Shared by setAdUnitIdSecondary and setIsPreloadAds, and read back by getAdUnitIdSecondary,
     * getPrimaryStatus and getAdMode.
     */
    String adUnitIdSecondary = "";
    int adCount = 0;
    /**
     * In AppOpenManager's retry chain, true means the fallback map has already been tried in the
     * current run of failures; each first failure resets it to false.
     */
    boolean adHidden = false;
    int adDelay;
    String adType = "";
    /**
     * Both slot arrays start empty; the setters keep the caller's array instance, so later changes
     * to that array show through the getters.
     */
    JSONArray adSlots = new JSONArray();
    JSONArray adSlotsSecondary = new JSONArray();
    String appId = "";
    String appOpenId = "";
    String appOpenKey = "";
    /**
     * Written by both setBannerId and setIsAppOpenFailRecheck; AppOpenManager reads it as the
     * second-failure app-open map, where empty or "0" skips that retry.
     */
    String bannerId = "";
    int bannerCount = 0;
    String deviceKey = "";
    /**
     * Written by both setEnabled and setAdEnabled.
     */
    boolean enabled = false;
    String extraKey = "";
    String fallbackKey = "";
    String format = "";
    String fullscreenId = "";
    String inAppId = "";
    String interstitialKey = "";
    int interstitialCount = 0;
    String label = "";
    int loadType;
    /**
     * AppOpenManager sets this true while an app-open load runs and false once it ends; setLoaded
     * and setAdLoading both write it.
     */
    boolean loaded = false;
    String lastAdId = "";
    String lastKey = "";
    String networkName = "";
    int maxRetries;
    int minRetries;
    String nativeId = "";
    int nativeCount = 0;
    String nativeKey = "";
    int sessionCount;
    int slotCounter;
    String placement = "";
    /**
     * Written by setPlacementKey and setIsAppOpenFail; AppOpenManager calls trim() on it, so it
     * must stay non-null, and empty or "0" ends the retry after the first failure.
     */
    String placementKey = "";
    String preloadId = "";
    int preloadCount = 0;
    int preloadFullscreenCount = 0;
    String primaryId = "";
    String prefKey = "";
    String rewardId = "";
    int rewardCount = 0;
    String rewardKey = "";
    /**
     * True after the first app-open load failure; a second failure sees it set and moves on to the
     * fallback map or gives up.
     */
    boolean retryPending = false;
    String secondaryId = "";
    boolean adShown = false;
    /**
     * Shared by getRateCount/setRateCount and getShowRate/setShowRate.
     */
    int rateCount = 0;
    int type = 0;
    String unitName = "";

    public String getAdUnitId() {
        return this.adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitIdSecondary() {
        return adUnitIdSecondary;
    }

    public void setAdUnitIdSecondary(String adUnitIdSecondary) {
        this.adUnitIdSecondary = adUnitIdSecondary;
    }

    public String getAdType() {
        return this.adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Returns the stored instance itself, so a caller's changes to it change these settings.
     */
    public JSONArray getAdSlots() {
        return this.adSlots;
    }

    public void setAdSlots(JSONArray adSlots) {
        this.adSlots = adSlots;
    }

    public JSONArray getAdSlotsSecondary() {
        return adSlotsSecondary;
    }

    public void setAdSlotsSecondary(JSONArray adSlotsSecondary) {
        this.adSlotsSecondary = adSlotsSecondary;
    }

    public int getSlotCounter() {
        return this.slotCounter;
    }

    public void setSlotCounter(int slotCounter) {
        this.slotCounter = slotCounter;
    }

    public int getSessionCount() {
        return this.sessionCount;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public int getMinRetries() {
        return this.minRetries;
    }

    public void setMinRetries(int minRetries) {
        this.minRetries = minRetries;
    }

    public int getLoadType() {
        return this.loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public int getAdDelay() {
        return this.adDelay;
    }

    public void setAdDelay(int adDelay) {
        this.adDelay = adDelay;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrimaryId() {
        return this.primaryId;
    }

    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    public String getSecondaryId() {
        return this.secondaryId;
    }

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getAdSlot() {
        return this.adSlot;
    }

    public void setAdSlot(String adSlot) {
        this.adSlot = adSlot;
    }

    public void setFallbackKey(String fallbackKey) {
        this.fallbackKey = fallbackKey;
    }

    public String getPlacement() {
        return this.placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getFormat() {
        return this.format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getUnitName() {
        return this.unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getLastKey() {
        return this.lastKey;
    }

    public void setLastKey(String lastKey) {
        this.lastKey = lastKey;
    }

    public String getLastAdId() {
        return this.lastAdId;
    }

    public void setLastAdId(String lastAdId) {
        this.lastAdId = lastAdId;
    }

    public void setInAppId(String inAppId) {
        this.inAppId = inAppId;
    }

    public void setPrefKey(String prefKey) {
        this.prefKey = prefKey;
    }

    public String getRewardId() {
        return this.rewardId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public String getDeviceKey() {
        return this.deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getPlacementKey() {
        return this.placementKey;
    }

    public void setPlacementKey(String placementKey) {
        this.placementKey = placementKey;
    }

    public boolean isAdEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isAdLoaded() {
        return this.loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isRetryPending() {
        return this.retryPending;
    }

    public void setRetryPending(boolean retryPending) {
        this.retryPending = retryPending;
    }

    public boolean isAdShown() {
        return this.adShown;
    }

    public void setAdShown(boolean adShown) {
        this.adShown = adShown;
    }

    public boolean isAdHidden() {
        return this.adHidden;
    }

    public void setAdHidden(boolean adHidden) {
        this.adHidden = adHidden;
    }

    public int getAdCount() {
        return this.adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setExtraKey(String extraKey) {
        this.extraKey = extraKey;
    }

    public String getAppOpenKey() {
        return this.appOpenKey;
    }

    public void setAppOpenKey(String appOpenKey) {
        this.appOpenKey = appOpenKey;
    }

    public String getInterstitialKey() {
        return this.interstitialKey;
    }

    public void setInterstitialKey(String interstitialKey) {
        this.interstitialKey = interstitialKey;
    }

    public void setNativeKey(String nativeKey) {
        this.nativeKey = nativeKey;
    }

    public String getRewardKey() {
        return this.rewardKey;
    }

    public void setRewardKey(String rewardKey) {
        this.rewardKey = rewardKey;
    }

    public int getNativeCount() {
        return this.nativeCount;
    }

    public void setNativeCount(int nativeCount) {
        this.nativeCount = nativeCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public int getInterstitialCount() {
        return this.interstitialCount;
    }

    public void setInterstitialCount(int interstitialCount) {
        this.interstitialCount = interstitialCount;
    }

    public String getAppOpenId() {
        return this.appOpenId;
    }

    public void setAppOpenId(String appOpenId) {
        this.appOpenId = appOpenId;
    }

    public String getBannerId() {
        return this.bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public int getBannerCount() {
        return this.bannerCount;
    }

    public void setBannerCount(int bannerCount) {
        this.bannerCount = bannerCount;
    }

    public String getFullscreenId() {
        return this.fullscreenId;
    }

    public void setFullscreenId(String fullscreenId) {
        this.fullscreenId = fullscreenId;
    }

    public String getNativeId() {
        return this.nativeId;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public String getPreloadId() {
        return this.preloadId;
    }

    public void setPreloadId(String preloadId) {
        this.preloadId = preloadId;
    }

    public void setPreloadCount(int preloadCount) {
        this.preloadCount = preloadCount;
    }

    public int getPreloadFullscreenCount() {
        return this.preloadFullscreenCount;
    }

    public void setPreloadFullscreenCount(int preloadFullscreenCount) {
        this.preloadFullscreenCount = preloadFullscreenCount;
    }

    public int getRateCount() {
        return this.rateCount;
    }

    public void setRateCount(int rateCount) {
        this.rateCount = rateCount;
    }

    // Server flags (PosterLoader.AdSettingsTask / applyAdSettings). Ad unit ids may hold
    // "id1@id2"; orders are comma lists of ad types ("g,gs,f,fs,a,as"); maps are "type-type"
    // comma lists; "0" turns an order, map or flag off.
    String googleNativeId = "";
    String googleInterstitialId = "";
    String googleRewardId = "";
    String googleAppOpenId = "";
    String facebookNativeId = "";
    String facebookInterstitialId = "";
    String applovinNativeId = "";
    String applovinInterstitialId = "";
    String adsSequence = "";
    String showNative = "";
    String showReward = "";
    String appOpenAdsSequence = "";
    String interstitialIdMap = "";
    String nativeIdMap = "";
    String rewardIdMap = "";
    String getStarted = "";
    String adsLog = "";
    String preloadNativeAds = "";
    String notification = "";
    String notiText = "";
    String notiTime = "";
    String elementFlaticonV2 = "";
    String adsGiftIc = "";
    /**
     * Which native network a list row uses: "1" selects AppLovin (or the alternate style), any
     * other value AdMob. No server flag sets it.
     */
    String nativeAdType = "";
    /**
     * Each int below stays 0 until its setter runs.
     */
    int adsPriority;
    int nativePriority;
    int bannerPriority;
    int appOpenOnStart;
    int update;
    int appVersionCode;
    int viewAllCount;
    int nativeAdListPos;
    int categoryNativeListPos;
    int adsOnBack;
    int adsOnBackAppOpen;
    int freeCount;
    int videoEndDuration;
    int inReview;
    int appStatus;
    boolean appOpenShowing;
    boolean fullscreenShowing;
    /**
     * Start as empty arrays; setTrendingApps and setPopupAds replace the instance.
     */
    JSONArray trendingApps = new JSONArray();
    JSONArray popupAds = new JSONArray();

    /**
     * Getter and setter names differ in this block: getAdmobNativeId reads what setGoogleNativeId
     * stores, and the interstitial, rewarded and app-open pairs below follow the same pattern.
     */
    public String getAdmobNativeId() {
        return googleNativeId;
    }

    public void setGoogleNativeId(String id) {
        this.googleNativeId = id;
    }

    public String getAdmobInterstitialId() {
        return googleInterstitialId;
    }

    public void setGoogleInterstitialId(String id) {
        this.googleInterstitialId = id;
    }

    public String getAdmobRewardedId() {
        return googleRewardId;
    }

    public void setGoogleRewardId(String id) {
        this.googleRewardId = id;
    }

    public String getAdmobAppOpenId() {
        return googleAppOpenId;
    }

    public void setGoogleAppOpenId(String id) {
        this.googleAppOpenId = id;
    }

    /** No banner is shown from the settings, so the id is not kept. */
    public void setGoogleBannerId(String id) {
    }

    /** No native banner is shown from the settings, so the id is not kept. */
    public void setFacebookNativeBannerId(String id) {
    }

    public String getFacebookNativeId() {
        return facebookNativeId;
    }

    public void setFacebookNativeId(String id) {
        this.facebookNativeId = id;
    }

    public String getFacebookInterstitialId() {
        return facebookInterstitialId;
    }

    public void setFacebookInterstitialId(String id) {
        this.facebookInterstitialId = id;
    }

    public String getApplovinNativeId() {
        return applovinNativeId;
    }

    public void setApplovinNativeId(String id) {
        this.applovinNativeId = id;
    }

    public String getApplovinInterstitialId() {
        return applovinInterstitialId;
    }

    public void setApplovinInterstitialId(String id) {
        this.applovinInterstitialId = id;
    }

    /** Fullscreen (interstitial) ad order, flag ads_sequence. */
    public String getFullscreenAdOrder() {
        return adsSequence;
    }

    /**
     * Kept exactly as passed; no parsing or checking of the comma list happens here.
     */
    public void setAdsSequence(String order) {
        this.adsSequence = order;
    }

    /** Native ad order, flag show_native ("0" = no native ads). */
    public String getNativeAdOrder() {
        return showNative;
    }

    /**
     * getAdSequence, getAdStatus, getAdFlag, getAdId and getPreloadFlag all return the same
     * showNative value as getNativeAdOrder, so a "0" there reaches every caller of each.
     */
    public String getAdSequence() {
        return showNative;
    }

    /** Native rows in lists are on unless show_native is "0". */
    public String getAdStatus() {
        return showNative;
    }

    public String getAdFlag() {
        return showNative;
    }

    public String getAdId() {
        return showNative;
    }

    public String getPreloadFlag() {
        return showNative;
    }

    public void setShowNative(String order) {
        this.showNative = order;
    }

    /** No banner is shown from the settings, so the order is not kept. */
    public void setShowBanner(String order) {
    }

    /** Rewarded ad order, flag show_reward; the reward listeners only check it is there. */
    public String getRewardAdOrder() {
        return showReward;
    }

    /**
     * This and the nine getters after it return showReward, the same value as getRewardAdOrder.
     */
    public String getSettings() {
        return showReward;
    }

    public String getRewardList() {
        return showReward;
    }

    public String getRewardedAdUnit() {
        return showReward;
    }

    public String getAdData() {
        return showReward;
    }

    public String getRewardAdType() {
        return showReward;
    }

    public String getRewardAdConfig() {
        return showReward;
    }

    public String getRewardedConfig() {
        return showReward;
    }

    public String getRewardConfig() {
        return showReward;
    }

    public String getPlacements() {
        return showReward;
    }

    public String getRewardedAd() {
        return showReward;
    }

    public void setShowReward(String order) {
        this.showReward = order;
    }

    public String getAppOpenAdOrder() {
        return appOpenAdsSequence;
    }

    public void setAppOpenAdsSequence(String order) {
        this.appOpenAdsSequence = order;
    }

    /** App-open failure map (is_app_open_fail); AppOpenManager reads it as getPlacementKey. */
    public String getAppOpenIdMap() {
        // Same field as getPlacementKey, so setPlacementKey and setIsAppOpenFail overwrite each
        // other.
        return placementKey;
    }

    public void setIsAppOpenFail(String map) {
        this.placementKey = map;
    }

    /** App-open second failure map (is_appopen_fail_recheck); AppOpenManager reads getBannerId. */
    public String getAppOpenFallbackIdMap() {
        // Same field as getBannerId, so setBannerId and setIsAppOpenFailRecheck overwrite each
        // other.
        return bannerId;
    }

    public void setIsAppOpenFailRecheck(String map) {
        this.bannerId = map;
    }

    public String getInterstitialIdMap() {
        return interstitialIdMap;
    }

    public void setIsInterstitialFail(String map) {
        this.interstitialIdMap = map;
    }

    /** Nothing reads a second interstitial failure map, so it is not kept. */
    public void setIsInterstitialFailRecheck(String map) {
    }

    public String getNativeIdMap() {
        return nativeIdMap;
    }

    public String getRewardIdMap() {
        return rewardIdMap;
    }

    public void setIsNativeFail(String map) {
        this.nativeIdMap = map;
    }

    /** Nothing reads a banner failure map, so it is not kept. */
    public void setIsBannerFail(String map) {
    }

    public void setIsRewardFail(String map) {
        this.rewardIdMap = map;
    }

    /**
     * Shares rateCount with getRateCount.
     */
    public int getShowRate() {
        return rateCount;
    }

    public void setShowRate(int showRate) {
        this.rateCount = showRate;
    }

    public int getFullscreenPriority() {
        return adsPriority;
    }

    public void setAdsPriority(int priority) {
        this.adsPriority = priority;
    }

    public int getNativePriority() {
        return nativePriority;
    }

    public void setNativePriority(int priority) {
        this.nativePriority = priority;
    }

    public void setBannerPriority(int priority) {
        this.bannerPriority = priority;
    }

    public int getShowAppOpen() {
        return appOpenOnStart;
    }

    public void setAppOpenOnStart(int appOpenOnStart) {
        this.appOpenOnStart = appOpenOnStart;
    }

    /** is_update: 0 no update prompt, 1 forced update, any other positive value optional. */
    public int getDelay() {
        return update;
    }

    /**
     * Returns the same is_update value as getDelay, so 1 reads as forced through either getter.
     */
    public int getForceUpdate() {
        return update;
    }

    public void setIsUpdate(int update) {
        this.update = update;
    }

    public int getLatestVersion() {
        return appVersionCode;
    }

    public void setAppVersionCode(int versionCode) {
        this.appVersionCode = versionCode;
    }

    public int getViewAllCount() {
        return viewAllCount;
    }

    public void setViewAllCount(int count) {
        this.viewAllCount = count;
    }

    public int getAdPosition() {
        return nativeAdListPos;
    }

    public void setNativeAdListPos(int pos) {
        this.nativeAdListPos = pos;
    }

    public int getMainListAdPosition() {
        return categoryNativeListPos;
    }

    public void setCategoryNativeListPos(int pos) {
        this.categoryNativeListPos = pos;
    }

    public int getBackPressAdCount() {
        return adsOnBack;
    }

    public void setIsAdsOnBack(int count) {
        this.adsOnBack = count;
    }

    public int getBackPressAdInterval() {
        return adsOnBackAppOpen;
    }

    public void setIsAdsOnBackAppOpen(int interval) {
        this.adsOnBackAppOpen = interval;
    }

    public void setFreeCount(int count) {
        this.freeCount = count;
    }

    /** video_end_duration, in milliseconds. */
    public int getAddMillisecond() {
        return videoEndDuration;
    }

    public void setVideoEndDuration(int ms) {
        this.videoEndDuration = ms;
    }

    public void setIsInReview(int inReview) {
        this.inReview = inReview;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public String getShowGetStarted() {
        return getStarted;
    }

    public void setGetStarted(String getStarted) {
        this.getStarted = getStarted;
    }

    /** app_open: "1" lets AppOpenManager fetch app-open ads. */
    public void setAppOpen(String appOpen) {
        // Shares adSlot with setAdSlot and getAdSlot; AppOpenManager compares getAdSlot() to "1".
        this.adSlot = appOpen;
    }

    public String getDebugMode() {
        return adsLog;
    }

    public void setIsAdsLog(String adsLog) {
        this.adsLog = adsLog;
    }

    /** is_preload_ads: "1"/"2" preload fullscreen ads. */
    public String getPrimaryStatus() {
        // Shares adUnitIdSecondary with getAdUnitIdSecondary and getAdMode.
        return adUnitIdSecondary;
    }

    public String getAdMode() {
        return adUnitIdSecondary;
    }

    public void setIsPreloadAds(String preload) {
        this.adUnitIdSecondary = preload;
    }

    /**
     * getPreloadAdFlag and getOptionalAdsFlag both return preloadNativeAds, which
     * setIsPreloadNativeAds writes.
     */
    public String getPreloadAdFlag() {
        return preloadNativeAds;
    }

    public String getOptionalAdsFlag() {
        return preloadNativeAds;
    }

    public void setIsPreloadNativeAds(String preload) {
        this.preloadNativeAds = preload;
    }

    public String getNotificationFlag() {
        return notification;
    }

    public void setIsNotification(String notification) {
        this.notification = notification;
    }

    public void setNotiText(String notiText) {
        this.notiText = notiText;
    }

    public void setNotiTime(String notiTime) {
        this.notiTime = notiTime;
    }

    /** is_element_flaticon_v2: "1" turns the icon search on; a failed fetch sets it "0". */
    public String getFeatureFlag() {
        return elementFlaticonV2;
    }

    /**
     * Alias of getFeatureFlag; setKey and setIsElementFlaticonV2 write the same field, so
     * whichever runs last wins.
     */
    public String getKey() {
        return elementFlaticonV2;
    }

    public void setKey(String key) {
        this.elementFlaticonV2 = key;
    }

    public void setIsElementFlaticonV2(String flag) {
        this.elementFlaticonV2 = flag;
    }

    public void setAdsGiftIc(String adsGiftIc) {
        this.adsGiftIc = adsGiftIc;
    }

    public String getNativeAdType() {
        return nativeAdType;
    }

    /**
     * getNativeAdType, getNativeAdProvider, getNativeFlag and getAdStyle all return nativeAdType,
     * which starts empty and so reads as the non-"1" case for every one of them.
     */
    public String getNativeAdProvider() {
        return nativeAdType;
    }

    public String getNativeFlag() {
        return nativeAdType;
    }

    public String getAdStyle() {
        return nativeAdType;
    }

    /**
     * Alias of getAdCount.
     */
    public int getAdFrequency() {
        return adCount;
    }

    public JSONArray getTrendingApps() {
        return trendingApps;
    }

    /**
     * Alias of getTrendingApps.
     */
    public JSONArray getTradingApps() {
        return trendingApps;
    }

    public void setTrendingApps(JSONArray apps) {
        this.trendingApps = apps;
    }

    /**
     * Returns popupAds, the array setPopupAds stores.
     */
    public JSONArray getMoreApps() {
        return popupAds;
    }

    public void setPopupAds(JSONArray apps) {
        this.popupAds = apps;
    }

    /**
     * Same effect as setEnabled.
     */
    public void setAdEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Writes loaded, the value isAdLoaded returns; AppOpenManager treats true as a load in
     * progress.
     */
    public void setAdLoading(boolean loading) {
        this.loaded = loading;
    }

    public void setAppOpenShowing(boolean showing) {
        this.appOpenShowing = showing;
    }

    public void setFullscreenShowing(boolean showing) {
        this.fullscreenShowing = showing;
    }
}
