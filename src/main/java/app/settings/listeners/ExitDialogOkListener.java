/*
 * Confirms the exit dialog: it sets the activity's finished flag, clears shouldSetWallpaper,
 * closes the dialog and then triggers back handling.
 */
package app.settings.listeners;

import android.content.DialogInterface;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public final class ExitDialogOkListener implements DialogInterface.OnClickListener {
    public final MainJalneTorActivity activity;

    public ExitDialogOkListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both flags are set before onBackPressed, so they are already in place when the back
        // handling runs.
        this.activity.finished = true;
        this.activity.shouldSetWallpaper = false;
        dialog.dismiss();
        this.activity.onBackPressed();
    }
}
