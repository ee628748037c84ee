// Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk), which is not
// rebuilt here: only the members the app calls. No ad ever fills: a load reports onError
// asynchronously on the main looper, so the app goes on as without an ad.
package com.facebook.ads;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, "No Fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

}
