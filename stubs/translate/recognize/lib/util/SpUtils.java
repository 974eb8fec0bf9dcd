/* Replacement for the recognition library's preference helper (not served by any package registry): written from the app's calls. See README, "Stand-ins". */
package translate.recognize.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes one named SharedPreferences store. */
public class SpUtils {
    private final SharedPreferences sp;

    public SpUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /** Removes every value of the store. */
    public void clear() {
        sp.edit().clear().apply();
    }
}
