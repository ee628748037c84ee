// Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk), which is not
// rebuilt here: only the members the app calls. No ad ever fills: a load reports onError
// asynchronously on the main looper, so the app goes on as without an ad.
package com.facebook.ads;

public interface Ad {
}
