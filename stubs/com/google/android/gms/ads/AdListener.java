// Stand-in for the Google Mobile Ads SDK, which is not available here.
package com.google.android.gms.ads;

/**
 * Callbacks of an ad's life. All of them do nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
