package functions;

/**
 * Default handlers for the app's plug-in points.
 */
public class DefaultFunctions {

    public static Thread.UncaughtExceptionHandler defaultHandler() {
        return new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                e.printStackTrace();
            }
        };
    }
}
