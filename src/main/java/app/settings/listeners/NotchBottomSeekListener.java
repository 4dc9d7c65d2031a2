/*
 * Moves the notch's bottom edge from its seek bar, keeping it between 50 and the notch top and
 * pulling the bottom radius along. The activity's saved flag, set when NotchTopSeekListener moves
 * the bottom, holds off updates until this slider reaches the current bottom again. Accepted
 * values go to Config and the activity and are redrawn at once.
 */
package app.settings.listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import com.jalnetor.neon.edgeborderlight.views.EdgeBorderLightView;
import prefs.Config;

public final class NotchBottomSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainJalneTorActivity activity;

    public NotchBottomSeekListener(MainJalneTorActivity mainJalneTorActivity) {
        this.activity = mainJalneTorActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every notch change clears the hole shape in Config; the hole switch and the activity
        // field are left as they are.
        Config.putString("holesharp", "No");
        // Reaching or passing the current bottom clears the flag, so this slider takes control
        // again.
        if (progress >= this.activity.notchBottom) {
            this.activity.saved = false;
        }
        // Values below 50 or above the notch top are ignored.
        if (!this.activity.saved && progress >= 50) {
            MainJalneTorActivity mainJalneTorActivity = this.activity;
            if (progress <= mainJalneTorActivity.notchTop) {
                int notchRadiusBottom = mainJalneTorActivity.notchRadiusBottom;
                if (progress <= notchRadiusBottom) {
                    // The radius slider is reset to 0, while the stored radius is set to the new
                    // bottom.
                    mainJalneTorActivity.binding.sbNotchRadiusBottom.setProgress(0);
                    Config.putInt("notchradiusbottom", progress);
                    this.activity.notchRadiusBottom = progress;
                } else {
                    // Example: with bottom 200 and radius 150 the gap is 50, so progress 180 gives
                    // radius 130; a negative result is skipped.
                    int newRadiusBottom = progress - (mainJalneTorActivity.notchBottom - notchRadiusBottom);
                    if (newRadiusBottom >= 0) {
                        Config.putInt("notchradiusbottom", newRadiusBottom);
                        this.activity.notchRadiusBottom = newRadiusBottom;
                    }
                }
                Config.putInt("notchbottom", progress);
                MainJalneTorActivity target = this.activity;
                target.notchBottom = progress;
                EdgeBorderLightView edgeBorderLightView = target.binding.elvColorLight;
                edgeBorderLightView.setNotch(target.notchCheck, target.notchTop, progress, target.notchHeight, target.notchRadiusTop, target.notchRadiusBottom);
            }
        }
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
