/*
 * Wraps one SharedPreferences file opened by init. getInstance returns null until init runs, and
 * each init call replaces the instance, so callers see the file named in the most recent call.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one app-wide set of preferences, opened by init.
 */
public class PreferencesUtil {

    private static PreferencesUtil instance;

    private SharedPreferences preferences;

    public static void init(Context context, String name, int mode) {
        instance = new PreferencesUtil();
        instance.preferences = context.getSharedPreferences(name, mode);
    }

    public static PreferencesUtil getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
