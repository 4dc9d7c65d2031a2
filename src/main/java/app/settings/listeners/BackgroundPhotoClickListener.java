package app.settings.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

/**
 * Starts the photo background (mode 2, which BackgroundSaveClickListener sets once the crop is
 * saved), calling the same permission check with the flag set to false.
 */
public final class BackgroundPhotoClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public BackgroundPhotoClickListener(MainJalneTorActivity mainJalneTorActivity) {
        this.activity = mainJalneTorActivity;
    }

    @Override
    public final void onClick(View view) {
        // This is checked first, so a dropped tap changes nothing.
        if (this.activity.isDoubleClick()) {
            return;
        }
        // Double taps are dropped. A cancelled pick leaves the mode as it was.
        this.activity.reloadBackground = false;
        // Unlike the wallpaper path, neither checkBackground nor the stored background mode is
        // touched before this check.
        this.activity.checkStoragePermission();
    }
}
