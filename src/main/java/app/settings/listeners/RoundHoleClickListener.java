package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import com.gogone.edge.glow.R;

import prefs.Config;

/**
 * The first tap on an unticked round box only ticks it and returns. Only a tap on an
 * already-ticked box applies the round shape.
 */
public final class RoundHoleClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public RoundHoleClickListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.binding.holeRoundCheckBox.isChecked()) {
            activity.binding.holeRoundCheckBox.setChecked(true);
            return;
        }

        if (activity.binding.holeCircleCheckBox.isChecked()) {
            activity.binding.holeCircleCheckBox.setChecked(false);
        }
        // A round hole needs width, height and corner controls, so the size rows are shown and the
        // label switches to width.
        activity.binding.holeSizeLayout.setVisibility(View.VISIBLE);
        activity.binding.holeWidthLayout.setVisibility(View.VISIBLE);
        activity.binding.holeRadiusYLayout.setVisibility(View.VISIBLE);
        activity.binding.holeLabel.setText(activity.getResources().getString(R.string.Hole_width));

        Config.putString("holesharp", "round");
        activity.holeShape = "round";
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
