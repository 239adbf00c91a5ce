/*
 * Application subclass whose onCreate adds nothing beyond the framework's default startup.
 */
package app.launch;

import android.app.Application;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
