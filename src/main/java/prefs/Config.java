/*
 * Static access to the shared preferences field, which Bootstrap.setup assigns; until then every
 * call dereferences null and throws.
 */
package prefs;

import android.content.SharedPreferences;

/**
 * The app's one preferences file (EDGE_PREFS); unset values read as 0, null and false.
 */
public final class Config {
    public static SharedPreferences preferences;

    public static void putInt(String key, int value) {
        // apply returns before the disk write, but a later get in this process already sees the
        // value; the same holds for the other put methods.
        preferences.edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return preferences.getString(key, null);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
