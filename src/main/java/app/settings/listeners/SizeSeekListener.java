/*
 * Sets the border stroke width from its seek bar. Each change is stored in Config and on the
 * activity and applied directly to the preview's border. When the drag ends, a "Border" refresh is
 * broadcast if live window updates are enabled.
 */
package app.settings.listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import com.jalnetor.neon.edgeborderlight.views.EdgeBorderLightView;
import prefs.Config;

public final class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainJalneTorActivity activity;

    public SizeSeekListener(MainJalneTorActivity mainJalneTorActivity) {
        this.activity = mainJalneTorActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Config.putInt("size", progress);
        this.activity.size = progress;
        EdgeBorderLightView edgeBorderLightView = this.activity.binding.elvColorLight;
        // The raw progress is used as the width, with no scaling and no minimum.
        edgeBorderLightView.border.setStrokeWidth(progress);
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
