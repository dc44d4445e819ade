package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial (no ad service runs here): a load always answers the
 * listener with an error and shows no ad.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null)
            listener.onError(this, new AdError());
    }

    /**
     * No ad is ever loaded here, so nothing is shown.
     */
    public boolean show() {
        return false;
    }
}
