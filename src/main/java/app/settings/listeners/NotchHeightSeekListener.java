/*
 * Sets the notch height from its seek bar with no range check. The value is stored in Config and
 * on the activity and the preview notch is redrawn. When the drag ends, an overlay refresh is
 * requested if live window updates are on.
 */
package app.settings.listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import com.jalnetor.neon.edgeborderlight.views.EdgeBorderLightView;
import prefs.Config;

public final class NotchHeightSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainJalneTorActivity activity;

    public NotchHeightSeekListener(MainJalneTorActivity mainJalneTorActivity) {
        this.activity = mainJalneTorActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each move clears the hole shape in Config, as the other notch sliders do; the hole
        // preview is not redrawn here.
        Config.putString("holesharp", "No");
        Config.putInt("notchheight", progress);
        this.activity.notchHeight = progress;
        EdgeBorderLightView edgeBorderLightView = this.activity.binding.elvColorLight;
        edgeBorderLightView.setNotch(this.activity.notchCheck, this.activity.notchTop, this.activity.notchBottom, progress, this.activity.notchRadiusTop, this.activity.notchRadiusBottom);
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
