/*
 * Handles a click by storing the tag "color3" in the activity's text field and then opening the
 * activity's color picker dialog, so the tag is already set when the picker appears.
 */
package app.settings.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public final class ColorThreeClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    @Override
    public final void onClick(View view) {
        activity.text = "color3";
        MainJalneTorActivity.showColorPickerDialog(activity);
    }

    public ColorThreeClickListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }
}
