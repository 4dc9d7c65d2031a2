/*
 * Switches the infility cutout on or off for the preview. It keeps the cutout types exclusive:
 * turning infility on first clears an active notch and an active hole, then selects the U shape by
 * default. Both branches redraw the infility preview from the activity's shared fields. When
 * ChangeWindowManager is set, they then send a "Notch" broadcast.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import prefs.Config;

public final class InfilityToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MainJalneTorActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // When switched off, the shape becomes "No" in both prefs and the activity, and the later
        // setInfility call receives "No".
        if (!isChecked) {
            activity.binding.lnControlInfility.setVisibility(View.GONE);
            Config.putString("infilitysharp", "No");
            activity.infilityShape = "No";
        } else {
            // The notch switch, its controls, its pref and the preview are all reset. The stored
            // notch sizes are left alone, so turning the notch back on restores them.
            if (activity.binding.swNotch.isChecked()) {
                activity.binding.lnControlNotch.setVisibility(View.GONE);
                activity.binding.swNotch.setChecked(false);
                Config.putBoolean("checknotch", false);
                activity.notchCheck = false;
                activity.binding.elvColorLight.setNotch(
                        false,
                        activity.notchTop,
                        activity.notchBottom,
                        activity.notchHeight,
                        activity.notchRadiusTop,
                        activity.notchRadiusBottom
                );
            }
            // The hole is cleared in the same way, with its shape set to "No" while its position
            // and radii are kept.
            if (activity.binding.swHole.isChecked()) {
                activity.binding.swHole.setChecked(false);
                activity.binding.lnControlHole.setVisibility(View.GONE);
                Config.putString("holesharp", "No");
                activity.binding.lnControlHole.setVisibility(View.GONE);
                activity.holeShape = "No";
                activity.binding.elvColorLight.setHole(
                        "No",
                        activity.holeX,
                        activity.holeY,
                        activity.holeRadiusX,
                        activity.holeRadiusY,
                        activity.holeCorner
                );
            }
            // U is the default each time the toggle turns on, so any earlier V choice is
            // overwritten in both the prefs and the checkboxes.
            activity.binding.lnControlInfility.setVisibility(View.VISIBLE);
            Config.putString("infilitysharp", "infilityU");
            activity.binding.checkInfilityU.setChecked(true);
            activity.binding.checkInfilityV.setChecked(false);
            activity.infilityShape = "infilityU";
        }
        // This runs after either branch, so the preview always matches the shape just stored.
        activity.binding.elvColorLight.setInfility(
                activity.infilityShape,
                activity.infilityWidth,
                activity.infilityHeight,
                activity.infilityRadiusTop,
                activity.infilityRadiusBottom
        );
        if (Config.getBoolean("ChangeWindowManager")) {
            Intent intent = new Intent("actionChangeWindowManager").putExtra("ControlWindow", "Notch");
            activity.sendBroadcast(intent);
        }
    }

    public InfilityToggleListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }
}
