package util;

import android.content.Context;

/**
 * Keeps the application context for helpers that have none of their own.
 */
public class ContextHolder {

    public static Context context;

    public static void init(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }
}
