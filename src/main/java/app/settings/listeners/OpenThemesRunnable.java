/*
 * Moves from the splash screen to the themes screen when run. It starts the themes activity and
 * then finishes the splash, which removes the splash from the back stack so back does not return
 * to it.
 */
package app.settings.listeners;

import android.content.Intent;

import com.jalnetor.neon.edgeborderlight.activities.SplashJalneTorActivity;
import com.jalnetor.neon.edgeborderlight.activities.ThemesJalneTorActivity;

public final class OpenThemesRunnable implements Runnable {
    public final SplashJalneTorActivity activity;

    @Override
    public final void run() {
        Intent intent = new Intent(activity, ThemesJalneTorActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public OpenThemesRunnable(SplashJalneTorActivity activity) {
        this.activity = activity;
    }
}
