package app.settings.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.StartJalneTorActivity;
import events.EventCallback;

/**
 * Hides the start screen's loading view on end or on cancel.
 */
public final class HideStartViewCallback extends EventCallback {
    public final StartJalneTorActivity activity;

    @Override
    public final void onEnd() {
        activity.bannerImage.setVisibility(View.GONE);
    }

    @Override
    public final void onCancel() {
        activity.bannerImage.setVisibility(View.GONE);
    }

    public HideStartViewCallback(StartJalneTorActivity activity) {
        this.activity = activity;
    }
}
