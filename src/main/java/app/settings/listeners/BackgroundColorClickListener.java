/*
 * Opens the shared colour picker to choose a solid background colour; a double tap is ignored.
 */
package app.settings.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public final class BackgroundColorClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public BackgroundColorClickListener(MainJalneTorActivity mainJalneTorActivity) {
        this.activity = mainJalneTorActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.isDoubleClick()) {
            return;
        }
        MainJalneTorActivity mainJalneTorActivity = this.activity;
        // Set before the dialog opens because ColorPickedListener reads this tag to send the pick
        // to the background instead of a gradient slot.
        mainJalneTorActivity.text = "colorBG";
        MainJalneTorActivity.showColorPickerDialog(mainJalneTorActivity);
    }
}
