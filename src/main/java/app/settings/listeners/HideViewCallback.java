package app.settings.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.ExitJalneTorActivity;
import events.EventCallback;

/**
 * Hides the banner placeholder whether the banner loads or fails to load, so it never stays on screen.
 */
public final class HideViewCallback extends EventCallback {
    public final ExitJalneTorActivity activity;

    @Override
    public final void onAdLoaded() {
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onAdFailedToLoad() {
        activity.loadingView.setVisibility(View.GONE);
    }

    public HideViewCallback(ExitJalneTorActivity activity) {
        this.activity = activity;
    }
}
