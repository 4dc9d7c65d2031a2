/*
 * Selects the V infility shape. It makes the V checkbox behave like a radio option, shows the
 * bottom-radius slider and label, stores the shape, redraws the preview and sends a "Notch"
 * broadcast when ChangeWindowManager is set.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import prefs.Config;

public final class InfilityVClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    @Override
    public final void onClick(View view) {
        // An unchecked state after the click means V was already selected. The box is re-checked
        // and the method returns without redrawing, so the selection cannot be cleared.
        if (!activity.binding.checkInfilityV.isChecked()) {
            activity.binding.checkInfilityV.setChecked(true);
            return;
        }
        if (activity.binding.checkInfilityU.isChecked()) {
            activity.binding.checkInfilityU.setChecked(false);
        }
        // These controls are visible only while V is selected; the U listener hides them again.
        activity.binding.sbInfilityRadiusB.setVisibility(View.VISIBLE);
        activity.binding.txtInfilityRadiusB.setVisibility(View.VISIBLE);
        Config.putString("infilitysharp", "infilityV");
        activity.infilityShape = "infilityV";
        activity.binding.elvColorLight.setInfility(
                "infilityV",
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

    public InfilityVClickListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }
}
