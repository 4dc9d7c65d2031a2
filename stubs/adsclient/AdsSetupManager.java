package adsclient;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import adsinit.InitCompleteListener;

/**
 * Stand-in for the ad SDK's settings manager (not served): the one start-up of the ads client.
 * The caller claims start-up and queues its listener under listenerLock; start-up completes on
 * whichever path runs it, and then every queued listener hears onInitComplete().
 */
public final class AdsSetupManager {
    private static AdsSetupManager instance;

    public final Object listenerLock = new Object();
    public final Object settingLock = new Object();
    public final ArrayList<InitCompleteListener> pendingListeners = new ArrayList<>();
    public boolean isInitializing;
    public boolean isInitialized;
    public AdsClient client;
    /** The request configuration: nothing special is set. */
    public final HashMap<String, Object> requestConfig = new HashMap<>();

    public static synchronized AdsSetupManager getInstance() {
        if (instance == null) {
            instance = new AdsSetupManager();
        }
        return instance;
    }

    /** Whether start-up has completed. */
    public boolean getStatus() {
        synchronized (listenerLock) {
            return isInitialized;
        }
    }

    /** Makes the client the first time; the stand-in's client is local. */
    public void connect(Context context) {
        if (client == null) {
            client = new AdsClient();
        }
    }

    /** Runs start-up on the calling thread. */
    public void initializeNow(Context context) {
        client.initialize();
    }

    /** Start-up is done: marks it so and tells the queued listeners, once each. */
    public void onInitialized() {
        ArrayList<InitCompleteListener> listeners;
        synchronized (listenerLock) {
            isInitializing = false;
            isInitialized = true;
            listeners = new ArrayList<>(pendingListeners);
            pendingListeners.clear();
        }
        for (InitCompleteListener listener : listeners) {
            listener.onInitComplete();
        }
    }
}
