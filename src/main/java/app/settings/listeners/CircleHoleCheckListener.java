package app.settings.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import com.gogone.edge.glow.R;

import prefs.Config;

/**
 * The notch, the infility shape and the hole cannot be active together. Checking the hole box
 * clears the other two and redraws them as off.
 */
public final class CircleHoleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MainJalneTorActivity activity;

    public CircleHoleCheckListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (activity.binding.notchCheckBox.isChecked()) {
                activity.binding.notchLayout.setVisibility(View.GONE);
                activity.binding.notchCheckBox.setChecked(false);
                Config.putBoolean("checknotch", false);
                activity.notchCheck = false;
                activity.binding.glowView.drawNotch(
                        activity.notchCheck,
                        activity.notchTop,
                        activity.notchBottom,
                        activity.notchHeight,
                        activity.notchRadiusTop,
                        activity.notchRadiusBottom
                );
            }

            if (activity.binding.infilityCheckBox.isChecked()) {
                activity.binding.infilityCheckBox.setChecked(false);
                activity.binding.infilityLayout.setVisibility(View.GONE);
                Config.putString("infilitysharp", "No");
                activity.infilityShape = "No";
                activity.binding.glowView.drawInfility(
                        activity.infilityShape,
                        activity.infilityWidth,
                        activity.infilityHeight,
                        activity.infilityRadiusTop,
                        activity.infilityRadiusBottom
                );
            }

            activity.binding.holeLayout.setVisibility(View.VISIBLE);
            // The circle and round hole shapes exclude each other, so the round box is cleared
            // here.
            if (activity.binding.holeRoundCheckBox.isChecked()) {
                activity.binding.holeRoundCheckBox.setChecked(false);
            }
            // A circle uses only one radius, so the width/height size controls are hidden.
            activity.binding.holeSizeLayout.setVisibility(View.GONE);
            activity.binding.holeLabel.setText(activity.getResources().getString(R.string.Hole_radius));
            // The circle box is ticked directly so a circle is the default shape when the hole is
            // enabled.
            activity.binding.holeCircleCheckBox.setChecked(true);
            Config.putString("holesharp", "circle");
            activity.holeShape = "circle";
        } else {
            activity.binding.holeLayout.setVisibility(View.GONE);
            Config.putString("holesharp", "No");
            activity.holeShape = "No";
        }

        // The hole is redrawn in both branches. When unchecked it is drawn with shape "No".
        activity.binding.glowView.drawHole(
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
