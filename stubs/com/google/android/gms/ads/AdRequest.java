/*
 * Stand-in for Google AdMob (com.google.android.gms.ads), which no package registry reachable here
 * serves: an ad network that cannot be had here. No ad ever loads.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
