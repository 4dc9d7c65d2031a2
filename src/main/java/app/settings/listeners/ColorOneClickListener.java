/*
 * Opens the shared color picker for the first color slot.
 */
package app.settings.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public final class ColorOneClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public ColorOneClickListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // This is set before the picker call, so it already names color1 when the picker receives
        // the activity.
        activity.text = "color1";
        MainJalneTorActivity.showColorPickerDialog(activity);
    }
}
