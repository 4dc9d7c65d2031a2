package app.settings.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.StartJalneTorActivity;
import events.EventCallback;

/**
 * Hides the start screen's banner placeholder once the banner loads or fails to load.
 */
public final class HideStartViewCallback extends EventCallback {
    public final StartJalneTorActivity activity;

    @Override
    public final void onAdLoaded() {
        activity.bannerImage.setVisibility(View.GONE);
    }

    @Override
    public final void onAdFailedToLoad() {
        activity.bannerImage.setVisibility(View.GONE);
    }

    public HideStartViewCallback(StartJalneTorActivity activity) {
        this.activity = activity;
    }
}
