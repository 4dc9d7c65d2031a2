/*
 * Tracks the width slider for the infility cutout. Every progress step stores the width and
 * redraws the preview. A window-manager refresh is broadcast only once the drag ends.
 */
package app.settings.listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import prefs.Config;

public final class InfilityWidthSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainJalneTorActivity activity;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value is saved on every step, including steps not made by the user, because fromUser
        // is never checked.
        Config.putInt("infilitywidth", progress);
        activity.infilityWidth = progress;
        // Only width changes here; height, radii and shape come from the activity's shared fields,
        // so values set by the sibling listeners are kept.
        activity.binding.elvColorLight.setInfility(
                activity.infilityShape,
                activity.infilityWidth,
                activity.infilityHeight,
                activity.infilityRadiusTop,
                activity.infilityRadiusBottom
        );
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Runs on release, so a drag sends at most one "Notch" broadcast, and none when
        // ChangeWindowManager is off.
        if (Config.getBoolean("ChangeWindowManager")) {
            Intent intent = new Intent("actionChangeWindowManager").putExtra("ControlWindow", "Notch");
            activity.sendBroadcast(intent);
        }
    }

    public InfilityWidthSeekListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }
}
