package theme;

import android.app.Activity;

import com.gogone.edge.glow.R;

/**
 * Sets the app theme before the window is made.
 */
public final class ThemeInitializer {

    public static void init(Activity activity) {
        // Must run before setContentView, or the layout inflates with the previous theme.
        activity.setTheme(R.style.AppTheme);
    }
}
