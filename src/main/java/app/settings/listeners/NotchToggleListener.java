package app.settings.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import prefs.Config;

/**
 * The notch, hole and infility cutouts are exclusive: turning infility on turns the other two off
 * and saves that change.
 */
public final class NotchToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MainJalneTorActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Turning it off saves "No" and hides the settings panel; the redraw below then runs with
        // that shape.
        if (!isChecked) {
            activity.binding.infilitySettings.setVisibility(View.GONE);
            Config.putString("infilitysharp", "No");
            activity.infilityShape = "No";
        } else {
            if (activity.binding.notchSwitch.isChecked()) {
                activity.binding.notchSettings.setVisibility(View.GONE);
                activity.binding.notchSwitch.setChecked(false);
                Config.putBoolean("checknotch", false);
                activity.notchCheck = false;
                activity.binding.jalneTorView.setNotch(
                        false,
                        activity.notchTop,
                        activity.notchBottom,
                        activity.notchHeight,
                        activity.notchRadiusTop,
                        activity.notchRadiusBottom
                );
            }
            if (activity.binding.holeSwitch.isChecked()) {
                activity.binding.holeSwitch.setChecked(false);
                activity.binding.holeSettings.setVisibility(View.GONE);
                Config.putString("holesharp", "No");
                activity.binding.holeSettings.setVisibility(View.GONE);
                activity.holeShape = "No";
                activity.binding.jalneTorView.setHole(
                        "No",
                        activity.holeX,
                        activity.holeY,
                        activity.holeRadiusX,
                        activity.holeRadiusY,
                        activity.holeCorner
                );
            }
            // Turning it on always resets to the U shape, whatever shape was picked before.
            activity.binding.infilitySettings.setVisibility(View.VISIBLE);
            Config.putString("infilitysharp", "infilityU");
            activity.binding.infilityURadio.setChecked(true);
            activity.binding.infilityVRadio.setChecked(false);
            activity.infilityShape = "infilityU";
        }
        activity.binding.jalneTorView.setInfility(
                activity.infilityShape,
                activity.infilityWidth,
                activity.infilityHeight,
                activity.infilityRadiusTop,
                activity.infilityRadiusBottom
        );
        // When ChangeWindowManager is on, a broadcast makes the overlay redraw the notch area too,
        // not only the preview.
        if (Config.getBoolean("ChangeWindowManager")) {
            Intent intent = androidx.recyclerview.widget.o.a("actionChangeWindowManager", "ControlWindow", "Notch");
            activity.sendBroadcast(intent);
        }
    }

    public NotchToggleListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }
}
