/*
 * Selects the U infility shape. It makes the U checkbox behave like a radio option, hides the
 * bottom-radius controls that only V uses, stores the shape, redraws the preview and sends a
 * "Notch" broadcast when ChangeWindowManager is set.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import prefs.Config;

public final class InfilityUClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    @Override
    public final void onClick(View view) {
        // If the box reads unchecked after the click, the user tapped the option that was already
        // selected. It is re-checked and nothing else happens, so the selection cannot be cleared.
        if (!activity.binding.checkInfilityU.isChecked()) {
            activity.binding.checkInfilityU.setChecked(true);
            return;
        }
        if (activity.binding.checkInfilityV.isChecked()) {
            activity.binding.checkInfilityV.setChecked(false);
        }
        // The bottom radius value itself is left unchanged and is still passed to setInfility
        // below.
        activity.binding.sbInfilityRadiusB.setVisibility(View.GONE);
        activity.binding.txtInfilityRadiusB.setVisibility(View.GONE);
        Config.putString("infilitysharp", "infilityU");
        activity.infilityShape = "infilityU";
        activity.binding.elvColorLight.setInfility(
                "infilityU",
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

    public InfilityUClickListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }
}
