/*
 * Static accessors over a single SharedPreferences, which must be assigned to preferences before
 * any read. getInt takes the default before the key, the reverse of SharedPreferences.getInt.
 */
package g5;

import android.content.SharedPreferences;

/**
 * The app's settings, read from the preferences the service hands in when it is created.
 */
public final class Settings {

    public static SharedPreferences preferences;

    public static int getInt(int defaultValue, String key) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * A setting that was never saved is off.
     */
    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
