/*
 * Hides the activity's lnCrop view with GONE on click, so the view also stops taking layout space.
 * Nothing in this listener shows it again.
 */
package app.settings.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public final class HideInfoViewClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    @Override
    public final void onClick(View view) {
        activity.binding.lnCrop.setVisibility(View.GONE);
    }

    public HideInfoViewClickListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }
}
