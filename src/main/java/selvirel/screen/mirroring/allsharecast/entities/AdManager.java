/*
 * Keeps one app-wide interstitial ad, built from a Context with the ad unit id from resources and
 * loaded at once. getInstance creates it on first use, getAd hands it out, and
 * RequestNewInterstitial reloads it, so getInstance or createAd must run before either.
 */
package selvirel.screen.mirroring.allsharecast.entities;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import selvirel.screen.mirroring.allsharecast.R;

public class AdManager  {

    private static InterstitialAd mInterstitialAd;
    private static AdManager singleton;

    public static AdManager getInstance(Context context){

        if (singleton == null)
            singleton = new AdManager();

        // The ad is built only once, so the contexts passed in later calls go unused.
        if (mInterstitialAd == null)
            createAd(context);

        return singleton;
    }

    public static void createAd(Context context){

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.inter_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }


    public static InterstitialAd getAd(){

        return mInterstitialAd;
    }

    public static void  RequestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        Log.d("isAdDelayedToShow", "requesting ad");
        // This reuses the existing ad object and only fetches new content for it.
        mInterstitialAd.loadAd(adRequest);
    }


}
