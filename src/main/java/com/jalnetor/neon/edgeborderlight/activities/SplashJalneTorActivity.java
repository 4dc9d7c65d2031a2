/*
 * Fullscreen splash screen that starts the ad SDK only if no start is in progress or done. It then
 * stores the shared preferences in a global config and, after a 3000 ms delay, posts an
 * OpenThemesRunnable. Initialization state lives on the manager singleton. listenerLock guards the
 * initializing and initialized flags and the queue of pending listeners, while settingLock
 * serializes the connect and init work.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.WindowManager;

import adsclient.AdsGlobals;
import adsclient.AdsSetupManager;
import adsclient.BackgroundInitRunnable;
import adsclient.InitCallback;
import adsclient.PooledInitRunnable;

import adsinternal.AdExecutors;
import adsinternal.AdFlags;
import adsinternal.AdapterFactory;
import adsinternal.AdsLog;
import adsinternal.InitToggles;

import com.gogone.edge.glow.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import app.settings.listeners.OpenThemesRunnable;

import prefs.Config;

public class SplashJalneTorActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash_screen_jalnetor);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Start the ad SDK once; later callers only queue their listener.
        InitializationListener listener = new InitializationListener();
        AdsSetupManager manager = AdsSetupManager.getInstance();
        boolean startInit = false;
        // Three cases: if a start is already running, the listener is queued. If there is neither
        // a running nor a finished start, the flag is set, the listener is queued and this call
        // becomes the one that starts the work. If the SDK is already initialized, only the status
        // is queried.
        synchronized (manager.listenerLock) {
            if (manager.isInitializing) {
                manager.pendingListeners.add(listener);
            } else if (!manager.isInitialized) {
                manager.isInitializing = true;
                manager.pendingListeners.add(listener);
                startInit = true;
            } else {
                manager.getStatus();
            }
        }
        // Setup runs outside listenerLock, so other callers can queue their listeners while it
        // proceeds.
        if (startInit) {
            synchronized (manager.settingLock) {
                try {
                    // A RemoteException from connecting or registering is logged, and setup still
                    // goes on to the flags and initialization.
                    manager.connect(this);
                    manager.client.registerInitCallback(new InitCallback(manager));
                    manager.client.setAdapterFactory(new AdapterFactory());
                    Objects.requireNonNull(manager.requestConfig);
                    Objects.requireNonNull(manager.requestConfig);
                } catch (RemoteException e) {
                    AdsLog.error("MobileAdsSettingManager initialization failed", e);
                }
                // AdFlags.init runs before the BG_INIT flag is read below.
                AdFlags.init(this);
                // Both async branches need BG_INIT; BACKGROUND is tested first, so with both
                // toggles on the background executor wins. Otherwise initialization runs
                // synchronously on the main thread that calls onCreate.
                if ((Boolean) InitToggles.BACKGROUND.getValue()
                        && (Boolean) AdsGlobals.instance.flags.get(AdFlags.BG_INIT)) {
                    AdsLog.debug("Initializing on bg thread");
                    AdExecutors.BACKGROUND.execute(new BackgroundInitRunnable(manager, this, listener));
                } else if ((Boolean) InitToggles.EXECUTOR.getValue()
                        && (Boolean) AdsGlobals.instance.flags.get(AdFlags.BG_INIT)) {
                    AdExecutors.POOL.execute(new PooledInitRunnable(manager, this, listener));
                } else {
                    AdsLog.debug("Initializing on calling thread");
                    manager.initializeNow(this);
                }
            }
        }

        (Config.preferences = getSharedPreferences("EDGE_PREFS", MODE_PRIVATE)).edit().apply();

        // Handler() binds to this thread's looper; the delay does not wait for background or
        // pooled initialization to finish.
        new Handler().postDelayed(new OpenThemesRunnable(SplashJalneTorActivity.this), 3000L);
    }
}
