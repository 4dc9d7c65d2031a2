package app.settings.listeners;

import events.EventCallback;

/**
 * A transition callback that ignores both start and end.
 */
public final class NoOpTransitionCallback extends EventCallback {
    @Override
    public final void onTransitionStart() {
    }

    @Override
    public final void onTransitionEnd() {
    }
}
