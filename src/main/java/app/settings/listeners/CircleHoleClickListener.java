/*
 * Switches the hole cutout to the circle shape: it unchecks the round option, hides the round-only
 * controls, relabels the radius field, persists "circle" and applies it to the light view, and
 * notifies the window side when ChangeWindowManager is on.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import com.gogone.edge.glow.R;

import prefs.Config;

public final class CircleHoleClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public CircleHoleClickListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The checkbox has already toggled when onClick runs, so finding it unchecked means the
        // user tapped the circle that was already selected; re-checking it and returning keeps it
        // selected, like a radio button.
        if (!activity.binding.checkCircle.isChecked()) {
            activity.binding.checkCircle.setChecked(true);
            return;
        }

        if (activity.binding.checkRound.isChecked()) {
            activity.binding.checkRound.setChecked(false);
        }
        activity.binding.lnRound.setVisibility(View.GONE);
        activity.binding.txtRadiusX.setText(activity.getResources().getString(R.string.Hole_radius));

        Config.putString("holesharp", "circle");
        activity.holeShape = "circle";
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
