package app.settings.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import com.jalnetor.neon.edgeborderlight.views.EdgeBorderLightView;
import prefs.Config;

/**
 * Turns the notch cutout on or off and clears the other cutout shapes when it is turned on.
 */
public final class NotchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final MainJalneTorActivity activity;

    public NotchCheckedListener(MainJalneTorActivity mainJalneTorActivity) {
        this.activity = mainJalneTorActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // Notch, hole and infinity shapes are exclusive
            if (this.activity.binding.holeSwitch.isChecked()) {
                // The switch is unchecked before the shape is reset to "No", so its own listener
                // may also run here.
                this.activity.binding.holeSwitch.setChecked(false);
                this.activity.binding.holeLayout.setVisibility(8);
                Config.putString("holesharp", "No");
                MainJalneTorActivity mainJalneTorActivity = this.activity;
                mainJalneTorActivity.holeShape = "No";
                EdgeBorderLightView edgeBorderLightView = mainJalneTorActivity.binding.edgeBorderLightView;
                // The hole geometry is kept; only the shape is set to "No", so turning it back on
                // restores the old size.
                edgeBorderLightView.setHole("No", mainJalneTorActivity.holeX, mainJalneTorActivity.holeY, mainJalneTorActivity.holeRadiusX, mainJalneTorActivity.holeRadiusY, mainJalneTorActivity.holeCorner);
            }
            if (this.activity.binding.infilitySwitch.isChecked()) {
                this.activity.binding.infilityLayout.setVisibility(8);
                this.activity.binding.infilitySwitch.setChecked(false);
                Config.putString("infilitysharp", "No");
                MainJalneTorActivity mainJalneTorActivity = this.activity;
                mainJalneTorActivity.infilityShape = "No";
                EdgeBorderLightView edgeBorderLightView = mainJalneTorActivity.binding.edgeBorderLightView;
                // The same applies to the infinity cutout: its dimensions are kept and only the
                // shape is cleared.
                edgeBorderLightView.setInfility("No", mainJalneTorActivity.infilityWidth, mainJalneTorActivity.infilityHeight, mainJalneTorActivity.infilityRadiusTop, mainJalneTorActivity.infilityRadiusBottom);
            }
            // 0 and 8 are View.VISIBLE and View.GONE.
            this.activity.binding.notchLayout.setVisibility(0);
        } else {
            this.activity.binding.notchLayout.setVisibility(8);
        }
        Config.putBoolean("checknotch", isChecked);
        MainJalneTorActivity mainJalneTorActivity = this.activity;
        mainJalneTorActivity.notchCheck = isChecked;
        EdgeBorderLightView edgeBorderLightView = mainJalneTorActivity.binding.edgeBorderLightView;
        // The notch is redrawn with the stored geometry whether it is on or off.
        edgeBorderLightView.setNotch(isChecked, mainJalneTorActivity.notchTop, mainJalneTorActivity.notchBottom, mainJalneTorActivity.notchHeight, mainJalneTorActivity.notchRadiusTop, mainJalneTorActivity.notchRadiusBottom);
        if (Config.getBoolean("ChangeWindowManager")) {
            Intent intent = androidx.recyclerview.widget.o.a("actionChangeWindowManager", "ControlWindow", "Notch");
            this.activity.sendBroadcast(intent);
        }
    }
}
