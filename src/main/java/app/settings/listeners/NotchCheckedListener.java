/*
 * Turns the notch shape on or off. Turning it on first switches off the hole and infinity shapes
 * if they are on: their controls are hidden, "No" is stored and they are cleared from the preview.
 * The notch controls are then shown. Turning it off only hides those controls. In both cases the
 * flag goes to Config and the activity, the preview redraws the notch with the stored geometry,
 * and a "Notch" refresh is broadcast at once if live window updates are on.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import com.jalnetor.neon.edgeborderlight.views.EdgeBorderLightView;
import prefs.Config;

public final class NotchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final MainJalneTorActivity activity;

    public NotchCheckedListener(MainJalneTorActivity mainJalneTorActivity) {
        this.activity = mainJalneTorActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // Notch, hole and infinity shapes are exclusive
            if (this.activity.binding.swHole.isChecked()) {
                this.activity.binding.swHole.setChecked(false);
                this.activity.binding.lnControlHole.setVisibility(View.GONE);
                Config.putString("holesharp", "No");
                MainJalneTorActivity mainJalneTorActivity = this.activity;
                mainJalneTorActivity.holeShape = "No";
                EdgeBorderLightView edgeBorderLightView = mainJalneTorActivity.binding.elvColorLight;
                // Only the shape becomes "No"; the hole's position and size fields are passed
                // unchanged.
                edgeBorderLightView.setHole("No", mainJalneTorActivity.holeX, mainJalneTorActivity.holeY, mainJalneTorActivity.holeRadiusX, mainJalneTorActivity.holeRadiusY, mainJalneTorActivity.holeCorner);
            }
            if (this.activity.binding.swInfility.isChecked()) {
                this.activity.binding.lnControlInfility.setVisibility(View.GONE);
                this.activity.binding.swInfility.setChecked(false);
                Config.putString("infilitysharp", "No");
                MainJalneTorActivity mainJalneTorActivity = this.activity;
                mainJalneTorActivity.infilityShape = "No";
                EdgeBorderLightView edgeBorderLightView = mainJalneTorActivity.binding.elvColorLight;
                // As with the hole, only the infinity shape is cleared and its sizes are passed
                // unchanged.
                edgeBorderLightView.setInfility("No", mainJalneTorActivity.infilityWidth, mainJalneTorActivity.infilityHeight, mainJalneTorActivity.infilityRadiusTop, mainJalneTorActivity.infilityRadiusBottom);
            }
            this.activity.binding.lnControlNotch.setVisibility(View.VISIBLE);
        } else {
            // Turning the notch off does not bring back the hole or infinity shapes.
            this.activity.binding.lnControlNotch.setVisibility(View.GONE);
        }
        Config.putBoolean("checknotch", isChecked);
        MainJalneTorActivity mainJalneTorActivity = this.activity;
        mainJalneTorActivity.notchCheck = isChecked;
        EdgeBorderLightView edgeBorderLightView = mainJalneTorActivity.binding.elvColorLight;
        edgeBorderLightView.setNotch(isChecked, mainJalneTorActivity.notchTop, mainJalneTorActivity.notchBottom, mainJalneTorActivity.notchHeight, mainJalneTorActivity.notchRadiusTop, mainJalneTorActivity.notchRadiusBottom);
        // The seek listeners broadcast on release; a switch toggle broadcasts right away.
        if (Config.getBoolean("ChangeWindowManager")) {
            Intent intent = new Intent("actionChangeWindowManager").putExtra("ControlWindow", "Notch");
            this.activity.sendBroadcast(intent);
        }
    }
}
