/*
 * Handles taps on the wallpaper background option; a double tap is ignored and changes nothing.
 */
package app.settings.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import prefs.Config;

/**
 * Selects the system wallpaper as the background (mode 1) and then checks storage permission.
 */
public final class BackgroundWallpaperClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public BackgroundWallpaperClickListener(MainJalneTorActivity mainJalneTorActivity) {
        this.activity = mainJalneTorActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.isDoubleClick()) {
            return;
        }
        // The mode is written to both the activity field and Config before the permission check
        // runs.
        this.activity.checkBackground = 1;
        Config.putInt("background", 1);
        // Set before checkStoragePermission is called; the photo option sets this same flag to
        // false.
        this.activity.reloadBackground = true;
        this.activity.checkStoragePermission();
    }
}
