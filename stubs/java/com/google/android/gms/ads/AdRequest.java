/*
 * Stand-in for the ad service's request (com.google.android.gms.ads.AdRequest): only the members
 * that the app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** The ad service's error code for a request that no ad fills. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
