package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stands in for the ad SDK's full-screen ad: a request fills with a blank ad, and showing it
 * closes it at once.
 */
public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        // In the SDK, the user closes it.
        listener.onAdClosed();
    }
}
