package app.settings.listeners;

import callbacks.TransitionCallback;

/**
 * A transition callback that ignores both start and end.
 */
public final class NoOpTransitionCallback extends TransitionCallback {
    @Override
    public final void onTransitionStart() {
    }

    @Override
    public final void onTransitionEnd() {
    }
}
