package com.jalnetor.neon.edgeborderlight.activities;

import adsinit.InitCompleteListener;

/**
 * Passed to ad initialization and either queued in pendingListeners or handed to an init runnable.
 */
public final class InitializationListener implements InitCompleteListener {

    // Nothing to do once the ad SDK reports that it is ready.
    @Override
    public final void onInitComplete() {
    }
}
