/*
 * Moves the hole horizontally. Each progress value is stored under holex, copied to holeX and
 * redrawn with the other current hole values, and the notch window broadcast follows once, when
 * the user lifts off the bar.
 */
package app.settings.listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

import prefs.Config;

public final class HoleXSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainJalneTorActivity activity;

    public HoleXSeekListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every reported step of a drag writes the preference; for example, dragging from 10 to 50
        // can produce up to 40 writes.
        Config.putInt("holex", progress);
        activity.holeX = progress;
        activity.binding.elvColorLight.setHole(
                activity.holeShape,
                progress,
                activity.holeY,
                activity.holeRadiusX,
                activity.holeRadiusY,
                activity.holeCorner
        );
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
