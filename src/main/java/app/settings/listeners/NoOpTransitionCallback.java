package app.settings.listeners;

import events.EventCallback;

/**
 * A banner listener that ignores the opening and closing of its overlay.
 */
public final class NoOpTransitionCallback extends EventCallback {
    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onAdClosed() {
    }
}
