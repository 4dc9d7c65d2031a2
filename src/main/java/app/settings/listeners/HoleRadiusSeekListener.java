/*
 * Applies the seek bar value as the hole's horizontal radius, stored under holeradius and in
 * holeRadiusX. The light view is redrawn on every change, and the notch window update is broadcast
 * once per drag, on release.
 */
package app.settings.listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

import prefs.Config;

public final class HoleRadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainJalneTorActivity activity;

    public HoleRadiusSeekListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Config.putInt("holeradius", progress);
        activity.holeRadiusX = progress;
        // progress is passed directly instead of the field; both hold the same value at this
        // point.
        activity.binding.elvColorLight.setHole(
                activity.holeShape,
                activity.holeX,
                activity.holeY,
                progress,
                activity.holeRadiusY,
                activity.holeCorner
        );
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Skipped for setProgress calls, which fire onProgressChanged but no touch tracking
        // events.
        if (Config.getBoolean("ChangeWindowManager")) {
            Intent intent = new Intent("actionChangeWindowManager");
            intent.putExtra("ControlWindow", "Notch");
            activity.sendBroadcast(intent);
        }
    }
}
