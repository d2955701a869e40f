/*
 * Stand-in for the ad service's listener (com.google.android.gms.ads.AdListener): only the
 * callbacks that the app overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
