/*
 * Stand-in for the Facebook Audience Network SDK, which no package registry serves: an ad network
 * that cannot be had here. No ad ever loads.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** There is no ad network here: every request fails. */
    public void loadAd() {
        if (listener != null) listener.onError(this, new AdError());
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    /** Nothing is held here to release. */
    public void destroy() {
    }
}
