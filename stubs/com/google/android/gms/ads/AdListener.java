/*
 * Stand-in for Google Mobile Ads' AdListener (an ad service, not rebuilt here). See README,
 * "Stand-ins".
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
