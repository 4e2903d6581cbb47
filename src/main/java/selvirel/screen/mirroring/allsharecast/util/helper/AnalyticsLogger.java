package selvirel.screen.mirroring.allsharecast.util.helper;

import com.flurry.android.FlurryAgent;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is for managing and logging events to the analytics reporter (Flurry).
 */

public class AnalyticsLogger {

    /**
     * Key names in this class are the parameter and event names reported to Flurry; renaming one
     * splits that metric in the reports.
     */
    public static final String ERROR = "ERROR";

    public static String AD_VIDEO = "ad_video";

    public static String NATIVE_AD_COUNT = "daily_native_ad_count";

    public static String INTERSTITIAL_AD_COUNT = "daily_interstitial_ad_count";

    public static String COUNTRY = "country";

    public static String REVIEW_REPLY = "review_reply";

    public static String ASK_REVIEW = "ask_review";

    public static String NOTIFICATION = "notification";
    public static String NOTIFICATION_CLICKED = "notification_clicked";
    public static String SEND_NOTIFICATION = "send_notification";
    public static final String LANGUAGE_SELECTION = "Language Selection";
    public static final String LANGUAGE = "Language";
    public static final String RESULT = "RESULT";
    public static final String SCREEN_MIRROR_STATUS ="SCREEN MIRROR STATUS";

    public static final String SUCCESS = "SUCCESS";



    /**
     * Log any events to flurry analytics
     * @param eventName   the event name
     * @param eventParams  the event parameters.
     * @param timedEvent   the timed Events
     */
    public static void logEvent(String eventName, Map<String, String> eventParams, boolean timedEvent) {
        // When timedEvent is true, Flurry keeps the event open until endTimedEvent is called with
        // the same event name.
        FlurryAgent.logEvent(eventName, eventParams, timedEvent);
    }

    /**
     * Log custom Event.
     * @param eventName  the event name
     * @param value    the event value
     */
    public static void logCustomEvent(String eventName, String value){
        // The event name doubles as the only parameter key, so the value is reported under the
        // event's own name.
        Map<String, String> params = new HashMap<>();
        params.put(eventName, value);
        // Every custom event is logged as timed.
        logEvent(eventName,params,true);
    }

    /**
     * Reports one mirroring outcome. RESULT says which branch ran, and the matching key carries
     * the device. On success: {RESULT: SUCCESS, SUCCESS: device}. On failure: {RESULT: ERROR,
     * ERROR: "device:Value:Details"}. Example: Value "5" and Details "busy" on "Model A" give
     * "Model A:5:busy". ItWorked is unboxed, so it must not be null.
     */
    public static void ScreenMirrorLog(Boolean ItWorked, String Value, String Details){
        Map<String,String> params = new HashMap<>();
        if (ItWorked){
            params.put(RESULT,SUCCESS);
           params.put(SUCCESS,Utilities.getDeviceName());
        }else {
            String ErrorCode = Value;
    // A null Details drops the second colon, so the failure text becomes "device:Value".
    if (Details != null) {
        ErrorCode += ":" + Details;
    }
            params.put(RESULT,ERROR);
            params.put(ERROR,Utilities.getDeviceName()+ ":" + ErrorCode);
        }
        logEvent(SCREEN_MIRROR_STATUS, params, true);
    }
    /**
     * Sends and clicks share the NOTIFICATION event; only the parameter key tells them apart.
     */
    public static void logNotificationEvent(String value){
        Map<String, String> params = new HashMap<>();
        params.put(SEND_NOTIFICATION, value);
        logEvent(NOTIFICATION, params, true);
    }

    public static void LanguageSelection(String value){
        Map<String, String> params = new HashMap<>();
        params.put(LANGUAGE, value);
        logEvent(LANGUAGE_SELECTION,params,true);
    }

    public static void logNotificationClickEvent(String value){
        Map<String, String> params = new HashMap<>();
        params.put(NOTIFICATION_CLICKED, value);
        logEvent(NOTIFICATION, params, true);
    }

    public static void logAskedReview(String value){
        Map<String, String> params = new HashMap<>();
        params.put(REVIEW_REPLY,value);
        logEvent(ASK_REVIEW, params,true);
    }

    /**
     * To Log Custom Timed Event
     *
     * @param eventName   the event name
     * @param eventParams  the event parameters.
     */
    public static void endTimedEvent(String eventName, Map<String, String> eventParams){
        FlurryAgent.endTimedEvent(eventName,eventParams);
    }

    /**
     * End the timed event.
     * @param eventName the event name
     */
    public static void endTimedEvent(String eventName){
        FlurryAgent.endTimedEvent(eventName);
    }

    /**
     * Manual trigger to log custom error event
     * @param errorID   the ID of error event
     * @param message   the error message.
     * @param exception  the throwable of errors.
     */
    public static void logError(String errorID, String message, Throwable exception){
        FlurryAgent.onError(errorID, message, exception);
    }

    /**
     * Manual trigger to log custom error event
     * @param errorID   the ID of error event
     * @param message   the error message.
     * @param errorString  the error string.
     */
    public static void logError(String errorID, String message, String errorString){
        FlurryAgent.onError(errorID, message, errorString);
    }

    /**
     * Returns the stored interstitial count, or 0 once TimeUtil.IsLongerThan24Hour holds for the
     * stored last-show time. The 0 is only returned, never written back. A missing, empty or
     * unparsable timestamp returns the stored count unchanged.
     */
    private static int DailyInterstitialAdCounter() {
        int count= SharedPref.readInt(PrefType.COUNT_INTERSTITIAL_AD_VIEWS);
        String last_time_ad_show= SharedPref.read(PrefType.LAST_TIME_INTER_AD_SHOWN);

        if(!Utilities.IsStringNullOrEmpty(last_time_ad_show))
        {
            try {

                // The stored timestamp must use the "yyyy-MM-dd HH:mm:ss" pattern that
                // StringToDate parses.
                Date last_time_show  = TimeUtil.StringToDate(last_time_ad_show);
                Date current_time = new Date();
                // check if this more than 24 hours, if yes, then the reset the count to 0
                boolean isLongerThan24Hour= TimeUtil.IsLongerThan24Hour(current_time,last_time_show);
                if(isLongerThan24Hour)
                {
                    count=0;
                }
            }
            catch (ParseException pe)
            {

            }
        }
        return count;
    }

    /**
     * Same rule as DailyInterstitialAdCounter, applied to the native count and timed by the same
     * LAST_TIME_INTER_AD_SHOWN timestamp.
     */
    private static int DailyNativeAdCounter() {
        int count= SharedPref.readInt(PrefType.COUNT_NATIVE_AD_VIEWS);
        String last_time_ad_show= SharedPref.read(PrefType.LAST_TIME_INTER_AD_SHOWN);

        if(!Utilities.IsStringNullOrEmpty(last_time_ad_show))
        {
            try {

                Date last_time_show  = TimeUtil.StringToDate(last_time_ad_show);
                Date current_time = new Date();
                // check if this more than 24 hours, if yes, then the reset the count to 0
                boolean isLongerThan24Hour= TimeUtil.IsLongerThan24Hour(current_time,last_time_show);
                if(isLongerThan24Hour)
                {
                    count=0;
                }
            }
            catch (ParseException pe)
            {

            }
        }
        return count;
    }

}
