/*
 * Holds one process-wide Application reference, which stays null until init is called.
 */
package core;

import android.app.Application;

/**
 * Keeps the running application.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    public Application application;

    public static AppManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }
}
