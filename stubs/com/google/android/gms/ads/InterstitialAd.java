/*
 * Stand-in for Google AdMob (com.google.android.gms.ads), which no package registry reachable here
 * serves: an ad network that cannot be had here. No ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** There is no ad network here: the request never fills. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
