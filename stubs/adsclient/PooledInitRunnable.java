package adsclient;

import android.content.Context;

import adsinit.InitCompleteListener;

/**
 * Stand-in for the ad SDK's pooled start-up task (not served): runs start-up on a pool thread.
 * The listener is already queued with the manager, which tells it.
 */
public final class PooledInitRunnable implements Runnable {
    public final AdsSetupManager manager;
    public final Context context;

    public PooledInitRunnable(AdsSetupManager manager, Context context, InitCompleteListener listener) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.initializeNow(context);
    }
}
