/*
 * Switches the hole cutout to the rounded shape: it unchecks circle, shows the round controls
 * including the corner seek bar, and relabels the radius field as width. It then persists "round",
 * applies it to the light view and notifies the window side when ChangeWindowManager is on.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import com.gogone.edge.glow.R;

import prefs.Config;

public final class RoundHoleClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public RoundHoleClickListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The box toggles before onClick, so finding it unchecked means the selected option was
        // tapped again; it is re-checked and nothing else changes, like a radio button.
        if (!activity.binding.checkRound.isChecked()) {
            activity.binding.checkRound.setChecked(true);
            return;
        }

        if (activity.binding.checkCircle.isChecked()) {
            activity.binding.checkCircle.setChecked(false);
        }
        activity.binding.lnRound.setVisibility(View.VISIBLE);
        activity.binding.txtCorner.setVisibility(View.VISIBLE);
        activity.binding.sbHoleCorner.setVisibility(View.VISIBLE);
        activity.binding.txtRadiusX.setText(activity.getResources().getString(R.string.Hole_width));

        Config.putString("holesharp", "round");
        activity.holeShape = "round";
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
