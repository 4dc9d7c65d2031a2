/*
 * Keeps the top corner radius in step with its seek bar. Each change is stored in Config and on
 * the activity, and both corners are redrawn in the preview. When the drag ends, a "Border"
 * refresh is broadcast if live window updates are enabled.
 */
package app.settings.listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import com.jalnetor.neon.edgeborderlight.views.EdgeBorderLightView;
import prefs.Config;

public final class TopSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainJalneTorActivity activity;

    public TopSeekListener(MainJalneTorActivity mainJalneTorActivity) {
        this.activity = mainJalneTorActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Config.putInt("top", progress);
        MainJalneTorActivity mainJalneTorActivity = this.activity;
        mainJalneTorActivity.cornerTop = progress;
        EdgeBorderLightView edgeBorderLightView = mainJalneTorActivity.binding.elvColorLight;
        // The bottom radius comes from the activity, where BottomSeekListener stores it, so
        // setCorner gets both current values.
        edgeBorderLightView.setCorner(progress, mainJalneTorActivity.cornerBottom);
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
