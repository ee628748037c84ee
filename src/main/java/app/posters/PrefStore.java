package app.posters;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small SharedPreferences store for the paths of the poster being opened (store_json,
 * store_background, store_gradient_bg, store_overlay). A missing key reads as "".
 */
public class PrefStore {
    private final SharedPreferences prefs;

    public PrefStore(Context context) {
        prefs = context.getSharedPreferences("poster_store", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }
}
