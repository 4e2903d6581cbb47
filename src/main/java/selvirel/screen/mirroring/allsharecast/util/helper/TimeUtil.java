/*
 * Date and time helpers. Timestamps are written and read as yyyy-MM-dd HH:mm:ss strings, and
 * differences between two Dates are turned into minutes or an "Xh Ym" label. IsLongerThan24Hour,
 * together with StringToDate, decides whether a stored timestamp is a day old. Every formatter is
 * created fresh inside its method, so no formatter is shared between calls.
 */
package selvirel.screen.mirroring.allsharecast.util.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import selvirel.screen.mirroring.allsharecast.util.GlobalConstants;

public class TimeUtil {

    private static String dateFormat1 = "yyyy-MM-dd HH:mm:ss";
    private static String dateFormat2 = "yyyy-MM-dd HH:mm:ss.SSS";
    private static String dateFormat4 = "MMM dd";
    private static String dateFormat5 = "MMMM";
    private static String dateFormat6 = "dd";
    private static String dateFormat7 = "EEE";
    private static String dateFormat8 = "yyyy";
    private static String dateFormat9 = "hh:mm aa";
    private static String dateFormat10 = "hh:mm";
    private static String dateFormat11 = "MMMM dd, hh:mm aa";

    /**
     * Durations in milliseconds: MINUTE is 60,000, HOUR is 3,600,000 and DAY is 86,400,000.
     */
    public static long SECOND = 1000;
    public static long MINUTE = SECOND * 60;
    public static long HALF_MINUTE = SECOND * 30;
    public static long HOUR = MINUTE * 60;
    public static long DAY = HOUR * 24;

    private TimeUtil() {

    }

    public static String parseToLocalFromMilli(long milliSec) {
        Date date = new Date(milliSec);
        SimpleDateFormat sdf1 = new SimpleDateFormat(dateFormat1, Locale.getDefault());
        sdf1.setTimeZone(TimeZone.getDefault());
        return sdf1.format(date);
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }


    public static String convertDuration(long millis)
    {

        // The modulo steps drop whole days and seconds. For example, 90,061,000 ms gives 1,501
        // minutes, which is 1 after % 60, and 25 hours, which is 1 after % 24, so the result is
        // "1h 1m ".
        int minutes = (int) ((millis / (1000 * 60)) % 60);

        int hours   = (int) ((millis / (1000 * 60 * 60)) % 24);

        String result = hours + "h " + minutes + "m ";

        return result;
    }

    public static int convertMinutes(long millis)
    {
        // Integer division truncates, so 119,999 ms gives 1 minute.
        return (int) (millis / 1000) / 60;
    }

    public static int getDurationInMinutes(Date dateEnd, Date dateStart)
    {
        long duration = dateEnd.getTime() - dateStart.getTime();
        return convertMinutes(duration);
    }

    public static String getDuration(Date dateEnd, Date dateStart)
    {
        long duration = dateEnd.getTime() - dateStart.getTime();
        return convertDuration(duration);
    }

    public static boolean IsLongerThan24Hour( Date current_time,Date last_time)
    {
        // The difference is in minutes, truncated toward zero. A last_time later than current_time
        // gives a negative total, so the result is false.
        int totalMinutes = (int)((current_time.getTime() - last_time.getTime()) / (1000 * 60));
        return totalMinutes >= GlobalConstants.MINS_A_DAY;
    }



    /**
     * Returns null for null or empty input, without parsing. The pattern matches currentDateTime's
     * output, so strings written by that method parse back here.
     */
    public static Date StringToDate(String sDateTime) throws ParseException{
        if(sDateTime!=null && !sDateTime.isEmpty()){
            SimpleDateFormat sdf1 = new SimpleDateFormat(dateFormat1, Locale.getDefault());
            return sdf1.parse(sDateTime);
        }
        return null ;
    }

    public static String currentDateTime() {
        Date now = Calendar.getInstance().getTime();
        // Uses the same pattern as StringToDate, with the default locale and time zone.
        SimpleDateFormat sdf1 = new SimpleDateFormat(dateFormat1);
        return sdf1.format(now);
    }
}
