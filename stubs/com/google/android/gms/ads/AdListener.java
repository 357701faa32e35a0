package com.google.android.gms.ads;

/** Stands in for the ad SDK: told when an ad is closed. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
