/*
 * Wraps one private SharedPreferences file, separate from SharedPref's, with string and boolean
 * getters and setters; every instance opens the same file, so a new PrefManager per call sees
 * earlier writes.
 */
package selvirel.screen.mirroring.allsharecast.util.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's own settings, such as the chosen language.
 */
public class PrefManager {
    private static final String PREF_NAME = "allsharecast_settings";
    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An absent key reads as "".
     */
    public String getString(String key) {
        return pref.getString(key, "");
    }

    public void setString(String key, String value) {
        // apply changes the in-memory values at once and writes the file in the background, so a
        // read right after sees the new value.
        pref.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return pref.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }
}
