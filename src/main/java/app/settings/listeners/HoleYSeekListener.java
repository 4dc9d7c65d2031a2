/*
 * Moves the hole vertically. Progress goes to holey in Config and to holeY on the activity, and
 * the light view is redrawn with it on each change, while the notch window broadcast waits for the
 * end of the drag.
 */
package app.settings.listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

import prefs.Config;

public final class HoleYSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainJalneTorActivity activity;

    public HoleYSeekListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Config.putInt("holey", progress);
        // Since fromUser is ignored, a setProgress made while restoring settings also writes holey
        // and redraws.
        activity.holeY = progress;
        activity.binding.elvColorLight.setHole(
                activity.holeShape,
                activity.holeX,
                progress,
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
