// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which is not rebuilt here: only
// the members the app calls. No ad ever fills: a load reports failure asynchronously on the main
// looper, so the app goes on as without an ad.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
