package bootstrap;

import android.app.Application;
import android.content.Context;

import prefs.Config;

/**
 * Process start-up: opens the preferences file so that a service or a restored screen never
 * finds it unset.
 */
public final class Bootstrap {

    public static void setup(Application application) {
        // Config.preferences is static. This must run before any Config read or write, or those
        // calls find it unset.
        Config.preferences = application.getSharedPreferences("EDGE_PREFS", Context.MODE_PRIVATE);
    }
}
