/*
 * Keeps the bottom corner radius in step with its seek bar. Each progress change is stored in
 * Config and on the activity, and the preview redraws at once. The running overlay is told to
 * refresh only when the drag ends, and only if live window updates are enabled.
 */
package app.settings.listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import com.jalnetor.neon.edgeborderlight.views.EdgeBorderLightView;
import prefs.Config;

public final class BottomSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainJalneTorActivity activity;

    public BottomSeekListener(MainJalneTorActivity mainJalneTorActivity) {
        this.activity = mainJalneTorActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Config.putInt("bottom", progress);
        MainJalneTorActivity mainJalneTorActivity = this.activity;
        mainJalneTorActivity.cornerBottom = progress;
        EdgeBorderLightView edgeBorderLightView = mainJalneTorActivity.binding.elvColorLight;
        // The top radius comes from the activity, where TopSeekListener stores it, so both corners
        // are drawn with current values.
        edgeBorderLightView.setCorner(mainJalneTorActivity.cornerTop, progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (Config.getBoolean("ChangeWindowManager")) {
            Intent intent = new Intent("actionChangeWindowManager").putExtra("ControlWindow", "Border");
            this.activity.sendBroadcast(intent);
        }
    }
}
