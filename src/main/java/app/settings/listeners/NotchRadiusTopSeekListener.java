/*
 * Sets the notch's top corner radius from its seek bar with no range check. The value is saved to
 * Config and the activity and the preview is redrawn. On release a "Notch" refresh is sent if live
 * window updates are enabled.
 */
package app.settings.listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import com.jalnetor.neon.edgeborderlight.views.EdgeBorderLightView;
import prefs.Config;

public final class NotchRadiusTopSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainJalneTorActivity activity;

    public NotchRadiusTopSeekListener(MainJalneTorActivity mainJalneTorActivity) {
        this.activity = mainJalneTorActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Config.putString("holesharp", "No");
        Config.putInt("notchradiustop", progress);
        this.activity.notchRadiusTop = progress;
        EdgeBorderLightView edgeBorderLightView = this.activity.binding.elvColorLight;
        // Only the top radius comes from the slider; the other five values are what the activity
        // holds, so they must already be current.
        edgeBorderLightView.setNotch(this.activity.notchCheck, this.activity.notchTop, this.activity.notchBottom, this.activity.notchHeight, progress, this.activity.notchRadiusBottom);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (Config.getBoolean("ChangeWindowManager")) {
            Intent intent = new Intent("actionChangeWindowManager").putExtra("ControlWindow", "Notch");
            this.activity.sendBroadcast(intent);
        }
    }
}
