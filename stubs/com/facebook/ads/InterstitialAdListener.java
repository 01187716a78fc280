/*
 * Stand-in for the Facebook Audience Network SDK, which no package registry serves: an ad network
 * that cannot be had here. No ad ever loads.
 */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
