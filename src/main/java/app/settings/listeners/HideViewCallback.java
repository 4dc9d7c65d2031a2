package app.settings.listeners;

import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.ExitJalneTorActivity;
import events.EventCallback;

/**
 * Hides the loading view whether the event ends or is cancelled, so it never stays on screen.
 */
public final class HideViewCallback extends EventCallback {
    public final ExitJalneTorActivity activity;

    @Override
    public final void onEnd() {
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onCancel() {
        activity.loadingView.setVisibility(View.GONE);
    }

    public HideViewCallback(ExitJalneTorActivity activity) {
        this.activity = activity;
    }
}
