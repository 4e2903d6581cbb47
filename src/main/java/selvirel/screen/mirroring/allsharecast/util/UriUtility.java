/*
 * Builds store page links and keeps the media server's address in the PrefManager store under
 * server_address, from which VideoListFragment builds cast URLs.
 */
package selvirel.screen.mirroring.allsharecast.util;

import android.content.Context;

import selvirel.screen.mirroring.allsharecast.BuildConfig;
import selvirel.screen.mirroring.allsharecast.util.helper.PrefManager;

public class UriUtility {

    private static final String PLAY_STORE_APP_URL = "https://play.google.com/store/apps/details?id=";
    private static final String SERVER_ADDRESS = "server_address";

    /**
     * This app's store page.
     */
    public static String getPlayStoreUrl() {
        return getAppPlayStoreUrl(BuildConfig.APPLICATION_ID);
    }

    public static String getAppPlayStoreUrl(String appId) {
        // The id is appended as is, with no encoding, e.g. getAppPlayStoreUrl("a.b") ends in
        // ?id=a.b.
        return PLAY_STORE_APP_URL + appId;
    }

    /**
     * Keeps the address the media server is published under, so cast URLs can be built from it.
     */
    public static void SetServerAddress(Context context, String ip) {
        new PrefManager(context).setString(SERVER_ADDRESS, ip);
    }

    public static String GetServerAddress(Context context) {
        // Before any SetServerAddress this gives PrefManager's value for an absent key.
        return new PrefManager(context).getString(SERVER_ADDRESS);
    }
}
