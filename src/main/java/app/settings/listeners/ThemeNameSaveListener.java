/*
 * Saves a new theme under the name typed in the dialog. The dialog stays open with a toast when
 * the name is empty.
 */
package app.settings.listeners;

import android.view.View;
import android.widget.Toast;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import com.gogone.edge.glow.R;

public final class ThemeNameSaveListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    @Override
    public final void onClick(View view) {
        // The name is stored on the activity before it is checked, so even an empty entry
        // overwrites the previous title.
        activity.title = activity.feedbackEdit.getText().toString();
        // Only an exactly empty string is rejected; a name of spaces passes.
        if (activity.title.equals("")) {
            Toast.makeText(activity, activity.getResources().getString(R.string.Enter_theme_name), Toast.LENGTH_SHORT)
                    .show();
        } else {
            // The dialog is dismissed before finishAndSave runs, so it is already closed during
            // the save.
            activity.newThemeDialog.dismiss();
            activity.finishAndSave();
        }
    }

    public ThemeNameSaveListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }
}
