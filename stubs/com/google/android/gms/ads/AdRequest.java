package com.google.android.gms.ads;

/** Stands in for the ad SDK: a request carries nothing. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
