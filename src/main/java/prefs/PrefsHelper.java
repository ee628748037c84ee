/*
 * Reads and writes single values in one private SharedPreferences file. Each call fetches the file
 * by name, so all callers share the same store. Writes use apply, which updates the in-memory
 * values at once and saves to disk in the background.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide SharedPreferences access: one preferences file, static get/put per value type.
 */
public class PrefsHelper {

    /**
     * Every getter and setter uses this one file, so keys must be unique across value types;
     * reading a key with another type's getter throws ClassCastException.
     */
    private static final String PREFS_NAME = "poster_maker_prefs";

    /** Key of the poster-zip password (written by AdLoader2 from the remote configuration). */
    public static final String KEY_ZIP_PASSWORD = "zip_password";

    /** Flaticon API keys, bearer token and its expiry. */
    public static final String apiKeysKey = "flaticon_api_keys";
    public static final String tokenKey = "flaticon_token";
    public static final String expiresKey = "flaticon_expires";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each getter returns defValue when the key has never been stored.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply reports no failure, and the new value is visible to later getters immediately.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }
}
