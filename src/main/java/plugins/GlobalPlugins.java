package plugins;

/**
 * Holds the app-wide error handler.
 */
public class GlobalPlugins {

    public static Thread.UncaughtExceptionHandler handler;

    public static void setHandler(Thread.UncaughtExceptionHandler handler) {
        GlobalPlugins.handler = handler;
    }
}
