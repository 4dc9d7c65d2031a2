/*
 * Moves the notch's top edge from its seek bar and drags the bottom edge and bottom radius along
 * so neither goes past the new top. Values below 50 are ignored. When it moves the bottom it sets
 * the activity's saved flag, which makes NotchBottomSeekListener ignore its slider until that
 * slider reaches the bottom again. All three values go to Config and the activity before the
 * preview redraws.
 */
package app.settings.listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import com.jalnetor.neon.edgeborderlight.views.EdgeBorderLightView;
import prefs.Config;

public final class NotchTopSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainJalneTorActivity activity;

    public NotchTopSeekListener(MainJalneTorActivity mainJalneTorActivity) {
        this.activity = mainJalneTorActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Config.putString("holesharp", "No");
        // The old top is read from Config, not the activity, to measure how far each dependent
        // value sat below it.
        int savedTop = Config.getInt("notchtop");
        if (progress >= 50) {
            int notchBottom = this.activity.notchBottom;
            if (progress <= notchBottom) {
                this.activity.saved = true;
                Config.putInt("notchbottom", progress);
                this.activity.notchBottom = progress;
            } else {
                // Example: with old top 300 and bottom 250 the gap is 50, so progress 400 gives
                // bottom 350.
                int newBottom = progress - (savedTop - notchBottom);
                if (newBottom >= 0) {
                    this.activity.saved = true;
                    Config.putInt("notchbottom", newBottom);
                    this.activity.notchBottom = newBottom;
                }
            }
            int notchRadiusBottom = this.activity.notchRadiusBottom;
            // A radius at or above the new top is set equal to it, and the radius slider is reset
            // to 0.
            if (progress <= notchRadiusBottom) {
                Config.putInt("notchradiusbottom", progress);
                this.activity.binding.sbNotchRadiusBottom.setProgress(0);
                this.activity.notchRadiusBottom = progress;
            } else {
                int newRadiusBottom = progress - (savedTop - notchRadiusBottom);
                if (newRadiusBottom >= 0) {
                    Config.putInt("notchradiusbottom", newRadiusBottom);
                    this.activity.notchRadiusBottom = newRadiusBottom;
                }
            }
            // The top is stored last, after the dependent values have been derived from the old
            // one.
            Config.putInt("notchtop", progress);
            this.activity.notchTop = progress;
            MainJalneTorActivity mainJalneTorActivity = this.activity;
            EdgeBorderLightView edgeBorderLightView = mainJalneTorActivity.binding.elvColorLight;
            edgeBorderLightView.setNotch(mainJalneTorActivity.notchCheck, progress, mainJalneTorActivity.notchBottom, mainJalneTorActivity.notchHeight, mainJalneTorActivity.notchRadiusTop, mainJalneTorActivity.notchRadiusBottom);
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
