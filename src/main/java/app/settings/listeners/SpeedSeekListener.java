/*
 * Tracks the animation speed slider. It halves the progress into a speed, stores the speed, and
 * applies it straight to the preview border. When the drag ends and ChangeWindowManager is set, it
 * sends a "Border" broadcast.
 */
package app.settings.listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import prefs.Config;

public final class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainJalneTorActivity activity;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Integer division rounds down, so progress 7 gives speed 3, and progress 0 and 1 both
        // give 0.
        int speed = progress / 2;
        Config.putInt("speed", speed);
        SpeedSeekListener.this.activity.speed = speed;
        activity.binding.elvColorLight.border.setSpeed(speed);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (Config.getBoolean("ChangeWindowManager")) {
            // Speed belongs to the border, so this broadcast names "Border" where the infility
            // listeners name "Notch".
            Intent intent = new Intent("actionChangeWindowManager").putExtra("ControlWindow", "Border");
            activity.sendBroadcast(intent);
        }
    }

    public SpeedSeekListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }
}
