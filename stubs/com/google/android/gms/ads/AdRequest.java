// Stand-in for the Google Mobile Ads SDK, which is not available here.
package com.google.android.gms.ads;

/**
 * An ad request. It carries nothing, since no ad network exists here.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
