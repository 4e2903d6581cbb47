/*
 * Keeps counters and a flag in SharedPref that decide when an ad may be shown. One counter counts
 * video plays and another counts select clicks. Each Set_ method increments its counter, and the
 * matching IsAdAllowed method checks it. The checks allow ads on the 1st, 3rd and 6th event of
 * each cycle.
 */
package selvirel.screen.mirroring.allsharecast.entities;

import android.content.Context;

import selvirel.screen.mirroring.allsharecast.util.helper.PrefType;
import selvirel.screen.mirroring.allsharecast.util.helper.SharedPref;

public  class AdConfig {

    public static  void Set_Video_Play_Count(Context context) {

        int playCount =  SharedPref.readInt(PrefType.VIDEO_PLAY_COUNT) ;
        playCount = playCount +1;

        SharedPref.write(PrefType.VIDEO_PLAY_COUNT, playCount, context) ;
    }

    public static  void Reset(Context context){

        SharedPref.write(PrefType.VIDEO_PLAY_COUNT, 0, context) ;
    }

    /**
     * Example cycle: plays 1 to 6 give true, false, true, false, false, true; at 6 the count
     * resets to 0, so the next increment reaches 1 and allows again.
     */
    public static  Boolean IsAdAllowed(Context context){

        int playcount =  SharedPref.readInt(PrefType.VIDEO_PLAY_COUNT) ;
        if (playcount == 1) {
            return true;
        } else if (playcount == 3) {
            return true;
        } else if (playcount == 6) {
            Reset(context);
            return true;
        } else {
            return false;
        }
    }


    public static  void Set_Select_Click_Count(Context context) {

        int clickCount =  SharedPref.readInt(PrefType.SELECT_CLICK_COUNT) ;

        // Once the count has reached 6, the next call writes 0 instead of incrementing, so that
        // click gives a count of 0, which is not allowed.
        if (clickCount >= 6)
        {
            Reset_Click_Count(context);
        }
        else
        {
            clickCount = clickCount +1;
            SharedPref.write(PrefType.SELECT_CLICK_COUNT ,clickCount, context);
        }
    }

    public static  void Reset_Click_Count(Context context){

        SharedPref.write(PrefType.SELECT_CLICK_COUNT, 0, context) ;

    }

    /**
     * With Set_Select_Click_Count, counts go 1,2,3,4,5,6 then 0, giving true at 1, 3 and 6; the >=
     * test also covers any stored value above 6.
     */
    public static  Boolean IsAdAllowed_OnSelectClicked(Context context){
        int clickCount =  SharedPref.readInt(PrefType.SELECT_CLICK_COUNT) ;

        if (clickCount == 1)
            return true;
        else if (clickCount == 3)
            return true;
        else if (clickCount >= 6) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads a stored boolean flag, set through SetSelectedAdShowed.
     */
    public static  Boolean SelectedAdShowed(Context context) {

        return SharedPref.readBoolean(PrefType.SELECT_AD_SHOWED, context) ;
    }

    public static  void SetSelectedAdShowed(Context context, boolean value) {

         SharedPref.write(PrefType.SELECT_AD_SHOWED, value, context) ;
    }
}
