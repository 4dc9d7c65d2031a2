/*
 * Applies the seek bar value as the hole's corner size. Each progress change is stored under
 * holecorner, copied to the activity and redrawn on the light view, while the window-side
 * broadcast is sent only once, when the drag ends.
 */
package app.settings.listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

import prefs.Config;

public final class HoleCornerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainJalneTorActivity activity;

    public HoleCornerSeekListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This also runs for programmatic setProgress calls, since fromUser is not checked, so
        // restoring the bar also rewrites the preference.
        Config.putInt("holecorner", progress);
        activity.holeCorner = progress;
        activity.binding.elvColorLight.setHole(
                activity.holeShape,
                activity.holeX,
                activity.holeY,
                activity.holeRadiusX,
                activity.holeRadiusY,
                progress
        );
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Programmatic progress changes never reach here, so they do not broadcast.
        if (Config.getBoolean("ChangeWindowManager")) {
            Intent intent = new Intent("actionChangeWindowManager");
            intent.putExtra("ControlWindow", "Notch");
            activity.sendBroadcast(intent);
        }
    }

}
