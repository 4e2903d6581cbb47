/*
 * Stand-in for Google Mobile Ads' MobileAds (an ad service, not rebuilt here). It keeps what it
 * is handed and serves no ads: there is no ad network on this host. See README, "Stand-ins".
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static RequestConfiguration requestConfiguration;

    /**
     * Does nothing here; the SDK starts initializing.
     */
    public static void initialize(Context context, String applicationCode) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
