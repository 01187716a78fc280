/*
 * Stand-in for the Facebook Audience Network SDK, which no package registry serves: an ad network
 * that cannot be had here. No ad ever loads.
 */
package com.facebook.ads;

public class AdError {
}
