package app.settings.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

/**
 * Marks color1 as the target for the picker result, then opens the shared color picker dialog.
 */
public final class Color1ClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public Color1ClickListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.text = "color1";
        MainJalneTorActivity.showColorPickerDialog(activity);
    }
}
