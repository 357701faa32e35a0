package com.google.android.gms.ads;

import android.content.Context;

/** Stands in for the ad SDK: there is no ad service to set up. */
public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
