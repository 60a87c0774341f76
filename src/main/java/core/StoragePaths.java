package core;

import util.ContextHolder;

/**
 * Where the app stores downloads.
 */
public class StoragePaths {

    public static String getDefaultPath() {
        return ContextHolder.context.getExternalFilesDir(null).getPath();
    }
}
