package app.settings.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import prefs.Config;

/**
 * Selects background mode 2, calling the same permission check with the flag set to false.
 */
public final class BackgroundPlainClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public BackgroundPlainClickListener(MainJalneTorActivity mainJalneTorActivity) {
        this.activity = mainJalneTorActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.isDoubleClick()) {
            return;
        }
        // The mode is recorded before the check runs. Double taps are dropped.
        this.activity.checkBackground = 2;
        Config.putInt("background", 2);
        this.activity.hasStoragePermission = false;
        this.activity.checkStoragePermission();
    }
}
