/*
 * Shows the activity's update-theme dialog on click, ignoring taps that isDoubleClick reports as
 * repeats, so a quick double tap does not call show twice.
 */
package app.settings.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public ShowDialogClickListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!this.activity.isDoubleClick()) {
            this.activity.updateThemeDialog.show();
        }
    }
}
