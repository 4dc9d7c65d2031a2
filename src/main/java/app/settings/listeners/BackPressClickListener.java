/*
 * Forwards a click to the activity's back handling, unless isDoubleClick reports the tap as a
 * repeat, in which case the tap is ignored.
 */
package app.settings.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public BackPressClickListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.isDoubleClick()) {
            activity.onBackPressed();
        }
    }
}
