package helper;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Makes the window full screen, as the splash does.
 */
public final class ActivityHelper {

    public static void setup(Activity activity) {
        // The mask limits the change to the full-screen bit; other window flags stay.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
