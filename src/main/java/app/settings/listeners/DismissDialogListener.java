/*
 * Closes the activity's new-theme dialog on click. The field is read at click time, so it must
 * already be assigned when the click arrives.
 */
package app.settings.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public final class DismissDialogListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    @Override
    public final void onClick(View view) {
        activity.newThemeDialog.dismiss();
    }

    public DismissDialogListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }
}
