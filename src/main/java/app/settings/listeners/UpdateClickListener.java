/*
 * Closes the update-theme dialog and then, when activeAction is "update", saves and finishes
 * through finishAndSave; any other action opens the new-theme dialog instead.
 */
package app.settings.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public final class UpdateClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public UpdateClickListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.updateThemeDialog.dismiss();
        // activeAction must not be null, since equals is called on it.
        if (this.activity.activeAction.equals("update")) {
            this.activity.finishAndSave();
        } else {
            this.activity.newThemeDialog.show();
        }
    }
}
