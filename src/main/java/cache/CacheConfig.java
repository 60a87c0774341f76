package cache;

/**
 * Cache locations, set from the download path.
 */
public class CacheConfig {

    // ends with a separator
    public static String bookCachePath;
}
