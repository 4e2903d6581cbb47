/*
 * String keys for values kept in shared preferences. The daily ad counters read a count under
 * COUNT_INTERSTITIAL_AD_VIEWS or COUNT_NATIVE_AD_VIEWS and treat it as 0 once the time stored
 * under LAST_TIME_INTER_AD_SHOWN is at least a day old.
 */
package selvirel.screen.mirroring.allsharecast.util.helper;

public interface PrefType {


    String MED_POS = "media_position";

    String LAUNCH_COUNT= "launch_count";
    String DONT_SHOW_AGAIN = "dontshowagain";
    String SELECT_CLICK_COUNT = "select_click_count";
    String DATE_FIRSTLAUNCH = "date_firstlaunch";
    String RATE_APP = "rate_app";


    String VIDEO_PLAY_COUNT = "video_play_count";

    String VIDEO_PLAYED = "video_played";
    String SELECT_AD_SHOWED="select_ad_showed";
    String INTRO_SHOWED = "intro_showed";
    String INTRO_AD_COUNT = "intro_ad_count";

    String COUNT_INTERSTITIAL_AD_VIEWS = "count_interstitial_ad_views";
    String COUNT_NATIVE_AD_VIEWS = "count_native_ad_views";

    /**
     * Holds a timestamp in the yyyy-MM-dd HH:mm:ss form that TimeUtil.StringToDate parses; if the
     * stored value cannot be parsed, the counters return the stored count unchanged.
     */
    String LAST_TIME_INTER_AD_SHOWN="last_time_inter_ad_show";
}
