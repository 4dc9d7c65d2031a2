/*
 * Enables or disables the hole cutout from a switch. Turning it on first switches off the notch
 * and infility cutouts, so the hole is not combined with either of them. It then shows the hole
 * controls and resets the shape to circle. Turning it off hides the controls and stores shape No.
 * Either way, the light view gets the current hole values and the window side is notified if
 * ChangeWindowManager is set.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import com.gogone.edge.glow.R;

import prefs.Config;

public final class HoleToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MainJalneTorActivity activity;

    public HoleToggleListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Each competing cutout is cleared in four places (its switch, its control panel,
            // Config and the activity field) and then reapplied to the light view, so the preview
            // drops it at once.
            if (activity.binding.swNotch.isChecked()) {
                activity.binding.lnControlNotch.setVisibility(View.GONE);
                activity.binding.swNotch.setChecked(false);
                Config.putBoolean("checknotch", false);
                activity.notchCheck = false;
                activity.binding.elvColorLight.setNotch(
                        activity.notchCheck,
                        activity.notchTop,
                        activity.notchBottom,
                        activity.notchHeight,
                        activity.notchRadiusTop,
                        activity.notchRadiusBottom
                );
            }

            if (activity.binding.swInfility.isChecked()) {
                activity.binding.swInfility.setChecked(false);
                activity.binding.lnControlInfility.setVisibility(View.GONE);
                Config.putString("infilitysharp", "No");
                activity.infilityShape = "No";
                activity.binding.elvColorLight.setInfility(
                        activity.infilityShape,
                        activity.infilityWidth,
                        activity.infilityHeight,
                        activity.infilityRadiusTop,
                        activity.infilityRadiusBottom
                );
            }

            activity.binding.lnControlHole.setVisibility(View.VISIBLE);
            // Mirrors what a circle click does, since setChecked does not call click listeners and
            // CircleHoleClickListener would not run.
            if (activity.binding.checkRound.isChecked()) {
                activity.binding.checkRound.setChecked(false);
            }
            activity.binding.lnRound.setVisibility(View.GONE);
            activity.binding.txtRadiusX.setText(activity.getResources().getString(R.string.Hole_radius));
            activity.binding.checkCircle.setChecked(true);
            Config.putString("holesharp", "circle");
            activity.holeShape = "circle";
        } else {
            activity.binding.lnControlHole.setVisibility(View.GONE);
            Config.putString("holesharp", "No");
            activity.holeShape = "No";
        }

        // Called after both branches, so the preview matches the new shape, including shape No.
        activity.binding.elvColorLight.setHole(
                activity.holeShape,
                activity.holeX,
                activity.holeY,
                activity.holeRadiusX,
                activity.holeRadiusY,
                activity.holeCorner
        );

        if (Config.getBoolean("ChangeWindowManager")) {
            Intent intent = new Intent("actionChangeWindowManager");
            intent.putExtra("ControlWindow", "Notch");
            activity.sendBroadcast(intent);
        }
    }
}
