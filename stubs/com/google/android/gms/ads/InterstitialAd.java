// Stand-in for the Google Mobile Ads SDK, which is not available here.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. No ad network exists here, so a request never loads anything and no
 * callback is made: reporting a failure at once would loop, since callers load again on failure.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        // Nothing is fetched, so isLoaded() stays false.
    }

    public void setAdListener(AdListener listener) {
        // Never called back, as nothing ever loads.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Nothing loaded, nothing to show.
    }
}
