/*
 * Stores the seek bar value as the hole's vertical radius under holeradiusy and in holeRadiusY. It
 * broadcasts the notch window update on release when ChangeWindowManager is set.
 */
package app.settings.listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

import prefs.Config;

public final class HoleRadiusYSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainJalneTorActivity activity;

    public HoleRadiusYSeekListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Nothing is redrawn here; the light view receives holeRadiusY the next time another
        // listener calls setHole.
        Config.putInt("holeradiusy", progress);
        activity.holeRadiusY = progress;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (Config.getBoolean("ChangeWindowManager")) {
            Intent intent = new Intent("actionChangeWindowManager");
            intent.putExtra("ControlWindow", "Notch");
            activity.sendBroadcast(intent);
        }
    }
}
