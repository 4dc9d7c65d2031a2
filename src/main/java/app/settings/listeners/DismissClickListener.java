/*
 * Closes the activity's update-theme dialog on click; updateThemeDialog must already be built, or
 * the call throws NullPointerException.
 */
package app.settings.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public DismissClickListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.updateThemeDialog.dismiss();
    }
}
