/*
 * Static access to one private preferences file: the writers and readBoolean take a context and
 * call init first, while read and readInt use whatever init last set.
 */
package selvirel.screen.mirroring.allsharecast.util.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The store that PrefType's keys name. init runs at the application's start, so the readers
 * without a context work from then on.
 */
public class SharedPref {
    private static final String PREF_NAME = "allsharecast_pref";
    /**
     * Null until init first runs, so read and readInt throw a NullPointerException before that.
     */
    private static SharedPreferences mSharedPref;

    public static void init(Context context) {
        // The application context is used, so the static field keeps no activity alive.
        mSharedPref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean readBoolean(String key, boolean defValue, Context context) {
        init(context);
        return mSharedPref.getBoolean(key, defValue);
    }

    public static boolean readBoolean(String key, Context context) {
        return readBoolean(key, false, context);
    }

    public static String read(String key) {
        // An absent key gives null here, unlike PrefManager's getString.
        return mSharedPref.getString(key, null);
    }

    /**
     * 0 when absent.
     */
    public static int readInt(String key) {
        return mSharedPref.getInt(key, 0);
    }

    public static void write(String key, boolean value, Context context) {
        init(context);
        mSharedPref.edit().putBoolean(key, value).apply();
    }

    public static void write(String key, int value, Context context) {
        init(context);
        mSharedPref.edit().putInt(key, value).apply();
    }
}
