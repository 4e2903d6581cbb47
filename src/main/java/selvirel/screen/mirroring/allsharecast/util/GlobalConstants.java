/*
 * Constants shared across the app: an ad test device id, an API level, analytics event names and
 * values, another app's store id, a minutes-per-day count and the language preference key.
 */
package selvirel.screen.mirroring.allsharecast.util;

public class GlobalConstants {

    /**
     * Device id the ad requests of this device are marked as test requests for.
     */
    public static final String TEST_DEVICE_ID = "00000000000000000000000000000000";

    /**
     * API level of Android 4.4 KitKat.
     */
    public static final int Kitkat = 19;

    /**
     * Analytics event names and values.
     */
    public static final String CLICKED = "Clicked";
    public static final String ASKED_REVIEW = "Asked Review";
    public static final String SHARE_EVENT = "Share App";
    /**
     * VideoListFragment logs this with the value "Video Cast" just before it shows the
     * interstitial.
     */
    public static final String SHOW_INTER = "Show Interstitial";

    /**
     * Package id of the maker's other app that the drawer's download item opens on the store. The
     * real id is not known here: this is a placeholder.
     */
    public static final String CALCULATOR_HIDE_APP_ID = "com.example.calculator.hide";

    /**
     * 24 × 60 = 1440, folded at compile time.
     */
    public static final int MINS_A_DAY = 24 * 60;

    /**
     * Preference key of the chosen language code (en, es, pt-BR).
     */
    public static final String LANGUAGE_SELECTED = "language_selected";
}
