/*
 * Sends the user to rate this app: first a market: link for an installed store app, then, if no
 * activity takes it, the store web page that UriUtility builds from the same package name.
 */
package selvirel.screen.mirroring.allsharecast.rateourapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import selvirel.screen.mirroring.allsharecast.util.UriUtility;

public class RateOurApp {

    /**
     * Opens this app's page in the store app, or its web page when no store app answers.
     */
    public static void RedirectForReview(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(UriUtility.getAppPlayStoreUrl(activity.getPackageName()))));
        }
    }
}
