/*
 * Handles a click by storing the tag "color6" in the activity's text field and then opening the
 * activity's color picker dialog, so the tag is already set when the picker appears.
 */
package app.settings.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public final class ColorSixClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    @Override
    public final void onClick(View view) {
        activity.text = "color6";
        MainJalneTorActivity.showColorPickerDialog(activity);
    }

    public ColorSixClickListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }
}
