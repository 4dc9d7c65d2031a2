/*
 * Sets the notch's bottom corner radius from a seek bar. The value is stored under
 * notchradiusbottom and in notchRadiusBottom, and the notch is redrawn with the activity's other
 * notch values; the notch window broadcast is sent once on release when ChangeWindowManager is
 * set.
 */
package app.settings.listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

import prefs.Config;

public final class NotchRadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainJalneTorActivity activity;

    public NotchRadiusSeekListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Config.putString("holesharp", "No");
        // The bar runs inverted: the bottom radius is what is left of notchBottom
        if (progress <= this.activity.notchBottom) {
            // With notchBottom 40, progress 10 gives radius 30 and progress 40 gives 0; progress
            // 45 fails the check above and is ignored, so the radius never goes negative and stays
            // within 0 to notchBottom.
            int newRadiusBottom = this.activity.notchBottom - progress;
            if (newRadiusBottom >= 0) {
                Config.putInt("notchradiusbottom", newRadiusBottom);
                this.activity.notchRadiusBottom = newRadiusBottom;
                this.activity.binding.elvColorLight.setNotch(
                        this.activity.notchCheck,
                        this.activity.notchTop,
                        this.activity.notchBottom,
                        this.activity.notchHeight,
                        this.activity.notchRadiusTop,
                        this.activity.notchRadiusBottom
                );
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (Config.getBoolean("ChangeWindowManager")) {
            Intent intent = new Intent("actionChangeWindowManager");
            intent.putExtra("ControlWindow", "Notch");
            this.activity.sendBroadcast(intent);
        }
    }
}
