package com.belrotor.postermaker.PosterMakerAds.manage;

import org.json.JSONArray;

/**
 * Mutable holder of ad configuration. Fields are package-private, so classes in this package can
 * read and write them without the accessors.
 */
public class AdSettings {
    /**
     * String fields default to "", so their getters return null only after a setter stores null.
     */
    String adSlot = "";
    String adSource = "";
    String adUnitId = "";
    String adUnitIdSecondary = "";
    int adCount = 0;
    /**
     * AppOpenManager sets this before trying the fallback id, so that fallback runs at most once
     * per failure chain.
     */
    boolean adHidden = false;
    /**
     * These ints have no initializer and start at 0.
     */
    int adDelay;
    String adType = "";
    /**
     * Both arrays start empty rather than null.
     */
    JSONArray adSlots = new JSONArray();
    JSONArray adSlotsSecondary = new JSONArray();
    String appId = "";
    String appOpenId = "";
    String appOpenKey = "";
    String bannerId = "";
    int bannerCount = 0;
    String deviceKey = "";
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
     * AppOpenManager sets this true when an app-open request starts and false once it loads.
     * showAdIfAvailable fetches only while it is false.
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
     * Set by the first app-open load failure. It sends the next failure down the fallback path,
     * and it is cleared when the chain ends or an ad is dismissed.
     */
    boolean retryPending = false;
    String secondaryId = "";
    boolean adShown = false;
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

    public JSONArray getAdSlots() {
        return this.adSlots;
    }

    /**
     * Keeps the given array itself, so later changes by the caller show through here.
     */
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

    /**
     * This and several other setters have no getter. Their values are read only through the field
     * from this package.
     */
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

    /**
     * Reads the enabled field.
     */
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
}
